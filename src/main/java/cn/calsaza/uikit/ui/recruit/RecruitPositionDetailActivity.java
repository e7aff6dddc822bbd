/*
 * Shows one recruitment position, chosen by an id in the launching intent, and lets the viewer
 * share it, mark it as a favorite, deliver a resume to it, or edit it when they posted it. Loading
 * is a chain of asynchronous repository callbacks. First comes a login check. For logged-in users
 * the company detail and the user's resume are fetched next. Then the position detail arrives,
 * which binds every section, picks the bottom action bar and requests similar positions. Delivery
 * runs a login check, an optional one-time hint and an already-delivered check, then a cascade of
 * dialogs that ends in deliverResume. The load chain writes positionDetail, resumeDetail and
 * isEnterpriseDetailLoaded, and the click handlers read them. The chain reruns on every onResume,
 * on pull-to-refresh and on each EventOnForcePageReload event.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitDeliverResultResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSimilarPositionAdapter;
import cn.calsaza.uikit.ui.recruit.dialog.DeliveryHintDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryOtherResumeConfirmAskDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeChangeDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeConfirmAskExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeIntentionNotMatchDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeNotCheckDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ResumeHintView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailEnterpriseInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailOtherInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailPositionDescView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailShimmerView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailTitleBar;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import app.data.remote.RecruitRepository;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import config.AppEnvironment;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;

/**
 * Relies on inherited helpers reached through BaseActivity (findViewTyped, getStatusBarHeight,
 * goToLogin, showShareDialog, openLoadPage, onPrepare); only this class's own use of them is
 * described here.
 */
public class RecruitPositionDetailActivity extends BaseActivity {

    /**
     * Both extra keys carry the class's simple name as a prefix; open() writes them and onCreate
     * reads them back, so the two must stay in step.
     */
    private static final String EXTRA_POSITION_ID = RecruitPositionDetailActivity.class.getSimpleName() + ".positionId";
    private static final String EXTRA_IS_FROM_ENTERPRISE_DETAIL = RecruitPositionDetailActivity.class.getSimpleName() + ".isFromEnterpriseDetail";
    /**
     * Fallback resume count used when the position detail is null while deciding whether to show
     * the resume hint.
     */
    public static final int DEFAULT_ZERO = 0;

    private Context context;
    private RecruitRepository dataRepository;

    /**
     * Empty string when the intent has no extras. It is reused for the detail request, the
     * similar-position request, favorite toggling and the edit page URL.
     */
    private String positionId;
    /**
     * When true, tapping the enterprise card goes back instead of opening a new enterprise page.
     * The caller passes this when it is itself the enterprise detail page.
     */
    private boolean isFromEnterpriseDetail;
    /**
     * Stays null until the first successful detail load; sharing and delivery return early while
     * it is null.
     */
    private RecruitPositionDetailResp positionDetail;

    // Views
    private RecruitPositionDetailShimmerView shimmerView;
    private ImageView titleBackground;
    private RecruitPositionDetailTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private LoadingTextFooter loadingFooter;
    private ConsecutiveScrollView scrollView;
    private RecruitPositionDetailPositionDescView positionDescView;
    private RecruitPositionDetailEnterpriseInfoView enterpriseInfoView;
    private RecruitPositionDetailOtherInfoView otherInfoView;
    private ViewGroup similarPositionContainer;
    private TextView hintText;
    private RecyclerView similarPositionList;
    private RecruitSimilarPositionAdapter similarPositionAdapter;
    private ViewGroup deliverLayout;
    private ViewGroup editLayout;
    private TextView deliveredText;
    private TextView auditText;
    private TextView takenDownText;
    private RecruitHome2ResumeHintView resumeHintView;
    /**
     * Built in code rather than found in the layout. It is laid over the content in
     * onPrepareLayout and stays hidden until toggleSlide is called during delivery.
     */
    private RecruitDeliveryResumeConfirmAskExpandView resumeConfirmAskView;

    // Scroll state
    private int scrollThreshold;
    /**
     * Status bar height plus 44dp, set in onCreate. For example, a 72px status bar at density 3
     * gives 72 + 132 = 204px. Scrolling across this distance fades the title background out.
     */
    private int statusBarHeight;
    /**
     * Last scroll position handled, used to drop repeated events that carry the same scrollY.
     */
    private int lastScrollY;

    // State flags
    private boolean isEnterpriseDetailLoaded;
    /**
     * Kept only in memory for this activity instance. After the hint dialog has appeared once,
     * later delivery taps go straight to the delivered check.
     */
    private boolean isDeliveryHintShown = false;
    /**
     * True when the logged-in user's id equals the position's enterprise user id. In that case the
     * edit button replaces every delivery control.
     */
    private boolean isOwnPosition = false;
    /**
     * Null when logged out or when the resume request failed. handleResumeSelection treats null as
     * "no resume" and shows the create-resume hint.
     */
    private RecruitResumeDetailResp resumeDetail;

    // i18n strings
    private String deliverSuccessMessage;
    /**
     * These strings are resolved once in onCreate, so later callbacks can use them without
     * touching resources again.
     */
    private String incompleteResumeHintButton;
    private String noResumeHintButton;
    private String noResumeHintTitle;
    private String noResumeHintSubtitle;
    private String incompleteResumeHintTitle;
    private String incompleteResumeHintSubtitle;
    private String deliveryHintTitle;
    private String deliveryHintMessage;
    private String resumeNotCheckedMessage;

    // ==================== onCreate / onDestroy ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        deliverSuccessMessage = getString(StringResIds.string_senfd_success);
        incompleteResumeHintButton = getString(StringResIds.string_resume_incomplete_complete_resume);
        noResumeHintButton = getString(StringResIds.string_resume_nohint_createresume);
        noResumeHintTitle = getString(StringResIds.string_resume_nohint_createresume_title);
        noResumeHintSubtitle = getString(StringResIds.string_resume_nohint_createresume_subtitle);
        incompleteResumeHintTitle = getString(StringResIds.string_resume_hint_prompt_title);
        incompleteResumeHintSubtitle = getString(StringResIds.string_upload_resume);
        deliveryHintTitle = getString(StringResIds.string_note_title);
        deliveryHintMessage = getString(StringResIds.string_delivery_hint);
        resumeNotCheckedMessage = getString(StringResIds.string_job_resume_hint_other_resume_no_check);
        dataRepository = new RecruitRepository(context);

        // Computed once; updateTitleBarAlpha depends on both values staying fixed for the
        // activity's lifetime.
        scrollThreshold = getStatusBarHeight() + DensityUtil.dp2px(context, 44.0F);
        statusBarHeight = getStatusBarHeight();

        // Guards both a missing intent and missing extras, so positionId is never null.
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        positionId = extras != null ? extras.getString(EXTRA_POSITION_ID, "") : "";
        isFromEnterpriseDetail = extras != null && extras.getBoolean(EXTRA_IS_FROM_ENTERPRISE_DETAIL, false);

        // Registered here and unregistered in onDestroy, so reload events reach this page for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        setContentView(IdResIds.activity_recruit_position_detail);
        // Must follow setContentView because every lookup in onPrepareLayout needs the inflated
        // layout.
        onPrepareLayout();
        setupStatusBar();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity receives no more
        // reload events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // A forced reload reruns the whole chain: login state, company detail, resume, position
        // detail and similar positions.
        loadPageData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shimmerView != null) {
            // Shimmer animations stop while the page is not in the foreground.
            shimmerView.stopAllShimmers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only if the shimmer is still visible, meaning no detail response has hidden it
        // yet.
        if (shimmerView != null && shimmerView.getVisibility() == View.VISIBLE) {
            shimmerView.startAllShimmers();
        }
        // Every resume, including the first one after onCreate, builds a fresh repository and
        // reruns the load chain. A login, edit or delivery done on another page therefore shows up
        // on return.
        dataRepository = new RecruitRepository(context);
        loadPageData();
    }

    // ==================== onPrepareLayout ====================

    @Override
    protected void onPrepareLayout() {
        shimmerView = findViewTyped(ViewIds.recruit_position_detail_shimmer_view);

        titleBackground = findViewTyped(ViewIds.iv_background);
        titleBar = findViewTyped(ViewIds.recruit_position_detail_title_bar);
        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // Pushes the title bar below the status bar, matching the statusBarHeight used for the
        // fade calculation.
        titleLayoutParams.topMargin = getStatusBarHeight();
        titleBar.setOnClickTitleBarListener(new RecruitPositionDetailTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                RecruitPositionDetailActivity.super.onBackPressed();
            }

            @Override
            public void onMoreClick() {
                // Sharing needs a loaded detail. The detail's URL serves both as the share link
                // and as the share function config.
                if (positionDetail == null) return;
                ShareInfoModel shareInfo = new ShareInfoModel(
                        positionDetail.getPositionName(),
                        positionDetail.getPositionDesc(),
                        positionDetail.getUrl(),
                        null);
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(positionDetail.getUrl());
                showShareDialog(shareInfo, shareFuncConfig);
            }

            @Override
            public void onFavoriteClick(boolean currentFavorite) {
                // Favoriting requires login. The check is asynchronous, and the toggle request
                // starts only from its callback.
                UserSessionManager.getInstance().isLoggedIn(isLoggedIn -> {
                    if (!isLoggedIn) {
                        goToLogin();
                    } else {
                        toggleCollect(currentFavorite);
                    }
                });
            }
        });

        refreshLayout = findViewTyped(ViewIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is dismissed right away instead of waiting for the asynchronous load
                // chain to finish.
                loadPageData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter refreshFooter, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Passes the footer's drag offset to the scroll view's sticky offset, so sticky
                // content follows the footer while it is pulled.
                scrollView.setStickyOffset(offset);
            }
        });
        loadingFooter = findViewTyped(ViewIds.tfl_footer);

        scrollView = findViewTyped(ViewIds.scroll_view);
        // Every vertical scroll change goes through onScrollChanged, which drops repeats before
        // updating the title bar alpha.
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> onScrollChanged(v, scrollY, oldScrollY, scrollState));

        positionDescView = findViewTyped(ViewIds.recruit_position_desc_view);
        positionDescView.setOnClickListener(this::onPositionDescClick);
        enterpriseInfoView = findViewTyped(ViewIds.recruit_enterprise_info_view);
        enterpriseInfoView.setPossessActivity(this);
        otherInfoView = findViewTyped(ViewIds.recruit_other_info_view);
        otherInfoView.setPossessActivity(this);

        similarPositionContainer = findViewTyped(ViewIds.rl_similar_position);
        hintText = findViewTyped(ViewIds.tv_hint);
        similarPositionList = findViewTyped(ViewIds.recycler_view);
        similarPositionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        similarPositionAdapter = new RecruitSimilarPositionAdapter(context);
        similarPositionList.setAdapter(similarPositionAdapter);
        // A tap opens another instance of this activity for the tapped position.
        similarPositionAdapter.setOnItemClickListener((position, extra, item) -> onSimilarPositionClick(position, extra, item));

        deliverLayout = findViewTyped(ViewIds.rl_deliver);
        deliverLayout.setOnClickListener(this::onDeliverButtonClick);
        editLayout = findViewTyped(ViewIds.rl_edit);
        editLayout.setOnClickListener(this::onEditButtonClick);
        deliveredText = findViewTyped(ViewIds.tv_delivered);
        auditText = findViewTyped(ViewIds.tv_on_audit);
        takenDownText = findViewTyped(ViewIds.tv_taken_down);
        resumeHintView = findViewTyped(ViewIds.resume_hint_view);
        resumeHintView.setPossessActivity(this);

        // A confirm panel for delivering the default resume. The first-delivery branch in
        // onDeliverCheckResult slides it in.
        resumeConfirmAskView = new RecruitDeliveryResumeConfirmAskExpandView(context);
        resumeConfirmAskView.setVisibility(View.GONE);
        resumeConfirmAskView.setOnClickResumeConfirmAskListener(new RecruitDeliveryResumeConfirmAskExpandView.OnResumeConfirmAskExpandListener() {
            @Override
            public void onMoreClick(RecruitResumeDetailResp item) {
                RecruitDeliveryResumeChangeDialogFragment dialog = RecruitDeliveryResumeChangeDialogFragment.newInstance(item);
                // Picking another resume in the change dialog updates this panel and then runs the
                // usual selection logic.
                dialog.setListener(resume -> onResumeChanged(dialog, resume));
                getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            }

            @Override
            public void onConfirm(RecruitResumeDetailResp item) {
                if (item == null) return;
                deliverResume(item.getId(), positionDetail == null ? "" : positionDetail.getId());
            }

            private void onResumeChanged(RecruitDeliveryResumeChangeDialogFragment dialog, RecruitResumeDetailResp resume) {
                resumeConfirmAskView.updateResume(resume);
                // An intention mismatch here means the chosen resume does not match the position
                // according to isMatchWithResumeExpectPosition.
                handleResumeSelection(resume, !positionDetail.isMatchWithResumeExpectPosition(resume));
                dialog.dismissAllowingStateLoss();
            }
        });
        // Full-size params aligned to the bottom, added through addContentView so the panel sits
        // above the inflated layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addContentView(resumeConfirmAskView, layoutParams);
    }

    // ==================== setupStatusBar ====================

    private void setupStatusBar() {
        LanguageStorage.getSiteConfig(context);
    }

    // ==================== onScrollChanged ====================

    private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {
        // Equal positions are ignored, so the alpha work runs only on real movement.
        if (scrollY == lastScrollY) return;
        updateTitleBarAlpha(scrollY);
        lastScrollY = scrollY;
    }

    private void onPositionDescClick(View view) {
        if (CommonUtil.isFastDoubleClick(positionDescView)) {
            return;
        }
        if (enterpriseInfoView != null) {
            enterpriseInfoView.refreshWelfareLayout();
        }
    }

    private void updateTitleBarAlpha(int scrollY) {
        float alpha;
        float nameAlpha;

        // The background alpha is (threshold − scrollY) / max(threshold − scrollY/2,
        // statusBarHeight). With threshold 204 and status bar 72: scrollY 0 gives 204/204 = 1;
        // scrollY 100 gives 104/154 ≈ 0.675; scrollY 204 gives 0. The floor applies once scrollY
        // exceeds 2 × (204 − 72) = 264.
        alpha = (float) (scrollThreshold - scrollY) / (float) (scrollThreshold - scrollY * 0.5f < statusBarHeight ? statusBarHeight : scrollThreshold - scrollY * 0.5f);
        titleBackground.setAlpha(alpha);

        // Same ratio as above, but the denominator's floor is 0 instead of the status bar height.
        float localNameAlpha = (float) (scrollThreshold - scrollY) / (float) (scrollThreshold - scrollY * 0.5f < 0.0f ? 0.0f : scrollThreshold - scrollY * 0.5f);

        // The position name fades in as the background fades out. At scrollY 100 the name alpha is
        // 1 − 0.675 ≈ 0.325.
        nameAlpha = 1.0f - localNameAlpha;
        titleBar.setPositionNameAlpha(nameAlpha);
    }

    private void loadPageData() {
        // Every reload starts from the login check, because later steps depend on whether the user
        // is logged in.
        requestLoginState();
    }

    private void requestLoginState() {
        UserSessionManager.getInstance().isLoggedIn(isLogin -> onLoginStateChanged(isLogin));
    }

    /**
     * 处理登录状态变化
     *
     * @param loggedIn 是否登录
     */
    private void onLoginStateChanged(Boolean loggedIn) {
        // Logged out: the bottom bar falls back to the plain deliver button and the cached resume
        // is cleared. The detail is then loaded with loggedIn false, so no resume hint is shown.
        if (!loggedIn) {
            deliverLayout.setVisibility(View.VISIBLE);
            deliveredText.setVisibility(View.GONE);
            auditText.setVisibility(View.GONE);
            takenDownText.setVisibility(View.GONE);
            resumeHintView.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            resumeDetail = null;
            loadPositionDetail(false);
            return;
        }
        // Called with an empty id. The outcome only sets isEnterpriseDetailLoaded, and both
        // success and failure continue to loadResumeDetail.
        dataRepository.getCompanyDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                isEnterpriseDetailLoaded = false;
                loadResumeDetail();
            }

            @Override
            public void onSuccess(RecruitEnterpriseDetailResp itemResp) {
                isEnterpriseDetailLoaded = true;
                loadResumeDetail();
            }
        });
    }

    /**
     * 加载简历详情
     */
    private void loadResumeDetail() {
        // Both outcomes continue to the position detail with loggedIn true. A failure leaves
        // resumeDetail null, which later steps treat as no resume.
        dataRepository.getMyResume(new ResultCallback<RecruitResumeDetailResp, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                resumeDetail = null;
                loadPositionDetail(true);
            }

            @Override
            public void onSuccess(RecruitResumeDetailResp itemResp) {
                resumeDetail = itemResp;
                loadPositionDetail(true);
            }
        });
    }

    private void loadPositionDetail(boolean loggedIn) {
        // Runs last in the load chain, so resumeDetail and isEnterpriseDetailLoaded are already
        // set when this callback reads them.
        dataRepository.getPositionDetail(positionId, new ResultCallback<RecruitPositionDetailResp, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                if (shimmerView != null) {
                    shimmerView.hideShimmer();
                }
                // The shimmer is hidden first so the toast is shown over an idle page. A null
                // error produces an empty message.
                CommonUtil.showToastWithGravity(context, error == null ? "" : error.getErrorMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F),
                        IdResIds.common_bg_toast_error_fail2);
            }

            @Override
            public void onSuccess(RecruitPositionDetailResp itemResp) {
                positionDetail = itemResp;
                // A null detail gives an empty enterprise user id, so isOwnPosition is true only
                // when the ids truly match.
                String currentUserId = UserSessionManager.getCurrentUserId(context);
                String enterpriseUserId = itemResp == null ? "" : itemResp.getEnterpriseUserId();

                isOwnPosition = currentUserId.equals(enterpriseUserId);
                if (shimmerView != null) {
                    shimmerView.hideShimmer();
                }
                titleBar.updateFavorite(itemResp == null ? false : itemResp.isCollect(), false);
                titleBar.setPositionName(itemResp);
                positionDescView.bindData(itemResp);
                enterpriseInfoView.bindEnterpriseInfo(itemResp);
                // Replaced on every successful load, so the click always uses the latest detail
                // and enterprise id.
                enterpriseInfoView.setOnClickListener(view -> {
                    if (CommonUtil.isFastDoubleClick(enterpriseInfoView)) {
                        return;
                    }
                    if (isFromEnterpriseDetail) {
                        RecruitPositionDetailActivity.super.onBackPressed();
                    } else if (itemResp != null) {
                        RecruitEnterpriseDetailActivity.open(RecruitPositionDetailActivity.this, itemResp.getEnterpriseId());
                    }
                });
                otherInfoView.bindJobInfo(itemResp);
                // The bottom bar is chosen in priority order: own position (edit), already
                // delivered, in audit, taken down, then the deliver button. Each branch shows
                // exactly one of the five controls.
                if (isOwnPosition) {
                    deliverLayout.setVisibility(View.GONE);
                    auditText.setVisibility(View.GONE);
                    takenDownText.setVisibility(View.GONE);
                    deliveredText.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                } else if (itemResp != null && itemResp.hasDelivered()) {
                    deliverLayout.setVisibility(View.GONE);
                    auditText.setVisibility(View.GONE);
                    takenDownText.setVisibility(View.GONE);
                    editLayout.setVisibility(View.GONE);
                    deliveredText.setVisibility(View.VISIBLE);
                } else if (itemResp != null && itemResp.isInAudit()) {
                    deliverLayout.setVisibility(View.GONE);
                    takenDownText.setVisibility(View.GONE);
                    deliveredText.setVisibility(View.GONE);
                    editLayout.setVisibility(View.GONE);
                    auditText.setVisibility(View.VISIBLE);
                } else if (itemResp != null && itemResp.isTakenDown()) {
                    deliverLayout.setVisibility(View.GONE);
                    deliveredText.setVisibility(View.GONE);
                    auditText.setVisibility(View.GONE);
                    editLayout.setVisibility(View.GONE);
                    takenDownText.setVisibility(View.VISIBLE);
                } else {
                    deliverLayout.setVisibility(View.VISIBLE);
                    deliveredText.setVisibility(View.GONE);
                    auditText.setVisibility(View.GONE);
                    editLayout.setVisibility(View.GONE);
                    takenDownText.setVisibility(View.GONE);
                }
                // Only for logged-in users whose company-detail request failed. A negative resume
                // count or a missing resume shows the create-resume hint. An incomplete resume
                // shows the complete-resume hint. A count of 0 with a complete resume shows
                // nothing.
                if (loggedIn && !isEnterpriseDetailLoaded) {
                    int resumeCount = itemResp != null ? itemResp.getResumeCount() : DEFAULT_ZERO;
                    if (resumeCount < 0 || resumeDetail == null) {
                        resumeHintView.setTexts(noResumeHintTitle, noResumeHintSubtitle, noResumeHintButton);
                        resumeHintView.showHint(true);
                    } else if (!resumeDetail.isEssentiallyCompleted()) {
                        resumeHintView.setTexts(incompleteResumeHintTitle, incompleteResumeHintSubtitle, incompleteResumeHintButton);
                        resumeHintView.showHint(true);
                    }
                }
                // Similar positions are requested only after the detail arrives, because the
                // request needs the position type id (empty when the detail is null).
                loadSimilarPositions(itemResp != null ? itemResp.getPositionTypeId() : "");
            }
        });
    }

    /**
     * 加载同类型职位列表
     *
     * @param positionTypeId 职位类型 ID
     */
    private void loadSimilarPositions(String positionTypeId) {
        // Sends this page's positionId along with the type id.
        dataRepository.getPositionsByType(positionTypeId, positionId, new ResultCallback<List<RecruitPositionResp>, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                similarPositionContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<RecruitPositionResp> categoryResps) {
                similarPositionAdapter.setItems(categoryResps);
                // The section is shown only for a non-empty list; a null list, an empty list or a
                // failure hides it.
                similarPositionContainer.setVisibility(categoryResps != null && !categoryResps.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void onSimilarPositionClick(int position, int extra, RecruitPositionResp item) {
        // Opens a new page on top of this one; this page stays in the back stack.
        open(RecruitPositionDetailActivity.this, item.getId());
    }

    private void toggleCollect(boolean currentFavorite) {
        // Sends the pre-tap favorite state. On success the title bar's updateFavorite receives
        // that same value in both arguments.
        dataRepository.updateFavorite(positionId, currentFavorite, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // Shows a toast only when the error carries a non-empty message; other failures
                // fail silently.
                if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    CommonUtil.showToastWithGravity(context, error.getErrorMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F),
                            IdResIds.common_bg_toast_error_fail2);
                }
            }

            @Override
            public void onSuccess(String msg) {
                titleBar.updateFavorite(currentFavorite, currentFavorite);
            }
        });
    }

    private void onDeliverButtonClick(View view) {
        // A fast double tap is dropped before the asynchronous login check begins.
        if (CommonUtil.isFastDoubleClick(deliverLayout)) {
            return;
        }
        UserSessionManager.getInstance().isLoggedIn(isLoggedIn -> onLoginForDeliver(isLoggedIn));
    }

    private void onLoginForDeliver(Boolean isLoggedIn) {
        if (isLoggedIn) {
            onDeliverClicked();
        } else {
            goToLogin();
        }
    }

    private void onDeliverClicked() {
        // Delivery is impossible until a position detail has loaded.
        if (positionDetail == null) return;
        // The hint dialog appears only on the first tap, and only when the company detail loaded.
        // Showing it does not deliver, so the user must tap again, and that tap goes to the
        // delivered check.
        if (isDeliveryHintShown || !isEnterpriseDetailLoaded) {
            checkDeliveredToEnterprise(positionDetail.getEnterpriseId(), isDelivered -> onDeliverCheckResult(isDelivered));
        } else {
            isDeliveryHintShown = true;
            DeliveryHintDialogFragment dialog = DeliveryHintDialogFragment.newInstance(deliveryHintTitle, deliveryHintMessage);
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        }
    }

    private void onDeliverCheckResult(Boolean isDelivered) {
        // A recent delivery to the same enterprise shows a fixed dialog and ends the flow.
        if (isDelivered) {
            DeliveryHintDialogFragment dialog = DeliveryHintDialogFragment.newInstance(
                    "近期你已投递过该公司",
                    "请勿在短期内重复投递同一公司的职位\n如改变求职意向，可与招聘负责人沟通");
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        } else {
            int resumeCount = positionDetail.getResumeCount();
            // A first delivery, or one after more than 7 days, slides in the default-resume
            // confirm panel, unless AppInfoUtils says to prompt for the default resume. This
            // branch takes priority over every resume-count check.
            if ((positionDetail.isDeliveryFirstOrOver7Days()) && !AppInfoUtils.isPromptDeliveryDefaultResume(context)) {
                resumeConfirmAskView.toggleSlide();
            } else if (resumeCount <= 0) {
                resumeHintView.setTexts(noResumeHintTitle, noResumeHintSubtitle, noResumeHintButton);
                resumeHintView.showHint(false);
            } else if (resumeCount == 1) {
                // With exactly one resume that fails hasCheck, only a toast appears; the user is
                // not offered a choice of resumes.
                if (resumeDetail != null && !resumeDetail.hasCheck()) {
                    CommonUtil.showToastWithGravity(context, resumeNotCheckedMessage, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F)
                            , IdResIds.common_bg_toast_error_fail2);
                } else {
                    handleResumeSelection(resumeDetail, positionDetail.isDeliveryIntentionNotMatch());
                }
            } else if (resumeDetail != null && !resumeDetail.hasCheck()) {
                RecruitDeliveryResumeNotCheckDialogFragment dialog = RecruitDeliveryResumeNotCheckDialogFragment.newInstance(resumeDetail, true);
                dialog.setResumeCheckListener(() -> showChangeResumeDialog(dialog));
                getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            } else {
                handleResumeSelection(resumeDetail, positionDetail.isDeliveryIntentionNotMatch());
            }
        }
    }

    /**
     * A failed check is reported as "not delivered", so the delivery flow goes on rather than
     * stopping.
     */
    private void checkDeliveredToEnterprise(String enterpriseId, app.callback2.ResultCallback<Boolean> callback) {
        dataRepository.checkStatus(enterpriseId, new ResultCallback<Boolean, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                }
            }

            @Override
            public void onSuccess(Boolean hasDelivered) {
                if (callback != null) {
                    callback.onResult(hasDelivered);
                }
            }
        });
    }

    /**
     * Starts from the cached resume. The parent dialog is passed along so both can be closed once
     * a resume is chosen.
     */
    private void showChangeResumeDialog(RecruitDeliveryResumeNotCheckDialogFragment parentDialog) {
        RecruitDeliveryResumeChangeDialogFragment dialog = RecruitDeliveryResumeChangeDialogFragment.newInstance(resumeDetail);
        dialog.setListener(resume -> onChangeResumeConfirmed(dialog, parentDialog, resume));
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }

    /**
     * The selection is handled first; then both the change dialog and the not-checked dialog are
     * dismissed.
     */
    private void onChangeResumeConfirmed(RecruitDeliveryResumeChangeDialogFragment dialog, RecruitDeliveryResumeNotCheckDialogFragment parentDialog,
                                         RecruitResumeDetailResp resume) {
        handleResumeSelection(resume, !positionDetail.isMatchWithResumeExpectPosition(resume));
        dialog.dismissAllowingStateLoss();
        parentDialog.dismissAllowingStateLoss();
    }

    /**
     * Central decision step, entered again after each resume change. A null resume shows the
     * create-resume hint. An intention mismatch opens the mismatch dialog. A non-default resume
     * asks for confirmation. A default resume is delivered at once.
     */
    private void handleResumeSelection(RecruitResumeDetailResp resume, boolean isIntentionNotMatch) {
        if (resume == null) {
            resumeHintView.setTexts(noResumeHintTitle, noResumeHintSubtitle, noResumeHintButton);
            resumeHintView.showHint(false);
            return;
        }
        if (isIntentionNotMatch) {
            RecruitDeliveryResumeIntentionNotMatchDialogFragment dialog = RecruitDeliveryResumeIntentionNotMatchDialogFragment.newInstance(
                    positionDetail.getPositionName(), resume);
            dialog.setListener(new RecruitDeliveryResumeIntentionNotMatchDialogFragment.OnIntentionNotMatchListener() {
                @Override
                public void onConfirm(RecruitResumeDetailResp item) {
                    if (item == null) return;
                    deliverResume(item.getId(), positionDetail == null ? "" : positionDetail.getId());
                }

                @Override
                public void onMoreClick(RecruitResumeDetailResp item) {
                    RecruitDeliveryResumeChangeDialogFragment changeDialog =
                            RecruitDeliveryResumeChangeDialogFragment.newInstance(item);
                    // Choosing another resume re-enters handleResumeSelection with a fresh match
                    // test, then closes both dialogs.
                    changeDialog.setListener(resume -> onResumeChanged(changeDialog, dialog, resume));
                    getSupportFragmentManager()
                            .beginTransaction().add(changeDialog, "")
                            .commitAllowingStateLoss();
                }

                private void onResumeChanged(RecruitDeliveryResumeChangeDialogFragment changeDialog,
                                             RecruitDeliveryResumeIntentionNotMatchDialogFragment dialog, RecruitResumeDetailResp resume) {
                    handleResumeSelection(resume, !positionDetail.isMatchWithResumeExpectPosition(resume));
                    changeDialog.dismissAllowingStateLoss();
                    dialog.dismissAllowingStateLoss();
                }
            });
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        } else if (!resume.isDefault()) {
            RecruitDeliveryOtherResumeConfirmAskDialogFragment dialog = RecruitDeliveryOtherResumeConfirmAskDialogFragment.newInstance(resume, true);
            dialog.setListener(new RecruitDeliveryOtherResumeConfirmAskDialogFragment.OnResumeConfirmAskListener() {
                @Override
                public void onConfirm(RecruitResumeDetailResp item) {
                    if (item == null) return;
                    deliverResume(item.getId(), positionDetail == null ? "" : positionDetail.getId());
                }

                @Override
                public void onMoreClick(RecruitResumeDetailResp item) {
                    RecruitDeliveryResumeChangeDialogFragment changeDialog =
                            RecruitDeliveryResumeChangeDialogFragment.newInstance(item);
                    // Same re-entry as in the mismatch dialog, but it closes the other-resume
                    // confirm dialog instead.
                    changeDialog.setListener(resume -> onResumeChanged(changeDialog, dialog, resume));
                    getSupportFragmentManager()
                            .beginTransaction().add(changeDialog, "")
                            .commitAllowingStateLoss();

                }

                private void onResumeChanged(RecruitDeliveryResumeChangeDialogFragment changeDialog,
                                             RecruitDeliveryOtherResumeConfirmAskDialogFragment dialog, RecruitResumeDetailResp resume) {
                    handleResumeSelection(resume, !positionDetail.isMatchWithResumeExpectPosition(resume));
                    changeDialog.dismissAllowingStateLoss();
                    dialog.dismissAllowingStateLoss();
                }
            });
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        } else {
            // Delivers the position's default resume id, not the passed resume's own id.
            deliverResume(String.valueOf(positionDetail.getDefaultResumeId()), positionDetail.getId());
        }
    }

    private void deliverResume(String resumeId, String positionId) {
        // Exactly one position is sent, so a normal response holds a single result.
        dataRepository.getDeliverResults(resumeId, Collections.singletonList(positionId), new ResultCallback<List<RecruitDeliverResultResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToastWithGravity(context, error == null ? "" : error.getErrorMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F),
                        IdResIds.common_bg_toast_error_fail2);
            }

            @Override
            public void onSuccess(List<RecruitDeliverResultResp> results) {
                if (results == null) return;
                RecruitDeliverResultResp failResult = null;
                List<String> successIds = new ArrayList<>();
                // The loop walks backward, so failResult ends up as the failure with the lowest
                // index. Null entries are skipped and never counted as successes.
                for (int i = results.size() - 1; i >= 0; i--) {
                    RecruitDeliverResultResp resultItemResp = results.get(i);
                    if (resultItemResp == null) continue;
                    if (resultItemResp.isSuccess()) {
                        successIds.add(resultItemResp.getPositionId());
                    } else {
                        failResult = resultItemResp;
                    }
                }
                // Success is shown only when every result succeeded. An empty list also passes,
                // since 0 equals 0. A single null entry fails the test while failResult stays
                // null, so the error toast is empty.
                if (successIds.size() == results.size()) {
                    CommonUtil.showToastWithGravity(context, deliverSuccessMessage, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F),
                            IdResIds.common_bg_toast_success_pic);
                } else {
                    CommonUtil.showToastWithGravity(context, failResult == null ? "" : failResult.getTitle(), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F),
                            IdResIds.common_bg_toast_error_fail2);
                }
            }
        });
    }

    private void onEditButtonClick(View view) {
        if (CommonUtil.isFastDoubleClick(editLayout)) {
            return;
        }
        // Opens the edit page for this position under the environment's base URL, then closes this
        // page 200ms later.
        openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/supplier/job/add_post.html?id=" + positionId);
        editLayout.postDelayed(this::onBackPressed, 200L);
    }

    /**
     * Convenience overload for callers that are not the enterprise detail page.
     */
    public static void open(Activity context, String id) {
        open(context, id, false);
    }

    public static void open(Activity context, String id, boolean isFromEnterpriseDetail) {
        // Does nothing when the caller is null or already destroyed.
        if (context != null && !context.isDestroyed()) {
            Intent intent = new Intent(context, RecruitPositionDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_POSITION_ID, id);
            bundle.putBoolean(EXTRA_IS_FROM_ENTERPRISE_DETAIL, isFromEnterpriseDetail);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}

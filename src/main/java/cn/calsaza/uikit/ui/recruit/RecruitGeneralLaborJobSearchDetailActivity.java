/*
 * Android screen that shows one job-seeker listing, picked by an id passed in the launch intent,
 * along with a list of newest listings, an overlay "more" menu and contact actions. onCreate reads
 * the id, registers for EventBus events and inflates the layout. onPrepareLayout then wires every
 * view, and onPrepare calls reloadAll, which starts three independent async requests: menu
 * modules, the detail and the newest list. The detail result is kept in detailResp, which the
 * share, privacy-call and contact flows all read; until it arrives those flows use empty strings,
 * skip their work or treat the phone as unchecked. Pull-to-refresh runs reloadAll again.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;

import app.data.remote.AppDataRepository;
import app.data.remote.RecruitRepository;
import app.recruit.res.ColorResIds;
import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import res.LayoutResIds;
import app.recruit.res.StringResIds;
import util.ActivityInitHelper;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;
import app.util.PaintFactory;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborDetailNewestJobSearchAdapter;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGLPhoneCheckDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborNoneInfoPublishedDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborJobSearchDetailInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborJobSearchDetailOtherInfoView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ResultCallback;

/**
 * 求职信息详情
 */
public class RecruitGeneralLaborJobSearchDetailActivity extends BaseActivity {

    public static final int NO_FLAGS = 0;

    /* INTENTS */
    private static final String EXTRA_INFO_ID = RecruitGeneralLaborJobSearchDetailActivity.class.getSimpleName() + ".infoId";

    /* VARIABLES */
    private Context context;
    private String title;
    private ImageView topImage;
    private ModuleTitleBar titleBar;

    private MenuPanelView menuPanel;
    /**
     * Null until the first successful detail load. A later failed load leaves the previous value
     * in place, because onFail only clears the bound views.
     */
    private RecruitGeneralLaborJobSearchDetailResp detailResp;

    private SmartRefreshLayout refreshLayout;
    private LoadingTextFooter loadingFooter;
    private ConsecutiveScrollView scrollView;
    private RecruitGeneralLaborJobSearchDetailInfoView infoView;
    private RecruitGeneralLaborJobSearchDetailOtherInfoView otherInfoView;
    private ImageView avatarImage;
    private TextView footerText;
    private ViewGroup newestJobContainer;
    private RecyclerView newestJobList;
    private RecruitGeneralLaborDetailNewestJobSearchAdapter newestJobAdapter;
    private ViewGroup postSeekContainer;
    private TextView contactButton;
    private TextView privacyPhoneButton;
    private AppDataRepository moduleRepository;
    private RecruitRepository infoRepository;
    /**
     * Empty string, never null, when the activity is started without extras; in that case
     * loadNewestJobs does nothing.
     */
    private String infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        title = getString(StringResIds.job_search_detail_title);
        moduleRepository = new AppDataRepository(context);
        infoRepository = new RecruitRepository(context);
        // Both a missing intent and missing extras fall back to an empty id, so later code can
        // test it with TextUtils.isEmpty instead of checking for null.
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        infoId = extras == null ? "" : extras.getString(EXTRA_INFO_ID, "");
        // Registration happens before onPrepareLayout creates menuPanel, so an event can arrive
        // while the panel is still null; showMsgCount guards for that. It must stay paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The layout must be set before onPrepareLayout looks up views, and views must be wired
        // before onPrepare starts the loads whose callbacks write into them.
        setContentView(LayoutResIds.activity_recruit_general_labor_job_search_detail);
        onPrepareLayout();
        initHelper();
        onPrepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        reloadAll();
    }

    @Override
    protected void onPrepareLayout() {
        topImage = findViewTyped(IdResIds.iv_top);
        titleBar = findViewTyped(IdResIds.title_bar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        titleBar.setTitle(title);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {

            @Override
            public void onBackClick() {
                // Calls the BaseActivity implementation of onBackPressed directly from the
                // anonymous listener.
                RecruitGeneralLaborJobSearchDetailActivity.super.onBackPressed();
            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {
            }
        });

        // The menu panel is built in code and added with addContentView as a full-size overlay
        // above the inflated layout, and it stays hidden until the title bar's more toggle flips
        // it.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, lp);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Starts from the stored message count; showMsgCount updates it when an
        // EventOnRefreshMsgCount event arrives.
        menuPanel.setMessageCount(UserSessionManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {

            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                navigate(func.getCode(), func.getUrl());
            }

            // This callback opens the share dialog. If the detail has not loaded, the title,
            // description and URL are all empty strings, and the same URL also builds the
            // ShareFuncConfig.
            @Override
            public void onClose() {
                String shareUrl = "";
                if (detailResp != null) {
                    shareUrl = detailResp.getUrl();
                }
                ShareInfoModel shareInfo = new ShareInfoModel(
                        detailResp == null ? "" : detailResp.getTitle(),
                        detailResp == null ? "" : detailResp.getDescription(),
                        shareUrl, ""
                );
                ShareFuncConfig shareConfig = new ShareFuncConfig(shareUrl);
                showShareDialog(shareInfo, shareConfig);
            }

            @Override
            public void onReport() {
            }
        });

        contactButton = findViewTyped(IdResIds.tv_contact);
        contactButton.setOnClickListener(v -> onContactClick(v));

        privacyPhoneButton = findViewTyped(IdResIds.tv_privacy_phone);
        privacyPhoneButton.setOnClickListener(v -> onPrivacyPhoneClick(v));

        refreshLayout = (SmartRefreshLayout) findViewTyped(IdResIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // reloadAll only starts async requests, so finishRefresh ends the pull animation
                // right away, without waiting for any of them to return.
                RecruitGeneralLaborJobSearchDetailActivity.this.reloadAll();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // scrollView is assigned further down in this method, but the listener only runs
                // once the user drags the footer, so it is set by then. The sticky offset follows
                // the footer's drag offset.
                scrollView.setStickyOffset(offset);
            }
        });

        loadingFooter = findViewTyped(IdResIds.loading_footer);
        scrollView = findViewTyped(IdResIds.scroll_view);
        infoView = findViewTyped(IdResIds.info_view);
        infoView.setPossessActivity(this);
        otherInfoView = findViewTyped(IdResIds.other_info_view);
        newestJobContainer = findViewTyped(IdResIds.layout_newest);
        footerText = findViewTyped(IdResIds.tv_footer_text);
        newestJobList = findViewTyped(IdResIds.rv_newest);
        newestJobList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Dividers are drawn between rows only; showLastDivider(false) leaves none under the final
        // item.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.divider_color, 1.0F))
                .showLastDivider(false)
                .build();
        newestJobList.addItemDecoration(dividerItemDecoration);
        newestJobAdapter = new RecruitGeneralLaborDetailNewestJobSearchAdapter(context);
        newestJobList.setAdapter(newestJobAdapter);
        // Tapping a newest listing opens another instance of this same activity for that item's
        // id, stacking a new detail screen on top of the current one.
        newestJobAdapter.setListener((position, flag, item) -> onNewestJobClick(position, flag, item));

        avatarImage = findViewTyped(IdResIds.iv_avatar);
        GlideImageLoader.loadDrawableResource(
                context, DrawableIds.avatar_image, 10.0F, RoundedCornersTransformation.CornerType.ALL, 22, -1, avatarImage
        );

        postSeekContainer = findViewTyped(IdResIds.layout_post_seek);
        postSeekContainer.setOnClickListener(v -> onPostSeekClick(v));
    }

    private void onNewestJobClick(int position, int flag, RecruitGeneralLaborJobSearchResp item) {
        RecruitGeneralLaborJobSearchDetailActivity.open(this, item.getId());
    }

    private void onPostSeekClick(View view) {
        // The double-click guard is keyed on the container, so rapid taps do not open the publish
        // page twice.
        if(CommonUtil.isFastDoubleClick(postSeekContainer)) {
            return;
        }
        AppConfigModel model = AppInfoUtils.getAppConfig(context);
        // With no stored app config, the base URL plus "/u" is used in place of the user index.
        // For a base of X the result is "X/u/fabu_post_seek.html".
        openLoadPage((model == null ? AppConfig.getInstance().getBaseUrl() + "/u" : model.getUserIndex()) + "/fabu_post_seek.html");
    }

    private void loadDetail() {
        infoRepository.getJobSearchDetail(infoId, new ResultCallback<RecruitGeneralLaborJobSearchDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError param) {
                // A failed load binds null to both views. detailResp keeps whatever it held
                // before.
                infoView.bindData(null);
                otherInfoView.bindData(null);
            }

            @Override
            public void onSuccess(RecruitGeneralLaborJobSearchDetailResp result) {
                detailResp = result;
                infoView.bindData(result);
                otherInfoView.bindData(result);
            }
        });
    }

    private void loadModules() {
        moduleRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError param) {
                // The more button stays enabled only when the module list loads; a failure
                // disables it, so the panel cannot be opened with a stale or empty list.
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> result) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcs = new ArrayList<>();
                // Each module is copied field by field into a new FuncResp in the same order. The
                // panel therefore shows exactly the returned modules, and onFuncClick navigates
                // with each one's code and url.
                for (MoreModuleResp moreModule : result) {
                    FuncResp func = new FuncResp();
                    func.setName(moreModule.getName());
                    func.setCode(moreModule.getCode());
                    func.setIconUrl(moreModule.getIconUrl());
                    func.setUrl(moreModule.getUrl());
                    func.setTitle(moreModule.getTitle());
                    func.setDescription(moreModule.getDescription());
                    func.setLogo(moreModule.getLogo());
                    func.setShowH5(moreModule.isShowH5());
                    funcs.add(func);
                }
                menuPanel.setFuncList(funcs);
            }
        });
    }

    private void loadNewestJobs() {
        // The list request itself does not take infoId, but without an id the whole section is
        // skipped. The container then keeps its layout visibility and the adapter keeps its
        // previous items.
        if (TextUtils.isEmpty(infoId)) {
            return;
        }
        // Paging and items are cleared before the request, so a refresh never shows the previous
        // list while the new one is loading.
        newestJobAdapter.resetPaging();
        newestJobAdapter.clearItems();
        infoRepository.getJobSearchHomeList(new ResultCallback<List<RecruitGeneralLaborJobSearchResp>, ApiError>() {
            @Override
            public void onFail(ApiError param) {
                newestJobContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<RecruitGeneralLaborJobSearchResp> result) {
                newestJobAdapter.setItems(result);
                // The newest section is hidden when the result is null or empty, and also on
                // failure.
                newestJobContainer.setVisibility(result == null || result.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initHelper() {
        ActivityInitHelper.init(context);
    }

    /**
     * Does nothing for a null or already destroyed activity, since startActivity cannot run from
     * either.
     */
    public static void open(Activity activity, String infoId) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RecruitGeneralLaborJobSearchDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INFO_ID, infoId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Runs on the main thread because it touches the panel view. A null event resets the badge to
     * 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
    }

    private void onContactClick(View view) {
        if (CommonUtil.isFastDoubleClick(contactButton)) {
            return;
        }
        // The login check is async, and its Boolean goes to onPhoneCheckResult, which drives the
        // rest of the contact flow.
        UserSessionManager.getInstance().isLoggedIn(result -> onPhoneCheckResult(result));
    }

    private void onPrivacyPhoneClick(View view) {
        if (CommonUtil.isFastDoubleClick(privacyPhoneButton)) {
            return;
        }
        // Before the detail has loaded, the tap is ignored silently, because the call needs the
        // listing's id, phone and username.
        if (detailResp == null) {
            return;
        }
        // The type strings "job" and "qz" are passed as fixed values next to the listing's id,
        // phone and username.
        PrivacyPhoneDialogFragment.startPrivacyCall(this, detailResp.getId(), "job", "qz"
                , detailResp.getPhone(), detailResp.getUsername());
    }

    private void onPhoneCheckResult(Boolean result) {
        if (!result) {
            // Users who are not logged in are sent to login, and the flow stops here; it does not
            // resume on its own afterwards.
            goToLogin();
            return;
        }
        // A detail that has not loaded counts as unchecked, so the phone-check dialog appears
        // first and checkPublishedInfo only runs from its listener.
        boolean hasChecked = detailResp != null && detailResp.isCheckPhone();
        if (!hasChecked) {
            RecruitGLPhoneCheckDialogFragment fragment = RecruitGLPhoneCheckDialogFragment.newInstance();
            fragment.setListener(() -> onPhoneCheckPassed(fragment));
            // commitAllowingStateLoss lets the dialog be added even when the async login callback
            // returns after the activity state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(fragment, "")
                    .commitAllowingStateLoss();
            return;
        }
        checkPublishedInfo();
    }

    private void onPhoneCheckPassed(RecruitGLPhoneCheckDialogFragment fragment) {
        // The dialog is dismissed before the published-info check starts, so it is never left on
        // screen under the next page or dialog.
        fragment.dismissAllowingStateLoss();
        checkPublishedInfo();
    }

    /**
     * Adds up the user's position count and resume count, and a failed request counts as zero. For
     * example, positions failing with 2 resumes gives true, 3 positions with resumes failing gives
     * true, 0 and 0 gives false, and both failing gives false.
     */
    private void checkPublishedInfo() {
        infoRepository.getTotalPositionCount(new ResultCallback<Integer, ApiError>() {
            @Override
            public void onFail(ApiError param) {
                infoRepository.getResumeTotalCount(new ResultCallback<Integer, ApiError>() {
                    @Override
                    public void onFail(ApiError param) {
                        openManageOrPublish(false);
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        openManageOrPublish(result > 0);
                    }
                });
            }

            @Override
            public void onSuccess(Integer result) {
                infoRepository.getResumeTotalCount(new ResultCallback<Integer, ApiError>() {
                    @Override
                    public void onFail(ApiError param) {
                        openManageOrPublish(result > 0);
                    }

                    @Override
                    public void onSuccess(Integer param) {
                        // result is the position count from the outer callback and param is the
                        // resume count; any positive sum means the user has published something.
                        openManageOrPublish(result + param > 0);
                    }
                });
            }
        });
    }

    /**
     * Users who have published something are sent to the manage page, built the same way as the
     * publish URL. The rest see the "none published" dialog.
     */
    private void openManageOrPublish(boolean published) {
        if (published) {
            AppConfigModel model = AppInfoUtils.getAppConfig(context);
            openLoadPage((model == null ? AppConfig.getInstance().getBaseUrl() + "/u" : model.getUserIndex()) + "/manage_worker.html");
        } else {
            RecruitGeneralLaborNoneInfoPublishedDialogFragment fragment = RecruitGeneralLaborNoneInfoPublishedDialogFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(fragment, "")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The three requests are independent and may finish in any order; each callback updates only
     * its own views or fields.
     */
    private void reloadAll() {
        loadModules();
        loadDetail();
        loadNewestJobs();
    }
}

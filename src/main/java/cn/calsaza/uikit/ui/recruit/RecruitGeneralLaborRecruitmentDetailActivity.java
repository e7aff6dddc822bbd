/*
 * Shows the detail screen of one general-labor recruitment, whose id arrives as an intent extra.
 * onCreate reads the id, inflates the layout, wires the views in onPrepareLayout and then calls
 * onPrepare. onPrepare runs reloadAll, and pull-to-refresh runs it again. reloadAll starts two
 * independent repository requests, one for the detail and one for the similar list. The detail
 * result is kept in detailResp, which the phone button and the share action read later. Each
 * callback first checks isDestroyed, so a reply that arrives after the activity is gone never
 * touches its views.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import api.ApiError;

import app.data.remote.RecruitRepository;
import app.callback.ResultCallback;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSimilarRecruitmentAdapter;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborRecruitmentDetailInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborRecruitmentDetailOtherInfoView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

/**
 * 普工招聘详情: the recruitment's head (title, salary, phone, company), its other info (requirements,
 * welfare, description, address) and similar recruitments, with a phone button at the bottom.
 */
public class RecruitGeneralLaborRecruitmentDetailActivity extends BaseActivity {

    /**
     * Prefixing the key with the class's simple name keeps it apart from other extras in the same
     * intent.
     */
    private static final String EXTRA_INFO_ID = RecruitGeneralLaborRecruitmentDetailActivity.class.getSimpleName() + ".infoId";

    /**
     * Set to this in onCreate and then used to build the repository, the layout manager and the
     * adapter.
     */
    private Context context;
    /**
     * Read once in onCreate. Bundle.getString with a default gives "" when the key is missing or
     * maps to null, so this is never null after onCreate.
     */
    private String infoId;
    private RecruitRepository repository;
    /**
     * Null until the first successful detail load. Later successes overwrite it, and failures
     * leave it as it was.
     */
    private RecruitGeneralLaborRecruitmentDetailResp detailResp;

    private ModuleTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecruitGeneralLaborRecruitmentDetailInfoView infoView;
    private RecruitGeneralLaborRecruitmentDetailOtherInfoView otherInfoView;
    private ViewGroup similarContainer;
    private RecruitGeneralLaborSimilarRecruitmentAdapter similarAdapter;
    private TextView phoneButton;

    /**
     * Does nothing when the caller is null or already destroyed.
     */
    public static void open(Activity activity, String infoId) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // The id is stored as given, even if null; onCreate turns a missing or null id into "".
        Intent intent = new Intent(activity, RecruitGeneralLaborRecruitmentDetailActivity.class);
        intent.putExtra(EXTRA_INFO_ID, infoId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        repository = new RecruitRepository(context);
        // Guards against a null intent as well as an intent with no extras.
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        infoId = extras == null ? "" : extras.getString(EXTRA_INFO_ID, "");
        // The layout must be inflated before onPrepareLayout, because findViewTyped looks views up
        // in it.
        setContentView(R.layout.activity_recruit_general_labor_recruitment_detail);
        onPrepareLayout();
        // Loading starts only after every view and the adapter exist, because the callbacks bind
        // straight into them.
        onPrepare();
    }

    @Override
    protected void onPrepareLayout() {
        titleBar = findViewTyped(R.id.title_bar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        titleBar.setTitle(getString(R.string.recruit_general_labor_recruitment_detail_title));
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                // The qualified super call reaches BaseActivity's onBackPressed from inside the
                // anonymous listener.
                RecruitGeneralLaborRecruitmentDetailActivity.super.onBackPressed();
            }

            @Override
            public void onMoreCheckedChange(boolean checked) {
                // The checked value is ignored, so every toggle of the more control opens the
                // share dialog.
                share();
            }

            @Override
            public void onCirclePostClick() {
            }
        });

        refreshLayout = findViewTyped(R.id.refresh_layout);
        // Only pull-down refresh is enabled; the similar list here has no load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            reloadAll();
            // The refresh indicator is finished at once, not when the two requests complete.
            layout.finishRefresh();
        });

        infoView = findViewTyped(R.id.info_view);
        infoView.setPossessActivity(this);
        otherInfoView = findViewTyped(R.id.other_info_view);
        otherInfoView.setPossessActivity(this);

        similarContainer = findViewTyped(R.id.layout_similar);
        RecyclerView similarList = findViewTyped(R.id.rv_similar);
        similarList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        similarList.setNestedScrollingEnabled(false);
        similarAdapter = new RecruitGeneralLaborSimilarRecruitmentAdapter(context);
        similarList.setAdapter(similarAdapter);
        // Tapping a similar item starts a new instance of this same activity for that item's id,
        // stacked above the current one.
        similarAdapter.setOnItemClickListener((position, flag, item) -> open(this, item.getId()));

        phoneButton = findViewTyped(R.id.tv_privacy_phone);
        phoneButton.setOnClickListener(this::onPhoneClick);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The first load runs after super.onPrepare, which finishes the base preparation.
        reloadAll();
    }

    /**
     * The two requests run in parallel, and nothing orders their callbacks relative to each other.
     */
    private void reloadAll() {
        loadDetail();
        loadSimilar();
    }

    /**
     * A failed load hides both info blocks; the last loaded detail stays for the phone button.
     */
    private void loadDetail() {
        repository.getLaborRecruitmentDetail(infoId, new ResultCallback<RecruitGeneralLaborRecruitmentDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (isDestroyed()) {
                    return;
                }
                infoView.bind(null);
                otherInfoView.bind(null);
            }

            @Override
            public void onSuccess(RecruitGeneralLaborRecruitmentDetailResp result) {
                if (isDestroyed()) {
                    return;
                }
                // The result is stored before binding so the phone and share actions see the same
                // data the views show.
                detailResp = result;
                infoView.bind(result);
                otherInfoView.bind(result);
            }
        });
    }

    /**
     * The similar section is shown only when the server returns at least one recruitment.
     */
    private void loadSimilar() {
        // With no id there is nothing to match against, so the section is hidden and no request is
        // sent.
        if (TextUtils.isEmpty(infoId)) {
            similarContainer.setVisibility(View.GONE);
            return;
        }
        // The adapter's paging is reset before each reload, so the next setItems starts a fresh
        // list.
        similarAdapter.resetPaging();
        repository.getSimilarLaborRecruitments(infoId, new ResultCallback<List<RecruitGeneralLaborRecruitmentResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (!isDestroyed()) {
                    similarContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<RecruitGeneralLaborRecruitmentResp> result) {
                if (isDestroyed()) {
                    return;
                }
                similarAdapter.setItems(result);
                // For example, a null or empty result gives GONE, and a list of three items gives
                // VISIBLE.
                similarContainer.setVisibility(result == null || result.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void onPhoneClick(View view) {
        // Repeated taps that arrive within CommonUtil's fast-click window are dropped.
        if (CommonUtil.isFastDoubleClick(phoneButton)) {
            return;
        }
        // Ignored until the detail has loaded.
        if (detailResp == null) {
            return;
        }
        // The call uses the id, phone and username from the most recently loaded detail.
        PrivacyPhoneDialogFragment.startPrivacyCall(this, detailResp.getId(), "job", "zg", detailResp.getPhone(), detailResp.getUsername());
    }

    private void share() {
        // With no detail loaded yet, the title, description and url are all "", and the dialog is
        // still shown.
        String url = detailResp == null ? "" : detailResp.getUrl();
        ShareInfoModel shareInfo = new ShareInfoModel(
                detailResp == null ? "" : detailResp.getTitle(),
                detailResp == null ? "" : detailResp.getDescription(),
                url, "");
        showShareDialog(shareInfo, new ShareFuncConfig(url));
    }
}

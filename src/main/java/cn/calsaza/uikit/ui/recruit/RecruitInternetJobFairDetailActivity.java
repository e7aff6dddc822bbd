/*
 * Shows one internet job fair: its header, its content and a paged list of the enterprises that
 * joined it. The fair id arrives through ValueCache and is kept across recreation in the
 * saved-instance bundle. onCreate wires the layout and then starts the detail request and the
 * first enterprise-page request in parallel. Refresh resets the adapter to page 1 and repeats both
 * requests, while load-more requests the adapter's current page. jobFairDetail holds the last
 * successful detail, which both the registration flow and sharing read. The header banner starts
 * and stops with resume and pause, and the content view is released on destroy.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api.ApiError;
import app.callback.ResultCallback;
import app.common.ValueCache;
import app.data.remote.RecruitRepository;
import app.util.UserSessionManager;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairInternetJoinedEnterpriseAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitInternetJobFairDetailBinding;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairInternetRegistrationWithLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairRegistrationSuccessDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTitleBarView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import config.AppEnvironment;

/**
 * Detail of an internet (online) job fair: its header, description and the enterprises that
 * joined it, paged from the server; the bottom bar registers the signed-in enterprise.
 */
public class RecruitInternetJobFairDetailActivity extends BaseBindingActivity<ActivityRecruitInternetJobFairDetailBinding> {
    /**
     * One key serves both as the ValueCache key and as the saved-state key.
     */
    private static final String EXTRA_JOB_FAIR_ID = RecruitInternetJobFairDetailActivity.class.getSimpleName() + ".jobFairId";

    private Context context;
    private String jobFairId;
    private RecruitRepository recruitRequester;
    /**
     * Null until the first successful detail load. register() uses it as a gate and share() falls
     * back to "" without it.
     */
    private RecruitJobFairDetailResp jobFairDetail;
    private RecruitJobFairInternetJoinedEnterpriseAdapter enterpriseAdapter;

    /**
     * The id goes through ValueCache, as for the live job fair detail.
     */
    public static void open(Activity activity, String jobFairId) {
        if (activity != null && !activity.isDestroyed()) {
            // The id must be in ValueCache before the activity starts, because onCreate reads it
            // from there.
            ValueCache.getInstance().put(EXTRA_JOB_FAIR_ID, jobFairId);
            activity.startActivity(new Intent(activity, RecruitInternetJobFairDetailActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // On recreation the id comes from the bundle written in onSaveInstanceState; on first
        // creation it comes from ValueCache, with "" as the default.
        jobFairId = savedInstanceState != null ? savedInstanceState.getString(EXTRA_JOB_FAIR_ID, "")
                : (String) ValueCache.getInstance().takeOrDefault(EXTRA_JOB_FAIR_ID, "");
        recruitRequester = new RecruitRepository(context);
        onPrepareLayout();
        loadJobFairDetail();
        loadEnterprises();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id lets a recreated activity read it from the bundle instead of ValueCache.
        outState.putString(EXTRA_JOB_FAIR_ID, jobFairId);
    }

    @Override
    protected ActivityRecruitInternetJobFairDetailBinding createBinding(Context context) {
        return ActivityRecruitInternetJobFairDetailBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();
        getBinding().titleBarView.setOnClickTitleBarListener(new RecruitJobFairDetailTitleBarView.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMoreClick() {
                share();
            }
        });
        getBinding().basicInfoView.setPossessActivity(this);
        getBinding().contentInfoView.setPossessActivity(this);
        getBinding().positionList.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        enterpriseAdapter = new RecruitJobFairInternetJoinedEnterpriseAdapter(context);
        getBinding().positionList.setAdapter(enterpriseAdapter);
        // The adapter reports position, click type and data; onEnterpriseClick routes them.
        enterpriseAdapter.setOnItemClickListener(this::onEnterpriseClick);
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadEnterprises();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Setting page 1 first makes loadEnterprises fetch the first page, and the success
                // path then treats the data as a fresh list.
                enterpriseAdapter.setPage(1);
                loadJobFairDetail();
                loadEnterprises();
                // The refresh indicator is finished at once, not when the requests complete.
                getBinding().refreshLayout.finishRefresh();
            }
        });
        getBinding().bottomBar.setOnClickListener(v -> register());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getBinding is checked before use, because the lifecycle callbacks can run when it is
        // null.
        if (getBinding() != null) {
            getBinding().basicInfoView.startBanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getBinding() != null) {
            getBinding().basicInfoView.stopBanner();
        }
    }

    @Override
    protected void onDestroy() {
        if (getBinding() != null) {
            // The content view is released before super.onDestroy runs, while the binding is still
            // reachable.
            getBinding().contentInfoView.release();
        }
        super.onDestroy();
    }

    private void loadJobFairDetail() {
        // A failed detail load is ignored, so the previous detail and its views stay as they were.
        recruitRequester.getJobFairDetail(jobFairId, new ResultCallback<RecruitJobFairDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
            }

            @Override
            public void onSuccess(RecruitJobFairDetailResp detail) {
                // A null detail is ignored, which keeps any earlier jobFairDetail.
                if (getBinding() == null || detail == null) {
                    return;
                }
                jobFairDetail = detail;
                getBinding().basicInfoView.bindDetail(detail);
                getBinding().contentInfoView.bindData(detail);
            }
        });
    }

    /**
     * Requests the adapter's page; the page advances only while the server reports more pages.
     */
    private void loadEnterprises() {
        recruitRequester.getJobFairInternetEnterprises(enterpriseAdapter.getPage(), jobFairId,
                new ResultCallback<PageRecruitJobFairInternetJoinedEnterpriseResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        if (getBinding() == null) {
                            return;
                        }
                        // The first flag is true only when the failed request was for page 1, and
                        // no items are passed. Marking no more data stops load-more until the next
                        // refresh.
                        enterpriseAdapter.updateData(enterpriseAdapter.getPage() == 1, null);
                        getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onSuccess(PageRecruitJobFairInternetJoinedEnterpriseResp data) {
                        if (getBinding() == null) {
                            return;
                        }
                        PageInfoResp pageInfo = data == null ? null : data.getPageInfo();
                        // The page number the server reports is preferred; without page info the
                        // requested adapter page is used.
                        int currentPage = pageInfo == null ? enterpriseAdapter.getPage() : pageInfo.getCurrentPage();
                        // Page 1 is passed as a fresh list and any later page as an addition.
                        enterpriseAdapter.updateData(currentPage == 1, data == null ? null : data.getJoinedEnterpriseList());
                        // For example, page 2 of 5 sets the adapter to page 3 and finishes
                        // load-more with success, while page 5 of 5, or no page info, marks no
                        // more data.
                        if (pageInfo != null && currentPage < pageInfo.getTotalPage()) {
                            enterpriseAdapter.setPage(currentPage + 1);
                            getBinding().refreshLayout.finishLoadMore(true);
                        } else {
                            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Click types from the adapter: 2 is a position (its id), 1 and 3 an enterprise row.
     */
    private void onEnterpriseClick(int position, int type, Object data) {
        // Type 2 opens a position only when its data is a String id. Any other type with
        // enterprise data opens that enterprise, and all other data is ignored.
        if (type == 2 && data instanceof String) {
            RecruitPositionDetailActivity.open(this, (String) data);
        } else if (data instanceof RecruitJobFairInternetJoinedEnterpriseResp) {
            RecruitEnterpriseDetailActivity.open(this, ((RecruitJobFairInternetJoinedEnterpriseResp) data).getEnterpriseId());
        }
    }

    /**
     * Registration needs sign-in; an account with an enterprise registers it, a personal account
     * is told that only enterprises take part.
     */
    private void register() {
        // Before the detail arrives, a tap only retries the detail request, so the user must tap
        // again once it loads.
        if (jobFairDetail == null) {
            loadJobFairDetail();
            return;
        }
        // The login state is checked asynchronously, and signed-out users are sent to login
        // without registering.
        UserSessionManager.getInstance().isLoggedIn(isLoggedIn -> {
            if (!isLoggedIn) {
                goToLogin();
                return;
            }
            // The company detail result picks the dialog: a failure shows the personal-account
            // dialog, and a success shows the registration dialog for this fair and that
            // enterprise.
            recruitRequester.getCompanyDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // commitAllowingStateLoss lets the dialog be added even if this async reply
                    // lands after state was saved.
                    getSupportFragmentManager().beginTransaction()
                            .add(RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment.newInstance(), "")
                            .commitAllowingStateLoss();
                }

                @Override
                public void onSuccess(RecruitEnterpriseDetailResp enterprise) {
                    RecruitJobFairInternetRegistrationWithLoginDialogFragment fragment =
                            RecruitJobFairInternetRegistrationWithLoginDialogFragment.newInstance(jobFairDetail, enterprise);
                    // After a successful registration, the success dialog is added on top.
                    fragment.setSuccessListener(() -> getSupportFragmentManager().beginTransaction()
                            .add(RecruitJobFairRegistrationSuccessDialogFragment.newInstance(false), "")
                            .commitAllowingStateLoss());
                    getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
                }
            });
        });
    }

    private void share() {
        // The URL is the base URL plus the fair id, and a fromShare parameter is appended only
        // when a current user id exists. For example, user id "u1" adds "&fromShare=u1", and no
        // user adds nothing.
        String shareUrl = AppEnvironment.getInstance().getBaseUrl() + "/job/zhaopinhui?id=" + jobFairId + "&type=2&appFullScreen=1"
                + (TextUtils.isEmpty(UserSessionManager.getCurrentUserId(context)) ? ""
                : "&fromShare=" + UserSessionManager.getCurrentUserId(context));
        // Title and description stay "" until the detail has loaded; the share URL does not depend
        // on the detail.
        ShareInfoModel model = new ShareInfoModel(jobFairDetail == null ? "" : jobFairDetail.getHostVenueTitle(),
                jobFairDetail == null ? "" : jobFairDetail.getHostUnitNames(), shareUrl, "");
        showShareDialog(model, new ShareFuncConfig(shareUrl));
    }
}

/*
 * Shows the enterprises taking part in one online job fair, searched by keyword and filtered by
 * area and salary range, as a paged, pull-to-refresh list. open stores the keyword and job-fair id
 * in the shared ValueCache under class-derived keys. onCreate reads them back, or reads them from
 * saved state, builds the layout and fires the first request. Each filter change stores its field
 * and calls refreshList, which restarts paging at the first page; pulling up or scrolling near the
 * end calls loadNextPage. Every response goes to appendEnterprises or onLoadFailed, and the
 * isLoading flag shared with loadNextPage stops overlapping page loads.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ValueCache;
import app.data.remote.RecruitRepository;
import app.recruit.res.ColorResIds;
import app.recruit.res.StringResIds;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairInternetSearchListAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitJobFairInternetSearchBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairAreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairInternetSearchSalaryExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.callback.ResultCallback;

/** 招聘会企业搜索结果页。 */
public class RecruitJobFairInternetSearchActivity
        extends BaseBindingActivity<ActivityRecruitJobFairInternetSearchBinding> {

    /* region 私有内部页参数。*/

    /** 网络招聘会搜索关键词。 */
    private static final String KEYWORD_KEY;
    /** 网络招聘会 Id。 */
    private static final String JOB_FAIR_ID_KEY;

    static {
        // Keys are built from the simple class name, e.g.
        // "RecruitJobFairInternetSearchActivity.keyword", and are shared by open, which writes the
        // cache, and by onCreate and onSaveInstanceState, which read and save the values.
        String simpleName = RecruitJobFairInternetSearchActivity.class.getSimpleName();
        KEYWORD_KEY = simpleName + ".keyword";
        JOB_FAIR_ID_KEY = simpleName + ".jobFairId";
    }

    /* endregion 私有内部页参数。*/

    /** 上下文。 */
    private Context context;

    /**
     * Performs the search request. It is created in onCreate before onPrepare, because onPrepare's
     * first load calls it straight away.
     */
    private RecruitRepository enterpriseModel;
    /** RecyclerView 布局管理器。 */
    private LinearLayoutManager layoutManager;
    /** 招聘会搜索结果列表适配器。 */
    private RecruitJobFairInternetSearchListAdapter adapter;

    /**
     * Area drop-down overlay, created in onPrepareLayout and laid over the content with
     * addContentView; the handlers null-check it because it does not exist before then.
     */
    private RecruitJobFairAreaExpandView areaExpandView;

    /**
     * Salary drop-down overlay; its confirm and reset callbacks are the only writers of salaryMin
     * and salaryMax.
     */
    private RecruitJobFairInternetSearchSalaryExpandView salaryExpandView;

    /** 默认薪资文本。 */
    private String defaultSalaryText;

    /**
     * Area filter sent with each search; it stays null until an area is picked, so the first
     * request carries no area.
     */
    private String areaId;

    /**
     * Salary bounds start as null, become "" after a reset, and otherwise hold the values passed
     * to onConfirm.
     */
    private String salaryMin;
    private String salaryMax;

    /** 招聘会搜索关键词。 */
    private String keyword;
    /** 初始搜索关键词。 */
    private String initialKeyword;
    /** 招聘会 Id。 */
    private String jobFairId;

    /** 上次加载时的位置。 */
    private int lastLoadedPosition = 0;

    /** 是否有请求正在进行。 */
    private boolean isLoading = false;

    /** 区域框展开收缩事件处理函数。 */
    private void onAreaButtonClick(View view) {
        if (getBinding() == null)
            return;

        // Repeated taps in quick succession on the area text are dropped, so the overlay is not
        // toggled twice.
        if (CommonUtil.isFastDoubleClick(getBinding().areaText))
            return;

        // Only one drop-down is meant to be open at a time, so the salary overlay is closed before
        // the area overlay is toggled.
        if (salaryExpandView != null)
            salaryExpandView.dismiss();

        if (areaExpandView != null)
            areaExpandView.toggle();
    }

    /** 键盘弹出/收起事件处理函数。 */
    private void onKeyboardVisibilityChanged(boolean isOpened) {
        if (getBinding() == null)
            return;

        // Only the keyboard opening is acted on; a close event does nothing.
        if (isOpened) {
            getBinding().titleBar.hideKeyboard();

            if (salaryExpandView != null)
                salaryExpandView.clearSalaryOptions();
        }
    }

    /** 滚动滑动事件处理函数。 */
    private void onContentScrolled(View v, int scrollY, int oldScrollY, int scrollState) {
        if (getBinding() == null)
            return;

        // Any vertical scroll of the content hides the keyboard.
        getBinding().titleBar.hideKeyboard();
    }

    /** 区域点击处理函数。 */
    private void onAreaSelected(AreaParamResp area) {
        if (getBinding() == null)
            return;

        // A null area is ignored and the previous filter is kept; otherwise the id is stored, the
        // area name is shown and the list restarts from the first page.
        if (area != null) {
            areaId = area.getId();
            getBinding().areaText.setText(area.getName());
            refreshList();
        }
    }

    /** 薪资按钮点击处理函数。 */
    private void onSalaryButtonClick(View view) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastDoubleClick(getBinding().salaryText))
            return;

        if (areaExpandView != null)
            areaExpandView.hideWithAnimation();

        if (salaryExpandView != null)
            salaryExpandView.toggle();
    }

    /** 职位/企业项点击处理函数，类型 2 为职位，其余为企业。 */
    private void onJoinedItemClick(int position, int viewType, Object item) {
        if (item == null)
            return;

        // View type 2 carries a String position id, which opens the position detail page; any
        // other type is cast to an enterprise response, so an item of another class would throw
        // ClassCastException.
        if (viewType != 2) {
            RecruitJobFairInternetJoinedEnterpriseResp joinedEnterprise =
                    (RecruitJobFairInternetJoinedEnterpriseResp)item;
            RecruitEnterpriseDetailActivity.open(this, joinedEnterprise.getEnterpriseId());
        } else
            RecruitPositionDetailActivity.open(this, (String)item);
    }

    /** 加载入驻企业。 */
    private void loadJoinedEnterprises() {
        // The flag is raised before the request and cleared first in both callbacks, so that
        // onLoadFailed and appendEnterprises can already start another load.
        isLoading = true;
        // The request uses the adapter's current page, so callers must set it first: refreshList
        // resets it and appendEnterprises moves it forward.
        enterpriseModel.searchJobFairInternetEnterprises(
                adapter.getPage(),
                jobFairId,
                keyword,
                areaId,
                salaryMin,
                salaryMax,
                new ResultCallback<PageRecruitJobFairInternetJoinedEnterpriseResp, ApiError>() {
                    @Override
                    public void onFail(ApiError err) {
                        isLoading = false;
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccess(PageRecruitJobFairInternetJoinedEnterpriseResp resp) {
                        isLoading = false;
                        if (resp == null) {
                            onLoadFailed();
                            return;
                        }

                        PageInfoResp pageInfo = resp.getPageInfo();
                        // A negative total is treated as failure. A total of zero passes this
                        // check but then fails the empty-list check below, so an empty result also
                        // ends in onLoadFailed.
                        if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                            onLoadFailed();
                            return;
                        }

                        if (resp.getJoinedEnterpriseList() == null
                                || resp.getJoinedEnterpriseList().isEmpty()) {
                            onLoadFailed();
                            return;
                        }

                        appendEnterprises(resp);
                    }
                });
    }

    /** 刷新列表。 */
    private void refreshList() {
        if (getBinding() == null)
            return;

        // Clearing the last trigger position lets the scroll prefetch fire again at the same
        // position in the new list.
        lastLoadedPosition = 0;
        getBinding().loadingLayout.setVisibility(View.VISIBLE);
        getBinding().noMoreText.setVisibility(View.GONE);

        // The page must be reset before loadJoinedEnterprises, because the request reads it.
        adapter.resetPage();
        adapter.showLoading();
        loadJoinedEnterprises();

        // The pull-to-refresh indicator is finished at once rather than when the response arrives.
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishRefresh();
    }

    /** 加载下一页。 */
    public void loadNextPage() {
        // The isLoading check keeps the scroll trigger and the pull-up gesture from requesting the
        // same page twice.
        if (getBinding() == null || isLoading)
            return;

        // hasMore is set by appendEnterprises. When it is false, no request is made and the
        // end-of-list text is shown instead.
        if (adapter.getHasMore()) {
            getBinding().noMoreText.setVisibility(View.GONE);
            loadJoinedEnterprises();
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingLayout.setVisibility(View.GONE);
            getBinding().noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /* region 界面初始化函数。 */

    @Override
    protected ActivityRecruitJobFairInternetSearchBinding createBinding(Context context) {
        return ActivityRecruitJobFairInternetSearchBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();

        setKeyboardListener(getBinding().getRoot(), isOpened -> {
            onKeyboardVisibilityChanged(isOpened);
        });

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams)getBinding().titleBar.getLayoutParams();
        // Moves the title bar below the status bar.
        layoutParams.topMargin = getStatusBarHeight();

        getBinding().titleBar.setSearchContent(initialKeyword);
        getBinding().titleBar.setOnClickRecruitJobFairSearchListTitleBarListener(
                new RecruitJobFairSearchListTitleBar.SearchListener() {
                    @Override
                    public void onBackClick() {
                        if (areaExpandView != null)
                            areaExpandView.hideWithAnimation();
                        // Hides the area overlay, then lets the default back handling close the
                        // page.
                        RecruitJobFairInternetSearchActivity.super.onBackPressed();
                    }

                    @Override
                    public void onSearch(String keyword) {
                        if (areaExpandView != null)
                            areaExpandView.hideWithAnimation();
                        // A new search replaces only keyword. initialKeyword keeps the launch
                        // value, and that is what gets saved and restored.
                        RecruitJobFairInternetSearchActivity.this.keyword = keyword;
                        refreshList();
                    }
                });
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        getBinding().scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> {
            onContentScrolled(v, scrollY, oldScrollY, scrollState);
        });
        getBinding().areaText.setOnClickListener(v -> onAreaButtonClick(v));
        getBinding().salaryText.setOnClickListener(v -> onSalaryButtonClick(v));

        {
            // Uses the context field, which onCreate sets before it calls onPrepareLayout.
            areaExpandView = new RecruitJobFairAreaExpandView(context);
            areaExpandView.setVisibility(View.GONE);
            areaExpandView.setOnClickAreaExpandListener(area -> onAreaSelected(area));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            // The overlay starts at the status-bar height plus 89dp converted to pixels, so the
            // bars above it stay uncovered.
            params.topMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 89f);
            addContentView(areaExpandView, params);
        }

        {
            salaryExpandView = new RecruitJobFairInternetSearchSalaryExpandView(context);
            salaryExpandView.setVisibility(View.GONE);
            salaryExpandView.setOnClickInternetSearchSalaryExpandListener(new RecruitJobFairInternetSearchSalaryExpandView.InternetSearchSalaryExpandListener() {
                @Override
                public void onReset() {
                    if (getBinding() == null)
                        return;

                    getBinding().salaryText.setText(defaultSalaryText);
                    // A reset sends empty strings rather than null as the salary bounds.
                    salaryMin = "";
                    salaryMax = "";
                    refreshList();
                }

                @Override
                public void onConfirm(String minSalary, String maxSalary, String salaryDesc) {
                    if (getBinding() == null)
                        return;

                    getBinding().salaryText.setText(salaryDesc);
                    salaryMin = minSalary;
                    salaryMax = maxSalary;
                    refreshList();
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            params.topMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 89f);
            addContentView(salaryExpandView, params);
        }

        layoutManager = new FixLinearLayoutManager(
                context,
                FixLinearLayoutManager.VERTICAL,
                false);
        getBinding().recyclerView.setLayoutManager(layoutManager);

        // The same 10f divider-colour stroke is used for the item dividers and the edge, and a
        // divider is drawn after the last item too.
        RecyclerView.ItemDecoration lineItemDecoration =
                new HorizontalDividerItemDecoration.Builder(context)
                        .paint(
                                PaintFactory.createStrokePaintFromRes(
                                        context,
                                        ColorResIds.dividerColor,
                                        10f
                                )
                        )
                        .edgePaint(
                                PaintFactory.createStrokePaintFromRes(
                                        context,
                                        ColorResIds.dividerColor,
                                        10f
                                )
                        )
                        .showLastDivider(true)
                        .build();
        getBinding().recyclerView.addItemDecoration(lineItemDecoration);
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // A negative position means no item is visible, so nothing is triggered.
                if (lastItemPosition < 0)
                    return;

                // Prefetch fires only when the last visible position equals the item count minus
                // 5; e.g. with 20 items it fires at position 15. Storing that position stops
                // repeat firing while the list stays there.
                if (lastLoadedPosition != lastItemPosition
                        && lastItemPosition == adapter.getItemCount() - 5) {
                    lastLoadedPosition = lastItemPosition;
                    loadNextPage();
                }
            }
        });
        // The adapter is created last, so the loaders and the scroll listener can run only after
        // onPrepareLayout; onCreate calls onPrepare after it for this reason.
        adapter = new RecruitJobFairInternetSearchListAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setListener((position, viewType, item) -> onJoinedItemClick(position, viewType, item));
    }

    /** 加载“没有更多”提示文本。 */
    private void loadNoMoreText() {
        if (getBinding() == null)
            return;

        TextSiteConfigResp configResp = LanguageStorage.getSiteConfig(context);
        // With no site config, the layout's own no-more text is kept.
        if (configResp == null)
            return;

        getBinding().noMoreText.setText(configResp.getTextNoMore());
    }

    /** 加载失败。 */
    private void onLoadFailed() {
        if (getBinding() == null)
            return;

        // When the first page fails or is empty, the list is cleared, load-more is closed and both
        // footers are hidden. A later page failure marks only that load-more as failed and leaves
        // more data allowed, so pulling up can retry the same page.
        if (adapter.getPage() == 1) {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingLayout.setVisibility(View.GONE);
            getBinding().noMoreText.setVisibility(View.GONE);
            adapter.replaceItems(null);
        } else {
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
            adapter.appendItems(null);
        }
    }

    /** 添加职位/企业。 */
    private void appendEnterprises(@NonNull PageRecruitJobFairInternetJoinedEnterpriseResp pageEnterpriseResp) {
        if (getBinding() == null)
            return;

        PageInfoResp pageInfo = pageEnterpriseResp.getPageInfo();
        // The server's current page is used when it is present. E.g. page 2 of 3 sets hasMore and
        // advances to page 3, while page 3 of 3 counts as fully loaded.
        int pageNum = pageInfo == null
                ? adapter.getPage() : pageInfo.getCurrentPage();
        boolean fullLoaded = pageInfo == null || (pageNum >= pageInfo.getTotalPage());
        adapter.setHasMore(!fullLoaded);

        // The first page replaces the list contents; later pages are added to them.
        boolean reset = (pageNum == 1);
        adapter.updateList(reset, pageEnterpriseResp.getJoinedEnterpriseList());

        // The page is advanced only while more data remains, so the next load asks for the
        // following page.
        if (adapter.getHasMore()) {
            adapter.setPage(pageNum + 1);
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().noMoreText.setVisibility(View.GONE);
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingLayout.setVisibility(View.GONE);
            getBinding().noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /* endregion 界面初始化函数。 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Read before the layout is built, because the salary reset restores this text.
        defaultSalaryText = getString(StringResIds.defaultSalary);

        // Arguments arrive through ValueCache instead of Intent extras; take removes the entry, so
        // a recreated activity reads them from the saved instance state instead.
        if (savedInstanceState != null) {
            // After recreation the cache entries are already gone, so the values come from the
            // bundle and default to "".
            initialKeyword = savedInstanceState.getString(KEYWORD_KEY, "");
            jobFairId = savedInstanceState.getString(JOB_FAIR_ID_KEY, "");
        } else {
            initialKeyword = (String) ValueCache.getInstance().takeOrDefault(KEYWORD_KEY, "");
            jobFairId = (String) ValueCache.getInstance().takeOrDefault(JOB_FAIR_ID_KEY, "");
        }

        // The first request searches with the launch keyword.
        keyword = initialKeyword;
        enterpriseModel = new RecruitRepository(context);

        // Order matters here: the arguments and the repository must be ready before
        // onPrepareLayout and onPrepare, and onPrepare sends the first request.
        onPrepareLayout();
        onPrepare();
        loadNoMoreText();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The launch keyword is saved, not the latest search, so a recreated page shows and
        // searches the original keyword.
        outState.putString(KEYWORD_KEY, initialKeyword);
        outState.putString(JOB_FAIR_ID_KEY, jobFairId);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Sends the first request on the page the adapter starts with.
        loadJoinedEnterprises();
    }

    /**
     * 启动招聘会企业搜索列表页。
     *
     * @param activity 待启动界面的父 Activity。
     * @param jobFairId 招聘会 Id。
     * @param keyword 搜索关键词。
     */
    public static void open(
            Activity activity,
            String jobFairId,
            String keyword) {
        // A null or destroyed activity is ignored and nothing is written to the cache.
        if (activity == null || activity.isDestroyed())
            return;

        Intent intent = new Intent(activity, RecruitJobFairInternetSearchActivity.class);
        ValueCache valueCache = ValueCache.getInstance();

        // The values go into the shared cache before startActivity, and a later open overwrites
        // the same keys.
        valueCache.put(KEYWORD_KEY, keyword);
        valueCache.put(JOB_FAIR_ID_KEY, jobFairId);
        activity.startActivity(intent);
    }
}

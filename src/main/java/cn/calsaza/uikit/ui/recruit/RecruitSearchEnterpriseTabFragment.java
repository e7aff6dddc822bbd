/*
 * Shows enterprise search results as two stacked lists: a primary list, fetched by filters or by
 * nearby location, and a follow-up list fetched for the enterprise ids the primary adapter holds.
 * The follow-up list is shown once the primary results run out or a primary request fails.
 * setupView builds both lists, applies site texts, then refreshes, which creates the repository,
 * resets paging and issues the first primary request. Each adapter keeps its own page counter, and
 * inSearchList decides which list load-more and scrolling act on. Host code supplies the refresh
 * layout, filters, location flag and address through setters, and these values are only read when
 * the next request is built.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.remote.RecruitRepository;
import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListEnterpriseAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSearchEnterpriseAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.callback.ResultCallback;

import retrofit2.Call;

/**
 * 企业搜索列表
 *
 */
public class RecruitSearchEnterpriseTabFragment extends BaseTabFragment {


    /**
     * searchRecyclerView holds the primary results; listRecyclerView holds the follow-up pages
     * requested with the primary adapter's enterprise ids.
     */
    private RecyclerView listRecyclerView,searchRecyclerView;
    private RecruitListEnterpriseAdapter listAdapter;
    private RecruitSearchEnterpriseAdapter searchAdapter;
    private LinearLayoutManager listLayoutManager,searchLayoutManager;
    private TextView noMoreText;
    private TextView emptyView;
    private SmartRefreshLayout refreshLayout;

    private Context context;

    private RecruitRepository enterpriseApi;


    /**
     * One call is kept per request kind, so starting a request cancels any still-running call of
     * the same kind; resetAndLoad also cancels listCall.
     */
    private Call<JsonObject> searchCall,listCall, nearbyCall;

    //是否使用地图定位
    private boolean useLocation = false;

    /**
     * Source of lat/lng for the nearby request; when null, empty strings are sent for both.
     */
    private UserTakeoutAddressResp userAddress;

    /**
     * Starts true, and resetAndLoad leaves it unchanged. handleSearchFailure and the last primary
     * page set it false, and only a successful non-empty primary response sets it back to true.
     */
    private boolean inSearchList = true;//是否是搜索结果列表



    /**
     * Builds both lists with the same divider style, row-click handling that opens a URL, and a
     * scroll listener that triggers load-more near the end.
     */
    private void initViews(View view) {
        noMoreText = findView(view, ViewIds.tv_no_more);
        noMoreText.setVisibility(View.GONE);

        //搜索列表
        searchRecyclerView = (RecyclerView) findView(view,ViewIds.rv_search);
        searchLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL,false);
        searchRecyclerView.setLayoutManager(searchLayoutManager);
        // Both paints come from ColorResIds.divider with width 9; showLastDivider also draws a
        // line after the final row.
        HorizontalDividerItemDecoration searchItemDecoration = new HorizontalDividerItemDecoration.Builder(context).paint(
                PaintFactory.createStrokePaintFromRes(context, ColorResIds.divider,9)
        ).edgePaint(
                PaintFactory.createStrokePaintFromRes(context, ColorResIds.divider,9)
        ).showLastDivider(true).build();
        searchRecyclerView.addItemDecoration(searchItemDecoration);
        searchAdapter = new RecruitSearchEnterpriseAdapter(context);
        searchRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this::onSearchItemClick);
        searchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires only when the last visible position equals itemCount - 5
                // exactly. For example, with 20 rows it fires when position 15 becomes the last
                // visible one. With fewer than 5 rows the target is negative and is never reached.
                int curVisibleItem = searchLayoutManager.findLastVisibleItemPosition();
                if (curVisibleItem < 0) {
                    return;
                }

                // searchLastVisible remembers the position that last triggered, so repeated
                // onScrolled callbacks at that same position don't issue the request again.
                if (searchLastVisible != curVisibleItem) {
                    // While inSearchList is false, the primary list never triggers paging, even if
                    // it still shows rows.
                    if (inSearchList && curVisibleItem == searchAdapter.getItemCount() - 5) {
                        searchLastVisible = curVisibleItem;
                        loadMoreSearch();
                    }
                }

            }
        });


        //列表
        listRecyclerView = findView(view,ViewIds.rv_list);
        listLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL,false);
        listRecyclerView.setLayoutManager(listLayoutManager);
        HorizontalDividerItemDecoration listItemDecoration = new HorizontalDividerItemDecoration.Builder(context).paint(
                PaintFactory.createStrokePaintFromRes(context, ColorResIds.divider,9)
        ).edgePaint(
                PaintFactory.createStrokePaintFromRes(context, ColorResIds.divider,9)
        ).showLastDivider(true).build();
        listRecyclerView.addItemDecoration(listItemDecoration);
        listAdapter = new RecruitListEnterpriseAdapter(context);
        listAdapter.setRecruiterHidden(true);
        listRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this::onListItemClick);
        listRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same trigger rule as the primary list (last visible == itemCount - 5), but
                // without checking inSearchList.
                int curVisibleItem = listLayoutManager.findLastVisibleItemPosition();
                if (curVisibleItem < 0) {
                    return;
                }

                if (listLastVisible != curVisibleItem) {
                    if (curVisibleItem == listAdapter.getItemCount() - 5) {
                        listLastVisible = curVisibleItem;
                        loadMoreList();
                    }
                }

            }
        });


        // This hint view is shown and hidden together with listRecyclerView, so it is visible
        // exactly when a follow-up page has been displayed.
        emptyView = findView(view,ViewIds.tv_list_hint);

        noMoreText = findView(view, ViewIds.tv_no_more);
        noMoreText.setVisibility(View.GONE);

    }


    /**
     * 列表点击事件
     */
    private void onSearchItemClick(int position, int code, RecruitEnterpriseResp recruitEnterpriseResp) {
        // Opens the clicked enterprise's URL through the base fragment's openUrl.
        openUrl(recruitEnterpriseResp.getUrl());
    }

    /**
     * 列表点击事件
     */
    private void onListItemClick(int position, int code, RecruitEnterpriseResp recruitEnterpriseResp) {
        openUrl(recruitEnterpriseResp.getUrl());
    }


    /**
     * Requests the primary adapter's current page with the filter's server params, or null when no
     * filters are set. A failure, null response, missing page info, negative total or empty list
     * all go to handleSearchFailure, so an empty page switches to the follow-up list. Only a
     * non-empty page reaches showPageResult, and inSearchList is set true first so that it lands
     * in the primary list.
     */
    private void requestSearchPage(){
        if(searchCall != null){
            searchCall.cancel();
        }

        searchCall = enterpriseApi.getCompanyList(
                searchAdapter.getPage(),
                filterParams==null?null:filterParams.getEnterpriseServerParamList(),
                        new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
                            @Override
                            public void onFail(ApiError error) {
                                handleSearchFailure();
                                return;
                            }

                            @Override
                            public void onSuccess(PageRecruitEnterpriseResp resp) {
                                if (resp == null) {
                                    handleSearchFailure();
                                    return;
                                }

                                PageInfoResp pageInfo=resp.getPageInfo();
                                if (pageInfo == null || pageInfo.getTotalCount()  < 0) {
                                    // 分页信息 -> 总数
                                    handleSearchFailure();
                                    return;
                                }

                                if (resp.getEnterpriseList() == null || resp.getEnterpriseList().isEmpty()) {
                                    handleSearchFailure();
                                    return;
                                }

                                inSearchList = true;
                                showPageResult(resp);


                            }
                        }
                );

    }

    /**
     * Same handling as requestSearchPage, but it also sends lat/lng. It uses the primary adapter's
     * page counter, so nearby and filtered results share one paging sequence.
     */
    private void requestNearbyPage() {
        if (nearbyCall != null) {
            nearbyCall.cancel();
        }

        nearbyCall = enterpriseApi.getNearbyCompanies(
                searchAdapter.getPage(),
                filterParams==null?null:filterParams.getEnterpriseServerParamList(),
                userAddress==null?"":userAddress.getLat(),
                userAddress==null?"":userAddress.getLng(),
                new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        handleSearchFailure();
                    }

                    @Override
                    public void onSuccess(PageRecruitEnterpriseResp resp) {
                        if (resp == null) {
                            handleSearchFailure();
                            return;
                        }

                        PageInfoResp pageInfo=resp.getPageInfo();
                        if (pageInfo == null || pageInfo.getTotalCount()  < 0) {
                            // 分页信息 -> 总数
                            handleSearchFailure();
                            return;
                        }

                        if (resp.getEnterpriseList() == null || resp.getEnterpriseList().isEmpty()) {
                            handleSearchFailure();
                            return;
                        }

                        inSearchList = true;
                        showPageResult(resp);


                    }
                }
        );
    }

    /**
     * Requests the follow-up list's current page for the ids held by the primary adapter; every
     * failure path goes to resetList. It doesn't touch inSearchList, so showPageResult puts the
     * rows in the follow-up list only when the flag is already false, as it is on every path
     * through switchToList.
     */
    private void requestListPage(){
        if(listCall != null){
            listCall.cancel();
        }

        listCall = enterpriseApi.getCompanyPage(
                listAdapter.getPage(),
                searchAdapter.getEnterpriseIds(),
                new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        resetList();
                        return;
                    }

                    @Override
                    public void onSuccess(PageRecruitEnterpriseResp resp) {
                        if (resp == null) {
                            resetList();
                            return;
                        }

                        PageInfoResp pageInfo=resp.getPageInfo();
                        if (pageInfo == null || pageInfo.getTotalCount()  < 0) {
                            // 分页信息 -> 总数
                            resetList();
                            return;
                        }

                        if (resp.getEnterpriseList() == null || resp.getEnterpriseList().isEmpty()) {
                            resetList();
                            return;
                        }

                        showPageResult(resp);
                    }
                }
        );
    }


    /**
     * Returns a new instance with an empty argument bundle.
     */
    public static RecruitSearchEnterpriseTabFragment newInstance(){
        RecruitSearchEnterpriseTabFragment pageFragment = new RecruitSearchEnterpriseTabFragment();
        Bundle args = new Bundle();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    /**
     * Restarts from the first page: clears the scroll markers and no-more state, and returns early
     * if either list has not been created.
     */
    private void resetAndLoad() {
        searchLastVisible = 0;
        listLastVisible = 0;
        noMoreText.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (searchRecyclerView == null) {
            return;
        }
        if (listRecyclerView == null) {
            return;
        }

        // Only listCall is cancelled here; the primary request cancels its own previous call when
        // it starts.
        if (listCall != null) {
            listCall.cancel();
        }
        emptyView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.GONE);
        searchAdapter.resetPaging();
        listAdapter.resetPaging();
        searchAdapter.setLoading();

        // The first request is nearby or filtered depending on useLocation at this moment.
        if (useLocation) {
            requestNearbyPage();
        } else {
            requestSearchPage();
        }
    }

    /**
     * Clearing the flag before resetSearch and switchToList makes later scrolls and load-more
     * calls target the follow-up list.
     */
    private void handleSearchFailure() {
        inSearchList = false;
        resetSearch();
        switchToList();
    }

    /**
     * Marks the load-more as failed while still allowing more data.
     */
    private void resetSearch() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        // Page 1 means nothing from the primary list is shown yet, so its content is replaced.
        // Later pages keep their earlier rows and pass null to appendEnterprises instead.
        if (searchAdapter.getPage() == 1) {
            searchAdapter.setEnterprises(null);
            noMoreText.setVisibility(View.GONE);
            return;
        }

        searchAdapter.appendEnterprises(null);
    }

    /**
     * Hides and clears the follow-up list, then requests its current page. That page is 1 after
     * resetAndLoad, because resetPaging runs there.
     */
    private void switchToList() {
        emptyView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.GONE);
        listAdapter.clearItems();

        requestListPage();
    }

    /**
     * The page number comes from the server's page info and falls back to the primary adapter's
     * page. hasMore is currentPage < totalPage. For example, current 2 of 3 gives true and the
     * next page is set to 3, while current 3 of 3 gives false. Page 1 replaces the rows and any
     * later page appends to them.
     */
    private void showPageResult(PageRecruitEnterpriseResp resp) {
        if (resp == null) {
            return;
        }

        PageInfoResp pageInfo = resp.getPageInfo();
        int curPageNum = searchAdapter.getPage();
        if (pageInfo != null) {
            curPageNum = pageInfo.getCurrentPage();
        }

        boolean hasMore = pageInfo != null && curPageNum < pageInfo.getTotalPage();
        if(inSearchList){
            emptyView.setVisibility(View.GONE);
            listRecyclerView.setVisibility(View.GONE);
            searchAdapter.setHasMore(hasMore);
            searchAdapter.updateEnterprises(curPageNum == 1, resp.getEnterpriseList());

            // Reads back the flag just set, then advances the primary counter to the next page.
            if (searchAdapter.isHasMore()) {
                searchAdapter.setPage(curPageNum + 1);
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(true);
                }
                noMoreText.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                // When the primary results are exhausted, it switches to the follow-up list right
                // away, so that list starts loading after the last primary page.
                inSearchList = false;
                switchToList();
            }
        }else{
            emptyView.setVisibility(View.VISIBLE);
            listRecyclerView.setVisibility(View.VISIBLE);
            listAdapter.setLoadingMore(hasMore);
            listAdapter.updateData(curPageNum == 1, resp.getEnterpriseList());

            if (listAdapter.isLoadingMore()) {
                listAdapter.setPage(curPageNum + 1);
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(true);
                }
                noMoreText.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                noMoreText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Follow-up failure. On page 1 the follow-up list stays hidden, load-more ends for good, and
     * noMoreText appears only if the primary list has rows. On later pages, null is passed to
     * appendItems and load-more is marked failed but can be retried.
     */
    private void resetList() {
        if (listAdapter.getPage() == 1) {
            emptyView.setVisibility(View.GONE);
            listRecyclerView.setVisibility(View.GONE);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            noMoreText.setVisibility(searchAdapter.getEnterprises().isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }

        listAdapter.appendItems(null);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Reports the active list's has-more flag, or false when its adapter has not been created yet.
     */
    public boolean canLoadMore() {
        return inSearchList ? (searchAdapter != null && searchAdapter.isHasMore())
                : (listAdapter != null && listAdapter.isLoadingMore());
    }

    /**
     * Routes load-more to whichever list inSearchList selects.
     */
    public void loadMore() {
        if (inSearchList) {
            loadMoreSearch();
        } else {
            loadMoreList();
        }
    }

    /**
     * The adapter's page was already advanced by showPageResult, so this requests the next page.
     * When there is nothing more, it shows the no-more state without any request.
     */
    public void loadMoreSearch() {
        if (searchAdapter.isHasMore()) {
            if (noMoreText != null) {
                noMoreText.setVisibility(View.GONE);
            }
            if (useLocation) {
                requestNearbyPage();
            } else {
                requestSearchPage();
            }
            return;
        }

        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (noMoreText != null) {
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as loadMoreSearch for the follow-up list, using its own has-more flag and page counter.
     */
    public void loadMoreList() {
        if (listAdapter.isLoadingMore()) {
            if (noMoreText != null) {
                noMoreText.setVisibility(View.GONE);
            }
            requestListPage();
            return;
        }

        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (noMoreText != null) {
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads through onReloadData. The refresh indicator is finished as soon as the request is
     * issued, not when its response arrives.
     */
    public void refreshData() {
        onReloadData();
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Does the same reset as resetAndLoad without cancelling or requesting, and every step is
     * null-guarded so it can run before the views exist.
     */
    public void resetViews() {
        searchLastVisible = 0;
        listLastVisible = 0;
        if (noMoreText != null) {
            noMoreText.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (emptyView != null && listRecyclerView != null) {
            emptyView.setVisibility(View.GONE);
            listRecyclerView.setVisibility(View.GONE);
        }
        if (searchAdapter == null || listAdapter == null) {
            return;
        }
        searchAdapter.resetPaging();
        listAdapter.resetPaging();
        searchAdapter.setLoading();
    }

    public void setUseLocation(boolean useLocation) {
        this.useLocation = useLocation;
    }

    /**
     * Read at each primary request; null sends no filter param list.
     */
    public void setFilterParams(RecruitFilterParams params) {
        filterParams = params;
    }

    public void setRefreshLayout(SmartRefreshLayout layout) {
        refreshLayout = layout;
    }

    public void setUserAddress(UserTakeoutAddressResp address) {
        userAddress = address;
    }



    /**
     * Position that last triggered load-more for each list. Resetting it to 0 on reload lets the
     * same position trigger again.
     */
    private int searchLastVisible = 0;
    private int listLastVisible = 0;

    private RecruitFilterParams filterParams;


    /**
     * Builds a new repository from the cached context on each reload, then restarts loading.
     */
    @Override
    protected void onReloadData() {
        enterpriseApi = new RecruitRepository(context);
        resetAndLoad();

    }



    /**
     * Turns off the base fragment's refresh on reconnect. The context cached here is used by
     * onCreateView and initViews.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the cached context rather than the supplied inflater.
        return LayoutInflater.from(context).inflate(IdResIds.fragment_recruit_search_enterprise_tab,container,false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

    }

    /**
     * Applies the stored site config texts to noMoreText and both adapters; nothing changes when
     * no config is stored.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if(siteConfig==null)
            return;


        noMoreText.setText(siteConfig.getTextNoMore());
        searchAdapter.applySiteConfig(siteConfig);
        listAdapter.setSiteConfig(siteConfig);
    }



    /**
     * The order matters: the views and adapters must exist before site texts are applied and
     * before refreshData starts the requests that use them.
     */
    @Override
    public void setupView(View view) {
        initViews(view);
        onReloadView();
        refreshData();
    }





}

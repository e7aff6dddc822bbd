/*
 * Shows one paged list of tuan commodities for a single tab type, loaded through a
 * RecommendDataSource that the parent HomeEFragment supplies along with the shared
 * SmartRefreshLayout. setupView builds the views and starts the first request; the type-1 tab
 * calls it on view creation, the others wait for the parent. Each response updates page and
 * hasMore, which drive the parent's load-more dispatch and canLoadMore, and reload returns to page
 * 1. Item clicks open their link through the parent.
 */
package cn.calsaza.uikit.ui.home;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecTuanInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.home.adapter.HomeETuanAdapter;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.data.remote.RecommendDataSource;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.LanguageStorage;
import app.util.LocationStorage;

public class HomeETuanTabFragment extends BaseTabFragment {

    /**
     * Tab types in pager order; only the type at index 0 sets itself up in onViewCreated.
     */
    public static final int[] TUAN_TYPES = new int[]{1, 2, 3, 4};

    private Context context;
    private RecommendDataSource repo;
    private HomeETuanAdapter adapter;
    private HomeEFragment parentFragment;
    /**
     * Shared with the parent and the sibling tabs; this fragment finishes load-more on it and
     * clears its no-more flag.
     */
    private SmartRefreshLayout refreshLayout;

    private ImageView emptyImage;
    private TextView noMoreText;
    private RecyclerView recyclerView;

    /**
     * 分类id
     */
    private int tuanType = 1;
    /**
     * 是否因列表滚动暂停了图片加载
     */
    private boolean resumedFromScroll = false;

    /**
     * 当前请求的分页
     */
    private int page = 1;
    /**
     * 是否还有更多
     */
    private boolean hasMore = false;

    /**
     * 缓存经纬度
     */
    private String cityId;
    /**
     * Refreshed before every request from the stored longitude text, as cityId is from the
     * latitude text.
     */
    private String regionCode;

    /**
     * 排序方式
     */
    private int sortType = 0;


    /**
     * Takes page from the server's current page, and hasMore is true only when that is below the
     * total page count. Page 1 replaces the list and later pages append. For example, currentPage
     * 2 of totalPage 3 appends and advances page to 3 for the next loadMore, and currentPage 3
     * then ends with the no-more text. A missing page info keeps page and sets hasMore false.
     */
    private void onPageLoaded(PageRecTuanInfoResp resp) {
        if (resp == null) {
            return;
        }
        PageInfoResp pageInfoResp = resp.getPageInfo();
        page = pageInfoResp == null ? page : pageInfoResp.getCurrentPage();
        hasMore = pageInfoResp != null && page < pageInfoResp.getTotalPage();
        if (page == 1) {
            fillList(true, resp.getCommodityList());
        }
        else {
            fillList(false, resp.getCommodityList());
        }
        if (hasMore) {
            page++;
            refreshLayout.finishLoadMore(true);
            // 更新"无更多"提示可见性：存在更多数据时隐藏
            noMoreText.setVisibility(View.GONE);
        }
        else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            // 更新"无更多"提示可见性：没有更多数据时显示
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only while the empty image is visible, swapping it for the list; fillList calls it only
     * when refreshing.
     */
    private void hideEmpty() {
        if (emptyImage == null) {
            return;
        }
        if (View.GONE == emptyImage.getVisibility()) {
            return;
        }
        emptyImage.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    private void initViews(View view) {
        emptyImage = view.findViewById(ViewIds.tuanEmptyImage);
        emptyImage.setVisibility(View.VISIBLE);

        noMoreText = view.findViewById(ViewIds.tuanNoMoreText);
        noMoreText.setVisibility(View.GONE);

        recyclerView = view.findViewById(ViewIds.tuanList);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Pauses Glide image requests while the list is dragged or settling, and resumes them on
        // idle only if a scroll paused them.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState){
                    resumedFromScroll = true;
                    Glide.with(context).pauseRequests();
                }
                else if(RecyclerView.SCROLL_STATE_IDLE == newState){
                    if(resumedFromScroll){
                        Glide.with(context).resumeRequests();
                    }
                    resumedFromScroll = false;
                }
            }
        });

        adapter = new HomeETuanAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((index, id, link) -> {
            onItemClick(index, id, link);
        });
    }

    private void onItemClick(int index, int tuanId, String url) {
        if (parentFragment != null) {
            parentFragment.openUrl(url);
        }
    }

    /**
     * refresh true replaces the adapter items and hides the empty image; false appends to the
     * current items.
     */
    private void fillList(boolean refresh, List<TuanCommodityItemResp> list) {
        if (refresh) {
            hideEmpty();
            adapter.setItems(list);
        }
        else {
            adapter.appendItems(list);
        }
    }

    private void requestData() {
        cityId = LocationStorage.getLatitudeText(context);
        regionCode = LocationStorage.getLongitudeText(context);
        // Maps tab type to the server sort value: 2 gives 1, 3 gives 5, 4 gives 6, and any other
        // type gives 0.
        switch (tuanType) {
            case 2:
                sortType = 1;
                break;
            case 3:
                sortType = 5;
                break;
            case 4:
                sortType = 6;
                break;
            default:
                sortType = 0;
                break;
        }
        repo.loadRecTuanInfo(page, sortType, regionCode, cityId, new ResultCallback<PageRecTuanInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(PageRecTuanInfoResp resp) {
                onPageLoaded(resp);
            }
        });
    }

    /**
     * The tab type travels in the arguments under this key, and onCreate reads it back with a
     * default of 1.
     */
    public static HomeETuanTabFragment newInstance(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("HomeETuanTabFragment.tuanType", tab);
        HomeETuanTabFragment fragment = new HomeETuanTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Re-arms load-more, hides the no-more text and restarts from page 1; noMoreText is touched
     * only when a refresh layout is set.
     */
    private void refreshList() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            // 隐藏"无更多"提示
            noMoreText.setVisibility(View.GONE);
        }
        resetPaging();
        requestData();
    }

    private void resetPaging() {
        page = 1;
        hasMore = false;
    }

    /**
     * Marks the load-more as failed. On page 1 it refreshes the list with null items; on later
     * pages it appends null, with page left unchanged so the next loadMore asks for the same page
     * again.
     */
    private void onLoadFailed() {
        refreshLayout.finishLoadMore(false);
        if (page == 1) {
            // 更新列表为无数据状态
            fillList(true, null);
        }
        else {
            fillList(false, null);
        }
    }

    /**
     * Requests the page that onPageLoaded already advanced to; with nothing more, it only shows
     * the no-more state.
     */
    public void loadMore() {
        if (hasMore) {
            // 加载更多数据前隐藏"无更多"提示
            if (noMoreText != null) {
                noMoreText.setVisibility(View.GONE);
            }
            requestData();
        }
        else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            // 更新"无更多"提示可见性
            if (noMoreText != null) {
                noMoreText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void reload() {
        resetPaging();
        refreshList();
    }

    /**
     * Restores the state initViews starts with (empty image shown, list and no-more text hidden),
     * used on tabs that are not visible during a city change.
     */
    public void onTabHidden() {
        if (emptyImage != null) {
            emptyImage.setVisibility(View.VISIBLE);
        }
        if (noMoreText != null) {
            noMoreText.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setRepo(RecommendDataSource repo) {
        this.repo = repo;
    }

    /**
     * Read by the parent when the pager settles, to set the shared footer's no-more state.
     */
    boolean canLoadMore() {
        return hasMore;
    }

    void setParentFragment(HomeEFragment parent) {
        parentFragment = parent;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Needs adapter and noMoreText, so it must run after initViews, as setupView orders it; a
     * missing site config leaves the texts unchanged.
     */
    @Override
    protected void onReloadView() {
        TextSiteConfigResp textConfig = LanguageStorage.getSiteConfig(context);
        if (textConfig == null) {
            return;
        }
        adapter.setNoDataText(textConfig);
        noMoreText.setText(textConfig.getTextNoMore());
    }

    @Override
    protected void onReloadData() {
        refreshList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        context = getContext();
        Bundle bundle = getArguments();
        // Falls back to type 1 when no arguments were set.
        tuanType = bundle != null ? bundle.getInt("HomeETuanTabFragment.tuanType", 1) : 1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentHomeETuanTab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first tab type starts loading here; the others are set up by the parent when
        // the pager first settles on them.
        if (TUAN_TYPES[0] == tuanType) {
            setupView(view);
        }
    }

    @Override
    public void setupView(View view) {
        // Views must exist before onReloadView sets texts on the adapter and before onReloadData's
        // response fills the list.
        initViews(view);
        // 请求 UI 内容
        onReloadView();
        // 请求数据
        onReloadData();
    }
}

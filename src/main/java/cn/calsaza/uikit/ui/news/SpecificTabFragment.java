/*
 * Shows a paged list of news special items under an image banner, inside a pull-to-refresh layout,
 * and mixes native express ads into the list. After setup wires the views and applies the text
 * config, loadData starts three independent requests: ad config, banners and the current news
 * page. Each page result goes from requestNews into handleNewsPage, which maps it to
 * NewsSpecificInfo, hands it to the adapter, records through adapter.setLoading whether another
 * page exists, advances the adapter page and may request one ad. Paging starts from the refresh
 * layout's load-more gesture or from scrolling five items from the end. The refreshing and
 * loadingMore flags are shared with the async callbacks and reset in both outcomes.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NewsSpecificResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsSpecificResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.NewsSpecificInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsSpecificAdapter;
import cn.calsaza.uikit.ui.news.widget.NewsAutoBannerLayout;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;

import java.util.ArrayList;
import java.util.List;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import handler.WeakHandler;

import app.util.LanguageStorage;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

/**
 * Tab fragment whose adapter holds both the paging state (current page, whether more pages exist)
 * and the list contents, so most steps read or update the adapter rather than fields here.
 */
public class SpecificTabFragment extends BaseTabFragment {

    private NewsSpecificAdapter adapter;
    /**
     * Created once in onCreate on the main looper; its message callbacks are cleared on pause and
     * it is dropped on destroy.
     */
    private FragmentHandler handler = null;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    /**
     * Last visible position that already triggered loadMore from scrolling; it stops repeated
     * scroll events at the same position from requesting again, and reload sets it back to 0.
     */
    private int lastTriggerPosition = 0;
    private NewsAutoBannerLayout bannerLayout;
    /**
     * True from a pull-to-refresh until the next news response or failure; while set, reload keeps
     * the existing items instead of clearing them.
     */
    private boolean refreshing = false;
    /**
     * True while a load-more request is in flight, so a second loadMore from the gesture and the
     * scroll listener together does not send a duplicate request.
     */
    private boolean loadingMore = false;
    private String cityId;
    private NewsRepository newsModel;

    private NativeExpressAD nativeExpressAd;
    private AppDataRepository gdtAdModel;

    private Context context;


    /**
     * Order matters: applySiteConfig dereferences adapter, which only exists after initViews, and
     * loadData's callbacks use the views created there.
     */
    @Override
    public void setupView(View view) {
        initViews(view);
        applySiteConfig();
        loadData();
    }

    /**
     * The three requests are independent, so the ad object may not exist yet when the first news
     * page arrives; in that case no ad is requested for that page.
     */
    @Override
    protected void loadData() {
        loadAdInfo();
        loadBanners(cityId);
        reload();
    }

    /**
     * Arguments are an empty bundle; the fragment reads its city id from SiteCityUtils instead.
     */
    public static SpecificTabFragment newInstance() {

        Bundle args = new Bundle();

        SpecificTabFragment fragment = new SpecificTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored context is reused for the repositories, the inflater, the layout manager, the
        // adapter and ad creation.
        context = getContext();
        gdtAdModel = new AppDataRepository(context);
        newsModel = new NewsRepository(context);
        // The city id is read once here. Refreshes and banner loads keep using this value for
        // the fragment's lifetime.
        cityId = SiteCityUtils.getCityId(context);
        if (handler == null) {
            handler = new FragmentHandler(Looper.getMainLooper(), this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the stored context rather than the supplied inflater, without attaching to
        // the container.
        return LayoutInflater.from(context).inflate(LayoutIds.fragment_specific_tab, container, false);
    }


    /**
     * Clears pending banner and handler messages and the adapter's ads so no queued callback runs
     * against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerLayout != null) {
            bannerLayout.getBannerHandler().removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (adapter != null) {
            adapter.clearAds();
        }
    }


    /**
     * Stops banner auto-scroll by removing its handler messages; onResume restarts it with
     * startAutoPlay.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopBannerAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    private void initViews(View view) {
        loadingFooter = findView(view, ViewIds.loading_footer);
        refreshLayout = view.findViewById(ViewIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
             }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before reload so reload keeps the current items on screen while the first
                // page is fetched again.
                refreshing = true;
                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                reload();
            }
        });
        bannerLayout = view.findViewById(ViewIds.banner_layout);
        bannerLayout.setOnClickBannerListener(this::openUrl);
        recyclerView = view.findViewById(ViewIds.recycler_view);
        // Vertical, not reversed; the scroll listener reads findLastVisibleItemPosition from this
        // same manager.
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsSpecificAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this::onItemClick);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative position means nothing is laid out yet, so there is nothing to
                // compare against.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) {
                    return;
                }

                // Fires when the last visible item is exactly five from the end, e.g. with 25
                // items at position 20; scrolling past it without landing on 20 does not trigger,
                // leaving the load-more gesture as the fallback.
                if (lastTriggerPosition != lastPosition &&
                        lastPosition == adapter.getItemCount() - 5) {
                    lastTriggerPosition = lastPosition;
                    loadMore();
                }
            }
        });
    }

    /**
     * Action codes come from the adapter's click listener, and the item's type depends on the
     * code: a String url for 102 and a NewsSpecificInfo for 101. Other codes are ignored.
     */
    private void onItemClick(int position, int action, Object item) {
        if (item == null) {
            return;
        }
        // 102: a news article url, 101: a news special item
        switch (action) {
            case 102: {
                NewsDetailActivity.open(getActivity(), (String) item);
                break;
            }
            case 101: {
                NewsSpecificInfo info = (NewsSpecificInfo) item;
                NewsSpecificDetailActivity.open(getActivity(), info.getId());
                break;
            }

        }
    }


    private void reload() {
        // Lets the first-page scroll trigger fire again after the list is rebuilt.
        lastTriggerPosition = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
            loadingFooter.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            // reset and clearAds run before requestNews, so the request reads the adapter's page
            // after reset.
            adapter.reset();
            adapter.clearAds();
            //刷新的时候，不要清除已有的数据
            if (!refreshing) {
                adapter.clearAll();
            }
        }
        requestNews();
    }

    /**
     * adapter.isLoading() is the has-next-page flag set in handleNewsPage, not an in-progress
     * flag; when false, the footer and refresh layout are switched to no-more-data and nothing is
     * requested.
     */
    public void loadMore() {
        if (adapter.isLoading()) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            loadingFooter.setNoMoreData(false);
            requestNews();
        } else {
            loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Requests the adapter's current page for the fixed city id; both callbacks clear refreshing
     * and loadingMore and finish the refresh animation before anything else.
     */
    private void requestNews() {
        newsModel.getPageNewsSpecificById(adapter.getPage(), cityId, new ResultCallback<PageNewsSpecificResp, ApiError>() {
            @Override
            public void onSuccess(PageNewsSpecificResp r) {
                refreshing = false;
                loadingMore = false;
                refreshLayout.finishRefresh();
                if (r == null) {
                    showEmpty();
                    return;
                }
                PageInfoResp pageInfo = r.getPageInfo();
                // A null page info or negative total count is treated like an empty page, as is a
                // null or empty item list below.
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    showEmpty();
                    return;
                }
                if (r.getSpecificRespList() == null || r.getSpecificRespList().isEmpty()) {
                    showEmpty();
                    return;
                }
                handleNewsPage(r);
            }

            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                loadingMore = false;
                refreshLayout.finishRefresh();
                showEmpty();
            }
        });
    }

    /**
     * For example, page info with current page 2 and total 3 gives hasNextPage true, so the
     * adapter moves to page 3; with current page 3 of 3 the list ends with a no-more entry.
     */
    private void handleNewsPage(PageNewsSpecificResp response) {
        if (response == null) {
            return;
        }
        int currentPage;
        PageInfoResp pageInfo = response.getPageInfo();
        // Without page info the adapter's own page is used, and hasNextPage is then always false,
        // so the list ends after this page.
        if (pageInfo == null) {
            currentPage = adapter.getPage();
        } else {
            currentPage = pageInfo.getCurrentPage();
        }
        boolean hasNextPage = pageInfo != null && currentPage < pageInfo.getTotalPage();

        adapter.setLoading(hasNextPage);
        List<NewsSpecificInfo> newsSpecificInfo = new ArrayList<>();
        // Copies each response item into the UI model; a missing nested article page becomes an
        // empty list so later code never sees null for it.
        for (NewsSpecificResp item : response.getSpecificRespList()) {
            NewsSpecificInfo temp = new NewsSpecificInfo();
            temp.setId(item.getId());
            temp.setTypename(item.getTypename());
            temp.setDescription(item.getDescription());
            temp.setViewNum(item.getViewNum());
            temp.setPublishDate(item.getPublishDate());
            temp.setImage(item.getImage());
            temp.setUrl(item.getUrl());
            //对内部的新闻特写进行处理
            if (item.getPageNewsSpecificArticleResp() == null) {
                temp.setMulSpecificItemList(new ArrayList<>());
            } else {
                temp.setMulSpecificItemList(item.getPageNewsSpecificArticleResp().getSpecificArticleRespList());
            }
            newsSpecificInfo.add(temp);
        }
        // The first argument is true only for page 1, letting the adapter treat the first page
        // differently from appended ones.
        adapter.updateItems(adapter.getPage() == 1, newsSpecificInfo);

        if (adapter.isLoading()) {
            if (nativeExpressAd != null) {
                adapter.refreshAds();
                nativeExpressAd.loadAD(1);
            }
            // Advances from the server's current page, not the adapter's, so the next request
            // follows what the server reported.
            adapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            // On the last page one ad is requested only when it has at least five items.
            if (newsSpecificInfo.size() >= 5 && nativeExpressAd != null) {
                adapter.refreshAds();
                nativeExpressAd.loadAD(1);
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            // Marks the end of the list in the adapter itself, besides the footer and refresh
            // layout states set above.
            adapter.addNoMore();
        }
    }

    /**
     * Called on failure or empty data. On page 1 the list is replaced with nothing and the footer
     * hidden; on later pages appendItems gets null and the items already shown stay.
     */
    private void showEmpty() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter.getPage() == 1) {
            adapter.replaceItems(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            adapter.appendItems(null);
        }
    }

    /**
     * 加载轮播图箭片
     */
    private void loadBanners(String cityId) {
        // An empty or null result hides the banner; a failure leaves the banner as it was.
        newsModel.getImageAds(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> response) {
                if(response == null || response.isEmpty()){
                    bannerLayout.setVisibility(View.GONE);
                }else{
                    List<Banner> temp = new ArrayList<>();
                    for(ImageAdResp item: response){
                        temp.add(new Banner(item.getImgUrl(),item.getLink(),item.getTitle(),item.isShowAdvTag(),item.getAdvMarkPosition()));
                    }
                    bannerLayout.setBanners(temp);
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    private void stopBannerAutoScroll() {
        if (bannerLayout != null) {
            bannerLayout.getBannerHandler().removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only the app id is fetched here; the ad itself is requested later from handleNewsPage once a
     * news page arrives.
     */
    private void loadAdInfo() {
        gdtAdModel.loadNewsFeedAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String appId) {
                loadNativeAd(appId);
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i("gdtAdInfoModel get failed, error:" + error.getMessage());
            }
        });
    }

    /**
     * load native ad
     *
     * @param appId
     */
    public void loadNativeAd(String appId) {
        // The ad object is created once; later calls with any app id are ignored while it exists.
        if (nativeExpressAd == null) {
            nativeExpressAd = NativeAdFactory.createAd(context, appId, new NativeAdCallback() {

                @Override
                public void onAdLoaded(NativeExpressADView adView) {
                    // The adapter may be null if the callback arrives before initViews has run.
                    if (adapter == null) {
                        return;
                    }
                    adapter.attachAd(adView);
                    // When no next page exists, the no-more entry is added again after the ad is
                    // attached.
                    if (!adapter.isLoading()) {
                        adapter.addNoMore();
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView adView) {
                    if (adapter == null) {
                        return;
                    }
                    adapter.detachAd(adView);
                }
            });
        }
    }

    /**
     * Without a stored site config the adapter keeps its default texts.
     */
    @Override
    protected void applySiteConfig() {
        TextSiteConfigResp resp = LanguageStorage.getSiteConfig(context);
        if(resp == null){
            return;
        }
        this.adapter.applyTextConfig(resp);
    }

    /**
     * Holds the fragment through WeakHandler and runs on the main looper; its handleMessage takes
     * no action for any message.
     */
    static class FragmentHandler extends WeakHandler<SpecificTabFragment> {

        FragmentHandler(Looper looper, SpecificTabFragment reference) {
            super(looper, reference);
        }

        @Override
        protected void handleMessage(SpecificTabFragment reference, Message msg) {

        }
    }
}

/*
 * Drives a news recommendation tab that loads banners, headline news, topic specials, a feed ad
 * slot and recommended media, then pages a news feed into two stacked lists inside a consecutive
 * scroll view. Loading starts in setupView, on pull-to-refresh or on a force-reload event, each of
 * which goes through reloadAll. The headline request is effectively first because its ids are sent
 * with every page request and both of its callbacks call resetList, which starts paging. The first
 * page fills newsAdapter; once its last row shows and more pages exist, later pages go to
 * moreAdapter, driven by scroll position or pull-up load-more. The flags topLoaded, loadingMore
 * and requestingPage, plus the page counter kept in moreAdapter, coordinate these asynchronous
 * callbacks.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.content.Context;
import android.net.Uri;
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
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.NewsMediaResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsSpecificResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import cn.calsaza.uikit.ui.news.widget.NewsAutoBannerLayout;
import cn.calsaza.uikit.ui.news.widget.NewsHomeTopLayout;
import cn.calsaza.uikit.ui.news.widget.NewsMultiSpecificLayout;
import cn.calsaza.uikit.ui.news.widget.NewsSearchView;
import cn.calsaza.uikit.ui.news.widget.RecommendMediasLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;

import app.util.LanguageStorage;
import app.util.SiteCityUtils;
import app.util.UserSessionManager;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import handler.WeakHandler;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ResultCallback;

/**
 * 新闻推荐子页
 */
public class TopNewsTabFragment extends BaseTabFragment {

    /**
     * Captured once in onCreate from getContext and reused for the repositories, layout managers,
     * adapters and ads; it is never read again from the fragment.
     */
    private Context context;
    /**
     * Replaced with a new instance on each force-reload event; callbacks from earlier requests
     * still write into this fragment's views.
     */
    private NewsRepository newsRepository;
    /**
     * Supplies the feed ad position id through loadNewsFeedAd and the search base URL through
     * getModuleUrl.
     */
    private AppDataRepository adInfoModel;

    private ConsecutiveScrollView scrollView;
    private NewsSearchView searchView;

    /**
     * Drives pull-to-refresh (reloadAll) and pull-up load-more (loadMore); loadNewsPage,
     * appendNewsPage and showEmpty close its refresh and load-more states.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the first page only; every later page goes to moreRecyclerView.
     */
    private GlideRecyclerView newsRecyclerView;
    /**
     * Made visible by the newsRecyclerView scroll listener once the first list is used up and more
     * pages exist; resetList hides it again.
     */
    private GlideRecyclerView moreRecyclerView;
    /**
     * Mirrors refreshLayout's no-more state and is hidden by showEmpty when the first page comes
     * back empty.
     */
    private LoadingFooter footer;

    private NewsAutoBannerLayout bannerLayout;
    private NewsHomeTopLayout topLayout;
    private NewsMultiSpecificLayout specificLayout;
    /**
     * Hidden on every reload and in resetList, and shown only after a first page that reports more
     * pages and a successful loadMedias call.
     */
    private RecommendMediasLayout mediasLayout;

    /**
     * newsAdapter keeps the first page; moreAdapter keeps later pages, the next page number, the
     * express ads and, through setLoading, whether more pages exist.
     */
    private NewsInfoAdapter newsAdapter, moreAdapter;
    private LinearLayoutManager newsLayoutManager, moreLayoutManager;

    /**
     * Created on the main looper in onCreate when still null, and set back to null in onDestroy.
     */
    private FragmentHandler handler = null;

    /**
     * Created once by initAd; while it is null, appendNewsPage requests no express ads.
     */
    private NativeExpressAD nativeAd;
    /**
     * Set through setMediaListener; onMediaClick forwards media clicks to it when it is present.
     */
    private MediaListener mediaListener;

    // 搜索地址
    private String searchBaseUrl;
    // 当前的 siteId
    private String siteId;
    // 当前用户的 id
    private String currentUserId;
    // 最后一次数据加载到的位置
    private int lastLoadedPosition = 0;

    // 头条的新闻 ID 列表
    private String topNewsIds;
    // 首页新闻列表是否加载过数据了
    private boolean topLoaded;

    // 记录是否正在加载 more 数据
    private boolean loadingMore;
    // 记录分页请求是否还未返回
    private boolean requestingPage;


    /**
     * Handler bound to this fragment through WeakHandler; handleMessage has no body, and its queue
     * is cleared in onPause and onDestroy.
     */
    static class FragmentHandler extends WeakHandler<TopNewsTabFragment> {

        FragmentHandler(Looper looper, TopNewsTabFragment referent) {
            super(looper, referent);
        }

        @Override
        protected void handleMessage(TopNewsTabFragment referent, Message msg) {

        }
    }

    /**
     * Sets the starting paging state; siteId and the other request inputs are filled later in
     * onCreate.
     */
    public TopNewsTabFragment() {
        handler = null;
        topNewsIds = "";
        topLoaded = false;
        loadingMore = false;
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from the arguments.
     */
    public static TopNewsTabFragment newInstance() {
        Bundle args = new Bundle();
        TopNewsTabFragment fragment = new TopNewsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 停止 banner 自动滚动
     */
    private void stopBanner() {
        // Removing all callbacks and messages from the banner's handler stops its pending
        // auto-scroll steps; onPause calls this and onResume restarts playback through
        // startBanner.
        if (bannerLayout != null) {
            bannerLayout.getBannerHandler().removeCallbacksAndMessages(null);
        }

    }

    /**
     * 加载 banner 数据
     */
    private void loadBanners(String siteId) {
        // Each ad becomes a Banner with image, link, title and ad-tag settings; a null or empty
        // list hides the banner, while a failure leaves it unchanged.
        newsRepository.getImageAdList(siteId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (result == null || result.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                } else {
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp tempInfo : result) {
                        banners.add(new Banner(tempInfo.getImgUrl(), tempInfo.getLink(), tempInfo.getTitle(),
                                tempInfo.isShowAdvTag(), tempInfo.getAdvMarkPosition()));
                    }
                    bannerLayout.setBanners(banners);
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 加载广告图选项
     */
    private void loadAdInfo() {
        // The result is the ad position id passed to initAd; a failure is only logged, so no
        // express ads appear until a later reload succeeds.
        adInfoModel.loadNewsFeedAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i("gdtAdInfoModel get failed, error:" + error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                initAd(result);
            }
        });
    }

    /**
     * 重置列表数据
     */
    private void resetList() {
        // Called from both loadTopNews callbacks, so the feed restarts only once topNewsIds is
        // known. Clearing topLoaded makes the next loadNewsPage take its page from newsAdapter and
        // makes showEmpty target the first list.
        lastLoadedPosition = 0; // 重置滚动的历史值
        topLoaded = false; // 重置默认值
        // Clearing loadingMore lets the newsRecyclerView scroll listener switch to
        // moreRecyclerView again.
        loadingMore = false;

        if (footer != null) {
            footer.setNoMoreData(false);
            footer.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        // 重置两个 adapter
        if (newsAdapter != null) {
            newsAdapter.reset();
        }
        if (moreAdapter != null) {
            moreAdapter.reset();
            // Express ads are dropped together with moreAdapter's pages, since onAdLoaded adds
            // them only to that adapter.
            moreAdapter.clearExpressAds();
        }

        if (mediasLayout != null)
            // 重置媒体信息，等待分页完成再加载
            mediasLayout.setVisibility(View.GONE);

        if (moreRecyclerView != null)
            moreRecyclerView.setVisibility(View.GONE);

        // Starts the first page; both adapters were reset just above, so the page number comes
        // from their reset state.
        loadNewsPage();
    }

    /**
     * 加载推荐媒体
     */
    private void loadMedias(String userId, String siteId) {
        // Called only by appendNewsPage after a first page that reports more pages; success shows
        // the media row and failure hides it.
        newsRepository.getNewsMediaList(userId, siteId, new ResultCallback<List<NewsMediaResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewsMediaResp> result) {
                mediasLayout.setMediaList(result);
                mediasLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(ApiError error) {
                mediasLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载专题推荐
     */
    private void loadSpecials(String siteId) {
        // The specials row is hidden on failure and when the response or its list is null or
        // empty, and shown only when there is something to bind.
        newsRepository.getPageNewsSpecific(siteId, new ResultCallback<PageNewsSpecificResp, ApiError>() {
            @Override
            public void onSuccess(PageNewsSpecificResp result) {
                if (result == null || result.getSpecificRespList() == null || result.getSpecificRespList().isEmpty()) {
                    specificLayout.setVisibility(View.GONE);
                } else {
                    specificLayout.bindSpecifics(result);
                    specificLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                specificLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载头条
     */
    private void loadTopNews(String siteId) {
        // Headline items are marked as top and bound to topLayout, and their ids become topNewsIds
        // for every page request. Both callbacks end with resetList, so the news feed always waits
        // for this request to finish.
        newsRepository.getNewsInfoList(siteId, new ResultCallback<List<NewsInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewsInfoResp> result) {
                if (result == null || result.isEmpty()) {
                    topNewsIds = "";
                    topLayout.setVisibility(View.GONE);
                } else {
                    List<NewsInfo> newsInfos = new ArrayList<>();
                    List<String> ids = new ArrayList<>();

                    for (NewsInfoResp tempInfo : result) {
                        NewsInfo newsInfo = new NewsInfo(tempInfo);
                        newsInfo.setTop(true);
                        newsInfos.add(newsInfo);
                        ids.add(tempInfo.getId());
                    }

                    topLayout.bindNews(newsInfos);
                    topLayout.setVisibility(View.VISIBLE);
                    // For ids a and b, deepToString gives "[a, b]" and removing the brackets
                    // leaves "a, b", a list separated by a comma and a space.
                    topNewsIds = ids.isEmpty() ? "" : Arrays.deepToString(ids.toArray()).replace("[", "").replace("]", "");
                }

                resetList();
            }

            @Override
            public void onFail(ApiError error) {
                topLayout.setVisibility(View.GONE);
                // With the ids cleared, the page request that resetList starts sends no headline
                // ids.
                topNewsIds = "";
                resetList();
            }
        });
    }

    /**
     * 初始化组件
     */
    private void initViews(View view) {
        // Must run before onReloadView and any loader, since those use the views and adapters
        // assigned here without null checks.
        footer = findView(view, ViewIds.loading_footer);

        scrollView = view.findViewById(ViewIds.scroll_view);
        // Any vertical scroll of the outer view hides the search keyboard.
        scrollView.setOnVerticalScrollChangeListener((view1, scrollX, scrollY, oldScrollY) -> onVerticalScroll(view1, scrollX, scrollY, oldScrollY));

        searchView = view.findViewById(ViewIds.search_view);
        searchView.setOnSearchViewClickListener(keywords -> onSearch(keywords));

        refreshLayout = view.findViewById(ViewIds.refresh_layout);
        // Pull-up goes to loadMore; pull-down first clears the no-more state so a feed that had
        // ended can page again, then reloads every section.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                footer.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                reloadAll();
            }
        });

        bannerLayout = view.findViewById(ViewIds.banner_layout);
        // A banner click passes the clicked value to openUrl.
        bannerLayout.setOnClickBannerListener(this::openUrl);

        topLayout = view.findViewById(ViewIds.top_layout);
        // Each header layout gets a reference to this fragment through setPossessFragment.
        topLayout.setPossessFragment(this);

        specificLayout = view.findViewById(ViewIds.specific_layout);
        specificLayout.setPossessFragment(this);

        mediasLayout = view.findViewById(ViewIds.medias_layout);
        mediasLayout.setPossessFragment(this);
        mediasLayout.setMediaListener(() -> onMediaClick());

        newsRecyclerView = findView(view, ViewIds.news_recycler_view);
        newsLayoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        newsRecyclerView.setLayoutManager(newsLayoutManager);
        RecyclerView.ItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.list_divider).build();
        newsRecyclerView.addItemDecoration(divider);

        newsAdapter = new NewsInfoAdapter(context);
        newsAdapter.setListener((position, viewType, t) -> onNewsItemAction(position, viewType, t));
        newsRecyclerView.setAdapter(newsAdapter);
        newsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 统一处理滚动事件
                int lastVisibleItemPos = newsLayoutManager.findLastVisibleItemPosition();

                // 基本参数检测
                if (lastVisibleItemPos < 0) return;

                // Paging switches from the top list to the second list only when the top list has
                // finished its first page, another page is known to exist, no switch is already
                // underway, and the last row of the top list is visible. The loadingMore flag is
                // set before the request so that further scroll events cannot start a second load;
                // resetList sets it back to false.
                if (!loadingMore && topLoaded && moreAdapter.isLoading()
                        && lastVisibleItemPos == newsAdapter.getItemCount() - 1) {

                    loadingMore = true;
                    moreRecyclerView.setVisibility(View.VISIBLE);
                    // With topLoaded now true, loadNewsPage takes its page from moreAdapter, which
                    // appendNewsPage already advanced to the next page.
                    loadNewsPage();
                }

            }
        });


        moreRecyclerView = findView(view, ViewIds.more_recycler_view);
        moreLayoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        moreRecyclerView.setLayoutManager(moreLayoutManager);
        divider = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.list_divider).build();
        moreRecyclerView.addItemDecoration(divider);

        moreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 统一处理滚动事件
                int lastVisibleItemPos = moreLayoutManager.findLastVisibleItemPosition();

                // 基本参数检测
                if (lastVisibleItemPos < 0) return;

                // Loads ahead when the fifth row from the end becomes the last visible row: with
                // 20 rows, reaching index 15 calls loadMore once. lastLoadedPosition blocks
                // repeats while index 15 stays last; only that exact index triggers this, and
                // pull-up load-more also calls loadMore.
                if (lastLoadedPosition != lastVisibleItemPos && lastVisibleItemPos == (moreAdapter.getItemCount() - 5)) {
                    lastLoadedPosition = lastVisibleItemPos;

                    loadMore();
                }
            }
        });
        // The listener above reads moreAdapter only when the list scrolls, which happens after
        // this assignment has run.
        moreAdapter = new NewsInfoAdapter(context);
        moreAdapter.setListener((position, viewType, t) -> onMoreItemAction(position, viewType, t));
        moreRecyclerView.setAdapter(moreAdapter);
    }

    /**
     * 上下滑动
     */
    private void onVerticalScroll(View view, int scrollX, int scrollY, int oldScrollY) {
        if (searchView != null) {
            searchView.hideKeyboard();
        }
    }

    /**
     * 点击搜索
     */
    private void onSearch(String keywords) {
        // The keywords are URL-encoded into the URL. searchBaseUrl stays null until
        // getModuleUrl succeeds in onReloadData.
        String url = searchBaseUrl + "/searchlist.html?keywords=" + Uri.encode(keywords);
        openUrl(url);
    }

    /**
     * 点击媒体发生的事件
     */
    private void onMediaClick() {
        if (mediaListener != null)
            mediaListener.onAction();
    }

    /**
     * action from newsAdapter
     */
    private void onNewsItemAction(int position, int viewType, Object t) {
        // position is not used; t is cast by viewType, a NewsInfo for 101 and a link string for
        // 102, and any other type does nothing.
        switch (viewType) {
            case 101: // 打开新闻详情
                NewsInfo news = (NewsInfo) t;
                // A null item is skipped instead of opening a detail page.
                if (news != null)
                    NewsDetailActivity.open(getActivity(), news.getId());
                break;
            case 102: // 打开链接
                openUrl((String) t);
                break;
        }
    }

    /**
     * action from moreAdapter
     */
    private void onMoreItemAction(int position, int viewType, Object t) {
        // Same handling as onNewsItemAction, applied to rows from the later pages.
        switch (viewType) {
            case 101: // 打开新闻详情
                NewsInfo news = (NewsInfo) t;
                if (news != null)
                    NewsDetailActivity.open(getActivity(), news.getId());
                break;
            case 102: // 打开链接
                openUrl((String) t);
                break;
        }
    }

    /**
     * 开始加载新闻分页数据
     */
    private void loadNewsPage() {
        // Before the first page has loaded, the page number comes from newsAdapter; after that it
        // comes from moreAdapter, which appendNewsPage sets to the next page.
        int page = !topLoaded ? newsAdapter.getPage() : moreAdapter.getPage();

        // requestingPage stays true until one of the callbacks runs; loadMore checks it so that a
        // second request is not started while one is pending.
        requestingPage = true;
        newsRepository.getPageNewsInfoByCategory(page, siteId, topNewsIds, new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageNewsInfoResp result) {
                requestingPage = false;
                // Ends any pull-to-refresh animation, whether or not this request came from one.
                refreshLayout.finishRefresh();
                if (result == null) {
                    showEmpty();
                } else {
                    PageInfoResp pageInfo = result.getPageInfo();
                    // A missing page info, a negative total count, or a null or empty list are all
                    // treated as empty.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0 || result.getInfoList() == null || result.getInfoList().isEmpty()) {
                        showEmpty();
                    } else {
                        // Only a non-empty result sets topLoaded, so after an empty first page
                        // later requests still use newsAdapter's page.
                        if (!topLoaded) topLoaded = true;
                        appendNewsPage(result);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                requestingPage = false;
                refreshLayout.finishRefresh();
                showEmpty();
            }
        });
    }


    /**
     * show 添加新闻分页
     */
    private void appendNewsPage(PageNewsInfoResp result) {

        if (result == null) return;

        PageInfoResp pageInfo = result.getPageInfo();

        // The target list is chosen from moreAdapter's page, not from topLoaded: page 1 fills
        // newsAdapter, and any other page is added to moreAdapter.
        int page = moreAdapter.getPage();
        // With currentPage 1 and totalPage 3, hasMore is true and moreAdapter's page becomes 2; at
        // currentPage 3 of 3, hasMore is false and the feed ends. Without page info, hasMore is
        // false.
        int currentPage = pageInfo == null ? page : pageInfo.getCurrentPage();
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        // Both adapters get the same flag; the scroll switch and loadMore read it back from
        // moreAdapter.
        newsAdapter.setLoading(hasMore);
        moreAdapter.setLoading(hasMore);

        List<NewsInfo> datas = new ArrayList<>();

        NewsInfo news;

        for (NewsInfoResp tempResp : result.getInfoList()) {

            // Null entries are skipped, so a page can add fewer rows than the server returned.
            if (tempResp == null) continue;

            news = new NewsInfo(tempResp);
            news.setTop(false);

            datas.add(news);
        }

        if (page == 1) {
            newsAdapter.setNews(true, datas);
        } else {
            moreAdapter.setNews(false, datas);
        }

        if (hasMore) {
            // Each page that has a following page refreshes the express ad slots and requests one
            // ad, which onAdLoaded adds to moreAdapter.
            if (nativeAd != null) {
                moreAdapter.refreshExpressAds();
                nativeAd.loadAD(1);
            }

            moreAdapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            footer.setNoMoreData(false);

            if (page == 1) {
                // Recommended media are loaded only after a first page that has a following page.
                loadMedias(currentUserId, siteId);
            }
        } else {

            // On the last page, an ad is requested only when that page produced at least five
            // items.
            if (datas.size() >= 5) {
                if (nativeAd != null) {
                    moreAdapter.refreshExpressAds();
                    nativeAd.loadAD(1);
                }
            }

            refreshLayout.finishLoadMoreWithNoMoreData();
            footer.setNoMoreData(true);

            if (page == 1) {
                // The end marker goes to whichever list received this last page.
                newsAdapter.addNoMore();
            } else {
                moreAdapter.addNoMore();
            }
        }
    }

    /**
     * show 显示 empty
     */
    private void showEmpty() {
        // Unlike the end-of-feed path, this closes load-more as unsuccessful and leaves no-more
        // unset, so a later pull-up can retry.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        // Before any page has loaded, the first list is cleared and the footer hidden; after that,
        // an empty or failed page calls moreAdapter.appendNews with null.
        if (!topLoaded) {
            newsAdapter.replaceNews(null);
            footer.setVisibility(View.GONE);
        } else {
            moreAdapter.appendNews(null);
        }
    }

    /**
     * 重新加载所有数据
     */
    private void reloadAll() {
        // The four requests are started in this order without waiting for each other; the news
        // feed itself starts only from loadTopNews's callbacks, through resetList.
        mediasLayout.setVisibility(View.GONE); // 隐藏推荐媒体
        // 1. 加载广告位
        loadAdInfo();

        // 2. 加载 banner
        loadBanners(siteId);

        // 3. 头条
        loadTopNews(siteId);

        // 4. 专题
        loadSpecials(siteId);
    }

    /**
     * 处理外推拉加载更多数据的回调
     */
    public void loadMore() {
        // Called from pull-up and from the moreRecyclerView scroll listener. When more pages
        // remain and no request is pending, it requests the next page; otherwise it shows the end
        // state.
        if (moreAdapter.isLoading()) {
            if (requestingPage) {
                // A pending request makes this call do nothing, so scroll and pull-up together
                // cannot request the same page twice.
                return;
            }
            footer.setNoMoreData(false);
            loadNewsPage();
        } else {
            footer.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext is read only here; all later code uses this saved value.
        context = getContext();
        newsRepository = new NewsRepository(context);
        adInfoModel = new AppDataRepository(context);

        if (handler == null) {
            handler = new FragmentHandler(Looper.getMainLooper(), this);
        }

        // siteId and currentUserId are assigned only here, so they keep these values for the
        // fragment's lifetime, across refreshes and force reloads.
        siteId = SiteCityUtils.getCityId(context);
        // The current user id is passed to loadMedias.
        currentUserId = UserSessionManager.getCurrentUserId(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with an inflater built from the saved context rather than the one passed in,
        // and does not attach the view to the container.
        return LayoutInflater.from(context).inflate(LayoutIds.fragment_top_news_tab, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the banner's callbacks, clears this fragment's handler and drops the express ads
        // from both adapters.
        if (bannerLayout != null) {
            bannerLayout.getBannerHandler().removeCallbacksAndMessages(null);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (newsAdapter != null)
            newsAdapter.clearExpressAds();

        if (moreAdapter != null)
            moreAdapter.clearExpressAds();
    }

    /**
     * EventBus delivers this on the main thread. It reapplies the text config, swaps in new
     * repository instances and reloads every section, but does not fetch the search URL again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
        newsRepository = new NewsRepository(context);
        adInfoModel = new AppDataRepository(context);
        reloadAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending handler work and banner auto-scroll stop while the fragment is paused; onResume
        // restarts only the banner.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        stopBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBanner();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    @Override
    protected void onReloadData() {
        // Fetches the search base URL that onSearch uses from the article module; a failure is
        // ignored.
        adInfoModel.getModuleUrl("article", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                searchBaseUrl = result;
            }

            @Override
            public void onFail(ApiError error) {

            }
        });

        // Content loading starts without waiting for the search URL to return.
        reloadAll();
    }

    @Override
    protected void onReloadView() {
        // Without a stored site config, no text is applied to the views.
        TextSiteConfigResp configResp = LanguageStorage.getSiteConfig(context);
        if (configResp == null) return;

        // 1. 搜索框
        searchView.setSearchHint(configResp.getTextSearchHint());

        // 2. 头条
        topLayout.applyTextConfig(configResp);

        // 3. 专题
        specificLayout.applyTextConfig(configResp);

        // 4. 媒体
        mediasLayout.bindSiteConfig(configResp);

        // 5. 两个 adapter 的 配置
        newsAdapter.setTextConfig(configResp);
        moreAdapter.setTextConfig(configResp);
    }

    /**
     * 再次启动 banner 自动滚动
     */
    private void startBanner() {
        if (bannerLayout != null) {
            // Resumes the banner auto-scroll that stopBanner removed in onPause.
            bannerLayout.startAutoPlay();
        }

    }


    @Override
    public void setupView(View view) {
        // Called from onViewCreated; runs view setup, then the text config, then data loading, in
        // that order.
        initViews(view);

        // 依赖于 initViews 中的布局
        onReloadView();

        onReloadData();
    }

    public void initAd(String posId) {
        // Only the first call creates the ad; later calls, even with a different position id,
        // leave it unchanged.
        if (nativeAd == null) {
            nativeAd = NativeAdFactory.createAd(context, posId, new NativeAdCallback() {

                @Override
                public void onAdLoaded(NativeExpressADView adInfo) {
                    if (moreAdapter != null) {
                        // A loaded ad is added to moreAdapter and a closed ad is removed from it;
                        // both callbacks check for a null adapter.
                        moreAdapter.addExpressAd(adInfo);
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView adView) {
                    if (moreAdapter != null) {
                        moreAdapter.removeExpressAd(adView);
                    }
                }
            });
        }
    }

    void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Sends name and imgUrl through requestString and reports the given position on success; on
     * failure the callback is not called. The callback type comes from app.callback2, not the
     * ResultCallback imported above.
     */
    public void fetchExtra(int position, String name, String imgUrl, app.callback2.ResultCallback<Integer> callback) {
        newsRepository.requestString(name, imgUrl, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onResult(position);
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Receives the media clicks that onMediaClick forwards.
     */
    interface MediaListener {
        void onAction();
    }
}

/*
 * Shows a paged, pull-to-refresh news list for one category, with native express ads placed among
 * the items. setupView builds the views, then onReloadData starts two independent requests: the ad
 * position lookup, which creates the ad loader once, and the first news page. Each page reply goes
 * through requestData into appendPage or onLoadFailed. Those two update the adapter's page counter
 * and has-more flag, the refresh layout and the footer. Further pages come from either the refresh
 * layout's load-more gesture or the scroll listener's preload, and both go through loadMore.
 */
package cn.calsaza.uikit.ui.news;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

public class OtherNewsTabFragment extends BaseTabFragment {
    /**
     * Bundle key under which newInstance stores the category id that onCreate reads back.
     */
    private static final String KEY_CATEGORY_ID = "cn.calsaza.uikit.ui.news.OtherNewsTabFragment.categoryId";

    private LinearLayoutManager layoutManager;
    private GlideRecyclerView recyclerView;
    private NewsInfoAdapter newsAdapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private AppDataRepository adInfoModel;

    /**
     * Last visible item position that already triggered a preload, so the scroll listener calls
     * loadMore once per position; refreshData resets it to 0.
     */
    private int lastLoadedPosition = 0;
    private NewsRepository newsModel;
    private String siteId;
    private Context context;
    private String categoryId;
    /**
     * True between a pull-to-refresh and its reply; while it is set, refreshData keeps the old
     * items on screen instead of clearing them.
     */
    private boolean isRefreshing = false;
    /**
     * Set while a page request is in flight so loadMore does not send a second one; both reply
     * branches clear it.
     */
    private boolean isRequestingPage = false;
    /**
     * Created at most once by initAd and null until the ad position arrives; appendPage skips its
     * ad reloads while this is null.
     */
    private NativeExpressAD nativeAd;

    public static OtherNewsTabFragment newInstance(String categoryId) {

        Bundle args = new Bundle();
        OtherNewsTabFragment fragment = new OtherNewsTabFragment();
        args.putString(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context and repositories are taken here, so the view and data methods below rely on
        // onCreate having run first.
        context = getContext();
        adInfoModel = new AppDataRepository(context);
        newsModel = new NewsRepository(context);
        siteId = SiteCityUtils.getCityId(context);

        Bundle args = getArguments();
        // A missing arguments bundle or key leaves the category as an empty string rather than
        // null.
        categoryId = args != null ? args.getString(KEY_CATEGORY_ID, "") : "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onCreate; attachToRoot is false because the fragment
        // machinery adds the returned view itself.
        return LayoutInflater
                .from(context)
                .inflate(LayoutIds.fragment_other_news_tab, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter exists only after setupView has run, so a fragment destroyed before that has
        // nothing to clear.
        if (newsAdapter != null) {
            newsAdapter.clearExpressAds();
        }
    }

    @Override
    protected void onReloadView() {
        TextSiteConfigResp textSiteConfigResp = LanguageStorage.getSiteConfig(context);

        // Without a stored site config the adapter keeps whatever text it already had.
        if (textSiteConfigResp == null) {
            return;
        }

        newsAdapter.setTextConfig(textSiteConfigResp);
    }

    @Override
    public void setupView(View v) {
        // initViews must come first because onReloadView and onReloadData both use the adapter and
        // layouts it creates.
        initViews(v);
        onReloadView();
        onReloadData();
    }

    private void loadAdConfig() {
        adInfoModel.loadNewsFeedAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String adPositionId) {
                initAd(adPositionId);
            }

            @Override
            public void onFail(ApiError e) {
                Logger.i("gdtAdInfoModel get failed, error:" + e.getMessage());
            }
        });
    }

    private void initViews(View v) {
        loadingFooter = findView(v, ViewIds.loading_footer);

        refreshLayout = findView(v, ViewIds.refresh_layout);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks the refresh so refreshData keeps the current items visible until the new
                // first page replaces them.
                isRefreshing = true;
                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);

                refreshData();
            }
        });

        recyclerView = findView(v, ViewIds.news_recycler_view);

        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.news_divider)
                .build();

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Preload check: with 20 items, loadMore runs when position 15 becomes the last
                // visible one, and lastLoadedPosition stops that position from firing again on
                // later scroll events. A negative position means nothing is laid out yet.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if (lastVisibleItem < 0) {
                    return;
                }

                //倒数第5项可见时预加载下一页
                if (lastLoadedPosition != lastVisibleItem) {
                    if (lastVisibleItem == newsAdapter.getItemCount() - 5) {
                        lastLoadedPosition = lastVisibleItem;
                        loadMore();
                    }
                }
            }
        });

        newsAdapter = new NewsInfoAdapter(context);
        newsAdapter.setListener(this::onItemEvent);

        recyclerView.setAdapter(newsAdapter);
    }

    /**
     * Type 101 carries a NewsInfo and opens its detail screen; type 102 carries a string that is
     * passed to openUrl.
     */
    private void onItemEvent(int position, int type, Object o) {
        switch (type) {
            case 101:
                NewsInfo newsInfo = (NewsInfo) o;
                if (newsInfo != null) {
                    NewsDetailActivity.open(getActivity(), newsInfo.getId());
                }
                break;
            case 102:
                openUrl((String) o);
                break;
        }
    }

    /**
     * 更多新闻
     */
    public void loadMore() {
        // The adapter's loading flag holds the has-more result set in appendPage, so false here
        // means the last page was already shown and the footer switches to its no-more state.
        if (newsAdapter.isLoading()) {
            if (isRequestingPage) {
                return;
            }
            loadingFooter.setNoMoreData(false);
            requestData();
        } else {
            loadingFooter.setNoMoreData(true);

            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void refreshData() {
        // Reset so the preload trigger works again from the top of the new list.
        lastLoadedPosition = 0;

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
            loadingFooter.setVisibility(View.VISIBLE);
        }

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (newsAdapter != null) {
            // Express ads are dropped on every refresh, but clearAll is skipped during
            // pull-to-refresh so the list does not go blank while waiting.
            newsAdapter.reset();
            newsAdapter.clearExpressAds();
            if (!isRefreshing) {
                newsAdapter.clearAll();
            }
        }

        requestData();
    }

    private void requestData() {
        isRequestingPage = true;
        // Requests whichever page the adapter's counter holds; appendPage advances the counter
        // after each successful page.
        newsModel.getPageNewsInfo(categoryId, siteId, newsAdapter.getPage(), new ResultCallback<PageNewsInfoResp, ApiError>() {

            @Override
            public void onSuccess(PageNewsInfoResp pageNewsInfoResp) {
                isRefreshing = false;
                isRequestingPage = false;

                refreshLayout.finishRefresh();

                // A null reply, missing page info, a negative total count or an empty list all
                // count as a failed load.
                if (pageNewsInfoResp == null) {
                    onLoadFailed();
                } else {
                    PageInfoResp pageInfoResp = pageNewsInfoResp.getPageInfo();
                    if (pageInfoResp == null || pageInfoResp.getTotalCount() < 0) {
                        onLoadFailed();
                    } else {
                        if (pageNewsInfoResp.getInfoList() == null || pageNewsInfoResp.getInfoList().isEmpty()) {
                            onLoadFailed();
                        } else {
                            appendPage(pageNewsInfoResp);
                        }
                    }
                }
            }

            @Override
            public void onFail(ApiError e) {
                isRefreshing = false;
                isRequestingPage = false;

                refreshLayout.finishRefresh();
                onLoadFailed();
            }
        });
    }

    private void appendPage(PageNewsInfoResp pageNewsInfoResp) {
        if (pageNewsInfoResp == null) {
            return;
        }

        PageInfoResp pageInfo = pageNewsInfoResp.getPageInfo();

        // requestData has already rejected a null pageInfo, but this fallback would keep the
        // adapter's own page number. Example: currentPage 2 of totalPage 5 gives hasMore true and
        // the counter becomes 3, while currentPage 5 of 5 gives hasMore false.
        int currentPage = pageInfo == null ? newsAdapter.getPage() : pageInfo.getCurrentPage();

        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        newsAdapter.setLoading(hasMore);

        List<NewsInfo> items = new ArrayList<>();
        for (NewsInfoResp item : pageNewsInfoResp.getInfoList()) {
            if (item == null) {
                continue;
            }

            NewsInfo newsInfo = new NewsInfo(item);

            //属于常规列表
            newsInfo.setTop(false);

            items.add(newsInfo);
        }

        // The first argument is true only when the adapter's counter is 1, that is, for the first
        // page after a refresh.
        newsAdapter.setNews(newsAdapter.getPage() == 1, items);

        if (newsAdapter.isLoading()) {
            // While more pages remain, one ad is requested for every page loaded, after the
            // adapter's express ad slots are refreshed.
            if (nativeAd != null) {
                newsAdapter.refreshExpressAds();
                nativeAd.loadAD(1);
            }

            newsAdapter.setPage(currentPage + 1);

            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            // On the last page an ad is requested only when that page carried at least 5 items.
            if (items.size() >= 5 && nativeAd != null) {
                newsAdapter.refreshExpressAds();
                nativeAd.loadAD(1);
            }

            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);

            newsAdapter.addNoMore();
        }
    }

    private void onLoadFailed() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        // On page 1 the list gets a null replacement and the footer is hidden; on later pages null
        // is appended, so the items already shown stay.
        if (newsAdapter.getPage() == 1) {
            newsAdapter.replaceNews(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            newsAdapter.appendNews(null);
        }
    }

    public void initAd(String adId) {
        // Later ad position replies, such as the one from each onReloadData, reuse the existing
        // loader.
        if (nativeAd != null) {
            return;
        }

        nativeAd = NativeAdFactory.createAd(context, adId, new NativeAdCallback() {
            @Override
            public void onAdLoaded(NativeExpressADView ad) {

                if (newsAdapter != null) {
                    newsAdapter.addExpressAd(ad);

                    // When the last page was already reached, addNoMore is called again after the
                    // ad is inserted.
                    if (!newsAdapter.isLoading()) {
                        newsAdapter.addNoMore();
                    }
                }
            }

            @Override
            public void onAdClosed(NativeExpressADView ad) {
                if (newsAdapter != null) {
                    newsAdapter.removeExpressAd(ad);
                }
            }
        });
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();
        // The ad lookup and the first page request run independently; if the ad position arrives
        // after the first page, the first ad loads only with the next appendPage.
        loadAdConfig();
        refreshData();
    }
}

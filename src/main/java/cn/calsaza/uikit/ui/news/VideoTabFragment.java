/*
 * Shows a paged, pull-to-refresh list of news items for the current city site, with optional
 * native express ads mixed in and inline video players. setupView builds the views and adapter,
 * applies the text config, then loadData fetches the ad configuration and starts the first page.
 * loadNews requests the adapter's current page: results go to appendNews, which maps the items,
 * moves the page on and sets the footer's no-more state, while failures and empty pages go to
 * handleLoadEmpty. Refresh resets paging, and load-more comes from the refresh layout or from
 * scrolling near the end, guarded by loadingMore.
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

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.jzvd.Jzvd;

import app.data.remote.AppDataRepository;
import app.data.remote.NewsRepository;

import app.util.LanguageStorage;
import app.util.SiteCityUtils;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class VideoTabFragment extends BaseTabFragment {

    private Context context;
    private RecyclerView recyclerView;
    private NewsInfoAdapter adapter;
    /**
     * Stays null until the ad configuration call succeeds, so ad loading in appendNews is skipped
     * before then.
     */
    private NativeExpressAD nativeAd;


    private LinearLayoutManager layoutManager;

    private AppDataRepository gdtAdInfoModel;
    private NewsRepository newsListModel;
    private String siteId;

    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    /**
     * Last visible position that triggered a scroll preload; it stops one position from calling
     * loadMore again on every scroll event and is reset to 0 by refreshData.
     */
    private int lastLoadedPosition = 0;

    /**
     * Set by pull-to-refresh and cleared in either loadNews callback; while set, refreshData keeps
     * the current rows instead of calling clearAll, so the list stays visible during the pull.
     */
    private boolean refreshing = false;

    /**
     * True while a load-more request is in flight, so a second trigger does not request the same
     * page again. It is cleared when either callback of loadNews arrives.
     */
    private boolean loadingMore = false;

    public static VideoTabFragment newInstance() {

        Bundle args = new Bundle();
        VideoTabFragment fragment = new VideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadNews() {

        // Requests whatever page the adapter currently holds; both callbacks clear the in-flight
        // flags and stop the refresh animation before looking at the result, so a failure never
        // leaves the list stuck loading.
        newsListModel.getPageNewsInfoByCategoryId(adapter.getPage(), siteId, new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                loadingMore = false;
                refreshLayout.finishRefresh();
                handleLoadEmpty();
            }

            @Override
            public void onSuccess(PageNewsInfoResp info) {
                refreshing = false;
                loadingMore = false;
                refreshLayout.finishRefresh();
                if (info == null) {
                    handleLoadEmpty();
                } else {
                    PageInfoResp pageInfo = info.getPageInfo();
                    // A negative total count is treated as no data; a zero count passes here and
                    // is then caught by the empty-list check below.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        handleLoadEmpty();
                    } else {
                        List<NewsInfoResp> newsInfoRespList = info.getInfoList();
                        if (newsInfoRespList == null || newsInfoRespList.isEmpty()) {
                            handleLoadEmpty();
                        } else {
                            appendNews(info);
                        }
                    }
                }
            }
        });
    }

    private void appendNews(PageNewsInfoResp info) {
        if (info == null) {
            return;
        }
        int nextPage;
        PageInfoResp pageInfo = info.getPageInfo();
        if (pageInfo == null) {
            // Without page info the adapter's own page is used, and canLoadMore below becomes
            // false.
            nextPage = adapter.getPage();
        } else {
            nextPage = pageInfo.getCurrentPage();
        }
        // Example: currentPage 2 with totalPage 3 gives true and the adapter moves to page 3;
        // currentPage 3 gives false and the no-more branch runs.
        boolean canLoadMore = pageInfo != null && nextPage < pageInfo.getTotalPage();
        adapter.setLoading(canLoadMore);
        List<NewsInfo> newsInfos = new ArrayList<>();
        for (NewsInfoResp newsInfoResp : info.getInfoList()) {
            if (newsInfoResp == null) {
                continue;
            }
            NewsInfo newsInfo = new NewsInfo(newsInfoResp);
            newsInfo.setTop(false);
            newsInfos.add(newsInfo);
        }
        // The flag is true only while the adapter is still on page 1, which is why setPage runs
        // after this call and not before.
        adapter.setNews(adapter.getPage() == 1, newsInfos);
        // Reads back the load-more state stored from canLoadMore above.
        if (adapter.isLoading()) {
            if (nativeAd != null) {
                adapter.refreshExpressAds();
                nativeAd.loadAD(1);
            }
            adapter.setPage(nextPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            // On the last page a new ad is requested only when at least 5 items arrived.
            if (newsInfos.size() >= 5) {
                if (nativeAd != null) {
                    adapter.refreshExpressAds();
                    nativeAd.loadAD(1);
                }
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            adapter.addNoMore();
        }

    }

    /**
     * Ends load-more as failed but clears the no-more flag, so the user can pull up again to retry
     * the same page.
     */
    private void handleLoadEmpty() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        // On the first page the list is replaced with null and the footer hidden; on later pages
        // null is appended instead.
        if (adapter.getPage() == 1) {
            adapter.replaceNews(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            adapter.appendNews(null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context for repositories, inflation and ads; siteId is read
        // once here, so a later city change is not seen by this instance.
        context = getActivity();
        gdtAdInfoModel = new AppDataRepository(context);
        newsListModel = new NewsRepository(context);
        siteId = SiteCityUtils.getCityId(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentVideoTab, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Ad views held by the adapter are cleared when the fragment is destroyed.
            adapter.clearExpressAds();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void setupView(View view) {
        initViews(view);
        applySiteConfig();
        // Order matters: initViews creates the adapter that applySiteConfig and loadData
        // dereference.
        loadData();
    }

    /**
     * Creates the ad object only once; a later successful config call with another position id is
     * ignored.
     */
    public void loadAd(String adPositionId) {
        if (nativeAd == null) {
            nativeAd = NativeAdFactory.createAd(context, adPositionId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView adView) {
                    if (adapter != null) {
                        adapter.addExpressAd(adView);
                        // When no further pages exist, addNoMore is called again after the ad row
                        // is added.
                        if (!adapter.isLoading()) {
                            adapter.addNoMore();
                        }
                    }

                }

                @Override
                public void onAdClosed(NativeExpressADView adView) {
                    if (adapter != null) {
                        adapter.removeExpressAd(adView);
                    }
                }
            });
        }
    }

    /**
     * Resets scroll preloading, the footer and the refresh layout's no-more state, then the
     * adapter's paging and ads, before loading page data again.
     */
    private void refreshData() {
        lastLoadedPosition = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
            loadingFooter.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.clearExpressAds();
            // A manual reload clears all rows; a pull-to-refresh keeps them until new data
            // arrives.
            if (!refreshing) {
                adapter.clearAll();
            }
        }
        loadNews();
    }

    public void loadMore() {
        // A true isLoading means the last response reported more pages.
        if (adapter.isLoading()) {
            // Both the scroll listener and the refresh layout call here, so this flag stops a
            // second request for the same page.
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            loadingFooter.setNoMoreData(false);
            loadNews();
        } else {
            loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    protected void applySiteConfig() {
        TextSiteConfigResp configResp = LanguageStorage.getSiteConfig(context);
        // Without a stored config the adapter keeps its default texts.
        if (configResp == null) {
            return;
        }
        adapter.setTextConfig(configResp);
    }

    @Override
    protected void loadData() {
        // The ad config and the first page are requested together; the list does not wait for the
        // ad call.
        loadAdConfig();
        refreshData();
    }

    private void loadAdConfig() {
        gdtAdInfoModel.loadNewsFeedAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError info) {
                // A failed ad config is only logged, and the list keeps working without ads.
                Logger.i("gdtAdInfoModel get failed, error:" + info.getErrorMessage());
            }

            @Override
            public void onSuccess(String adPositionId) {
                loadAd(adPositionId);
            }
        });
    }

    private void initViews(View view) {
        loadingFooter = findView(view, ViewIds.loadingFooter);
        refreshLayout = view.findViewById(ViewIds.refreshLayout);
        final VideoTabFragment fragment = this;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                fragment.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before refreshData so that it skips clearAll and leaves the old rows on
                // screen.
                fragment.refreshing = true;
                fragment.loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                fragment.refreshData();
            }
        });
        recyclerView = view.findViewById(ViewIds.recyclerView);
        //创建布局管理
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.newsDivider)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        //创建适配器
        adapter = new NewsInfoAdapter(context);
        adapter.setListener(this::onItemAction);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                                                             @Override
                                                             public void onChildViewAttachedToWindow(@NonNull View view) {
                                                             }

                                                             @Override
                                                             public void onChildViewDetachedFromWindow(@NonNull View view) {
                                                                 // Rows without a video player are ignored.
                                                                 Jzvd jzvd = view.findViewById(ViewIds.videoPlayer);
                                                                 if (jzvd == null) {
                                                                     return;
                                                                 }
                                                                 // Releases playback only when the detached row's
                                                                 // player holds the URL that is currently playing, so
                                                                 // scrolling other video rows away does not stop it.
                                                                 if (Jzvd.CURRENT_JZVD != null
                                                                         && jzvd.jzDataSource != null
                                                                         && Jzvd.CURRENT_JZVD.jzDataSource != null
                                                                         && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                                                                     // A video in fullscreen keeps playing even though
                                                                     // its row left the list.
                                                                     if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                                                                         Jzvd.releaseAllVideos();
                                                                     }
                                                                 }
                                                             }
                                                         }
        );
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No visible item gives -1, which is skipped.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) {
                    return;
                }
                if (lastLoadedPosition == lastPosition) {
                    return;
                }
                //倒数第5项可见时预加载下一页
                if (lastPosition == adapter.getItemCount() - 5) {
                    lastLoadedPosition = lastPosition;
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Action 102 carries a link and action 101 a NewsInfo. Other actions are ignored.
     */
    private void onItemAction(int position, int action, Object data) {
        switch (action) {
            case 102:
                // The data is cast to String for action 102, so the adapter must pass a link
                // there.
                openUrl((String) data);
                break;

            case 101:
                NewsInfo newsInfo = (NewsInfo) data;
                // A null NewsInfo opens nothing.
                if (newsInfo != null) {
                    NewsDetailActivity.open(getActivity(), newsInfo.getId());
                }
                break;
        }
    }

}

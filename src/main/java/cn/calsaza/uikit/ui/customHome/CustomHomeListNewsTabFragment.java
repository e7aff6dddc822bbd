/*
 * Shows one tab of a custom home module as a vertical news list, fetched page by page through
 * HomeDataRepository and rendered by CHomeListNewsInfoAdapter. newInstance places the arguments in
 * ValueCache under keys tied to the tab position, and onCreate reads them back and works out one
 * of three paging modes: infinite, last widget (pages of 16 up to a total), or a single fixed-size
 * request. setupView binds the config, builds the list and adapter, and then calls reloadNews;
 * that leads to loadPage, handlePageResult, applyInfiniteNews or applyPageNews, and finally
 * finishLoadMorePage, which updates the footer, the refresh layout and the optional native express
 * ad. Scrolling and requestMore trigger loadMoreNews. The adapter's page and loading flag, the
 * requesting flag and requestSeq are shared by all these steps. loadPage reads newsAdapter, so
 * setupView has to run before any load.
 */
package cn.calsaza.uikit.ui.customHome;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import app.common.LinkHandler;
import app.common.ReflectRouter;
import app.common.ValueCache;
import app.data.remote.HomeDataRepository;
import app.loadmore.LoadMoreCallback;
import app.callback.ResultCallback;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListNewsConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListNewsInfoAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块 - 文字列表数据
 */
public class CustomHomeListNewsTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements LoadMoreCallback {

    /**
     * Captured in onCreate and reused for Glide, the repository, drawables and dp conversion.
     */
    private Context context;
    private CHomeListNewsInfoAdapter newsAdapter;//信息列表适配器
    private LinearLayoutManager layoutManager;//信息列表layoutManager
    private CustomHomeListResp listInfo;//列表数据
    private CustomHomeListDataConfigResp dataConfig;//列表配置
    /**
     * Last visible position that started a preload; the scroll listener loads only when this
     * changes, so repeated scroll events at the same position don't request again; reloadNews sets
     * it back to 0.
     */
    private int preloadPosition = 0;//当前预加载的位置
    private HomeDataRepository dataLoader;//列表数据获取类
    private SmartRefreshLayout refreshLayout;//刷新外层
    private LoadingFooter loadingFooter;
    /**
     * Cleared when any current response arrives; reloadNews clears the whole adapter only while
     * this is false.
     */
    private boolean loading = false;//是否正在加载
    /**
     * Guards against a second request while one is in flight; loadPage returns early while it is
     * true, and both callbacks and reloadNews clear it.
     */
    private boolean requesting = false;//正在请求中
    /**
     * Incremented by every loadPage; each callback compares the id it captured with this value, so
     * a response from an older request is dropped.
     */
    private int requestSeq = 0;//请求序号
    /**
     * Tab type 3 stops onViewCreated from building the list at once.
     */
    private int tabType = 1;// tab类型
    boolean showExpressAd = false;//是否需要显示原生广告
    private NativeExpressAD expressAd;//广点通原生广告
    boolean adReady = false;//广告是否已准备好
    private String adPositionId;//广告位ID
    private int childIndex;//当前tab在模块中的下标
    private boolean isDefaultTab;//是否是默认tab
    private boolean infiniteLoad = false;//无限加载
    /**
     * Item cap for the non-infinite modes; when this tab is not the last widget, it is also the
     * size of the single request.
     */
    private int totalCount = 20;//需要显示多少条数据
    /**
     * Items counted as shown in last-widget paging: it grows by 16 per full page and is set to
     * totalCount once the cap is reached.
     */
    private int loadedCount = 0;//已经加载多少条数据
    /**
     * Request size in infinite last-widget mode, and the basis of the scroll preload threshold.
     */
    private int pageSize;//每页显示的数据，默认16
    private boolean showMoreEntry;//是否显示查看更多入口
    /**
     * When true, the non-infinite list loads in pages of 16 and can end with a no-more marker.
     */
    private boolean isLastWidget;//是否是最后一个模块

    /**
     * 检查列表是否没有数据（请求失败也视为没有数据）
     *
     * @param needCheck 是否需要检查，不需要时直接回调false
     * @param callback  回调true表示没有数据
     */
    public static void checkNewsEmpty(@NonNull HomeDataRepository dataLoader, CustomHomeListDataConfigResp dataConfig, boolean needCheck, @NonNull app.callback2.ResultCallback<Boolean> callback) {
        // Without a check, the callback reports "not empty" and no request is made.
        if (!needCheck) {
            callback.onResult(Boolean.FALSE);
            return;
        }
        // Asks for page 1 with a size of 1, which is just enough to learn whether any news exists.
        dataLoader.loadNewsList(1, 1, dataConfig, new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError result) {
                callback.onResult(Boolean.TRUE);
            }

            @Override
            public void onSuccess(PageNewsInfoResp result) {
                if (result == null) {
                    callback.onResult(Boolean.TRUE);
                } else {
                    PageInfoResp pageInfo = result.getPageInfo();
                    // Only a positive total with a non-empty list counts as data; a failure, a
                    // null result, a zero total or an empty list all report true.
                    if (pageInfo != null && pageInfo.getTotalCount() > 0) {
                        if (result.getInfoList() != null && !result.getInfoList().isEmpty()) {
                            callback.onResult(Boolean.FALSE);
                        } else {
                            callback.onResult(Boolean.TRUE);
                        }
                    } else {
                        callback.onResult(Boolean.TRUE);
                    }
                }
            }
        });
    }

    /**
     * 创建实例，列表数据和配置通过ValueCache传递
     */
    public static CustomHomeListNewsTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp dataConfig, int tabType,
                                                            boolean isDefaultTab, int childIndex, int position, boolean isLastWidget) {
        // Only the position goes into the Bundle; the objects go into ValueCache under keys ending
        // in "." plus the position, so tabs created with the same position share the same keys.
        Bundle bundle = new Bundle();
        bundle.putInt("CustomHomeListNewsTabFragment.position", position);
        CustomHomeListNewsTabFragment fragment = new CustomHomeListNewsTabFragment();
        fragment.setArguments(bundle);
        String path = "." + position;
        ValueCache.getInstance().put("CustomHomeListNewsTabFragment.listInfo" + path, listInfo);
        ValueCache.getInstance().put("CustomHomeListNewsTabFragment.listDataConfig" + path, dataConfig);
        ValueCache.getInstance().put("CustomHomeListNewsTabFragment.childIndex" + path, childIndex);
        ValueCache.getInstance().put("CustomHomeListNewsTabFragment.tabType" + path, tabType);
        ValueCache.getInstance().put("CustomHomeListNewsTabFragment.tabIsDefault" + path, isDefaultTab);
        ValueCache.getInstance().put("CustomHomeListNewsTabFragment.isLastWidget" + path, isLastWidget);
        return fragment;
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);
        context = getContext();
        dataLoader = new HomeDataRepository(context);
        Bundle arguments = getArguments();
        // Without arguments this falls back to position 0, the same suffix newInstance builds for
        // position 0.
        int position = arguments == null ? 0 : arguments.getInt("CustomHomeListNewsTabFragment.position", 0);
        String path = "." + position;
        // Missing entries fall back to null config, childIndex -1, tabType 1 and false flags; a
        // null config later means the built-in defaults: 20 items, page size 16, list type 3.
        listInfo = (CustomHomeListResp) ValueCache.getInstance().takeOrDefault("CustomHomeListNewsTabFragment.listInfo" + path, null);
        dataConfig = (CustomHomeListDataConfigResp) ValueCache.getInstance().takeOrDefault("CustomHomeListNewsTabFragment.listDataConfig" + path, null);
        childIndex = (int) ValueCache.getInstance().takeOrDefault("CustomHomeListNewsTabFragment.childIndex" + path, -1);
        tabType = (int) ValueCache.getInstance().takeOrDefault("CustomHomeListNewsTabFragment.tabType" + path, 1);
        isDefaultTab = (boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListNewsTabFragment.tabIsDefault" + path, false);
        isLastWidget = (boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListNewsTabFragment.isLastWidget" + path, false);
        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        infiniteLoad = dataConfig != null && dataConfig.isInfiniteLoad();//无限加载
        // Infinite lists never show the view-more entry, even when moreInfo asks for it.
        showMoreEntry = !infiniteLoad && moreInfo != null && moreInfo.isShow();//显示查看更多入口
        // With no config, the tab shows 20 items and preloads against a page size of 16.
        totalCount = dataConfig == null ? 20 : dataConfig.getTotalCount();
        pageSize = dataConfig == null ? 16 : dataConfig.getPageSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops Glide's memory cache along with the adapter's news when the fragment goes away;
        // onLowMemory does the same for the cache.
        Glide.get(context).clearMemory();
        if (newsAdapter != null) {
            newsAdapter.clearNews();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the default tab, when it is not of type 3, builds its list here; any other tab
        // stays empty until setupView is called on it later.
        if (isDefaultTab && tabType != 3) {
            setupView(view);
        }
    }

    @Override
    public void setupView(View view) {
        // The order matters: bindConfig creates the adapter that onReloadView updates and that
        // loadPage reads the page from.
        if (getBinding() == null) {
            return;
        }
        bindConfig();
        onReloadView();
        onReloadData();
    }

    @Override
    protected void onReloadView() {
        // Without a site config, the adapter keeps its current texts.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        if (newsAdapter != null) {
            newsAdapter.updateTextSite(siteConfig);
        }
    }

    @Override
    protected void onReloadData() {
        // Creates the ad loader before the first page arrives, so applyNews and finishLoadMorePage
        // can request an ad.
        if (showExpressAd) {
            loadExpressAd();
        }
        reloadNews();
    }

    /**
     * 绑定设置
     */
    private void bindConfig() {
        // Card style takes the card background color, otherwise the plain background color; an
        // empty color falls back to a solid drawable of zeros that still keeps the corner radius.
        boolean cardStyle = dataConfig != null && dataConfig.isCardStyle();
        String color = cardStyle ? dataConfig == null ? null : dataConfig.getCardBgColor() : dataConfig == null ? null : dataConfig.getBgColor();
        float radius = dataConfig == null ? 0 : dataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(color)) {
            getBinding().scrollView.setBackground(DrawableUtils.createColorDrawable(context, color, 0, "", radius));
        } else {
            getBinding().scrollView.setBackground(DrawableUtils.createSolidDrawable(context, 0, 0, 0, radius));
        }
        // Defaults to list type 3; type 4 makes the adapter lay items out full span.
        int listType = dataConfig == null ? 3 : dataConfig.getListTypeValue();
        float dividerWidth = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        float horizontalMargin = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        float marginTop = dataConfig == null ? 0 : dataConfig.getMarginTop();
        setupList(listType, dividerWidth, horizontalMargin, marginTop);
        //广告设置
        CustomHomeListNewsConfigResp newsConfig = dataConfig == null ? null : dataConfig.getNewsConfig();
        // Ads are on only when the news config enables them and gives a non-empty position id.
        adPositionId = newsConfig == null ? "" : newsConfig.getExpressAdPositionId();
        showExpressAd = newsConfig != null && newsConfig.isShowExpressAd() && !TextUtils.isEmpty(adPositionId);//是否显示广点通广告
        adReady = false;
        // A new adapter replaces the old one on each bind, so page and loading state start fresh
        // with the new config.
        newsAdapter = new CHomeListNewsInfoAdapter(context, listInfo, dataConfig, newsConfig);
        getBinding().recyclerView.setAdapter(newsAdapter);
        newsAdapter.setFullSpan(listType == 4);
        newsAdapter.setClickListener(this::onItemAction);
    }

    /**
     * 设置列表
     */
    private void setupList(int listType, float dividerWidth, float horizontalMargin, float marginTop) {
        clearItemDecorations();
        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        // Margins are given in dp and converted to pixels; the cast requires the parent to supply
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
        layoutParams.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
        getBinding().recyclerView.setLayoutParams(layoutParams);
        //滑动监听-预加载更多
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No visible item yet (-1) means there is nothing to measure.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition < 0) {
                    return;
                }
                // Example: pageSize 16 and 32 items give a threshold of 32 - 8 = 24, so the last
                // visible position 24 triggers a preload; with pageSize 15 the threshold is 24.5,
                // so position 25 is needed.
                if (preloadPosition != lastVisiblePosition && lastVisiblePosition >= newsAdapter.getItemCount() - (pageSize / 2.0f)) {//滚动到当前加载的一半时执行
                    preloadPosition = lastVisiblePosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMoreNews();
                }
            }
        });
    }

    /**
     * 清空列表间距
     */
    private void clearItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int total = getBinding().recyclerView.getItemDecorationCount();
        if (total <= 0) {
            return;
        }
        for (int i = 0; i < total; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * 完成加载数据 - 但没数据
     */
    private void finishEmptyLoad() {
        // Ends the load-more as unsuccessful without marking the end of data. On page 1 nothing is
        // shown yet, so the list content is replaced and the footer hidden; on later pages the
        // items already shown stay.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (newsAdapter != null) {
            if (newsAdapter.getPage() == 1) {
                newsAdapter.replaceNews(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                newsAdapter.appendNews(null);
            }
        }
    }

    /**
     * 分页结果处理
     */
    private void handlePageResult(PageNewsInfoResp pageNewsInfoResp) {
        if (pageNewsInfoResp == null) {
            return;
        }
        PageInfoResp pageInfo = pageNewsInfoResp.getPageInfo();
        // The page number comes from the server's page info, otherwise from the adapter, otherwise
        // 1.
        int currentPage = pageInfo == null ? (newsAdapter == null ? 1 : newsAdapter.getPage()) : pageInfo.getCurrentPage();
        List<NewsInfoResp> infos = new ArrayList<>();
        if (infiniteLoad) {
            // Example: current page 2 of 3 total pages means there is more; page 3 of 3 means
            // there isn't.
            boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();//是否还有更多
            infos.addAll(pageNewsInfoResp.getInfoList());
            List<NewsInfo> value = new ArrayList<>();
            for (NewsInfoResp resp : infos) {
                if (resp == null) {
                    continue;
                }
                value.add(new NewsInfo(resp));
            }
            applyInfiniteNews(hasMore, currentPage, value);
        } else if (isLastWidget) {
            boolean hasMore = false;//是否还有下一页
            // Example with totalCount 40: first page 40 - 0 > 16 keeps all 16 items and sets
            // loadedCount to 16; second page 24 > 16 keeps 16 more and sets it to 32; third page 8
            // is not above 16, so at most 8 items are kept and loading stops, 40 in all. The
            // full-page branch keeps the whole list because loadPage requested exactly 16.
            if (totalCount - loadedCount > 16 && pageNewsInfoResp.getInfoList().size() >= 16) {//还能加载一整页
                infos.addAll(pageNewsInfoResp.getInfoList());
                loadedCount += 16;
                hasMore = true;
            } else {
                if (pageNewsInfoResp.getInfoList() != null && pageNewsInfoResp.getInfoList().size() > 0) {
                    infos.addAll(pageNewsInfoResp.getInfoList().subList(0, Math.min(pageNewsInfoResp.getInfoList().size(), totalCount - loadedCount)));
                }
                loadedCount = totalCount;
            }
            // The static split point is half of the smaller of totalCount and the server total,
            // with integer division: a server total of 30 with totalCount 40 gives 15, and a
            // server total of 100 gives 20.
            int showMoreNewsCount = pageInfo == null ? 0 : (pageInfo.getTotalCount() >= totalCount ? totalCount / 2 : pageInfo.getTotalCount() / 2);
            List<NewsInfo> value = new ArrayList<>();
            for (NewsInfoResp resp : infos) {
                if (resp == null) {
                    continue;
                }
                value.add(new NewsInfo(resp));
            }
            applyPageNews(true, showMoreNewsCount, hasMore, currentPage, value);
        } else {
            // One request already returned up to totalCount items, so there is no next page and
            // the split point is half of what came back: 9 items give 4.
            infos.addAll(pageNewsInfoResp.getInfoList());
            loadedCount = totalCount;
            int showMoreNewsCount = infos.size() / 2;
            List<NewsInfo> value = new ArrayList<>();
            for (NewsInfoResp resp : infos) {
                if (resp == null) {
                    continue;
                }
                value.add(new NewsInfo(resp));
            }
            applyPageNews(false, showMoreNewsCount, false, currentPage, value);
        }
    }

    /**
     * 完成加载分页数据
     */
    private void finishLoadMorePage(boolean checkAd, int currentPage, int listCount) {
        // The adapter's loading flag, set just before this call, tells whether another page
        // follows. checkAd is true only on the infinite path, so each infinite page requests one
        // ad.
        if (newsAdapter != null && newsAdapter.isLoading()) {//还有更多
            if (showExpressAd && checkAd && expressAd != null) {//请求广点通广告
                newsAdapter.attachDataSource();
                expressAd.loadAD(1);
            }
            newsAdapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // On the last infinite page, an ad is still requested when the page brought at least 5
            // items; a shorter last page gets none.
            if (showExpressAd && checkAd && listCount >= 5 && expressAd != null) {//处理最后一页广告不够，没加载广告的情况
                if (newsAdapter != null) {
                    newsAdapter.attachDataSource();
                    expressAd.loadAD(1);
                }
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            //处理查看更多入口
            if (newsAdapter != null) {
                // The view-more entry takes priority; the no-more marker appears only for the last
                // widget.
                if (showMoreEntry) {
                    newsAdapter.addListViewMore();
                } else if (isLastWidget) {
                    newsAdapter.addNoMore();
                }
            }
        }
    }

    /**
     * 执行信息列表Action
     *
     * @param actionType 行为类型
     * @param value      值
     */
    private void onItemAction(int position, int actionType, Object value) {
        // In preview mode every item action only shows the preview hint, even with a null value.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        if (value == null) {
            return;
        }
        // 101 carries a NewsInfo, 102 a URL string and 103 a MoreInfo link; any other action type
        // is ignored. News opens the native detail with id and URL when the article module is
        // native, otherwise it opens the URL.
        switch (actionType) {
            case 101://新闻
                NewsInfo newsInfo = (NewsInfo) value;
                if (!AppInfoUtils.isModuleNative(context, "article")) {
                    openUrl(newsInfo.getUrl());
                } else {
                    ReflectRouter.openNewsDetail(getActivity(), newsInfo.getId(), newsInfo.getUrl());
                }
                break;
            case 102://打开链接
                openUrl((String) value);
                break;
            case 103://链接跳转
                CustomHomeListResp.MoreInfo link = (CustomHomeListResp.MoreInfo) value;
                LinkHandler.handleFragmentHomeLink(this, link.getLinkInfo(), link.getLink());
                break;
        }
    }

    /**
     * 加载广点通广告
     */
    private void loadExpressAd() {
        if (!showExpressAd) {
            return;
        }
        // The ad loader is created once and reused for every later loadAD call.
        if (expressAd == null) {
            expressAd = NativeAdFactory.createAd(context, adPositionId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView ad) {
                    // After a loaded ad is attached, the end-of-list entry is added again when no
                    // more data follows, in the same way finishLoadMorePage does at the end of
                    // data.
                    if (newsAdapter != null) {
                        newsAdapter.attachExpressAd(ad);
                        if (!newsAdapter.isLoading()) {//没有更多数据
                            if (showMoreEntry) {
                                newsAdapter.addListViewMore();
                            } else if (isLastWidget) {
                                newsAdapter.addNoMore();
                            }
                        }
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView ad) {
                    if (newsAdapter != null) {
                        newsAdapter.detachExpressAd(ad);
                    }
                }
            });
        }
    }

    /**
     * 列表应用数据
     */
    private void applyNews(List<NewsInfo> news, List<NewsInfo> lastNews) {
        if (newsAdapter == null) {
            return;
        }
        // The first part replaces the list on page 1 and is appended otherwise. The ad is
        // requested after it is in the adapter and before the rest is appended.
        if (news != null && !news.isEmpty()) {
            boolean refresh = newsAdapter.getPage() == 1;
            newsAdapter.updateNews(refresh, news);
        }
        if (showExpressAd && expressAd != null) {//请求广点通广告
            newsAdapter.attachDataSource();
            expressAd.loadAD(1);
        }
        //剩余数据直接添加在后面
        if (lastNews != null && !lastNews.isEmpty()) {
            newsAdapter.updateNews(false, lastNews);
        }
    }

    /**
     * 分页加载行为处理
     *
     * @param hasStaticData     是否需要显示静态数据
     * @param showMoreNewsCount 静态数据数量
     * @param isLoading         是否还有下一页
     * @param currentPage       当前页
     * @param moreData          更多数据
     */
    private void applyPageNews(boolean hasStaticData, int showMoreNewsCount, boolean isLoading, int currentPage, List<NewsInfo> moreData) {
        if (newsAdapter != null) {
            // Set first, because finishLoadMorePage reads this flag to decide between the next
            // page and the end of the list.
            newsAdapter.setLoading(isLoading);
            if (showMoreNewsCount > 0) {
                List<NewsInfo> news;
                List<NewsInfo> lastNews;
                if (hasStaticData) {
                    // The static count counts from the start of the whole list, and this page of
                    // 16 starts at (page - 1) * 16. Only the page that holds the split point goes
                    // through applyNews, which may request an ad, with the remainder appended
                    // after it; a page where the point falls elsewhere is added without an ad.
                    int splitIndex = showMoreNewsCount - (newsAdapter.getPage() - 1) * 16;
                    // Example with totalCount 20 and a server total of at least 20:
                    // showMoreNewsCount is 10, and page 1 with 16 items gives splitIndex 10, split
                    // into 10 and 6. Page 2 gives 10 - 16 = -6 and is appended plainly.
                    if (splitIndex == moreData.size()) {
                        news = moreData;
                        lastNews = null;
                        applyNews(news, lastNews);
                    } else if (splitIndex > 0 && splitIndex < moreData.size()) {
                        news = moreData.subList(0, splitIndex);
                        lastNews = moreData.subList(splitIndex, moreData.size());
                        applyNews(news, lastNews);
                    } else {
                        boolean refresh = newsAdapter.getPage() == 1;
                        newsAdapter.updateNews(refresh, moreData);
                    }
                } else {
                    // The whole list came at once, so it is split here: 9 items with a split point
                    // of 4 become the first 4, then the ad request, then the other 5.
                    news = moreData.subList(0, showMoreNewsCount);
                    lastNews = moreData.subList(showMoreNewsCount, moreData.size());
                    applyNews(news, lastNews);
                }
            } else {//不需要显示静态数据
                boolean refresh = newsAdapter.getPage() == 1;
                newsAdapter.updateNews(refresh, moreData);
            }
        }
        // Paged modes pass checkAd false, so their only ad request comes from applyNews.
        finishLoadMorePage(false, currentPage, 0);
    }

    /**
     * 添加更多新闻到列表
     *
     * @param hasMore     是否还有更多新闻
     * @param currentPage 当前页
     * @param moreData    更多数据
     */
    private void applyInfiniteNews(boolean hasMore, int currentPage, List<NewsInfo> moreData) {
        if (newsAdapter != null) {
            // hasMore becomes the adapter's loading flag; page 1 replaces the list and later pages
            // append to it.
            newsAdapter.setLoading(hasMore);
            boolean refresh = newsAdapter.getPage() == 1;
            newsAdapter.updateNews(refresh, moreData);
        }
        finishLoadMorePage(true, currentPage, moreData.size());
    }

    /**
     * 加载新闻列表
     */
    public void loadPage() {
        if (requesting) {
            return;
        }
        requesting = true;
        final int requestId = ++requestSeq;
        // Request size: in the last widget, pageSize when infinite, otherwise 16; in any other
        // widget, totalCount in one request, which is 20 with no config.
        dataLoader.loadNewsList(newsAdapter.getPage(), isLastWidget ? (infiniteLoad ? pageSize : 16) : totalCount, dataConfig, new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError result) {
                // A response from a request that was superseded, for example by reloadNews, is
                // ignored here.
                if (requestId != requestSeq) {
                    return;
                }
                loading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // A failed request is handled the same way as an empty result.
                finishEmptyLoad();
                requesting = false;
            }

            @Override
            public void onSuccess(PageNewsInfoResp result) {
                if (requestId != requestSeq) {
                    return;
                }
                loading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (result == null) {
                    finishEmptyLoad();
                } else {
                    PageInfoResp pageInfo = result.getPageInfo();
                    // A missing page info, a zero total or an empty list all count as no data.
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        finishEmptyLoad();
                    } else {
                        if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                            finishEmptyLoad();
                        } else {
                            handlePageResult(result);
                        }
                    }
                }
                // Cleared only by the current request; a stale response has already returned
                // above, and reloadNews cleared the flag for the newer request.
                requesting = false;
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMoreNews() {
        // When the adapter reports more pages, the footer goes back to loading and the next page
        // is requested; otherwise both the footer and the refresh layout are marked as having no
        // more data.
        if (newsAdapter != null && newsAdapter.isLoading()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            loadPage();
        } else {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 重载新闻数据
     */
    public void reloadNews() {
        // Paging counters go back to their start. requesting is cleared, so the new request is
        // sent even while an older one is in flight; the older one's response is then dropped by
        // the sequence check.
        preloadPosition = 0;
        loadedCount = 0;
        requesting = false;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {//重置加载状态
            refreshLayout.setNoMoreData(false);
        }
        if (newsAdapter != null) {
            newsAdapter.reset();
            newsAdapter.clearNews();
            if (!loading) {
                newsAdapter.clearAll();
            }
        }
        loadPage();
    }

    /**
     * May stay null; every use of the footer is null-checked.
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    /**
     * May stay null; every use of the refresh layout is null-checked.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    //<editor-fold> LoadMoreCallback
    @Override
    public void requestMore() {
        // Only infinite mode answers this callback; the paged modes load further pages only
        // through the scroll preload.
        if (infiniteLoad) {//执行无限加载
            loadMoreNews();
        }
    }

    @Override
    public boolean canLoadMore() {
        // Follows the adapter's loading flag, and is false until setupView has built the adapter.
        return newsAdapter != null && newsAdapter.isLoading();
    }
    //</editor-fold>
}

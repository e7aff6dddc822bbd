/*
 * Shows one tab of a custom home page as a vertical list of posts fetched page by page from
 * HomeDataRepository, with an optional native express ad placed between two parts of the posts.
 * newInstance stores the list data and config in ValueCache under keys ending in the tab position,
 * and onCreate reads them back with the same position. setupView builds the adapter in bindConfig,
 * then onReloadData creates the ad object and refreshPosts starts the first request. Each response
 * goes through appendPosts, which picks infinite, last-widget or normal mode, and ends in
 * finishLoadMore, which either moves the adapter to the next page or marks the list finished. The
 * adapter's isLoading flag is the shared "more pages exist" signal read by the scroll listener,
 * loadMore and canLoadMore.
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

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListPostConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PagePostInfoResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListPostAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.HomeDataRepository;

import java.util.ArrayList;
import java.util.List;

import app.loadmore.LoadMoreCallback;

import app.common.LinkHandler;
import app.common.ReflectRouter;
import app.common.ValueCache;

import app.callback2.ResultCallback;

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

public class CustomHomeListPostTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements LoadMoreCallback {

    /**
     * Key prefixes for ValueCache; each gets "." plus the position appended, so tabs at different
     * positions use different keys; only POSITION itself goes into the Bundle.
     */
    private static final String POSITION = "CustomHomeListPostTabFragment.position";
    private static final String LIST_INFO = "CustomHomeListPostTabFragment.listInfo";
    private static final String LIST_DATA_CONFIG = "CustomHomeListPostTabFragment.listDataConfig";
    private static final String CHILD_INDEX = "CustomHomeListPostTabFragment.childIndex";
    private static final String TAB_TYPE = "CustomHomeListPostTabFragment.tabType";
    private static final String TAB_IS_DEFAULT = "CustomHomeListPostTabFragment.tabIsDefault";
    private static final String IS_LAST_WIDGET = "CustomHomeListPostTabFragment.isLastWidget";

    private LinearLayoutManager layoutManager;
    private CHomeListPostAdapter postAdapter;
    /**
     * Last visible position that triggered a preload; refreshPosts sets it back to 0.
     */
    private int preloadPosition = 0;

    private CustomHomeListResp listResp;
    private CustomHomeListDataConfigResp dataConfig;
    private boolean tabIsDefault;
    private int childIndex;
    private int tabType = 1;

    private boolean refreshing = false;
    /**
     * Set while a request is in flight so requestPosts ignores overlapping calls; both request
     * callbacks clear it at their end.
     */
    private boolean loading = false;

    /**
     * Cap on posts shown in last-widget mode, and the request size in normal mode; onCreate sets
     * it from the config, or 20 without one.
     */
    private int totalCount = 20;
    /**
     * Request size for an infinite last widget and base of the preload threshold; 16 when there is
     * no config.
     */
    private int pageSize;

    /**
     * True only when not infinite and listResp's more info is shown; decides whether a finished
     * list ends with the view-more item.
     */
    private boolean hasMoreInfo;

    private boolean isLastWidget;

    private HomeDataRepository postDataSource;

    private Context context;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;

    /**
     * Ads are used only when the post config enables them and gives a non-empty position id, as
     * worked out in bindConfig.
     */
    boolean showExpressAd = false;
    boolean expressAdReady = false;
    private NativeExpressAD expressAd;
    private String expressAdPositionId;
    private boolean infiniteLoad = false;// 是否为无限滚动
    /**
     * Posts delivered so far in last-widget mode, compared with totalCount to stop paging;
     * refreshPosts resets it to 0.
     */
    private int loadedCount = 0;

    /**
     * Replaces the layout manager and sets left and right margins from horizontalMargin passed
     * through DensityUtil.dip2px; the cast needs the RecyclerView's layout params to be
     * MarginLayoutParams, or a ClassCastException is thrown.
     */
    private void setupRecyclerView(int listType, float dividerWidth, float horizontalMargin, float marginTop) {
        removeItemDecorations();

        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        lp.leftMargin = DensityUtil.dip2px(context, horizontalMargin);
        lp.rightMargin = DensityUtil.dip2px(context, horizontalMargin);
        getBinding().recyclerView.setLayoutParams(lp);

        // 滚动到接近列表末尾时预加载更多
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int newPosition = layoutManager.findLastVisibleItemPosition();
                // A position of -1, such as when no item is visible, ends the check.
                if (newPosition < 0) {
                    return;
                }
                // 同一位置不重复触发预加载
                boolean preload = preloadPosition != newPosition
                        && newPosition >= postAdapter.getItemCount() - pageSize / 2F;
                // Example: with 32 items and pageSize 16, any last visible position from 24 on
                // qualifies; repeats at the same position are skipped here, and overlapping
                // requests are dropped by the loading flag.
                if (preload) {
                    preloadPosition = newPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);

                    loadMore();
                }
            }
        });
    }

    /**
     * 请求一条文章数据进行检查，回调true表示没有文章数据
     */
    public static void checkHasPosts(@NonNull HomeDataRepository homeDataRepository, CustomHomeListDataConfigResp listDataConfig, boolean needCheck, @NonNull ResultCallback<Boolean> callback) {
        // Skipping the check reports FALSE (has posts) at once. Otherwise one post from page 1 is
        // fetched, and only a positive total count together with a non-empty list gives FALSE;
        // failure, a null response, a zero total or an empty or null list give TRUE.
        if (!needCheck) {
            callback.onResult(Boolean.FALSE);
            return;
        }
        homeDataRepository.loadPostList(1, 1, listDataConfig, new app.callback.ResultCallback<PagePostInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                callback.onResult(Boolean.TRUE);
            }

            @Override
            public void onSuccess(PagePostInfoResp postInfoResp) {
                if (postInfoResp == null) {
                    callback.onResult(Boolean.TRUE);
                } else {
                    PageInfoResp pageInfoResp = postInfoResp.getPageInfo();
                    if (pageInfoResp != null && pageInfoResp.getTotalCount() > 0) {
                        if (postInfoResp.getInfoList() != null && !postInfoResp.getInfoList().isEmpty()) {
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
     * 清除所有的UI装饰配置
     */
    private void removeItemDecorations() {
        // Does nothing before the binding exists.
        if (getBinding() == null) return;
        int count = getBinding().recyclerView.getItemDecorationCount();
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);//清除所有的UI装饰配置
        }
    }

    /**
     * 重置刷新或加载的UI和数据状态
     */
    private void resetLoadState() {
        // Used when a request fails or returns nothing usable: load-more is ended as failed but
        // not marked finished, so a later scroll can try again.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);//重置没有更多数据的状态
            refreshLayout.finishLoadMore(false);//以失败结束加载更多
        }
        if (postAdapter != null) {
            // On page 1 the list is emptied and the footer hidden; on later pages the adapter gets
            // appendPosts(null) instead of a reset.
            if (postAdapter.getPage() == 1) {//第一页时清空列表
                postAdapter.resetPosts(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                postAdapter.appendPosts(null);
            }
        }
    }

    private void appendPosts(PagePostInfoResp posts) {
        if (posts == null) return;

        PageInfoResp resp = posts.getPageInfo();

        // The page number comes from the response; without page info it falls back to the
        // adapter's current page, or 1 when there is no adapter.
        int currentPage = resp == null ?
                (postAdapter == null ?
                        1 : postAdapter.getPage())
                : resp.getCurrentPage();

        List<PostResp> addPosts = new ArrayList<>();
        if (infiniteLoad) {//无限滚动
            // Infinite mode has more while the current page is below the server's total page
            // count; for example, page 3 of 5 continues and page 5 of 5 stops.
            boolean hasMore = resp != null && currentPage < resp.getTotalPage();
            addPosts.addAll(posts.getInfoList());
            appendInfiniteResult(hasMore, currentPage, addPosts);
        } else if (isLastWidget) {//最后一个组件
            boolean hasMore = false;
            // Last-widget mode pages in 16s until totalCount is reached. Example with totalCount
            // 40: page 1 leaves 40 and keeps 16, page 2 leaves 24 and keeps 16 (loadedCount 32),
            // and page 3 leaves 8, so at most 8 posts are kept and paging stops.
            if (totalCount - loadedCount > 16 && posts.getInfoList().size() >= 16) {
                addPosts.addAll(posts.getInfoList());

                loadedCount += 16;
                hasMore = true;
            } else {
                if (posts.getInfoList() != null && posts.getInfoList().size() > 0) {
                    addPosts.addAll(posts.getInfoList().subList(0, Math.min(posts.getInfoList().size(), totalCount - loadedCount)));
                }
                loadedCount = totalCount;
                hasMore = false;
            }

            // The ad goes after half of the smaller of the server's total and totalCount, counted
            // over the whole list; for example, total 100 and totalCount 40 give 20, which lands 4
            // posts into page 2. Without page info this is 0, so no split and no ad request
            // happen.
            final int spaceTotalCount = resp == null ? 0 :
                    (resp.getTotalCount() >= totalCount ?
                            totalCount / 2
                            : resp.getTotalCount() / 2);
            addPosts(true, spaceTotalCount, hasMore, currentPage, addPosts);
        } else {// 正常或默认数据加载
            // Normal mode shows one request of up to totalCount posts and never pages on, so
            // loadedCount jumps to the cap and continueLoadMore is false; 20 posts split as 10 and
            // 10, while a single post gives a split of 0 and no ad request.
            addPosts.addAll(posts.getInfoList());
            loadedCount = totalCount;
            // 从数据的一半处拆分，中间插入广告
            addPosts(false, addPosts.size() / 2, false, currentPage, addPosts);
        }
    }

    /**
     * 初始化广告
     */
    private void loadExpressAd() {
        // Only creates the ad object, once, through NativeAdFactory; the ad requests are made
        // later by loadAD(1) in updatePostLists and finishLoadMore, so the object must exist
        // before posts arrive.
        if (!showExpressAd) return;

        if (expressAd == null) {// 第一次使用时创建广告对象
            expressAd = NativeAdFactory.createAd(context, expressAdPositionId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView expressADView) {
                    if (postAdapter != null) {
                        // When the list has already finished, the same end item chosen in
                        // finishLoadMore's finished branch (view-more, or no-more for the last
                        // widget) is added after the ad.
                        postAdapter.addExpressAd(expressADView);

                        //没有更多数据时添加底部视图
                        if (!postAdapter.isLoading()) {
                            if (hasMoreInfo) {
                                postAdapter.addListViewMore();
                            } else if (isLastWidget) {
                                postAdapter.addNoMore();
                            }
                        }
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView expressADView) {
                    if (postAdapter != null) {
                        // A closed ad view is taken out of the adapter's list.
                        postAdapter.removeExpressAd(expressADView);
                    }
                }
            });
        }
    }

    // 根据参数配置UI
    private void bindConfig() {
        // Card style takes the card background color, and other styles take the plain one; with no
        // color, a solid drawable with zero values and only the corner radius is used.
        final boolean isCardStyle = dataConfig != null && dataConfig.isCardStyle();
        String bgColor = null;
        if (isCardStyle && dataConfig != null) {
            bgColor = dataConfig.getCardBgColor();
        } else if (dataConfig != null) {
            bgColor = dataConfig.getBgColor();
        }
        float borderRadius = dataConfig == null ? 0F : dataConfig.getBorderRadius();

        if (!TextUtils.isEmpty(bgColor)) {
            // 设置滚动父View
            getBinding().scrollView.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", borderRadius));
        } else {
            getBinding().scrollView.setBackground(DrawableUtils.createSolidDrawable(context, 0, 0, 0, borderRadius));
        }

        // List type defaults to 3 without config; only type 4 makes the adapter use full span.
        int listType = dataConfig == null ? 3 : dataConfig.getListTypeValue();
        // 设置滚动内容View

        float dividerWidth = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        float horizontalMargin = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        float marginTop = dataConfig == null ? 0 : dataConfig.getMarginTop();
        setupRecyclerView(listType, dividerWidth, horizontalMargin, marginTop);

        CustomHomeListPostConfigResp postConfig = dataConfig == null ? null : dataConfig.getPostConfig();

        expressAdPositionId = postConfig == null ? "" : postConfig.getExpressAdPositionId();
        showExpressAd = postConfig != null && postConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);
        expressAdReady = false;

        // A new adapter is built on each bind, so page, loading flag and posts start over;
        // requestPosts uses this adapter without a null check and throws a NullPointerException if
        // it runs before bindConfig.
        postAdapter = new CHomeListPostAdapter(context, listResp, dataConfig, postConfig);
        getBinding().recyclerView.setAdapter(postAdapter);

        // 设置文章表项点击回调
        postAdapter.setFullSpan(listType == 4);
        postAdapter.setClickListener(this::onItemClick);
    }

    private void onItemClick(int position, int clickType, Object data) {
        // In home preview mode every click only shows a hint, even with null data; the activity
        // must be a BaseActivity for the cast.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }

        if (data == null) return;

        // Type 102 expects a PostResp and 103 a MoreInfo, or the casts throw; other click types
        // are ignored.
        switch (clickType) {
            case 102:
                // 点击文章列表项
                PostResp info = (PostResp) data;
                // A post opens through ReflectRouter by its id when the named module is native;
                // otherwise its link opens as a URL.
                if (!AppInfoUtils.isModuleNative(context, "sfcar")) {
                    openUrl(info.getLink());
                } else {
                    ReflectRouter.openTiebaInfo(getActivity(), info.getId(), false, info.getLink());
                }

                break;
            case 103:
                // 点击查看更多
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) data;
                LinkHandler.handleFragmentHomeLink(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
        }
    }


    /**
     * 更新文章列表
     *
     * @param splitPosts        拆分为2段的第一段数据
     * @param splitPosts2Insert 拆分为2段的后一段数据。
     *                          如果本参数为null则表示不需要插入到后面
     */
    private void updatePostLists(List<PostResp> splitPosts, List<PostResp> splitPosts2Insert) {
        if (postAdapter == null) return;

        // The first part replaces the list on page 1 and is appended on later pages; the second
        // part is always appended.
        if (splitPosts != null && !splitPosts.isEmpty()) {
            postAdapter.updatePosts(postAdapter.getPage() == 1, splitPosts);
        }
        // bindExpressAds runs before loadAD(1) asks for one ad; nothing is requested unless ads
        // are on and loadExpressAd has created the object.
        if (showExpressAd && expressAd != null) {
            postAdapter.bindExpressAds();
            // 广告插在两段数据之间
            expressAd.loadAD(1);
        }
        if (splitPosts2Insert != null && !splitPosts2Insert.isEmpty()) {
            postAdapter.updatePosts(false, splitPosts2Insert);
        }
    }

    public static CustomHomeListPostTabFragment newInstance(CustomHomeListResp listResp,
                                                            CustomHomeListDataConfigResp dataConfigResp,
                                                            int tabType, boolean isDefault, int childIndex,
                                                            int position, boolean isLastWidget) {
        // Only the position goes into the Bundle, and the objects are read back in onCreate under
        // the same suffix, so two fragments created with the same position use the same keys.
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);

        CustomHomeListPostTabFragment fragment = new CustomHomeListPostTabFragment();
        fragment.setArguments(bundle);

        String positionKey = "." + position;
        ValueCache.getInstance().put(LIST_INFO + positionKey, listResp);
        ValueCache.getInstance().put(LIST_DATA_CONFIG + positionKey, dataConfigResp);
        ValueCache.getInstance().put(CHILD_INDEX + positionKey, childIndex);
        ValueCache.getInstance().put(TAB_TYPE + positionKey, tabType);
        ValueCache.getInstance().put(TAB_IS_DEFAULT + positionKey, isDefault);
        ValueCache.getInstance().put(IS_LAST_WIDGET + positionKey, isLastWidget);
        return fragment;
    }

    // 添加文章数据
    private void addPosts(boolean splitInsert, int splitPosition, boolean continueLoadMore, int currentPage, List<PostResp> addPosts) {
        if (postAdapter != null) {
            // continueLoadMore becomes the adapter's loading flag, which finishLoadMore reads
            // right after to choose between moving to the next page and finishing the list.
            postAdapter.setLoading(continueLoadMore);
            if (splitPosition > 0) {

                if (splitInsert) {
                    // The split point counts from the start of the whole list, and this page of
                    // 16 starts at (page - 1) * 16; only the page that holds it is split. When it
                    // falls at this page's end, all posts go before the ad and there is no second
                    // part.
                    int splitIndex = splitPosition - (postAdapter.getPage() - 1) * 16;
                    if (splitIndex == addPosts.size()) {
                        updatePostLists(addPosts, null);
                    } else if (splitIndex > 0 && splitIndex < addPosts.size()) {
                        updatePostLists(addPosts.subList(0, splitIndex)
                                , addPosts.subList(splitIndex, addPosts.size()));
                    } else {
                        // The split point lies on another page, so the posts go in whole without
                        // an ad request.
                        postAdapter.updatePosts(postAdapter.getPage() == 1, addPosts);
                    }

                } else {
                    // Normal mode splits this page at the given index; that index never exceeds
                    // the list size, which subList requires.
                    updatePostLists(addPosts.subList(0, splitPosition),
                            addPosts.subList(splitPosition, addPosts.size()));
                }

            } else {
                postAdapter.updatePosts(postAdapter.getPage() == 1, addPosts);
            }
        }
        // Passing false means finishLoadMore requests no ad itself here, because ads in these
        // modes come only from updatePostLists.
        finishLoadMore(false, currentPage, 0);
    }

    // 无限滚动时追加文章数据
    private void appendInfiniteResult(boolean continueLoadMore, int currentPage, List<PostResp> addPosts) {
        if (postAdapter != null) {
            // Infinite mode never splits a page; finishLoadMore gets the number of posts and uses
            // it to decide on an ad request.
            postAdapter.setLoading(continueLoadMore);
            postAdapter.updatePosts(postAdapter.getPage() == 1, addPosts);
        }
        finishLoadMore(true, currentPage, addPosts.size());
    }

    private void finishLoadMore(boolean afterInfinite, int currentPage, int loadSize) {
        // A true loading flag means more pages exist: in infinite mode with ads, one ad is
        // requested per page, the adapter moves to the next page, and load-more completes
        // successfully.
        if (postAdapter != null && postAdapter.isLoading()) {
            if (showExpressAd && afterInfinite) {
                if (expressAd != null) {
                    postAdapter.bindExpressAds();
                    expressAd.loadAD(1);
                }
            }
            // Example: after page 2, the next request asks for page 3, because requestPosts reads
            // the page number from the adapter.
            postAdapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) loadingFooter.setNoMoreData(false);
        } else {
            // On the last infinite page, an ad is requested only if at least 5 posts arrived; then
            // the list is marked finished and ends with the view-more item when more info is
            // shown, or the no-more item for the last widget.
            if (showExpressAd && afterInfinite && loadSize >= 5) {
                if (expressAd != null && postAdapter != null) {
                    postAdapter.bindExpressAds();
                    expressAd.loadAD(1);
                }
            }

            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (loadingFooter != null) loadingFooter.setNoMoreData(true);
            if (postAdapter != null) {
                if (hasMoreInfo) {
                    postAdapter.addListViewMore();
                } else if (isLastWidget) {
                    postAdapter.addNoMore();
                }
            }
        }
    }


    public void requestPosts() {
        if (loading) return;
        loading = true;

        // The request size is pageSize for an infinite last widget, 16 for other last widgets and
        // totalCount otherwise, which matches the 16-post pages that appendPosts and addPosts
        // count with.
        postDataSource.loadPostList(postAdapter.getPage(), isLastWidget ? (infiniteLoad ? pageSize : 16) : totalCount, dataConfig, new app.callback.ResultCallback<PagePostInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // Both outcomes end the refresh and clear the loading flag last, so a loadMore
                // triggered while posts are being added is ignored.
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                resetLoadState();
                loading = false;
            }

            @Override
            public void onSuccess(PagePostInfoResp postInfoResp) {
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (postInfoResp == null) {
                    resetLoadState();
                } else {
                    PageInfoResp pageInfoResp = postInfoResp.getPageInfo();
                    // Posts are added only when the server reports a positive total and sends a
                    // non-empty list; any other response is handled like a failure.
                    if (pageInfoResp != null && pageInfoResp.getTotalCount() > 0) {
                        if (postInfoResp.getInfoList() != null && !postInfoResp.getInfoList().isEmpty()) {
                            appendPosts(postInfoResp);
                        } else {
                            resetLoadState();
                        }
                    } else {
                        resetLoadState();
                    }
                }
                loading = false;
            }
        });
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates with an inflater built from the context saved in onCreate, not the one passed
        // in.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    @Override
    public void requestMore() {
    }

    public void loadMore() {
        if (postAdapter != null && postAdapter.isLoading()) {//还有更多数据时继续请求
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            requestPosts();
        } else {
            // With no more pages, the footer and the refresh layout are both marked finished and
            // no request is made.
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 刷新文章数据
     */
    public void refreshPosts() {
        // Resets the preload trigger and the last-widget count, then the adapter's state and its
        // ads, before requesting the first page again.
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) {//这里需要重置为可加载更多
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {//这里需要重置为可加载更多
            refreshLayout.setNoMoreData(false);
        }
        if (postAdapter != null) {
            postAdapter.reset();
            postAdapter.clearExpressAds();
            // 正在刷新时不清除数据
            if (!refreshing) {
                postAdapter.clearAll();
            }
        }
        requestPosts();
    }

    @Override
    protected void onReloadData() {
        // The ad object has to exist before refreshPosts, because ad requests are made as the
        // posts come in.
        if (showExpressAd) {
            loadExpressAd();
        }
        refreshPosts();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshOnReconnect(false);
        // The saved context is used by createBinding, the repository, and the Glide calls in
        // onDestroy and onLowMemory.
        context = getContext();
        postDataSource = new HomeDataRepository(context);

        Bundle bundle = getArguments();
        int position = bundle == null ? 0 : bundle.getInt(POSITION, 0);
        String positionKey = "." + position;

        // Defaults apply when nothing was stored for this position: no list or config, childIndex
        // -1, tabType 1, and both flags false.
        listResp = (CustomHomeListResp) ValueCache.getInstance().takeOrDefault(LIST_INFO + positionKey, null);
        dataConfig = (CustomHomeListDataConfigResp) ValueCache.getInstance().takeOrDefault(LIST_DATA_CONFIG + positionKey, null);
        childIndex = (int) ValueCache.getInstance().takeOrDefault(CHILD_INDEX + positionKey, -1);
        tabType = (int) ValueCache.getInstance().takeOrDefault(TAB_TYPE + positionKey, 1);
        tabIsDefault = (boolean) ValueCache.getInstance().takeOrDefault(TAB_IS_DEFAULT + positionKey, false);
        isLastWidget = (boolean) ValueCache.getInstance().takeOrDefault(IS_LAST_WIDGET + positionKey, false);

        CustomHomeListResp.MoreInfo moreInfo = listResp == null ? null : listResp.getMoreInfo();
        infiniteLoad = dataConfig != null && dataConfig.isInfiniteLoad();
        // Infinite scrolling turns off the view-more item even when more info is shown.
        hasMoreInfo = !infiniteLoad && moreInfo != null && moreInfo.isShow();

        totalCount = dataConfig == null ? 20 : dataConfig.getTotalCount();
        pageSize = dataConfig == null ? 16 : dataConfig.getPageSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache, then releases the adapter's ad views.
        Glide.get(context).clearMemory();

        // 释放NativeExpressAd
        if (postAdapter != null) {
            postAdapter.clearExpressAds();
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
        // Only a default tab that is not of type 3 builds itself here; other tabs stay empty until
        // setupView is called.
        if (tabIsDefault && tabType != 3) {
            setupView(view);
        }
    }

    @Override
    protected void onReloadView() {
        // Passes the site text config to the adapter; without a config nothing changes.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);

        if (config == null) return;

        if (postAdapter != null) {
            postAdapter.onTextSiteConfigChanged(config);
        }
    }

    @Override
    public boolean canLoadMore() {
        // Reads the same flag that loadMore checks, so both agree on whether more pages exist.
        return postAdapter != null && postAdapter.isLoading();
    }

    @Override
    public void setupView(View root) {
        // The order matters because bindConfig creates the adapter that onReloadView and
        // onReloadData then use.
        if (getBinding() == null) return;

        bindConfig();

        onReloadView();
        onReloadData();
    }

    /**
     * Both injected views are optional; each use of them checks for null.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }
}

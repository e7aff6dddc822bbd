/*
 * Shows a tab of business entries for a customizable home page list, as a list, a two-column grid
 * or a two-column staggered layout chosen by the list data config. newInstance puts the list info
 * and config into ValueCache under keys ending in the position, and onCreate reads them back.
 * setupView then runs bindConfig (background, ad flags, layout and adapter), onReloadView and
 * onReloadData, which calls refresh and then loadData. Each HomeDataRepository.loadBusinessList
 * result goes through handleListPage into applyPageResult or applyInfiniteResult, which fill the
 * active adapter, place ads and call updateLoadState. Scroll listeners call loadMoreIfNeeded near
 * the end of the list, and isLinearLayout picks which adapter every step uses.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageCHomeListBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.model.RecycleAd;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListBusinessAdapter;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListStaggeredGridBusinessAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixGridLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.HomeDataRepository;
import app.loadmore.LoadMoreCallback;
import app.resource.ColorRes2;
import app.common.LinkHandler;
import app.common.ValueCache;
import app.callback2.ResultCallback;
import ads.NativeAdCallback;
import ads.NativeAdFactory;
import app.util.DensityUtil;
import app.util.LocationStorage;
import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义首页 列表 - 商业 Tab页
 */
public class CustomHomeListBusinessTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding>
                                                    implements LoadMoreCallback {

    /**
     * Last visible adapter position that triggered a load; the scroll listeners skip a position
     * equal to it, so one position fires at most once until refresh resets it to 0.
     */
    private int lastPosition=0;
    private boolean isRefreshing=false;//是否正在刷新数据
    /**
     * Set in loadData before a request and cleared in both callbacks, so only one request runs at
     * a time.
     */
    private boolean isRequesting=false;//是否正在请求数据
    private int tabType=1;//tab类型
    private boolean tabIsDefault;//是否是默认tab
    private int childIndex;

    private Context context;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private CHomeListBusinessAdapter businessAdapter;
    private HomeDataRepository repo;
    private CustomHomeListDataConfigResp dataConfig;
    private CHomeListStaggeredGridBusinessAdapter staggeredAdapter;
    private CustomHomeListResp listResp;
    private CustomHomeListBusinessConfigResp businessConfig;
    /**
     * Set by bindConfig for list types 1 and 3 when the config enables it and gives a non-empty ad
     * position id.
     */
    boolean showExpressAd=false;//是否显示优量汇广告，只有列表视图才显示
    private boolean showListViewMore;//是否显示列表查看更多按钮
    /**
     * Set by bindConfig only for list types other than 1 and 3; setupLayout then hands the grid ad
     * list to the staggered adapter.
     */
    boolean showGridAd=false;//是否显示宫格广告，只有瀑布流和宫格才显示
    private String expressAdPositionId;
    private NativeExpressAD expressAd;//优量汇广告
    /**
     * From dataConfig.isInfiniteLoad() in onCreate; it also turns off showListViewMore, and
     * handleListPage checks it before isLastWidget.
     */
    private boolean isInfiniteLoad = false;//是否为无限加载模式
    private boolean isLastWidget;//是否为最后一个模块 (自定义首页列表数据框架)
    /**
     * Upper bound of items this module shows; onCreate replaces the 20 with
     * dataConfig.getTotalCount() when a config exists.
     */
    private int totalCount=20;// 整个模块能加载的数据条数 (自定义首页列表数据框架)
    /**
     * Items already shown in last-widget mode; handleListPage adds 16 per full page or jumps to
     * totalCount, and refresh puts it back to 0.
     */
    private int loadedCount=0;//当前模块已加载的数据条数 (自定义首页列表数据框架)
    /**
     * Set in onCreate (16 without a config); used as the infinite-mode request size and, halved,
     * as the scroll look-ahead.
     */
    private int pageSize;

    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    /**
     * Starts true, so methods that run before setupLayout use the list adapter branch; setupLayout
     * sets it for the chosen type.
     */
    private boolean isLinearLayout=true;//当前是否是列表模式

    /**
     * Builds the layout manager, decorations, scroll listener and adapter for one list type: 2 is
     * grid, 4 is staggered, and any other value, including 1 and 3, falls to the list branch. Old
     * decorations are removed first so switching type does not stack dividers.
     */
    private void setupLayout(int listType, float gridSpacing, float horizontalPadding, float blockSpacing) {
        // 清除所有分割线
        clearItemDecorations();

        switch (listType) {
            default: {
                // Must be set before the adapter is built, because every later method picks
                // businessAdapter or staggeredAdapter by this flag.
                isLinearLayout = true;
                // 列表视图
                linearLayoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                getBinding().recyclerView.setLayoutManager(linearLayoutManager);
                // The list layout uses side margins on the RecyclerView itself instead of edge
                // dividers.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
                lp.leftMargin = DensityUtil.dp2px(context, horizontalPadding);
                lp.rightMargin = DensityUtil.dp2px(context, horizontalPadding);
                getBinding().recyclerView.setLayoutParams(lp);

                // 添加滚动监听
                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition(); // 最后可见项

                        if (lastVisibleItem < 0) {
                            return;
                        }

                        // Loads ahead once the last visible item is within half a page of the end:
                        // with pageSize 16 and 40 items the threshold is 40 - 8 = 32, so position
                        // 32 or later triggers.
                        if (lastPosition != lastVisibleItem && lastVisibleItem >= businessAdapter.getItemCount() - pageSize/2f) {
                            lastPosition = lastVisibleItem;
                            Logger.i(lastPosition+"");
                            loadMoreIfNeeded();
                        }
                    }
                });

                // 创建适配器
                businessAdapter = new CHomeListBusinessAdapter(context, listResp, dataConfig,businessConfig);
                getBinding().recyclerView.setAdapter(businessAdapter);
                // Items in the list layout do not span the full width.
                businessAdapter.setFullSpan(false);
                businessAdapter.setOnItemClickListener((position, clickType, data) -> {
                    //列表点击事件
                    handleLinearClick(position, clickType, data);
                });

                break;
            }

            case 2: {
                // 宫格视图
                isLinearLayout = false;
                // Two columns; column gaps and outer edges come from the vertical divider built
                // next.
                gridLayoutManager = new FixGridLayoutManager(context, 2);
                getBinding().recyclerView.setLayoutManager(gridLayoutManager);

                // 添加分割线
                VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, gridSpacing))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, horizontalPadding))
                        .showLastDivider(true)
                        .build();
                getBinding().recyclerView.addItemDecoration(divider);

                // 底部水平分割线
                getBinding().recyclerView.addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(context)
                                .verticalDivider(divider)
                                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 0))
                                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, blockSpacing))
                                .showLastDivider(false)
                                .build()
                );

                // 添加滚动监听
                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition(); // 最后可见项

                        if (lastVisibleItem < 0) {
                            return;
                        }

                        // Same half-page look-ahead as the list layout, counted against the
                        // staggered adapter that this grid layout uses.
                        if (lastPosition != lastVisibleItem && lastVisibleItem >= staggeredAdapter.getItemCount() - pageSize/2f) {
                            lastPosition = lastVisibleItem;
                            Logger.i(lastPosition+"");
                            loadMoreIfNeeded();
                        }
                    }
                });

                // 创建适配器
                staggeredAdapter = new CHomeListStaggeredGridBusinessAdapter(context, listResp, dataConfig,businessConfig);
                getBinding().recyclerView.setAdapter(staggeredAdapter);
                staggeredAdapter.setFullSpan(false);
                staggeredAdapter.setOnItemClickListener((position, clickType, data) -> {
                    //宫格点击事件
                    handleGridClick(position, clickType, data);
                });

                //宫格广告
                if(showGridAd){
                    // Passes null to setBanners when businessConfig is null.
                    staggeredAdapter.setBanners(businessConfig!=null?businessConfig.getGridAdList():null);
                }

                break;
            }

            case 4: {
                // 瀑布流视图
                isLinearLayout = false;
                // Two vertical columns of varying height.
                staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                getBinding().recyclerView.setLayoutManager(staggeredLayoutManager);

                // 设置内边距
                getBinding().recyclerView.setPaddingRelative(DensityUtil.dp2px(context, horizontalPadding-gridSpacing/2f), 0,
                        DensityUtil.dp2px(context, horizontalPadding-gridSpacing/2f), 0);

                // 添加分割线
                VerticalDividerItemDecoration verticalDecoration = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, gridSpacing))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, gridSpacing/2))
                        .showLastDivider(true)
                        .build();
                getBinding().recyclerView.addItemDecoration(verticalDecoration);

                getBinding().recyclerView.addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(context)
                                .verticalDivider(verticalDecoration)
                                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 0))
                                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, blockSpacing))
                                .showLastDivider(false)
                                .build()
                );

                // 添加滚动监听
                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Passing null lets the layout manager allocate a new array with one entry
                        // per column.
                        int[] lastVisibleItems = staggeredLayoutManager.findLastVisibleItemPositions(null); // 各列最后可见项

                        if (lastVisibleItems == null) {
                            return;
                        }

                        // Uses the entry for the last column only; with 2 columns, positions {38,
                        // 39} give 39.
                        int lastVisibleItem = lastVisibleItems[lastVisibleItems.length - 1];
                        if (lastPosition != lastVisibleItem && lastVisibleItem >= staggeredAdapter.getItemCount() - pageSize/2f) {
                            lastPosition = lastVisibleItem;
                            Logger.i(lastPosition+"");
                            loadMoreIfNeeded();
                        }
                    }
                });

                // 创建适配器
                staggeredAdapter = new CHomeListStaggeredGridBusinessAdapter(context, listResp, dataConfig,businessConfig);
                getBinding().recyclerView.setAdapter(staggeredAdapter);
                // Unlike the grid layout, the staggered layout sets full span on the adapter.
                staggeredAdapter.setFullSpan(true);
                staggeredAdapter.setOnItemClickListener((position, clickType, data) -> {
                    //瀑布流点击事件
                    handleStaggeredClick(position, clickType, data);
                });

                //宫格广告
                if(showGridAd){
                    staggeredAdapter.setBanners(businessConfig!=null?businessConfig.getGridAdList():null);
                }

                break;
            }

        }
    }

    /**
     * Asks for one item on page 1 to learn whether the list is empty, and reports true for empty.
     * needCheck false reports false at once without a request; a failed request, a null body, a
     * missing page info or total count of 0, or an empty info list all report true.
     */
    public static void checkEmptyList(Context context, @NonNull HomeDataRepository repo, CustomHomeListDataConfigResp dataConfig, boolean needCheck, @NonNull ResultCallback<Boolean> callback) {
        if(!needCheck){
            callback.onResult(false);
            return;
        }
        // Page 1 with size 1 keeps this check to the smallest possible request.
        repo.loadBusinessList(1, 1,
                LocationStorage.getLatitudeText(context),
                LocationStorage.getLongitudeText(context),
                dataConfig, new app.callback.ResultCallback<PageCHomeListBusinessInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError info) {
                callback.onResult(true);
            }

            @Override
            public void onSuccess(PageCHomeListBusinessInfoResp data) {
                if(data==null){
                    callback.onResult(true);
                }else {
                    PageInfoResp pageInfoResp = data.getPageInfo();
                    if (pageInfoResp!=null && pageInfoResp.getTotalCount() > 0) {
                        if(data.getInfoList() == null || data.getInfoList().isEmpty()){
                            callback.onResult(true);
                        }else {
                            callback.onResult(false);
                        }
                    } else{
                        callback.onResult(true);
                    }
                }
            }
        });
    }

    /**
     * 清除所有分割线
     */
    private void clearItemDecorations() {
        if(getBinding()==null){
            return;
        }
        int count = getBinding().recyclerView.getItemDecorationCount();
        if (count <= 0) {
            return;
        }
        // 从后往前删除，避免下标越界
        for (int i = count - 1; i >= 0; i--) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Handles a failed or empty response: it resets the refresh layout's no-more flag and ends its
     * load-more as unsuccessful, then replaces the data with null and hides the footer when on
     * page 1, or appends null on later pages.
     */
    private void handleLoadEnd(){
        if(refreshLayout!=null){
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if(isLinearLayout){
            if(businessAdapter!=null){
                if(businessAdapter.getPage()==1){
                    //第一页清空数据
                    businessAdapter.replaceList(null);
                    if(loadingFooter!=null){
                        loadingFooter.setVisibility(View.GONE);
                    }
                }else{
                    //追加数据
                    businessAdapter.appendList(null);
                }
            }
        }else{
            if(staggeredAdapter!=null){
                if(staggeredAdapter.getPage() == 1){
                    //第一页清空数据
                    staggeredAdapter.replaceItems(null);
                    if(loadingFooter!=null){
                        loadingFooter.setVisibility(View.GONE);
                    }
                }else{
                    //追加数据
                    staggeredAdapter.appendItems(null);
                }
            }
        }
    }

    /**
     * 处理列表数据返回
     */
    private void handleListPage(PageCHomeListBusinessInfoResp info){
        // loadData only calls this for a response whose info list is non-empty, so the branches
        // below read getInfoList() without a null check except where noted.
        if(info==null) {
            return;
        }

        PageInfoResp page = info.getPageInfo();
        // The adapter page is a fallback; a server page number replaces it when page info is
        // present.
        int currentPage = 1;
        if (isLinearLayout) {
            currentPage = businessAdapter != null ? businessAdapter.getPage() : 1;
        } else {
            currentPage = staggeredAdapter != null ? staggeredAdapter.getPage() : 1;
        }
        if (page != null) {
            currentPage = page.getCurrentPage();
        }

        List<CustomHomeListBusinessInfoResp> firstPageData = new ArrayList<>();

        if(isInfiniteLoad){
            // More pages exist only while the current page is below the total, e.g. page 2 of 5
            // gives true and page 5 of 5 gives false.
            boolean hasMore = page != null && currentPage < page.getTotalPage();
            firstPageData.addAll(info.getInfoList());
            applyInfiniteResult(hasMore, currentPage, firstPageData);
        } else  if(isLastWidget) {
            // 计算分页数据
            int pageStart = loadedCount;
            int secondPageStart;
            boolean hasMore;
            // With totalCount 40: the first call has 40 left and 16 items, so all 16 are shown and
            // loadedCount becomes 16; the second gives 32; the third has only 8 left, shows the
            // first 8 items and ends.
            if(totalCount-loadedCount>16 && info.getInfoList().size()>=16){
                //剩余条数>16，则一页加载16条
                firstPageData.addAll(info.getInfoList());
                loadedCount += 16;
                hasMore = true;
            }else{
                //剩余条数<=16，则加载totalCount-loadedCount条
                if(null != info.getInfoList() && info.getInfoList().size()>0){
                    // The cap of totalCount - loadedCount keeps the module from showing more than
                    // totalCount items.
                    firstPageData.addAll(info.getInfoList().subList(0, Math.min(info.getInfoList().size(), totalCount-loadedCount)));
                }
                loadedCount = totalCount;
                hasMore = false;
            }
            if(page==null){
                secondPageStart = 0;
            }else{
                // Half of the module's size, taken from totalCount or from the server total if
                // that is smaller; total 100 with totalCount 40 gives 20.
                secondPageStart = page.getTotalCount()>=totalCount ? totalCount/2 : page.getTotalCount()/2;
            }
            // The split point is made relative to this page: with loadedCount 0 it is 20, beyond a
            // 16-item page; after the second page starts at 16 it is 20 - 16 = 4; once loadedCount
            // passes 20 it is negative, so the page is added whole.
            applyPageResult(true, secondPageStart - pageStart, hasMore, currentPage, firstPageData);
        } else {
            // Non-last modules request totalCount items in one go, show them all and stop, with
            // the split at half the list, e.g. 20 items split at 10.
            firstPageData.addAll(info.getInfoList());
            loadedCount = totalCount;
            applyPageResult(false,firstPageData.size()/2, false, currentPage, firstPageData);
        }
    }

    /**
     * Creates the native express ad loader once, only when ads are enabled; later calls reuse it.
     */
    private void initExpressAd(){
        if(!showExpressAd){
            return;
        }

        if(expressAd==null) {
            // The ad loader is created with the ad position id from bindConfig; the callbacks
            // below work on businessAdapter.
            expressAd= NativeAdFactory.createAd(context,expressAdPositionId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView nativeExpressADView) {
                    //加载优量汇广告
                    if(businessAdapter!=null){
                        // A loaded ad view goes into the list.
                        businessAdapter.addExpressAdToList(nativeExpressADView);

                        // When no more pages are expected, the view-more button or the no-more
                        // marker is added again after the new ad; with both off nothing is added.
                        if(!businessAdapter.isLoading()) {
                            //显示查看更多&已加载完毕
                            if(showListViewMore){
                                businessAdapter.addListViewMore();
                            }else if(isLastWidget){
                                businessAdapter.addNoMore();
                            }
                        }
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView nativeExpressADView) {
                    if(businessAdapter!=null) {
                        // A closed ad view is handed to the adapter's addNativeAd.
                        businessAdapter.addNativeAd(nativeExpressADView);
                    }
                }
            });
        }

    }

    /**
     * Applies the data config: background, ad flags, then layout. The ad flags must be set before
     * setupLayout, since the grid branches read showGridAd while building the adapter.
     */
    private void bindConfig(){
        //整体背景色
        final CustomHomeListDataConfigResp localConfig = dataConfig;
        // Card style uses the card background color, otherwise the plain background color; both
        // default to null without a config.
        final boolean isCardStyle = localConfig != null && localConfig.isCardStyle();
        String bgColor = null;
        if (isCardStyle) {
            bgColor = localConfig != null ? localConfig.getCardBgColor() : null;
        } else {
            bgColor = localConfig != null ? localConfig.getBgColor() : null;
        }
        float radius = localConfig == null ? 0 : localConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            // A non-empty color string builds a colored drawable with the config's corner radius;
            // otherwise a solid drawable with zero values is used with the same radius.
            getBinding().scrollView.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", radius));
        } else {
            getBinding().scrollView.setBackground(DrawableUtils.createSolidDrawable(context, 0, 0, 0, radius));
        }

        this.businessConfig = localConfig != null ? localConfig.getBusinessConfig() : null;

        //广告
        final int businessListType = localConfig != null ? localConfig.getListTypeValue() : 3;
        if (businessListType == 1 || businessListType == 3) {
            // Express ads need both the config switch and a non-empty position id; grid ads are
            // then turned off.
            this.expressAdPositionId = businessConfig != null ? businessConfig.getExpressAdPositionId() : "";
            this.showExpressAd = businessConfig != null && businessConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);
            this.showGridAd = false;
        } else {
            this.showExpressAd = false;
            this.showGridAd = businessConfig != null && businessConfig.isShowGridAdList();
        }

        //布局样式
        final int listType = localConfig != null ? localConfig.getListTypeValue() : 3;
        // Divider width, horizontal margin and top margin become gridSpacing, horizontalPadding
        // and blockSpacing in setupLayout, each 0 without a config.
        final float dividerWidth = localConfig == null ? 0 : localConfig.getDividerWidth();
        final float horizontalMargin = localConfig == null ? 0 : localConfig.getHorizontalMargin();
        final float marginTop = localConfig == null ? 0 : localConfig.getMarginTop();
        setupLayout(listType, dividerWidth, horizontalMargin, marginTop);
    }

    /**
     * Handles clicks in the grid layout. In preview mode with an attached activity it only shows
     * the preview hint; clickType 1 follows the more link, 2 opens the item URL, 3 follows an ad
     * link, and other types are ignored.
     */
    private void handleGridClick(int position, int clickType, Object data) {
        if(getActivity()!=null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                ((BaseActivity) getActivity()).showPreviewHint();
                return;
            }
        }

        switch (clickType){
            case 1:
                //更多
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo)data;
                LinkHandler.handleFragmentHomeLink(this,moreInfo.getLinkInfo(),moreInfo.getLink());
                break;
            case 2:
                //宫格按钮点击事件
                openUrl(((CustomHomeListBusinessInfoResp)data).getUrl());
                break;
            case 3:
                //广告点击事件
                RecycleAd ad = (RecycleAd)data;
                LinkHandler.handleFragmentHomeLink(this,ad.getLinkInfo(),ad.getLink());
                break;
        }
    }

    /**
     * Handles clicks in the staggered layout with the same preview check and click types as
     * handleGridClick.
     */
    private void handleStaggeredClick(int position, int clickType, Object data) {
        if(getActivity()!=null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                ((BaseActivity) getActivity()).showPreviewHint();
                return;
            }
        }

        switch (clickType){
            case 1:
                //更多
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo)data;
                LinkHandler.handleFragmentHomeLink(this,moreInfo.getLinkInfo(),moreInfo.getLink());
                break;
            case 2:
                //宫格按钮点击事件
                openUrl(((CustomHomeListBusinessInfoResp)data).getUrl());
                break;
            case 3:
                //广告点击事件
                RecycleAd ad = (RecycleAd)data;
                LinkHandler.handleFragmentHomeLink(this,ad.getLinkInfo(),ad.getLink());
                break;
        }
    }

    /**
     * Handles clicks in the list layout, whose adapter uses types 103 for more and 102 for an
     * item; null data is ignored after the preview check.
     */
    private void handleLinearClick(int position,int clickType,Object data){
        if(getActivity()!=null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                ((BaseActivity) getActivity()).showPreviewHint();
                return;
            }
        }

        if(data==null){
            return;
        }

        switch (clickType){
            case 103:
                //更多
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo)data;
                LinkHandler.handleFragmentHomeLink(this,moreInfo.getLinkInfo(),moreInfo.getLink());
                break;
            case 102:
                //列表项点击事件
                openUrl(((CustomHomeListBusinessInfoResp)data).getUrl());
                break;
        }
    }

    /**
     * 设置最新列表数据到适配器
     *
     * @param listData 列表数据
     * @param moreList 追加的列表数据
     */
    private void updateAdapterLists(List<CustomHomeListBusinessInfoResp> listData, List<CustomHomeListBusinessInfoResp> moreList) {
        //添加列表数据
        if (listData != null && !listData.isEmpty()) {
            if (isLinearLayout) {
                if (businessAdapter != null) {
                    businessAdapter.updateList(businessAdapter.getPage() == 1, listData);
                }
            } else {
                if (staggeredAdapter != null) {
                    staggeredAdapter.updateItems(staggeredAdapter.getPage() == 1, listData);
                }
            }
        }

        //广告
        if (isLinearLayout && showExpressAd && expressAd != null) {
            if (businessAdapter != null) {
                businessAdapter.refreshAds();
                // Requests a single ad; the result arrives later in the onAdLoaded callback from
                // initExpressAd.
                expressAd.loadAD(1);
            }
        }

        //追加数据
        if (moreList != null && !moreList.isEmpty()) {
            if (isLinearLayout) {
                if (businessAdapter != null) {
                    businessAdapter.updateList(false, moreList);
                }
            } else {
                if (staggeredAdapter != null) {
                    staggeredAdapter.updateItems(false, moreList);
                }
            }
        }

    }

    /**
     * 创建Fragment实例
     *
     */
    public static CustomHomeListBusinessTabFragment newInstance(CustomHomeListResp listInfo,
                                                                CustomHomeListDataConfigResp listDataConfig,
                                                                int tabType,
                                                                boolean tabIsDefault,
                                                                int childIndex,
                                                                int position,
                                                                boolean isLastWidget) {

        Bundle args = new Bundle();
        args.putInt("CustomHomeListBusinessTabFragment.position",position);
        CustomHomeListBusinessTabFragment fragment = new CustomHomeListBusinessTabFragment();
        fragment.setArguments(args);
        ValueCache.getInstance().put("CustomHomeListBusinessTabFragment.listInfo"+position,listInfo);
        ValueCache.getInstance().put("CustomHomeListBusinessTabFragment.listDataConfig"+position,listDataConfig);
        ValueCache.getInstance().put("CustomHomeListBusinessTabFragment.childIndex"+position,childIndex);
        ValueCache.getInstance().put("CustomHomeListBusinessTabFragment.tabType"+position,tabType);
        ValueCache.getInstance().put("CustomHomeListBusinessTabFragment.tabIsDefault"+position,tabIsDefault);
        ValueCache.getInstance().put("CustomHomeListBusinessTabFragment.isLastWidget"+position,isLastWidget);
        return fragment;
    }

    /**
     * Reads hasMore back from the adapter's loading flag, which the caller sets just before. With
     * more data it moves the adapter to currentPage + 1 and keeps load-more open; without it, it
     * closes load-more and adds the view-more button or, for the last widget, the no-more marker.
     * Ads load here only when isDataModel is true.
     */
    private void updateLoadState(boolean isDataModel, int currentPage, int listSize) {
        boolean hasMore;
        if (isLinearLayout) {
            hasMore = businessAdapter != null && businessAdapter.isLoading();
        } else {
            hasMore = staggeredAdapter != null && staggeredAdapter.isLoading();
        }
        if (hasMore) {
            if (isLinearLayout) {
                // In infinite mode each page that has a following page reloads one ad.
                if (showExpressAd && isDataModel && expressAd != null && businessAdapter != null) {
                    businessAdapter.refreshAds();
                    expressAd.loadAD(1);
                }
                if (businessAdapter != null) {
                    businessAdapter.setPage(currentPage + 1);
                }
            } else if (staggeredAdapter != null) {
                staggeredAdapter.setPage(currentPage + 1);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // The final infinite page reloads an ad only if it has at least 5 items.
            if (isLinearLayout && showExpressAd && isDataModel && listSize >= 5 && expressAd != null && businessAdapter != null) {
                businessAdapter.refreshAds();
                expressAd.loadAD(1);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (isLinearLayout && businessAdapter != null) {
                if (showListViewMore) {
                    businessAdapter.addListViewMore();
                } else if (isLastWidget) {
                    businessAdapter.addNoMore();
                }
            } else if (!isLinearLayout && staggeredAdapter != null) {
                if (showListViewMore) {
                    staggeredAdapter.addListViewMore();
                } else if (isLastWidget) {
                    staggeredAdapter.addNoMore();
                }
            }
        }
    }

    /**
     * Sets the loading flag first, since updateLoadState reads it. A positive split point
     * separates the first and second halves of the module so updateAdapterLists can put an ad
     * between them; a split at or past the end of this page adds it whole, and a split of 0 or
     * less skips splitting.
     */
    private void applyPageResult(boolean showMore, int secondPageStart, boolean hasMore, int currentPage, List<CustomHomeListBusinessInfoResp> contents) {
        if (isLinearLayout && businessAdapter != null) {
            businessAdapter.setLoading(hasMore);
        } else if (!isLinearLayout && staggeredAdapter != null) {
            staggeredAdapter.setLoading(hasMore);
        }
        if (secondPageStart > 0) {
            if (showMore) {
                // 需要区分第一页和第二页的分页数据
                // secondPageStart is relative to this page's contents; a point beyond them belongs
                // to a later page.
                if (secondPageStart == contents.size()) {
                    updateAdapterLists(contents, null);
                } else if (secondPageStart < contents.size()) {
                    updateAdapterLists(contents.subList(0, secondPageStart), contents.subList(secondPageStart, contents.size()));
                } else if (isLinearLayout && businessAdapter != null) {
                    businessAdapter.updateList(businessAdapter.getPage() == 1, contents);
                } else if (!isLinearLayout && staggeredAdapter != null) {
                    staggeredAdapter.updateItems(staggeredAdapter.getPage() == 1, contents);
                }
            } else {
                // 不需要区分第一页和第二页的分页数据
                updateAdapterLists(contents.subList(0, secondPageStart), contents.subList(secondPageStart, contents.size()));
            }
        } else {
            if (isLinearLayout && businessAdapter != null) {
                businessAdapter.updateList(businessAdapter.getPage() == 1, contents);
            } else if (!isLinearLayout && staggeredAdapter != null) {
                staggeredAdapter.updateItems(staggeredAdapter.getPage() == 1, contents);
            }
        }
        // Passes isDataModel false, so ad loading in this path comes only from updateAdapterLists.
        updateLoadState(false, currentPage, 0);
    }

    /**
     * Infinite mode adds each page whole (replacing on page 1) and passes its size, so
     * updateLoadState can decide on an ad for the last page.
     */
    private void applyInfiniteResult(boolean hasMore, int currentPage, List<CustomHomeListBusinessInfoResp> contents) {
        if (isLinearLayout && businessAdapter != null) {
            businessAdapter.setLoading(hasMore);
            businessAdapter.updateList(businessAdapter.getPage() == 1, contents);
        } else if (!isLinearLayout && staggeredAdapter != null) {
            staggeredAdapter.setLoading(hasMore);
            staggeredAdapter.updateItems(staggeredAdapter.getPage() == 1, contents);
        }
        // contents.size() is what the 5-item rule in updateLoadState checks.
        updateLoadState(true, currentPage, contents.size());
    }

    /**
     * 加载商家列表数据
     */
    public void loadData(){
        int page = 1;
        if(isLinearLayout){
            page = businessAdapter!=null?businessAdapter.getPage():1;
        }else{
            page = staggeredAdapter!=null?staggeredAdapter.getPage():1;
        }
        // A second call while a request is running is dropped, so a scroll during loading does not
        // send a duplicate page.
        if(isRequesting){
            return;
        }
        isRequesting=true;

        repo.loadBusinessList(page, isLastWidget?(isInfiniteLoad?pageSize:16):totalCount,
                LocationStorage.getLatitudeText(context),
                LocationStorage.getLongitudeText(context),
                dataConfig, new app.callback.ResultCallback<PageCHomeListBusinessInfoResp, ApiError>() {
                    @Override
                    public void onFail(ApiError info) {
                        // Both callbacks clear isRefreshing and end the pull-to-refresh before
                        // handling the result.
                        isRefreshing=false;
                        if(refreshLayout!=null){
                            refreshLayout.finishRefresh();
                        }

                        handleLoadEnd();

                        isRequesting=false;
                    }

                    @Override
                    public void onSuccess(PageCHomeListBusinessInfoResp data) {
                        isRefreshing=false;
                        if(refreshLayout!=null){
                            refreshLayout.finishRefresh();
                        }
                        if(data==null){
                            handleLoadEnd();
                        }else {
                            PageInfoResp pageInfoResp = data.getPageInfo();

                            if (pageInfoResp!=null && pageInfoResp.getTotalCount() > 0) {

                                if(data.getInfoList() == null || data.getInfoList().isEmpty()){
                                    handleLoadEnd();
                                }else {
                                    handleListPage(data);
                                }

                            } else{
                                handleLoadEnd();
                            }
                        }

                        // Cleared only after the result has been applied, so a load triggered
                        // while the adapter is updating is still dropped.
                        isRequesting=false;
                    }
                });

    }

    @Override
    protected void onReloadData() {
        if(showExpressAd){
            initExpressAd();
        }
        refresh();
    }

    @Override
    public void requestMore() {}

    /**
     * Reads the values from ValueCache using the position in the arguments; missing values take
     * defaults such as childIndex -1, tabType 1 and false flags. Infinite load, the view-more
     * flag, totalCount and pageSize are derived here, before setupView reads them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // 初始化仓库
        repo = new HomeDataRepository(context);

        Bundle bundle = getArguments();
        int position = 0;
        if(bundle!=null) {
            position = bundle.getInt("CustomHomeListBusinessTabFragment.position", 0);
        }
        this.listResp = (CustomHomeListResp)ValueCache.getInstance().takeOrDefault("CustomHomeListBusinessTabFragment.listInfo"+position,null);
        this.dataConfig = (CustomHomeListDataConfigResp)ValueCache.getInstance().takeOrDefault("CustomHomeListBusinessTabFragment.listDataConfig"+position,null);
        this.childIndex = (int)ValueCache.getInstance().takeOrDefault("CustomHomeListBusinessTabFragment.childIndex"+position,-1);
        this.tabType = (int)ValueCache.getInstance().takeOrDefault("CustomHomeListBusinessTabFragment.tabType"+position,1);
        this.tabIsDefault = (boolean)ValueCache.getInstance().takeOrDefault("CustomHomeListBusinessTabFragment.tabIsDefault"+position,false);
        this.isLastWidget = (boolean)ValueCache.getInstance().takeOrDefault("CustomHomeListBusinessTabFragment.isLastWidget"+position,false);

        CustomHomeListResp.MoreInfo moreInfo = listResp!=null?listResp.getMoreInfo():null;
        isInfiniteLoad = dataConfig!=null && dataConfig.isInfiniteLoad();
        // View-more shows only outside infinite mode and when the list info has a visible more
        // entry.
        showListViewMore = !isInfiniteLoad
                && moreInfo!=null
                &&moreInfo.isShow();
        totalCount = dataConfig==null?20:dataConfig.getTotalCount();
        pageSize = dataConfig==null?16:dataConfig.getPageSize();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理资源
        Glide.get(context).clearMemory();
        if (isLinearLayout) {
            if (businessAdapter != null) {
                businessAdapter.clearAds(); //清理优量汇广告
            }
        } else {
            if (staggeredAdapter != null) {
                staggeredAdapter.releaseAds();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Override
    public boolean canLoadMore() {
        boolean hasMore;
        if(isLinearLayout){
            hasMore = businessAdapter!=null && businessAdapter.isLoading();
        }else{
            hasMore = staggeredAdapter!=null && staggeredAdapter.isLoading();
        }
        return hasMore;
    }

    /**
     * 滚动到列表末尾附近时分页加载
     */
    public void loadMoreIfNeeded() {
        boolean canLoad = canLoadMore();
        if (canLoad) {
            if(loadingFooter!=null){
                loadingFooter.setNoMoreData(false);
            }
            loadData();
        } else {
            if(loadingFooter!=null){
                loadingFooter.setNoMoreData(true);
            }
            if(refreshLayout!=null){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 刷新列表
     */
    public void refresh(){
        lastPosition=0;
        loadedCount=0;

        if(loadingFooter!=null){
            loadingFooter.setNoMoreData(false);
        }

        if(refreshLayout!=null){
            refreshLayout.setNoMoreData(false);
        }

        if(isLinearLayout){
            if(businessAdapter!=null){
                businessAdapter.reset();
                businessAdapter.clearAds();//清理优量汇广告

                //非下拉刷新时立刻清空旧数据
                if(!isRefreshing){
                    businessAdapter.clearAll();
                }
            }
        }else{
            if(staggeredAdapter!=null){
                staggeredAdapter.reset();

                //非下拉刷新时立刻清空旧数据
                if(!isRefreshing){
                    staggeredAdapter.clearAll();
                }
            }
        }

        loadData();
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter=loadingFooter;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout=refreshLayout;
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates with the context stored in onCreate rather than the passed inflater.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context),container,false);
    }

    @Override
    public void setupView(View view) {
        if (getBinding() == null) {
            return;
        }

        bindConfig();

        // 初始化视图
        onReloadView();

        onReloadData();
    }

    @Override
    protected void onReloadView() {
        // Pushes the stored site text config to the active adapter; without a stored config
        // nothing changes.
        TextSiteConfigResp resp = LanguageStorage.getSiteConfig(context);
        if(resp==null){
            return;
        }
        if(isLinearLayout){
            if(businessAdapter!=null){
                businessAdapter.updateNoDataText(resp);
            }
        }else{
            if(staggeredAdapter!=null){
                staggeredAdapter.onSiteConfigChanged(resp);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a default tab whose type is not 3 builds its views and loads data right after view
        // creation; other tabs do not call setupView here.
        if(tabIsDefault && tabType!=3) {
            //只有默认tab才在创建后立刻初始化
            setupView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the staggered adapter has ads to resume; the list layout has nothing to do here.
        if(!isLinearLayout) {
            if (staggeredAdapter != null) {
                staggeredAdapter.resumeRecycleAd();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the staggered adapter's ads so they do not keep running while the fragment is
        // paused.
        if(!isLinearLayout) {
            if (staggeredAdapter != null) {
                staggeredAdapter.pauseRecycleAd();
            }
        }
    }
}

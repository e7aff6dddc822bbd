/*
 * Shows one tab of house listings on a configurable home page, paging rows from HomeDataRepository
 * into a CHomeListHouseAdapter and mixing in feed ads. newInstance puts its arguments in
 * ValueCache under keys that end with the position, and onCreate reads them back and derives the
 * paging settings from the data config. setupView must run before any request: applyConfig builds
 * the recycler and adapter, then onReloadData creates the ad instance and calls refreshList, which
 * requests the adapter's current page. Each response is routed by handleHouseResponse into
 * infinite, last-widget (16-row batches up to totalCount) or single-batch handling, and
 * finishLoadMoreState then advances the page or marks the end. Scrolling near the end, or a
 * loadMore call, asks for the next page, while the loadingMore flag blocks overlapping requests.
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

import app.callback2.ResultCallback;
import app.common.LinkHandler;
import app.common.ValueCache;
import app.loadmore.LoadMoreCallback;
import app.data.remote.HomeDataRepository;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListHouseConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageHouseResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListHouseAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义首页列表 - 房产
 */
public class CustomHomeListHouseTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding>
        implements LoadMoreCallback{

    /**
     * Set from getContext in onCreate; createBinding, the Glide cleanup and the helpers all use
     * it, so they depend on onCreate having run.
     */
    private Context context;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp dataConfig;
    private int childIndex;
    /**
     * True only when infinite loading is off and the list's more info is present and shown; it
     * decides whether the end of the list gets a "more" entry rather than a "no more" row.
     */
    private boolean showMoreButton;
    private HomeDataRepository dataLoader;
    private LinearLayoutManager layoutManager;
    private CHomeListHouseAdapter adapter;
    /**
     * Last visible position that triggered a preload. Keeping it stops the same scroll position
     * from firing loadMore twice; refreshList resets it to 0.
     */
    private int preloadPosition = 0;
    private  SmartRefreshLayout refreshLayout;
    private LoadingFooter footer;
    /**
     * When true, refreshList keeps the current rows on screen instead of calling clearAll; both
     * request callbacks set it back to false.
     */
    private boolean refreshing = false;
    /**
     * Guard against overlapping requests: set before a request is sent and cleared on every
     * success and failure path of its callback.
     */
    private boolean loadingMore = false;

    /**
     * Together with tabType, decides whether onViewCreated builds the view straight away.
     */
    private boolean tabIsDefault;
    private int tabType = 1;                            // 顶部TAB类型
    private int houseType;                              // 房产类型

    private boolean infiniteLoad = false;   //是否无限加载
    /**
     * 16 when there is no config. It sets the preload threshold in the scroll listener and the
     * request size for infinite last widgets.
     */
    private int pageSize;                   //每页数量
    /**
     * The default of 20 is replaced in onCreate. It is the request size for widgets that are not
     * last, and the cap on shown rows for a last widget.
     */
    private int totalCount = 20;            //数据总数量
    /**
     * Only advanced in last-widget mode: it rises by 16 for each full batch and is set to
     * totalCount once the list is complete. refreshList resets it to 0.
     */
    private int loadedCount = 0;            //已加载的数量
    private boolean isLastWidget;           //是否为最后一个组件

    // 信息流广告
    private String expressAdPositionId;                                         // 信息流广告位置ID
    /**
     * Created once, in loadExpressAd, and reused for every later ad request.
     */
    private NativeExpressAD expressAd;                                          // 信息流广告
    /**
     * Set in applyConfig: true only when the house config enables feed ads and gives a non-empty
     * position ID.
     */
    boolean showExpressAd = false;                                              // 是否显示信息流广告
    boolean expressAdLoaded = false;                                              // 是否加载信息流广告



    /**
     * Clears old decorations, installs a vertical layout manager, applies the horizontal margin in
     * dp to both sides, and adds a scroll listener that preloads the next page.
     */
    private void initRecyclerView(int iconType,float separatorWidth,float horizontalMargin,float marginTop) {
        clearItemDecorations();

        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        getBinding().recyclerView.setLayoutManager(layoutManager);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        mlp.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
        mlp.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
        getBinding().recyclerView.setLayoutParams(mlp);


        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A negative position means nothing is laid out yet, so there is nothing to
                // measure against.
                int lastPos = layoutManager.findLastVisibleItemPosition();
                if (lastPos < 0) {
                    return;
                }
                // Preloads once the last visible row is within half a page of the end. Example: 40
                // items and pageSize 16 give a threshold of 40 - 8 = 32, so position 32 triggers
                // it. The float division makes pageSize 15 give 32.5, which waits for position 33.
                if (preloadPosition != lastPos && lastPos >= adapter.getItemCount() - pageSize / 2f) {
                    preloadPosition = lastPos;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMore();
                }
            }
        });
    }


    /**
     * Reports through the callback whether the tab should be hidden: true means hide. When
     * needCheck is false, the answer is always false without a request. Otherwise it fetches
     * one row of page 1 and hides the tab on failure, on a null result, on a total of 0 or less,
     * or when the house list is not a JSON array.
     */
    public static void checkHasHouseData(@NonNull HomeDataRepository dataLoader,
                                         CustomHomeListDataConfigResp dataConfig,
                                         boolean needCheck,
                                         @NonNull ResultCallback<Boolean> callback) {
        // 不需要显示空提示，直接使用
        if (!needCheck) {
            callback.onResult(false);
            return;
        }

        // 检查是否有房产数据，没有数据则隐藏当前tab
        dataLoader.loadHouseList(1, 1, dataConfig, new app.callback.ResultCallback<PageHouseResp, ApiError>() {
            @Override
            public void onSuccess(PageHouseResp result) {
                if (result == null) {
                    callback.onResult(true);
                    return;
                }
                PageInfoResp pageInfo = result.getPageInfo();
                // 没有房产数据，则隐藏当前tab
                if(pageInfo == null || pageInfo.getTotalCount() <= 0){
                    callback.onResult(true);
                    return;
                }
                // 房产列表不是数组，则隐藏当前tab
                if (result.getHouseListJE() != null && !result.getHouseListJE().isJsonNull() && result.getHouseListJE().isJsonArray()) {
                    callback.onResult(false);
                } else {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // 请求失败，同样隐藏当前tab
                callback.onResult(true);
            }
        });
    }


    /**
     * Removes every item decoration so that repeated setup does not stack dividers on the same
     * RecyclerView.
     */
    private void clearItemDecorations() {
        // The binding can be absent when the view is not created, and then there is nothing to
        // clear.
        if (getBinding() == null) {
            return;
        }
        final int count = getBinding().recyclerView.getItemDecorationCount();
        if (count <= 0) {
            return;
        }
        // 从后往前移除，避免下标越界
        for (int i = count - 1; i >= 0; i--) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }


    /**
     * Shared outcome for failures and empty or malformed responses. It finishes the load-more as
     * unsuccessful without marking the list as ended.
     */
    private void onLoadEmpty() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if(adapter != null){
            // An empty first page means the whole list is empty, so the footer is hidden too; on
            // later pages the rows already shown stay and only the empty batch is passed on.
            if(adapter.getPage() == 1){
                adapter.replaceItems(null);
                if (footer != null) {
                    footer.setVisibility(View.GONE);
                }
            }else{
                adapter.appendItems(null);
            }
        }
    }

    /**
     * Turns one page of results into adapter rows in one of three ways: infinite paging, 16-row
     * batches for the last widget, or a single batch for any other widget.
     */
    private void handleHouseResponse(PageHouseResp response){
        if(response == null){
            return;
        }

        PageInfoResp pageInfo = response.getPageInfo();
        // Falls back to the adapter's page, or to 1 without an adapter, when the server gives no
        // page info. Example: no page info and adapter page 3 give currentPage 3.
        int currentPage = pageInfo == null ? (adapter == null ? 1 : adapter.getPage()) : pageInfo.getCurrentPage();
        
        // 选择房产类型
        List<Object> houseList;
        // Types 2 to 8 pick their own list. Any other value, including the default 1, uses the
        // new-house list. Copying into an ArrayList gives the List<Object> the adapter expects.
        switch (houseType){
            case 2: houseList = new ArrayList<>(response.getHouseSecondHandList()); break;
            case 3: houseList = new ArrayList<>(response.getHouseCommunityList()); break;
            case 4: houseList = new ArrayList<>(response.getHouseRentList()); break;
            case 5: houseList = new ArrayList<>(response.getHouseOfficeList()); break;
            case 6: houseList = new ArrayList<>(response.getHouseBusinessList()); break;
            case 7: houseList = new ArrayList<>(response.getHouseParkSpaceList()); break;
            case 8: houseList = new ArrayList<>(response.getHouseWareHouseList()); break;
            default: houseList = new ArrayList<>(response.getHouseNewList()); break;
        }

        List<Object> items = new ArrayList<>();
        if(infiniteLoad){
            // 无限加载，直接显示所有数据
            boolean playLoading = pageInfo != null && currentPage < pageInfo.getTotalPage();
 
            // 追加结果
            items.addAll(houseList);
            handleInfiniteResult(playLoading, currentPage, items);
        } else if(isLastWidget){
            // 最后一个组件，每次加载16条，直到达到总数量
            boolean playLoading = false;
            // A full batch of 16 is taken only when more than 16 rows remain. Example: with
            // totalCount 40, batches take 0 to 16 and 16 to 32; then 8 remain, so only min(size,
            // 8) rows are added and loadedCount becomes 40.
            if(totalCount - loadedCount > 16 && houseList.size() >= 16){
                items.addAll(houseList); playLoading = true; loadedCount += 16;
            } else {
                if(houseList.size() > 0) items.addAll(houseList.subList(0, Math.min(houseList.size(), totalCount - loadedCount)));
                loadedCount = totalCount;
            }
            int pageSize = 0;
            // Split point for the ad request: half of totalCount, or half of the server's total
            // when that is smaller. Example: totalCount 40 with 100 on the server gives 20, and 30
            // on the server gives 15. This local hides the pageSize field.
            if(pageInfo != null) pageSize = pageInfo.getTotalCount() >= totalCount ? totalCount / 2 : pageInfo.getTotalCount() / 2;
            // 追加结果
            handlePageResult(true, pageSize, playLoading, currentPage, items);
        } else {
            // Any widget that is neither infinite nor last shows the whole batch at once, and the
            // ad request goes between its two halves.
            items.addAll(houseList); loadedCount = totalCount;
            // 追加结果
            handlePageResult(false, items.size() / 2, false, currentPage, items);
        }
    }

    /**
     * 加载信息流广告
     */
    private void loadExpressAd() {
        // Does nothing when feed ads are off, so expressAd stays null and every later ad request
        // is skipped.
        if (!showExpressAd) {
            return;
        }
        // 只初始化一次广告实例，避免重复创建
        if (expressAd == null) {
            expressAd = NativeAdFactory.createAd(context, expressAdPositionId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView expressADView) {
                    // When the list has no more pages, the trailing "more" or "no more" entry is
                    // added again after the ad is inserted, using the same choice as
                    // finishLoadMoreState.
                    if (adapter != null) {
                        adapter.insertAd(expressADView);
                        if(!adapter.isLoading()){
                            if( showMoreButton ){
                                adapter.addListViewMore();
                            }else if(isLastWidget){
                                adapter.addNoMore();
                            }
                        }
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView expressADView) {
                    if (adapter != null) {
                        adapter.removeAd(expressADView);
                    }
                }
            });
        }

    }

    /**
     * Reads the data config with safe defaults for a null config, styles the container, builds the
     * recycler, reads the ad settings, and creates a fresh adapter. Later steps need this adapter,
     * so this must run before any request.
     */
    private void applyConfig() {
        // 是否为卡片风格
        boolean isCardStyle = dataConfig != null && dataConfig.isCardStyle();

        // Card style uses the card background color, otherwise the plain one. An empty color falls
        // back to a solid drawable with color 0 and the same corner radius.
        String bgColor = isCardStyle ? (dataConfig == null ? null : dataConfig.getCardBgColor()) : (dataConfig == null ? null : dataConfig.getBgColor());
        float radius = dataConfig == null ? 0 : dataConfig.getBorderRadius();
        if(!TextUtils.isEmpty(bgColor)){
            getBinding().listContainer.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0.0f, "", radius));
        }else{
            getBinding().listContainer.setBackground(DrawableUtils.createSolidDrawable(context, 0, 0.0f, 0, radius));
        }

        // Defaults to 3 without a config. The value 4 makes the adapter use full-span rows.
        int iconType = dataConfig == null ? 3 : dataConfig.getListTypeValue();

        float separatorWidth = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        float horizontalMargin = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        float marginTop = dataConfig == null ? 0 : dataConfig.getMarginTop();
        initRecyclerView(iconType, separatorWidth, horizontalMargin, marginTop);


        CustomHomeListHouseConfigResp houseConfig = dataConfig == null ? null : dataConfig.getHouseConfig();
        // 信息流广告配置
        expressAdPositionId = houseConfig == null ? "" : houseConfig.getExpressAdPositionId();
        showExpressAd = houseConfig != null && houseConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);
        // Resets the ad-loaded flag on every setup.
        expressAdLoaded = false;

        // A new adapter is made on every call, so page and loading state start again from the
        // adapter's initial values.
        adapter = new CHomeListHouseAdapter(context, houseType, listInfo, dataConfig, houseConfig);

        getBinding().recyclerView.setAdapter(adapter);
        adapter.setFullSpan(iconType == 4);

        // listener
        adapter.setDataCallback((position, viewType, object) -> onItemClick(position, viewType, object));

    }

    /**
     * In home-preview mode every click only shows the preview hint, and no link is opened.
     */
    private void onItemClick(int position, int viewType, Object object) {

        if(getActivity() != null && AppInfoUtils.isDiyHomePreviewMode(context)){
            ((BaseActivity)getActivity()).showPreviewHint();
            return;
        }

        if(object == null){return;}

        // View type -6 is the "more" entry and carries a MoreInfo. Every other view type passes a
        // String to openUrl, so the click object must match its view type.
        if(-6 == viewType){
            CustomHomeListResp.MoreInfo item = (CustomHomeListResp.MoreInfo) object;
            LinkHandler.handleFragmentHomeLink(this, item.getLinkInfo(), item.getLink());
        }else{
            openUrl((String) object);
        }
    }

    /**
     * 追加新项
     */
    private void appendItems(List<Object> items, List<Object> expressAdItems) {
        // The first list goes in (replacing the rows on page 1), then one ad is requested, then
        // the second list is appended. This order places the ad request between the two parts.
        if(adapter == null){
            return;
        }
        if(items != null && !items.isEmpty()){
            adapter.updateItems(adapter.getPage() == 1, items);
        }
        // 主动加载信息流广告
        if(showExpressAd && expressAd != null){
            // The adapter is prepared before loadAD(1) asks for a single ad, whose arrival is
            // handled by the onAdLoaded callback.
            adapter.prepareExpressAd();
            expressAd.loadAD(1);
        }
        if(expressAdItems != null && !expressAdItems.isEmpty()){
            adapter.updateItems(false, expressAdItems);
        }
    }

    /**
     * 默认获取 Fragment
     */
    public static CustomHomeListHouseTabFragment newInstance(CustomHomeListResp itemData, CustomHomeListDataConfigResp dataConfig, int tabType, boolean isTabDefault, int childIndex, int position, int houseType, boolean isLastWidget) {
        // 传递参数
        Bundle args = new Bundle();
        // Only the position goes into the Bundle; the other arguments go into ValueCache under
        // keys made from the position, and onCreate reads them back with the same keys.
        args.putInt("CustomHomeListHouseTabFragment.position", position);

        CustomHomeListHouseTabFragment fragment = new CustomHomeListHouseTabFragment();
        fragment.setArguments(args);

        // Example: position 2 gives the key "CustomHomeListHouseTabFragment.listInfo.2".
        String suffix = "." + position;ValueCache.getInstance().put("CustomHomeListHouseTabFragment.listInfo" + suffix, itemData);
        ValueCache.getInstance().put("CustomHomeListHouseTabFragment.listDataConfig" + suffix, dataConfig);
        ValueCache.getInstance().put("CustomHomeListHouseTabFragment.childIndex" + suffix, childIndex);
        ValueCache.getInstance().put("CustomHomeListHouseTabFragment.tabType" + suffix, tabType);
        ValueCache.getInstance().put("CustomHomeListHouseTabFragment.tabIsDefault" + suffix, isTabDefault);
        ValueCache.getInstance().put("CustomHomeListHouseTabFragment.houseType" + suffix, houseType);
        ValueCache.getInstance().put("CustomHomeListHouseTabFragment.isLastWidget" + suffix, isLastWidget);
        return fragment;
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Inflates with the context captured in onCreate, not the supplied inflater.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), parent, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshOnReconnect(false);

        context = getContext();

        dataLoader = new HomeDataRepository(context);

        Bundle args = getArguments();
        // Without arguments the position is taken as 0, giving the suffix ".0".
        String suffix = "." + (args == null ? 0 : args.getInt("CustomHomeListHouseTabFragment.position", 0));

        listInfo = (CustomHomeListResp) ValueCache.getInstance().takeOrDefault("CustomHomeListHouseTabFragment.listInfo" + suffix, null);
        dataConfig = (CustomHomeListDataConfigResp) ValueCache.getInstance().takeOrDefault("CustomHomeListHouseTabFragment.listDataConfig" + suffix, null);
        // The defaults used when a key is absent are childIndex -1, tabType 1, a non-default tab,
        // houseType 1 and not the last widget.
        childIndex = (Integer) ValueCache.getInstance().takeOrDefault("CustomHomeListHouseTabFragment.childIndex" + suffix, -1);
        tabType = (Integer) ValueCache.getInstance().takeOrDefault("CustomHomeListHouseTabFragment.tabType" + suffix, 1);
        tabIsDefault = (Boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListHouseTabFragment.tabIsDefault" + suffix, Boolean.FALSE);
        houseType = (Integer) ValueCache.getInstance().takeOrDefault("CustomHomeListHouseTabFragment.houseType" + suffix, 1);
        isLastWidget = (Boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListHouseTabFragment.isLastWidget" + suffix, Boolean.FALSE);

        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();

        // Infinite loading turns off the "more" button. Without a config, totalCount is 20 and
        // pageSize is 16.
        infiniteLoad = dataConfig != null && dataConfig.isInfiniteLoad();
        showMoreButton = !infiniteLoad && moreInfo != null && moreInfo.isShow();
        totalCount = dataConfig == null ? 20 : dataConfig.getTotalCount();
        pageSize = dataConfig == null ? 16 : dataConfig.getPageSize();
    }

    @Override
    public void requestMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees Glide's memory cache and drops the adapter's ads when the fragment is destroyed.
        Glide.get(context).clearMemory();

        if(adapter != null) {
            adapter.clearAds();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's memory cache under memory pressure; the ads are left alone.
        Glide.get(context).clearMemory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the default tab whose type is not 3 is built as soon as its view exists; other tabs
        // wait for a later setupView call.
        if(tabIsDefault && tabType != 3){
             setupView(view);
        }
    }

    @Override
    protected void onReloadView() {
        // Without a stored site text config this is a no-op; otherwise the adapter receives it.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        if(config == null){
            return;
        }

        if(adapter != null){
            adapter.onTextSiteConfigChanged(config);
        }
    }

    @Override
    public void setupView(View view) {
        // Skips setup when there is no binding, because applyConfig writes to its views.
        if (getBinding() == null) {
            return;
        }
        // The order matters: applyConfig creates the adapter, which requestHouseList, reached
        // through onReloadData, uses without a null check.
        applyConfig();

        onReloadView();

        onReloadData();
    }


    public void loadMore() {
        // The adapter's loading flag, set from playLoading, means more pages exist. Without it the
        // footer and refresh layout are marked as finished with no more data.
        if (adapter != null && adapter.isLoading()) {  // checkHasNext
            if (footer != null) {
                footer.setNoMoreData(false);
            }
            requestHouseList();
        } else {
            if (footer != null) {
                footer.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Restarts paging: clears preload and batch counters, un-ends the footer and refresh layout,
     * resets the adapter and its ads, and requests the adapter's page again.
     */
    public void refreshList() {
        preloadPosition = 0;
        loadedCount = 0;
        if (footer != null) {
            footer.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (adapter != null) {
            adapter.reset();
            adapter.clearAds();
            if (!refreshing) {
                adapter.clearAll();
            }
        }

        requestHouseList();
    }


    public void setLoadingFooter(LoadingFooter footer) {
        this.footer = footer;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean canLoadMore() {
        // Mirrors the check loadMore uses, so both agree on whether another page exists.
        return adapter != null && adapter.isLoading();
    }

    // 请求房产列表数据
    public void requestHouseList() {

        // Drops a call while a request is in flight, so a scroll preload and an explicit loadMore
        // can't fetch the same page twice.
        if (loadingMore) {  // 当前在加载中，则不请求
            return;
        }

        loadingMore = true;

        // Request size: a last widget asks for pageSize rows in infinite mode and 16 otherwise;
        // any other widget asks for totalCount in one request. This local hides the totalCount
        // field.
        int totalCount = isLastWidget ? (infiniteLoad ? pageSize : 16) : this.totalCount;
        dataLoader.loadHouseList(adapter.getPage(), totalCount, dataConfig, new app.callback.ResultCallback<PageHouseResp, ApiError>() {
            @Override
            public void onSuccess(PageHouseResp result) {
                refreshing = false;

                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

                // A null result, missing page info or a total of 0 or less count as an empty page,
                // and loadingMore is cleared before each early return.
                if (result == null) {
                    onLoadEmpty();
                    loadingMore = false;
                    return;
                }

                PageInfoResp pageInfo = result.getPageInfo();
                if(pageInfo == null || pageInfo.getTotalCount() <= 0){
                    onLoadEmpty();
                    loadingMore = false;
                    return;
                }

                // A house list that is absent, JSON null or not an array is treated as empty, the
                // same rule as in checkHasHouseData.
                if (result.getHouseListJE() == null || result.getHouseListJE().isJsonNull() || !result.getHouseListJE().isJsonArray()) {
                    onLoadEmpty();
                } else {
                    handleHouseResponse(result);
                }
                loadingMore = false;
            }

            @Override
            public void onFail(ApiError error) {
                refreshing = false;

                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

                // A failed request is handled as an empty page.
                onLoadEmpty();

                loadingMore = false;
            }
        });
    }

    /**
     * 更新加载更多状态
     */
    private void finishLoadMoreState(boolean infiniteLoadData, int currentPage, int listSize) {
        // With more pages, an infinite batch asks for one ad, the page advances and the load-more
        // finishes successfully. Example: currentPage 2 makes the next request ask for page 3.
        if (adapter != null && adapter.isLoading()) {
            // 追加信息流广告
            if(showExpressAd && infiniteLoadData && expressAd != null){
                adapter.prepareExpressAd();
                expressAd.loadAD(1);
            }
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (footer != null) {
                footer.setNoMoreData(false);
            }
        } else {
            // 追加信息流广告
            if(showExpressAd && infiniteLoadData && listSize >= 5 && expressAd != null){
                if(adapter != null){
                    adapter.prepareExpressAd();
                }
                expressAd.loadAD(1);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (footer != null) {
                footer.setNoMoreData(true);
            }
            // The end of the list gets the "more" entry when the button is shown, else a "no more"
            // row for a last widget, else nothing.
            if (adapter != null) {
                if(showMoreButton) {
                    adapter.addListViewMore();
                }else if(isLastWidget){
                    adapter.addNoMore();
                }
            }
        }
    }

    /**
     * Adds a batch for the non-infinite modes, splitting it at delaySize so that the ad request
     * falls between the two parts, then updates the paging state.
     */
    private void handlePageResult(boolean delayGetFirstData, int delaySize, boolean playLoading, int currentPage, List<Object> items) {
        if (adapter != null) {
            adapter.setLoading(playLoading);
            if(delaySize > 0){
                if(delayGetFirstData){
                    // delaySize counts from the start of the whole list, and this batch of 16
                    // starts at (page - 1) * 16. Only the batch that holds the split point is
                    // split around the express ad request; when the point falls at the batch's
                    // end, every row goes in before the request, and when it falls in another
                    // batch, the rows go in without one.
                    int split = delaySize - (adapter.getPage() - 1) * 16;
                    // Example: delaySize 20. On page 1, split is 20, above the 16 rows, so the
                    // rows go in without an ad request; on page 2, split is 4, so 4 rows, then the
                    // ad request, then 12 rows.
                    if(split == items.size()){
                        appendItems(items, null);
                    }else if(split > 0 && split < items.size()){
                        appendItems(items.subList(0, split), items.subList(split, items.size()));
                    }else{
                        adapter.updateItems(adapter.getPage() == 1, items);
                    }
                }else{
                    // Example: a single batch of 9 rows gives delaySize 4, so 4 rows, then the ad
                    // request, then the other 5.
                    appendItems(items.subList(0, delaySize), items.subList(delaySize, items.size()));
                }
            }else {
                adapter.updateItems(adapter.getPage() == 1, items);
            }
        }
        // Passing false means finishLoadMoreState requests no ad here; in these modes the ads come
        // from appendItems.
        this.finishLoadMoreState(false, currentPage,  0);
    }


    /**
     * Replaces the rows on page 1 and appends on later pages, then passes the batch size so the
     * end-of-list ad rule of at least 5 rows can apply.
     */
    private void handleInfiniteResult(boolean playLoading, int currentPage, List<Object> items){
        if (adapter != null) {
            adapter.setLoading(playLoading);
            adapter.updateItems(adapter.getPage() == 1, items);
        }
        this.finishLoadMoreState(true, currentPage, items.size());
    }

    @Override
    protected void onReloadData() {
        // Creates the ad instance before the first request, so the response handlers find
        // expressAd set.
        if(showExpressAd){
            loadExpressAd();
        }
        refreshList();
    }
}

/*
 * Shows one tab of a custom home screen as a vertical list of resold-info items, loaded page by
 * page from HomeDataRepository into the style-1 adapter. newInstance leaves only an index in the
 * arguments and parks the other values in ValueCache, and onCreate takes them back under the same
 * keys. setupView runs applyConfig, which builds the adapter, then onReloadView and onReloadData;
 * the last creates the ad loader and calls refreshData, which calls loadData. Each response goes
 * through handleResponse, which picks infinite paging, capped batches of 16 for the last widget,
 * or a single fetch of totalCount. handleLoadedPage or appendItems then fills the adapter, and
 * finishLoadState advances the page or marks the list as ended. Scrolling near the end and the
 * refresh layout both call loadMore, which fetches only while the adapter's loading flag says more
 * pages exist.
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

import app.callback2.ResultCallback;
import app.common.LinkHandler;
import app.common.ReflectRouter;
import app.common.ValueCache;
import app.data.remote.HomeDataRepository;
import app.loadmore.LoadMoreCallback;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.LocationStorage;
import app.util.UserSessionManager;
import ads.NativeAdCallback;
import ads.NativeAdFactory;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListInfoConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListInfoStyle1Adapter;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListInfoStyle2Adapter;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListInfoStyle3Adapter;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as a LoadMoreCallback, so an outer container can ask canLoadMore, which reads the
 * adapter's loading flag.
 */
public class CustomHomeListInfoTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements LoadMoreCallback {
    private Context context;
    private CustomHomeListResp listInfo;
    private CHomeListInfoStyle1Adapter style1Adapter;
    private CHomeListInfoStyle2Adapter style2Adapter;
    private CHomeListInfoStyle3Adapter style3Adapter;
    private CustomHomeListDataConfigResp listDataConfig;
    /**
     * Filled from ValueCache in onCreate, where the default is -1 if nothing was cached.
     */
    private int childIndex;
    /**
     * Together with tabType, decides in onViewCreated whether this tab builds its view right away.
     */
    private boolean tabIsDefault;
    private int tabType = 1;

    private SmartRefreshLayout refreshLayout;
    private LoadingFooter footer;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the last visible position that already started a preload, so the same position never
     * starts a second one; refreshData sets it back to 0.
     */
    private int preloadPosition = 0;
    private HomeDataRepository listLoader;
    /**
     * Set false whenever a response or failure arrives; refreshData clears the adapter only while
     * this is false.
     */
    private boolean refreshing = false;
    /**
     * Guards loadData so only one request runs at a time; both callbacks clear it after handling.
     */
    private boolean loadingMore = false;//下拉刷新/上拉加载更多
    private NativeExpressAD expressAd;
    private String expressAdPositionId;
    /**
     * Derived in applyConfig: true only when the info config enables ads and gives a non-empty
     * position ID.
     */
    boolean showExpressAd = false;
    boolean expressAdShown = false;
    /**
     * Set in onCreate from the list config. When true, handleResponse pages on the server's total
     * page count instead of counting items.
     */
    private boolean infiniteLoad = false;
    private boolean isLastWidget;
    /**
     * Upper bound on items shown when the list is not infinite. The default of 20 applies only
     * until onCreate reads the config.
     */
    private int totalCount = 20;
    /**
     * Request size for infinite paging and the basis for the preload threshold; onCreate sets it,
     * falling back to 16.
     */
    private int pageSize;
    /**
     * Number of items already placed in last-widget mode, measured against totalCount; refreshData
     * sets it back to 0.
     */
    private int loadedCount = 0;
    private boolean showMoreInfo;

    /**
     * Clears old decorations, installs a fresh vertical layout manager, turns the horizontal
     * margin from dp to pixels on both sides, and adds a scroll listener that preloads the next
     * page.
     */
    private void setupRecyclerView(int listType, float dividerWidth, float horizontalMargin, float marginTop) {
        removeItemDecorations();
        layoutManager = new FixLinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);

        getBinding().recyclerView.setLayoutManager(layoutManager);
        // The cast requires the RecyclerView's layout params to be MarginLayoutParams, or it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        p.leftMargin = DensityUtil.dpToPx(context, horizontalMargin);
        p.rightMargin = DensityUtil.dpToPx(context, horizontalMargin);
        getBinding().recyclerView.setLayoutParams(p);

        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition gives -1 (NO_POSITION) when nothing is laid out, so
                // that case is skipped.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) return;
                // Preloads once the last visible item comes within half a page of the adapter's
                // end. With pageSize 16 and 40 adapter items, this fires at position 32 or later.
                // Each new position past that point calls loadMore again, and the loading flag
                // plus the loadingMore guard stop extra requests.
                if (preloadPosition != lastVisibleItemPosition && lastVisibleItemPosition >= style1Adapter.getItemCount() - (float) pageSize / 2) {
                    preloadPosition = lastVisibleItemPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMore();
                }
            }
        });
    }

    //检查信息列表是为空
    public static void checkListEmpty(
            Context context,
            @NonNull HomeDataRepository loader,
            CustomHomeListDataConfigResp listDataConfig,
            boolean needCheck,
            @NonNull ResultCallback<Boolean> callback) {
        // Without needCheck the list is reported as not empty without a request.
        if (!needCheck) {
            callback.onResult(false);
            return;
        }
        // Asks for page 1 with a page size of 1, since only the existence of one item matters. A
        // null response, missing page info, a total of 0 or less, or an empty list all report
        // empty.
        loader.loadResoldInfoList(1, 1, LocationStorage.getLatitudeText(context), LocationStorage.getLongitudeText(context), listDataConfig, new app.callback.ResultCallback<PageResoldInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageResoldInfoResp res) {
                if (res == null) {
                    callback.onResult(true);
                    return;
                }
                PageInfoResp pageInfoResp = res.getPageInfo();
                if (pageInfoResp == null || pageInfoResp.getTotalCount() <= 0) {
                    callback.onResult(true);
                    return;
                }
                List<ResoldInfoItemResp> resoldInfoItemRespList = res.getInfoList();
                if (resoldInfoItemRespList == null || resoldInfoItemRespList.isEmpty()) {
                    callback.onResult(true);
                    return;
                }
                callback.onResult(false);
            }

            @Override
            public void onFail(ApiError error) {
                //请求失败，按无数据处理
                callback.onResult(true);
            }
        });
    }

    /**
     * Does nothing when the view binding is gone, for example after the view is destroyed.
     */
    private void removeItemDecorations() {
        if (getBinding() == null) return;
        int decorationCount = getBinding().recyclerView.getItemDecorationCount();
        if (decorationCount <= 0) return;
        for (int i = 0; i < decorationCount; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Runs when a load yields nothing usable. It clears the refresh layout's no-more flag and ends
     * its load-more as unsuccessful. On page 1 it replaces the adapter's items with null and hides
     * the footer; on later pages it appends null.
     */
    private void resetLoadState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (style1Adapter != null) {
            if (style1Adapter.getPage() == 1) {
                style1Adapter.replaceItems(null);
                if (footer != null) footer.setVisibility(View.GONE);
            } else {
                style1Adapter.appendItems(null);
            }
        }
    }

    /**
     * Reached from loadData only with page info present and a non-empty list. currentPage comes
     * from the server's page info, or from the adapter's page, or 1 when neither exists. For
     * example, on page 2 of 3 in infinite mode, hasMore is true.
     */
    private void handleResponse(PageResoldInfoResp res) {
        if (res == null) return;
        PageInfoResp pageInfoResp = res.getPageInfo();
        int currentPage = pageInfoResp == null ? style1Adapter == null ? 1 : style1Adapter.getPage() : pageInfoResp.getCurrentPage();
        List<ResoldInfoItemResp> resoldInfoItemRespList = new ArrayList<>();
        if (infiniteLoad) {
            //无限加载
            boolean hasMore = pageInfoResp != null && currentPage < pageInfoResp.getTotalPage();
            resoldInfoItemRespList.addAll(res.getInfoList());
            appendItems(hasMore, currentPage, resoldInfoItemRespList);
        } else if (isLastWidget) {
            //最后一个组件
            boolean hasMore;
            // The limit is strict. With totalCount 40, batches of 16 push loadedCount to 16, then
            // 32. At 40 - 32 = 8, the else branch keeps at most 8 items and stops. A batch shorter
            // than 16 also stops paging at once.
            if (totalCount - loadedCount > 16 && res.getInfoList().size() >= 16) {
                resoldInfoItemRespList.addAll(res.getInfoList());
                hasMore = true;
                loadedCount += 16;
            } else {
                if (res.getInfoList() != null && res.getInfoList().size() > 0) {
                    resoldInfoItemRespList.addAll(res.getInfoList().subList(0, Math.min(res.getInfoList().size(), totalCount - loadedCount)));
                }
                hasMore = false;
                loadedCount = totalCount;
            }
            // The ad split point is half the cap, or half the server total when that is smaller.
            // With totalCount 40 and a server total of 100, the split falls at item 20; with a
            // total of 30, it falls at 15. The value 0 means no split.
            handleLoadedPage(true, pageInfoResp == null ? 0 : pageInfoResp.getTotalCount() >= totalCount ? totalCount / 2 : pageInfoResp.getTotalCount() / 2, hasMore, currentPage, resoldInfoItemRespList);
        } else {
            // Single fetch: the whole response is placed at once, paging ends, and the split falls
            // at half the returned size.
            resoldInfoItemRespList.addAll(res.getInfoList());
            loadedCount = totalCount;
            handleLoadedPage(false, resoldInfoItemRespList.size() / 2, false, currentPage, resoldInfoItemRespList);
        }
    }

    /**
     * The ad loader is created once and reused across refreshes; it uses the position ID that
     * applyConfig stored, so applyConfig must run first.
     */
    private void loadExpressAd() {
        if (!showExpressAd) return;
        if (expressAd == null)
            expressAd = NativeAdFactory.createAd(context, expressAdPositionId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView nativeExpressADView) {
                    // When an ad arrives after paging has ended, the trailing "view more" entry or
                    // the no-more marker is added here as well.
                    if (style1Adapter != null) {
                        style1Adapter.addExpressAd(nativeExpressADView);
                        if (!style1Adapter.isLoading()) {
                            if (showMoreInfo)
                                style1Adapter.addListViewMore();
                            else if (isLastWidget) style1Adapter.addNoMore();
                        }
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView nativeExpressADView) {
                    // Lets the adapter update its list when the user closes an ad view.
                    if (style1Adapter != null) {
                        style1Adapter.refreshExpressAd(nativeExpressADView);
                    }
                }
            });
    }

    /**
     * Card style takes the card background color, otherwise the plain background color. An empty
     * color falls back to a solid drawable, and both keep the configured corner radius. A missing
     * config gives list type 3 and zero spacing.
     */
    private void applyConfig() {
        boolean isCardStyle = listDataConfig != null && listDataConfig.isCardStyle();
        String bgColor = isCardStyle ? (listDataConfig != null ? listDataConfig.getCardBgColor() : null) : (listDataConfig != null ? listDataConfig.getBgColor() : null);
        float borderRadius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().scrollView.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", borderRadius));
        } else {
            getBinding().scrollView.setBackground(DrawableUtils.createSolidDrawable(context, 0, 0, 0, borderRadius));
        }
        int listType = listDataConfig == null ? 3 : listDataConfig.getListTypeValue();
        float dividerWidth = listDataConfig == null ? 0 : listDataConfig.getDividerWidth();
        float horizontalMargin = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();
        float marginTop = listDataConfig == null ? 0 : listDataConfig.getMarginTop();
        setupRecyclerView(listType, dividerWidth, horizontalMargin, marginTop);

        CustomHomeListInfoConfigResp infoConfig = listDataConfig == null ? null : listDataConfig.getInfoConfig();
        //ExpressAd
        expressAdPositionId = infoConfig != null ? infoConfig.getExpressAdPositionId() : "";
        // Ads need all three conditions: an info config, its show flag, and a non-empty position
        // ID.
        showExpressAd = infoConfig != null && infoConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);
        expressAdShown = false;

        // Each call builds a new adapter, which drops the old adapter's items and page state.
        // loadData depends on this adapter existing.
        style1Adapter = new CHomeListInfoStyle1Adapter(context, listInfo, listDataConfig, infoConfig);
        getBinding().recyclerView.setAdapter(style1Adapter);
        //上下滑动时占满整行
        style1Adapter.setFullSpan(listType == 4);
        // Item clicks come back as trace ID, action code and payload, and onItemAction handles
        // them.
        style1Adapter.setListener((int traceId, int action, Object extra) -> onItemAction(traceId, action, extra));
    }

    /**
     * In DIY home preview mode, every action only shows the preview hint. Otherwise, a null
     * payload is ignored and each action code casts the payload to its own type, so a payload of
     * the wrong type throws ClassCastException.
     */
    private void onItemAction(int traceId, int action, Object extra) {
        if (getActivity() != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        if (extra == null) return;
        switch (action) {
            case 102://打开信息详情
                ResoldInfoItemResp item = (ResoldInfoItemResp) extra;
                // When the "info" module is not native, the item opens as a URL; otherwise the
                // router opens the native detail page by item ID.
                if (!AppInfoUtils.isModuleNative(context, "info")) {
                    openUrl(item.getUrl());
                    return;
                }
                ReflectRouter.openResoldInfo(getActivity(), item.getId(), false, item.getUrl());
                break;
            case 103://查看更多
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) extra;
                LinkHandler.handleFragmentHomeLink(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
            case 104://拨打电话
                ResoldInfoItemResp infoItem = (ResoldInfoItemResp) extra;
                // Starts the privacy call flow with the item's ID, phone and member name, under
                // the "info" module and "detail" source.
                PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) getActivity(), infoItem.getId(), "info", "detail", infoItem.getPhone(), infoItem.getMemberName());
                break;
            case 105://分享
                ResoldInfoItemResp info = (ResoldInfoItemResp) extra;
                String shareUrl = info.getUrl();
                Logger.i("info shareUrl:" + shareUrl);
                String fromShare = UserSessionManager.getCurrentUserId(context);
                if (!TextUtils.isEmpty(fromShare)) {
                    // Joins with '&' if the URL already has a query and '?' otherwise. A URL
                    // ending in "?id=1" becomes "?id=1&fromShare=<user id>". Without a logged-in
                    // user ID, the URL is left unchanged.
                    shareUrl += shareUrl.contains("?") ? "&" : "?";
                    shareUrl += "fromShare=" + fromShare;
                    Logger.i("info shareUrl:" + shareUrl);
                }
                ShareInfoModel shareInfoModel = new ShareInfoModel(info.getTitleNew(), info.getTitleNew(), shareUrl, info.getCover());
                // The share model is built before this check, but the dialog needs a live
                // activity, so nothing is shown once the fragment is detached.
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).showShareDialog(shareInfoModel, new ShareFuncConfig(shareUrl));
                break;
        }
    }

    /**
     * Places the first slice, replacing items on page 1, then clears old ads and requests one new
     * ad, then appends the second slice. The ad request therefore comes after the first slice and
     * before the rest.
     */
    private void applyLoadedItems(List<ResoldInfoItemResp> infoList, List<ResoldInfoItemResp> ageInfoList){
        if (style1Adapter == null) return;
        if(infoList != null && !infoList.isEmpty()){
            style1Adapter.setItems(style1Adapter.getPage() == 1, infoList);
        }
        //这里加载广告
        if (showExpressAd && expressAd != null) {
            style1Adapter.clearAds();
            expressAd.loadAD(1);
        }

        if(ageInfoList != null && !ageInfoList.isEmpty()){
            style1Adapter.setItems(false, ageInfoList);
        }
    }

    /**
     * Only the index goes into the Bundle. The other six values go into ValueCache under "<simple
     * class name>.<field>.<index>", and onCreate must rebuild exactly these keys from the same
     * index to read them back.
     */
    public static CustomHomeListInfoTabFragment newInstance(
            CustomHomeListResp listInfo, CustomHomeListDataConfigResp listDataConfig, int tabType, boolean tabIsDefault, int childIndex, int index, boolean isLastWidget) {
        CustomHomeListInfoTabFragment fragment = new CustomHomeListInfoTabFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt(CustomHomeListInfoTabFragment.class.getSimpleName() + ".position", index);
        fragment.setArguments(bundle);
        ValueCache.getInstance().put(CustomHomeListInfoTabFragment.class.getSimpleName() + ".listInfo." + index, listInfo);
        ValueCache.getInstance().put(CustomHomeListInfoTabFragment.class.getSimpleName() + ".listDataConfig." + index, listDataConfig);
        ValueCache.getInstance().put(CustomHomeListInfoTabFragment.class.getSimpleName() + ".childIndex." + index, childIndex);
        ValueCache.getInstance().put(CustomHomeListInfoTabFragment.class.getSimpleName() + ".tabType." + index, tabType);
        ValueCache.getInstance().put(CustomHomeListInfoTabFragment.class.getSimpleName() + ".tabIsDefault." + index, tabIsDefault);
        ValueCache.getInstance().put(CustomHomeListInfoTabFragment.class.getSimpleName() + ".isLastWidget." + index, isLastWidget);
        return fragment;
    }

    /**
     * When the adapter still expects more pages, it reloads ads for infinite load-more only, moves
     * the adapter to the next page and reopens the footer. Otherwise it ends paging and adds the
     * "view more" entry, or the no-more marker for the last widget. On this path an ad loads only
     * after a load-more of at least 5 items.
     */
    private void finishLoadState(boolean isLoadMore, int currentPage, int size) {
        if (style1Adapter != null && style1Adapter.isLoading()) {
            if (showExpressAd && isLoadMore && expressAd != null) {
                style1Adapter.clearAds();
                expressAd.loadAD(1);
            }
            // The next page is the server's current page plus 1, so the next loadData call asks
            // for the following page.
            style1Adapter.setPage(currentPage + 1);
            if (refreshLayout != null) refreshLayout.finishLoadMore(true);
            if (footer != null) footer.setNoMoreData(false);
        } else {
            if (showExpressAd && isLoadMore && size >= 5 && expressAd != null) {//加载更多后，最少5条数据之后，才显示广告
                if (style1Adapter != null) {
                    style1Adapter.clearAds();
                    expressAd.loadAD(1);
                }
            }
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (footer != null) footer.setNoMoreData(true);
            if (style1Adapter != null){
                if (showMoreInfo)
                    style1Adapter.addListViewMore();
                else if(isLastWidget) style1Adapter.addNoMore();
            }

        }
    }

    /**
     * Sets the adapter's loading flag to hasMore before adding items, so finishLoadState sees the
     * right state. A loadCount of 0 or less places all items with no ad split.
     */
    private void handleLoadedPage(boolean limitedLoad, int loadCount, boolean hasMore, int currentPage, List<ResoldInfoItemResp> items) {
        if(style1Adapter != null) {
            style1Adapter.setLoading(hasMore);
            if (loadCount > 0) {
                if (limitedLoad) {
                    // loadCount counts from the start of the whole list, and this batch of 16
                    // starts at (page - 1) * 16. If the split point falls at the batch's end,
                    // everything goes in as the first slice. If it falls inside the batch, the
                    // batch is split there. If it falls in another batch, no ad is requested.
                    int split = loadCount - (style1Adapter.getPage() - 1) * 16;
                    if (split == items.size()) {
                        applyLoadedItems(items, null);
                    } else if (split > 0 && split < items.size()) {
                        applyLoadedItems(items.subList(0, split), items.subList(split, items.size()));
                    } else {
                        style1Adapter.setItems(style1Adapter.getPage() == 1, items);
                    }
                } else {
                    // A loadCount of half the list size always lies inside the list. For 20 items,
                    // the first 10 go in, then the ad request, then the last 10.
                    applyLoadedItems(items.subList(0, loadCount), items.subList(loadCount, items.size()));
                }
            } else {
                style1Adapter.setItems(style1Adapter.getPage() == 1, items);
            }
        }
        // Passes isLoadMore false, so limited and single-fetch modes never reload ads inside
        // finishLoadState.
        finishLoadState(false, currentPage, 0);
    }

    /**
     * Infinite mode: the whole page goes in, and its size goes to finishLoadState for the 5-item
     * ad threshold.
     */
    private void appendItems(boolean hasMore, int currentPage, List<ResoldInfoItemResp> items) {
        if(style1Adapter != null) {
            style1Adapter.setLoading(hasMore);
            style1Adapter.setItems(style1Adapter.getPage() == 1, items);
        }
        finishLoadState(true, currentPage, items.size());
    }

    /**
     * Needs the adapter from applyConfig, since it reads the page number there. The request size
     * is pageSize for an infinite last widget, 16 for any other last widget, and totalCount in a
     * single request otherwise. A call made while a request is running is dropped.
     */
    public void loadData(){
        if (loadingMore) return;
        loadingMore = true;
        int pageNumber = style1Adapter.getPage();
        listLoader.loadResoldInfoList(pageNumber, (isLastWidget ? (infiniteLoad ? pageSize : 16) : totalCount), LocationStorage.getLatitudeText(context), LocationStorage.getLongitudeText(context), listDataConfig, new app.callback.ResultCallback<PageResoldInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageResoldInfoResp res) {
                // The pull-to-refresh indicator is closed before the response is checked, so it
                // stops on every outcome.
                refreshing = false;
                if (refreshLayout != null) refreshLayout.finishRefresh();
                if (res == null) {
                    resetLoadState();
                } else {
                    PageInfoResp pageInfoResp = res.getPageInfo();
                    if (pageInfoResp == null || pageInfoResp.getTotalCount() <= 0) {
                        resetLoadState();
                    } else {
                        List<ResoldInfoItemResp> resoldInfoItemRespList = res.getInfoList();
                        if (resoldInfoItemRespList != null && !resoldInfoItemRespList.isEmpty()) {
                            handleResponse(res);
                        } else {
                            resetLoadState();
                        }
                    }
                }
                // Cleared only after handling is done, so a preload fired during handling is still
                // dropped.
                loadingMore = false;
            }

            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                if (refreshLayout != null) refreshLayout.finishRefresh();
                resetLoadState();
                loadingMore = false;
            }
        });
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates with the fragment's stored context instead of the inflater passed in.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    /**
     * Fetches the next page only while the adapter reports more pages; otherwise it shows the end
     * state on the footer and the refresh layout.
     */
    public void loadMore() {
        if (style1Adapter != null && style1Adapter.isLoading()) {
            //加载下一页数据
            if (footer != null) footer.setNoMoreData(false);
            loadData();
        } else {
            if (footer != null) footer.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    /**
     * Restarts paging from scratch: resets the preload position and the last-widget count, reopens
     * the footer and layout, resets the adapter and destroys its ads, then loads again.
     */
    public void refreshData() {
        preloadPosition = 0;
        loadedCount = 0;
        if (footer != null) footer.setNoMoreData(false);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        //重置数据
        if (style1Adapter != null) {
            style1Adapter.reset();
            style1Adapter.destroyAds();
            // While a refresh is marked as running, the current items stay visible until the new
            // data arrives.
            if (!refreshing)
                style1Adapter.clearAll();
        }
        loadData();
    }

    public void setFooter(LoadingFooter footer) {
        this.footer = footer;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean canLoadMore() {
        // Mirrors the flag that handleLoadedPage and appendItems set from hasMore.
        return style1Adapter != null && style1Adapter.isLoading();
    }

    @Override
    public void requestMore() {

    }

    @Override
    protected void onReloadData() {
        // Creates the ad loader before loading, so the load path can request ads as items arrive.
        if (showExpressAd) loadExpressAd();
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class refresh on reconnect for this tab.
        super.setRefreshOnReconnect(false);

        context = getContext();
        listLoader = new HomeDataRepository(context);

        final Bundle bundle = getArguments();
        // Reads the index stored by newInstance, or 0 without arguments, and uses it to take each
        // cached value. The defaults apply when a key is absent.
        int position = bundle == null ? 0 : bundle.getInt(CustomHomeListInfoTabFragment.class.getSimpleName() + ".position", 0);
        listInfo = (CustomHomeListResp) ValueCache.getInstance().takeOrDefault(CustomHomeListInfoTabFragment.class.getSimpleName() + ".listInfo." + position, null);
        listDataConfig = (CustomHomeListDataConfigResp) ValueCache.getInstance().takeOrDefault(CustomHomeListInfoTabFragment.class.getSimpleName() + ".listDataConfig." + position, null);
        childIndex = (int) ValueCache.getInstance().takeOrDefault(CustomHomeListInfoTabFragment.class.getSimpleName() + ".childIndex." + position, -1);
        tabType = (int) ValueCache.getInstance().takeOrDefault(CustomHomeListInfoTabFragment.class.getSimpleName() + ".tabType." + position, 1);
        tabIsDefault = (boolean) ValueCache.getInstance().takeOrDefault(CustomHomeListInfoTabFragment.class.getSimpleName() + ".tabIsDefault." + position, false);
        isLastWidget = (boolean) ValueCache.getInstance().takeOrDefault(CustomHomeListInfoTabFragment.class.getSimpleName() + ".isLastWidget." + position, false);
        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();

        infiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();
        // The "view more" entry needs a non-infinite list and a more-info block flagged as shown.
        showMoreInfo = !infiniteLoad && moreInfo != null && moreInfo.isShow();
        // The fallbacks 20 and 16 apply only when no list config was cached.
        totalCount = listDataConfig == null ? 20 : listDataConfig.getTotalCount();
        pageSize = listDataConfig == null ? 16 : listDataConfig.getPageSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache and destroys any ads the adapter holds.
        Glide.get(context).clearMemory();
        if (style1Adapter != null) {
            style1Adapter.destroyAds();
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
        // Only the default tab whose type is not 3 is set up here; other tabs are not built in
        // this method.
        if (this.tabIsDefault && tabType != 3) setupView(view);
    }

    @Override
    protected void onReloadView() {
        // Applies the stored site text config to each adapter that exists, and stops early if no
        // config is stored.
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        if (textSiteConfig == null) return;
        if (style1Adapter != null) {
            style1Adapter.setTextSite(textSiteConfig);
        }
        if (style2Adapter != null) {
            style2Adapter.setTextSite(textSiteConfig);
        }
        if (style3Adapter != null) {
            style3Adapter.applyTextSiteConfig(textSiteConfig);
        }
    }

    /**
     * The order matters: applyConfig builds the adapter and ad settings, which onReloadView and
     * the loading in onReloadData rely on. It does nothing once the binding is gone.
     */
    @Override
    public void setupView(View view) {
        if (getBinding() == null) return;
        applyConfig();
        onReloadView();
        onReloadData();
    }
}

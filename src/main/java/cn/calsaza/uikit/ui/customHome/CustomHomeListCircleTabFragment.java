/*
 * Shows one tab of a custom home list widget as a paged list of circle posts, with optional native
 * express ads mixed in. newInstance stores the tab's settings in ValueCache under the fragment
 * position, and onCreate reads them back. setupView builds the layout manager, dividers and
 * adapter in setupViews, then onReloadData calls refresh, which calls loadDynamics for the
 * adapter's current page. Each answer goes either to appendDynamicList, which adds rows and
 * advances the page, or to resetLoadState. loadingRefresh and requestSeq together keep one request
 * in flight and drop answers that a later refresh has replaced.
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

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import app.common.ValueCache;
import app.callback.ResultCallback;
import app.loadmore.LoadMoreCallback;
import app.data.remote.AppDataRepository;
import app.data.remote.HomeDataRepository;
import resource.ColorRes;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListCircleConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListCircleAdapter;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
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

import java.util.ArrayList;
import java.util.List;

public class CustomHomeListCircleTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements LoadMoreCallback {
    /**
     * Only the position goes into the arguments Bundle; it is also the suffix of every ValueCache
     * key that newInstance writes and onCreate reads.
     */
    private static final String POSITION_KEY = "CustomHomeListCircleTabFragment.position";
    private NativeExpressAD nativeAd;
    private String adPosId;
    private CHomeListCircleAdapter adapter;
    private LoadingFooter footer;

    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp listDataConfig;

    // 列表样式
    private static final int LIST_TYPE_HORIZONTAL = 2; //双列网格
    private static final int LIST_TYPE_DOUBLE = 4;    //双列

    private int childIndex;
    /**
     * 上一次触发加载更多时的最后可见位置
     */
    private int lastLoadPosition = 0;
    private Context context;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;

    private SmartRefreshLayout refreshLayout;

    private int tabType = 1;

    // 是否需要加载广点通信息流广告
    boolean adPending = false;
    boolean adReady = false;
    private boolean showMoreInfo;
    private boolean isLastWidget;

    private boolean infiniteLoad = false; //是否无限加载
    /**
     * Caps how many rows a last-widget list may show in total; onCreate takes it from the config's
     * total count, or 20 when there is no config.
     */
    private int pageSize = 20; //列表总条数
    /**
     * Rows already counted against pageSize; appendDynamicList uses it only when the list is the
     * last widget and not infinite.
     */
    private int loadedCount = 0;

    private boolean tabIsDefault; // 是否是默认标签

    private AppDataRepository adInfoModel;
    private HomeDataRepository circleModel;

    /**
     * 设置列表样式
     */
    private void setupLayoutManager(int listType, float dividerWidth, float dividerMargin, float dividerHorizontalMargin) {
        // Old decorations are removed first, so calling this again does not stack a second set of
        // dividers on the RecyclerView.
        clearItemDecorations();

        switch (listType) {
            case LIST_TYPE_DOUBLE:
                staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

                getBinding().recyclerView.setLayoutManager(staggeredLayoutManager);

                VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, dividerWidth))
                    .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, dividerMargin))
                    .showLastDivider(true)
                    .build();

                getBinding().recyclerView.addItemDecoration(divider);

                getBinding().recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                        .verticalDivider(divider)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, dividerWidth)) //dividerWidth
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, dividerHorizontalMargin)) //dividerHorizontalMargin
                        .showLastDivider(true)
                        .build());
                // 首次设置时适配器尚未创建
                if (adapter != null) {
                    // Staggered items are set to span the full row here; setupViews sets the same
                    // flag again after it creates the adapter.
                    adapter.setFullSpan(true);
                }
                break;
            case LIST_TYPE_HORIZONTAL:
                // Fixed two-column grid with the same divider pair as the staggered case, but
                // items are not full-span.
                gridLayoutManager = new FixGridLayoutManager(context, 2);

                getBinding().recyclerView.setLayoutManager(gridLayoutManager);
                VerticalDividerItemDecoration divider2 = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, dividerWidth)) //dividerWidth
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, dividerMargin)) //dividerMargin
                        .showLastDivider(true)
                        .build();
                getBinding().recyclerView.addItemDecoration(divider2);

                getBinding().recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                        .verticalDivider(divider2)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, dividerWidth)) //dividerWidth
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, dividerHorizontalMargin)) //dividerHorizontalMargin
                        .showLastDivider(true)
                        .build());
                // 首次设置时适配器尚未创建
                if (adapter != null) {
                    adapter.setFullSpan(false);
                }
                break;
            default:
                linearLayoutManager = new FixLinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL, false);

                getBinding().recyclerView.setLayoutManager(linearLayoutManager);
                getBinding().recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, dividerWidth)) //dividerWidth
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes.dividerColor, dividerHorizontalMargin)) //dividerHorizontalMargin
                        .showLastDivider(true)
                        .build());
                // The single-column list has no vertical divider, so its side gap is set through
                // the RecyclerView margins instead, with dividerMargin converted from dp to px.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
                layoutParams.leftMargin = DensityUtil.dpToPx(context, dividerMargin);
                layoutParams.rightMargin = DensityUtil.dpToPx(context, dividerMargin);
                getBinding().recyclerView.setLayoutParams(layoutParams);
                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        if (lastItemPosition < 0)
                            return;
                        // Loads more when the last visible row is within five of the end; for
                        // example, with 20 items, scrolling to position 15 triggers it because 15
                        // >= 20 - 5, and position 15 does not trigger again until another position
                        // is reached.
                        if (lastLoadPosition != lastItemPosition && lastItemPosition >= adapter.getItemCount() - 5) {
                            lastLoadPosition = lastItemPosition;
                            Logger.i("" + lastLoadPosition);
                            // 接近底部时加载更多
                            loadMore();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 检查圈子动态是否为空，回调 true 表示无数据
     */
    public static void checkHasMoreData(@NonNull HomeDataRepository circleModel,
                                        CustomHomeListDataConfigResp listDataConfig,
                                        boolean needCheck,
                                        @NonNull app.callback2.ResultCallback<Boolean> callback) {
        // Despite the method name, the callback receives true when there is no data; when no check
        // is needed it reports false at once.
        if (!needCheck) {
            callback.onResult(false);
            return;
        }

        // Asks only for page 1. It reports true for a null answer, missing page info, a zero
        // total, an empty or null list, or a failed request.
        circleModel.loadCircleDynamics(1, listDataConfig, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCircleDynamicInfoResp data) {
                if (data == null) {
                    callback.onResult(true);
                } else {
                    PageInfoResp pInfo = data.getPageInfo();
                    if (pInfo != null && pInfo.getTotalCount() > 0 && !(data.getDynamicList() == null || data.getDynamicList().isEmpty())) {
                        callback.onResult(false);
                    } else {
                        callback.onResult(true);
                    }
                }
            }

            @Override
            public void onFail(ApiError e) {
                callback.onResult(true);
            }
        });
    }


    /**
     * Called when a page brings no usable rows: load-more is finished as unsuccessful, and on the
     * first page the list is replaced with null and the footer is hidden.
     */
    private void resetLoadState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter == null)
            return;
        if (adapter.getPage() == 1) {
            adapter.replaceList(null);
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }
        } else {
            adapter.appendList(null);
        }
    }


    private void clearItemDecorations() {
        if (getBinding() == null)
            return;
        int count = getBinding().recyclerView.getItemDecorationCount();
        if (count <= 0)
            return;
        // Removes from the last index down, so each removal leaves the lower indices still valid.
        for (int i = count - 1; i >= 0; i--) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Callers pass this only data whose list is non-empty and whose total count is above zero. It
     * decides whether another page follows, hands the rows to the adapter, and then either moves
     * to the next page or closes the list.
     */
    private void appendDynamicList(PageCircleDynamicInfoResp data) {
        if (data == null)
            return;
        PageInfoResp pInfo = data.getPageInfo();
        // The page number comes from the server's page info when present, otherwise from the
        // adapter's page, and 1 when there is no adapter.
        int currentPage = pInfo == null ? (adapter == null ? 1 : adapter.getPage()) : pInfo.getCurrentPage();

        boolean hasMore = false;
        List<CircleDynamicInfoResp> resultList = new ArrayList<>();
        if (infiniteLoad) {
            // Infinite lists continue while the current page is below the server's total page
            // count.
            hasMore = pInfo != null && currentPage < pInfo.getTotalPage();
            resultList.addAll(data.getDynamicList());
        } else if (isLastWidget) { // 判断是否是最后一个组件
            //判断是否加载完成
            if (pageSize - loadedCount > 16 && data.getDynamicList().size() >= 16) {
                hasMore = true;
                resultList.addAll(data.getDynamicList());

                loadedCount += 16;
            } else {
                if ((data.getDynamicList() != null && data.getDynamicList().size() > 0)) {
                    resultList.addAll(data.getDynamicList().subList(0, Math.min(data.getDynamicList().size(), pageSize - loadedCount)));
                }

                loadedCount = pageSize;
                hasMore = false;
            }
        } else {
            // Any other widget shows just this one page and has no more to load.
            resultList.addAll(data.getDynamicList());
        }

        if (adapter != null) {
            // The adapter's loading flag stores whether more pages exist, and the rest of the
            // fragment reads it back through isLoading().
            adapter.setLoading(hasMore);
            // Tells the adapter whether these rows belong to the first page.
            adapter.setList(adapter.getPage() == 1, resultList);
        }

        if (adapter != null && adapter.isLoading()) {
            if (nativeAd != null) {
                // With more pages to come, the current ads are bound first and one more ad is then
                // requested for the new rows.
                adapter.bindCurrentAds();
                nativeAd.loadAD(1);
            }
            // The next loadDynamics call asks for the page after the one just received.
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (footer != null) {
                footer.setNoMoreData(false);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (footer != null) {
                footer.setNoMoreData(true);
            }
            if (adapter != null) {
                // A finished list ends with a "view more" entry when that is enabled, otherwise
                // with a "no more" entry if this is the last widget.
                if (showMoreInfo)
                    adapter.addListViewMore();
                else if (isLastWidget)
                    adapter.addNoMore();
            }
        }
    }

    private void loadNativeAd() {
        // Does nothing unless adPending is set; the ad object is created only once and needs
        // adPosId to be known already.
        if (!adPending)
            return;
        if (nativeAd == null) {
            nativeAd = NativeAdFactory.createAd(context, adPosId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView ad) {
                    if (adapter != null) {
                        adapter.insertAdView(ad);
                        // When an ad arrives after the list has ended, the closing entry is added
                        // again after the ad is inserted.
                        if (!adapter.isLoading()) {
                            if (showMoreInfo)
                                adapter.addListViewMore();
                            else if (isLastWidget)
                                adapter.addNoMore();
                        }
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView ad) {
                    if (adapter != null)
                        adapter.removeAd(ad);
                }
            });
        }
    }

    private void setupViews() {
        boolean hasCardBg = listDataConfig != null && listDataConfig.isCardStyle();
        // Card style takes the card background color and other styles take the plain background
        // color; with no color, a solid drawable with zero color values is used, still rounded by
        // the border radius.
        String bgColor = hasCardBg ? listDataConfig == null ? null : listDataConfig.getCardBgColor() : (listDataConfig == null ? null : listDataConfig.getBgColor());
        float bgRadius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().scrollView.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", bgRadius));
        } else {
            getBinding().scrollView.setBackground(DrawableUtils.createSolidDrawable(context, 0, 0, 0, bgRadius));
        }

        // A missing config falls back to type 3, which selects the single-column list.
        int listType = listDataConfig == null ? 3 : listDataConfig.getListTypeValue();
        float dividerWidth = listDataConfig == null ? 0 : listDataConfig.getDividerWidth();
        float dividerMargin = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();
        float dividerHorizontalMargin = listDataConfig == null ? 0 : listDataConfig.getMarginTop();

        // The adapter does not exist yet at this point, so the setFullSpan calls inside are
        // skipped and the flag is set below instead.
        setupLayoutManager(listType, dividerWidth, dividerMargin, dividerHorizontalMargin);

        CustomHomeListCircleConfigResp circleConfig = listDataConfig == null ? null : listDataConfig.getCircleConfig();

        // Clearing adPending here means onReloadData skips loadAdInfo unless something sets the
        // flag again.
        adPending = false;
        adReady = true;

        adapter = new CHomeListCircleAdapter(context, circleConfig);
        getBinding().recyclerView.setAdapter(adapter);

        // Full-span layout is used only for the staggered type 4.
        adapter.setFullSpan(listType == 4);

        adapter.setItemClickListener((position, viewType, item) -> onItemClick(position, viewType, item));
    }

    private void onItemClick(int position, int viewType, CircleDynamicInfoResp item) {
        // In home preview mode, a tap only shows the preview hint.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            ((BaseActivity)getActivity()).showPreviewHint();
            return;
        }

        // When the circle module is not native, the post's URL is opened; otherwise the post id is
        // passed to ShortVideoActivity.
        if (!AppInfoUtils.isModuleNative(context, "circle")) {
            openUrl(item.getUrl());
        } else {
            ShortVideoActivity.open(getActivity(), item.getId());
        }
    }

    public static CustomHomeListCircleTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp listDataConfig,
                                                              int tabType, boolean tabIsDefault, int childIndex, int position, boolean isLastWidget) {
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        CustomHomeListCircleTabFragment fragment = new CustomHomeListCircleTabFragment();
        fragment.setArguments(args);

        // 以下定义自定义参数
        String key = "" + position;
        // Each value is stored under its own name plus the position, so two instances created with
        // the same position before onCreate would overwrite each other's settings.
        ValueCache.getInstance().put("CustomHomeListCircleTabFragment.listInfo".concat(key), listInfo);
        ValueCache.getInstance().put("CustomHomeListCircleTabFragment.listDataConfig".concat(key), listDataConfig);
        ValueCache.getInstance().put("CustomHomeListCircleTabFragment.childIndex".concat(key), childIndex);
        ValueCache.getInstance().put("CustomHomeListCircleTabFragment.tabType".concat(key), tabType);
        ValueCache.getInstance().put("CustomHomeListCircleTabFragment.tabIsDefault".concat(key), tabIsDefault);
        ValueCache.getInstance().put("CustomHomeListCircleTabFragment.isLastWidget".concat(key), isLastWidget);

        return fragment;
    }

    private void loadAdInfo() {
        // Without an ad position id, the id is fetched first and the ad is built in the success
        // callback; a failed fetch is only logged and no ad is built.
        if (TextUtils.isEmpty(adPosId)) {
            if (adInfoModel == null)
                adInfoModel = new AppDataRepository(context);

            adInfoModel.loadCategoryFeedAd(new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String data) {
                    adPosId = data;

                    loadNativeAd();
                }

                @Override
                public void onFail(ApiError e) {
                    Logger.i("gdtAdInfoModel get failed, error:" + e.getErrorMessage());
                }
            });
        } else {
            loadNativeAd();
        }
    }

    /**
     * Set while a page request is in flight, so that loadMore and scroll events do not start a
     * second request.
     */
    private boolean loadingRefresh = false;
    /**
     * Counts page requests; a callback acts only if its request is still the latest one.
     */
    private int requestSeq = 0;//请求序号

    /**
     * 加载当前页的动态数据
     */
    public void loadDynamics() {
        if (loadingRefresh)
            return;

        loadingRefresh = true;
        // A refresh sends its own request; the answer to one sent before it is dropped.
        final int requestId = ++requestSeq;
        // Uses the adapter's page, so setupViews must have created the adapter before this runs.
        circleModel.loadCircleDynamics(adapter.getPage(), listDataConfig, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCircleDynamicInfoResp data) {
                // A stale answer returns before it can touch loadingRefresh; refresh clears that
                // flag itself before issuing its own request.
                if (requestId != requestSeq) {
                    return;
                }
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

                if (data == null) {
                    resetLoadState();
                } else {
                    PageInfoResp pInfo = data.getPageInfo();
                    // Only an answer with a positive total and a non-empty list is appended;
                    // anything else resets the load state, including on a later page.
                    if (pInfo != null && pInfo.getTotalCount() > 0 && !(data.getDynamicList() == null || data.getDynamicList().isEmpty())) {
                        appendDynamicList(data);
                    } else {
                        resetLoadState();
                    }
                }

                // Released only after the answer is handled, so a loadMore triggered while rows
                // are being appended is ignored.
                loadingRefresh = false;
            }

            @Override
            public void onFail(ApiError e) {
                if (requestId != requestSeq) {
                    return;
                }
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

                // A failed request is handled like an empty page.
                resetLoadState();

                loadingRefresh = false;
            }
        });
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates through the context saved in onCreate rather than the inflater that was passed
        // in.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    /**
     * Called by the linear-list scroll listener. If the adapter still reports more pages, the
     * footer shows loading and the next page is requested; otherwise load-more is closed with no
     * more data.
     */
    public void loadMore() {
        if (adapter != null && adapter.isLoading()) {
            if (footer != null) {
                footer.setNoMoreData(false);
            }

            loadDynamics();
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
     * 刷新操作
     */

    private boolean refreshing = false;
    public void refresh() {
        // Sets the paging counters back to zero so the next scroll can trigger load-more and a
        // last widget can count up to pageSize again.
        lastLoadPosition = 0;
        loadedCount = 0;
        // Clears the in-flight guard so a refresh is never blocked by an older request; that
        // request's answer is then dropped by the sequence check.
        loadingRefresh = false;
        if (footer != null) {
            footer.setNoMoreData(false);
        }
        if (refreshLayout != null)
            refreshLayout.setNoMoreData(false);
        if (adapter != null) {
            adapter.reset();
            adapter.clearAds();
            // Rows are removed only when refreshing is false.
            if (!refreshing) {
                adapter.clearAll();
            }
        }
        loadDynamics();
    }

    public void setFooter(LoadingFooter footer) {
        this.footer = footer;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean canLoadMore() {
        // Reports the adapter's more-pages flag, which appendDynamicList sets.
        return adapter != null && adapter.isLoading();
    }

    @Override
    public void requestMore() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setRefreshOnReconnect(false);

        context = getContext();
        adInfoModel = new AppDataRepository(context);
        circleModel = new HomeDataRepository(context);

        Bundle arg = getArguments();
        // Reads the position back from the arguments, or 0 when there are none, to rebuild the
        // ValueCache keys used in newInstance; each missing entry gets the default shown.
        String key = "" + (arg == null ? 0 : arg.getInt(POSITION_KEY, 0));
        listInfo = (CustomHomeListResp) ValueCache.getInstance().takeOrDefault("CustomHomeListCircleTabFragment.listInfo".concat(key), null);
        listDataConfig = (CustomHomeListDataConfigResp) ValueCache.getInstance().takeOrDefault("CustomHomeListCircleTabFragment.listDataConfig".concat(key), null);
        childIndex = (int) ValueCache.getInstance().takeOrDefault("CustomHomeListCircleTabFragment.childIndex".concat(key), -1);
        tabType = (int) ValueCache.getInstance().takeOrDefault("CustomHomeListCircleTabFragment.tabType".concat(key), 1);
        tabIsDefault = (boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListCircleTabFragment.tabIsDefault".concat(key), false);
        isLastWidget = (boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListCircleTabFragment.isLastWidget".concat(key), false);

        // 判断是否显示“查看更多”入口
        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        infiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();
        // The "view more" entry is used only on lists that are not infinite, and only when the
        // list info asks for it to be shown.
        showMoreInfo = !infiniteLoad && moreInfo != null && moreInfo.isShow();

        pageSize = listDataConfig == null ? 20 : listDataConfig.getTotalCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears Glide's memory cache and the adapter's ads when the fragment is destroyed.
        Glide.get(context).clearMemory();

        if (adapter != null) {
            adapter.clearAds();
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

        // Only a default tab whose type is not 3 builds its list as soon as its view exists; other
        // tabs wait until setupView is called.
        if (tabIsDefault && tabType != 3) {
            setupView(view);
        }
    }

    @Override
    public void setupView(View view) {
        if (getBinding() == null)
            return;

        // Order matters: setupViews creates the adapter that onReloadView configures and that
        // refresh needs in order to read the page.
        setupViews();

        onReloadView();
        onReloadData();
    }

    @Override
    protected void onReloadView() {
        TextSiteConfigResp textConfig = LanguageStorage.getSiteConfig(context);
        // Without a site text config, the adapter keeps its current texts.
        if (textConfig == null)
            return;

        if (adapter != null)
            adapter.onSiteConfigChanged(textConfig);
    }

    @Override
    protected void onReloadData() {
        // The ad setup starts before the refresh, but the ad itself arrives through its own
        // callback.
        if (adPending) {
            loadAdInfo();
        }

        refresh();
    }
}

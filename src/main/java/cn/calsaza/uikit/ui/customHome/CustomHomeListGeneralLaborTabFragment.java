/*
 * Shows one tab of a home-page widget that lists general-labor recruitment posts or job-search
 * posts, chosen by the isRecruitment argument. newInstance puts position and isRecruitment in the
 * Bundle and the other settings in ValueCache under position-suffixed keys; onCreate reads them
 * back. setupView builds the list and adapter through applyStyle, prepares the ad and then
 * refreshes. loadData fetches a page, handleRecruitResult or handleJobSearchResult decide what to
 * append, and appendPageItems or appendInfiniteItems hand off to finishLoad, which either advances
 * the adapter page or marks the end. Scrolling near the end calls loadMore, and the loading flag
 * keeps a second loadData from starting while one is pending.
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

import ads.NativeAdCallback;
import ads.NativeAdFactory;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListRecruitConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListGeneralLaborAdapter;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomHomeListGeneralLaborTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements LoadMoreCallback {

    /**
     * Widget list info read from ValueCache in onCreate; its MoreInfo decides showListViewMore,
     * and it is passed to the adapter.
     */
    private CustomHomeListResp listResp;
    /**
     * Widget data config; it may be null, and then every reader falls back to a fixed default
     * (list type 3, totalCount 20, pageSize 16, zero sizes, no ad).
     */
    private CustomHomeListDataConfigResp dataConfig;
    private LinearLayoutManager layoutManager;
    private CHomeListGeneralLaborAdapter adapter;
    private LoadingFooter footer;
    private Context context;
    /**
     * tabType starts at 1 here but onCreate overwrites it from ValueCache; a value of 3 stops
     * onViewCreated from setting up the view.
     */
    private int childIndex, tabType = 1;
    /**
     * showListViewMore is true only when infinite loading is off and the more-info entry is shown;
     * isLastWidget switches loading to batches of 16.
     */
    private boolean tabIsDefault, showListViewMore, isLastWidget;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last visible position that triggered a preload, so the same position does not trigger
     * loadMore twice; refreshData resets it to 0.
     */
    private int preloadPosition = 0;
    /**
     * True from the start of a request until either callback runs; refreshData skips clearing the
     * adapter while it is set.
     */
    private boolean requesting = false;
    /**
     * Re-entry guard for loadData, set before the request and cleared at the end of both
     * callbacks.
     */
    private boolean loading = false;
    private HomeDataRepository repo;
    /**
     * Only totalCount gets the initializer 20; onCreate sets both from the config, with defaults
     * of 20 for totalCount and 16 for pageSize.
     */
    private int pageSize, totalCount = 20;

    /**
     * showAd is computed in applyStyle from the recruit config; adAttached is reset there for each
     * new adapter.
     */
    boolean showAd = false, adAttached = false;
    private NativeExpressAD nativeAd;
    private String adPositionId;
    private boolean isRecruitment = false, isInfiniteLoad = false;
    /**
     * Items counted toward totalCount in last-widget mode; it reaches totalCount once the final
     * batch is in, and refreshData resets it to 0.
     */
    private int loadedCount = 0;

    /**
     * Rebuilds the list for a new style: removes old decorations, sets a vertical layout manager,
     * applies the horizontal margin and adds the preload scroll listener.
     */
    private void configureList(int listType, float dividerWidth, float horizontalMargin, float marginTop) {
        // 清除掉分隔线
        clearItemDecorations();

        // 纵向列表
        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);

        // 设置水平外边距
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        // The margin is configured in dp and converted to pixels; the same value goes on both
        // sides.
        params.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
        params.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
        getBinding().recyclerView.setLayoutParams(params);

        // 预加载
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing
                // is laid out, which the next line filters out.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) return;
                // Preloads once the last visible row is within half a page of the end: with
                // pageSize 16 and 40 adapter items, positions 32 to 39 qualify, and
                // preloadPosition stops a repeat while that position stays last.
                if (preloadPosition != lastPosition && lastPosition >= (adapter.getItemCount() - (pageSize / 2f))) {
                    preloadPosition = lastPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMore();
                }
            }
        });

    }

    /**
     * The callback receives true when the widget should be treated as empty: request failure, no
     * result, a total of zero, or an empty list. It receives false when items exist, or at once
     * when needCheck is false. Only page 1 with a size of 1 is requested, which is enough
     * to test for data.
     */
    public static void checkHasData(@NonNull HomeDataRepository repo, CustomHomeListDataConfigResp dataConfig, boolean isRecruitment, boolean needCheck, @NonNull ResultCallback<Boolean> cb) {
        if (!needCheck) {
            cb.onResult(false);
            return;
        }

        // Both branches ask for page 1 with size 1 and apply the same three empty checks,
        // differing only in the endpoint and the response type.
        if (isRecruitment) {
            repo.loadGeneralLaborRecruitment(1, 1, dataConfig, new app.callback.ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    cb.onResult(true);
                }

                @Override
                public void onSuccess(PageRecruitGeneralLaborRecruitmentResp result) {
                    if (result == null) {
                        cb.onResult(true);
                    } else {
                        PageInfoResp pageInfoResp = result.getPageInfo();
                        if (pageInfoResp == null || pageInfoResp.getTotalCount() <= 0) {
                            cb.onResult(true);
                        } else {
                            if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                                cb.onResult(true);
                            } else {
                                cb.onResult(false);
                            }
                        }
                    }
                }
            });
        } else {
            repo.loadGeneralLaborJobSearch(1, 1, dataConfig, new app.callback.ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    cb.onResult(true);
                }

                @Override
                public void onSuccess(PageRecruitGeneralLaborJobSearchResp result) {
                    if (result == null) {
                        cb.onResult(true);
                    } else {
                        PageInfoResp pageInfoResp = result.getPageInfo();
                        if (pageInfoResp == null || pageInfoResp.getTotalCount() <= 0) {
                            cb.onResult(true);
                        } else {
                            if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                                cb.onResult(true);
                            } else {
                                cb.onResult(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 清除掉分隔线
     */
    private void clearItemDecorations() {
        // The binding does not exist before the view is created, so nothing is removed then.
        if (getBinding() == null) return;
        final int count = getBinding().recyclerView.getItemDecorationCount();
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * Called when a request fails or returns nothing usable.
     */
    private void resetLoadMore() {
        if (refreshLayout != null) {
            // Clearing the no-more flag lets the refresh layout offer loading again, and
            // finishLoadMore(false) ends the current attempt as unsuccessful.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (adapter != null) {
            // A failure on page 1 shows the empty state and hides the footer. A failure on a later
            // page keeps the rows already loaded and ends loading.
            if (adapter.getPage() == 1) {
                adapter.replaceData(null);
                if (footer != null) footer.setVisibility(View.GONE);
            } else {
                adapter.appendData(null);
            }
        }
    }

    /**
     * Turns a non-empty job-search page into list rows in one of three modes: infinite paging,
     * last-widget batches capped at totalCount, or a single request of totalCount items. loadData
     * only calls this after checking that the info list is non-empty.
     */
    private void handleJobSearchResult(PageRecruitGeneralLaborJobSearchResp result) {
        if (result == null) return;
        int currentPage;
        boolean hasMoreData = false;
        int page = adapter == null ? 1 : adapter.getPage();
        PageInfoResp infoResp = result.getPageInfo();
        // The server's current page is preferred; without page info the adapter's page is used.
        if (infoResp != null) currentPage = infoResp.getCurrentPage();
        else currentPage = page;

        List<Object> items = new ArrayList<>();
        if (isInfiniteLoad) {
            boolean hasMore = false;
            if (infoResp != null) {
                // Paging continues while the current page is below the total: page 2 of 5 has
                // more, page 5 of 5 does not.
                hasMore = currentPage < infoResp.getTotalPage();
            }
            items.addAll(result.getInfoList());
            hasMoreData = hasMore;
            appendInfiniteItems(hasMoreData, currentPage, items);
        } else if (isLastWidget) {
            // 按总条数分批加载，每批16条
            if (totalCount - loadedCount > 16 && result.getInfoList().size() >= 16) {
                items.addAll(result.getInfoList());
                loadedCount += 16;
                hasMoreData = true;
            } else {
                // 最后一批，截取到总条数
                if (result.getInfoList() != null && result.getInfoList().size() > 0) {
                    items.addAll(result.getInfoList().subList(0, Math.min(result.getInfoList().size(), totalCount - loadedCount)));
                }
                hasMoreData = false;
                loadedCount = totalCount;
            }

            // This local shadows the field and becomes the ad position: half the server total,
            // capped at half the configured totalCount. A server total of 50 with totalCount 20
            // gives 10, and a server total of 12 gives 6.
            int totalCount = 0;
            if (infoResp != null) {
                totalCount = infoResp.getTotalCount();
                if (totalCount >= this.totalCount) totalCount = this.totalCount / 2;
                else totalCount = infoResp.getTotalCount() / 2;
            }
            appendPageItems(true, totalCount, hasMoreData, currentPage, items);
        } else {
            // A single request fetches up to totalCount items, so everything is added at once and
            // the ad goes at half the item count, for example after 10 of 20.
            items.addAll(result.getInfoList());
            loadedCount = totalCount;
            appendPageItems(false, items.size() / 2, false, currentPage, items);
        }
    }

    /**
     * Same flow as handleJobSearchResult, applied to recruitment pages; the two methods must stay
     * in step.
     */
    private void handleRecruitResult(PageRecruitGeneralLaborRecruitmentResp result) {
        if (result == null) return;
        int currentPage;
        boolean hasMoreData = false;
        int page = adapter == null ? 1 : adapter.getPage();
        PageInfoResp infoResp = result.getPageInfo();
        if (infoResp != null) currentPage = infoResp.getCurrentPage();
        else currentPage = page;

        List<Object> items = new ArrayList<>();
        if (isInfiniteLoad) {
            boolean hasMore = false;
            if (infoResp != null) {
                hasMore = currentPage < infoResp.getTotalPage();
            }
            items.addAll(result.getInfoList());
            hasMoreData = hasMore;
            appendInfiniteItems(hasMoreData, currentPage, items);
        } else if (isLastWidget) {
            // 按总条数分批加载，每批16条
            if (totalCount - loadedCount > 16 && result.getInfoList().size() >= 16) {
                items.addAll(result.getInfoList());
                loadedCount += 16;
                hasMoreData = true;
            } else {
                // 最后一批，截取到总条数
                if (result.getInfoList() != null && result.getInfoList().size() > 0) {
                    items.addAll(result.getInfoList().subList(0, Math.min(result.getInfoList().size(), totalCount - loadedCount)));
                }
                hasMoreData = false;
                loadedCount = totalCount;
            }

            int totalCount = 0;
            if (infoResp != null) {
                totalCount = infoResp.getTotalCount();
                if (totalCount >= this.totalCount) totalCount = this.totalCount / 2;
                else totalCount = infoResp.getTotalCount() / 2;
            }
            appendPageItems(true, totalCount, hasMoreData, currentPage, items);
        } else {
            items.addAll(result.getInfoList());
            loadedCount = totalCount;
            appendPageItems(false, items.size() / 2, false, currentPage, items);
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Only creates the native ad object, once. The actual request is loadAD(1), which
        // appendItems and finishLoad call after preparing a slot in the adapter.
        if (!showAd) return;
        if (nativeAd == null) {
            nativeAd = NativeAdFactory.createAd(context, adPositionId, new NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeExpressADView nativeExpressADView) {
                    // The loaded view goes into the adapter; if no further pages are pending, the
                    // closing row chosen the same way as in finishLoad is added again after the
                    // ad.
                    if (adapter != null) {
                        adapter.insertAd(nativeExpressADView);
                        if (!adapter.isLoading()) {
                            // 显示 底部点击查看更多 或 没有更多数据
                            if (showListViewMore) {
                                adapter.addListViewMore();
                            } else if (isLastWidget) {
                                adapter.addNoMore();
                            }
                        }
                    }
                }

                @Override
                public void onAdClosed(NativeExpressADView nativeExpressADView) {
                    if (adapter != null) {
                        // A closed ad is removed from the list.
                        adapter.removeAd(nativeExpressADView);
                    }
                }
            });
        }
    }

    private void applyStyle() {
        String bgColor = null;
        int bgColorAlpha = 0;
        // Card style uses the card background color, otherwise the plain background color; an
        // empty or missing color falls back to a solid drawable built from zeros with the same
        // corner radius.
        if (dataConfig != null && dataConfig.isCardStyle()) {
            bgColor = dataConfig.getCardBgColor();
        } else {
            if (dataConfig != null) bgColor = dataConfig.getBgColor();
        }
        float borderRadius = dataConfig == null ? 0f : dataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().scrollView.setBackground(DrawableUtils.createColorDrawable(context, bgColor, 0, "", borderRadius));
        } else {
            getBinding().scrollView.setBackground(DrawableUtils.createSolidDrawable(context, 0, 0f, bgColorAlpha, borderRadius));
        }

        // With no config the list type defaults to 3; type 4 turns on full-span items in the
        // adapter below.
        int listType = dataConfig == null ? 3 : dataConfig.getListTypeValue();
        float dividerWidth = dataConfig == null ? 0f : dataConfig.getDividerWidth();
        float horizontalMargin = dataConfig == null ? 0f : dataConfig.getHorizontalMargin();
        float marginTop = dataConfig == null ? 0f : dataConfig.getMarginTop();

        // 设置列表
        configureList(listType, dividerWidth, horizontalMargin, marginTop);

        CustomHomeListRecruitConfigResp recruitConfig = dataConfig == null ? null : dataConfig.getRecruitConfig();
        // The ad shows only when the recruit config enables it and supplies a non-empty position
        // id.
        adPositionId = recruitConfig == null ? "" : recruitConfig.getExpressAdPositionId();
        showAd = recruitConfig != null && recruitConfig.isShowExpressAd() && !TextUtils.isEmpty(adPositionId);

        adAttached = false;

        // Each call makes a new adapter that replaces the previous one, so any earlier rows and
        // page state go with it.
        adapter = new CHomeListGeneralLaborAdapter(context, this.isRecruitment, this.listResp, this.dataConfig, recruitConfig);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setFullSpan(listType == 4);

        adapter.setDataCallback((configType, viewType, item) -> onItemClick(configType, viewType, item));
    }

    /**
     * Dispatches adapter clicks by view type: 1 starts a privacy-number call, 2 opens the item
     * detail and 3 follows the widget's more link. Other view types are ignored.
     */
    private void onItemClick(int configType, int viewType, Object itemData) {
        // In DIY home preview mode clicks only show a hint.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        if (itemData == null) return;
        switch (viewType) {
            case 1: {
                // The item is cast by isRecruitment, so the adapter must deliver the matching
                // response type. Recruitment passes "zg" with the contact username, job search
                // passes "qz" with the username.
                if (isRecruitment) {
                    RecruitGeneralLaborRecruitmentResp itemInfo = (RecruitGeneralLaborRecruitmentResp) itemData;
                    PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) getActivity(), itemInfo.getId(), "job", "zg", itemInfo.getPhone(), itemInfo.getContactUsername());
                } else {
                    RecruitGeneralLaborJobSearchResp itemInfo = (RecruitGeneralLaborJobSearchResp) itemData;
                    PrivacyPhoneDialogFragment.startPrivacyCall((BaseActivity) getActivity(), itemInfo.getId(), "job", "qz", itemInfo.getPhone(), itemInfo.getUsername());
                }
                break;
            }
            case 2: {
                // When the job module is not native the item URL is opened; otherwise the router
                // opens the native detail screen with id and URL.
                if (!AppInfoUtils.isModuleNative(context, "job")) {
                    if (isRecruitment) openUrl(((RecruitGeneralLaborRecruitmentResp) itemData).getUrl());
                    else openUrl(((RecruitGeneralLaborJobSearchResp) itemData).getUrl());
                } else {
                    if (isRecruitment) {
                        RecruitGeneralLaborRecruitmentResp itemInfo = (RecruitGeneralLaborRecruitmentResp) itemData;
                        ReflectRouter.openRecruitGeneralLaborRecruitmentDetail(getActivity(), itemInfo.getId(), itemInfo.getUrl());
                    } else {
                        RecruitGeneralLaborJobSearchResp itemInfo = (RecruitGeneralLaborJobSearchResp) itemData;
                        ReflectRouter.openRecruitGeneralLaborJobSearchDetail(getActivity(), itemInfo.getId(), itemInfo.getUrl());
                    }
                }

                break;
            }
            case 3: {
                // View type 3 carries the widget's MoreInfo rather than a list item.
                CustomHomeListResp.MoreInfo itemInfo = (CustomHomeListResp.MoreInfo) itemData;
                LinkHandler.handleFragmentHomeLink(this, itemInfo.getLinkInfo(), itemInfo.getLink());
                break;
            }
        }
    }

    // 先添加广告前的数据，再加载广告，最后添加广告后的数据
    private void appendItems(List<Object> itemsBeforeAd, List<Object> itemsAfterAd) {
        if (adapter == null) return;

        if (itemsBeforeAd != null && !itemsBeforeAd.isEmpty()) {
            // The first chunk replaces the list on page 1 and appends on later pages.
            adapter.setData(adapter.getPage() == 1, itemsBeforeAd);
        }

        // The ad slot is prepared between the two chunks, so the ad sits right after
        // itemsBeforeAd.
        if (showAd && nativeAd != null) {
            adapter.prepareAdSlot();
            nativeAd.loadAD(1);
        }

        if (itemsAfterAd != null && !itemsAfterAd.isEmpty()) {
            // The second chunk always appends, since the first chunk has already handled the
            // page-1 replace.
            adapter.setData(false, itemsAfterAd);
        }
    }

    /**
     * Only position and isRecruitment go in the Bundle. The other settings go through ValueCache
     * under keys suffixed with position, so tabs built with different positions keep separate
     * values, which onCreate reads back with the same keys.
     */
    public static CustomHomeListGeneralLaborTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp listDataConfig, int tabType, boolean tabIsDefault, int childIndex, int position, boolean isRecruitment, boolean isLastWidget) {
        Bundle args = new Bundle();
        args.putInt("CustomHomeListGeneralLaborTabFragment.position", position);
        // 是否招工模块
        args.putBoolean("CustomHomeListGeneralLaborTabFragment.isRecruitment", isRecruitment);
        CustomHomeListGeneralLaborTabFragment fragment = new CustomHomeListGeneralLaborTabFragment();
        fragment.setArguments(args);
        ValueCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.listInfo" + "." + position, listInfo);
        ValueCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.listDataConfig" + "." + position, listDataConfig);
        ValueCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.childIndex" + "." + position, childIndex);
        ValueCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.tabType" + "." + position, tabType);
        ValueCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.tabIsDefault" + "." + position, tabIsDefault);
        ValueCache.getInstance().put("CustomHomeListGeneralLaborTabFragment.isLastWidget" + "." + position, isLastWidget);
        return fragment;
    }

    /**
     * Called after rows are appended, when adapter.isLoading() already reflects hasMoreData. The
     * first branch ends loading and the second prepares the next page.
     */
    private void finishLoad(boolean isInfiniteLoad, int currentPage, int length) {
        if (adapter == null || !adapter.isLoading()) {
            // In infinite mode the last page gets an ad only if it brought at least 5 items;
            // appendPageItems always passes false and 0, so it never requests here.
            if (showAd && isInfiniteLoad && length >= 5 && nativeAd != null) {
                if (adapter != null) adapter.prepareAdSlot();
                nativeAd.loadAD(1);
            }

            // Both the refresh layout and the footer are marked finished, and a closing row is
            // added: the view-more row when enabled, otherwise the no-more row for the last
            // widget.
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (footer != null) footer.setNoMoreData(true);
            if (adapter != null) {
                // 显示 底部点击查看更多 或 没有更多数据
                if (showListViewMore) {
                    adapter.addListViewMore();
                } else if (isLastWidget) {
                    adapter.addNoMore();
                }
            }
        } else {
            // Infinite mode requests one ad per loaded page.
            if (showAd && isInfiniteLoad && nativeAd != null) {
                adapter.prepareAdSlot();
                nativeAd.loadAD(1);
            }

            // The next request uses the server's page plus one, so page 2 of 5 leads to a request
            // for page 3.
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) refreshLayout.finishLoadMore(true);
            if (footer != null) footer.setNoMoreData(false);
        }
    }

    /**
     * bound is the ad position worked out by the caller; items go in with or without an ad split
     * and then finishLoad runs in paged mode.
     */
    private void appendPageItems(boolean isLastWidget, int bound, boolean hasMoreData, int currentPage, List<Object> items) {
        if (adapter != null) {
            adapter.setLoading(hasMoreData);
            // A bound of 0 or less (no page info, or a single item, where size / 2 is 0) adds the
            // items with no ad slot.
            if (bound > 0) {
                if (isLastWidget) {
                    // For the last widget, bound counts from the start of the whole list and this
                    // batch of 16 starts at (page - 1) * 16. When bound falls at the batch's end,
                    // the whole batch goes in front of the ad slot; when it falls in another
                    // batch, this one goes in without an ad slot.
                    int split = bound - (adapter.getPage() - 1) * 16;
                    // Example with bound 10: on page 1 with 16 items split is 10, giving 10 rows,
                    // the ad, then 6 rows. On page 2 split is 10 - 16 = -6, so the batch is added
                    // plainly.
                    if (split == items.size()) appendItems(items, null);
                    else if (split > 0 && split < items.size())
                        appendItems(items.subList(0, split), items.subList(split, items.size()));
                    else adapter.setData(adapter.getPage() == 1, items);
                } else {
                    // Here bound is items.size() / 2, so both sublists are within range.
                    appendItems(items.subList(0, bound), items.subList(bound, items.size()));
                }
            } else {
                adapter.setData(adapter.getPage() == 1, items);
            }
        }
        finishLoad(false, currentPage, 0);
    }

    /**
     * Infinite pages get no in-list split; finishLoad receives the batch size to decide whether an
     * ad is requested.
     */
    private void appendInfiniteItems(boolean hasMoreData, int currentPage, List<Object> items) {
        if (adapter != null) {
            adapter.setLoading(hasMoreData);
            adapter.setData(adapter.getPage() == 1, items);
        }
        finishLoad(true, currentPage, items.size());
    }

    /**
     * Requests the adapter's current page, so setupView must have created the adapter first. The
     * page size is pageSize or 16 for the last widget and totalCount otherwise; on the job-search
     * side the last widget always uses 16.
     */
    public void loadData() {
        if (loading) return;
        loading = true;
        requesting = true;

        if (isRecruitment) {
            repo.loadGeneralLaborRecruitment(adapter.getPage(), isLastWidget ? isInfiniteLoad ? pageSize : 16 : totalCount, dataConfig, new app.callback.ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    requesting = false;
                    if (refreshLayout != null) refreshLayout.finishRefresh();
                    resetLoadMore();
                    loading = false;
                }

                @Override
                public void onSuccess(PageRecruitGeneralLaborRecruitmentResp result) {
                    requesting = false;
                    if (refreshLayout != null) refreshLayout.finishRefresh();

                    // A null result, missing page info, a total of zero or an empty list all go to
                    // resetLoadMore; only real rows reach the handler.
                    if (result == null) {
                        resetLoadMore();
                    } else {
                        PageInfoResp pageInfoResp = result.getPageInfo();
                        if (pageInfoResp == null || pageInfoResp.getTotalCount() <= 0) {
                            resetLoadMore();
                        } else {
                            if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                                resetLoadMore();
                            } else {
                                handleRecruitResult(result);
                            }
                        }
                    }
                    // loading is cleared only after the handler has run, so a preload fired during
                    // appending cannot start a second request.
                    loading = false;
                }
            });
        } else {
            repo.loadGeneralLaborJobSearch(adapter.getPage(), isLastWidget ? 16 : totalCount, dataConfig, new app.callback.ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    requesting = false;
                    if (refreshLayout != null) refreshLayout.finishRefresh();
                    resetLoadMore();
                    loading = false;
                }

                @Override
                public void onSuccess(PageRecruitGeneralLaborJobSearchResp result) {
                    requesting = false;
                    if (refreshLayout != null) refreshLayout.finishRefresh();

                    if (result == null) {
                        resetLoadMore();
                    } else {
                        PageInfoResp pageInfoResp = result.getPageInfo();
                        if (pageInfoResp == null || pageInfoResp.getTotalCount() <= 0) {
                            resetLoadMore();
                        } else {
                            if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                                resetLoadMore();
                            } else {
                                handleJobSearchResult(result);
                            }
                        }
                    }
                    loading = false;
                }
            });
        }
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The inflater is built from the context saved in onCreate.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    @Override
    protected void onReloadData() {
        // loadAd only creates the ad object; refreshData then reloads from the start.
        if (showAd) loadAd();
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns off the base class's refresh on reconnect.
        super.setRefreshOnReconnect(false);
        context = getContext();
        repo = new HomeDataRepository(context);

        Bundle args = getArguments();

        isRecruitment = args != null && args.getBoolean("CustomHomeListGeneralLaborTabFragment.isRecruitment", false);
        int position = args == null ? 0 : args.getInt("CustomHomeListGeneralLaborTabFragment.position", 0);

        // takeOrDefault yields the given default when nothing was stored for this position, so a
        // missing entry gives null config and the defaults below.
        listResp = (CustomHomeListResp) ValueCache.getInstance().takeOrDefault("CustomHomeListGeneralLaborTabFragment.listInfo" + "." + position, null);
        dataConfig = (CustomHomeListDataConfigResp) ValueCache.getInstance().takeOrDefault("CustomHomeListGeneralLaborTabFragment.listDataConfig" + "." + position, null);
        childIndex = (int) ValueCache.getInstance().takeOrDefault("CustomHomeListGeneralLaborTabFragment.childIndex" + "." + position, -1);
        tabType = (int) ValueCache.getInstance().takeOrDefault("CustomHomeListGeneralLaborTabFragment.tabType" + "." + position, 1);
        tabIsDefault = (boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListGeneralLaborTabFragment.tabIsDefault" + "." + position, false);
        isLastWidget = (boolean) ValueCache.getInstance().takeOrDefault("CustomHomeListGeneralLaborTabFragment.isLastWidget" + "." + position, false);

        CustomHomeListResp.MoreInfo moreInfo = (listResp == null) ? null : listResp.getMoreInfo();
        // Infinite loading and the view-more row are exclusive: view-more needs infinite loading
        // off.
        isInfiniteLoad = dataConfig != null && dataConfig.isInfiniteLoad();
        showListViewMore = !isInfiniteLoad && moreInfo != null && moreInfo.isShow();

        totalCount = dataConfig == null ? 20 : dataConfig.getTotalCount();
        pageSize = dataConfig == null ? 16 : dataConfig.getPageSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache and releases the adapter's ad views.
        Glide.get(context).clearMemory();
        if (adapter != null) adapter.releaseAds();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the default tab, and only when tabType is not 3, builds its list here; other tabs
        // build it when setupView is called.
        if (!tabIsDefault || tabType == 3) return;
        setupView(view);
    }

    @Override
    protected void onReloadView() {
        LanguageStorage.getSiteConfig(context);
    }

    @Override
    public void setupView(View widget) {
        // The order matters: applyStyle creates the adapter that loadData reads in onReloadData.
        if (getBinding() == null) return;

        applyStyle();
        onReloadView();
        onReloadData();
    }

    /**
     * Loads the next page only while the adapter reports more data; otherwise the footer and
     * refresh layout are marked finished.
     */
    public void loadMore() {
        if (adapter != null && adapter.isLoading()) {
            if (footer != null) footer.setNoMoreData(false);
            loadData();
        } else {
            if (footer != null) footer.setNoMoreData(true);
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Resets preload and batch counters and the adapter before loading again. The list is cleared
     * only when no request is in flight, and loadData returns at once if one is still loading.
     */
    public void refreshData() {
        preloadPosition = 0;
        loadedCount = 0;
        if (footer != null) footer.setNoMoreData(false);
        if (refreshLayout != null) refreshLayout.setNoMoreData(false);
        if (adapter != null) {
            adapter.reset();
            adapter.releaseAds();
            if (!requesting) adapter.clearAll();
        }
        loadData();
    }

    /**
     * Optional; every use checks it for null.
     */
    public void setFooter(LoadingFooter footer) {
        this.footer = footer;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean canLoadMore() {
        return adapter != null && adapter.isLoading();
    }

    @Override
    public void requestMore() {

    }

}

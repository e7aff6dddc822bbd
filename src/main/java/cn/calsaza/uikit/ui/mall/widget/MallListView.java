/*
 * Hosts one list whose layout, padding, dividers and adapter are chosen by tab type, and forwards
 * item taps to the owning fragment. setMallListTabType attaches the single adapter for its type:
 * types 1 and 2 get a two-column staggered grid, and any other value gets a linear business list.
 * After that, the caller must use the refresh method that matches the type, because the other two
 * adapters stay null. A refresh with isRefresh true removes every decoration, rebuilds layout and
 * padding according to whether results came back, replaces the items and hides the loading view.
 * Any other call appends to the current items. The page number and load-more flag are only held
 * here for the caller.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.nativeui.server.resp.MallListBusinessResp;
import cn.calsaza.nativeui.server.resp.MallListCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.mall.MallListTabFragment;
import cn.calsaza.uikit.ui.mall.adapter.MallListBusinessAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallListHomeDeliveryAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallListInStoreOffersAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;

public class MallListView extends BaseScrollView {
    private GlideRecyclerView listView;
    private MallListHomeDeliveryAdapter homeDeliveryAdapter;
    private MallListBusinessAdapter businessAdapter;
    private MallListInStoreOffersAdapter inStoreOffersAdapter;
    private LoadingView loadingView;
    /**
     * The grid is used for tab types 1 and 2, and the list manager for business results. The empty
     * manager is swapped in whenever a refresh brings back no items.
     */
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private LinearLayoutManager listLayoutManager;
    private LinearLayoutManager emptyLayoutManager;
    /**
     * The horizontal grid decoration wraps this one through verticalDivider. Both are added to the
     * grid together.
     */
    private VerticalDividerItemDecoration verticalDividerDecoration;
    private HorizontalDividerItemDecoration homeDeliveryDividerDecoration;
    private HorizontalDividerItemDecoration businessDividerDecoration;

    /**
     * 2 and 1 select the grid adapters; every other value selects the business list.
     */
    public int mallListTabType;
    /**
     * Starts at 1 and changes only through setCurrentPage. Nothing in this view reads it.
     */
    private int currentPage = 1;
    private boolean loadMore = false;

    private MallListTabFragment possessFragment;

    public MallListView(@NonNull Context context) {
        super(context);
    }

    public MallListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // With this view as the root, the layout is attached here and the returned view is this
        // one, so findView searches this view's own children.
        View rootView = View.inflate(context, LayoutIds.mallListView, this);

        staggeredLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        listLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        emptyLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        verticalDividerDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 9f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 4.5f))
                .showLastDivider(true)
                .build();

        // Used only with the staggered grid, which is why it carries the vertical decoration too.
        homeDeliveryDividerDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .verticalDivider(verticalDividerDecoration)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 5f))
                .showLastDivider(true)
                .build();

        // The business list is a single column, so it draws no vertical divider.
        businessDividerDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 5f))
                .showLastDivider(true)
                .build();

        listView = (GlideRecyclerView) findView(rootView, ViewIds.mallList);
        loadingView = (LoadingView) findView(rootView, ViewIds.loadingView);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Fades the loading view by alpha instead of changing its visibility, so it keeps its layout
     * space. If there is no loading view, the list is not shown either.
     */
    public void hideLoading() {
        if (loadingView == null) {
            return;
        }
        loadingView.setAlpha(0);
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * Needs businessAdapter, which is created only by the default branch of setMallListTabType.
     * Example: isRefresh true with an empty list passes false to the fragment, sets zero padding,
     * uses the empty manager with no decoration and replaces the items with the empty list.
     * isRefresh false only calls addItems, leaving layout and loading state unchanged.
     */
    public void refreshBusinessList(boolean isRefresh, List<MallListBusinessResp> list) {
        if (isRefresh) {
            // Clearing first keeps each refresh from stacking another copy of the divider.
            removeItemDecorations(listView);
            if (list != null && !list.isEmpty()) {
                // Passes true to the fragment's setListFullScreen only when there are results.
                setListHeight(true);
                setListPadding(0, 0);
                listView.setLayoutManager(listLayoutManager);
                listView.addItemDecoration(businessDividerDecoration);
            } else {
                setListHeight(false);
                setListPadding(0, 0);
                listView.setLayoutManager(emptyLayoutManager);
            }
            businessAdapter.replaceItems(list);
            hideLoading();
        } else {
            businessAdapter.addItems(list);
        }
    }

    /**
     * Position and click type are ignored. The tap is dropped if no fragment has been set.
     */
    private void onInStoreOffersClick(int position, int clickType, String onClickPath) {
        if (possessFragment != null) {
            possessFragment.openUrl(onClickPath);
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    private void onHomeDeliveryClick(int position, int clickType, String onClickPath) {
        if (possessFragment != null) {
            possessFragment.openUrl(onClickPath);
        }
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Only the alpha changes and the list's visibility is left alone. INVISIBLE and GONE both give
     * alpha 0.
     */
    public void setLoadingVisibility(int visibility) {
        loadingView.setAlpha(visibility == View.VISIBLE ? 1 : 0);
    }

    /**
     * Example: 2 gives 7.5dp start and end padding, the grid with both decorations and the
     * home-delivery adapter. 1 uses the same layout with the in-store adapter. 0 or any other
     * value gives zero padding, the linear manager and the business adapter. Each adapter gets the
     * stored site text config as soon as it is attached.
     */
    public void setMallListTabType(int mallListTabType) {
        this.mallListTabType = mallListTabType;
        switch (mallListTabType) {
            case 2:
                // Only start and end padding change here; top and bottom are kept by
                // setListPadding.
                setListPadding(DensityUtil.dpToPx(context, 7.5f), DensityUtil.dpToPx(context, 7.5f));

                listView.setLayoutManager(staggeredLayoutManager);
                listView.addItemDecoration(verticalDividerDecoration);
                listView.addItemDecoration(homeDeliveryDividerDecoration);

                homeDeliveryAdapter = new MallListHomeDeliveryAdapter(context);
                listView.setAdapter(homeDeliveryAdapter);
                homeDeliveryAdapter.applyTextConfig(LanguageStorage.getSiteConfig(context));
                homeDeliveryAdapter.setItemClickListener((position, clickType, onClickPath) -> onHomeDeliveryClick(position, clickType, onClickPath));
                break;
            case 1:
                // 到店优惠
                setListPadding(DensityUtil.dpToPx(context, 7.5f), DensityUtil.dpToPx(context, 7.5f));

                listView.setLayoutManager(staggeredLayoutManager);
                listView.addItemDecoration(verticalDividerDecoration);
                listView.addItemDecoration(homeDeliveryDividerDecoration);

                inStoreOffersAdapter = new MallListInStoreOffersAdapter(context);
                listView.setAdapter(inStoreOffersAdapter);
                inStoreOffersAdapter.applyTextConfig(LanguageStorage.getSiteConfig(context));
                inStoreOffersAdapter.setItemClickListener((position, clickType, onClickPath) -> onInStoreOffersClick(position, clickType, onClickPath));
                break;
            default:
                setListPadding(0, 0);

                // 商家
                listView.setLayoutManager(listLayoutManager);
                listView.addItemDecoration(businessDividerDecoration);

                businessAdapter = new MallListBusinessAdapter(context);
                listView.setAdapter(businessAdapter);
                businessAdapter.applySiteConfig(LanguageStorage.getSiteConfig(context));

                businessAdapter.setOnItemClickListener((position, clickType, data) -> onBusinessClick(position, clickType, data));
                break;
        }
    }

    /**
     * A click type of 1 opens the data as a URL and 2 opens it as a detail page. Other values, and
     * taps made before a fragment is set, are ignored. Position is unused.
     */
    private void onBusinessClick(int position, int clickType, String data) {
        if (possessFragment == null) {
            return;
        }

        switch (clickType) {
            case 1 -> {
                possessFragment.openUrl(data);
            }
            case 2 -> {
                possessFragment.openDetail(data);
            }
        }
    }

    public void setPossessFragment(MallListTabFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    /**
     * Without a fragment, nothing resizes the list.
     */
    private void setListHeight(boolean isHeightWrap) {
        if (null != possessFragment) {
            possessFragment.setListFullScreen(isHeightWrap);
        }
    }

    /**
     * Needs homeDeliveryAdapter from type 2. With results, the grid layout, 7.5dp side padding and
     * both grid decorations are restored. Without results, it falls back to the empty manager with
     * zero padding. Appending uses appendItems and leaves the layout as it is.
     */
    public void refreshHomeDeliveryList(boolean isRefresh, List<MallListCommodityResp> list) {
        if (isRefresh) {
            removeItemDecorations(listView);
            if (list != null && !list.isEmpty()) {
                setListHeight(true);
                setListPadding(DensityUtil.dpToPx(context, 7.5f), DensityUtil.dpToPx(context, 7.5f));

                listView.setLayoutManager(staggeredLayoutManager);
                listView.addItemDecoration(verticalDividerDecoration);
                listView.addItemDecoration(homeDeliveryDividerDecoration);

            } else {
                setListHeight(false);
                setListPadding(0, 0);
                listView.setLayoutManager(emptyLayoutManager);
            }
            homeDeliveryAdapter.setItems(list);
            hideLoading();
        } else {
            homeDeliveryAdapter.appendItems(list);
        }
    }

    /**
     * Same flow as the home-delivery refresh, but it drives the in-store adapter, which only type
     * 1 creates.
     */
    public void refreshInStoreOffersList(boolean isRefresh, List<MallListCommodityResp> list) {
        if (isRefresh) {
            removeItemDecorations(listView);
            if (list != null && !list.isEmpty()) {
                setListHeight(true);
                setListPadding(DensityUtil.dpToPx(context, 7.5f), DensityUtil.dpToPx(context, 7.5f));

                listView.setLayoutManager(staggeredLayoutManager);
                listView.addItemDecoration(verticalDividerDecoration);
                listView.addItemDecoration(homeDeliveryDividerDecoration);
            } else {
                setListHeight(false);
                setListPadding(0, 0);
                listView.setLayoutManager(emptyLayoutManager);
            }
            inStoreOffersAdapter.setItems(list);
            hideLoading();
        } else {
            inStoreOffersAdapter.appendItems(list);
        }
    }

    /**
     * Removes from the last index down so earlier indices stay valid while later ones shift. For
     * example, a count of 2 removes index 1 and then index 0.
     */
    private void removeItemDecorations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getItemDecorationCount() > 0) {
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }

    /**
     * Relative padding makes start and end follow the layout direction. Top and bottom are re-read
     * so they are preserved.
     */
    private void setListPadding(int paddingStart, int paddingEnd) {
        listView.setPaddingRelative(paddingStart, listView.getPaddingTop(), paddingEnd, listView.getPaddingBottom());
    }

    /**
     * A null config is ignored. Otherwise it is pushed to whichever adapters exist and then to the
     * loading view. The business adapter takes it through applySiteConfig rather than
     * applyTextConfig.
     */
    public void updateSiteConfig(@Nullable TextSiteConfigResp siteConfig) {
        if (null == siteConfig) {
            return;
        }
        if (inStoreOffersAdapter != null) {
            inStoreOffersAdapter.applyTextConfig(siteConfig);
        }
        if (homeDeliveryAdapter != null) {
            homeDeliveryAdapter.applyTextConfig(siteConfig);
        }
        if (null != businessAdapter) {
            businessAdapter.applySiteConfig(siteConfig);
        }
        loadingView.applyTextConfig(siteConfig);
    }

    /**
     * Undoes hideLoading: the loading view becomes opaque and the list is removed from layout with
     * GONE.
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setAlpha(1);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }
}

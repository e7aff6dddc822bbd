/*
 * Shows a recommendation list under the mall list. Its adapter is picked by setMallListTabType: 1
 * for in-store offers, 2 for home delivery, 3 for businesses. Callers must set the tab type before
 * calling the matching update method, because each update uses only its own adapter field. A
 * refreshing update with items uses a two-column staggered grid with dividers and side padding,
 * while an empty or null list switches to a plain linear list. Loading is shown by making the
 * loading view opaque and hiding the list. currentPage and isLoadMore are only stored here for the
 * caller's paging. Item taps open the item's URL through the owning fragment.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.nativeui.server.resp.MallListBusinessResp;
import cn.calsaza.nativeui.server.resp.MallListCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.mall.adapter.MallListHomeDeliveryAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallListInStoreOffersAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallListRecommendBusinessAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;

public class MallListRecommendView extends BaseScrollView {

    private String title;

    private GlideRecyclerView recyclerView;
    private TextView titleView;
    private LoadingView loadingView;

    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private VerticalDividerItemDecoration verticalDivider;
    private HorizontalDividerItemDecoration horizontalDivider;

    private MallListInStoreOffersAdapter inStoreOffersAdapter;
    private MallListHomeDeliveryAdapter homeDeliveryAdapter;
    private MallListRecommendBusinessAdapter recommendBusinessAdapter;

    private BaseFragment fragment;
    /**
     * Starts at 1 and changes only through setCurrentPage.
     */
    private int currentPage = 1;
    private boolean isLoadMore = false;

    /**
     * Also set through setMallListTabType, which is the only path that creates the adapter for it.
     */
    public int mallListTabType;

    public MallListRecommendView(@NonNull Context context) {
        super(context);
    }

    public MallListRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // Default title; applyTextConfig replaces it with the configured text.
        title = context.getString(StringIds.title_recommend_for_you);
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutIds.mall_list_recommend_layout, this);

        titleView = (TextView) findView(view, ViewIds.mall_list_recommend_title);
        titleView.setText(title);

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Two columns, matching the side padding applied when a refreshed list has items.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        verticalDivider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 9))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 4.5f))
                .showLastDivider(true)
                .build();
        // Built around the vertical divider instance, so both decorations are added and removed
        // together.
        horizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                .verticalDivider(verticalDivider)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 10))
                .showLastDivider(true)
                .build();

        recyclerView = (GlideRecyclerView) findView(view, ViewIds.mall_list_recommend_recycler_view);
        recyclerView.setLayoutManager(staggeredLayoutManager);
        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.addItemDecoration(horizontalDivider);
        loadingView = (LoadingView) findView(view, ViewIds.mall_list_recommend_loading_view);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    // 加载更多的标识
    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * An alpha of 0 marks the loading view as hidden. The early return means the list is made
     * visible only when loading was actually showing.
     */
    private void hideLoading() {
        if (loadingView == null) {
            return;
        }

        if (0 == loadingView.getAlpha()) {
            return;
        }

        loadingView.setAlpha(0);
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    // 显示列表
    public void updateBusinessList(boolean isRefresh, List<MallListBusinessResp> list) {
        // A refresh rebuilds the layout and hides loading. Appending keeps the current layout
        // manager and decorations. Both paths need tab type 3 to have been set.
        if (isRefresh) {
            // Clearing first stops repeated refreshes from stacking duplicate divider decorations.
            removeAllItemDecorations(recyclerView);
            if (list != null && !list.isEmpty()) {
                setHorizontalPadding(DensityUtil.dp2px(context, 7.5f), DensityUtil.dp2px(context, 7.5f));
                recyclerView.setLayoutManager(staggeredLayoutManager);
                recyclerView.addItemDecoration(verticalDivider);
                recyclerView.addItemDecoration(horizontalDivider);
            } else {
                // An empty or null list gets no padding, no dividers and a single-column layout.
                // With items, 7.5dp becomes 15px on each side at density 2.
                setHorizontalPadding(0, 0);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            this.recommendBusinessAdapter.setData(list);
            hideLoading();
        } else {
            this.recommendBusinessAdapter.appendData(list);
        }
    }

    /**
     * Only the URL is used; action and id are ignored. Nothing happens if no fragment has been
     * set.
     */
    private void onInStoreOffersAction(int action, int id, String url) {
        if (fragment != null) {
            fragment.openUrl(url);
        }
    }

    private void onHomeDeliveryAction(int action, int param, String url) {
        if (fragment != null) {
            fragment.openUrl(url);
        }
    }

    private void onBusinessAction(int action, int id, String url) {
        if (fragment != null) {
            fragment.openUrl(url);
        }
    }

    private void removeAllItemDecorations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        if (recyclerView.getItemDecorationCount() > 0) {
            // Removes from the last index down, so each removal leaves the remaining indices
            // valid.
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }

    private void setHorizontalPadding(int paddingStart, int paddingEnd) {
        // Changes only start and end padding, keeping the current top and bottom.
        recyclerView.setPaddingRelative(paddingStart, recyclerView.getPaddingTop(), paddingEnd, recyclerView.getPaddingBottom());
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    // 设置加载更多标识
    public void setLoadMore(boolean isMore) {
        this.isLoadMore = isMore;
    }

    /**
     * Each call creates and attaches a new adapter for that type. Adapters from earlier calls stay
     * in their fields and still receive applyTextConfig. Values other than 1 to 3 leave the
     * current adapter attached.
     */
    public void setMallListTabType(int mallListTabType) {
        this.mallListTabType = mallListTabType;

        switch (mallListTabType) {

            case 1: // 门店优惠
                inStoreOffersAdapter = new MallListInStoreOffersAdapter(context);
                recyclerView.setAdapter(inStoreOffersAdapter);
                inStoreOffersAdapter.applyTextConfig(LanguageStorage.getSiteConfig(context));
                inStoreOffersAdapter.setItemClickListener((action, id, url) -> onInStoreOffersAction(action, id, url));
                break;

            case 2: // 送货上门
                homeDeliveryAdapter = new MallListHomeDeliveryAdapter(context);
                recyclerView.setAdapter(homeDeliveryAdapter);
                homeDeliveryAdapter.applyTextConfig(LanguageStorage.getSiteConfig(context));
                homeDeliveryAdapter.setItemClickListener((status, id, url) -> onHomeDeliveryAction(status, id, url));
                break;

            case 3: // 商家
                recommendBusinessAdapter = new MallListRecommendBusinessAdapter(context);
                recyclerView.setAdapter(recommendBusinessAdapter);
                recommendBusinessAdapter.updateTexts(LanguageStorage.getSiteConfig(context));
                recommendBusinessAdapter.setOnItemClickListener((action, id, url) -> onBusinessAction(action, id, url));
                break;

            default:
                break;
        }
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reversed by hideLoading, which runs when a refreshing update arrives.
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setAlpha(1);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(GONE);
        }
    }

    // 显示送货上门列表
    public void updateHomeDeliveryList(boolean isRefresh, List<MallListCommodityResp> list) {
        // Same layout rules as updateBusinessList; needs tab type 2 so that homeDeliveryAdapter
        // exists.
        if (isRefresh) {
            removeAllItemDecorations(recyclerView);
            if (list != null && !list.isEmpty()) {
                setHorizontalPadding(DensityUtil.dp2px(context, 7.5f), DensityUtil.dp2px(context, 7.5f));
                recyclerView.setLayoutManager(staggeredLayoutManager);
                recyclerView.addItemDecoration(verticalDivider);
                recyclerView.addItemDecoration(horizontalDivider);
            } else {
                setHorizontalPadding(0, 0);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            this.homeDeliveryAdapter.setItems(list);
            hideLoading();
        } else {
            this.homeDeliveryAdapter.appendItems(list);
        }
    }

    // 显示门店优惠列表
    public void updateInStoreOffersList(boolean isRefresh, List<MallListCommodityResp> list) {
        // Same layout rules as updateBusinessList; needs tab type 1 so that inStoreOffersAdapter
        // exists.
        if (isRefresh) {
            removeAllItemDecorations(recyclerView);
            if (list != null && !list.isEmpty()) {
                setHorizontalPadding(DensityUtil.dp2px(context, 7.5f), DensityUtil.dp2px(context, 7.5f));
                recyclerView.setLayoutManager(staggeredLayoutManager);
                recyclerView.addItemDecoration(verticalDivider);
                recyclerView.addItemDecoration(horizontalDivider);
            } else {
                setHorizontalPadding(0, 0);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            this.inStoreOffersAdapter.setItems(list);
            hideLoading();
        } else {
            this.inStoreOffersAdapter.appendItems(list);
        }
    }

    /**
     * A null config is ignored. Otherwise every adapter created so far, the title and the loading
     * view get the new texts. This requires initView to have run, since titleView and loadingView
     * are used without a null check.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }

        if (inStoreOffersAdapter != null) {
            inStoreOffersAdapter.applyTextConfig(config);
        }
        if (homeDeliveryAdapter != null) {
            homeDeliveryAdapter.applyTextConfig(config);
        }
        if (recommendBusinessAdapter != null) {
            recommendBusinessAdapter.updateTexts(config);
        }

        title = config.getTextRecommendForYou();
        titleView.setText(title);
        loadingView.applyTextConfig(config);
    }
}

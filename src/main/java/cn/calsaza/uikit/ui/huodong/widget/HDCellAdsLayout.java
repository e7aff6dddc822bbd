/*
 * Shows image ads in a two-column grid with divider lines and passes ad taps to an owning
 * BaseFragment. Every constructor ends in initViews, so the RecyclerView and adapter exist before
 * setAds can run. The fragment is set later through setPossessFragment; until then taps are
 * dropped. setAds hides the grid for a null or empty list and otherwise hands the list to the
 * adapter.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.huodong.adapter.HDCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.banner.DividerColorIds;
import app.res3.ViewIds;
import app.banner.LayoutIds;

import java.util.List;

import app.util.PaintFactory;

/**
 * 宫格广告布局
 */
public class HDCellAdsLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private Context context;
    private HDCellAdsAdapter adapter;
    private BaseFragment fragment;

    public HDCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public HDCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors chain here; context is stored first because initViews inflates and builds
     * paints with it.
     */
    public HDCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the inflated layout under this FrameLayout and returns
        // this, so findViewById searches those new children.
        View view = View.inflate(context, LayoutIds.layout_hd_cell_ads, this);

        recyclerView = view.findViewById(ViewIds.rv_cell_ads);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        // The vertical decoration is built first because the horizontal builder takes it through
        // verticalDivider; both use stroke paints from the same divider color with widths 7, 8 and
        // 10.
        VerticalDividerItemDecoration vDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 7))
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration hDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 8))
                .verticalDivider(vDecoration)
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, DividerColorIds.colorDivider, 10))
                .showLastDivider(true)
                .build();
        // Both decorations are added to the list, vertical before horizontal, so each draws its
        // own lines.
        recyclerView.addItemDecoration(vDecoration);
        recyclerView.addItemDecoration(hDecoration);

        adapter = new HDCellAdsAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onAdClick);
    }

    /**
     * Only url is used; item and type are ignored, and nothing opens until a fragment has been
     * set.
     */
    private void onAdClick(int item, int type, String url) {
        if (fragment != null) {
            fragment.openUrl(url);
        }
    }

    public void setAds(List<ImageAdResp> items) {
        // Returning early leaves the adapter's earlier items in place, only hidden, so an empty
        // update does not clear the data.
        if (items == null || items.isEmpty()) {
            recyclerView.setVisibility(GONE);
            return;
        }
        // Visibility is restored here because an earlier empty call may have set the list to GONE.
        recyclerView.setVisibility(VISIBLE);
        adapter.setAds(items);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}

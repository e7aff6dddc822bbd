/*
 * Two-part ad block: a three-column grid on top and a two-column grid below. Each grid is a
 * RecyclerView with its own EduCellAdsAdapter, built with true for the top and false for the
 * bottom. setTopAds and setBottomAds each hide their grid when given no ads; otherwise they show
 * the grid and hand the list to its adapter. Clicks in either grid open the ad URL through the
 * EducationHomeFragment set by setPossessFragment.
 */
package cn.calsaza.uikit.ui.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.ui.education.EducationHomeFragment;
import cn.calsaza.uikit.ui.education.adapter.EduCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import res.IdRes;
import app.resource2.LayoutRes2;
import app.res.ids2.DividerColorIds;

import app.util.PaintFactory;

/**
 * 教育广告模块
 *
 * 整体广告模块，包括上下两部分广告
 * @see EduCellAdsAdapter
 * @see androidx.recyclerview.widget.RecyclerView.Adapter
 */
public class EducationCellAdsLayout extends FrameLayout {

    private Context context;

    private RecyclerView topRecycler;
    private RecyclerView bottomRecycler;

    private EduCellAdsAdapter topAdapter;
    private EduCellAdsAdapter bottomAdapter;

    private EducationHomeFragment fragment;

    public EducationCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public EducationCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EducationCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    private void initViews() {
        View view = View.inflate(this.context, LayoutRes2.layout_edu_cell_ads, this);

        topRecycler = view.findViewById(IdRes.rv_cell_ads_top);
        // Grid of 3 spans, with vertical dividers of stroke width 9 drawn inside the items.
        topRecycler.setLayoutManager(new GridLayoutManager(this.context, 3));
        RecyclerView.ItemDecoration topDecoration = new VerticalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, DividerColorIds.colorDivider, 9.0F))
                .positionInsideItem(true)
                .build();
        topRecycler.addItemDecoration(topDecoration);

        topAdapter = new EduCellAdsAdapter(this.context, true);
        topRecycler.setAdapter(topAdapter);
        this.topAdapter.setClickListener((position, adId, url) -> {
            onTopItemClick(position, adId, url);
        });

        bottomRecycler = view.findViewById(IdRes.rv_cell_ads_bottom);
        // The bottom grid has both kinds of divider, each with stroke width 9.
        bottomRecycler.setLayoutManager(new GridLayoutManager(this.context, 2));
        VerticalDividerItemDecoration bottomVDecoration = new VerticalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, DividerColorIds.colorDivider, 9.0F))
                .positionInsideItem(true)
                .build();

        // The horizontal decoration is also given the vertical one through verticalDivider, and
        // both are still added to the RecyclerView separately below.
        RecyclerView.ItemDecoration bottomHDecoration = new HorizontalDividerItemDecoration.Builder(this.context)
                .verticalDivider(bottomVDecoration)
                .paint(PaintFactory.createStrokePaintFromRes(this.context, DividerColorIds.colorDivider, 9.0F))
                .build();
        bottomRecycler.addItemDecoration(bottomVDecoration);
        bottomRecycler.addItemDecoration(bottomHDecoration);

        bottomAdapter = new EduCellAdsAdapter(this.context, false);
        bottomRecycler.setAdapter(bottomAdapter);
        this.bottomAdapter.setClickListener((position, adId, url) -> {
            onBottomItemClick(position, adId, url);
        });

    }

    /**
     * The position and ad id are not used; only the URL is opened, and nothing happens until a
     * fragment is set.
     */
    private void onTopItemClick(int position, int adId, String url) {
        if (fragment == null) {
            return;
        }

        fragment.openUrl(url);
    }

    /**
     * Same handling as the top grid, kept as a separate entry point for bottom-grid clicks.
     */
    private void onBottomItemClick(int position, int adId, String url) {
        if (fragment == null) {
            return;
        }

        fragment.openUrl(url);
    }

    public void setBottomAds(List<ImageAdResp> imageAdList) {
        // Null or empty input hides the grid and returns before reaching the adapter, so the
        // adapter keeps its previous ads while hidden.
        if (imageAdList == null || imageAdList.isEmpty()) {
            bottomRecycler.setVisibility(GONE);

            return;
        }

        bottomRecycler.setVisibility(VISIBLE);

        bottomAdapter.setAds(imageAdList);
    }

    public void setTopAds(List<ImageAdResp> topAds) {
        // Same rule as setBottomAds: no ads hides the top grid and leaves its adapter untouched.
        if (topAds == null || topAds.isEmpty()) {
            topRecycler.setVisibility(GONE);

            return;
        }

        topRecycler.setVisibility(VISIBLE);

        topAdapter.setAds(topAds);
    }

    /**
     * Both click handlers read this field at click time, so it must be set before any click can
     * open a URL.
     */
    public void setPossessFragment(EducationHomeFragment possessFragment) {
        this.fragment = possessFragment;
    }

}

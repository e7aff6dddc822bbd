/*
 * Shows two grids of image ads, a two-column top list and a three-column hot list under a title,
 * and sends their clicks to the owning fragment. The host fills the sections through setTopAds,
 * setHotAds and setSiteConfig, and each of these may hide its part. setPossessFragment must be
 * called before clicks open anything.
 */
package cn.calsaza.uikit.ui.marriage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.res.BannerIds;
import app.banner.res.BannerLayouts;
import app.banner.res.ResourceIds;
import app.util.PaintFactory;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.marriage.MarriageHomeFragment;
import cn.calsaza.uikit.ui.marriage.adapter.MarriageHotCellAdsAdapter;
import cn.calsaza.uikit.ui.marriage.adapter.MarriageTopCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

public class MarriageCellAdsLayout extends FrameLayout {

    private final Context context;
    private TextView titleView;
    private RecyclerView topRecycler;
    private RecyclerView hotRecycler;
    private MarriageTopCellAdsAdapter topAdapter;
    private MarriageHotCellAdsAdapter hotAdapter;
    /**
     * Set by setPossessFragment; while it is null, ad clicks are dropped.
     */
    private MarriageHomeFragment fragment;

    public MarriageCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public MarriageCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarriageCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(context, BannerLayouts.marriageCellAds, this);
        titleView = rootView.findViewById(BannerIds.hotRecommendTitle);

        // Top ads sit two per row, with a divider painted after every item, the last one included.
        topRecycler = rootView.findViewById(BannerIds.topAdsList);
        topRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        VerticalDividerItemDecoration topDividerDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ResourceIds.dividerColor, 11))
                .showLastDivider(true).build();
        topRecycler.addItemDecoration(topDividerDecoration);
        topAdapter = new MarriageTopCellAdsAdapter(context);
        topRecycler.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener((viewType, position, link) -> onTopAdClick(viewType, position, link));


        // Hot ads use the same divider colour in a three-column grid, but with a stroke of 9
        // instead of 11.
        hotRecycler = rootView.findViewById(BannerIds.hotAdsList);
        hotRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        VerticalDividerItemDecoration hotDividerDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ResourceIds.dividerColor, 9))
                .showLastDivider(true).build();
        hotRecycler.addItemDecoration(hotDividerDecoration);
        hotAdapter = new MarriageHotCellAdsAdapter(context);
        hotRecycler.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener((viewType, position, link) -> onHotAdClick(viewType, position, link));
    }

    /**
     * Both click handlers only open the ad's link in the fragment; the view type and position are
     * not used.
     */
    private void onTopAdClick(int viewType, int position, String link) {
        if (fragment != null) {
            fragment.openUrl(link);
        }
    }

    private void onHotAdClick(int viewType, int position, String link) {
        if (fragment != null) {
            fragment.openUrl(link);
        }
    }

    /**
     * A null or empty list hides the hot list together with its title, since the title belongs to
     * that section only.
     */
    public void setHotAds(List<ImageAdResp> hotAds) {
        if (hotAds == null || hotAds.isEmpty()) {
            titleView.setVisibility(GONE);
            hotRecycler.setVisibility(GONE);
            return;
        }
        //填充热门推荐
        titleView.setVisibility(VISIBLE);
        hotRecycler.setVisibility(VISIBLE);
        hotAdapter.setItems(hotAds);
    }

    /**
     * A null config leaves the current title text untouched.
     */
    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        if (siteConfig == null) {
            return;
        }
        //填充标题
        titleView.setText(siteConfig.getTextHotRecommend());
    }

    /**
     * The top list hides on null or empty input; the title is not affected.
     */
    public void setTopAds(List<ImageAdResp> topAds) {
        if (topAds == null || topAds.isEmpty()) {
            topRecycler.setVisibility(GONE);
            return;
        }
        topRecycler.setVisibility(VISIBLE);
        topAdapter.setAds(topAds);
    }

    public void setPossessFragment(MarriageHomeFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Holds a top-news strip and two two-column grids of image ads, and sends every tap to the owning
 * fragment's openUrl. Each part is filled by its own setter. setFirstAds and setSecondAds hide
 * their grid when given nothing, setTopNews turns business responses into TopNewsInfo items, and
 * setSiteConfig forwards text settings to the news strip. Taps are dropped until
 * setPossessFragment has supplied the fragment.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorResIds;
import app.resources.HomeMakingLayoutIds;
import res.IdRes;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.ui.homemaking.adapter.HomeMakingCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.util.PaintFactory;

public class HomeMakingCellAdsLayout extends FrameLayout {
    private Context context;
    private HomeMakingTopNewsLayout topNewsLayout;
    private RecyclerView firstRecycler;
    private HomeMakingCellAdsAdapter firstAdapter;
    private RecyclerView secondRecycler;
    private HomeMakingCellAdsAdapter secondAdapter;
    /**
     * Receives every opened link. It stays null until setPossessFragment is called, and clicks are
     * ignored while it is null.
     */
    private BaseFragment fragment;

    public HomeMakingCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeMakingCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        View view = View.inflate(context, HomeMakingLayoutIds.cellAds, this);
        topNewsLayout = view.findViewById(IdRes.topNews);
        topNewsLayout.setOnClickCityTopListener(this::onTopNewsClick);

        // Stroke paint of width 7 for vertical dividers; the same decoration object is added to
        // both grids.
        VerticalDividerItemDecoration firstDecoration =
                new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 7f))
                .showLastDivider(true).build();

        // Only the second grid gets these horizontal dividers of width 10, built with the first
        // decoration passed in through verticalDivider.
        HorizontalDividerItemDecoration secondDecoration =
                new HorizontalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 10f))
                        .verticalDivider(firstDecoration)
                        .showLastDivider(true)
                        .build();

        firstRecycler = view.findViewById(IdRes.firstAdsRecycler);
        firstRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        firstRecycler.addItemDecoration(firstDecoration);
        // The two adapters differ in this constructor flag, true here and false for the second
        // grid.
        firstRecycler.setAdapter(firstAdapter = new HomeMakingCellAdsAdapter(context, true));
        firstAdapter.setOnItemClickListener(this::onFirstAdClick);

        secondRecycler = view.findViewById(IdRes.secondAdsRecycler);
        secondRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        secondRecycler.addItemDecoration(firstDecoration);
        secondRecycler.addItemDecoration(secondDecoration);
        secondRecycler.setAdapter(secondAdapter = new HomeMakingCellAdsAdapter(context, false));
        secondAdapter.setOnItemClickListener(this::onSecondAdClick);
    }

    /**
     * The fast-double-click check runs first, keyed on the news layout, so quick repeat taps open
     * nothing. A missing fragment or item is skipped.
     */
    private void onTopNewsClick(TopNewsInfo newsInfo) {
        if (CommonUtil.isFastDoubleClick(topNewsLayout))
            return;

        if (fragment == null)
            return;

        if (newsInfo == null)
            return;

        fragment.openUrl(newsInfo.getUrl());
    }

    /**
     * Both ad grids open the tapped item's link; extra and position are not used here.
     */
    private void onFirstAdClick(int extra, int position, String link) {
        if (fragment == null)
            return;

        fragment.openUrl(link);
    }

    private void onSecondAdClick(int extra, int position, String link) {
        if (fragment == null)
            return;

        fragment.openUrl(link);
    }

    /**
     * A null or empty list hides only this grid, and the adapter keeps its previous items while
     * hidden.
     */
    public void setSecondAds(List<ImageAdResp> items) {
        if (items == null || items.isEmpty()) {
            secondRecycler.setVisibility(GONE);
        } else {
            secondRecycler.setVisibility(VISIBLE);
            secondAdapter.setItems(items);
        }
    }

    public void setFirstAds(List<ImageAdResp> items) {
        if (items == null || items.isEmpty()) {
            firstRecycler.setVisibility(GONE);
        } else {
            firstRecycler.setVisibility(VISIBLE);
            firstAdapter.setItems(items);
        }
    }

    /**
     * Uses the given Activity, not the context field. A null or empty list passes null to the news
     * strip. Otherwise each response, in list order, becomes a TopNewsInfo built from its title,
     * cover and URL, with an empty first argument and a null third.
     */
    public void setTopNews(Activity context, List<HomeMakingBusinessResp> list) {
        if (list == null || list.isEmpty()) {
            topNewsLayout.setNewsList(context, null);
            return;
        }

        List<TopNewsInfo> topNews = new ArrayList<>();
        for (HomeMakingBusinessResp resp : list) {
            topNews.add(new TopNewsInfo("", resp.getTitle(), null, resp.getCover(), resp.getUrl()));
        }
        topNewsLayout.setNewsList(context, topNews);
    }

    /**
     * A null config is ignored and the strip keeps its current text.
     */
    public void setSiteConfig(TextSiteConfigResp resp) {
        if (resp == null)
            return;

        topNewsLayout.bindTextConfig(resp);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}

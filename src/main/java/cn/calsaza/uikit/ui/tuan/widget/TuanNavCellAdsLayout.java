/*
 * Stacks two sections vertically: a grid of category cells built with FuncGridSection, and a
 * horizontal list of image ads drawn by TopAdsAdapter. Both start hidden. setCategories and setAds
 * each show their own section only when given a non-empty list. Category cells and ads both open
 * their links through the fragment set with setPossessFragment; with no fragment set, taps are
 * ignored.
 */
package cn.calsaza.uikit.ui.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.section.FuncGridSection;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallCategoryResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.tuan.adapter.TopAdsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购首页的引导位：上面是商品分类导航格，下面是一排引导广告；两者没有数据时各自隐藏。
 */
public class TuanNavCellAdsLayout extends LinearLayout {

    private final Context context;
    private FrameLayout categoryContainer;
    private RecyclerView adsList;
    private TopAdsAdapter adsAdapter;
    private BaseFragment fragment;

    public TuanNavCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public TuanNavCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuanNavCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        initViews();
    }

    private void initViews() {
        categoryContainer = new FrameLayout(context);
        // Hidden until setCategories receives at least one category.
        categoryContainer.setVisibility(GONE);
        addView(categoryContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adsList = new RecyclerView(context);
        adsList.setNestedScrollingEnabled(false);
        adsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adsAdapter = new TopAdsAdapter(context);
        // Only the ad's link is used; the position and id passed with the click are ignored.
        adsAdapter.setOnAdClickListener((position, id, link) -> openUrl(link));
        adsList.setAdapter(adsAdapter);
        adsList.setVisibility(GONE);
        addView(adsList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void openUrl(String url) {
        // The fragment is read at click time, so it may be set after the views are built.
        if (fragment != null) fragment.openUrl(url);
    }

    /**
     * Each category becomes a nav cell with its icon and name that opens its list page.
     */
    public void setCategories(List<MallCategoryResp> categories) {
        // Clearing first means each call replaces the previous grid instead of stacking another
        // one.
        categoryContainer.removeAllViews();
        if (categories == null || categories.isEmpty()) {
            categoryContainer.setVisibility(GONE);
            return;
        }
        List<FuncResp> funcs = new ArrayList<>();
        for (MallCategoryResp category : categories) {
            // Null categories are skipped, and the remaining ones keep their order.
            if (category == null) continue;
            // Each category is copied into a FuncResp because the grid section works with that
            // type: id, name, icon url and link.
            FuncResp func = new FuncResp();
            func.setId(category.getId());
            func.setName(category.getName());
            func.setIconUrl(category.getIconUrl());
            func.setUrl(category.getUrl());
            funcs.add(func);
        }
        FuncGridSection section = new FuncGridSection(context, 0, funcs);
        // A cell click opens the link carried by that cell's FuncResp.
        section.setOnItemClickListener((position, func) -> openUrl(func.getUrl()));
        // The grid's view is built once per call and placed in the container.
        categoryContainer.addView(section.buildView());
        categoryContainer.setVisibility(VISIBLE);
    }

    public void setAds(List<ImageAdResp> ads) {
        if (ads == null || ads.isEmpty()) {
            // The adapter keeps whatever ads it held before; the list is only hidden.
            adsList.setVisibility(GONE);
            return;
        }
        // New ads reach the adapter before the list is shown, so it never appears with stale
        // content.
        adsAdapter.setAds(ads);
        adsList.setVisibility(VISIBLE);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}

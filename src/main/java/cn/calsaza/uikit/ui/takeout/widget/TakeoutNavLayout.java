/*
 * Shows navigation entries as swipeable pages of at most ten items each, with a tab indicator tied
 * to the pager. setNavItems rebuilds everything on each call: a fresh pager adapter, cleared tabs,
 * one grid section per page, the first tab selected, and the indicator sized or hidden. Taps
 * inside a page are turned into a position in the full list before they reach the
 * NavClickListener.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.home.section.FuncGridSection;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import res.IdRes;
import res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

/**
 * 外卖中的分类导航
 */
public class TakeoutNavLayout extends BaseView {

    private TabLayout tabLayout;
    private AutoMaxHeightViewPager viewPager;
    private FuncPagerAdapter pagerAdapter;
    /**
     * Items per page. It is also used to turn a page-local index back into a position in the full
     * list.
     */
    private final int pageSize = 10;
    private NavClickListener navListener;

    public TakeoutNavLayout(@NonNull Context context) {
        super(context);
    }

    public TakeoutNavLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutNavLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    /**
     * setupWithViewPager links the indicator to the pager, so there is one tab per page.
     */
    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes.layout_takeout_nav, this);
        viewPager = findView(view, IdRes.vp_nav);

        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollDuration(600);
        tabLayout = findView(view, IdRes.tab_nav_indicator);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Guards against an empty tab strip, and against getTabAt returning null.
     */
    private void selectFirstTab(TabLayout tabs){
        if (tabs.getTabCount() > 0){
            TabLayout.Tab tab = tabs.getTabAt(0);
            if (tab != null){
                tab.select();
            }
        }
    }

    /**
     * Example: page 1, index 4 gives position 1 * 10 + 4 = 14. Taps that carry a null item are not
     * reported.
     */
    private void onPageItemClick(int page, int index, FuncResp funcResp){
        if (navListener != null && funcResp != null){
            navListener.onNavClick(page * pageSize + index, funcResp);
        }
    }

    /**
     * Slices items into pages: a full page takes pageSize items and the last partial page takes
     * the remainder.
     */
    private void buildPages(List<FuncResp> items) {
        List<View> pages = new ArrayList<View>();
        int size = items.size();
        // Example with 23 items: pageCount = ceil(2.3) = 3.
        int pageCount = (int) Math.ceil(size / (float) pageSize);
        for (int i = 0; i < pageCount; i++) {
            final int page = i;
            int start = page * pageSize;
            int lastPageCount = size - start;
            // count is 0 only on a last partial page. For 23 items, page 0 takes 0..10 and page 1
            // takes 10..20. Page 2 has 3 left, so count is 0 and it takes 20..23. With exactly 20
            // items, page 1 has count 1 and takes a full page.
            int count = lastPageCount / pageSize;
            int less = lastPageCount % pageSize;
            FuncGridSection section;
            if (count == 0) {
                section = new FuncGridSection(context, 3, items.subList(start, less + start));
                pages.add(section.buildView());
            } else {
                section = new FuncGridSection(context, 3, items.subList(start, (page + 1) * pageSize));
                pages.add(section.buildView());
            }
            // page is copied into a final local, so each section's lambda keeps its own page
            // number.
            section.setOnItemClickListener((index, funcResp) -> onPageItemClick(page, index, funcResp));
        }
        // 设置分页
        pagerAdapter.setPages(pages);
    }

    public void setNavItems(List<FuncResp> navItems){
        // Empty input hides the whole view, and a later non-empty call shows it again.
        if (navItems == null || navItems.isEmpty()){
            setVisibility(GONE); return;
        }
        setVisibility(VISIBLE);

        // A new adapter replaces the old pages rather than updating them, and the old tabs are
        // removed before the pages are rebuilt.
        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.removeAllTabs();
        buildPages(navItems);
        selectFirstTab(tabLayout);
        // With a single page the indicator is INVISIBLE, not GONE, so its space is kept. It is
        // shown again when a later call has several pages.
        if (navItems.size() <= pageSize){
            tabLayout.setVisibility(INVISIBLE);
        }else{
            tabLayout.setVisibility(VISIBLE);
            // One 15dp step per page: 23 items give 3 pages, so the width is 3 * dp2px(15).
            int points = (int) Math.ceil(navItems.size() / (float) pageSize);
            tabLayout.getLayoutParams().width = points * DensityUtil.dp2px(context, 15);
        }
    }

    public interface NavClickListener{
        void onNavClick(int position, FuncResp funcResp);
    }

    public void setOnClickNavListener(NavClickListener navListener){
        this.navListener = navListener;
    }
}

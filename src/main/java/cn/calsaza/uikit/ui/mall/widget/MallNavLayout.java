/*
 * Splits a list of function entries into pages of up to ten grid views shown in a ViewPager, with
 * a TabLayout tied to the pager as the page indicator. setFuncs rebuilds everything on each call:
 * it swaps in a new adapter, clears the tabs, builds pages through buildPages, selects the first
 * tab and sizes or hides the indicator. Grid clicks go to MallNavListener with the page index
 * added. An entry whose description is moreCategory goes to onMoreCategoryClicked instead.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.res3.ViewIds;

import app.home.items.FuncGridView;

import app.util.DensityUtil;

/**
 * 功能布局view 根据返回数据自动排列功能 >> 每页最多10个功能
 */
public class MallNavLayout extends BaseView {
    private AutoMaxHeightViewPager viewPager;
    private FuncPagerAdapter funcAdapter;
    private TabLayout tabLayout;

    private final int pageSize = 10;//每一页展示的功能数

    private MallNavListener navListener;

    /**
     * 将首个tab选中
     *
     * @param tabLayout
     */
    private void selectFirstTab(TabLayout tabLayout) {
        // Guards the empty case, where there is no first tab to select.
        if (tabLayout.getTabCount() > 0) {
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            if (firstTab != null) {
                firstTab.select();
            }
        }
    }

    /**
     * 功能点击事件
     *
     * @param position
     * @param pos
     * @param func
     */
    private void onFuncItemClicked(int position, int pos, FuncResp func) {
        // Checked before the general callback and returns early, so a moreCategory entry never
        // reaches onFuncClicked.
        if (func != null && "moreCategory".equals(func.getDescription())) {
            if (navListener != null) {
                navListener.onMoreCategoryClicked();
            }
            return;
        }

        if (navListener != null) {
            navListener.onFuncClicked(position, pos, func);
        }
    }

    /**
     * 渲染页面
     *
     * @param funcs
     */
    private void buildPages(List<FuncResp> funcs) {
        List<View> pages = new ArrayList<>();//存储展示不同的view
        int funcCount = funcs.size();//功能总个数
        // Float division, then ceiling; e.g. 23 entries give ceil(2.3) = 3 pages.
        int pageCount = (int) Math.ceil(funcCount / ((float) pageSize));//功能总页数
        for (int i = 0; i < pageCount; i++) {
            int curStartPos = pageSize * i;
            // Fewer than pageSize entries left means this is the last, partial page, and its end
            // index works out to funcCount. For 23 entries, page 0 takes 0..10, page 1 takes
            // 10..20 and page 2, with 3 left, takes 20..23. Exactly 20 entries go through the full
            // branch twice.
            if ((funcCount - curStartPos) / pageSize == 0) {//截取剩余的所有功能
                FuncGridView funcGridView = new FuncGridView(context, funcs.subList(curStartPos, (funcCount - curStartPos) % pageSize + curStartPos));
                pages.add(funcGridView.createView());
                // Copied to a final local so each page's listener reports its own page index.
                final int position = i;
                funcGridView.setListener((pos, func) -> onFuncItemClicked(position, pos, func));
            } else {//截取完整数量(pageSize)
                FuncGridView funcGridView = new FuncGridView(context, funcs.subList(curStartPos, pageSize * (i + 1)));
                pages.add(funcGridView.createView());
                final int position = i;
                funcGridView.setListener((pos, func) -> onFuncItemClicked(position, pos, func));
            }
        }
        // Pages are handed to the adapter only after all of them are built.
        funcAdapter.setPages(pages);
    }

    public MallNavLayout(@NonNull Context context) {
        super(context);
    }

    public MallNavLayout(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallNavLayout(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutIds.MALL_NAV, this);
        viewPager = (AutoMaxHeightViewPager) findView(view, ViewIds.VIEW_PAGER);
        funcAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(funcAdapter);
        viewPager.setScrollDuration(600);
        tabLayout = (TabLayout) findView(view, ViewIds.TAB_LAYOUT);
        // Tabs are derived from the pager's adapter through setupWithViewPager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 设置页面列表
     *
     * @param funcs
     */
    public void setFuncs(List<FuncResp> funcs) {
        // Null or empty input hides the whole view and leaves the previous pages in place.
        if (funcs == null || funcs.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        //重置pages
        funcAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(funcAdapter);
        tabLayout.removeAllTabs();

        //重新绘制模块
        buildPages(funcs);
        selectFirstTab(tabLayout);
        // With a single page, the indicator is INVISIBLE and keeps its space in the layout.
        // Otherwise its width is 15dp per page; e.g. 23 entries give 3 × 15dp = 45dp.
        if (funcs.size() <= pageSize) {
            tabLayout.setVisibility(View.INVISIBLE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.getLayoutParams().width = (int) (Math.ceil(funcs.size() / Double.valueOf(pageSize)) * DensityUtil.dpToPx(context, 15));
        }
    }

    /**
     * 点击监听
     *
     * @param listener
     */
    public void setOnClickMallNavListener(MallNavListener listener) {
        navListener = listener;
    }

    /**
     * 公开回调
     */
    public interface MallNavListener {
        void onFuncClicked(int pageIndex, int pos, FuncResp func);

        void onMoreCategoryClicked();
    }
}

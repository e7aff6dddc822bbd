/*
 * Shows a paged grid of function entries, eight per page, in a ViewPager with a TabLayout
 * indicator. Each non-empty setFuncs call rebuilds the pager adapter and its pages from scratch,
 * builds one FuncGridSection per page, and sizes or hides the indicator by page count. Taps on an
 * entry go to onFuncClick, which opens the entry's redirect URL as a page or, when it has none, a
 * ResoldLevel2Activity for the entry. Taps do nothing until setPossessActivity has supplied an
 * activity.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.home.section.FuncGridSection;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.resold.ResoldLevel2Activity;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;

public class ResoldLevel1NavLayout extends FrameLayout {

    private final Context context;
    private AutoMaxHeightViewPager viewPager;
    private TabLayout tabLayout;
    private FuncPagerAdapter pagerAdapter;
    /**
     * Page size shared by page slicing and by tab counting.
     */
    private final int itemsPerPage = 8;
    private BaseActivity activity;

    public ResoldLevel1NavLayout(@NonNull Context context) {
        this(context, null);
    }

    public ResoldLevel1NavLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldLevel1NavLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void selectFirstTab(TabLayout tabLayout) {
        if (tabLayout.getTabCount() > 0) {
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            if (firstTab != null) {
                firstTab.select();
            }
        }
    }

    private void initView() {
        View parentView = inflate(context, LayoutRes2.viewResoldLevel1Nav, this);
        viewPager = parentView.findViewById(IdRes.viewPagerFuncs);
        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // 设置滑动持续时间
        viewPager.setScrollDuration(600);

        // 设置TabLayout
        tabLayout = parentView.findViewById(IdRes.tabLayoutIndicator);
        // The tabs mirror the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onFuncClick(int position, FuncResp item) {
        if (activity == null || item == null) {
            return;
        }
        // An empty or null redirect URL opens the level-2 screen with an empty third argument;
        // otherwise the URL is opened as a page.
        if (TextUtils.isEmpty(item.getRedirectUrl())) {
            ResoldLevel2Activity.open(activity, item, "");
        } else {
            activity.openLoadPage(item.getRedirectUrl());
        }
    }

    private void setupPages(List<FuncResp> funcList) {
        List<View> pageViews = new ArrayList<>();
        int total = funcList.size();
        // 计算页数
        int pageCount = (int) Math.ceil((float) total / itemsPerPage);

        // Worked example: 19 entries give ceil(19 / 8) = 3 pages. Page 0 gets entries 0 to 7, page
        // 1 gets 8 to 15, and page 2, where only 3 entries remain, gets 16 to 18.
        for (int i = 0; i < pageCount; i++) {
            List<FuncResp> subList;
            int start = itemsPerPage * i;
            int tmp = total - start;
            int full = tmp / itemsPerPage;
            int less = tmp % itemsPerPage;
            // full is 0 only when fewer than eight entries remain; with exactly 16 entries the
            // last page still takes the else branch and gets a full sublist.
            if (full == 0) {
                // 最后一页
                subList = funcList.subList(start, less + start);
                FuncGridSection section = new FuncGridSection(context, 14, subList);
                pageViews.add(section.buildView());
                // Every page routes taps to the same handler along with the tapped FuncResp.
                section.setOnItemClickListener((pos, item) -> onFuncClick(pos, item));
            } else {
                subList = funcList.subList(start, itemsPerPage * (i + 1));
                FuncGridSection section = new FuncGridSection(context, 14, subList);
                pageViews.add(section.buildView());
                section.setOnItemClickListener((pos, item) -> onFuncClick(pos, item));
            }
        }

        // 设置页面到适配器
        pagerAdapter.setPages(pageViews);
    }

    public void setFuncs(List<FuncResp> funcList) {

        // An empty list hides the view and leaves the old pages in place; a later non-empty list
        // makes it visible again.
        if (funcList == null || funcList.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // A fresh adapter and cleared tabs drop the previous pages before the new ones are built.
        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.removeAllTabs();

        setupPages(funcList);
        // 默认选中第一个tab
        selectFirstTab(tabLayout);
        // A single page of eight or fewer entries hides the indicator. Otherwise its width is 15
        // dp per page, so 19 entries give 3 pages and 45 dp.
        if (funcList.size() <= itemsPerPage) {
            tabLayout.setVisibility(GONE);
        } else {
            tabLayout.setVisibility(VISIBLE);
            ViewGroup.LayoutParams lp = tabLayout.getLayoutParams();
            int tabCount = (int) Math.ceil((float) funcList.size() / itemsPerPage);
            lp.width = tabCount * DensityUtil.dp2px(context, 15);
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

}

/*
 * Lays out a list of function entries as swipeable pages of up to ten, each page a two-column
 * FuncGridSection, with a TabLayout indicator tied to the pager. setData rebuilds the adapter and
 * the pages on every call. Taps on an entry go through onFuncClick, which opens nothing until
 * setPossessFragment has been called. initView runs from the constructor, so the pager and tab
 * layout exist before setData.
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
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.resold.ResoldLevel1Activity;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;

public class ResoldNavLayout extends FrameLayout {

    private final Context mContext;
    private AutoMaxHeightViewPager viewPager;
    private FuncPagerAdapter pagerAdapter;

    private TabLayout tabLayout;
    private BaseFragment possessFragment;
    /**
     * Entries per page. setupPages and setData also use the literal 10 for the same split, so both
     * must be changed together.
     */
    private final int pageSize = 10;//每一页展示的数据量

    public ResoldNavLayout(@NonNull Context context) {
        this(context, null);
    }

    public ResoldNavLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldNavLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Checks for an empty tab list and a null tab before selecting, so an empty indicator is left
     * alone.
     */
    private void selectFirstTab(TabLayout layout) {
        if (layout.getTabCount() > 0) {
            TabLayout.Tab tab = layout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
    }

    private void initView() {
        View view = View.inflate(mContext, LayoutRes2.resoldNavLayout, this);
        viewPager = view.findViewById(IdRes.funcPager);
        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollDuration(600);
        tabLayout = view.findViewById(IdRes.funcIndicator);
        // This links the tabs to the pager; setData later sets a new adapter on the same pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onFuncClick(int position, FuncResp funcResp) {
        // Does nothing until an owning fragment is set. An entry without a redirect URL opens the
        // level-one list screen for that entry; otherwise the fragment opens the URL.
        if (possessFragment != null && funcResp != null) {
            if (TextUtils.isEmpty(funcResp.getRedirectUrl())) {
                //二级页面，列表
                ResoldLevel1Activity.openFromFragment(possessFragment, funcResp);
            } else {
                //有跳转地址，直接跳转
                possessFragment.openUrl(funcResp.getRedirectUrl());
            }
        }
    }

    private void setupPages(List<FuncResp> func) {
        List<View> views = new ArrayList<>();
        final int dataSize = func.size();
        // The page count rounds up: 23 entries give 3 pages.
        int pages = (int) Math.ceil(dataSize / 10f);
        for (int i = 0; i < pages; i++) {
            int start = i * pageSize;
            //剩余多少数据需要显示
            int difference = dataSize - i * pageSize;
            // row is 0 only on a last partial page, which takes the remaining col entries;
            // otherwise a full slice of ten is taken. Tracing 23 entries: the pages hold indices
            // 0-9, then 10-19, then 20-22 with col 3.
            int row = difference / 10;
            int col = difference % 10;
            if (row == 0) {
                FuncGridSection section = new FuncGridSection(mContext, 2, func.subList(start, col + start));
                View pageView = section.buildView();
                views.add(pageView);
                section.setOnItemClickListener(this::onFuncClick);
            } else {
                FuncGridSection section = new FuncGridSection(mContext, 2, func.subList(start, (i + 1) * pageSize));
                View pageView = section.buildView();
                views.add(pageView);
                section.setOnItemClickListener(this::onFuncClick);
            }
        }
        pagerAdapter.setPages(views);
    }

    public void setData(List<FuncResp> func) {
        if (func == null || func.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // A fresh adapter and cleared tabs keep pages and indicator entries from an earlier list
        // out of the new one.
        pagerAdapter = new FuncPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.removeAllTabs();
        setupPages(func);
        //选中第一页
        selectFirstTab(tabLayout);
        //只有一页时隐藏指示器，否则按页数调整宽度
        if (func.size() <= pageSize) {
            tabLayout.setVisibility(View.INVISIBLE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            double ceil = Math.ceil(func.size() / 10f);
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.width = (int) (ceil * DensityUtil.dpToPx(mContext, 15));
        }
    }

    public void setPossessFragment(BaseFragment fragment) {
        possessFragment = fragment;
    }
}

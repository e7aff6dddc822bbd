/*
 * Shows a set of category entries as swipeable pages of at most ten, with the TabLayout serving
 * only as a page indicator. updateFuncs rebuilds everything: a fresh FuncPagerAdapter, cleared
 * tabs, pages filled by fillPages and the first tab selected. Each page is a FuncNavView whose
 * clicks reach openFunc. openFunc either opens the entry's redirect URL through the activity given
 * to setPossessActivity or opens the category list for that entry.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.nav.FuncNavView;
import app.util.DensityUtil;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.post.TiebaCategoryListActivity;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaHomeNavBinding;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TiebaHomeNavView extends BaseBindingView<ViewTiebaHomeNavBinding> {
    private FuncPagerAdapter pagerAdapter;
    private BaseActivity activity;

    /**
     * Items per page; also the threshold above which the tab indicator becomes visible.
     */
    private final int pageSize = 10;

    public TiebaHomeNavView(@NonNull Context context) {
        super(context);
    }

    public TiebaHomeNavView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaHomeNavView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    private void selectFirstTab(TabLayout tabLayout) {
        if (tabLayout.getTabCount() <= 0) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * An entry with a non-empty redirect URL is opened as a web page by the owning activity and
     * handling stops there; with no activity set, that click does nothing. Every other entry goes
     * to the category's content list.
     */
    private void openFunc(int markerId, FuncResp func) {
        if (func == null) {
            return;
        }
        if (!TextUtils.isEmpty(func.getRedirectUrl())) {
            // 外链
            if (activity != null) {
                activity.openLoadPage(func.getRedirectUrl());
            }
            return;
        }
        // 当前分类的内容列表
        TiebaCategoryListActivity.open(activity, func);
    }

    private void fillPages(List<FuncResp> funcs) {
        List<View> viewList = new ArrayList<>();
        int total = funcs.size();
        // Worked example: 23 entries give ceil(2.3) = 3 pages, sliced as [0,10), [10,20) and
        // [20,23). Exactly 20 entries give 2 full pages, because countOfPage is 1 on the second
        // page and the last-page branch is skipped.
        int pageCount = (int) Math.ceil(total / (pageSize * 1f));
        for (int i = 0; i < pageCount; i++) {
            int fromIndex = i * pageSize;
            int prepareSize = total - fromIndex;
            int countOfPage = prepareSize / pageSize;
            int remainedCount = prepareSize % pageSize;
            FuncNavView navView;
            // countOfPage is 0 only when fewer than pageSize entries remain, so this slice takes
            // just the remainder.
            if (countOfPage == 0) {// 最后一页
                navView = new FuncNavView(context, funcs.subList(fromIndex, remainedCount + fromIndex));
                viewList.add(navView.createView());
            } else {
                navView = new FuncNavView(context, funcs.subList(fromIndex, (i + 1) * pageSize));
                viewList.add(navView.createView());
            }
            navView.setListener(this::openFunc);
        }
        pagerAdapter.setPages(viewList);
    }

    @Override
    public void initView() {
        super.initView();
        pagerAdapter = new FuncPagerAdapter();
        getBinding().viewPager.setAdapter(pagerAdapter);
        getBinding().viewPager.setScrollDuration(600); // 设置滚动时间
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
    }

    @Override
    protected ViewTiebaHomeNavBinding createBinding() {
        return ViewTiebaHomeNavBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 更新分类
     *
     */
    public void updateFuncs(List<FuncResp> funcs) {
        // Calls made before the binding exists are ignored.
        if (getBinding() == null) {
            return;
        }
        if (funcs == null || funcs.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 填充功能
        pagerAdapter = new FuncPagerAdapter();
        getBinding().viewPager.setAdapter(pagerAdapter);
        getBinding().tabLayout.removeAllTabs();
        fillPages(funcs);
        // Selected after fillPages, since the tabs mirror the pages of the pager's adapter through
        // setupWithViewPager.
        selectFirstTab(getBinding().tabLayout);
        if (funcs.size() <= pageSize) {// 不足一页，无需显示tab
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            getBinding().tabLayout.setVisibility(View.INVISIBLE);
        } else {// 占满
            getBinding().tabLayout.setVisibility(View.VISIBLE);
            // The width is 15dp per page, e.g. 23 entries give 3 pages and a 45dp indicator.
            getBinding().tabLayout.getLayoutParams().width = (int) (Math.ceil(funcs.size() / (pageSize * 1.0)) * DensityUtil.dpToPx(context, 15f));
        }
    }

    /**
     * 设置从哪个页面所属
     *
     * @param activity 所属页面
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}

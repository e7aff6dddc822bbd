/*
 * Shows a travel-guide section whose items are split into pages of three, displayed in a view
 * pager with a linked row of tabs used as page markers. setStrategies clears the tabs, rebuilds
 * the pages through bindStrategyPages, gives each tab a custom view whose radio button follows the
 * selected tab, and then swaps the empty placeholder for the pager and tabs. Item taps route a URL
 * to the host fragment's openUrl, and view-more taps go to a listener of the hotel section's
 * interface type. bindTextConfig only sets the title and link texts.
 */
package cn.calsaza.uikit.ui.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.resourceids.TravelDrawableIds;
import app.resourceids.ViewIds2;

import app.ui.card.TravelStrategyList;

import app.keyboard.TabLayoutUtils;

import app.util.DensityUtil;

public class TravelStrategyLayout extends FrameLayout implements ViewPager.PageTransformer {

    private final Context context;
    private TextView titleView;
    private TextView viewMoreView;
    private AutoMaxHeightViewPager viewPager;
    private BannerPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    /**
     * The single listener currently on tabLayout; it is kept so setupTabs can remove it before
     * adding a replacement.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private ImageView emptyView;
    private BaseFragment possessFragment;
    /**
     * Uses the interface declared in TravelSelectionHotelLayout, so one listener instance can
     * serve both sections.
     */
    private TravelSelectionHotelLayout.OnClickViewMoreListener viewMoreListener;

    public TravelStrategyLayout(@NonNull Context context) {
        this(context, null);
    }

    public TravelStrategyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public TravelStrategyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reveals both the pager and the tabs, but only on the first call while the placeholder is not
     * yet GONE.
     */
    private void showContent() {

        if (emptyView == null) {
            return;
        }

        if (emptyView.GONE == emptyView.getVisibility()) {
            return;
        }

        emptyView.setVisibility(GONE);
        if (viewPager != null) {
            viewPager.setVisibility(VISIBLE);
        }
        if (tabLayout != null) {
            tabLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Gives each tab a freshly inflated custom view and marks the first one. getTabAt returns null
     * for indexes that have no tab, and those are skipped, so pages beyond the current tab count
     * get no tab view.
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Inflated without a parent; setCustomView attaches it to the tab.
            View customView = View.inflate(context, LayoutIds.tabItemLayout, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setCustomView(customView);
            // The first tab is selected and marked by hand, because the listener that would check
            // its radio button is only added after this loop.
            if (i == 0) {
                tab.select();
                setTabSelected(customView, true);
            }
        }

        // The listener of the previous call is removed, so setStrategies keeps a single one.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                setTabSelected(customView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                setTabSelected(customView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

    }

    private void initView() {
        final View rootView = View.inflate(context, LayoutIds.strategyLayout, this);

        emptyView = rootView.findViewById(ViewIds2.emptyView);

        titleView = rootView.findViewById(ViewIds2.strategyTitleView);

        viewMoreView = rootView.findViewById(ViewIds2.viewMoreView);
        viewMoreView.setOnClickListener(this::onViewMoreClick);

        //轮播图控件
        viewPager = rootView.findViewById(ViewIds2.viewPager);
        //设置适配器
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollDuration(600);

        // The pager's page listener is registered with empty callbacks; the tab selection is kept
        // in sync through setupWithViewPager instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //设置每页的间距
        viewPager.setPageMargin(DensityUtil.dpToPx(context, 30));
        //设置缓存数
        viewPager.setOffscreenPageLimit(3);
        // The true argument reverses the drawing order of pages; this class supplies
        // transformPage.
        viewPager.setPageTransformer(true, this);

        tabLayout = rootView.findViewById(ViewIds2.tabLayout);
        // Links the tabs to the pager so selecting a tab changes the page and swiping the pager
        // moves the tab selection.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onViewMoreClick(View view) {
        if (CommonUtil.isFastDoubleClick(viewMoreView)) {
            return;
        }

        if (viewMoreListener != null) {
            viewMoreListener.onClick();
        }
    }

    private void onItemClick(String url) {
        if (possessFragment != null) {
            possessFragment.openUrl(url);
        }
    }

    /**
     * Splits the list into chunks of at most three and builds one page view per chunk. For
     * example, 7 items give chunks 0–2, 3–5 and 6, so three pages. An empty list gives no pages.
     */
    private void bindStrategyPages(List<TravelStrategyInfoResp> list) {

        List<View> views = new ArrayList<>();

        final int limit = 3;
        int size = list.size();
        int index = 0;

        while (index < size) {
            List<TravelStrategyInfoResp> items = new ArrayList<>();
            // lastIndex can run past the end of the list; the else branch then takes only the
            // items up to size.
            int lastIndex = index + limit;

            if (size >= lastIndex) {
                items.addAll(list.subList(index, lastIndex));
            } else {
                items.addAll(list.subList(index, size));
            }

            // Advances by a full three even after a short final chunk; index then reaches or
            // passes size and the loop ends.
            index = lastIndex;
            TravelStrategyList strategyList = new TravelStrategyList(context, items);
            // Each page forwards item taps as URLs to onItemClick.
            strategyList.setListener(url -> onItemClick(url));
            views.add(strategyList.createView());
        }


        pagerAdapter.setItems(views);
    }

    public void setStrategies(List<TravelStrategyInfoResp> list) {
        // Only null is rejected. An empty list still clears the tabs, sets zero pages and hides
        // the placeholder.
        if (list == null) {
            return;
        }

        // Clears the previous tabs and their custom views before the pages are rebuilt.
        tabLayout.removeAllTabs();

        bindStrategyPages(list);

        // Runs after the pages are set, so adapter.getCount() sees the new page count.
        setupTabs(tabLayout, pagerAdapter);
        TabLayoutUtils.setTabGaps(context, tabLayout, 4);

        showContent();
    }

    @Override
    public void transformPage(@NonNull View page, float position) {


    }

    /**
     * Builds a new holder on each call, which re-applies the radio button drawable, then sets the
     * check state; the view must contain the radioButton id.
     */
    private void setTabSelected(View view, boolean selected) {
        TabViewHolder holder = new TabViewHolder(view);
        holder.radioButton.setChecked(selected);
    }

    public void bindTextConfig(TextSiteConfigResp textConfig) {
        if (textConfig == null) {
            return;
        }

        viewMoreView.setText(textConfig.getTextViewMore());
        titleView.setText(textConfig.getTextTourStrategy());
    }

    public void setOnClickViewMoreListener(TravelSelectionHotelLayout.OnClickViewMoreListener viewMoreListener) {
        this.viewMoreListener = viewMoreListener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }


    /**
     * Wraps a tab's custom view and applies the strategy tab drawable to its radio button when
     * created.
     */
    static class TabViewHolder {

        private final RadioButton radioButton;

        TabViewHolder(View rootView) {
            radioButton = rootView.findViewById(ViewIds2.radioButton);

            radioButton.setButtonDrawable(TravelDrawableIds.strategyTabRadioButton);
        }
    }
}

/*
 * Shows a home-screen banner carousel: a paging ViewPager with dot indicators that advances every
 * 3000 ms and opens a tapped banner's link through the owning fragment. setBanners copies the
 * list, and buildPages places the real pages between copies of the last and first banner and puts
 * the pager on the first real one. setupTabs then gives each real page a radio dot.
 * autoScrollTask, driven by the Handler that startAutoPlay creates, works with the page-change
 * listener's jumps off the copies so playback and swiping both loop. Touches pause the chain
 * through userTouching until resumeTask restarts it, and stopAutoPlay drops the Handler with every
 * pending task.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.keyboard.TabLayoutUtils;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;

import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Home 6 专用
 */
public class Home6AutoBannerLayout extends BaseView implements ViewPager.PageTransformer {


    /**
     * Each instance has its own, null until startAutoPlay. startAutoPlay replaces it and
     * stopAutoPlay sets it to null; the tasks stop when it is null.
     */
    private Handler timerHandler;

    private ScrollViewPager viewPager;
    private TabLayout tabLayout;

    private BannerPagerAdapter pagerAdapter;

    /**
     * 自动轮播间隔时长
     */
    private final long autoPlayInterval = 3000;

    /**
     * banner数量
     */
    private int realBannerCount;

    /**
     * 当前游标位置
     */
    private int currentPosition = 1;

    /**
     * 是否存在 多个Banner(即：Banner 是否支持轮播）
     */
    private boolean hasMultipleBanners = false;

    /**
     * 是否在自动播放中
     */
    private boolean running = false;
    /**
     * Kept so a rebuild removes the previous list's listener rather than adding another.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Private copy of the latest non-empty list.
     */
    private final List<Banner> banners = new ArrayList<>();

    /**
     * Fragment that opens tapped links; taps do nothing while it is unset.
     */
    private BaseFragment possessFragment;


    /**
     * Advances one page per run and reposts itself; a run that returns early ends the chain until
     * startAutoPlay, setBanners or resumeTask posts it again.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (timerHandler == null) {
                return;
            }
            if (userTouching) {
                return;
            }
            if (!hasMultipleBanners) {
                return;
            }
            // 循环计算下一个位置
            currentPosition = (currentPosition % (realBannerCount + 1)) + 1;

            // The formula walks 1..n+1 and wraps: for n = 2, 1→2, 2→3, then 3→(3 % 3)+1 = 1.
            // Landing on 1 this way means the pager shows the copy of the first banner, so it
            // snaps to the real one without animation and reposts immediately.
            if (currentPosition == 1) {
                // 前一个 viewPager 已经到最后一个。需要执行下置位操作
                viewPager.setCurrentItem(currentPosition, false);
                timerHandler.post(this);
                return;
            }
            viewPager.setCurrentItem(currentPosition, true);
            timerHandler.postDelayed(this, autoPlayInterval);
        }
    };

    /**
     * 当前（用户） 是否在操作Banner
     */
    private boolean userTouching = false;
    /**
     * Wall-clock milliseconds of the latest touch event, compared by resumeTask.
     */
    private long lastTouchTime;

    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (timerHandler == null) {
                return;
            }
            // With a 3000 ms interval, playback resumes only if this check runs between 3000 and
            // just under 4000 ms after the last touch: a touch at 5000 and a run at 8010 give diff
            // 10 and resume.
            long diff = System.currentTimeMillis() - lastTouchTime - autoPlayInterval;
            if (diff >= 1000 || diff < 0) {
                return;
            }
            userTouching = false;
            // 触摸后已满足间隔，恢复自动轮播
            timerHandler.post(autoScrollTask);
        }
    };

    /**
     * Each constructor only delegates to BaseView.
     */
    public Home6AutoBannerLayout(@NonNull Context context) {
        super(context);
    }

    public Home6AutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6AutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Indicator 激活、未激活状态Holder
     */
    static class Home6RadioHolder {
        private final RadioButton radioButton;

        /**
         * Always sets the home6 drawable, with no style choice, each time a holder is built.
         */
        Home6RadioHolder(View view) {
            radioButton = view.findViewById(ViewIds.indicator_radio);
            radioButton.setButtonDrawable(DrawableRes2.banner_indicator_home6);
        }
    }

    private void setRadioChecked(View tabCustomView, boolean checked) {
        new Home6RadioHolder(tabCustomView).radioButton.setChecked(checked);
    }

    /**
     * 初始化下标
     */
    private void setupTabs(TabLayout tabs, PagerAdapter adapter) {
        // With n > 1 banners there are n+2 tabs, and the first and last stand for the copies.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tabCustomView = View.inflate(context, LayoutIds.home6_banner_indicator, null);
            setRadioChecked(tabCustomView, false);

            // 自定义负责被点击的底部圆点 SelectedTab
            TabLayout.Tab tabAt = tabs.getTabAt(i);
            if (tabAt == null) {
                return;
            }
            // 头 、尾是 无需处理的额外 cell
            if (i == 0 || i == count - 1) {
                // Copies get no view, so only real pages show a dot.
                tabAt.setCustomView(null);
            } else {
                tabAt.setCustomView(tabCustomView);
            }
            if (i == 1) {
                // Selecting tab 1 also moves the linked pager to the first real banner.
                tabAt.select();
                setRadioChecked(tabCustomView, true);
            }
        }

        // 只是用来处理 tab 的变化选中状态的
        if (tabSelectedListener != null) {
            tabs.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                int selectedTabPosition = tabs.getSelectedTabPosition();
                // A selected copy lights the dot of the real banner it mirrors: for n = 2 (count
                // 4), tab 3 lights tab 1 and tab 0 lights tab 2.
                if (selectedTabPosition == count - 1) {
                    TabLayout.Tab tabAt = tabs.getTabAt(1);

                    customView = tabAt != null ? tabAt.getCustomView() : null;
                } else if (selectedTabPosition == 0) {
                    TabLayout.Tab tabAt = tabs.getTabAt(count - 2);
                    customView = tabAt != null ? tabAt.getCustomView() : null;
                }
                if (customView == null) {
                    return;
                }
                setRadioChecked(customView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                View tabCustomView = tab.getCustomView();
                if (tabCustomView == null) {
                    return;
                }
                setRadioChecked(tabCustomView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabs.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 用户触摸轮播时暂停自动播放，稍后再检测恢复
     */
    private boolean onPagerTouch(View view, MotionEvent motionEvent) {
        if (timerHandler == null) {
            return false;
        }
        // Every touch event cancels the pending check and schedules a new one an interval later;
        // returning false keeps the pager handling the gesture.
        userTouching = true;
        timerHandler.removeCallbacks(resumeTask);
        lastTouchTime = System.currentTimeMillis();
        timerHandler.postDelayed(resumeTask, autoPlayInterval);
        return false;
    }

    /**
     * Real pages and both copies route the link to the same fragment call.
     */
    private void onItemClick(String link) {
        if (possessFragment != null) {
            possessFragment.openUrl(link);
        }
    }

    private void onHeadClonedClick(String link) {
        if (possessFragment != null) {
            possessFragment.openUrl(link);
        }
    }

    private void onTailClonedClick(String link) {
        if (possessFragment != null) {
            possessFragment.openUrl(link);
        }
    }

    private void buildPages(List<Banner> banners) {

        List<View> pages = new ArrayList<>();
        List<View> itemViews = new ArrayList<>();
        // 先构造 BannerItemView
        for (int i = 0; i < banners.size(); i++) {
            // Every page, real or copy, gets the fixed value 9 as its third argument.
            BannerItemView view = new BannerItemView(context, banners.get(i), 9);
            view.setListener(this::onItemClick);
            itemViews.add(view.createView());
        }

        // 记录 banner 数量
        realBannerCount = itemViews.size();

        // One banner yields a single page with the indicator hidden; for n = 2 the pages are [copy
        // of 2, banner 1, banner 2, copy of 1].
        if (realBannerCount <= 1) {
            // 无需轮播
            hasMultipleBanners = false;
            tabLayout.setVisibility(GONE);
            pages.addAll(itemViews);
        } else {
            hasMultipleBanners = true;
            tabLayout.setVisibility(VISIBLE);
            // 需要执行轮播
            BannerItemView firstClonedItemView = new BannerItemView(context, banners.get(0), 9);
            firstClonedItemView.setListener(this::onHeadClonedClick);
            BannerItemView lastClonedItemView = new BannerItemView(context, banners.get(banners.size() - 1), 9);
            lastClonedItemView.setListener(this::onTailClonedClick);
            pages.add(lastClonedItemView.createView());
            pages.addAll(itemViews);
            pages.add(firstClonedItemView.createView());
        }

        pagerAdapter = null;
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setItems(pages);
        // Puts the pager on the first real banner: index 1 with the copies, or index 0 without
        // them.
        currentPosition = hasMultipleBanners ? 1 : 0;
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * 开始自动播放，直到调用 {@link Home6AutoBannerLayout#stopAutoPlay()}
     */
    public void startAutoPlay() {
        if (running) {
            return;
        }
        running = true;
        timerHandler = new Handler();
        // The first step comes one interval after starting.
        timerHandler.postDelayed(autoScrollTask, autoPlayInterval);
    }

    /**
     * 中断自动播放不影响滑动
     */
    public void stopAutoPlay() {
        if (!running) {
            return;
        }
        running = false;
        // Reset so a touch left unresumed does not block the next start.
        userTouching = false;
        if (timerHandler != null) {
            // Removes both autoScrollTask and resumeTask at once.
            timerHandler.removeCallbacksAndMessages(null);
        }
        timerHandler = null;
    }

    @Override
    public void initView() {
        // Attaches the layout to this view, which is returned as root.
        View root = View.inflate(context, LayoutIds.home6_auto_banner_layout, this);
        viewPager = findView(root, ViewIds.banner_pager);
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // 设置翻页滑动时长
        viewPager.setScrollDuration(400);
        // The cast needs FrameLayout params on the pager; the 12 dp side insets and the 12 dp page
        // gap are set here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(context, 12);
        layoutParams.rightMargin = DensityUtil.dp2px(context, 12);
        viewPager.setLayoutParams(layoutParams);
        viewPager.setPageMargin(DensityUtil.dp2px(context, 12));
        // Keeps up to three pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3);
        // This view is registered as the transformer with reversed drawing order; transformPage
        // leaves every page unchanged.
        viewPager.setPageTransformer(true, this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumps happen only when idle or dragging, never during a settle. Index n+1 maps
                // to 1 and index 0 maps to n, both without animation.
                if (!(state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING)) {
                    return;
                }
                if (currentPosition == realBannerCount + 1) {
                    // 最后一个cell 命中。我们要使用 备份的第一个cell 来替换它
                    viewPager.setCurrentItem(1, false);
                    return;
                }
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(realBannerCount, false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the pager's index for swipes and programmatic moves alike.
                currentPosition = position;
            }
        });

        viewPager.setOnTouchListener(this::onPagerTouch);

        tabLayout = root.findViewById(ViewIds.banner_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void release() {

    }

    public void setPossessFragment(BaseFragment fragment) {
        this.possessFragment = fragment;
    }

    public void setBanners(List<Banner> list) {
        // An empty list only hides the view, keeping the earlier pages and playback state.
        if (list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 清理，重新加载
        banners.clear();
        banners.addAll(list);
        tabLayout.removeAllTabs();
        buildPages(banners);

        // 下标控制
        setupTabs(tabLayout, pagerAdapter);
        TabLayoutUtils.setTabGaps(context, tabLayout, 5);
        // Reposts a chain that a one-banner list may have ended, leaving one pending step a full
        // interval away.
        if (running && hasMultipleBanners && timerHandler != null) {
            timerHandler.removeCallbacks(autoScrollTask);
            timerHandler.postDelayed(autoScrollTask, autoPlayInterval);
        }
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

    }

}

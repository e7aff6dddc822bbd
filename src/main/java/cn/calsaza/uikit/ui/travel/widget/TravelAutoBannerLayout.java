/*
 * Shows a list of Banner items as a looping, auto-advancing ViewPager with a TabLayout of
 * radio-button dots. setBanners copies the data and builds one page per banner. With two or more
 * banners it also puts a copy of the last page in front and a copy of the first page behind, then
 * rebuilds the tab indicators. The page-change listener jumps off those copies onto the matching
 * real page without animation. startAutoScroll creates a Handler that steps the pager every two
 * seconds, touches pause it, resumeTask restarts it, and stopAutoScroll clears the handler.
 */
package cn.calsaza.uikit.ui.travel.widget;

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

import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import cn.calsaza.uikit.ui.widget.pager.pageTransformer.ScalePageTransformer;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.resourceids.TravelDrawableIds;
import app.resourceids.ViewIds2;

import app.ui.card.BannerCard;

import app.keyboard.TabLayoutUtils;

import app.util.DensityUtil;

/**
 * 主要功能 ：  旅游banner轮播
 */
public class TravelAutoBannerLayout extends FrameLayout implements ViewPager.PageTransformer {

    private ScrollViewPager viewPager;
    private TabLayout tabLayout;

    // banner数据
    private final List<Banner> banners = new ArrayList<>();
    private BannerPagerAdapter bannerAdapter;

    private final Context context;

    /**
     * Pager index of the page on screen; when looping, 1 is the first real banner because index 0
     * holds the copy of the last one.
     */
    private int currentPosition = 1;

    /**
     * Count of real banners only; with 3 banners the adapter holds 5 pages and the real ones sit
     * at indexes 1 to 3.
     */
    private int bannerCount;

    /**
     * True only with at least two banners, when the padding copies exist; autoScrollTask does
     * nothing while it is false.
     */
    private boolean looping = false;

    /**
     * Set by any touch on the pager and cleared by resumeTask or stopAutoScroll; while true,
     * autoScrollTask stops re-posting itself.
     */
    private boolean userTouching = false;

    /**
     * Makes startAutoScroll and stopAutoScroll idempotent and tells setBanners whether to
     * reschedule the next step.
     */
    private boolean running = false;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    private long lastTouchTime;

    /**
     * Each instance has its own, null until startAutoScroll. stopAutoScroll sets it to null and
     * startAutoScroll replaces it, which is why each user checks for null first.
     */
    private Handler autoScrollHandler;

    private OnBannerClickListener clickListener;

    /**
     * Delay before the first step after startAutoScroll or setBanners; later steps in
     * autoScrollTask use a literal 2000.
     */
    private final long intervalMillis = 2000;
    private final float scaleFactor = 0.953f;

    public TravelAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public TravelAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {

        View view = View.inflate(context, LayoutIds.autoBanner, this);
        viewPager = view.findViewById(ViewIds2.bannerPager);
        bannerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(bannerAdapter);
        // A negative margin of 10dp, converted to pixels, so neighbouring pages overlap the
        // current one.
        viewPager.setPageMargin(DensityUtil.dp2px(context, -1 * 10f));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new ScalePageTransformer(scaleFactor));
        viewPager.setScrollDuration(600);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 到达首尾补充页时无动画跳回对应的真实页
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // With 3 banners, reaching 4, the copy of banner 1, moves the pager to 1
                    // without animation, and reaching 0, the copy of banner 3, moves it to 3.
                    if (currentPosition == bannerCount + 1) {
                        viewPager.setCurrentItem(1, false);
                    } else if (currentPosition == 0) {
                        viewPager.setCurrentItem(bannerCount, false);
                    }
                }
            }
        });
        viewPager.setOnTouchListener(this::onBannerTouch);

        tabLayout = view.findViewById(ViewIds2.bannerTabs);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * 用户触摸轮播 <p>
     *
     * @param v    v
     * @param event  event
     * @return 是否拦截点击事件
     */
    private boolean onBannerTouch(View v, MotionEvent event) {
        // Touches are ignored until startAutoScroll creates the handler. Each event cancels the
        // pending resume and schedules a new one, so resuming waits 2 seconds after the last
        // event; returning false leaves swiping to the ViewPager.
        if (autoScrollHandler == null) return false;
        userTouching = true;
        autoScrollHandler.removeCallbacks(resumeTask);
        lastTouchTime = System.currentTimeMillis();
        autoScrollHandler.postDelayed(resumeTask, 2000);
        return false;
    }

    /**
     * 分发点击事件
     *
     * @param bannerId bannerId
     */
    private void dispatchBannerClick(String bannerId) {
        if (clickListener != null) clickListener.onBannerClick(bannerId);
    }

    /**
     * Taps on the padding copies reach the listener just like taps on real pages, since each copy
     * wraps the same Banner.
     */
    private void dispatchFirstBannerClick(String bannerId) {
        if (clickListener != null) clickListener.onBannerClick(bannerId);
    }

    private void dispatchLastBannerClick(String bannerId) {
        if (clickListener != null) clickListener.onBannerClick(bannerId);
    }

    /**
     * 设置tab
     */
    private void setupTabs(TabLayout tabLayout, final PagerAdapter adapter) {
        // Tabs mirror the adapter's pages, copies included, so with 3 banners count is 5.
        final int count = adapter.getCount();

        // 初始化每个tab
        for (int i = 0; i < count; i++) {

            View tabView = View.inflate(context, LayoutIds.bannerTabItem, null);
            setTabChecked(tabView, false);

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A missing tab ends the whole method, so the selection listener below is not added
            // either.
            if (tab == null) return;

            // The end tabs belong to the copies and get no dot. With 0 or 1 banner every tab takes
            // this branch, and the tab row is hidden anyway.
            if (i==0 || i==count-1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(tabView);
            }
            if (i==1) {
                tab.select();
                setTabChecked(tabView, true);
            }
        }

        // setBanners may run many times; removing the previous listener keeps only one attached.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // Selecting a copy lights the dot of the real banner it mirrors: with 5 tabs,
                // index 4 lights tab 1 and index 0 lights tab 3.
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(1);
                    if (tabAt != null) view = tabAt.getCustomView();
                    else view = null;
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(count - 2);
                    if (tabAt != null) view = tabAt.getCustomView();
                    else view = null;
                }
                if (view == null) return;
                // 选中
                setTabChecked(view, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) return;
                // 未选
                setTabChecked(view, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 轮播页面
     */
    private void populatePages(List<Banner> banners) {

        List<View> pages = new ArrayList<>();
        List<View> views = new ArrayList<>();

        for (int i = 0; i < banners.size(); i++) {
            BannerCard bannerCard = new BannerCard(context, banners.get(i));
            bannerCard.setClickListener(this::dispatchBannerClick);
            views.add(bannerCard.createView());
        }

        this.bannerCount = views.size();

        // Zero or one banner means no copies and no tab row, so the real pages start at index 0.
        if (bannerCount <= 1) {
            looping = false;
            tabLayout.setVisibility(View.GONE);
            pages.addAll(views);
        } else {
            looping = true;
            tabLayout.setVisibility(View.VISIBLE);
            BannerCard bannerCard = new BannerCard(context, banners.get(0));
            bannerCard.setClickListener(this::dispatchFirstBannerClick);
            BannerCard lastBannerCard = new BannerCard(context, banners.get(banners.size() - 1));
            lastBannerCard.setClickListener(this::dispatchLastBannerClick);
            // 首部补最后一页、尾部补第一页，实现循环
            pages.add(lastBannerCard.createView());
            pages.addAll(views);
            pages.add(bannerCard.createView());
        }

        bannerAdapter = null;
        bannerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(bannerAdapter);
        bannerAdapter.setItems(pages);
        // The first real page is index 1 with the copies, or index 0 without them.
        currentPosition = looping ? 1 : 0;
        viewPager.setCurrentItem(currentPosition);
    }

    private void setTabChecked(View view, boolean checked) {
        // Each call makes a new holder, which looks up the radio button and reapplies its drawable
        // before setting the state.
        new TabRadioHolder(view).radioButton.setChecked(checked);
    }

    /**
     * 设置点击事件监听
     *
     * @param listener listener
     */
    public void setOnClickBannerListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 点击监听
     */
    public interface OnBannerClickListener {
        void onBannerClick(String banner);
    }

    /**
     * 设置banner数据
     *
     * @param data data
     */
    public void setBanners(List<Banner> data) {
        // data must not be null. An empty list only hides the view, leaving the previous pages,
        // tabs and timer as they were.
        if (data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.banners.clear();
        this.banners.addAll(data);

        // setupTabs reads bannerAdapter, which populatePages replaces, so populatePages must run
        // before it.
        tabLayout.removeAllTabs();

        populatePages(banners);
        setupTabs(tabLayout, bannerAdapter);
        TabLayoutUtils.setTabGaps(context, tabLayout, 8);
        // Drops the pending step and schedules the next one a full interval after the new pages
        // appear.
        if (running && looping && autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollTask);
            autoScrollHandler.postDelayed(autoScrollTask, intervalMillis);
        }
    }

    /**
     * 恢复任务
     */
    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrollHandler == null) return;
            // Resumes only if the task runs 2 to 3 seconds after the last touch: a touch at t and
            // a run at t+2050 give 50 and resume, while a run at t+3200 gives 1200 and does
            // nothing.
            long distance = System.currentTimeMillis() - lastTouchTime - 2000;
            if (distance < 1000 && distance >= 0) {
                userTouching = false;
                autoScrollHandler.post(autoScrollTask);
            }
        }
    };

    /**
     * 自动滚动任务
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {

            // Each early return ends the chain, because the task re-posts itself only at the end;
            // startAutoScroll, setBanners or resumeTask post it again.
            if (autoScrollHandler == null) return;
            if (userTouching) return;
            if (!looping) return;

            // Steps one page and wraps: with 3 banners, 1 becomes 2, 2 becomes 3, 3 becomes 4 (the
            // copy of banner 1), and 4 or 0 becomes 1.
            currentPosition = (currentPosition % (bannerCount + 1)) + 1;
            // Landing on 1 means the pager still sits on a copy, so it jumps without animation and
            // runs again at once to slide on.
            if (currentPosition == 1) {
                viewPager.setCurrentItem(currentPosition, false);
                autoScrollHandler.post(this);
            } else {
                viewPager.setCurrentItem(currentPosition, true);
                autoScrollHandler.postDelayed(this, 2000);
            }
        }
    };

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        if (running) {
            return;
        }
        running = true;
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        autoScrollHandler = new Handler();
        autoScrollHandler.postDelayed(autoScrollTask, intervalMillis);
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        if (!running) {
            return;
        }
        running = false;
        userTouching = false;
        if (autoScrollHandler != null) {
            // Clears both pending tasks; with the handler null, the touch listener and both tasks
            // do nothing until the next start.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
        autoScrollHandler = null;
    }

    /**
     * Does nothing; the pager uses the ScalePageTransformer set in initViews, not this instance.
     */
    @Override
    public void transformPage(@NonNull View page, float position) {
    }

    static class TabRadioHolder {
        private final RadioButton radioButton;

        TabRadioHolder(View view) {
            radioButton = view.findViewById(ViewIds2.tabRadio);
            radioButton.setButtonDrawable(TravelDrawableIds.bannerTabRadioButton);
        }
    }

}

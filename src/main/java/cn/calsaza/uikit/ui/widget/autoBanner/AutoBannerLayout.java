/*
 * Shows an auto-advancing banner carousel with a row of dot indicators, and reports the link of a
 * tapped banner to a listener. setBanners and setBannersWithCache copy the list, and buildPages
 * places the real pages between a copy of the last banner and a copy of the first. setupTabs then
 * gives each real page's tab a radio dot. A Handler chain of autoScrollTask advances
 * currentPosition every 2000 ms, while the page-change listener jumps off either copy without
 * animation, so both playback and swiping loop. Touches pause the chain through userTouching and
 * resumeTask restarts it; the tasks run on the looper of the thread that called startAutoPlay.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.keyboard.TabLayoutUtils;
import app.realm.BannerEntity;
import app.realm.RealmHolder;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ViewIds;
import app.util.DensityUtil;

import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AutoBannerLayout extends FrameLayout {

    /**
     * Kept from the constructor for attribute reading, inflation, dp conversion and tab gaps,
     * since readAttributes and initView run before any caller can supply one.
     */
    private final Context context;

    /**
     * banner数量
     */
    private int realBannerCount;

    /**
     * Each instance has its own, null until startAutoPlay. startAutoPlay replaces it and
     * stopAutoPlay sets it to null. The tasks check for null so they stop posting once playback is
     * stopped.
     */
    private Handler timerHandler;

    /**
     * 自动轮播间隔时长
     */
    private final long autoPlayInterval = 2000;

    /**
     * 是否在自动播放中
     */
    private boolean running;
    /**
     * Kept so setupTabs can remove the previous list's listener before adding a new one, instead
     * of stacking one more listener on each rebuild.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * 每个图片之间的间距
     */
    private float itemSpacing;

    /**
     * 下标(Indicator)距离Banner 底部边距
     */
    private float indicatorBottomMargin;

    /**
     * 样式
     */
    private int indicatorStyle;

    /**
     * 当前（用户） 是否在操作Banner
     */
    private boolean userTouching;

    /**
     * 当前游标位置
     */
    private int currentPosition = 1;

    /**
     * 是否存在 多个Banner(即：Banner 是否支持轮播）
     */
    private boolean hasMultipleBanners = false;


    private ScrollViewPager viewPager;
    private TabLayout tabLayout;

    private OnBannerClickListener clickListener;

    private BannerPagerAdapter pagerAdapter;

    public interface OnBannerClickListener {
        void onBannerClick(String link);
    }

    /**
     * Private copy of the latest non-empty list, cleared and refilled by both setters.
     */
    private List<Banner> banners = new ArrayList<>();

    /**
     * One playback step that reposts itself only while the Handler exists, no touch is active and
     * there are two or more banners. Any early return ends the chain until startAutoPlay,
     * restartAutoPlay or resumeTask posts it again.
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

            // With n real banners the pager indices run 0 to n+1, and the formula walks 1..n+1
            // then wraps: for n = 3, 1→2, 2→3, 3→4 and 4→(4 % 4)+1 = 1. Reaching 1 means the pager
            // sat on the copy of the first banner, so it snaps to the real first without animation
            // and reposts at once, so the next animated step is not a full interval late.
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
     * Wall-clock milliseconds of the latest touch event on the pager, read by resumeTask.
     */
    private long lastTouchTime;

    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (timerHandler == null) {
                return;
            }
            // diff is how far past one interval after the last touch this check runs. Playback
            // resumes only when diff is in [0, 1000): a touch at 10000 ms and a run at 12005 ms
            // give diff 5 and resume, while a run at 13000 ms or later does not.
            long diff = System.currentTimeMillis() - lastTouchTime - autoPlayInterval;
            if (diff >= 1000 || diff < 0) {
                return;
            }
            // Cleared before posting so autoScrollTask passes its touch check.
            userTouching = false;
            // 触摸后已满足间隔，恢复自动轮播
            timerHandler.post(autoScrollTask);
        }
    };

    public AutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public AutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before initView, which applies indicatorBottomMargin.
     */
    public AutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initView();
    }

    /**
     * Indicator 激活、未激活状态Holder
     */
    static class RadioHolder {
        private final RadioButton radioButton;

        /**
         * Looks up the radio in an inflated indicator view and sets its drawable on every
         * construction: style 1 picks the style1 drawable, any other value the default one.
         */
        RadioHolder(int style, View view) {
            radioButton = view.findViewById(ViewIds.indicator_radio);

            if (style != 1) {
                radioButton.setButtonDrawable(DrawableRes2.banner_indicator_default);
            } else {
                radioButton.setButtonDrawable(DrawableRes2.banner_indicator_style1);
            }
        }
    }

    private void setRadioChecked(View tabCustomView, boolean checked) {
        // Builds a new holder per call, so every check or uncheck also reapplies the style
        // drawable.
        new RadioHolder(indicatorStyle, tabCustomView).radioButton.setChecked(checked);
    }

    private void readAttributes(AttributeSet attrs) {
        // Missing attributes fall back to 0, meaning no item spacing, no extra bottom margin and
        // the default indicator style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.AutoBannerLayout);
        itemSpacing = typedArray.getDimension(ResourceIds.AutoBannerLayout_itemSpacing, 0);
        indicatorBottomMargin = typedArray.getDimension(ResourceIds.AutoBannerLayout_indicatorBottomMargin, 0);
        indicatorStyle = typedArray.getInt(ResourceIds.AutoBannerLayout_indicatorStyle, 0);
        typedArray.recycle();
    }

    /**
     * 初始化下标
     */
    private void setupTabs(TabLayout tabs, PagerAdapter adapter) {
        // With n > 1 banners the adapter holds n+2 pages, so tabs 0 and count-1 stand for the two
        // copies.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tabCustomView = View.inflate(context, LayoutIds.auto_banner_indicator, null);
            setRadioChecked(tabCustomView, false);

            // 自定义负责被点击的底部圆点 SelectedTab
            TabLayout.Tab tabAt = tabs.getTabAt(i);
            if (tabAt == null) {
                return;
            }
            // 头 、尾是 无需处理的额外 cell
            if (i == 0 || i == count - 1) {
                // Copies get no custom view, so only the n real pages show a dot.
                tabAt.setCustomView(null);
            } else {
                tabAt.setCustomView(tabCustomView);
            }
            if (i == 1) {
                // Marks the first real banner; through setupWithViewPager, selecting the tab also
                // moves the pager to index 1.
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
                // A copy's own tab has no view, so the dot of the real banner it mirrors is lit
                // instead: for n = 3 (count 5), selecting tab 4 lights tab 1 and selecting tab 0
                // lights tab 3.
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
                // Copy tabs have no view, so there is nothing to uncheck.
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

    private void initView() {
        // Inflating with this as root attaches the layout to this view and returns this view.
        View root = View.inflate(context, LayoutIds.auto_banner_layout, this);
        viewPager = root.findViewById(ViewIds.banner_pager);
        viewPager.setPageMargin(DensityUtil.dp2px(context, 15));
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // 设置翻页滑动时长
        viewPager.setScrollDuration(400);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump happens only when idle or dragging, so it never cuts into a settle
                // animation. Landing on index n+1 (copy of the first) moves to 1, and index 0
                // (copy of the last) moves to n, both without animation since each copy shows the
                // same banner as its target.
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
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with swipes and programmatic moves alike, so
                // autoScrollTask continues from wherever the pager is.
                currentPosition = position;
            }
        });

        // The touch handler returns false, so the pager still receives and handles every gesture.
        viewPager.setOnTouchListener(this::onPagerTouch);

        tabLayout = root.findViewById(ViewIds.banner_tabs);
        // Creates one tab per adapter page and lets tab selection drive the pager.
        tabLayout.setupWithViewPager(viewPager);

        if (indicatorBottomMargin > 0) {
            // Applied only when the attribute is positive; the cast needs the indicator's layout
            // params to support margins.
            ViewGroup.MarginLayoutParams tabLayoutParams = (MarginLayoutParams) tabLayout.getLayoutParams();
            tabLayoutParams.bottomMargin = (int) indicatorBottomMargin;
            tabLayout.setLayoutParams(tabLayoutParams);
        }
    }

    /**
     * 开始自动播放，直到调用 {@link AutoBannerLayout#stopAutoPlay()}
     */
    public void startAutoPlay() {
        // Repeated calls while playing are ignored.
        if (running) {
            return;
        }
        running = true;
        // A new Handler binds to the calling thread's looper, and the first step comes one
        // interval later.
        timerHandler = new Handler();
        timerHandler.postDelayed(autoScrollTask, autoPlayInterval);
    }

    /**
     * A new list with several banners starts the stopped task again while playing.
     */
    private void restartAutoPlay() {
        // Removing before posting leaves one pending step, due a full interval after the list
        // changed.
        if (running && hasMultipleBanners && timerHandler != null) {
            timerHandler.removeCallbacks(autoScrollTask);
            timerHandler.postDelayed(autoScrollTask, autoPlayInterval);
        }
    }

    /**
     * 中断自动播放不影响滑动
     */
    public void stopAutoPlay() {
        if (!running) {
            return;
        }
        running = false;
        // Reset so a later startAutoPlay is not held back by a touch that never resumed.
        userTouching = false;
        if (timerHandler != null) {
            // Clearing every callback drops both autoScrollTask and any pending resumeTask.
            timerHandler.removeCallbacksAndMessages(null);
        }
        timerHandler = null;
    }

    /**
     * 用户触摸轮播时暂停自动播放，稍后再检测恢复
     */
    private boolean onPagerTouch(View v, MotionEvent event) {
        if (timerHandler == null) {
            return false;
        }
        // Each touch event, moves included, restarts the pause: the pending check is cancelled and
        // a new one runs one interval after this event.
        userTouching = true;
        timerHandler.removeCallbacks(resumeTask);
        lastTouchTime = System.currentTimeMillis();
        timerHandler.postDelayed(resumeTask, autoPlayInterval);
        return false;
    }

    public void setOnClickBannerListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Real pages and both copies forward the link the same way; taps are dropped while no listener
     * is set.
     */
    private void onItemClick(String link) {
        if (clickListener != null) {
            clickListener.onBannerClick(link);
        }
    }

    private void onHeadClonedClick(String link) {
        if (clickListener != null) {
            clickListener.onBannerClick(link);
        }
    }

    private void onTailClonedClick(String link) {
        if (clickListener != null) {
            clickListener.onBannerClick(link);
        }
    }

    public void setBanners(List<Banner> list) {
        // A null or empty list only hides the view; the previous pages, tabs and playback state
        // stay as they were.
        if (list == null || list.isEmpty()) {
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
        TabLayoutUtils.setTabGaps(context, tabLayout, 8);
        // A previous one-banner list leaves the chain stopped, so playback must be reposted here.
        restartAutoPlay();
    }

    public void setBannersWithCache(List<Banner> list, boolean saveToRealm) {

        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 清理，重新加载
        banners.clear();
        banners.addAll(list);
        if (saveToRealm) {
            // The Realm write runs in its own asynchronous transaction, so the view is rebuilt
            // without waiting; it receives the caller's list rather than the copy.
            RealmHolder.getRealm().executeTransactionAsync(realm -> saveBannersToRealm(list, realm));
        }

        tabLayout.removeAllTabs();
        buildPages(banners);

        // 下标控制
        setupTabs(tabLayout, pagerAdapter);
        TabLayoutUtils.setTabGaps(context, tabLayout, 8);
        restartAutoPlay();
    }

    private void saveBannersToRealm(List<Banner> list, Realm realm) {
        // All stored banners are deleted first, so the table ends up holding only this list.
        realm.where(BannerEntity.class).findAll().deleteAllFromRealm();
        if (list.isEmpty()) {
            return;
        }

        for (Banner item : list) {
            BannerEntity banner = new BannerEntity(item.getBannerUrl(), item.getLink());
            realm.insert(banner);
        }
    }

    private void buildPages(List<Banner> banners) {

        if (banners == null || banners.isEmpty()) {
            return;
        }
        // itemSpacing is read as a pixel dimension; it is converted to dp and passed to each real
        // page, while the copies below get 0.
        int itemWidth = (int) DensityUtil.pxToDp(context, itemSpacing);

        List<View> pages = new ArrayList<>();
        List<View> itemViews = new ArrayList<>();
        // 先构造 BannerItemView
        for (int i = 0; i < banners.size(); i++) {
            BannerItemView view = new BannerItemView(context, banners.get(i), itemWidth);
            view.setListener(this::onItemClick);
            itemViews.add(view.createView());
        }

        // 记录 banner 数量
        realBannerCount = itemViews.size();

        // One banner gives a single page and a hidden indicator. For n > 1 the pages are [copy of
        // last, real 1..n, copy of first], so with n = 3 indices 1 to 3 are real and 0 and 4 are
        // copies.
        if (realBannerCount <= 1) {
            // 无需轮播
            hasMultipleBanners = false;
            tabLayout.setVisibility(GONE);
            pages.addAll(itemViews);
        } else {
            hasMultipleBanners = true;
            tabLayout.setVisibility(VISIBLE);
            // 需要执行轮播
            BannerItemView firstClonedItemView = new BannerItemView(context, banners.get(0), 0);
            firstClonedItemView.setListener(this::onHeadClonedClick);
            BannerItemView lastClonedItemView = new BannerItemView(context, banners.get(banners.size() - 1), 0);
            lastClonedItemView.setListener(this::onTailClonedClick);
            pages.add(lastClonedItemView.createView());
            pages.addAll(itemViews);
            pages.add(firstClonedItemView.createView());
        }

        pagerAdapter = null;
        // A fresh adapter on each rebuild gives the pager, and the tabs linked to it, the new page
        // set.
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setItems(pages);
    }

}

/*
 * Shows a looping, auto-advancing banner carousel: a ViewPager of pages built from Banner items,
 * with a TabLayout of radio-style dots that tracks the current banner. For two or more banners,
 * the pages get a copy of the last banner in front and a copy of the first at the end. Positions
 * 1..pageCount are then the real banners, and the pager jumps silently off positions 0 and
 * pageCount + 1 when a scroll settles. Callers set a click listener, call setBanners, then
 * startAutoPlay and stopAutoPlay. A per-instance Handler runs the advance task every three
 * seconds, and a touch pauses it until a resume task finds the user has been still for three
 * seconds.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.content.res.TypedArray;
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

import app.keyboard.TabLayoutUtils;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ViewIds;
import app.util.DensityUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Type D轮播图
 */
public class HomeDAutoBannerLayout extends FrameLayout implements ViewPager.PageTransformer{

    private final Context context;

    private TabLayout tabLayout;

    private ScrollViewPager viewPager;

    private BannerPagerAdapter adapter;

    /**
     * Adapter position of the shown page. It starts at 1, the first real banner once the leading
     * copy is added, is kept in step by onPageSelected and is advanced by autoScrollTask.
     */
    private int currentPage;
    /**
     * Number of real banners, not counting the two edge copies; with looping, positions 0 and
     * pageCount + 1 are the copies.
     */
    private int pageCount;
    /**
     * Wall-clock time of the latest touch on the pager, which resumeTask compares against to
     * decide whether touching has stopped.
     */
    private long lastTouchTime;
    /**
     * True only when there are at least two banners; autoScrollTask does nothing while it is
     * false.
     */
    private boolean loopEnabled;
    /**
     * Set by any touch while playing; autoScrollTask ends its chain while it is true, and
     * resumeTask clears it.
     */
    private boolean userTouching;
    /**
     * True between startAutoPlay and stopAutoPlay; it makes repeat calls to either a no-op and
     * lets setBanners reschedule the advance task.
     */
    private boolean running;
    /**
     * Kept so initTabs can remove the listener it added on an earlier setBanners call before
     * adding a new one, leaving exactly one registered.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Milliseconds between automatic advances; resumeTask also measures the pause after the last
     * touch against it.
     */
    private static final long autoPlayInterval = 3000;
    /**
     * Each instance has its own handler, null until startAutoPlay. startAutoPlay replaces it.
     * stopAutoPlay drops all its pending tasks and sets it to null, and the tasks and touch
     * handler check for that null.
     */
    private Handler sharedHandler;

    /**
     * Read from the layout attributes in pixels, 0 by default, and turned into whole dp before it
     * reaches each BannerItemView.
     */
    private float pageSpacing;
    /**
     * Copy of the list last passed to setBanners, so later changes to the caller's list do not
     * reach the pages.
     */
    private final List<Banner> banners = new ArrayList<>();
    private OnBannerClickListener clickListener;

    public HomeDAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeDAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.currentPage = 1;
        this.loopEnabled = false;
        this.userTouching = false;
        this.running = false;
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    //读取属性
    private void readAttributes(AttributeSet attrs) {
        TypedArray array = this.context.obtainStyledAttributes(attrs, ResourceIds.homeDBanner);
        this.pageSpacing = array.getDimension(ResourceIds.homeDBannerSpacing, 0);
        array.recycle();
    }

    //初始化视图
    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly to this
        // FrameLayout.
        View rootView = View.inflate(this.context, LayoutIds.homeDAutoBanner, this);
        this.viewPager = rootView.findViewById(ViewIds.bannerPager);
        // This first adapter has no pages; populateBanners installs a new one for each banner
        // list.
        this.adapter = new BannerPagerAdapter();
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setScrollDuration(400);
        //左右两侧分别露出15dp宽度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.viewPager.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(this.context, 15);
        layoutParams.rightMargin = DensityUtil.dp2px(this.context, 15);
        this.viewPager.setLayoutParams(layoutParams);
        this.viewPager.setPageMargin(DensityUtil.dp2px(this.context, 15));
        // Keeping three pages alive on each side means the edge copies are already built when the
        // pager reaches them.
        this.viewPager.setOffscreenPageLimit(3);
        // transformPage below leaves pages unchanged, but passing true still makes the pager draw
        // its pages in reverse order.
        this.viewPager.setPageTransformer(true, this);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes and programmatic jumps, so autoScrollTask
                // continues from wherever the user left off.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is idle and 1 is dragging. When a scroll settles on a copy, or the user
                // starts dragging from one, the pager jumps without animation to the real page it
                // mirrors. With 3 banners, landing on position 4 jumps to 1 and landing on 0 jumps
                // to 3, so the loop looks endless.
                if(state == 0 || state == 1){
                    if(currentPage == (pageCount + 1)){
                        viewPager.setCurrentItem(1, false);
                    }else if(currentPage == 0){
                        viewPager.setCurrentItem(pageCount, false);
                    }
                }
            }
        });
        // Returning false leaves every touch to the pager, so swiping still works.
        this.viewPager.setOnTouchListener((v, event) -> onViewTouch(v, event));
        this.tabLayout = rootView.findViewById(ViewIds.tabLayout);
        // Linking the tabs to the pager gives one tab per adapter page, copies included; initTabs
        // then styles them after each setBanners.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * Every touch event, not only the first, cancels the pending resume and schedules a new one
     * three seconds later, so play resumes only after the user has been still that long. It
     * returns at once while stopped, because there is no handler to post to.
     */
    private boolean onViewTouch(View view, MotionEvent ev) {
        if(null == sharedHandler) return false;
        this.userTouching = true;
        sharedHandler.removeCallbacks(this.resumeTask);
        this.lastTouchTime = System.currentTimeMillis();
        sharedHandler.postDelayed(this.resumeTask, 3000);
        return false;
    }

    //普通条目点击事件
    private void onItemClicked(String url) {
        if(null != this.clickListener){
            this.clickListener.onBannerClick(url);
        }
    }

    //第一项点击事件
    private void onFirstItemClicked(String url) {
        if(null != this.clickListener){
            this.clickListener.onBannerClick(url);
        }
    }

    //最后一项点击事件
    private void onLastItemClicked(String url) {
        if(null != this.clickListener){
            this.clickListener.onBannerClick(url);
        }
    }

    //装载条目
    private void populateBanners(List<Banner> banners) {
        // The (int) cast truncates the dp value toward zero.
        int spacingValue = (int) DensityUtil.pxToDp(this.context, this.pageSpacing);
        List<View> views = new ArrayList<>();
        List<View> tmpViews = new ArrayList<>();
        // One view per real banner is built first; the loop copies are built separately below, so
        // each page is a distinct view.
        for(int i=0; i<banners.size(); i++){
            BannerItemView item = new BannerItemView(this.context, banners.get(i), spacingValue);
            item.setListener(url -> onItemClicked(url));
            tmpViews.add(item.createView());
        }
        this.pageCount = tmpViews.size();
        // With n > 1 the pages become [copy of last, banner 0 .. banner n-1, copy of first], n + 2
        // in all; banners A, B, C give C, A, B, C, A. A single banner gets one page, no copies and
        // no dots.
        if(this.pageCount > 1){
            this.loopEnabled = true;
            this.tabLayout.setVisibility(VISIBLE);
            BannerItemView firstItem = new BannerItemView(this.context, banners.get(0), spacingValue);
            firstItem.setListener(url -> onFirstItemClicked(url));
            BannerItemView lastItem = new BannerItemView(this.context, banners.get(banners.size()-1), spacingValue);
            lastItem.setListener(url -> onLastItemClicked(url));
            views.add(lastItem.createView());
            views.addAll(tmpViews);
            views.add(firstItem.createView());
        }else {
            this.loopEnabled = false;
            this.tabLayout.setVisibility(GONE);
            views.addAll(tmpViews);
        }
        // Installing a new adapter for each list, rather than reusing the old one, drops every
        // previous page from the pager.
        this.adapter = null;
        this.adapter = new BannerPagerAdapter();
        this.viewPager.setAdapter(this.adapter);
        this.adapter.setItems(views);
        // Shows the page currentPage points at, which is 1 (the first real banner) until the user
        // or autoScrollTask moves it.
        this.viewPager.setCurrentItem(this.currentPage);
    }

    //设置条目点击事件
    public void setOnClickBannerListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    //设置Banner条目
    public void setBanners(List<Banner> banners) {
        // isEmpty is called directly, so the list must not be null. An empty list only hides the
        // layout and leaves the previous pages in place.
        if(banners.isEmpty()){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            //装载数据
            this.banners.clear();
            this.banners.addAll(banners);
            // Old tabs are cleared before the pages are rebuilt, and initTabs runs after
            // populateBanners so it reads the new adapter's page count.
            this.tabLayout.removeAllTabs();
            populateBanners(this.banners);
            initTabs(this.tabLayout, this.adapter);
            //更换TabLayout滑块样式
            TabLayoutUtils.setTabGaps(this.context, this.tabLayout, 8);
            // Removing any pending advance before posting keeps a single autoScrollTask chain, and
            // its first run comes a full interval after the new banners appear.
            if(this.running && this.loopEnabled && null != sharedHandler){
                sharedHandler.removeCallbacks(this.autoScrollTask);
                sharedHandler.postDelayed(this.autoScrollTask, autoPlayInterval);
            }
        }
    }

    //初始化tabLayout
    private void initTabs(TabLayout tabLayout, PagerAdapter adapter) {
        // count includes the edge copies, so it is n + 2 for n banners and tab positions match
        // adapter positions.
        int count = adapter.getCount();
        //首次初始化 选中第一个
        for(int i=0; i<count; i++){
            View customView = View.inflate(this.context, LayoutIds.homeDBannerTab, null);
            setTabSelected(customView, false);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(null == tab) return;
            // Tabs for the two copy pages get no custom view, so only real banners show a radio
            // dot.
            if (i == 0 || i == count - 1) {
                tab.setCustomView(null);
            }else {
                tab.setCustomView(customView);
            }
            // Tab 1 is the first real banner, matching the pager's starting currentPage of 1.
            if(i == 1){
                tab.select();
                setTabSelected(customView, true);
            }
        }
        //切换监听
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When the pager sits on a copy, the matching real tab is lit instead. The last
                // tab, the copy of the first banner, lights tab 1, and tab 0 lights tab count - 2;
                // with count 5, tab 4 lights tab 1 and tab 0 lights tab 3.
                View customView = tab.getCustomView();
                int index = tabLayout.getSelectedTabPosition();
                if(index == count - 1){
                    TabLayout.Tab tmpTab = tabLayout.getTabAt(1);
                    customView = null == tmpTab ? null : tmpTab.getCustomView();
                }else if(index == 0){
                    TabLayout.Tab tmpTab = tabLayout.getTabAt(count - 2);
                    customView = null == tmpTab ? null : tmpTab.getCustomView();
                }
                if (customView == null) return;
                setTabSelected(customView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unchecks the dot of the tab just left; copy tabs have no custom view and are
                // skipped.
                View customView = tab.getCustomView();
                if (customView == null) return;
                setTabSelected(customView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    //设置tab选中
    private void setTabSelected(View customView, boolean isSelected) {
        // A new holder is built on each call, and its constructor reapplies the indicator drawable
        // before the check state is set.
        RadioHolder holder = new RadioHolder(customView);
        holder.radioButton.setChecked(isSelected);
    }

    //开始轮播
    public void startAutoPlay() {
        // A second call while playing is ignored, so no second handler or advance chain starts.
        if(this.running) return;
        this.running = true;
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        sharedHandler = new Handler();
        sharedHandler.postDelayed(this.autoScrollTask, 3000);
    }

    //停止轮播
    public void stopAutoPlay(){
        if(!this.running) return;
        this.running = false;
        // Clearing the flag means a touch made before stopping cannot hold back the next start.
        this.userTouching = false;
        if(null != sharedHandler){
            sharedHandler.removeCallbacksAndMessages(null);
        }
        sharedHandler = null;
    }

    //自动滑动
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if(null == sharedHandler) return;
            // 用户主动划动时，不执行下一页以及延迟设置
            if(userTouching) return;
            // Returning without reposting ends the chain; setBanners restarts it once a list with
            // at least two banners arrives while playing.
            if(!loopEnabled) return;
            // Advances one position and wraps. With 3 banners (positions 0..4), 1→2, 2→3, 3→4 (the
            // copy of the first), and 4 or 0 → 1. Reaching 1 this way means the pager was left on
            // a copy, so it jumps without animation and reposts at once, so the next slide follows
            // without a three-second wait.
            currentPage = (currentPage% (pageCount + 1)) + 1;
            if(currentPage == 1){
                viewPager.setCurrentItem(currentPage, false);
                sharedHandler.post(this);
            }else {
                viewPager.setCurrentItem(currentPage, true);
                sharedHandler.postDelayed(this, autoPlayInterval);
            }
        }
    };

    //重置
    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if(null == sharedHandler) return;
            // Acts only when timeOut is in [0, 1000), that is 3 to 4 seconds after the last touch.
            // A touch at 10000 ms and a run at 13005 ms give duration 3005 and timeOut 5, so play
            // resumes.
            long duration = System.currentTimeMillis() - lastTouchTime;
            long timeOut = duration - autoPlayInterval;
            if(timeOut < 1000 && timeOut >= 0){
                userTouching = false;
                // Posting with no delay makes the next page slide in as soon as the pause ends.
                sharedHandler.post(autoScrollTask);
            }
        }
    };

    @Override
    public void transformPage(@NonNull View page, float position) {

    }

    //条目点击监听
    public interface OnBannerClickListener{
        /**
         * Receives the url handed back by the tapped banner's item view, whether it is a real page
         * or an edge copy.
         */
        void onBannerClick(String url);
    }

    //确定选中项
    static class RadioHolder{
        private final RadioButton radioButton;

        RadioHolder(View itemView) {
            radioButton = itemView.findViewById(ViewIds.tabRadio);
            // The indicator drawable is set again each time a holder is built, which happens on
            // every selection change.
            radioButton.setButtonDrawable(DrawableRes2.homeDTabIndicator);
        }
    }
}

/*
 * Shows a looping, auto-advancing banner carousel styled from layout attributes: side margins,
 * page gap, item spacing, an optional scale transformer and an optional row of radio-style tabs.
 * The pager always holds the real banners between a leading copy of the last and a trailing copy
 * of the first, and when a scroll settles on a copy it jumps without animation to the real page. A
 * change listener is told the 1-based banner number and the count, and tapping a real banner asks
 * the owning BaseActivity to open its url. startAutoPlay and stopAutoPlay drive a per-instance
 * Handler that advances every four seconds and pauses while the user touches the pager.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.annotation.SuppressLint;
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

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import cn.calsaza.uikit.ui.widget.pager.pageTransformer.ScalePageTransformer;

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
 * Type F Banner
 */
public class MarginAutoBannerLayout extends FrameLayout implements ViewPager.PageTransformer {

    private final Context context;

    private ViewGroup indicatorContainer;

    private ScrollViewPager viewPager;

    private TabLayout tabLayout;

    private BannerPagerAdapter adapter;

    /**
     * Adapter position of the shown page; 0 and pageCount + 1 are the edge copies, so 1 is the
     * first real banner.
     */
    private int currentPage;
    /**
     * Number of real banners, not counting the two edge copies.
     */
    private int pageCount;
    private long lastTouchTime;
    /**
     * True only for two or more banners; a single banner still gets edge copies but never
     * auto-advances.
     */
    private boolean loopEnabled;
    /**
     * Set by every touch, even while stopped; autoScrollTask ends its chain while it is true, and
     * resumeTask or startAutoPlay clears it.
     */
    private boolean userTouching;
    /**
     * True between startAutoPlay and stopAutoPlay; setBanners reschedules the advance only while
     * it is set.
     */
    private boolean running;
    /**
     * Kept so initTabs can swap out the listener from an earlier setBanners call, leaving exactly
     * one registered.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Four seconds between advances; resumeTask also measures the pause after the last touch
     * against it.
     */
    private static final long autoPlayInterval = 4000;
    /**
     * Each instance has its own handler, null until startAutoPlay. stopAutoPlay drops every
     * pending task on it and sets it to null. The tasks and the touch handler check for that null.
     */
    private Handler sharedHandler;

    /**
     * Read from the attributes; any value other than 1.0 installs a ScalePageTransformer with it.
     */
    private float scaleFactor;
    private float pageMargin;//页面间隙
    /**
     * Applied in pixels as the pager's left and right margin, 0 by default; the int cast drops any
     * fraction.
     */
    private float horizontalMargin;
    /**
     * Passed in pixels to each MarginBannerItemView; defaults to 10 dp.
     */
    private float pageSpacing;//banner间隙
    /**
     * Bottom margin in pixels of the tab row, 4 dp by default.
     */
    private float tabBottomMargin;
    /**
     * When false the tab row is hidden, but its tabs are still linked and rebuilt.
     */
    private boolean showTabs;

    /**
     * Copy of the list last passed to setBanners, so later changes to the caller's list do not
     * reach the pages.
     */
    private final List<Banner> banners = new ArrayList<>();

    /**
     * Used only for clicks: without setPossessActivity, taps on banners do nothing.
     */
    private BaseActivity activity;
    private OnBannerChangeListener changeListener;

    public MarginAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public MarginAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarginAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.currentPage = 1;
        this.loopEnabled = false;
        this.userTouching = false;
        this.running = false;
        this.scaleFactor = 1.0f;
        this.showTabs = true;
        this.context = context;
        // Every attribute is read before initViews, which applies these fields. The values
        // assigned just above are overwritten here, and they equal the defaults given to the
        // TypedArray.
        TypedArray array = this.context.obtainStyledAttributes(attrs, ResourceIds.marginBanner);
        this.tabBottomMargin = array.getDimension(ResourceIds.marginBannerTabBottomMargin, DensityUtil.dp2px(this.context, 4));
        this.pageSpacing = array.getDimension(ResourceIds.marginBannerSpacing, DensityUtil.dp2px(this.context, 10));
        this.horizontalMargin = array.getDimension(ResourceIds.marginBannerHorizontalMargin, DensityUtil.dp2px(this.context, 0));
        this.pageMargin = array.getDimension(ResourceIds.marginBannerPageMargin, DensityUtil.dp2px(this.context, 0));
        this.scaleFactor = array.getFloat(ResourceIds.marginBannerScale, 1.0f);
        this.showTabs = array.getBoolean(ResourceIds.marginBannerShowTabs, true);
        array.recycle();
        initViews();
    }

    //初始化视图
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        View rootView = View.inflate(this.context, LayoutIds.marginAutoBanner, this);
        this.viewPager = rootView.findViewById(ViewIds.bannerPager);
        //左右两侧外边距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.viewPager.getLayoutParams();
        layoutParams.leftMargin = (int) this.horizontalMargin;
        layoutParams.rightMargin = (int) this.horizontalMargin;
        this.viewPager.setLayoutParams(layoutParams);
        this.adapter = new BannerPagerAdapter();
        this.viewPager.setAdapter(this.adapter);
        //页面间距
        this.viewPager.setPageMargin((int) this.pageMargin);
        //设置加载的limit
        this.viewPager.setOffscreenPageLimit(3);
        // With the default scale of 1.0 no transformer is set; this class's own transformPage is
        // never registered.
        if (this.scaleFactor != 1.0f) {
            this.viewPager.setPageTransformer(true, new ScalePageTransformer(this.scaleFactor));
        }
        //scroller
        this.viewPager.setScrollDuration(600);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the 1-based banner number rather than the adapter position: with 3
                // banners, positions 0, 1, 2, 3, 4 report 3, 1, 2, 3, 1. The silent jump off a
                // copy then selects the real page, so the same number can be reported twice in a
                // row.
                currentPage = position;
                if(currentPage == (pageCount + 1)){
                    if(null != changeListener && 1 <= pageCount){
                        changeListener.onPageChanged(1, pageCount);
                    }
                }else if(currentPage == 0){
                    if(null != changeListener){
                        changeListener.onPageChanged(pageCount, pageCount);
                    }
                }else {
                    if(null != changeListener && currentPage <= pageCount){
                        changeListener.onPageChanged(currentPage, pageCount);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is idle and 1 is dragging; settling on or dragging from a copy jumps
                // without animation to the real page, e.g. with 3 banners position 4 goes to 1 and
                // 0 goes to 3.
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
        this.tabLayout.setVisibility(this.showTabs ? VISIBLE : GONE);
        ViewGroup.MarginLayoutParams tabLayoutParams = (ViewGroup.MarginLayoutParams) this.tabLayout.getLayoutParams();
        tabLayoutParams.bottomMargin = (int) this.tabBottomMargin;
        this.tabLayout.setLayoutParams(tabLayoutParams);
        // Linking the tabs gives one tab per adapter page, copies included; initTabs styles them
        // after each setBanners.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.indicatorContainer = rootView.findViewById(ViewIds.indicatorContainer);
    }

    /**
     * Every touch event cancels the pending resume and reschedules it four seconds later, so play
     * resumes only after the user has left the pager alone that long. The flag is set even without
     * a handler, but then no resume is posted.
     */
    private boolean onViewTouch(View v, MotionEvent event) {
        this.userTouching = true;
        if(null != sharedHandler){
            sharedHandler.removeCallbacks(this.resumeTask);
        }
        this.lastTouchTime = System.currentTimeMillis();
        if(null != sharedHandler){
            sharedHandler.postDelayed(this.resumeTask, 4000);
        }
        return false;
    }

    //普通条目点击事件
    private void onItemClicked(String url) {
        // Opens the url through the activity set by setPossessActivity; with none set, the tap is
        // ignored.
        if(null != this.activity){
            this.activity.openLoadPage(url);
        }
    }

    //装载条目
    private void populateBanners(List<Banner> banners) {
        // views ends as [copy of last, banner 0 .. banner n-1, copy of first] for any n ≥ 1; a
        // single banner A gives A, A, A, so positions 0 to 2 exist even without looping.
        List<View> views = new ArrayList<>();
        List<View> tmpViews = new ArrayList<>();
        // Each real banner becomes a page whose taps go to onItemClicked.
        for(int i=0; i<banners.size(); i++){
            MarginBannerItemView item = new MarginBannerItemView(this.context, banners.get(i), this.pageSpacing);
            item.setListener(url -> onItemClicked(url));
            tmpViews.add(item.createView());
        }
        this.pageCount = tmpViews.size();
        // Tells the listener the first banner is showing before the pager selects position 1.
        if(null != this.changeListener && 1 <= this.pageCount){
            this.changeListener.onPageChanged(1, this.pageCount);
        }
        this.loopEnabled = pageCount > 1;

        // get(0) needs a non-empty list, which setBanners ensures before calling this.
        View firstItemView = new MarginBannerItemView(this.context, banners.get(0), this.pageSpacing).createView();
        views.add(new MarginBannerItemView(this.context, banners.get(banners.size()-1), this.pageSpacing).createView());
        views.addAll(tmpViews);
        views.add(firstItemView);
        // A new adapter for each list drops every previous page from the pager.
        this.adapter = null;
        this.adapter = new BannerPagerAdapter();
        this.viewPager.setAdapter(this.adapter);
        this.adapter.setItems(views);
        // Shows the page currentPage points at, which is 1 until the user or autoScrollTask moves
        // it.
        this.viewPager.setCurrentItem(this.currentPage);
    }

    //设置页面切换监听
    public void setOnBannerChangeListener(OnBannerChangeListener changeListener){
        this.changeListener = changeListener;
    }

    //设置所属Activity
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    //设置Banner条目
    public void setBanners(List<Banner> banners) {
        // Accepts null as well as empty; both only hide the layout and leave the previous pages in
        // place.
        if(null == banners || banners.isEmpty()){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            //装载数据
            this.banners.clear();
            this.banners.addAll(banners);
            // Old tabs are cleared before the pages are rebuilt, and initTabs runs after
            // populateBanners so it reads the new page count.
            this.tabLayout.removeAllTabs();
            populateBanners(this.banners);
            initTabs(this.tabLayout, this.adapter);
            //更换TabLayout滑块样式
            TabLayoutUtils.setTabGaps(this.context, this.tabLayout, 5);
            // Removing any pending advance before posting keeps a single autoScrollTask chain,
            // first running a full interval after the new banners appear.
            if(this.running && this.loopEnabled && null != sharedHandler){
                sharedHandler.removeCallbacks(this.autoScrollTask);
                sharedHandler.postDelayed(this.autoScrollTask, autoPlayInterval);
            }
        }
    }

    //初始化tabLayout
    private void initTabs(TabLayout tabLayout, PagerAdapter adapter) {
        // count includes the edge copies, so it is n + 2 even for a single banner, and tab
        // positions match adapter positions.
        int count = adapter.getCount();
        //首次初始化 选中第一个
        for(int i=0; i<count; i++){
            View customView = View.inflate(this.context, LayoutIds.marginBannerTab, null);
            setTabSelected(customView, false);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(null == tab) return;
            // Copy-page tabs get no custom view, so only real banners show a radio dot.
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
                // On a copy page the matching real tab is lit instead: the last tab lights tab 1
                // and tab 0 lights tab count - 2; with count 5, tab 4 lights tab 1 and tab 0
                // lights tab 3.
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
        // A second call while playing is ignored, so no second advance chain starts.
        if(this.running) return;
        this.running = true;
        // A touch while stopped set userTouching without posting a resume.
        this.userTouching = false;
        // stopAutoPlay sets the handler to null, so each start after a stop builds a new Handler
        // on the calling thread's Looper, which must exist.
        if(null == sharedHandler){
            sharedHandler = new Handler();
        }
        // The first advance comes four seconds after starting.
        sharedHandler.postDelayed(this.autoScrollTask, 4000);
    }

    //停止轮播
    public void stopAutoPlay(){
        if(!this.running) return;
        this.running = false;
        // Clearing the flag lets a later start advance even if a touch was in progress.
        this.userTouching = false;
        if(null != sharedHandler){
            sharedHandler.removeCallbacksAndMessages(null);
            sharedHandler = null;
        }
    }

    //自动滑动
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if(null == sharedHandler) return;
            // 用户主动划动时，不执行下一页以及延迟设置
            if(userTouching) return;
            if(!loopEnabled) return;
            // Advances one position and wraps: with 3 banners, 1→2, 2→3, 3→4 (the copy of the
            // first), and 4 or 0 → 1.
            currentPage = (currentPage% (pageCount + 1)) + 1;
            // Reaching 1 means the pager was left on a copy, so it jumps without animation and
            // reposts at once, so the next slide follows without a four-second wait.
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
            long duration = System.currentTimeMillis() - lastTouchTime;
            // Acts only when timeOut is in [0, 1000), that is 4 to 5 seconds after the last touch.
            // A touch at 20000 ms and a run at 24010 ms give timeOut 10, so play resumes.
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


    //确定选中项
    static class RadioHolder{
        private final RadioButton radioButton;

        RadioHolder(View itemView) {
            // The indicator drawable is set again each time a holder is built, which happens on
            // every selection change.
            radioButton = itemView.findViewById(ViewIds.tabRadio);
            radioButton.setButtonDrawable(DrawableRes2.marginTabIndicator);
        }
    }

    /**
     * Receives the 1-based number of the banner now shown and the number of real banners.
     */
    public interface OnBannerChangeListener{
        void onPageChanged(int current, int count);
    }
}

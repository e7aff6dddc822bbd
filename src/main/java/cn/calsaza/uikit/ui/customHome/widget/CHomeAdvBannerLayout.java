/*
 * Shows a list of ads as an endlessly looping ViewPager banner, with a TabLayout of radio dots and
 * timed auto-advance. setAdvList copies the list, populateAdvs builds one card view per ad plus a
 * copy of the last ad at index 0 and a copy of the first ad at the end, and setupTabs styles the
 * tabs for that adapter. The page listener reports 1-based ad numbers and jumps silently off the
 * two copy pages, so positions 1..itemCount stay the real pages. Auto-advance runs as Runnables on
 * a handler shared by all instances, pauses on touch and resumes 4 s after the last touch.
 */
package cn.calsaza.uikit.ui.customHome.widget;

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

import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.nativeui.server.resp.MineAdvCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import cn.calsaza.uikit.ui.widget.pager.pageTransformer.ScalePageTransformer;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.resource.DrawableRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds;

import app.customhome.card.AdvCardPresenter;

import app.common.LinkHandler;

import app.keyboard.TabLayoutUtils;

import app.util.DensityUtil;
import app.util.AppInfoUtils;

public class CHomeAdvBannerLayout extends FrameLayout implements ViewPager.PageTransformer {

    /**
     * Static, so every banner instance shares one handler; stopAutoPlay on an instance clears
     * only that instance's queued callbacks.
     */
    private static Handler sHandler = new Handler();

    /**
     * Receives the shown ad as a 1-based index plus the ad total, after a list is set and on each
     * page selection; a copy page is reported as the ad it copies.
     */
    public interface OnBannerChangeListener {
        void onBannerChanged(int currentPage, int totalCount);
    }

    private final Context context;
    private ScrollViewPager viewPager;
    private TabLayout tabLayout;
    private ViewGroup bannerContainer;
    private BannerPagerAdapter adapter;

    private OnBannerChangeListener bannerChangeListener;

    private TabLayout.OnTabSelectedListener tabSelectedListener;

    private BaseActivity activity;

    // 底部标签页和轮播图之间的间隔
    private float tabBottomMargin;
    // 轮播图圆角
    private float cornerRadius;
    // 轮播图左右间隔
    private float horizontalMargin;
    // 轮播图页面间距
    private float pageMargin;
    // 轮播图页面缩放比例
    private float pageScale;
    // 底部标签页是否显示
    private boolean tabVisible;

    /**
     * Number of real ads; the pager holds itemCount + 2 pages, with the real ones at 1..itemCount.
     */
    private int itemCount;
    private final long autoPlayInterval = 4000L; // 自动播放间隔
    /**
     * Pager position of the shown page; starts at 1, the first real ad, because position 0 holds
     * the copy of the last ad.
     */
    private int currentPosition = 1;
    /**
     * Set only by populateAdvs, and true only for two or more ads, since a single ad has nothing
     * to rotate to.
     */
    private boolean canAutoScroll = false; // 是否可以自动轮播
    private boolean userTouching = false; // 轮播图是否被手指触摸
    private long lastTouchTime; //上次手指触摸时间
    private boolean autoScrolling = false; // 是否正在自动轮播

    private final List<MineAdvCardResp.AdvResp> advList = new ArrayList<>();// 广告列表


    public CHomeAdvBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public CHomeAdvBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeAdvBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Reads the XML attributes before initViews, which applies them to the pager and tabs; the
        // defaults are a 4 dp tab gap, 10 dp corners, no margins, scale 1 and visible tabs.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.bannerStyleable);
        this.tabBottomMargin = ta.getDimension(ResourceIds.tabBottomMarginAttr, DensityUtil.dpToPx(context, 4));
        this.cornerRadius = ta.getDimension(ResourceIds.cornerRadiusAttr, DensityUtil.dpToPx(context, 10));
        this.horizontalMargin = ta.getDimension(ResourceIds.horizontalMarginAttr, DensityUtil.dpToPx(context, 0));
        this.pageMargin = ta.getDimension(ResourceIds.pageMarginAttr, DensityUtil.dpToPx(context, 0));
        this.pageScale = ta.getFloat(ResourceIds.pageScaleAttr, 1f);
        this.tabVisible = ta.getBoolean(ResourceIds.tabVisibleAttr, true);
        // Returns the TypedArray to its pool, so no attribute may be read after this line.
        ta.recycle();

        initViews();
    }

    /**
     * 初始化设置
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        // count includes the two copy pages, so for three ads it is 5 and tabs 1..3 are the real
        // ones.
        final int count = adapter.getCount();
        // Drops the listener left by an earlier list, so repeated setAdvList calls do not stack
        // listeners that hold an old count.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            tabSelectedListener = null;
        }
        for (int i = 0; i < count; i++) {
            final View itemView = View.inflate(this.context, LayoutIds.tabItemLayout, null);
            setTabChecked(itemView, false);
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A missing tab ends setup early, before the selection listener is attached.
            if (tab == null) {
                return;
            }
            // Copy pages get no custom view, so only real pages show a radio dot.
            if (i == 0 || i == count - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(itemView);
            }
            // Tab 1 is the first real ad, which matches the initial pager position.
            if (i == 1) {
                tab.select();
                setTabChecked(itemView, true);
            }
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // On a copy page the dot of the ad it copies is checked: with count 5, selecting
                // tab 4 checks tab 1's dot and selecting tab 0 checks tab 3's dot.
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    TabLayout.Tab newTab = tabLayout.getTabAt(1);
                    if (newTab != null) {
                        customView = newTab.getCustomView();
                    } else {
                        customView = null;
                    }
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab newTab = tabLayout.getTabAt(count - 2);
                    if (newTab != null) {
                        customView = newTab.getCustomView();
                    } else {
                        customView = null;
                    }
                }
                if (customView == null) {
                    return;
                }
                setTabChecked(customView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 取消选中项时，取消 tab item 选中
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                setTabChecked(customView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // 加载轮播视图
        final View rootView = View.inflate(context, LayoutIds.bannerLayout, this);

        viewPager = rootView.findViewById(ViewIds.viewPagerId);

        // The pager's left and right margins come from horizontalMargin; setting the params back
        // makes the change take effect.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) viewPager.getLayoutParams();
        marginLayoutParams.leftMargin = (int) horizontalMargin;
        marginLayoutParams.rightMargin = (int) horizontalMargin;
        viewPager.setLayoutParams(marginLayoutParams);

        // Starts with an empty adapter; populateAdvs replaces it once ads arrive.
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);

        // 设置页面间距
        viewPager.setPageMargin((int) this.pageMargin);
        // Keeps three pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3);
        // 设置页面缩放
        if (pageScale != 1f) {
            viewPager.setPageTransformer(true, new ScalePageTransformer(pageScale));
        }

        viewPager.setScrollDuration(600);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tracks every selection, including the silent jumps below, so autoScrollRunnable
                // steps from the real position. With three ads, position 4 reports 1, position 0
                // reports 3 and position 2 reports 2.
                currentPosition = position;
                //当前位置
                if (currentPosition == (itemCount + 1)) {
                    //第一页 (因为item0 是最后一张图片)
                    if (bannerChangeListener != null && 1 <= itemCount) {
                        bannerChangeListener.onBannerChanged(1, itemCount);
                    }
                } else if (currentPosition == 0) {
                    //最后一页
                    if (bannerChangeListener != null) {
                        bannerChangeListener.onBannerChanged(itemCount, itemCount);
                    }
                } else {
                    if (bannerChangeListener != null && currentPosition <= itemCount) {
                        bannerChangeListener.onBannerChanged(currentPosition, itemCount);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumping only when the pager is idle or a drag starts lets the slide onto a copy
                // page finish first. With three ads, resting on 4 jumps to 1 and resting on 0
                // jumps to 3, with no animation.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //当前位置
                    if (currentPosition == (itemCount + 1)) {
                        //最后一页时，跳转到第一页
                        viewPager.setCurrentItem(1, false);
                    } else if (currentPosition == 0) {
                        //第一页时 跳转到 倒数第二页
                        viewPager.setCurrentItem(itemCount, false);
                    }
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // Every touch on the pager goes through onBannerTouch, which pauses auto-advance.
        viewPager.setOnTouchListener((v, event) -> onBannerTouch(v, event));

        // 设置指示器
        tabLayout = rootView.findViewById(ViewIds.tabLayoutId);
        tabLayout.setVisibility(tabVisible ? VISIBLE : GONE);
        MarginLayoutParams tabLayoutLayoutParams = (MarginLayoutParams) tabLayout.getLayoutParams();
        tabLayoutLayoutParams.bottomMargin = (int) tabBottomMargin;
        tabLayout.setLayoutParams(tabLayoutLayoutParams);

        // Binds the tabs to the pager so the tab list follows the pager's adapter; setupTabs later
        // styles those tabs.
        tabLayout.setupWithViewPager(viewPager);
        bannerContainer = rootView.findViewById(ViewIds.bannerContainerId);
    }

    /**
     * 轮播图触摸事件
     */
    private boolean onBannerTouch(View v, MotionEvent event) {
        // Each event restarts the 4 s release timer, so the pause lasts until 4 s after the last
        // event of a gesture.
        userTouching = true;
        if (sHandler != null) {
            sHandler.removeCallbacks(touchReleaseRunnable);
        }
        lastTouchTime = System.currentTimeMillis();

        if (sHandler != null) {
            sHandler.postDelayed(touchReleaseRunnable, 4000);
        }
        // Returning false leaves the event to the ViewPager, so swiping still works.
        return false;
    }

    /**
     * Does nothing until setPossessActivity has been called. In preview mode it shows a hint
     * instead of following the link, and a null ad passes an empty link.
     */
    private void onAdvClick(MineAdvCardResp.AdvResp adv, CustomHomeLinkInfoResp item) {
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                activity.showPreviewHint();
            } else {
                LinkHandler.handleHomeLink(activity, item, adv == null ? "" : adv.getLink());
            }
        }
    }

    /**
     * The caller must pass a non-empty list, because the copy pages read the first and last
     * entries.
     */
    private void populateAdvs(List<MineAdvCardResp.AdvResp> advList) {
        final List<View> views = new ArrayList<>();
        final List<View> newViews = new ArrayList<>();
        for (int i = 0; i < advList.size(); i++) {
            MineAdvCardResp.AdvResp adv = advList.get(i);
            AdvCardPresenter presenter = new AdvCardPresenter(context, adv, cornerRadius);
            presenter.setLinkListener(item -> onAdvClick(adv, item));
            views.add(presenter.createView());
        }

        itemCount = views.size();
        // Reports ad 1 of itemCount at once, so the listener learns the new total.
        if (bannerChangeListener != null && 1 <= itemCount) {
            bannerChangeListener.onBannerChanged(1, itemCount);
        }

        // 当广告个数大于1时
        canAutoScroll = itemCount > 1;

        // The end page shows the first ad and the start page shows the last ad; with ads A, B, C
        // the pages are C, A, B, C, A.
        View lastPageView = new AdvCardPresenter(context, advList.get(0), cornerRadius).createView();
        View firstPageView = new AdvCardPresenter(context, advList.get(advList.size() - 1), cornerRadius).createView();

        newViews.add(firstPageView);
        newViews.addAll(views);
        newViews.add(lastPageView);

        // 重建适配器
        adapter = null;
        // A fresh adapter is built each time, and setItems receives the real pages wrapped in the
        // two copies.
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        adapter.setItems(newViews);

        // currentPosition keeps its value from the previous list, and is 1 on the first call.
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Looks up the radio button on each call through a new RadioHolder, so the view must contain
     * ViewIds.radioButtonId.
     */
    private void setTabChecked(View itemView, boolean checked) {
        RadioHolder radioHolder = new RadioHolder(itemView);
        radioHolder.radioButton.setChecked(checked);
    }

    /**
     * Finds the radio button and replaces its button drawable with DrawableRes2.radioDrawable.
     */
    static class RadioHolder {
        private final RadioButton radioButton;

        RadioHolder(View view) {
            radioButton = view.findViewById(ViewIds.radioButtonId);
            radioButton.setButtonDrawable(DrawableRes2.radioDrawable);
        }
    }

    public void setOnBannerChangeListener(OnBannerChangeListener bannerChangeListener) {
        this.bannerChangeListener = bannerChangeListener;
    }

    /**
     * Ad clicks act only after this is set; onAdvClick does nothing while the activity is null.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置广告列表
     */
    public void setAdvList(List<MineAdvCardResp.AdvResp> advList) {
        // A null or empty list only hides the banner; the previous pages, tabs and timers stay as
        // they were.
        if (advList == null || advList.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.advList.clear();
            this.advList.addAll(advList);

            //移除标签页
            tabLayout.removeAllTabs();
            // populateAdvs must run before setupTabs, which reads the new adapter's count.
            populateAdvs(this.advList);
            setupTabs(tabLayout, adapter);

            TabLayoutUtils.setTabGaps(context, tabLayout, 5);
            // When autoplay is already on, the pending step is replaced, so the first move on the
            // new list comes a full interval later. With a single ad, any pending step stays
            // queued and returns without moving.
            if (autoScrolling && canAutoScroll && sHandler != null) {
                sHandler.removeCallbacks(autoScrollRunnable);
                sHandler.postDelayed(autoScrollRunnable, autoPlayInterval);
            }
        }
    }

    /**
     * 设置布局参数
     */
    public void setPageStyle(float tabBottomMargin,
                             float cornerRadius,
                             float horizontalMargin,
                             float pageMargin,
                             float pageScale,
                             boolean tabVisible) {
        // Updates the fields and the live views. cornerRadius reaches only views that populateAdvs
        // builds afterwards, since it is read nowhere else.
        this.tabBottomMargin = tabBottomMargin;
        this.cornerRadius = cornerRadius;
        this.horizontalMargin = horizontalMargin;
        this.pageMargin = pageMargin;
        this.pageScale = pageScale;
        this.tabVisible = tabVisible;

        MarginLayoutParams tabLayoutLayoutParams = (MarginLayoutParams) tabLayout.getLayoutParams();
        tabLayoutLayoutParams.bottomMargin = (int) tabBottomMargin;
        tabLayout.setLayoutParams(tabLayoutLayoutParams);

        MarginLayoutParams viewPagerLayoutParams = (MarginLayoutParams) viewPager.getLayoutParams();
        viewPagerLayoutParams.leftMargin = (int) horizontalMargin;
        viewPagerLayoutParams.rightMargin = (int) horizontalMargin;
        viewPager.setLayoutParams(viewPagerLayoutParams);

        viewPager.setPageMargin((int) pageMargin);

        // Sets a scale transformer when the scale is not 1; going back to 1 removes it and
        // restores the page scale.
        if (pageScale != 1f) {
            viewPager.setPageTransformer(true, new ScalePageTransformer(pageScale));
        } else {
            viewPager.setPageTransformer(true, null);
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                viewPager.getChildAt(i).setScaleX(1f);
                viewPager.getChildAt(i).setScaleY(1f);
            }
        }

        tabLayout.setVisibility(tabVisible ? VISIBLE : GONE);
    }

    /**
     * 开始自动轮播
     */
    public void startAutoPlay() {
        // The flag keeps repeated calls from queueing more than one step chain.
        if (autoScrolling) {
            return;
        }
        autoScrolling = true;
        // Creates the handler if it is missing.
        if (sHandler == null) {
            sHandler = new Handler();
        }
        // The first step comes one interval after starting.
        sHandler.postDelayed(autoScrollRunnable, autoPlayInterval);
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoPlay() {
        if (!autoScrolling) {
            return;
        }
        autoScrolling = false;
        // Clearing userTouching means a later start is not blocked by a touch whose release timer
        // is removed just below.
        userTouching = false;
        if (sHandler != null) {
            // Removes this instance's pending callbacks from the shared handler.
            sHandler.removeCallbacks(autoScrollRunnable);
            sHandler.removeCallbacks(touchReleaseRunnable);
        }
    }

    // 触摸后的定时任务
    private final Runnable touchReleaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (sHandler == null) {
                return;
            }
            // 计算距离上次触摸的间隔（单位毫秒）
            long interval = System.currentTimeMillis() - lastTouchTime - 4000L;
            // The result falls in 0..999 only when the run comes within a second of its 4 s delay.
            // A touch at t posts this run for t + 4000, so a run at t + 4005 gives 5 and resumes;
            // a run delayed by a second or more leaves userTouching set.
            if (interval < 1000 && interval >= 0) {
                userTouching = false;
                if (autoScrolling) {
                    sHandler.removeCallbacks(autoScrollRunnable);
                    // post rather than postDelayed gives an immediate step once the pause ends.
                    sHandler.post(autoScrollRunnable);
                }
            }
        }
    };

    // 自动轮播的定时任务
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (sHandler == null) {
                return;
            }
            // Returning without reposting ends the chain; touchReleaseRunnable or setAdvList start
            // it again.
            if (userTouching) {
                return;
            }
            if (!canAutoScroll) {
                return;
            }
            // Steps through 1..itemCount+1 and wraps. With three ads the sequence is 1→2→3→4, then
            // 4 % 4 + 1 = 1; position 0 also gives 1.
            currentPosition = (currentPosition % (itemCount + 1)) + 1;

            // Reaching 1 by this arithmetic means a silent jump from a copy page, so the next
            // animated step is posted at once instead of after a full interval.
            if (currentPosition == 1) {
                viewPager.setCurrentItem(currentPosition, false);
                sHandler.post(this);
            } else {
                viewPager.setCurrentItem(currentPosition, true);
                sHandler.postDelayed(this, autoPlayInterval);
            }
        }
    };

    @Override
    public void transformPage(@NonNull View page, float position) {
        // 不做任何变换
    }
}

/*
 * Shows a list of ads as a looping, auto-advancing pager with a dot indicator. setAds stores
 * sizing, optionally clips the frame to rounded corners, and hands the list to refreshAds, which
 * rebuilds the pages in populateAds and then the dot tabs in setupTabs. With more than one ad, the
 * pages are padded with a copy of the last ad in front and a copy of the first ad at the end. The
 * page listener and autoScrollTask both jump silently off those copies. One handler drives
 * auto-scroll; touches pause it and resumeTask restarts it.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3TabBinding;
import cn.calsaza.uikit.databinding.ViewRecyclerAdsBinding;
import cn.calsaza.uikit.model.RecycleAd;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;

import app.keyboard.TabLayoutUtils;

import app.callback.DataCallback;

import ui.recycle.RecycleAdHolder;

import app.util.DensityUtil;
import app.util.DrawableUtils;

import handler.WeakHandler;

public class RecycleAdsView extends BaseBindingView<ViewRecyclerAdsBinding> {

    /**
     * Used only to post and remove the scroll runnables on the main looper; handleMessage ignores
     * messages.
     */
    static class AdsHandler extends WeakHandler<RecycleAdsView> {
        public AdsHandler(Looper looper, RecycleAdsView ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(RecycleAdsView ref, Message msg) {
        }
    }

    /**
     * Wraps the ivDot image of one tab's custom view and paints it as a 4dp solid dot in either
     * the normal or the selected color.
     */
    static class TabDotIndicator {
        private final ImageView dot;
        private final Context context;

        TabDotIndicator(@NonNull Context context, @NonNull View customView) {
            this.context = context;
            dot = customView.findViewById(ViewIds.ivDot);
        }

        /**
         * Both colors go through Color.parseColor, so each must be a valid color string or it
         * throws IllegalArgumentException.
         */
        public void updateColors(String colorNormal, String colorSelected, boolean isSelected) {
            if (isSelected) {
                GradientDrawable selDrawable = DrawableUtils.createSolidDrawable(context, Color.parseColor(colorSelected), 0, 0, 2);
                selDrawable.setSize(DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4));
                dot.setImageDrawable(selDrawable);
            } else {
                GradientDrawable normalDrawable = DrawableUtils.createSolidDrawable(context, Color.parseColor(colorNormal), 0, 0, 2);
                normalDrawable.setSize(DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4));
                dot.setImageDrawable(normalDrawable);
            }

        }
    }

    private FuncPagerAdapter adapter;
    /**
     * Milliseconds between automatic page moves.
     */
    private final long autoScrollDelay = 4000;
    private float adWidth;
    private float adRadius;
    private DataCallback<RecycleAd> clickListener;
    private final String selectedColor = "#FFFF5719";
    private final String unselectedColor = "#FFCCCCCC";
    /**
     * Index into the padded page list, so 1 is the first real ad when copies are present;
     * onPageSelected keeps it in step with the pager.
     */
    private int currentPage = 1;
    /**
     * Counts only non-null ads, so the padded list has adCount + 2 pages and its copies sit at 0
     * and adCount + 1.
     */
    private int adCount = 0;
    /**
     * Per instance, so stopAutoScroll on one view clears only its own callbacks and sets this to
     * null.
     */
    private AdsHandler handler;
    /**
     * Guards startAutoScroll against starting a second loop; cleared by stopAutoScroll or when
     * autoScrollTask finds nothing to scroll.
     */
    private boolean autoPlaying = false;
    private long lastTouchTime;

    private boolean canAutoScroll = false;
    /**
     * Set by any touch on the pager; while true, autoScrollTask returns without reposting, so the
     * loop stays stopped until resumeTask clears it.
     */
    private boolean userTouching = false;
    /**
     * Kept so setupTabs can remove the previous listener before adding a new one, which stops
     * listeners from stacking across refreshes.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public RecycleAdsView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The tab layout mirrors the pager, so it has one tab per page, copies included; the two end
     * tabs get no custom view and only the tabs for real ads show a dot. Tab 1, the first real ad,
     * starts selected. Returns early if a tab is missing.
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter viewPagerAdapter) {
        int count = viewPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ViewCustomHomeCommodityGroupStyle3TabBinding binding = ViewCustomHomeCommodityGroupStyle3TabBinding.inflate(LayoutInflater.from(context), null, false);
            TabDotIndicator dotController = new TabDotIndicator(context, binding.getRoot());
            dotController.updateColors(unselectedColor, selectedColor, false);


            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) return;

            if (i == 0 || i == count - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(binding.getRoot());
            }

            if (i == 1) {
                tab.select();
                dotController.updateColors(unselectedColor, selectedColor, true);
            }

        }

        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // On a copy page the copy's tab has no dot, so the dot of the real ad it
                // duplicates is lit instead: the last tab maps to tab 1 and the first to tab count
                // - 2. For 3 ads count is 5, so tab 4 lights tab 1 and tab 0 lights tab 3.
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    TabLayout.Tab tab1 = tabLayout.getTabAt(1);
                    if (tab1 != null) {
                        view = tab1.getCustomView();
                    } else {
                        view = null;
                    }
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab tab1 = tabLayout.getTabAt(count - 2);
                    if (tab1 != null) {
                        view = tab1.getCustomView();
                    } else {
                        view = null;
                    }
                }

                if (view != null){
                    TabDotIndicator dotController = new TabDotIndicator(context, view);
                    dotController.updateColors(unselectedColor, selectedColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Copy tabs have no custom view, so deselecting them changes no dot.
                View view = tab.getCustomView();
                if (view != null) {
                    TabDotIndicator dotController = new TabDotIndicator(context, view);
                    dotController.updateColors(unselectedColor, selectedColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

    }


    public RecycleAdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onTouchAd(View v, MotionEvent event) {
        // Runs for every touch event, so each one pushes the resume back to 4000 ms after the
        // latest touch.
        userTouching = true;
        if (handler != null) {
            handler.removeCallbacks(resumeTask);
        }

        lastTouchTime = System.currentTimeMillis();

        if (handler != null) {
            handler.postDelayed(resumeTask, 4000);
        }
        // Returning false lets the pager still handle the touch for dragging.
        return false;
    }

    /**
     * position is the index in the list given to setAds, nulls included; the second argument is
     * always 0 and url is not passed on.
     */
    private void onAdClicked(int position, RecycleAd ad, String url) {
        if (clickListener != null) {
            clickListener.onData(position, 0, ad);
        }
    }

    private void refreshAds(@NonNull List<RecycleAd> list) {
        // Tabs are cleared before the pages are rebuilt; the tab-hiding test below uses the raw
        // list size, null entries included, not adCount.
        if (getBinding() != null) {
            getBinding().tabLayout.removeAllTabs();
        }
        populateAds(list);
        if (list.size() <= 1) {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(GONE);
            }
        } else {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(VISIBLE);
                setupTabs(getBinding().tabLayout, adapter);
                TabLayoutUtils.setTabGaps(context, getBinding().tabLayout, 4);
            }
        }
    }

    private void populateAds(@NonNull List<RecycleAd> list) {
        List<View> adsView = new ArrayList<>();
        List<View> bindViews = new ArrayList<>();
        RecycleAd firstAd = null;
        RecycleAd lastAd = null;
        for (int i = 0; i < list.size(); i++) {
            RecycleAd ad = list.get(i);
            if (ad != null) {
                if (firstAd == null) {
                    firstAd = ad;
                }
                lastAd = ad;
                // Holders read adHeight now, so setAdHeight must be called before setAds for it to
                // apply. For the list [A, null, B], B keeps position 2 while adCount becomes 2.
                RecycleAdHolder commodityHolder = new RecycleAdHolder(context, ad, adWidth, adHeight, adRadius);
                int position = i;
                commodityHolder.setListener(url -> onAdClicked(position, ad, url));
                bindViews.add(commodityHolder.createView());
            }
        }

        adCount = bindViews.size();
        canAutoScroll = adCount > 1;

        // 首尾各补一页，用于循环滚动
        if (canAutoScroll) {
            // These copies come from the first and last non-null ads, and adCount counts only the
            // non-null ads.
            View first = new RecycleAdHolder(context, firstAd, adWidth, adHeight, adRadius).createView();
            View last = new RecycleAdHolder(context, lastAd, adWidth, adHeight, adRadius).createView();

            // Page order is last-copy, ads, first-copy; for A, B, C the pages are C copy, A, B, C,
            // A copy.
            adsView.add(last);
            adsView.addAll(bindViews);
            adsView.add(first);
        } else {
            adsView.addAll(bindViews);
        }

        adapter.setPages(adsView);
        if (getBinding() != null) {
            // currentPage is not reset here, so a refresh returns to the page last shown; on a
            // first call it is 1, the first real ad.
            getBinding().pager.setCurrentItem(currentPage);
        }
        if (canAutoScroll) {
            // If a loop is already running, startAutoScroll returns and that loop carries on over
            // the new pages.
            startAutoScroll();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();
        adapter = new FuncPagerAdapter();
        getBinding().pager.setAdapter(adapter);
        // Linking the tabs to the pager creates one tab per adapter page, which setupTabs then
        // styles.
        getBinding().tabLayout.setupWithViewPager(getBinding().pager);

        getBinding().pager.setOffscreenPageLimit(3);
        getBinding().pager.setScrollDuration(600);
        getBinding().pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // States 0 and 1 are idle and dragging in ViewPager, so the jump off a copy
                // happens once a swipe settles or as a new drag starts. Landing on the first-ad
                // copy (adCount + 1) moves without animation to page 1, and landing on the last-ad
                // copy (0) moves to page adCount, so the loop looks seamless.
                if (state == 0 || state == 1) {
                    if (currentPage == adCount + 1) {
                        if (getBinding() != null) {
                            getBinding().pager.setCurrentItem(1, false);
                        }
                    } else if (currentPage == 0) {
                        if (getBinding() != null) {
                            getBinding().pager.setCurrentItem(adCount, false);
                        }
                    }
                }
            }
        });
        getBinding().pager.setOnTouchListener(this::onTouchAd);
    }

    @Override
    public void initData() {

    }


    @Override
    protected ViewRecyclerAdsBinding createBinding() {
        return ViewRecyclerAdsBinding.inflate(LayoutInflater.from(context), this, true);
    }


    /**
     * Passed unchanged to each RecycleAdHolder; stays -1 unless setAdHeight is called.
     */
    private float adHeight = -1f;

    public void setAdHeight(float height) {
        adHeight = height;
    }

    public void setOnClickRecycleAdListener(DataCallback<RecycleAd> listener) {
        this.clickListener = listener;
    }


    /**
     * Width and radius are stored even when the binding is missing or the list is empty. A null or
     * empty list hides the content frame and leaves the current pages as they are.
     */
    public void setAds(List<RecycleAd> ads, float width, float radius) {
        adWidth = width;
        adRadius = radius;
        if (getBinding() == null) {
            return;
        }

        if (ads == null || ads.isEmpty()) {
            getBinding().contentFrame.setVisibility(GONE);
            return;
        }

        if (radius > 0) {
            getBinding().contentFrame.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius is in dp and is converted on each outline pass, so the rounded
                    // clip follows the view's current size.
                    int radiusPx = DensityUtil.dpToPx(context, radius);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
                }
            });
            getBinding().contentFrame.setClipToOutline(true);
        }
        refreshAds(ads);
    }

    public RecycleAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void startAutoScroll() {
        // Repeated calls are ignored so that only one autoScrollTask chain is pending.
        if (autoPlaying) {
            return;
        }

        autoPlaying = true;
        if (handler == null) {
            // The handler is created lazily on the main looper and reused until stopAutoScroll
            // drops it.
            handler = new AdsHandler(Looper.getMainLooper(), this);
        }
        handler.postDelayed(autoScrollTask, autoScrollDelay);

    }

    public void stopAutoScroll() {
        if (!autoPlaying) {
            return;
        }
        autoPlaying = false;
        userTouching = false;
        if (handler != null) {
            // Removing all callbacks cancels both autoScrollTask and resumeTask; nulling the
            // handler makes a task that is already running bail out and makes the next start build
            // a new handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // stopAutoScroll sets handler to null, so a run after stopping does nothing and posts
            // nothing.
            if (handler == null) return;
            if (userTouching) return;
            if (canAutoScroll) {
                // Steps to the next page and wraps: with adCount 3 the pages go 1, 2, 3, then 4
                // (the first-ad copy), then 4 % 4 + 1 = 1. Reaching 1 this way snaps there without
                // animation and reposts at once, so the next step animates to page 2 with no extra
                // pause.
                currentPage = currentPage % (adCount + 1) + 1;
                if (currentPage == 1) {
                    if (getBinding() != null) {
                        getBinding().pager.setCurrentItem(currentPage, false);
                    }
                    handler.post(this);
                } else {
                    if (getBinding() != null) {
                        getBinding().pager.setCurrentItem(currentPage, true);
                    }
                    handler.postDelayed(this, autoScrollDelay); // 下一轮
                }
            } else {
                // Clearing the flag lets a later startAutoScroll post the loop again.
                autoPlaying = false;
            }
        }
    };


    // 恢复任务
    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;
            // Resumes only if this run falls between 4000 and just under 5000 ms after the last
            // touch. For example, a touch at 10000 and a run at 14020 give dt 20, so touching ends
            // and scrolling restarts at once. Runs outside that window do nothing.
            long dt = System.currentTimeMillis() - lastTouchTime - 4000;
            if (dt < 1000 && dt >= 0) {
                userTouching = false;
                handler.post(autoScrollTask);
            }
        }
    };

}

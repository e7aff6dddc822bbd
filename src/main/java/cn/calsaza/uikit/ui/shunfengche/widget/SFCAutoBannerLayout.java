/*
 * Shows banners in a ViewPager that loops: loadBanners wraps the real pages with a copy of the
 * last banner in front and a copy of the first at the end. The page-change listener then jumps off
 * those copies without animation, so the loop looks endless. startAutoScroll posts autoScrollTask
 * every autoScrollDelay on a fresh Handler. Touches set userTouching so the task stops
 * rescheduling itself, and resumeTask restarts it once touches have been quiet. currentPage,
 * bannerCount and handler are shared by the tasks and the listeners, and the indicator view is
 * shifted horizontally in step with the selected real page.
 */
package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.uikit.ui.widget.autoBanner.BannerItemView;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;

import app.res.ResId;
import app.resource2.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

public class SFCAutoBannerLayout extends FrameLayout {

    /**
     * Milliseconds between automatic page turns, and also how long resumeTask waits after the
     * latest touch.
     */
    private final long autoScrollDelay = 2000;
    private ViewGroup indicatorLayout;
    private ScrollViewPager viewPager;
    private Context context;
    private BannerPagerAdapter adapter;
    /**
     * currentPage is an adapter position, so 1 is the first real banner when copies surround them;
     * bannerCount counts real banners only, without the two copies.
     */
    private int currentPage = 1, bannerCount;
    private View indicator;
    /**
     * indicatorWidth and defaultRange are both 10dp converted to pixels; defaultRange replaces a
     * zero indicatorRange so the indicator math never divides by zero, for example when
     * screenWidth is 0.
     */
    private int scrollOffset, indicatorRange, indicatorWidth, defaultRange, screenWidth;
    private boolean autoScrollEnabled = false;
    private boolean userTouching = false;
    private long lastTouchTime;

    /**
     * Each instance has its own, null until startAutoScroll; stopAutoScroll sets it to null and
     * startAutoScroll makes a new one, so both tasks return early while auto scroll is stopped.
     */
    private Handler handler;

    private final List<Banner> banners = new ArrayList<>();

    public SFCAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public SFCAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFCAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        indicatorWidth = DensityUtil.dp2px(context, 10.0F);
        defaultRange = DensityUtil.dp2px(context, 10.0F);
        screenWidth = BaseActivity.screenWidth;
        initViews();
    }

    /**
     * A null or empty list only hides the view and keeps the previous pages; otherwise the entries
     * are copied into this view's own list, so later changes to the caller's list do not reach it.
     */
    public void setBanners(List<Banner> banners) {
        if (banners == null || banners.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.banners.clear();
        this.banners.addAll(banners);
        loadBanners(this.banners);
    }

    /**
     * Stopping first drops any pending tasks from an earlier start, so calling this twice never
     * runs two loops. The first turn comes after autoScrollDelay.
     */
    public void startAutoScroll() {
        stopAutoScroll();
        handler = new Handler();
        handler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    /**
     * Removing every callback and nulling the handler also cancels a pending resumeTask, and the
     * touch listener ignores touches until the next start.
     */
    public void stopAutoScroll() {
        userTouching = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;
            if (userTouching) {
                return;
            }

            if (!autoScrollEnabled) return;
            // 计算下一页位置
            currentPage = (currentPage % (bannerCount + 1)) + 1;
            // Back on page 1 the jump is made without animation and the task runs again at once,
            // so that next run slides on to page 2 without an extra delay.
            if (currentPage == 1) {
                viewPager.setCurrentItem(currentPage, false);
                handler.post(this);
            } else {
                viewPager.setCurrentItem(currentPage, true);
                handler.postDelayed(this, autoScrollDelay);
            }
        }
    };

    /**
     * Click on a real banner page; without a listener the click is dropped.
     */
    private void notifyBannerClick(String url) {
        if (null != clickListener) {
            clickListener.onBannerClick(url);
        }
    }

    /**
     * Used by the copy of the first banner shown at the end of the pager.
     */
    private void notifyFirstBannerClick(String url) {
        if (null != clickListener) {
            clickListener.onBannerClick(url);
        }
    }

    /**
     * Used by the copy of the last banner shown at the front of the pager.
     */
    private void notifyLastBannerClick(String url) {
        if (null != clickListener) {
            clickListener.onBannerClick(url);
        }
    }

    private void loadBanners(List<Banner> banners) {
        final List<View> bannerViews = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            BannerItemView itemView = new BannerItemView(context, banners.get(i), 0);
            itemView.setListener(this::notifyBannerClick);
            views.add(itemView.createView());
        }
        bannerCount = views.size();
        // With one banner there are no copies and no indicator, and auto scroll stays off because
        // autoScrollTask checks autoScrollEnabled.
        if (bannerCount <= 1) {
            autoScrollEnabled = false;
            indicatorLayout.setVisibility(GONE);
            bannerViews.addAll(views);
        } else {
            indicatorLayout.setVisibility(VISIBLE);
            autoScrollEnabled = true;
            BannerItemView firstItem = new BannerItemView(context, banners.get(0), 0);
            firstItem.setListener(this::notifyFirstBannerClick);
            BannerItemView lastItem = new BannerItemView(context, banners.get(banners.size() - 1), 0);
            lastItem.setListener(this::notifyLastBannerClick);
            // Order is copy of last, all real banners, copy of first: for banners A, B, C the
            // pages are C, A, B, C, A.
            bannerViews.add(lastItem.createView());
            bannerViews.addAll(views);
            bannerViews.add(firstItem.createView());
        }

        adapter = null;
        // A fresh adapter replaces the old one, so no page from a previous load remains.
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        adapter.setItems(bannerViews);
        if (bannerCount > 1) {
            currentPage = 1;
            // Start on the first real banner rather than the copy at position 0; with one banner
            // currentPage is left as it was.
            viewPager.setCurrentItem(1, false);
        }
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes2.sfcAutoBannerLayout, this);
        indicator = rootView.findViewById(ResId.bannerIndicator);
        indicatorLayout = rootView.findViewById(ResId.bannerIndicatorLayout);
        viewPager = rootView.findViewById(ResId.bannerPager);
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        // Duration of a smooth page change in milliseconds, set through ScrollViewPager.
        viewPager.setScrollDuration(400);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // The copies at 0 and at the last position leave the indicator where it is. For 3
                // banners the count is 5 and the range 2 * screenWidth; position 3 gives an offset
                // of 2 * screenWidth, so the indicator moves the full indicatorWidth, while
                // position 1 gives 0.
                if (position != 0 && position != adapter.getCount() - 1) {
                    indicatorRange = (adapter.getCount() - 3) * screenWidth;
                    scrollOffset = (position - 1) * screenWidth;
                    indicatorRange = indicatorRange == 0 ? defaultRange : indicatorRange;
                    int ltr = indicatorWidth * scrollOffset / indicatorRange;
                    indicator.setTranslationX(ltr);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumping from a copy to the matching real page without animation keeps the loop
                // seamless: with 3 banners, position 4 goes to 1 and position 0 goes to 3.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (currentPage == bannerCount + 1) {
                        viewPager.setCurrentItem(1, false);
                    } else if (currentPage == 0) {
                        viewPager.setCurrentItem(bannerCount, false);
                    }
                }
            }
        });

        viewPager.setOnTouchListener((v, event) -> {
            // Touches do nothing to auto scroll while it is stopped; returning false in every case
            // lets the pager still handle the touch.
            if (handler == null) {
                return false;
            }
            userTouching = true;
            // Each touch moves resumeTask to autoScrollDelay after the latest event, so it only
            // fires once touches stop.
            handler.removeCallbacks(resumeTask);
            lastTouchTime = System.currentTimeMillis();
            handler.postDelayed(resumeTask, autoScrollDelay);
            return false;
        });
    }

    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return; // 关键防护
            // This is the time past the scheduled resume point, about 0 when the task runs on time
            // after the last touch. Only a run within one second of that point clears userTouching
            // and restarts autoScrollTask, which stopped rescheduling itself while the user
            // touched.
            long idle = System.currentTimeMillis() - lastTouchTime - autoScrollDelay;
            if (idle < 1000 && idle >= 0) {
                userTouching = false;
                handler.post(autoScrollTask);
            }
        }
    };

    /**
     * Null until set, and clicks are ignored while it is null.
     */
    private OnClickBannerListener clickListener;

    public void setOnClickBannerListener(OnClickBannerListener listener) {
        clickListener = listener;
    }

    public interface OnClickBannerListener {
        void onBannerClick(String url);
    }
}

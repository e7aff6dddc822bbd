/*
 * Shows banners in a horizontally paged carousel that can advance itself on a timer and loop
 * without a visible jump. setBanners builds one page per banner. With two or more banners it also
 * puts a copy of the last banner in front and a copy of the first at the end, and the page
 * listener snaps off those copies back to the matching real page. startAutoPlay and stopAutoPlay
 * post and remove two runnables on a static Handler: one advances the page after each delay, the
 * other resumes advancing once touches stop. Taps on any page, copies included, reach the single
 * OnBannerClickListener.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.resources.HomeMakingLayoutIds;
import res.IdRes;

import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import cn.calsaza.uikit.ui.widget.pager.pageTransformer.ScalePageTransformer;

import app.news.cards.BannerAdView;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

public class HomeMakingAutoBannerLayout extends FrameLayout implements ViewPager.PageTransformer {

    /**
     * Receives the link of the tapped banner; it is set through setOnClickBannerListener.
     */
    public interface OnBannerClickListener {
        void onBannerClick(String url);
    }

    private final Context context;

    /**
     * Milliseconds between automatic page changes, and also the quiet time after a touch before
     * auto play resumes.
     */
    private final long autoPlayDelay = 2000L;
    /**
     * Passed to ScalePageTransformer for the side pages.
     */
    private final float scaleFactor = 0.8214f;

    /**
     * This view's own copy of the last non-empty list given to setBanners.
     */
    private final List<Banner> banners;
    private BannerPagerAdapter adapter;
    private ScrollViewPager pager;
    /**
     * Shared by all instances because it is static, so stopAutoPlay removes only this instance's
     * callbacks and keeps it for the others.
     */
    private static Handler handler = new Handler();

    private OnBannerClickListener clickListener;

    /**
     * Number of real banner pages, not counting the two wrap copies.
     */
    private int itemCount;
    /**
     * Pager index of the shown page. With wrap copies the real pages run from 1 to itemCount, and
     * onPageSelected keeps this value in step with swipes.
     */
    private int currentPosition = 1;
    /**
     * True only when more than one banner was set, so the wrap copies exist and auto play may
     * advance.
     */
    private boolean looping = false;
    /**
     * Set by any touch while running. It makes the advance runnable stop rescheduling itself until
     * resumeRunnable clears it.
     */
    private boolean userTouching = false;
    /**
     * True between startAutoPlay and stopAutoPlay; touches are only tracked while it is set.
     */
    private boolean running = false;
    /**
     * Wall-clock time of the latest touch, read by resumeRunnable.
     */
    private long lastTouchTime;

    /**
     * Advances one page and reschedules itself. While touched or not looping it returns without
     * reposting, so the chain ends there until resumeRunnable, setBanners or startAutoPlay posts
     * it again.
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null)
                return;

            if (userTouching)
                return;

            if (!looping)
                return;

            // Steps through 1..itemCount+1 and then wraps to 1. With three banners: 1→2, 2→3, 3→4
            // (the copy of the first banner), then 4 % 4 + 1 = 1.
            currentPosition = (currentPosition % (itemCount + 1)) + 1;
            // Reaching 1 here means leaving the trailing copy, which shows the same banner, so the
            // jump has no animation. The next run is posted at once so the pager slides on to page
            // 2.
            if (currentPosition == 1) {
                pager.setCurrentItem(currentPosition, false);
                handler.post(this);
            } else {
                // Every other step is animated, and the next one waits the full delay.
                pager.setCurrentItem(currentPosition, true);
                handler.postDelayed(this, autoPlayDelay);
            }
        }
    };

    // Resumes auto play only if no further touch happened within the last delay period
    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null)
                return;

            // Time that has passed since the last touch, beyond the delay.
            long t = System.currentTimeMillis() - lastTouchTime - autoPlayDelay;
            // Resumes only when this run lands within half a delay of the expected moment, that is
            // between 2000 and 3000 ms after the last touch. A later run leaves auto play paused.
            if (t < (autoPlayDelay / 2) && t >= 0) {
                userTouching = false;
                // Posted rather than called, so the pager advances right away and the chain then
                // keeps its usual delay.
                handler.post(autoPlayRunnable);
            }
        }
    };

    public HomeMakingAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeMakingAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.banners = new ArrayList<>();
        initView();
    }

    private void initView() {
        // Inflates the banner layout into this view and attaches an empty adapter; rebuildPages
        // later swaps in a filled one.
        View layout = View.inflate(context, HomeMakingLayoutIds.bannerLayout, this);
        pager = layout.findViewById(IdRes.bannerPager);
        pager.setAdapter(adapter = new BannerPagerAdapter());
        // The negative page margin lets neighbouring pages overlap by 11 dp. Up to three pages on
        // each side stay alive, so the side pages stay laid out.
        pager.setPageMargin(DensityUtil.dpToPx(context, -11));
        pager.setOffscreenPageLimit(3);
        pager.setPageTransformer(true, new ScalePageTransformer(scaleFactor));
        pager.setScrollDuration(600);

        pager.setOnTouchListener(this::onPagerTouch);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with both user swipes and setCurrentItem calls.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jump from the wrap-around copies back to the real pages
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // With three banners, index 4 jumps to 1 and index 0 jumps to 3, without
                    // animation, so the same banner stays on screen. Checking on DRAGGING as well
                    // catches a swipe that starts from a copy.
                    if (currentPosition == itemCount + 1)
                        pager.setCurrentItem(1, false);
                    else if (currentPosition == 0)
                        pager.setCurrentItem(itemCount, false);
                }
            }
        });
    }

    /**
     * Each touch event pushes the resume check back by a full delay. Returning false leaves the
     * event to the pager, so swiping still works.
     */
    private boolean onPagerTouch(View v, MotionEvent event) {
        // Touches are ignored before startAutoPlay and after stopAutoPlay.
        if (handler == null || !running)
            return false;

        userTouching = true;
        handler.removeCallbacks(resumeRunnable);
        lastTouchTime = System.currentTimeMillis();
        handler.postDelayed(resumeRunnable, autoPlayDelay);
        return false;
    }

    /**
     * Tap on a real banner page. This handler and the two edge-copy handlers below each forward
     * the link, and do nothing when no listener is set.
     */
    private void onItemClick(String url) {
        if (clickListener != null)
            clickListener.onBannerClick(url);
    }

    private void onFirstItemClick(String url) {
        if (clickListener != null)
            clickListener.onBannerClick(url);
    }

    private void onLastItemClick(String url) {
        if (clickListener != null)
            clickListener.onBannerClick(url);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

    }

    /**
     * Builds the page views and installs them in a fresh adapter; setBanners never passes an empty
     * list here.
     */
    private void rebuildPages(List<Banner> src) {
        final List<View> dest = new ArrayList<>();
        List<View> views = new ArrayList<>();
        for (int i = 0, len = src.size(); i < len; ++i) {
            BannerAdView adView = new BannerAdView(context, src.get(i));
            adView.setLinkListener(this::onItemClick);
            View view = adView.inflateView();
            views.add(view);
        }

        itemCount = views.size();
        // A single banner gets no copies and looping stays off, so the advance runnable returns at
        // once.
        if (itemCount <= 1) {
            looping = false;
            dest.addAll(views);
        } else {
            looping = true;
            // Surround the pages with copies of the last and first banner for seamless looping
            BannerAdView first = new BannerAdView(context, src.get(0));
            first.setLinkListener(this::onFirstItemClick);
            BannerAdView last = new BannerAdView(context, src.get(src.size() - 1));
            last.setLinkListener(this::onLastItemClick);
            // The leading page is inflated from the last banner and the trailing page from the
            // first. With banners A, B, C the pages are C, A, B, C, A.
            View firstView = last.inflateView();
            View lastView = first.inflateView();

            dest.add(firstView);
            dest.addAll(views);
            dest.add(lastView);
        }

        // Each call replaces the adapter with a new one, so the previous pages are no longer used.
        adapter = null;
        pager.setAdapter(adapter = new BannerPagerAdapter());
        adapter.setItems(dest);
        // The first real page is index 1 with the wrap copies, or index 0 without them.
        currentPosition = looping ? 1 : 0;
        pager.setCurrentItem(currentPosition);
    }

    public void setOnClickBannerListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The list must not be null. An empty list only hides this view and leaves the previous
     * banners and pages in place.
     */
    public void setBanners(List<Banner> banners) {
        if (banners.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        this.banners.clear();
        this.banners.addAll(banners);
        rebuildPages(this.banners);
        // Restarts the advance timer for the new pages when auto play is running. Any pending
        // advance is removed first, so only one is queued.
        if (running && looping && handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
            handler.postDelayed(autoPlayRunnable, autoPlayDelay);
        }
    }

    /**
     * A second call while running does nothing; the first advance comes one delay after the call.
     */
    public void startAutoPlay() {
        if (running)
            return;

        running = true;
        // The shared Handler is created once and kept, since other instances may still use it.
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(autoPlayRunnable, autoPlayDelay);
    }

    /**
     * Removes both pending runnables. Clearing running also makes onPagerTouch ignore later
     * touches.
     */
    public void stopAutoPlay() {
        if (!running)
            return;

        running = false;
        if (handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
            handler.removeCallbacks(resumeRunnable);
        }
    }
}

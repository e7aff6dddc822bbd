/*
 * Shows a horizontally paged strip of banners that advances on its own. setBanners copies the
 * list, and rebuildPages inflates one page per banner. With two or more banners, a copy of the
 * last page goes in front and a copy of the first goes at the end, so the pager can keep moving in
 * one direction. autoScrollRunnable steps currentPosition on mainHandler every autoPlayDelay, and
 * the page listener jumps from a copy to its real page without animation. Any touch pauses
 * stepping until resumeAutoScrollRunnable restarts it, and startAutoPlay must be called to begin.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;

import app.news.banners.BannerWithTitleView;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

public class NewsAutoBannerLayout extends FrameLayout implements ViewPager.PageTransformer {

    /**
     * Each instance has its own, so clearing one banner's callbacks leaves the other banners
     * playing.
     */
    private final Handler mainHandler = new Handler();

    public interface OnBannerClickListener {
        void onClick(String targetLink);
    }

    private final Context context;
    private ScrollViewPager pager;

    private BannerPagerAdapter pagerAdapter;

    private final long autoPlayDelay = 2000;

    /**
     * Adapter index of the shown page, copies included. onPageSelected and autoScrollRunnable both
     * write it, so with copies the first real banner is index 1, not 0.
     */
    private int currentPosition = 1;

    /**
     * Counts real banners only, without the two copies; with copies the adapter holds bannerCount
     * + 2 pages.
     */
    private int bannerCount;

    /**
     * True only when rebuildPages added the copies. While it is false, autoScrollRunnable returns
     * without posting itself again, so the chain ends and only startAutoPlay or a touch's resume
     * posts it again.
     */
    private boolean loopEnabled = false;

    /**
     * Wall-clock time of the latest touch event, read by resumeAutoScrollRunnable.
     */
    private long lastTouchTime;

    /**
     * Set by every touch. While it is true, a run of autoScrollRunnable returns without reposting,
     * so stepping stops until resumeAutoScrollRunnable clears it.
     */
    private boolean paused = false;

    private OnBannerClickListener clickListener;

    private final List<Banner> banners = new ArrayList<>();

    public NewsAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public NewsAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPager();
    }

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mainHandler == null) {
                return;
            }
            if (paused) {
                return;
            }
            if (!loopEnabled) {
                return;
            }
            // Moves one step, wrapping past the end copy. With bannerCount 3 the pages are 0..4:
            // 1→2, 2→3, 3→4 (the copy of the first), and 4 gives 4 % 4 + 1 = 1.
            currentPosition = currentPosition % (bannerCount + 1) + 1;
            // Landing on 1 here means the pager was still on a copy, so it jumps there without
            // animation and runs again at once to scroll on to page 2. Every other step animates
            // and then waits autoPlayDelay.
            if (currentPosition == 1) {
                pager.setCurrentItem(currentPosition, false);
                mainHandler.post(this);
            } else {
                pager.setCurrentItem(currentPosition, true);
                mainHandler.postDelayed(this, autoPlayDelay);
            }
        }
    };

    private final Runnable resumeAutoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mainHandler == null) {
                return;
            }

            // onPagerTouch posts this 2000 ms after the last touch, so elapseTime is near 0 when
            // no later touch came. Each touch also removes the pending run, so only the run from
            // the last touch gets here.
            long elapseTime = System.currentTimeMillis() - lastTouchTime - autoPlayDelay;
            // Outside this 0 to 1000 ms window the run does nothing, and stepping stays paused.
            if (elapseTime < 1000 && elapseTime >= 0) {
                paused = false;
                mainHandler.post(autoScrollRunnable);
            }
        }
    };

    private void initPager() {
        View v = inflate(context, LayoutIds.layout_news_auto_banner, this);
        pager = v.findViewById(ViewIds.vp_banner);
        pagerAdapter = new BannerPagerAdapter();
        pager.setAdapter(pagerAdapter);

        // Insets the pager 14 dp on both sides with 5 dp between pages, and keeps three pages on
        // each side alive off screen.
        LayoutParams params = (LayoutParams) pager.getLayoutParams();
        params.leftMargin = DensityUtil.dpToPx(context, 14);
        params.rightMargin = DensityUtil.dpToPx(context, 14);
        pager.setLayoutParams(params);
        pager.setPageMargin(DensityUtil.dpToPx(context, 5));
        pager.setOffscreenPageLimit(3);

        pager.setPageTransformer(true, this);
        pager.setScrollDuration(600);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe settles or a new drag starts on a copy, the pager moves without
                // animation to the real page that copy duplicates: with bannerCount 3, index 4
                // goes to 1 and index 0 goes to 3.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (currentPosition == bannerCount + 1) {
                        pager.setCurrentItem(1, false);
                    } else if (currentPosition == 0) {
                        pager.setCurrentItem(bannerCount, false);
                    }
                }
            }
        });
        pager.setOnTouchListener(this::onPagerTouch);
    }

    /**
     * Handles every touch event, not only presses, and returns false so the pager still gets the
     * event for swiping.
     */
    private boolean onPagerTouch(View v, MotionEvent motionEvent) {
        if (mainHandler == null) {
            return false;
        }
        paused = true;
        mainHandler.removeCallbacks(resumeAutoScrollRunnable);
        lastTouchTime = System.currentTimeMillis();

        mainHandler.postDelayed(resumeAutoScrollRunnable, 2000);
        return false;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

    }

    /**
     * Both runnables are posted on this handler, so removing its callbacks stops this banner's
     * stepping and any pending resume.
     */
    public Handler getBannerHandler() {
        return mainHandler;
    }

    /**
     * Each call posts a new run after 2000 ms without removing a pending one.
     */
    public void startAutoPlay() {
        mainHandler.postDelayed(autoScrollRunnable, 2000);
    }

    public void setOnClickBannerListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A click with no listener set is dropped. Real pages and both copies report their banner's
     * link the same way.
     */
    private void notifyBannerClick(String targetLink) {
        if (clickListener != null) {
            clickListener.onClick(targetLink);
        }
    }

    // 末尾追加的首页副本被点击
    private void notifyFirstBannerClick(String targetLink) {
        if (clickListener != null) {
            clickListener.onClick(targetLink);
        }
    }

    // 开头插入的尾页副本被点击
    private void notifyLastBannerClick(String targetLink) {
        if (clickListener != null) {
            clickListener.onClick(targetLink);
        }
    }

    /**
     * An empty list only hides the view and keeps the old pages. A later non-empty list makes the
     * view visible again.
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
    }

    private void rebuildPages(List<Banner> banners) {

        final List<View> bannerPageViews = new ArrayList<>();
        List<View> items = new ArrayList<>();

        for (int i = 0; i < banners.size(); i++) {
            BannerWithTitleView bannerPageView = new BannerWithTitleView(context, banners.get(i));
            bannerPageView.setLinkListener(this::notifyBannerClick);

            bannerPageViews.add(bannerPageView.inflateView());
        }

        // The assignment also sets bannerCount, which the auto-step and the copy-jump rules both
        // read.
        if ((this.bannerCount = bannerPageViews.size()) <= 1) {
            // 仅真实的一页无需做无限轮播

            loopEnabled = false;
            items.addAll(bannerPageViews);
        } else {
            loopEnabled = true;
            BannerWithTitleView firstPageView = new BannerWithTitleView(context, banners.get(0));
            firstPageView.setLinkListener(this::notifyFirstBannerClick);

            BannerWithTitleView lastPageView = new BannerWithTitleView(context, banners.get(banners.size() - 1));
            lastPageView.setLinkListener(this::notifyLastBannerClick);

            items.add(lastPageView.inflateView());
            items.addAll(bannerPageViews);
            items.add(firstPageView.inflateView());
        }

        // Each rebuild installs a fresh adapter rather than reusing the old one's items.
        this.pagerAdapter = null;
        pagerAdapter = new BannerPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pagerAdapter.setItems(items);

        // 跳转到当前位置
        // The first real page is index 1 with the copies, or index 0 without them.
        this.currentPosition = loopEnabled ? 1 : 0;
        pager.setCurrentItem(this.currentPosition);
    }
}

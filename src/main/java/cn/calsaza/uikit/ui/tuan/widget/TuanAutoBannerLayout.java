/*
 * Shows a list of Banner items as a looping, auto-advancing ViewPager carousel. setBanners copies
 * the list and calls populatePages, which builds one page per banner. For two or more banners it
 * adds a copy of the last page in front and a copy of the first at the end, so paging past either
 * end can be swapped without animation for the matching real page. startAutoPlay creates a Handler
 * and schedules autoPlayRunnable every autoPlayInterval. Any touch pauses it through userTouching,
 * and resumeRunnable lifts the pause once touches stop. stopAutoPlay nulls the handler, which
 * every runnable and the touch listener check before acting.
 */
package cn.calsaza.uikit.ui.tuan.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import cn.calsaza.uikit.ui.widget.pager.pageTransformer.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

import app.resids.AdvTagLayoutId;
import app.resids.BannerLayoutId;

import banner.BannerItemView;

import app.util.DensityUtil;

public class TuanAutoBannerLayout extends FrameLayout implements ViewPager.PageTransformer {
    private final Context context;
    /**
     * Milliseconds between automatic page changes; also the quiet time after the last touch before
     * resumeRunnable checks whether to resume.
     */
    private final long autoPlayInterval = 2000;
    private final float scaleFactor = 0.8f;
    /**
     * Starts at 1, the first real page once the two copies are added; populatePages resets it to
     * the first real page of the new list.
     */
    private int currentPosition = 1;
    private ScrollViewPager viewPager;
    private BannerPagerAdapter adapter;
    private BaseFragment fragment;
    /**
     * Number of real banners without the two copies; the page-change listener and autoPlayRunnable
     * use it to find the copy pages at indices 0 and bannerCount + 1.
     */
    private int bannerCount;
    /**
     * True only when the copies were added, that is for two or more banners; autoPlayRunnable does
     * nothing while it is false.
     */
    private boolean looping = false;
    /**
     * Set by every touch on the pager and cleared by resumeRunnable or stopAutoPlay;
     * autoPlayRunnable returns without rescheduling while it is set, which ends the loop until
     * resumeRunnable posts it again.
     */
    private boolean userTouching = false;
    /**
     * Each instance has its own handler; startAutoPlay and stopAutoPlay replace or clear only this
     * instance's.
     */
    private Handler handler = new Handler();
    /**
     * Time of the latest touch event; resumeRunnable compares against it so it acts only within
     * the second after its intended delay.
     */
    private long lastTouchTime;
    /**
     * Guards startAutoPlay and stopAutoPlay against repeated calls and tells resumeRunnable and
     * setBanners whether the loop should be restarted.
     */
    private boolean autoPlaying = false;

    public TuanAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public TuanAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuanAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private final List<Banner> banners = new ArrayList<>();

    /**
     * 初始化视图
     */
    private void initViews() {
        View layout = inflate(context, BannerLayoutId.tuanAutoBanner, this);

        viewPager = layout.findViewById(AdvTagLayoutId.bannerViewPager);
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        FrameLayout.LayoutParams params_vp = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        viewPager.setLayoutParams(params_vp);
        // A negative margin lets neighbouring pages overlap the current one, and up to three pages
        // on each side are kept built.
        viewPager.setPageMargin(DensityUtil.dp2px(context, -12F));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new ScalePageTransformer(scaleFactor));
        viewPager.setScrollDuration(600);

        //监听viewpager滑动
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
                // When settling, or when a drag starts, on a copy page, jump without animation to
                // the real page it copies; with three banners, index 4 (copy of the first) goes to
                // 1 and index 0 (copy of the last) goes to 3.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (currentPosition == bannerCount + 1) {
                        viewPager.setCurrentItem(1, false);
                    } else if (currentPosition == 0) {
                        viewPager.setCurrentItem(bannerCount, false);
                    }
                }
            }
        });

        //监听viewpager触摸事件
        viewPager.setOnTouchListener((v, event) -> {
            // After stopAutoPlay the handler is null, so touches pass through without pausing
            // anything.
            if (handler == null) {
                return false;
            }
            // Each touch event restarts the resume delay: the pending resumeRunnable is removed
            // and posted again autoPlayInterval later, so it runs only after touches stop.
            // Returning false leaves the event to the ViewPager for normal swiping.
            userTouching = true;
            handler.removeCallbacks(resumeRunnable);
            lastTouchTime = System.currentTimeMillis();
            handler.postDelayed(resumeRunnable, autoPlayInterval);

            return false;
        });
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private void onBannerClicked(String link) {
        if (fragment != null) {
            fragment.openUrl(link);
        }
    }

    private void onFirstBannerClicked(String link) {
        if (fragment != null) {
            fragment.openUrl(link);
        }
    }

    private void onLastBannerClicked(String link) {
        if (fragment != null) {
            fragment.openUrl(link);
        }
    }

    /**
     * 设置banner图片
     */
    private void populatePages(List<Banner> banners) {
        List<View> views = new ArrayList<>();
        List<View> bannerViewList = new ArrayList<>();

        for (int i = 0; i < banners.size(); i++) {
            // Each real page gets its own BannerItemView bound to one banner, and its link goes to
            // onBannerClicked.
            BannerItemView itemView = new BannerItemView(context, banners.get(i));
            itemView.setLinkListener(this::onBannerClicked);

            views.add(itemView.createView());
        }

        bannerCount = views.size();
        // With one banner no copies are added and the list is [A]; with A, B, C it becomes [C', A,
        // B, C, A'].
        if (bannerCount <= 1) {
            looping = false;
            bannerViewList.addAll(views);
        } else {
            looping = true;
            BannerItemView itemView_first = new BannerItemView(context, banners.get(0));
            itemView_first.setLinkListener(this::onFirstBannerClicked);
            BannerItemView itemView_last = new BannerItemView(context, banners.get(banners.size() - 1));
            itemView_last.setLinkListener(this::onLastBannerClicked);

            bannerViewList.add(itemView_last.createView());
            bannerViewList.addAll(views);
            bannerViewList.add(itemView_first.createView());
        }

        // A fresh adapter is set before the items so the pager rebuilds its pages from the new
        // list.
        adapter = null;
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        adapter.setItems(bannerViewList);
        // The first real page is index 1 with the copies, or index 0 without them.
        currentPosition = looping ? 1 : 0;
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
    }


    /**
     * 处理轮播
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            if (userTouching) {
                return;
            }
            if (!looping) {
                return;
            }
            // Advances one page and wraps after the copy of the first banner. With three banners,
            // 1→2→3→4 animate, then (4 % 4) + 1 = 1 jumps to the first real page without
            // animation. It reposts at once, so the move to 2 follows without a second wait.
            currentPosition = (currentPosition % (bannerCount + 1)) + 1;
            if (currentPosition == 1) {
                viewPager.setCurrentItem(currentPosition, false);
                handler.post(this);
            } else {
                viewPager.setCurrentItem(currentPosition, true);
                handler.postDelayed(this, autoPlayInterval);
            }
        }
    };


    /**
     * 用户松手或停止滑动后继续轮播
     */
    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // offset is how late this run is past lastTouchTime + autoPlayInterval; a last touch
            // at 10000 ms and a run at 12010 ms give offset 10, which clears the pause. A run 1000
            // ms or more late leaves userTouching set.
            long offset = currentTime - lastTouchTime - autoPlayInterval;
            if (offset < 1000 && offset >= 0) {
                userTouching = false;
                // Restarts the loop immediately rather than after another interval, removing any
                // pending tick so only one loop is queued.
                if (autoPlaying) {
                    handler.removeCallbacks(autoPlayRunnable);
                    handler.post(autoPlayRunnable);
                }
            }
        }
    };


    /**
     * An empty list hides the whole layout and keeps the old banners; a later non-empty list shows
     * it again.
     */
    public void setBanners(List<Banner> banneradvList) {
        if (banneradvList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        banners.clear();
        banners.addAll(banneradvList);

        populatePages(banners);
        // The pending tick is replaced by one a full interval after the new pages appear, so the
        // loop neither doubles nor fires at once. It is skipped for a single banner.
        if (autoPlaying && looping && handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
            handler.postDelayed(autoPlayRunnable, autoPlayInterval);
        }
    }

    public void startAutoPlay() {
        if (autoPlaying) {
            return;
        }

        autoPlaying = true;
        // A new Handler is made on each start because stopAutoPlay discards the previous one; the
        // no-argument constructor binds it to the calling thread's Looper.
        handler = new Handler();
        handler.postDelayed(autoPlayRunnable, autoPlayInterval);
    }

    public void stopAutoPlay() {
        if (!autoPlaying) {
            return;
        }

        autoPlaying = false;
        userTouching = false;
        if (handler != null) {
            // Drops the pending auto-play tick and any queued resumeRunnable in one call.
            handler.removeCallbacksAndMessages(null);
        }
        // Set to null so the runnables and touch listener see playback as stopped; the touch
        // listener skips the handler while it is null.
        handler = null;
    }


}

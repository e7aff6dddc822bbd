/*
 * Shows a horizontally paged banner carousel that loops, with a dot indicator and optional timed
 * auto-advance. For two or more banners, setBanners builds one view per banner and pads the pages
 * with a copy of the last banner at the front and a copy of the first at the back, so the pager
 * can wrap. The page change listener then jumps silently from a copy to its real page.
 * startAutoPlay and stopAutoPlay own the Handler that drives autoScrollRunnable, and touches on
 * the pager pause it through touching and resumeRunnable. currentPosition is shared by the
 * runnable and the page listener and is an adapter index, copies included.
 */
package cn.calsaza.uikit.ui.marriage.widget;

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

import app.banner.res.BannerIds;
import app.banner.res.BannerLayouts;
import res.MarriageDrawableIds;
import app.banner2.BannerAdView;
import app.keyboard.TabLayoutUtils;
import app.util.DensityUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import cn.calsaza.uikit.ui.widget.pager.pageTransformer.ScalePageTransformer;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MarriageAutoBannerLayout extends FrameLayout implements ViewPager.PageTransformer {

    /**
     * Each instance has its own handler, null until startAutoPlay. startAutoPlay replaces it and
     * stopAutoPlay sets it to null, which is why each runnable checks for null first.
     */
    private Handler handler;

    private final Context context;
    /**
     * Delay between automatic steps, and also the quiet period after the last touch before
     * auto-advance resumes.
     */
    private final long intervalMillis = 2000;
    private final float pageScale = 0.8667f;
    /**
     * Adapter index of the shown page, copies counted; onPageSelected keeps it in sync with swipes
     * and setCurrentItem calls.
     */
    private int currentPosition = 1;
    /**
     * True only when setBanners got two or more banners, so the wrap copies exist and auto-advance
     * may run.
     */
    private boolean loopEnabled = false;
    /**
     * Set by each touch event on the pager while a handler exists, and cleared only by
     * resumeRunnable; while it is set, autoScrollRunnable stops rescheduling itself.
     */
    private boolean touching = false;
    private boolean playing = false;
    private final List<Banner> banners = new ArrayList<>();

    private BannerPagerAdapter adapter;
    private ScrollViewPager pager;
    private TabLayout tabLayout;
    private OnBannerClickListener clickListener;
    private long lastTouchTime;
    /**
     * Number of real banners, not counting the two wrap copies; when looping, real pages sit at
     * adapter indices 1 through bannerCount.
     */
    private int bannerCount;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Advances one page per interval. It stops rescheduling while touched or when looping is off,
     * and resumeRunnable or setBanners restarts it.
     */
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            if (touching) {
                return;
            }
            if (!loopEnabled) {
                return;
            }
            // Steps through indices 1..bannerCount+1 and wraps. With 3 banners: 1→2, 2→3, 3→4 (the
            // copy of the first banner), 4→4%4+1=1, and 0→0%4+1=1.
            currentPosition = currentPosition % (bannerCount + 1) + 1;
            // Landing on index 1 from a copy is an instant jump to identical content, so the
            // runnable posts itself with no delay to animate on to index 2 at once.
            if (currentPosition == 1) {
                pager.setCurrentItem(currentPosition, false);
                handler.post(this);
            } else {
                pager.setCurrentItem(currentPosition, true);
                handler.postDelayed(this, intervalMillis);
            }
        }
    };

    /**
     * Posted intervalMillis after each touch event; every new event removes the pending one first,
     * so only the instance from the last touch runs and restarts auto-advance.
     */
    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            long keepMs = 1000;
            // Time past the expected run moment: with the last touch at 10000 ms and a run at
            // 12050 ms, elapsed is 12050-10000-2000 = 50.
            long elapsed = System.currentTimeMillis() - lastTouchTime - intervalMillis;
            // Resumes only inside a one second window after the quiet period; a run outside it
            // leaves touching set.
            if (elapsed < keepMs && elapsed >= 0) {
                touching = false;
                handler.post(autoScrollRunnable);
            }
        }
    };

    public MarriageAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public MarriageAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarriageAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = View.inflate(context, BannerLayouts.marriageAutoBanner, this);
        pager = rootView.findViewById(BannerIds.bannerPager);
        adapter = new BannerPagerAdapter();
        pager.setAdapter(adapter);
        // A negative margin lets neighbouring pages overlap. Together with three offscreen pages
        // and the scaling transformer, the side banners show at 0.8667 size next to the current
        // one.
        pager.setPageMargin(DensityUtil.dpToPx(context, -9.8f));
        pager.setOffscreenPageLimit(3);
        pager.setPageTransformer(true, new ScalePageTransformer(0.8667f));
        pager.setScrollDuration(600);

        //滚动停止时跳转
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a drag starts or scrolling stops on a wrap copy, jump without animation to
                // the real page with the same banner: index bannerCount+1 goes to 1, and index 0
                // goes to bannerCount. Doing this on DRAGGING lets the user keep swiping past the
                // ends.
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPosition == bannerCount + 1) {
                        pager.setCurrentItem(1, false);
                    } else if (currentPosition == 0) {
                        pager.setCurrentItem(bannerCount, false);
                    }
                }
            }
        });

        //处理触摸
        pager.setOnTouchListener((v, event) -> onPagerTouch(v, event));

        tabLayout = rootView.findViewById(BannerIds.bannerIndicator);
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Returns false so the pager still gets the event and scrolls. Ignored while no handler
     * exists; otherwise each event restarts the intervalMillis countdown for resumeRunnable.
     */
    private boolean onPagerTouch(View v, MotionEvent event) {
        if (handler == null) {
            return false;
        }
        touching = true;
        handler.removeCallbacks(resumeRunnable);
        lastTouchTime = System.currentTimeMillis();
        handler.postDelayed(resumeRunnable, intervalMillis);
        return false;
    }

    /**
     * Gives each tab created by setupWithViewPager a radio-button indicator, except the two tabs
     * of the wrap copies, and keeps the checked state following the selected tab. It runs after
     * the adapter is set, since the tabs come from its pages. An early return on a missing tab
     * leaves the listener as it was.
     */
    private void initTabs(final TabLayout tabLayout, final PagerAdapter adapter) {
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final View view = View.inflate(context, BannerLayouts.bannerIndicatorItem, null);
            setTabChecked(view, false);
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            // The first and last tabs stand for the wrap copies, so they get no indicator view.
            if (i == 0 || i == count - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(view);
            }
            // Index 1 is the first real banner, matching the page setBanners opens on.
            if (i == 1) {
                tab.select();
                setTabChecked(view, true);
            }
        }
        // setBanners can run many times on the same TabLayout; removing the old listener keeps a
        // single one attached.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                View tabCustomView = tab.getCustomView();
                // Selecting a copy tab checks the indicator of the real banner it copies: the last
                // tab maps to tab 1 and the first tab to tab count-2. With 5 tabs, tab 0 maps to
                // tab 3.
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(1);
                    if (tabAt != null) {
                        tabCustomView = tabAt.getCustomView();
                    } else {
                        tabCustomView = null;
                    }
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(count - 2);
                    if (tabAt != null) {
                        tabCustomView = tabAt.getCustomView();
                    } else {
                        tabCustomView = null;
                    }
                }
                if (tabCustomView == null) {
                    return;
                }
                setTabChecked(tabCustomView, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Copy tabs have no custom view, so unselecting them changes nothing.
                final View customView = tab.getCustomView();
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

    /**
     * Finds the indicator's RadioButton in an inflated item view and gives it the selector
     * drawable; setTabChecked builds a new holder on each call.
     */
    static class RadioHolder {
        private final RadioButton radioButton;

        RadioHolder(final View itemView) {
            radioButton = itemView.findViewById(BannerIds.indicatorRadio);
            radioButton.setButtonDrawable(MarriageDrawableIds.indicatorSelector);
        }
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
    }

    public void setOnClickBannerListener(final OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnBannerClickListener {

        void onBannerClick(String jumpUrl);
    }

    private void notifyItemClick(String jumpUrl) {
        if (clickListener != null) {
            clickListener.onBannerClick(jumpUrl);
        }
    }

    private void notifyHeadClick(String jumpUrl) {
        if (clickListener != null) {
            clickListener.onBannerClick(jumpUrl);
        }
    }

    private void notifyTailClick(String jumpUrl) {
        if (clickListener != null) {
            clickListener.onBannerClick(jumpUrl);
        }
    }


    /**
     * Replaces the shown banners and rebuilds the pager pages and indicator tabs. The list must
     * not be null. An empty list only hides the layout and keeps the previous pages and state.
     */
    public void setBanners(final List<Banner> banners) {
        if (banners.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.banners.clear();
        this.banners.addAll(banners);
        tabLayout.removeAllTabs();

        //处理循环逻辑
        //如果只有一个元素不做处理
        List<View> views = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            BannerAdView bannerAdView = new BannerAdView(context, banners.get(i));
            bannerAdView.setClickListener(url -> notifyItemClick(url));
            views.add(bannerAdView.createView());
        }
        bannerCount = views.size();


        List<View> values = new ArrayList<>();
        // With one banner there is nothing to wrap: no copies, no indicator and no auto-advance,
        // and the pages are the views as built.
        if (bannerCount <= 1) {
            loopEnabled = false;
            tabLayout.setVisibility(GONE);
            //不做处理
            values.addAll(views);
        } else {
            loopEnabled = true;
            tabLayout.setVisibility(VISIBLE);
            // The copies are separate BannerAdView instances built from the same data. With
            // banners A, B, C the pages become C, A, B, C, A.
            BannerAdView bannerAdViewHead = new BannerAdView(context, banners.get(0));
            bannerAdViewHead.setClickListener(url -> notifyHeadClick(url));
            BannerAdView bannerAdViewTail = new BannerAdView(context, banners.get(banners.size() - 1));
            bannerAdViewTail.setClickListener(url -> notifyTailClick(url));
            //头部添加最末尾元素
            values.add(bannerAdViewTail.createView());
            //中间部分
            values.addAll(views);

            //尾部最后添加第一个元素
            values.add(bannerAdViewHead.createView());
        }

        // A fresh adapter is set before its items, and setCurrentItem then places the pager on the
        // first real page.
        adapter = null;
        adapter = new BannerPagerAdapter();
        pager.setAdapter(adapter);
        adapter.setItems(values);
        // The first real page is index 1 with the wrap copies, or index 0 without them.
        currentPosition = loopEnabled ? 1 : 0;
        pager.setCurrentItem(currentPosition);

        // The tabs follow the pager's new adapter, so indicators are attached only after
        // setAdapter and setItems.
        initTabs(tabLayout, adapter);
        TabLayoutUtils.setTabGaps(context, tabLayout, 8);
        // If auto-play is already running, restart its countdown from a full interval on the new
        // pages; removing first keeps a single pending runnable. A run that stopped because of
        // touching or a non-looping list is revived here.
        if (playing && loopEnabled && handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
            handler.postDelayed(autoScrollRunnable, intervalMillis);
        }
    }

    /**
     * Repeated calls while playing do nothing. The no-argument Handler binds to the calling
     * thread's Looper, so this must be called on a thread that has one, such as the main thread.
     */
    public void startAutoPlay() {
        if (playing) {
            return;
        }
        playing = true;
        handler = new Handler();
        handler.postDelayed(autoScrollRunnable, intervalMillis);
    }

    /**
     * Removes every pending runnable, including resumeRunnable, and drops the handler. After that,
     * touches are ignored and a later startAutoPlay creates a new handler.
     */
    public void stopAutoPlay() {
        if (!playing) {
            return;
        }
        playing = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * Applies the checked state through a fresh RadioHolder, which also reapplies the selector
     * drawable.
     */
    private void setTabChecked(View view, boolean checked) {
        RadioHolder radioHolder = new RadioHolder(view);
        radioHolder.radioButton.setChecked(checked);
    }

}

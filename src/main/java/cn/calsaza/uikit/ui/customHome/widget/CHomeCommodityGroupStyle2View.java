/*
 * Renders one configurable home-screen card for a commodity group, with a header (title text or
 * image, an optional "more" link and flipping captions), a background and the commodity list,
 * shown either as auto-sliding pages or as a horizontal list. bindCard must run first: it stores
 * the card and style responses, fixes interactionStyle, bgStyle and singleLineCount, and builds
 * either the pager adapter or the list adapter. bindItems and bindSubtitles then fill those views
 * from that state. In paged mode the pager holds a copy of the last page at position 0 and a copy
 * of the first page at the end, so the first real page is position 1. autoSlideRunnable,
 * resumeRunnable, the page-change listener and the tab-dot listener all share currentPage,
 * pageCount and userTouching to keep that loop seamless.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle2Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3TabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeCommodityGroupStyle2Adapter;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.ViewIds;

import app.customhome.card.CommodityGroupStyle2Presenter;
import app.customhome.card.CaptionView;

import app.common.LinkHandler;

import app.keyboard.TabLayoutUtils;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

import transform.CenterCropTransform;

/**
 * A BaseBindingView whose content can only be filled after bindCard has run. Clicks are forwarded
 * to the activity set through setPossessActivity and are ignored while none is set.
 */
public class CHomeCommodityGroupStyle2View extends BaseBindingView<ViewCustomHomeCommodityGroupStyle2Binding> {
    /**
     * Time in milliseconds between caption flips, applied to the ViewFlipper in initView.
     */
    private final int flipIntervalMs = 2000;
    /**
     * Used twice: as the pause between automatic page advances, and as the quiet time after the
     * last touch before auto-slide resumes.
     */
    private final int autoSlideDelayMs = 4000;
    private final String selectedColor = "#FFFF5719";
    private final String normalColor = "#FFCCCCCC";

    private CustomHomeCommodityGroupCardResp cardResp;
    private CustomHomeCommodityStyle2Resp styleResp;
    private CHomeCommodityGroupStyle2Adapter commodityAdapter;
    private ViewHandler handler;
    private FuncPagerAdapter funcPagerAdapter;
    private BaseActivity ownerActivity;
    private TabLayout.OnTabSelectedListener tabDotListener;

    private int interactionStyle; //1：分页 2：横向列表
    private int bgStyle;
    private int singleLineCount;
    /**
     * Pager adapter position, not a page index. Position 0 is the copy of the last page, so 1 is
     * the first real page and pageCount + 1 is the copy of the first page.
     */
    private int currentPage = 1;
    /**
     * Number of real pages, excluding the two edge copies. It is set by buildPages.
     */
    private int pageCount = 0;
    /**
     * Wall-clock time of the latest touch on the pager, read by resumeRunnable to tell whether the
     * user has been idle long enough.
     */
    private long lastTouchTime;
    /**
     * Stops startAutoSlide from starting a second loop. stopAutoSlide clears it.
     */
    private boolean autoSlideRunning = false;
    private boolean hasMultiplePages = false;
    /**
     * Set on every pager touch event and cleared only by resumeRunnable. While it is set,
     * autoSlideRunnable returns without reposting itself, so the loop stops until resume.
     */
    private boolean userTouching = false;

    /**
     * Advances the pager one page and reschedules itself. It stops silently when the handler was
     * dropped by stopAutoSlide, while the user is touching, or when there is a single page.
     */
    private final Runnable autoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            if (userTouching) {
                return;
            }
            if (!hasMultiplePages) {
                return;
            }
            // Cycles positions 1..pageCount+1 and wraps to 1. With pageCount 3: 1→2, 2→3, 3→4 (the
            // first-page copy), then 4 → 4 % 4 + 1 = 1.
            currentPage = currentPage % (pageCount + 1) + 1;
            // Reaching 1 here means the pager was still on an edge copy. It jumps back without
            // animation and runs again at once, so the next step animates 1→2 after the usual
            // delay.
            if (currentPage == 1) {
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(currentPage, false);
                }
                handler.post(this);
            } else {
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(currentPage, true);
                }
                handler.postDelayed(this, autoSlideDelayMs);
            }
        }
    };

    /**
     * Restarts auto-slide once the user has stopped touching. It is posted autoSlideDelayMs after
     * each touch, and each new touch cancels the pending post.
     */
    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            // How long past the full delay the last touch is. A touch at t=0 and a run at t=4000
            // give delta 0, so sliding resumes.
            long delta = System.currentTimeMillis() - lastTouchTime - autoSlideDelayMs;
            // Runs that land before the delay has passed, or a second or more after it, leave
            // userTouching set and do not restart the loop.
            if (delta < 1000 && delta >= 0) {
                userTouching = false;
                handler.post(autoSlideRunnable);
            }
        }
    };

    private static void onSubtitleClick(View view) {
    }

    /**
     * The cardIndex and itemIndex from the list adapter are not used. In DIY-home preview mode a
     * hint is shown instead of opening the link.
     */
    private void onItemClick(int cardIndex, int itemIndex, String link) {
        if (ownerActivity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                ownerActivity.showPreviewHint();
                return;
            }
            ownerActivity.openLoadPage(link);
        }
    }

    /**
     * Rebuilds the paged view for one list. The tab dots appear only when the items need more than
     * one page; for example, 4 items with 3 per page give two pages and dots.
     */
    private void setupPagedList(@NonNull List<CustomHomeCommodityGroupItemResp> commodities) {
        if (getBinding() != null) {
            getBinding().tabLayout.removeAllTabs();
        }

        buildPages(commodities);

        // Equal to singleLineCount still fits one page, so no dots are shown.
        if (commodities.size() <= singleLineCount) {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(GONE);
            }
        } else {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(VISIBLE);
                setupTabDots(getBinding().tabLayout, funcPagerAdapter);
                TabLayoutUtils.setTabGaps(context, getBinding().tabLayout, 4);
            }
        }
    }

    /**
     * Splits the items into pages of singleLineCount each and builds one view per page through
     * CommodityGroupStyle2Presenter. Then it wraps the real pages with edge copies for looping and
     * hands them to the pager adapter. It expects bindCard to have set a positive singleLineCount
     * and created funcPagerAdapter.
     */
    private void buildPages(@NonNull List<CustomHomeCommodityGroupItemResp> commodities) {
        List<View> pages = new ArrayList<>();
        List<View> pageBuilder = new ArrayList<>();
        List<CustomHomeCommodityGroupItemResp> firstSublist = new ArrayList<>();
        List<CustomHomeCommodityGroupItemResp> lastSublist = new ArrayList<>();

        int itemSize = commodities.size();
        // Float division rounds a partial page up. For example, 7 items with 3 per page gives
        // ceil(2.33) = 3 pages.
        int pageSize = (int) Math.ceil((float) itemSize / singleLineCount);

        for (int i = 0; i < pageSize; i++) {
            // Both values are counted from the items not yet placed. At i=2 with 7 items and 3 per
            // page, 1 item remains, giving fullPageItemSize 0 and itemRemainderSize 1.
            int fullPageItemSize = (itemSize - singleLineCount * i) / singleLineCount;
            int itemRemainderSize = (itemSize - singleLineCount * i) % singleLineCount;
            // Only the final, partial page takes this branch. Every earlier page takes exactly
            // singleLineCount items in the else branch, and any remainder is carried to the next
            // iteration.
            if (fullPageItemSize == 0) {
                List<CustomHomeCommodityGroupItemResp> sublist =
                        commodities.subList(singleLineCount * i, singleLineCount * i + itemRemainderSize);
                CommodityGroupStyle2Presenter store = new CommodityGroupStyle2Presenter(context, i, cardResp, sublist);
                store.setActivity(ownerActivity);
                pageBuilder.add(store.createView());
                // The first and last pages' item ranges are kept so identical copies can be built
                // for the loop edges. With one page, i is 0, so lastSublist stays empty.
                if (i == 0) {
                    firstSublist = commodities.subList(singleLineCount * i,
                            singleLineCount * i + itemRemainderSize);
                } else if (i == pageSize - 1) {
                    lastSublist = commodities.subList(singleLineCount * i,
                            singleLineCount * i + itemRemainderSize);
                }
            } else {
                List<CustomHomeCommodityGroupItemResp> sublist =
                        commodities.subList(singleLineCount * i, singleLineCount * i + singleLineCount);
                CommodityGroupStyle2Presenter store = new CommodityGroupStyle2Presenter(context, i, cardResp, sublist);
                store.setActivity(ownerActivity);
                pageBuilder.add(store.createView());

                if (i == 0) {
                    firstSublist = commodities.subList(singleLineCount * i,
                            singleLineCount * i + singleLineCount);
                } else if (i == pageSize - 1) {
                    lastSublist = commodities.subList(singleLineCount * i,
                            singleLineCount * i + singleLineCount);
                }
            }
        }

        // Trace for 7 items, 3 per page: pageCount 3, and the adapter gets [copy of items 6..6,
        // items 0..2, 3..5, 6..6, copy of items 0..2], which is 5 positions.
        pageCount = pageBuilder.size();
        hasMultiplePages = pageCount > 1;

        // Separate presenters build fresh views for the copies, because a View can only sit in one
        // place in the pager.
        CommodityGroupStyle2Presenter firstPagePresenter = new CommodityGroupStyle2Presenter(context, 0, cardResp, firstSublist);
        View firstPage = firstPagePresenter.createView();
        CommodityGroupStyle2Presenter lastPagePresenter = new CommodityGroupStyle2Presenter(context, pageCount - 1, cardResp, lastSublist);
        View lastPage = lastPagePresenter.createView();

        // With a single page, no copies are added and the adapter holds just that page.
        if (hasMultiplePages) {
            pages.add(lastPage);
        }
        pages.addAll(pageBuilder);
        if (hasMultiplePages) {
            pages.add(firstPage);
        }

        funcPagerAdapter.setPages(pages);
        if (getBinding() != null) {
            // Moves to position 1, the first real page behind the leading copy, while currentPage
            // still holds its initial value.
            getBinding().viewPager.setCurrentItem(currentPage);
        }

        if (hasMultiplePages) {
            startAutoSlide();
        }
    }

    /**
     * Stops flipping and drops every caption, so a rebind never shows old captions or keeps
     * flipping an empty flipper.
     */
    private void resetFlipper(ViewFlipper container) {
        if (container == null) return;

        container.stopFlipping();
        container.removeAllViews();
        container.removeAllViewsInLayout();
    }

    /**
     * Gives each real page a dot tab and leaves the two edge-copy tabs without a custom view. When
     * an edge copy is selected, the listener lights the real page it mirrors. Expects the tab
     * layout to already hold one tab per adapter position, as setupWithViewPager provides.
     */
    private void setupTabDots(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        // Equals pageCount + 2, because setupTabDots is only reached when there are several pages
        // and so edge copies exist.
        final int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ViewCustomHomeCommodityGroupStyle3TabBinding dotBinding =
                    ViewCustomHomeCommodityGroupStyle3TabBinding.inflate(LayoutInflater.from(context), null, false);
            CHomeCommodityGroupStyle3View.ColorDot indicator =
                    new CHomeCommodityGroupStyle3View.ColorDot(context, dotBinding.getRoot());
            // Every dot starts dim. Only position 1, the first real page, is lit below.
            indicator.setSelectedState(normalColor, selectedColor, false);

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            // 首尾两个tab不设置自定义视图
            if (i == 0 || i == count - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(dotBinding.getRoot());
            }
            // Matches the pager, which buildPages put on position 1.
            if (i == 1) {
                tab.select();
                indicator.setSelectedState(normalColor, selectedColor, true);
            }
        }

        // The previous listener is removed first, so a rebind does not leave two listeners drawing
        // dots for the same tab layout.
        if (tabDotListener != null) {
            tabLayout.removeOnTabSelectedListener(tabDotListener);
        }
        // A dot is lit or dimmed by wrapping the tab's custom view in a new IndicatorDot each
        // time, so no dot state is kept apart from the drawable.
        tabDotListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // The trailing copy shows the first page, so the dot of tab 1 is lit. The leading
                // copy at position 0 lights tab count - 2, the last real page.
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    TabLayout.Tab targetTab = tabLayout.getTabAt(1);
                    customView = targetTab != null ? targetTab.getCustomView() : null;
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab targetTab = tabLayout.getTabAt(count - 2);
                    customView = targetTab != null ? targetTab.getCustomView() : null;
                }
                if (customView != null) {
                    IndicatorDot indicatorDot = new IndicatorDot(context, customView);
                    indicatorDot.setSelected(normalColor, selectedColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Edge-copy tabs have no custom view, so leaving them dims nothing.
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                IndicatorDot indicatorDot = new IndicatorDot(context, customView);
                indicatorDot.setSelected(normalColor, selectedColor, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabDotListener);
    }

    /**
     * Opens the style's "more" link through LinkHandler. Fast repeated taps, a missing activity
     * and preview mode (which shows a hint instead) all stop it first.
     */
    private void onMoreClick(View view) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().linearSecond)) {
            return;
        }

        if (ownerActivity == null) {
            return;
        }

        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            ownerActivity.showPreviewHint();
            return;
        }

        LinkHandler.handleHomeLink(ownerActivity, styleResp.getMoreLinkInfo(), styleResp.getMoreLink());
    }

    /**
     * Records each touch, marks the user as touching and moves the resume check to
     * autoSlideDelayMs after this touch. The handler exists only after startAutoSlide, so with
     * auto-slide off no resume is scheduled.
     */
    private boolean onPageTouch(View view, MotionEvent motionEvent) {
        userTouching = true;
        if (handler != null) {
            handler.removeCallbacks(resumeRunnable);
        }
        lastTouchTime = System.currentTimeMillis();
        if (handler != null) {
            handler.postDelayed(resumeRunnable, autoSlideDelayMs);
        }
        // False lets the ViewPager still receive the event and handle swipes.
        return false;
    }

    /**
     * Styles the dot ImageView found by ViewIds.inflateDot inside a tab's custom view.
     */
    static class IndicatorDot {
        private final Context context;
        private final ImageView indicator;

        IndicatorDot(@NonNull Context context, @NonNull View root) {
            this.context = context;
            this.indicator = root.findViewById(ViewIds.inflateDot);
        }

        /**
         * Either branch replaces the image with a 4dp by 4dp solid drawable in the given colour.
         * Color.parseColor throws IllegalArgumentException on an unparsable string.
         */
        public void setSelected(String normalColor, String selectedColor, boolean isSelected) {
            if (isSelected) {
                GradientDrawable selectedDrawable = DrawableUtils.createSolidDrawable(context, Color.parseColor(selectedColor), 0, 0, 2);
                selectedDrawable.setSize(DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 4));
                indicator.setImageDrawable(selectedDrawable);
            } else {
                GradientDrawable normalDrawable = DrawableUtils.createSolidDrawable(context, Color.parseColor(normalColor), 0, 0, 2);
                normalDrawable.setSize(DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 4));
                indicator.setImageDrawable(normalDrawable);
            }
        }
    }

    public CHomeCommodityGroupStyle2View(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout and attaches it to this view.
     */
    @Override
    protected ViewCustomHomeCommodityGroupStyle2Binding createBinding() {
        return ViewCustomHomeCommodityGroupStyle2Binding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Depends on bindCard having set interactionStyle, styleResp, cardResp and the adapter that
     * mode uses. An empty or null list hides the whole card. Any other interactionStyle value
     * leaves the list unfilled but still applies the background.
     */
    public void bindItems(List<CustomHomeCommodityGroupItemResp> commodities) {
        if (getBinding() == null) {
            return;
        }
        if (commodities == null || commodities.isEmpty()) {
            getBinding().frameThird.setVisibility(GONE);
            return;
        }

        if (interactionStyle == 1) {
            setupPagedList(commodities);
        } else if (interactionStyle == 2) {
            commodityAdapter.setItems(commodities);
        }

        // The background sizing needs frameThird's measured height, which is only known after
        // layout, so it is deferred to the next global layout pass.
        getBinding().frameFirst.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing runs once per bind, not on every later layout.
                getBinding().frameFirst.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int bgStyle = styleResp.getBgStyle();

                ViewGroup.LayoutParams imageThirdParams = getBinding().imageThird.getLayoutParams();
                // Background style 4 fills the whole card height. Any other style covers the top
                // 44%; for example, a 500px card gets a 220px-high image.
                imageThirdParams.height = bgStyle == 4 ? getBinding().frameThird.getHeight() : (int) (getBinding().frameThird.getHeight() * 0.44f);
                getBinding().imageThird.setLayoutParams(imageThirdParams);

                float radius = cardResp.getBorderRadius();

                // The image wins over the colour only when image mode is on and a URL is given.
                // Otherwise a solid colour, white when none is set, rounded to the card's border
                // radius, is used.
                if (styleResp.isBgImage() && !TextUtils.isEmpty(styleResp.getBgImage())) {
                    getBinding().imageThird.setVisibility(VISIBLE);
                    RequestOptions topRadiusOptions = new RequestOptions()
                            .transform(new CenterCropTransform(), new RoundedCornersTransformation(DensityUtil.dp2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL));
                    Glide.with(context).load(styleResp.getBgImage()).apply(topRadiusOptions).into(getBinding().imageThird);
                    getBinding().imageThird.setBackground(null);
                } else {
                    // Clearing the image in this branch and the background in the other keeps a
                    // rebind from showing both.
                    String color = TextUtils.isEmpty(styleResp.getBgColor()) ? "#ffffff" : styleResp.getBgColor();
                    getBinding().imageThird.setBackground(DrawableUtils.createColorDrawable(context, color, 0, "", radius));
                    getBinding().imageThird.setImageDrawable(null);
                }
            }
        });
    }

    /**
     * Fills the flipper with one CaptionView per string. A null or empty list hides and empties
     * it.
     */
    public void bindSubtitles(List<String> subtitleInfoList, String subtitleTextColor) {
        if (getBinding() == null) {
            return;
        }
        if (subtitleInfoList == null || subtitleInfoList.isEmpty()) {
            getBinding().viewFlipper.setVisibility(GONE);
            resetFlipper(getBinding().viewFlipper);
            return;
        }

        getBinding().viewFlipper.setVisibility(VISIBLE);
        getBinding().viewFlipper.setOnClickListener(view -> onSubtitleClick(view));
        resetFlipper(getBinding().viewFlipper);

        for (int i = 0; i < subtitleInfoList.size(); i++) {
            CaptionView store = new CaptionView(context, subtitleInfoList.get(i), subtitleTextColor);
            getBinding().viewFlipper.addView(store.createView());
        }
        // A single caption has nothing to flip to, so flipping is stopped right after it starts.
        getBinding().viewFlipper.startFlipping();
        if (getBinding().viewFlipper.getChildCount() <= 1) {
            getBinding().viewFlipper.stopFlipping();
        }
    }

    /**
     * Stores the card and its style 2 settings, which bindItems and buildPages read later. It then
     * lays out margins, header, mask and the list container for the chosen interaction style. A
     * null card or missing style hides the card, and the stored state is left as it was.
     */
    public void bindCard(CustomHomeCommodityGroupCardResp cardResp) {
        if (getBinding() == null) {
            return;
        }
        if (cardResp == null || cardResp.getCommodityStyle2() == null) {
            getBinding().frameThird.setVisibility(GONE);
            return;
        }
        getBinding().frameThird.setVisibility(VISIBLE);

        // These fields are the shared state that bindItems, buildPages and startAutoSlide depend
        // on. They must be set before those run.
        this.cardResp = cardResp;
        this.styleResp = cardResp.getCommodityStyle2();
        this.interactionStyle = styleResp.getInteractionStyle();
        this.bgStyle = styleResp.getBgStyle();
        this.singleLineCount = styleResp.getSingleLineCountValue();

        ViewGroup.MarginLayoutParams frameThirdParams =
                (ViewGroup.MarginLayoutParams) getBinding().frameThird.getLayoutParams();
        frameThirdParams.topMargin = DensityUtil.dp2px(context, cardResp.getMarginTop());
        frameThirdParams.leftMargin = DensityUtil.dp2px(context, cardResp.getHorizontalMargin());
        frameThirdParams.rightMargin = DensityUtil.dp2px(context, cardResp.getHorizontalMargin());
        getBinding().frameThird.setLayoutParams(frameThirdParams);

        // The "more" row gets its text, an optional colour and an arrow tinted with the arrow
        // colour. The arrow's background uses the same colour at 15% alpha.
        if (styleResp.isShowMore()) {
            getBinding().linearSecond.setVisibility(VISIBLE);
            getBinding().linearSecond.setOnClickListener(this::onMoreClick);
            getBinding().subtitleText.setText(styleResp.getMoreText());
            if (!TextUtils.isEmpty(styleResp.getMoreTextColor())) {
                getBinding().subtitleText.setTextColor(Color.parseColor(styleResp.getMoreTextColor()));
            }

            if (styleResp.isShowMoreArrow()) {
                getBinding().imageFirst.setVisibility(VISIBLE);
                DrawableUtils.setImageTintHex(getBinding().imageFirst, styleResp.getMoreArrowColor());
                getBinding().imageFirst.setBackground(DrawableUtils.createSolidDrawable(context,
                        DrawableUtils.colorWithAlpha(0.15f, styleResp.getMoreArrowColor()),
                        0, 0, 9.5f));
            } else {
                getBinding().imageFirst.setVisibility(GONE);
            }
        } else {
            getBinding().linearSecond.setVisibility(GONE);
        }

        // Title image mode hides the text. Text mode falls back to a default label when no title
        // text is set.
        if (styleResp.isTitleImage()) {
            getBinding().titleText.setVisibility(GONE);
            getBinding().imageSecond.setVisibility(VISIBLE);
            GlideImageLoader.loadUrl(context, styleResp.getTitleImage(), 0,
                    RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().imageSecond);
        } else {
            getBinding().titleText.setVisibility(VISIBLE);
            getBinding().imageSecond.setVisibility(GONE);
            getBinding().titleText.setText(TextUtils.isEmpty(styleResp.getTitleText()) ? "标题" : styleResp.getTitleText());
            String titleTextColor = styleResp.getTitleTextColor();
            if (!TextUtils.isEmpty(titleTextColor)) {
                getBinding().titleText.setTextColor(Color.parseColor(titleTextColor));
            }
        }

        bindSubtitles(styleResp.getSubtitleInfoList(), styleResp.getSubtitleTextColor());

        float radius = cardResp.getBorderRadius();
        // Background styles 1 to 3 get a mask gradient, offset down by the border radius in dp and
        // in the mask colour, white by default. Other styles hide it.
        if (bgStyle == 1 || bgStyle == 2 || bgStyle == 3) {
            getBinding().gradientView.setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams gradientViewParams =
                    (ViewGroup.MarginLayoutParams) getBinding().gradientView.getLayoutParams();
            gradientViewParams.topMargin = DensityUtil.dp2px(context, radius);
            getBinding().gradientView.setLayoutParams(gradientViewParams);

            String maskColor = TextUtils.isEmpty(styleResp.getBgMaskColor()) ? "#ffffff" : styleResp.getBgMaskColor();
            getBinding().gradientView.setGradient(0, Color.parseColor(maskColor),
                    0.4f, 0, 0, 0,
                    DensityUtil.dp2px(context, radius), DensityUtil.dp2px(context, radius));
        } else {
            getBinding().gradientView.setVisibility(GONE);
        }

        ViewGroup.MarginLayoutParams frameFirstParams =
                (ViewGroup.MarginLayoutParams) getBinding().frameFirst.getLayoutParams();

        // Paged mode: a fresh FuncPagerAdapter is built each bind, the tab layout follows the
        // pager, and page changes keep currentPage in step for the looping logic.
        if (interactionStyle == 1) {
            getBinding().recyclerView.setVisibility(GONE);
            getBinding().linearFirst.setVisibility(VISIBLE);

            funcPagerAdapter = new FuncPagerAdapter();
            getBinding().viewPager.setAdapter(funcPagerAdapter);
            getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
            // Keeps three pages on each side alive, so neighbouring real pages and edge copies are
            // ready when the pager jumps between them.
            getBinding().viewPager.setOffscreenPageLimit(3);
            getBinding().viewPager.setScrollDuration(600);

            getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // When the pager settles on, or starts dragging from, an edge copy, it jumps
                    // to the real page with the same content without animation. For example, with
                    // pageCount 3, position 4 maps to 1 and position 0 maps to 3.
                    if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                        if (currentPage == pageCount + 1) {
                            if (getBinding() != null) {
                                getBinding().viewPager.setCurrentItem(1, false);
                            }
                        } else if (currentPage == 0) {
                            if (getBinding() != null) {
                                getBinding().viewPager.setCurrentItem(pageCount, false);
                            }
                        }
                    }
                }
            });

            // Every touch pauses auto-slide through onPageTouch.
            getBinding().viewPager.setOnTouchListener((view, motionEvent) -> onPageTouch(view, motionEvent));

            ViewGroup.MarginLayoutParams linearFirstParams =
                    (ViewGroup.MarginLayoutParams) getBinding().linearFirst.getLayoutParams();
            ViewGroup.MarginLayoutParams tabLayoutParams =
                    (ViewGroup.MarginLayoutParams) getBinding().tabLayout.getLayoutParams();
            // Styles 1, 4 and any unknown value share one layout: a transparent frame pulled up by
            // 10dp.
            if (bgStyle == 1) {
                frameFirstParams.leftMargin = 0;
                frameFirstParams.rightMargin = 0;
                frameFirstParams.topMargin = DensityUtil.dp2px(context, -10);
                frameFirstParams.bottomMargin = 0;
                getBinding().frameFirst.setLayoutParams(frameFirstParams);

                getBinding().frameFirst.setBackgroundColor(Color.TRANSPARENT);
            } else if (bgStyle == 2) {
                frameFirstParams.leftMargin = DensityUtil.dp2px(context, 5);
                frameFirstParams.rightMargin = DensityUtil.dp2px(context, 5);
                frameFirstParams.topMargin = 0;
                frameFirstParams.bottomMargin = DensityUtil.dp2px(context, 5);
                getBinding().frameFirst.setLayoutParams(frameFirstParams);

                float innerRadius = radius > 2 ? radius - 2 : radius;
                getBinding().frameFirst.setBackground(DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, innerRadius));
            } else if (bgStyle == 3) {
                frameFirstParams.leftMargin = 0;
                frameFirstParams.rightMargin = 0;
                frameFirstParams.topMargin = 0;
                frameFirstParams.bottomMargin = 0;
                getBinding().frameFirst.setLayoutParams(frameFirstParams);

                getBinding().frameFirst.setBackground(DrawableUtils.createRoundedDrawable(context,
                        Color.WHITE, 0, 0,
                        radius, radius, radius, radius));
            } else if (bgStyle == 4) {
                frameFirstParams.leftMargin = 0;
                frameFirstParams.rightMargin = 0;
                frameFirstParams.topMargin = DensityUtil.dp2px(context, -10);
                frameFirstParams.bottomMargin = 0;
                getBinding().frameFirst.setLayoutParams(frameFirstParams);

                getBinding().frameFirst.setBackgroundColor(Color.TRANSPARENT);
            } else {
                frameFirstParams.leftMargin = 0;
                frameFirstParams.rightMargin = 0;
                frameFirstParams.topMargin = DensityUtil.dp2px(context, -10);
                frameFirstParams.bottomMargin = 0;
                getBinding().frameFirst.setLayoutParams(frameFirstParams);

                getBinding().frameFirst.setBackgroundColor(Color.TRANSPARENT);
            }
            // These two params are read and set back unchanged, which only requests a new layout
            // pass.
            getBinding().linearFirst.setLayoutParams(linearFirstParams);
            getBinding().tabLayout.setLayoutParams(tabLayoutParams);
        } else if (interactionStyle == 2) {
            getBinding().recyclerView.setVisibility(VISIBLE);
            getBinding().linearFirst.setVisibility(GONE);
            getBinding().frameFirst.setBackgroundColor(Color.TRANSPARENT);
            frameFirstParams.leftMargin = 0;
            frameFirstParams.rightMargin = 0;
            frameFirstParams.topMargin = DensityUtil.dp2px(context, -10);
            frameFirstParams.bottomMargin = 0;
            getBinding().frameFirst.setLayoutParams(frameFirstParams);

            getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            commodityAdapter = new CHomeCommodityGroupStyle2Adapter(context, cardResp, cardResp.getCommodityStyle2());
            getBinding().recyclerView.setAdapter(commodityAdapter);
            commodityAdapter.setItemClickListener((ci, ii, link) -> onItemClick(ci, ii, link));
        }
    }

    /**
     * Only restarts the flipper when it holds more than one caption. Otherwise it makes sure
     * flipping is stopped.
     */
    public void startSubtitleFlipping() {
        if (getBinding() != null) {
            if (getBinding().viewFlipper.getChildCount() > 1) {
                getBinding().viewFlipper.startFlipping();
            } else {
                stopSubtitleFlipping();
            }
        }
    }

    /**
     * Starts the page loop at most once. It needs several pages and auto-slide enabled in the
     * style. The handler is created lazily on the main looper, and the first advance waits a full
     * autoSlideDelayMs.
     */
    public void startAutoSlide() {
        boolean isAutoSlide = styleResp != null && styleResp.isAutoPageSlide();
        if (autoSlideRunning || !hasMultiplePages || !isAutoSlide) {
            return;
        }
        autoSlideRunning = true;
        if (handler == null) {
            handler = new ViewHandler(Looper.getMainLooper(), this);
        }
        handler.postDelayed(autoSlideRunnable, autoSlideDelayMs);
    }

    public void stopSubtitleFlipping() {
        if (getBinding() != null) {
            getBinding().viewFlipper.stopFlipping();
        }
    }

    /**
     * Drops every pending advance and resume callback along with the handler, so onPageTouch
     * schedules nothing until startAutoSlide creates a new one.
     */
    public void stopAutoSlide() {
        if (!autoSlideRunning) {
            return;
        }
        autoSlideRunning = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Auto-start is turned off so captions flip only when bindSubtitles or startSubtitleFlipping
     * starts them.
     */
    @Override
    public void initView() {
        super.initView();

        getBinding().viewFlipper.setAutoStart(false);
        getBinding().viewFlipper.setFlipInterval(flipIntervalMs);
    }

    /**
     * Required for item and "more" clicks to do anything, since both return early while no
     * activity is set.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.ownerActivity = possessActivity;
    }

    /**
     * Main-looper handler that carries the auto-slide and resume Runnables.
     */
    static class ViewHandler extends WeakHandler<CHomeCommodityGroupStyle2View> {
        public ViewHandler(Looper looper, CHomeCommodityGroupStyle2View activity) {
            super(looper, activity);
        }

        /**
         * Only posted Runnables go through this handler, so there are no messages to handle.
         */
        @Override
        protected void handleMessage(CHomeCommodityGroupStyle2View activity, Message message) {
        }
    }
}

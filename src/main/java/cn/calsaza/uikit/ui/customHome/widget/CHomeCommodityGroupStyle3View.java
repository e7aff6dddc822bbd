/*
 * Shows a commodity group card: a header with a title text or image, a rotating subtitle
 * ViewFlipper and an optional "more" link, above a ViewPager whose pages each hold singleLineCount
 * items built by CommodityGroupStyle3Presenter. setCardData must run before setItems, because
 * setItems reads the singleLineCount, cardResp and styleResp that setCardData stores. When items
 * span more than one page, buildPages wraps the real pages with a copy of the last page at index 0
 * and a copy of the first page at the end. The pager listener and autoScrollTask jump off those
 * copies without animation, so the carousel loops. An AutoScrollHandler on the main looper
 * advances the pager every autoScrollDelay, a touch pauses it, and resumeTask restarts it later,
 * while one tab per adapter page shows dots that follow the selected page.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.customhome.card.CaptionView;
import app.customhome.card.CommodityGroupStyle3Presenter;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3TabBinding;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import handler.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.common.LinkHandler;

import app.resource.ViewIds;

import app.keyboard.TabLayoutUtils;

import transform.CenterCropTransform;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * Binding-backed view whose binding is inflated into itself by createBinding; getBinding() is
 * checked for null before most uses.
 */
public class CHomeCommodityGroupStyle3View extends BaseBindingView<ViewCustomHomeCommodityGroupStyle3Binding> {

    /**
     * Stored by setCardData and read later by the presenters in buildPages and by the layout
     * callback in setItems for the border radius.
     */
    private CustomHomeCommodityGroupCardResp cardResp;
    /**
     * Style part of cardResp; once setCardData accepts a card it is non-null and supplies the
     * background, title, subtitle and "more" settings.
     */
    private CustomHomeCommodityStyle2Resp styleResp;
    /**
     * Copied from styleResp: values 1 to 3 show the gradient mask, 3 also makes the commodity
     * container flush, and in setItems 4 makes the background image full height.
     */
    private int bgStyle;
    /**
     * Items per page; buildPages divides by it, so it must be positive, which it can only become
     * through setCardData.
     */
    private int singleLineCount;
    /**
     * Passed to the real-page presenters and used by onMoreClick; until it is set, clicks on
     * "more" do nothing.
     */
    private BaseActivity possessActivity;

    /**
     * Created once by setupPager, and null until then; setupPager also uses it as its own done
     * flag.
     */
    private FuncPagerAdapter adapter;
    /**
     * Kept so setupTabs can remove the previous listener before adding a new one; setItems may run
     * many times, and each run would otherwise add another listener to the TabLayout.
     */
    private TabLayout.OnTabSelectedListener tabDotListener;

    private static void onSubtitleClicked(View ignored) {}

    public CHomeCommodityGroupStyle3View(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityGroupStyle3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityGroupStyle3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomeCommodityGroupStyle3Binding createBinding() {
        return ViewCustomHomeCommodityGroupStyle3Binding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );
    }

    @Override
    public void initData() {}

    @Override
    public void onHidden() {
        super.onHidden();
        // Wiring here as well as in setItems readies the pager even if the card is hidden before
        // any items arrive; a second call returns at once.
        setupPager();
    }

    private void setupPager() {
        if (adapter != null) return;
        // Flipper and pager wiring happens on the first onHidden or setItems call rather than in
        // initData. The adapter used by setItems and buildPages is created here once.
        getBinding().subtitleFlipper.setAutoStart(false);
        getBinding().subtitleFlipper.setFlipInterval(flipInterval);

        adapter = new FuncPagerAdapter();
        getBinding().viewPager.setAdapter(adapter);
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
        // Keeps up to three pages on each side of the current one attached to the pager.
        getBinding().viewPager.setOffscreenPageLimit(3);
        // Sets the duration of animated page moves, such as the smooth steps made by
        // autoScrollTask.
        getBinding().viewPager.setScrollDuration(600);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with the pager, so autoScrollTask continues from
                // wherever a swipe left it and the scroll-state check below sees the real
                // position.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 状态0=停止，1=拖动中，2=自动滚动中
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // 当滑动到末尾（追加了头部）时，瞬间跳回第二页（即真实的第一页）
                    if (currentPage == pageCount + 1) {
                        if (getBinding() != null) {
                            getBinding().viewPager.setCurrentItem(1, false);
                        }
                    }
                    // 当滑动到第一页（追加了尾部）时，瞬间跳到倒数第二页（即真实的最后一页）
                    else if (currentPage == 0) {
                        if (getBinding() != null) {
                            getBinding().viewPager.setCurrentItem(pageCount, false);
                        }
                    }

                }
            }
        });

        // The lambda returns onPageTouch's false, so the pager still gets every event and swiping
        // works while auto-scroll is paused.
        getBinding().viewPager.setOnTouchListener((v, event) -> onPageTouch(v, event));
    }

    /**
     * Must be set before setItems for the real pages built in buildPages to receive it; the header
     * and footer copy presenters are not given it.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /**
     * Used by setupPager as the ViewFlipper's interval between captions.
     */
    private final int flipInterval = 2000; // 跑马灯切换东西文字的时间间隔
    /**
     * Delay between auto-scroll steps, and also the quiet time after the last touch before
     * resumeTask may restart scrolling.
     */
    private final int autoScrollDelay = 4000; // 主页自动切换下一页的时间间隔
    /**
     * Dot colours in #AARRGGBB form for the selected and other tabs, parsed by ColorDot with
     * Color.parseColor.
     */
    private final String accentColor = "#FFFF5719";
    private final String inactiveColor = "#FFCCCCCC";

    // 自动滚动变量
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // 检查 Handler 和用户状态
            if (handler != null && !userTouching && hasMultiplePages) {
                currentPage = (currentPage % (pageCount + 1)) + 1;
                // Landing on index 1 always comes from the copy at pageCount+1, so the move is
                // instant and the wrap goes unseen. Index 1 shows the same items the copy just
                // showed for a full delay, so re-posting at once moves on to page 2 without a
                // second wait.
                if (currentPage == 1) {
                    if (getBinding() != null) {
                        getBinding().viewPager.setCurrentItem(currentPage, false);
                    }
                    handler.post(this);
                } else {
                    if (getBinding() != null) {
                        getBinding().viewPager.setCurrentItem(currentPage, true);
                    }
                    handler.postDelayed(this, autoScrollDelay);
                }
            }
        }
    };

    /**
     * Adapter index of the shown page. It starts at 1 because, once pages wrap, index 0 is the
     * last-page copy. buildPages does not reset it, so a rebuild opens at the old index.
     */
    private int currentPage = 1;
    /**
     * Number of real pages, not counting the two copies.
     */
    private int pageCount = 0;
    /**
     * Keeps startAutoScroll from posting a second loop; only stopAutoScroll clears it.
     */
    private boolean started = false;
    private boolean hasMultiplePages = false;
    /**
     * Created by startAutoScroll and set to null by stopAutoScroll; both tasks check for null, so
     * nothing runs or re-posts after a stop.
     */
    private AutoScrollHandler handler;
    /**
     * Set by every touch and cleared only by resumeTask; while it is true, autoScrollTask returns
     * without re-posting, which ends the loop.
     */
    private boolean userTouching = false;
    /**
     * Time of the latest touch, written by onPageTouch and read by resumeTask.
     */
    private long lastTouchTime;

    // 触摸结束后恢复自动滚动
    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            // handler 已释放时直接返回
            if (handler == null) return;

            long diff = System.currentTimeMillis() - lastTouchTime;
            if (diff - autoScrollDelay < 1000 && diff - autoScrollDelay >= 0) {
                userTouching = false;
                // Posted without delay, so the first step after a pause happens at once instead of
                // after another full delay.
                handler.post(autoScrollTask);
            }
        }
    };

    /**
     * Splits items into pages through buildPages, shows tabs only when items span more than one
     * page, then sizes the card and its background after the next layout pass. A null or empty
     * list only hides the card container and leaves the old pages in the adapter.
     */
    public void setItems(List<CustomHomeCommodityGroupItemResp> items) {
        if (getBinding() == null) return;

        if (items == null || items.isEmpty()) {
            getBinding().cardContainer.setVisibility(GONE);
            return;
        }
        getBinding().cardContainer.setVisibility(VISIBLE);
        setupPager();
        // 清除旧数据
        if (getBinding() != null) {
            // Drops the tabs of the previous item set before buildPages installs the new pages.
            getBinding().tabLayout.removeAllTabs();
        }
        // 重置数据
        buildPages(items);

        // Up to singleLineCount items fit on one page, which gets no copies and no auto-scroll, so
        // no tabs are needed: with singleLineCount 4, four items hide the tabs and five show them.
        if (items.size() <= singleLineCount) { // 隐藏tab
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(GONE);
            }
        } else { // 显示tab
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(VISIBLE);
                // setupTabs reads adapter.getCount(), so it must run after buildPages has set the
                // pages, copies included.
                setupTabs(getBinding().tabLayout, adapter);
                TabLayoutUtils.setTabGaps(context, getBinding().tabLayout, 4);
            }
        }
        // The card's height depends on the measured commodity container, so sizing waits for the
        // next layout, and the listener removes itself so it runs once per setItems call.
        getBinding().commodityContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getBinding() == null) return;
                getBinding().commodityContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 计算道具栏背景图
                int marginTop = ((ViewGroup.MarginLayoutParams) getBinding().commodityContainer.getLayoutParams()).topMargin;
                int marginBottom = ((ViewGroup.MarginLayoutParams) getBinding().commodityContainer.getLayoutParams()).bottomMargin;
                // Example: a container 300 px tall, plus 43 dp at density 2 (86 px), plus margins
                // of 0 and 10 px, gives a card 396 px tall.
                int targetHeight = getBinding().commodityContainer.getHeight() + DensityUtil.dpToPx(context, 43) + marginTop + marginBottom;
                ViewGroup.LayoutParams layoutParams = getBinding().cardContainer.getLayoutParams();
                layoutParams.height = targetHeight;
                getBinding().cardContainer.setLayoutParams(layoutParams);

                int bgStyle = styleResp.getBgStyle();
                ViewGroup.LayoutParams lp = getBinding().ivBackground.getLayoutParams();
                // 动态设置图片高度
                if (bgStyle == 4) {
                    lp.height = targetHeight;
                } else {
                    // Styles other than 4 cover only the top 44% of the card: 396 px gives 174 px.
                    lp.height = (int) (targetHeight * 0.44f);
                }
                getBinding().ivBackground.setLayoutParams(lp);

                float borderRadius = cardResp.getBorderRadius();
                if (styleResp.isBgImage() && !TextUtils.isEmpty(styleResp.getBgImage())) {
                    getBinding().ivBackground.setVisibility(VISIBLE);

                    // The corner radius is the card's borderRadius converted from dp, so the image
                    // corners match the card.
                    RequestOptions options = new RequestOptions()
                            .transform(
                                    new CenterCropTransform(), // 先执行缩放填充
                                    new RoundedCornersTransformation(
                                            DensityUtil.dpToPx(context, borderRadius),
                                            0,
                                            RoundedCornersTransformation.CornerType.ALL
                                    )
                            );
                    Glide.with(context).load(styleResp.getBgImage()).apply(options).into(getBinding().ivBackground);
                    // Clearing the background removes any colour drawable a previous call set in
                    // the other branch, and that branch in turn clears the image, so only one of
                    // the two is shown.
                    getBinding().ivBackground.setBackground(null);
                } else { // 设置背景色
                    // A missing colour falls back to white.
                    String bgColor = TextUtils.isEmpty(styleResp.getBgColor()) ? "#ffffff" : styleResp.getBgColor();
                    Drawable colorDrawable = DrawableUtils.createColorDrawable(context, bgColor, 0, "", borderRadius);
                    getBinding().ivBackground.setBackground(colorDrawable);
                    getBinding().ivBackground.setImageDrawable(null);

                }

            }
        });
    }

    /**
     * Splits originList into consecutive sublists of singleLineCount items, one presenter view per
     * page, with the last page holding the remainder. With 7 items and singleLineCount 3 there are
     * 3 pages: items 0–2, 3–5 and 6. fullRow is 0 only on the last, partial page, where notFull=1
     * picks item 6. firstPageItems and lastPageItems keep pages 1 and 3 for the wrap copies.
     */
    private void buildPages(@NonNull List<CustomHomeCommodityGroupItemResp> originList) {

        List<View> pageViews = new ArrayList<>();
        List<View> realViews = new ArrayList<>();
        List<CustomHomeCommodityGroupItemResp> firstPageItems = new ArrayList<>();
        List<CustomHomeCommodityGroupItemResp> lastPageItems = new ArrayList<>();

        int itemCount = originList.size();
        // Dividing as floats and rounding up counts a partial page: 8 items at 4 per page give 2
        // pages, 9 give 3.
        int pageCountTotal = (int) Math.ceil((float) itemCount / singleLineCount);

        for (int i = 0; i < pageCountTotal; i++) {
            int fullRow = (itemCount - singleLineCount * i) / singleLineCount;
            int notFull = (itemCount - singleLineCount * i) % singleLineCount;
            if (fullRow == 0) {
                CommodityGroupStyle3Presenter presenter = new CommodityGroupStyle3Presenter(context, cardResp, originList.subList(singleLineCount * i, singleLineCount * i + notFull));
                presenter.setActivity(possessActivity);
                realViews.add(presenter.createView());
                if (i == 0) {
                    firstPageItems = originList.subList(singleLineCount * i, singleLineCount * i + notFull);
                } else if (i+1 == pageCountTotal) {
                    lastPageItems = originList.subList(singleLineCount * i, singleLineCount * i + notFull);
                }
            } else {
                CommodityGroupStyle3Presenter presenter = new CommodityGroupStyle3Presenter(context, cardResp, originList.subList(singleLineCount * i, singleLineCount * (i + 1)));
                presenter.setActivity(possessActivity);
                realViews.add(presenter.createView());
                if (i == 0) {
                    firstPageItems = originList.subList(singleLineCount * i, singleLineCount * (i + 1));
                } else if (i+1 == pageCountTotal) {
                    lastPageItems = originList.subList(singleLineCount * i, singleLineCount * (i + 1));
                }
            }
        }

        pageCount = realViews.size();
        hasMultiplePages = pageCount > 1;
        // 头部追加，尾部追加
        CommodityGroupStyle3Presenter headerPre = new CommodityGroupStyle3Presenter(context, cardResp, lastPageItems);
        CommodityGroupStyle3Presenter footerPre = new CommodityGroupStyle3Presenter(context, cardResp, firstPageItems);
        View headerView = headerPre.createView();
        View footerView = footerPre.createView();

        if (hasMultiplePages) {
            pageViews.add(headerView);
        }
        pageViews.addAll(realViews);
        if (hasMultiplePages) {
            pageViews.add(footerView);
        }

        adapter.setPages(pageViews);
        if (getBinding() != null) {
            // On the first build currentPage is 1, the first real page after the header copy.
            getBinding().viewPager.setCurrentItem(currentPage);
        }

        if (hasMultiplePages) {
            // Only sets of more than one page auto-scroll, and startAutoScroll itself returns if a
            // loop is already running.
            startAutoScroll();
        }
    }

    /**
     * Runs for every touch event, not just the first, so each event pushes the resume time back.
     * Removing and re-posting resumeTask makes it fire autoScrollDelay after the last event.
     */
    private boolean onPageTouch(View view, MotionEvent event) {
        userTouching = true;
        if (handler != null) {
            handler.removeCallbacks(resumeTask);
        }

        lastTouchTime = System.currentTimeMillis();
        if (handler != null) {
            handler.postDelayed(resumeTask, autoScrollDelay); // 4秒无操作恢复滑动
        }
        return false;
    }

    /**
     * Flips only when there are two or more captions; otherwise it makes sure flipping is stopped.
     */
    public void startSubtitleFlipping() {
        if (getBinding() != null && getBinding().subtitleFlipper.getChildCount() > 1) {
            getBinding().subtitleFlipper.startFlipping();
        } else {
            stopSubtitleFlipping();
        }
    }

    /**
     * Reuses an existing handler. The started flag keeps repeated buildPages calls from posting
     * parallel loops.
     */
    public void startAutoScroll() {
        if (started || !hasMultiplePages) return;
        started = true;
        if (handler == null) {
            handler = new AutoScrollHandler(Looper.getMainLooper(), this);
        }
        // 首次启动延时
        handler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    public void stopSubtitleFlipping() {
        if (getBinding() != null) {
            getBinding().subtitleFlipper.stopFlipping();
        }
    }

    /**
     * Removes every pending callback, both autoScrollTask and resumeTask, and drops the handler,
     * so a task already queued finds null and stops; a later startAutoScroll builds a new handler.
     */
    public void stopAutoScroll() {
        if (!started) return;
        started = false;
        // 移除消息
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Rebuilds the flipper from scratch on each call, with one CaptionView per string in the given
     * colour. Starting and then stopping when there is at most one child leaves a single caption
     * still.
     */
    public void setSubtitles(List<String> subtitleInfoList, String color) {
        if (getBinding() == null) return;

        // Case 1: 数据为空
        // 这种情况下不需要填数据，直接隐藏，回收利用
        if (subtitleInfoList == null || subtitleInfoList.isEmpty()) {
            getBinding().subtitleFlipper.setVisibility(GONE);
            resetFlipper(getBinding().subtitleFlipper);
            return;
        }

        // Case 2: 数据有效，开始填充
        getBinding().subtitleFlipper.setVisibility(VISIBLE);

        getBinding().subtitleFlipper.setOnClickListener(v -> {
            onSubtitleClicked(v);
        });

        // 使用 Helper 方法确保 ViewFlipper 处于干净的初始状态
        resetFlipper(getBinding().subtitleFlipper);

        // 填充数据
        for (int i = 0; i < subtitleInfoList.size(); i++) {
            String s = subtitleInfoList.get(i);
            CaptionView textView = new CaptionView(context, s, color);
            View view = textView.createView();
            getBinding().subtitleFlipper.addView(view);
        }

        getBinding().subtitleFlipper.startFlipping();

        if (getBinding().subtitleFlipper.getChildCount() <= 1) {
            getBinding().subtitleFlipper.stopFlipping();
        }
    }

    private void resetFlipper(ViewFlipper flipper) {
        if (flipper == null) return;
        // 先停止切换
        flipper.stopFlipping();
        // 移除所有子 View
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * Tabs mirror the adapter pages, copies included. The copy tabs at 0 and count−1 get no custom
     * view, so only real pages show dots. Every dot is first painted inactive, and tab 1, the
     * first real page, starts selected.
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        TabLayout.Tab tabAt;
        // 为每个 Tab 设置自定义视图
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // 加载自定义布局
            ViewCustomHomeCommodityGroupStyle3TabBinding binding = ViewCustomHomeCommodityGroupStyle3TabBinding.inflate(LayoutInflater.from(context), null, false);
            ColorDot dot = new ColorDot(context, binding.getRoot());
            dot.setSelectedState(inactiveColor, accentColor, false);
            tabAt = tabLayout.getTabAt(i);
            // Ends the loop before the listener is attached if the TabLayout has fewer tabs than
            // the adapter has pages.
            if (tabAt == null) return;
            if (i == 0 || i == count - 1) {
                tabAt.setCustomView(null);
            } else {
                tabAt.setCustomView(binding.getRoot());
            }
            if (i == 1) {
                tabAt.select();
                dot.setSelectedState(inactiveColor, accentColor, true);
            }
        }
        // 为 TabLayout 添加选中状态变化的监听器
        if (tabDotListener != null) {
            tabLayout.removeOnTabSelectedListener(tabDotListener);
        }
        // When a copy tab is selected, the dot of the real page it repeats lights instead: index
        // count−1 maps to tab 1 and index 0 to tab count−2. With 5 tabs (3 real pages), selecting
        // tab 4 lights tab 1's dot.
        tabDotListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    TabLayout.Tab realTab = tabLayout.getTabAt(1);
                    if (realTab != null) {
                        customView = realTab.getCustomView();
                    } else {
                        customView = null;
                    }
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab realTab = tabLayout.getTabAt(count - 2);
                    if (realTab != null) {
                        customView = realTab.getCustomView();
                    } else {
                        customView = null;
                    }
                }

                if (customView != null) {
                    ColorDot dot = new ColorDot(context, customView);
                    dot.setSelectedState(inactiveColor, accentColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Copy tabs have a null custom view and are skipped.
                View customView = tab.getCustomView();
                if (customView != null) {
                    ColorDot dot = new ColorDot(context, customView);
                    dot.setSelectedState(inactiveColor, accentColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabDotListener);
    }

    /**
     * Carries only posted Runnables on the main looper; no Message is ever sent to it, so
     * handleMessage is empty.
     */
    static class AutoScrollHandler extends WeakHandler<CHomeCommodityGroupStyle3View> {
        public AutoScrollHandler(Looper looper, CHomeCommodityGroupStyle3View owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(CHomeCommodityGroupStyle3View owner, Message msg) {
        }
    }

    /**
     * Wraps the tabDot ImageView inside a tab's custom view and paints it as a 4 dp solid drawable
     * in the active or normal colour. A new instance is made at each use, so it keeps no state
     * beyond that lookup. Color.parseColor throws on a malformed colour string.
     */
    static class ColorDot {
        private final Context context;
        private final ImageView indicator;
        ColorDot(@NonNull Context context, @NonNull View customView) {
            this.context = context;
            this.indicator = customView.findViewById(ViewIds.tabDot);
        }

        public void setSelectedState(String normalColor, String activeColor, boolean selected) {
            if (selected) {
                GradientDrawable activeShape = DrawableUtils.createSolidDrawable(context, Color.parseColor(activeColor), 0, 0, 2);
                activeShape.setSize(DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4));
                indicator.setImageDrawable(activeShape);
            } else {
                GradientDrawable activeShape = DrawableUtils.createSolidDrawable(context, Color.parseColor(normalColor), 0, 0, 2);
                activeShape.setSize(DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4));
                indicator.setImageDrawable(activeShape);
            }
        }
    }

    /**
     * Ignores fast double taps and clicks made before setPossessActivity. When AppInfoUtils
     * reports preview mode, it shows a hint instead of following the link.
     */
    private void onMoreClick(View view) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().moreLayout)) return;
        if (possessActivity == null) return;
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            possessActivity.showPreviewHint();
            return;
        }
        LinkHandler.handleHomeLink(possessActivity, styleResp.getMoreLinkInfo(), styleResp.getMoreLink());
    }

    /**
     * Stores the card and its style, then applies margins, the "more" row, the title, the
     * subtitles, the gradient mask and the commodity container background. A null card or a
     * missing style hides the whole view and keeps the old fields. Must run before setItems.
     */
    public void setCardData(CustomHomeCommodityGroupCardResp cardResp) {
        if (getBinding() == null) return;

        if (cardResp == null || cardResp.getCommodityStyle2() == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        this.cardResp = cardResp;
        this.styleResp = cardResp.getCommodityStyle2();
        this.bgStyle = styleResp.getBgStyle();
        this.singleLineCount = styleResp.getSingleLineCountValue();

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().cardContainer.getLayoutParams();
        lp.topMargin = DensityUtil.dpToPx(context, cardResp.getMarginTop());
        lp.leftMargin = DensityUtil.dpToPx(context, cardResp.getHorizontalMargin());
        lp.rightMargin = DensityUtil.dpToPx(context, cardResp.getHorizontalMargin());
        getBinding().cardContainer.setLayoutParams(lp);

        if (styleResp.isShowMore()) {
            getBinding().moreLayout.setVisibility(View.VISIBLE);
            getBinding().moreLayout.setOnClickListener(v -> onMoreClick(v));
            getBinding().tvMore.setText(styleResp.getMoreText());
            if (!TextUtils.isEmpty(styleResp.getMoreTextColor())) {
                // Color.parseColor throws on malformed strings, so colours from the response must
                // be valid hex.
                getBinding().tvMore.setTextColor(Color.parseColor(styleResp.getMoreTextColor()));
            }
            if (styleResp.isShowMoreArrow()) {
                getBinding().ivMoreArrow.setVisibility(View.VISIBLE);
                DrawableUtils.setImageTintHex(getBinding().ivMoreArrow, styleResp.getMoreArrowColor());
                // The arrow's background uses the arrow colour at 15% alpha with a corner radius
                // of 9.5.
                GradientDrawable colorDrawable = DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(0.15f, styleResp.getMoreArrowColor()), 0, 0, 9.5f);
                getBinding().ivMoreArrow.setBackground(colorDrawable);
            } else {
                getBinding().ivMoreArrow.setVisibility(View.GONE);
            }
        } else {
            getBinding().moreLayout.setVisibility(View.GONE);
        }
        //  标题设置
        if (styleResp.isTitleImage()) {
            getBinding().tvTitle.setVisibility(GONE);
            getBinding().ivTitleImage.setVisibility(VISIBLE);

            GlideImageLoader.loadUrl(context, styleResp.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivTitleImage);
        } else {
            getBinding().tvTitle.setVisibility(VISIBLE);
            getBinding().ivTitleImage.setVisibility(GONE);

            // A fixed placeholder title is used when no text is given.
            String text = TextUtils.isEmpty(styleResp.getTitleText()) ? "标题" : styleResp.getTitleText();
            getBinding().tvTitle.setText(text);
            if(!TextUtils.isEmpty(styleResp.getTitleTextColor())) {
                getBinding().tvTitle.setTextColor(Color.parseColor(styleResp.getTitleTextColor()));
            }
        }

        // 副标题设置
        setSubtitles(styleResp.getSubtitleInfoList(), styleResp.getSubtitleTextColor());

        // 遮罩效果
        float borderRadius = cardResp.getBorderRadius();
        // Styles 1 to 3 get a mask fading from transparent to the mask colour, which is white by
        // default, offset from the top by the border radius.
        if (bgStyle == 1 || bgStyle == 2 || bgStyle == 3) {
            getBinding().gradientView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) getBinding().gradientView.getLayoutParams();
            layoutParams1.topMargin = DensityUtil.dpToPx(context, borderRadius);
            getBinding().gradientView.setLayoutParams(layoutParams1);
            String c = TextUtils.isEmpty(styleResp.getBgMaskColor()) ? "#ffffff" : styleResp.getBgMaskColor();
            getBinding().gradientView.setGradient(Color.TRANSPARENT, Color.parseColor(c), 0.4f, 0, 0, 0, DensityUtil.dpToPx(context, borderRadius), DensityUtil.dpToPx(context, borderRadius));
        } else {
            getBinding().gradientView.setVisibility(View.GONE);
        }

        // 设置道具栏背景
        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) getBinding().commodityContainer.getLayoutParams();
        // Style 3 fills the card edge to edge with all four corners rounded by borderRadius. Other
        // styles inset the container 5 dp on the left, right and bottom, with a solid white fill.
        if (bgStyle == 3) {
            lp1.leftMargin = 0;
            lp1.rightMargin = 0;
            lp1.topMargin = 0;
            lp1.bottomMargin = 0;
            getBinding().commodityContainer.setLayoutParams(lp1);
            GradientDrawable drawable = DrawableUtils.createRoundedDrawable(context, Color.WHITE, 0, 0, borderRadius, borderRadius, borderRadius, borderRadius);
            getBinding().commodityContainer.setBackground(drawable);
        } else {
            lp1.leftMargin = DensityUtil.dpToPx(context, 5);
            lp1.rightMargin = DensityUtil.dpToPx(context, 5);
            lp1.topMargin = 0;
            lp1.bottomMargin = DensityUtil.dpToPx(context, 5);
            getBinding().commodityContainer.setLayoutParams(lp1);
            // Inset corners use a radius 2 smaller than the card's, so 12 becomes 10; radii of 2
            // or less stay as they are.
            if (borderRadius > 2) borderRadius = borderRadius - 2;
            GradientDrawable drawable = DrawableUtils.createSolidDrawable(context, Color.WHITE, 0, 0, borderRadius);
            getBinding().commodityContainer.setBackground(drawable);
        }
    }
}

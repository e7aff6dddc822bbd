/*
 * Renders a home-page business-group card. bindGroup applies the group's margins, the header
 * (title text or image, rotating subtitles, optional more link) and the background mask, then
 * picks a paged carousel (interaction style 1) or a horizontal list (style 2). bindItems fills
 * whichever was picked and sizes the background once the layout is measured. In carousel mode the
 * items are cut into pages of singleLineCount. With two or more pages, a copy of the last page
 * goes in front and a copy of the first page goes at the end, so the pager can jump silently from
 * a copy to the real page and the loop looks endless. A main-looper handler slides every four
 * seconds, and a touch on the pager pauses it until a delayed resume task restarts it. Call
 * setPossessActivity and bindGroup before bindItems, because bindItems reads the style,
 * interaction mode and adapter that bindGroup stores, and the pages and clicks use the activity.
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

import app.customhome.card.BusinessGroupPresenter;
import app.customhome.card.CaptionView;
import handler.WeakHandler;
import app.common.LinkHandler;
import app.resource.ViewIds;
import app.keyboard.TabLayoutUtils;
import transform.CenterCropTransform;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeBusinessGroupStyle1Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3TabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeBusinessGroupStyle1Adapter;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 自定义首页 - 商圈组件（样式1）
 */
public class CHomeBusinessGroupStyle1View extends BaseBindingView<ViewCustomHomeBusinessGroupStyle1Binding> {

    /** 副标题轮播时间间隔 */
    private final int flipInterval = 2000; 
    /** 自动轮播延迟时间 */
    private final int autoSlideDelay = 4000;
    /** 选中状态颜色 */
    private final String selectedColor = "#FFFF5719";
    /** 未选中状态颜色 */
    private final String unselectedColor = "#FFCCCCCC";

    /** 组件数据模型 */
    private CustomHomeBusinessGroupResp groupResp;
    /** 默认样式配置 */
    private CustomHomeBusinessStyleResp styleInfo;
    /** 载体 Activity */
    private BaseActivity activity;
    /** 子项交互样式 (1:轮播, 2:滑动) */
    private int interactionStyle;
    /** 轮播单页显示的个数 */
    private int singleLineCount;
    /** 横向滑动列表适配器 */
    private CHomeBusinessGroupStyle1Adapter groupAdapter;
    /** ViewPager 适配器 */
    private FuncPagerAdapter pageAdapter;
    /** 自动轮播 Handler */
    private AutoSlideHandler handler;

    /** 当前显示页码 */
    private int currentPage = 1;
    /** 总页数 */
    private int pageCount = 0;

    /** 是否多于一页 */
    private boolean hasMultiplePages = false;

    public CHomeBusinessGroupStyle1View(@NonNull Context context) {
        super(context);
    }

    public CHomeBusinessGroupStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeBusinessGroupStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomeBusinessGroupStyle1Binding createBinding() {
        return ViewCustomHomeBusinessGroupStyle1Binding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        // Auto start is off, so subtitles rotate only when setSubtitles or resumeFlipping starts
        // them with more than one caption; each caption stays 2000 ms.
        getBinding().flipper.setAutoStart(false);
        getBinding().flipper.setFlipInterval(flipInterval);
    }

    /**
     * Stores the host used by handleItemClick, onMoreClick and the page presenters made in
     * buildPages; until it is set, handleItemClick and onMoreClick do nothing.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 绑定 UI 数据
     * @param groupResp 响应模型
     */
    public void bindGroup(CustomHomeBusinessGroupResp groupResp) {
        // A null group or a missing default style hides the root and returns before any field is
        // stored, so the groupResp and styleInfo from an earlier bind stay in place.
        if (getBinding() == null) return;
        if (groupResp == null || groupResp.getDefaultBusinessGroupInfo() == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);

        this.groupResp = groupResp;
        this.styleInfo = groupResp.getDefaultBusinessGroupInfo();
        this.interactionStyle = styleInfo.getInteractionStyle();
        
        // 配置单页显示容量
        this.singleLineCount = styleInfo.getSingleLineCountValue();

        // Margins arrive in dp and are turned into pixels; the one horizontal value is used for
        // both left and right.
        ViewGroup.MarginLayoutParams groupContainerParams = (ViewGroup.MarginLayoutParams) getBinding().container.getLayoutParams();
        groupContainerParams.topMargin = DensityUtil.dpToPx(context, groupResp.getMarginTop());
        groupContainerParams.leftMargin = DensityUtil.dpToPx(context, groupResp.getHorizontalMargin());
        groupContainerParams.rightMargin = DensityUtil.dpToPx(context, groupResp.getHorizontalMargin());
        getBinding().container.setLayoutParams(groupContainerParams);

        // 处理右侧更多跳转箭头
        if(styleInfo.isShowMore()){
            getBinding().fifthLayout.setVisibility(View.VISIBLE);
            getBinding().fifthLayout.setOnClickListener(this::onMoreClick);
            getBinding().secondTextView.setText(styleInfo.getMoreText());
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, so only
            // a non-empty configured color replaces the layout's own color.
            if (!TextUtils.isEmpty(styleInfo.getMoreTextColor())){
                getBinding().secondTextView.setTextColor(Color.parseColor(styleInfo.getMoreTextColor()));
            }
            // 更多箭头及其 15% 透明度的背景
            if (styleInfo.isShowMoreArrow()){
                getBinding().firstImageView.setVisibility(View.VISIBLE);
                // 设置图片色相
                DrawableUtils.setImageTintHex(getBinding().firstImageView,styleInfo.getMoreArrowColor());
                getBinding().firstImageView.setBackground(DrawableUtils.createSolidDrawable(context,DrawableUtils.colorWithAlpha(0.15f,styleInfo.getMoreArrowColor()),0,0,9.5f));
            }else{
                getBinding().firstImageView.setVisibility(View.GONE);
            }
        }else{
            getBinding().fifthLayout.setVisibility(View.GONE);
        }

        // 标题展示与图片
        if (styleInfo.isTitleImage()){
            getBinding().firstTextView.setVisibility(View.GONE);
            getBinding().secondImageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrl(context, styleInfo.getTitleImage(),
                    0, RoundedCornersTransformation.CornerType.ALL,
                    20, Color.WHITE,
                    getBinding().secondImageView);
        }else{
            getBinding().firstTextView.setVisibility(View.VISIBLE);
            getBinding().secondImageView.setVisibility(View.GONE);
            // 设置标题
            getBinding().firstTextView.setText(TextUtils.isEmpty(styleInfo.getTitleText()) ? "标题" : styleInfo.getTitleText());
            // 设置标题颜色
            String textColor = styleInfo.getTitleTextColor();
            // An empty title color keeps the layout's default text color.
            if (!TextUtils.isEmpty(textColor)){
                getBinding().firstTextView.setTextColor(Color.parseColor(textColor));
            }
        }
        // 设置副标题
        setSubtitles(styleInfo.getSubtitleInfoList(),styleInfo.getSubtitleTextColor());

        // The radius is in dp and is reused below for the mask offset, the mask corners, the
        // carousel card corners and the background image corners.
        float borderRadius = groupResp.getBorderRadius();

        // 蒙版
        int bgStyle = styleInfo.getBgStyle();

        // 判断是否显示蒙版(bgStyle 1、2、3样式显示蒙版)
        if (bgStyle == 1 || bgStyle == 2 || bgStyle == 3){
            getBinding().gradientView.setVisibility(View.VISIBLE);
            // 指定边距
            ViewGroup.MarginLayoutParams gradientViewParams = (ViewGroup.MarginLayoutParams) getBinding().gradientView.getLayoutParams();
            // The mask is pushed down by the corner radius, so a radius of 8 starts it dpToPx(8)
            // below its parent's top.
            gradientViewParams.topMargin = DensityUtil.dpToPx(context, borderRadius);
            getBinding().gradientView.setLayoutParams(gradientViewParams);
            // With no mask color configured, the mask is white.
            String colorHex = TextUtils.isEmpty(styleInfo.getBgMaskColor()) ? "#ffffff" : styleInfo.getBgMaskColor();
            // 设置数据
            getBinding().gradientView.setGradient(
                    0,
                    Color.parseColor(colorHex),
                    0.4f,
                    0,
                    0,
                    0,
                    DensityUtil.dpToPx(context, borderRadius),
                    DensityUtil.dpToPx(context, borderRadius)
            );
        }else{
            getBinding().gradientView.setVisibility(View.GONE);
        }

        // 根据子项交互样式（轮播/滑动）绑定子项 Layout
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().firstLayout.getLayoutParams();
        // The same firstLayout params object is edited in every branch below and set back. Each
        // branch assigns all four margins so that values from an earlier bind with another style
        // do not remain.
        switch (interactionStyle){
            case 1:
                getBinding().recyclerView.setVisibility(View.GONE);
                getBinding().secondLayout.setVisibility(View.VISIBLE);
                // A fresh adapter is attached and the TabLayout is linked to the pager here;
                // buildPages later swaps in another adapter that holds the real pages and their
                // copies.
                pageAdapter = new FuncPagerAdapter();
                getBinding().viewPager.setAdapter(pageAdapter);
                getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
                // Up to three pages on each side of the current one are kept, so a few pages plus
                // their two copies stay built while sliding.
                getBinding().viewPager.setOffscreenPageLimit(3);
                getBinding().viewPager.setScrollDuration(600);
                getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // currentPage holds the adapter index, including the copy positions 0 and
                        // pageCount + 1; autoSlideRunnable advances from this value.
                        currentPage = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                        // The jump happens once the pager settles or a new drag begins. Example
                        // with pageCount 3: the adapter holds indices 0 to 4, landing on 4 (copy
                        // of page 1) jumps to 1, and landing on 0 (copy of page 3) jumps to 3.
                        // Both jumps are unanimated so the swap is not seen, and each fires
                        // onPageSelected, which updates currentPage.
                        if((i == ViewPager.SCROLL_STATE_IDLE || i == ViewPager.SCROLL_STATE_DRAGGING)){
                            if(currentPage == pageCount + 1){ // 最后一个 + 1，即重复的第一页
                                if (getBinding() != null) {
                                    getBinding().viewPager.setCurrentItem(1, false); // 定位至真实第一页
                                }
                            }else if( currentPage == 0){ // index=0 为最后一页，重复
                                if (getBinding() != null) {
                                    getBinding().viewPager.setCurrentItem(pageCount, false); // 定位至真实最后一页
                                }
                            }
                        }
                    }
                });
                
                // 监听触摸用户接管，暂停自动轮播
                getBinding().viewPager.setOnTouchListener(this::onUserTouch);
                // The carousel card's frame follows bgStyle. Style 2 gives an inset white card,
                // style 3 a full-width white card, and any other value a transparent area pulled
                // 10dp up toward the header.
                switch (bgStyle){
                    case 2:
                        // 设置边距与背景
                        marginLayoutParams.leftMargin = DensityUtil.dpToPx(context, 5);
                        marginLayoutParams.rightMargin = DensityUtil.dpToPx(context, 5);
                        marginLayoutParams.topMargin = 0;
                        marginLayoutParams.bottomMargin = DensityUtil.dpToPx(context, 5);
                        getBinding().firstLayout.setLayoutParams(marginLayoutParams);
                        // The inset card rounds 2 less than the outer radius when that radius is
                        // above 2 (8 gives 6); a radius of 2 or less is used unchanged.
                        float innerRadius = borderRadius > 2 ? borderRadius - 2 : borderRadius;
                        getBinding().firstLayout.setBackground(DrawableUtils.createSolidDrawable(context,Color.WHITE,0,0,innerRadius));
                        break;
                    case 3:
                        marginLayoutParams.leftMargin = 0;
                        marginLayoutParams.rightMargin = 0;
                        marginLayoutParams.topMargin = 0;
                        marginLayoutParams.bottomMargin =  0;
                        getBinding().firstLayout.setLayoutParams(marginLayoutParams);
                        getBinding().firstLayout.setBackground(DrawableUtils.createRoundedDrawable(context, Color.WHITE,0,0,borderRadius,borderRadius,borderRadius,borderRadius));
                        break;
                    default:
                        marginLayoutParams.leftMargin = 0;
                        marginLayoutParams.rightMargin = 0;
                        marginLayoutParams.topMargin = DensityUtil.dpToPx(context, -10);
                        marginLayoutParams.bottomMargin =  0;
                        getBinding().firstLayout.setLayoutParams(marginLayoutParams);
                        getBinding().firstLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            case 2:
                getBinding().recyclerView.setVisibility(View.VISIBLE);
                getBinding().secondLayout.setVisibility(View.GONE);
                // 还原到默认状态
                getBinding().firstLayout.setBackgroundColor(Color.TRANSPARENT);
                // These are the same values as the carousel's default branch, so a white card left
                // by an earlier style-1 bind is undone.
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = 0;
                marginLayoutParams.topMargin = DensityUtil.dpToPx(context, -10);
                marginLayoutParams.bottomMargin =  0;
                getBinding().firstLayout.setLayoutParams(marginLayoutParams);

                getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // The adapter gets the group and style now and its items later in bindItems; its
                // click reports an index, a page position and a link, which handleItemClick
                // routes.
                groupAdapter = new CHomeBusinessGroupStyle1Adapter(context, this.groupResp,styleInfo);
                getBinding().recyclerView.setAdapter(groupAdapter);
                groupAdapter.setOnItemClickListener((i, i1, s) -> {
                    handleItemClick(i, i1, s);
                });
                break;
        }
    }

    /**
     * 绑定商圈条目数据，并在布局完成后设置背景
     * @param itemList 条目列表，为空时隐藏组件
     */
    public void bindItems(List<CustomHomeBusinessGroupItemResp> itemList) {
        if (getBinding() == null) return;
        // A null or empty list hides only the container and skips the background step, while the
        // header state set by bindGroup is left as it was.
        if (itemList == null || itemList.isEmpty()) {
            getBinding().container.setVisibility(View.GONE);
            return;
        }
        getBinding().container.setVisibility(View.VISIBLE);
        // interactionStyle and groupAdapter come from bindGroup; for any other style value nothing
        // is filled, but the background step still runs.
        if (interactionStyle == 1) {
            setupTabLayout(itemList);
        } else if (interactionStyle == 2) {
            groupAdapter.setItems(itemList);
        }
        // The background height depends on the container's measured height, so it is set in a
        // global layout listener that removes itself on its first call and then does not run on
        // later layout passes.
        getBinding().firstLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getBinding().firstLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int bgStyle = styleInfo.getBgStyle();
                // 背景高度：样式4铺满，其余占容器高度的 44%
                ViewGroup.LayoutParams bgParams = getBinding().imageView.getLayoutParams();
                // Example: a container 500 px tall gives a 220 px background for styles other than
                // 4, and 500 px for style 4.
                bgParams.height = bgStyle == 4
                        ? getBinding().container.getHeight()
                        : (int) (getBinding().container.getHeight() * 0.44f);
                getBinding().imageView.setLayoutParams(bgParams);
                float borderRadius = groupResp.getBorderRadius();
                // An image is used only when the style asks for it and the URL is not empty; it is
                // center-cropped and rounded by the radius in pixels. Otherwise a solid color is
                // used, white when none is set. Each branch clears what the other sets, so an
                // image and a color from an earlier bind never overlap.
                if (styleInfo.isBgImage() && !TextUtils.isEmpty(styleInfo.getBgImage())) {
                    getBinding().imageView.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions().transform(new CenterCropTransform(),
                            new RoundedCornersTransformation(DensityUtil.dpToPx(context, borderRadius), 0,
                                    RoundedCornersTransformation.CornerType.ALL));
                    Glide.with(context).load(styleInfo.getBgImage()).apply(options).into(getBinding().imageView);
                    getBinding().imageView.setBackground(null);
                } else {
                    String colorHex = TextUtils.isEmpty(styleInfo.getBgColor()) ? "#ffffff" : styleInfo.getBgColor();
                    getBinding().imageView.setBackground(DrawableUtils.createColorDrawable(context, colorHex, 0, "", borderRadius));
                    getBinding().imageView.setImageDrawable(null);
                }
            }
        });
    }

    /**
     * 设置副标题轮播，采用 {@link ViewFlipper}
     * @param subtitleInfoList 取消则请传入空列表
     * @param textColor 设置字样颜色
     */
    public void setSubtitles(List<String> subtitleInfoList, String textColor) {
        if (getBinding() == null) return;
        if (subtitleInfoList == null || subtitleInfoList.isEmpty()){
            getBinding().flipper.setVisibility(View.GONE);
            // 清空所有的条目
            resetFlipper(getBinding().flipper);
            return;
        }
        getBinding().flipper.setVisibility(View.VISIBLE);
        // 点击事件
        getBinding().flipper.setOnClickListener(CHomeBusinessGroupStyle1View::onFlipperClick);

        // Each call replaces the earlier captions: the flipper is emptied and then gets one
        // CaptionView per string, in list order.
        resetFlipper(getBinding().flipper);
        for (int i = 0 ; i < subtitleInfoList.size() ; i ++){
            String subtitle = subtitleInfoList.get(i);
            View subtitleView = new CaptionView(context,subtitle,textColor).createView();
            getBinding().flipper.addView(subtitleView);
        }
        // 开启轮播
        getBinding().flipper.startFlipping();
        // Flipping is started and then stopped again when there are zero or one captions, so a
        // single subtitle stays still.
        if (getBinding().flipper.getChildCount() <= 1){
            getBinding().flipper.stopFlipping();
        }
    }

    /** 暂停副标题轮播 */
    public void stopFlipping(){
        if (getBinding() != null) getBinding().flipper.stopFlipping();
    }

    /** 恢复副标题轮播 */
    public void resumeFlipping(){
        if (getBinding() != null){
            // 多于一条时才轮播，否则停止
            if (getBinding().flipper.getChildCount() > 1){
                getBinding().flipper.startFlipping();
            }else{
                stopFlipping();
            }
        }
    }


    /** 
     * 停止并清空副标题轮播区
     * @param flipper 轮播区
     */
    private void resetFlipper(ViewFlipper flipper) {
        // A null flipper is ignored. Afterwards the flipper has no children and is not flipping,
        // which setSubtitles relies on before it adds new captions.
        if (flipper == null) return;

        // 1. 停止当前正在进行的切换动画
        flipper.stopFlipping();
        // 2. 移除所有 View
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * 开启自动轮播 (ViewPager)
     */
    public void startAutoSlide() {
        // Starts only when no loop is running, buildPages found at least two pages and the style
        // enables auto slide, so repeated calls do not stack loops. The handler is created lazily
        // on the main looper because stopAutoSlide discards it, and the first slide comes 4000 ms
        // after the call.
        boolean autoSlide = (styleInfo != null && styleInfo.isAutoPageSlide());
        if(!autoSlideRunning && hasMultiplePages && autoSlide){
            autoSlideRunning = true;
            if (handler == null) {
                handler = new AutoSlideHandler(Looper.getMainLooper(), this);
            }
            handler.postDelayed(autoSlideRunnable, autoSlideDelay);
        }
    }

    /** 停止自动轮播 */
    public void stopAutoSlide() {
        // Removing all callbacks cancels both the slide loop and any pending resume. The handler
        // is set to null so a runnable already running returns at its null check, and
        // startAutoSlide builds a new one. userTouching is cleared so an old touch does not block
        // the next start.
        if(!autoSlideRunning) return;
        autoSlideRunning = false;
        userTouching = false;
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /** ViewPager 轮播定时器循环 */
    private final Runnable autoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            // 检查 handler 是否还存在
            if(handler == null) return;

            // The next index wraps over pageCount + 1 positions. Example with pageCount 3: 1 goes
            // to 2, 2 to 3, and 3 to 4 (the copy of page 1, animated). If the scroll listener has
            // not yet moved the pager back, 4 or 0 map to 1, which gives the silent jump to the
            // real first page followed at once by the next step to 2.
            if(!userTouching && hasMultiplePages){
                currentPage = currentPage % (pageCount + 1) + 1;
                
                if (currentPage == 1) {
                    // 无动画切回第1页
                    if (getBinding() != null) {
                        getBinding().viewPager.setCurrentItem(currentPage, false);
                    }
                    // 立即继续下一次切换
                    handler.post(this);
                }else{
                    // 正常滑动过渡动画
                    if (getBinding() != null) {
                        getBinding().viewPager.setCurrentItem(currentPage, true);
                    }

                    // 延迟后再次滑动
                    handler.postDelayed(this, autoSlideDelay);
                }
            }else if(!hasMultiplePages){
                // With a single page the loop ends and the running flag is cleared, so a later
                // startAutoSlide can begin a new loop.
                autoSlideRunning = false;
            }
        }
    };

    // ==================== 触摸状态跟踪 ====================

    /** 用户是否正在触摸 */
    private boolean userTouching = false;

    /** 上次触动时间戳 */
    private long lastTouchTime;

    /** 延迟恢复自动轮循的回调任务 */
    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;

            // Sliding resumes only if this runs between 4000 and 5000 ms after the last touch.
            // Example: a touch at t and a run at t+4020 gives overdue 20, which restarts sliding
            // immediately. A run delayed to t+5200 gives 1200, which leaves sliding stopped and
            // userTouching still true.
            long idleTime = System.currentTimeMillis() - lastTouchTime;
            long overdueTime = idleTime - autoSlideDelay;

            if (overdueTime < 1000 && overdueTime >= 0) {
                userTouching = false;
                handler.post(autoSlideRunnable);
            }
        }
    };

    /**
     * 触摸时暂停自动轮播，并延迟尝试恢复
     * @param view 被触摸的视图
     * @param event 触摸事件
     * @return 始终为 false，不消费事件
     */
    private boolean onUserTouch(View view, MotionEvent event) {
        // userTouching stays true until resumeRunnable or stopAutoSlide clears it, so
        // autoSlideRunnable does nothing during that time and its loop ends. While sliding, the
        // loop is started again only through resumeRunnable.
        userTouching = true;

        // Every touch event, including moves and the final lift, cancels the pending resume and
        // schedules a new one, so the 4000 ms wait counts from the last event. With no handler, as
        // when auto slide never started, no resume is scheduled.
        if (handler != null) {
            handler.removeCallbacks(resumeRunnable);
        }
        lastTouchTime = System.currentTimeMillis();
        if (handler != null) {
            handler.postDelayed(resumeRunnable, autoSlideDelay);
        }

        return false;
    }



    /** 自动轮播是否已开启 */
    private boolean autoSlideRunning = false;

   

    private static void onFlipperClick(View v) {

    }

    /**
     * 处理列表项点击
     * @param artIndex 项序
     * @param pagerPosition 页内序值
     * @param clickLink 跳转链接
     */
    private void handleItemClick(int artIndex,int pagerPosition, String clickLink){
        // In preview mode the host shows a hint instead of opening the link.
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)){
                activity.showPreviewHint();
            }else{
                activity.openLoadPage(clickLink);
            }
        }
    }

    /**
     * 配置 ViewPager 条目
     * @param pageList 列项组
     */
    private void setupTabLayout(@NonNull List<CustomHomeBusinessGroupItemResp> pageList) {
        if(getBinding()!=null){
            getBinding().tabLayout.removeAllTabs();
        }
        buildPages(pageList);
        // When all items fit on one page there are no copies and nothing to indicate, so the tab
        // row is hidden (for example 4 items with 4 per page). Otherwise every real tab gets a
        // dot, and tab gaps are applied.
        if (pageList.size() <= singleLineCount){
            if(getBinding()!=null){
                getBinding().tabLayout.setVisibility(GONE);
            }
        }else{
            if(getBinding()!=null){
                getBinding().tabLayout.setVisibility(VISIBLE);
                setupTabIndicators(getBinding().tabLayout, pageAdapter);
                TabLayoutUtils.setTabGaps(context,getBinding().tabLayout,4);
            }
        }
    }
    
    private void buildPages(@NonNull List<CustomHomeBusinessGroupItemResp> pageList ) {
        List<View> smartPages = new ArrayList<>();
        List<View> realPages  = new ArrayList<>();
        
        int singlePageNum = singleLineCount; // 单页显示数量
        int pageSize = pageList.size(); // 总数量
        // singleLineCount must be above zero, because the loop below divides by it. Example with 7
        // items and 3 per page: ceil(7/3) gives 3 pages. At i=0, 7 items are left and 2 full pages
        // remain, so it takes items 0-2. At i=1, 4 are left and it takes items 3-5. At i=2, 1 is
        // left and no full page remains, so it takes only item 6.
        int defaultPageTabNum = (int)Math.ceil((float)pageSize / (float)singlePageNum); // 分段数量
        
        List<CustomHomeBusinessGroupItemResp> firstList = new ArrayList<>();
        List<CustomHomeBusinessGroupItemResp> endList = new ArrayList<>();
        
        for (int i = 0; i < defaultPageTabNum; i++) {
            int lastPageIconNum = pageSize - (singlePageNum * i);
            int flagPageIconNum = lastPageIconNum / singlePageNum;      // 剩余的完整页数
            int endPageIconNum = lastPageIconNum % singlePageNum;        // 最后一页条目数量
            // flagPageIconNum is 0 only on a last, partial page, which takes endPageIconNum items;
            // every other page takes a full singlePageNum. firstList and endList keep the items of
            // the first and last real page for the copies, and with a single page only firstList
            // is filled.
            if (flagPageIconNum == 0) {
                BusinessGroupPresenter presenter = new BusinessGroupPresenter(context, i,groupResp, pageList.subList(singlePageNum * i, singlePageNum * i + endPageIconNum));
                presenter.setActivity(activity);
                realPages.add(presenter.createView());
                if (i == 0) {
                    firstList = pageList.subList(singlePageNum * i, singlePageNum * i + endPageIconNum);
                } else if (i == defaultPageTabNum - 1) {
                    endList = pageList.subList(singlePageNum * i, singlePageNum * i + endPageIconNum);
                }
            } else {
                BusinessGroupPresenter presenter = new BusinessGroupPresenter(context, i,groupResp, pageList.subList(singlePageNum * i, singlePageNum * (i + 1)));
                presenter.setActivity(activity);
                realPages.add(presenter.createView());
                if (i == 0) {
                    firstList = pageList.subList(singlePageNum * i, singlePageNum * (i + 1));
                } else if (i == defaultPageTabNum - 1) {
                    endList = pageList.subList(singlePageNum * i, singlePageNum * (i + 1));
                }
            }
        }
        
        // pageCount counts real pages only; hasMultiplePages decides whether copies are added and
        // auto slide starts.
        pageCount     = realPages.size();
        hasMultiplePages = pageCount > 1;

        // 首尾各复制一页，用于循环滑动
        BusinessGroupPresenter firstPagePresenter = new BusinessGroupPresenter(context, 0, groupResp, firstList);
        // The copies come from their own presenters with indices 0 and pageCount - 1, since an
        // Android view can sit in only one parent; they are built even for one page but added only
        // when there are two or more.
        View        firstOuterClone = firstPagePresenter.createView();
        BusinessGroupPresenter lastPagePresenter  = new BusinessGroupPresenter(context, pageCount - 1, groupResp, endList);
        View        lastOuterClone  = lastPagePresenter.createView();

        // For real pages A, B and C the order becomes [C', A, B, C, A'], so adapter index 1 is A
        // and index pageCount + 1 is the copy of A.
        if (hasMultiplePages) {
            smartPages.add(lastOuterClone);
        }
        smartPages.addAll(realPages);
        if (hasMultiplePages) {
            smartPages.add(firstOuterClone);
        }

        pageAdapter = new FuncPagerAdapter();
        if(getBinding()!=null){
            getBinding().viewPager.setAdapter(pageAdapter); // 初始化适配器
        }
        pageAdapter.setPages(smartPages);
        if(getBinding()!=null){
            // currentPage starts at 1 and keeps its value across binds; with copies, index 1 is
            // the first real page, while a single page gives the pager only index 0.
            getBinding().viewPager.setCurrentItem(currentPage); // 恢复当前页
        }
        if (hasMultiplePages) {
            startAutoSlide();
        }
    }



    /**
     * 设置标签指示点样式
     * @param tabLayout 标签布局区域
     * @param adapter 管理器
     */
    private void setupTabIndicators(TabLayout tabLayout, PagerAdapter adapter) {
        // count includes the two copy tabs, so with 3 real pages tabs 0 to 4 exist and only tabs 1
        // to 3 get a dot.
        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            // 创建每个tab的自定义视图
            ViewCustomHomeCommodityGroupStyle3TabBinding indicatorBinding = ViewCustomHomeCommodityGroupStyle3TabBinding.inflate(
                    LayoutInflater.from(context),
                    null,
                    false
            );
            // The initial dot state is set through the commodity group's ColorDot holder, while
            // later changes go through IndicatorHolder on the same inflated view.
            CHomeCommodityGroupStyle3View.ColorDot indicatorHolder = new CHomeCommodityGroupStyle3View.ColorDot(context,indicatorBinding.getRoot());
            // 初始化状态：全部未选中
            indicatorHolder.setSelectedState(unselectedColor, selectedColor, false);

            // 获取对应tab并设置视图
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // If the TabLayout has fewer tabs than the adapter has pages, the method returns here,
            // before the selection listener is added.
            if (tab == null) return;
            // 首尾复制页不显示指示点
            if (i != 0 && i != count - 1) {
                tab.setCustomView(indicatorBinding.getRoot());
            }else{
                tab.setCustomView(null);
            }
            // 设置初始选中状态
            if (i == 1) {
                // Tab 1 is the first real page and starts selected with a filled dot.
                tab.select();
                indicatorHolder.setSelectedState(unselectedColor, selectedColor, true);
            }
        }

        // 设置Tab选择监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Copy tabs have no dot, so selecting one lights the dot of the real page it
                // copies: the last tab maps to tab 1 and tab 0 maps to tab count - 2. With count
                // 5, tab 4 lights tab 1 and tab 0 lights tab 3.
                if (tabLayout.getSelectedTabPosition() == count-1){
                    // 末尾复制页对应第一个真实tab
                    TabLayout.Tab tabAt = tabLayout.getTabAt(1);
                    if (tabAt != null){
                        customView = tabAt.getCustomView();
                    }else{
                        customView = null;
                    }
                }else{
                    if (tabLayout.getSelectedTabPosition() == 0){
                        // 开头复制页对应最后一个真实tab
                        TabLayout.Tab tabAt = tabLayout.getTabAt(count-2);
                        if (tabAt != null){
                            customView = tabAt.getCustomView();
                        }else{
                            customView = null;
                        }
                    }
                }
                if (customView == null) return;
                IndicatorHolder holder = new IndicatorHolder(context,customView);
                holder.updateIndicator(unselectedColor, selectedColor, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Copy tabs have no custom view and return here; a dot they lit on a real tab is
                // reset when that real tab is itself unselected later.
                View customView = tab.getCustomView();
                if (customView == null) return;
                IndicatorHolder holder = new IndicatorHolder(context,customView);
                holder.updateIndicator(unselectedColor, selectedColor, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 无需处理
            }
        });
    }


    /**
     * 点击“更多”，跳转到配置的链接
     * @param v 当前物件
     */
    private void onMoreClick(View v) {
        if (getBinding() != null){
            // A second tap on the more area in quick succession is ignored; otherwise the link
            // info and the raw link are handed to LinkHandler, or a preview hint is shown.
            if (CommonUtil.isFastDoubleClick(getBinding().fifthLayout)){
                return;
            }
            if (activity != null) {
                if (AppInfoUtils.isDiyHomePreviewMode(context)){
                    activity.showPreviewHint();
                }else{
                    LinkHandler.handleHomeLink(activity,styleInfo.getMoreLinkInfo(),styleInfo.getMoreLink());
                }
            }
        }
    }

    /**
     * Wraps the dot ImageView found under ViewIds.tabIndicator in a tab's custom view; each update
     * sets a new 4dp-square solid drawable in the selected or the unselected color.
     */
    static class IndicatorHolder {
        private final Context context;
        private final ImageView indicator;

        IndicatorHolder(@NonNull Context context, @NonNull View itemView) {
            this.context = context;
            this.indicator = itemView.findViewById(ViewIds.tabIndicator);
        }

        public void updateIndicator(String unselectedColor, String selectedColor, boolean selected) {
            if (selected) {
                // 选中状态颜色
                GradientDrawable bg = DrawableUtils.createSolidDrawable(
                        context,
                        Color.parseColor(selectedColor),
                        0,
                        0,
                        2
                );
                bg.setSize(DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4));
                indicator.setImageDrawable(bg);
            } else {
                // 未选中状态颜色
                GradientDrawable bg = DrawableUtils.createSolidDrawable(
                        context,
                        Color.parseColor(unselectedColor),
                        0,
                        0,
                        2
                );
                bg.setSize(DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4));
                indicator.setImageDrawable(bg);
            }
        }
    }

    /**
     * 自动轮播用的弱引用 Handler
     */
    static class AutoSlideHandler extends WeakHandler<CHomeBusinessGroupStyle1View> {

        /**
         * Built on the main looper by startAutoSlide; the view only posts its two runnables
         * through it and sends no messages, so handleMessage has nothing to handle.
         */
        public AutoSlideHandler(Looper looper, CHomeBusinessGroupStyle1View owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(CHomeBusinessGroupStyle1View owner, Message msg) {

        }
    }
}

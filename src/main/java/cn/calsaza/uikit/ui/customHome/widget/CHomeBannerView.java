/*
 * Shows a banner card whose pages wrap around and advance on a timer, with a row of indicator dots
 * under it. bindCard takes the card settings and sets margins, page spacing and indicator color
 * through applyLayoutParams. It then works out the item size and passes the list to setBanners,
 * which builds the pages in renderBanners and the tabs in setupTabs. With more than one banner,
 * the pager holds a copy of the last banner in front and a copy of the first at the end, and the
 * page listener jumps silently off those copies onto the real pages. A static Handler drives two
 * Runnables: one advances the page every four seconds, and the other restarts paging four seconds
 * after the last touch, both sharing currentPosition, bannerCount, looping and the touch flags.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.nativeui.server.resp.CustomHomeBannerCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeBannerBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeBannerTabBinding;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.pager.pageTransformer.ScalePageTransformer;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;

import app.customhome.card.BannerCardPresenter;

import app.common.LinkHandler;

import app.keyboard.TabLayoutUtils;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

/**
 * 自定义装修 - 轮播图卡片视图
 *
 * <p>支持无限循环、自动轮播、手指按下时暂停轮播，手指离开后恢复轮播等功能</p>
 *
 */
public class CHomeBannerView extends BaseBindingView<ViewCustomHomeBannerBinding> implements ViewPager.PageTransformer {

    /**
     * 消息处理器
     */
    private static Handler handler = new Handler();

    /**
     * 页面切换间隔时间：4s
     */
    private final long autoScrollInterval = 4_000L;

    /**
     * 当前页面位置
     */
    private int currentPosition = 1;

    /**
     * 页面是否循环：至少 2 个页面时才循环
     */
    private boolean looping = false;

    /**
     * 标识手指是否处在触摸状态
     */
    private boolean userTouching = false;

    /**
     * 标识是否正在自动轮播
     */
    private boolean autoPlaying = false;

    /**
     * 记录最后一次触摸轮播图位置的时间
     */
    private long lastTouchTime;

    /**
     * 记录未循环前轮播图页面的数量大小
     */
    private int bannerCount;

    /**
     * 轮播图页面变化回调
     */
    private OnBannerChangeListener changeListener;

    /**
     * 页面适配器
     */
    private BannerPagerAdapter pagerAdapter;

    /**
     * 指示器颜色
     */
    private String indicatorColor;

    /**
     * 轮播图数据
     */
    private final List<CustomHomeBannerResp> banners = new ArrayList<>();

    /**
     * 指示器选中监听
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * 卡片信息
     */
    private CustomHomeBannerCardResp cardInfo;

    /**
     * 单个卡片宽度（实际像素）
     */
    private float itemWidth;

    /**
     * 所属 BaseActivity 引用
     */
    private BaseActivity activity;

    public CHomeBannerView(@NonNull Context context) {
        this(context, null);
    }

    public CHomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs once however the view is created.
     */
    public CHomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void initData() {
        // do nothing
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();

        // 构建轮播图页面适配器
        this.pagerAdapter = new BannerPagerAdapter();
        // This first adapter is empty; renderBanners installs a new one holding the pages, so this
        // one lasts only until data arrives.
        getBinding().viewPager.setAdapter(this.pagerAdapter);
        // Keeps up to three pages on each side attached, so neighbouring pages and the end copies
        // stay built while swiping.
        getBinding().viewPager.setOffscreenPageLimit(3);
        getBinding().viewPager.setScrollDuration(600);

        // 设置页面变化监听
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump happens when the pager settles or when a new drag starts, so a drag
                // that begins on an end copy is first moved onto the real page. Example with 3
                // banners (items 0 to 4): settling on item 4, the copy of banner 1, jumps to item
                // 1; settling on item 0, the copy of banner 3, jumps to item 3.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // 变更页码位置至第一个页面或者最后一个页面，使页面不断循环
                    if (currentPosition == CHomeBannerView.this.bannerCount + 1) {
                        if (getBinding() != null) {
                            // Animation is off so the swap from copy to real page is not seen;
                            // onPageSelected then sets currentPosition to the real index.
                            getBinding().viewPager.setCurrentItem(1, false);
                        }
                    } else if (currentPosition == 0) {
                        if (getBinding() != null) {
                            getBinding().viewPager.setCurrentItem(CHomeBannerView.this.bannerCount, false);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Every selection, end copies included, goes through assignCurrentPosition, so
                // currentPosition and the listener stay in step with the pager.
                assignCurrentPosition(position);
            }
        });

        // 设置页面触摸监听
        getBinding().viewPager.setOnTouchListener((v, event) -> onBannerTouch(v, event));

        // 绑定 ViewPager 与 TabLayout
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        // do nothing
    }

    /**
     * 构建布局视图
     *
     * @return 绑定实例
     */
    @Override
    protected ViewCustomHomeBannerBinding createBinding() {
        return ViewCustomHomeBannerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 设置轮播图数据列表
     *
     * @param banners 轮播图数据列表（null 或空时隐藏卡片）
     */
    public void setBanners(List<CustomHomeBannerResp> banners) {
        if (getBinding() == null) {
            return;
        }

        // Only hides the container; the previously stored banners and pages are left as they were.
        if (banners == null || banners.isEmpty()) {
            getBinding().container.setVisibility(GONE);
            return;
        }

        getBinding().container.setVisibility(VISIBLE);
        // The entries are copied into this view's own list, so later changes to the caller's list
        // don't reach it.
        CHomeBannerView.this.banners.clear();
        CHomeBannerView.this.banners.addAll(banners);

        // Old tabs are cleared before the pages are rebuilt, so setupTabs works only on tabs for
        // the new adapter.
        getBinding().tabLayout.removeAllTabs();
        renderBanners(CHomeBannerView.this.banners);
        // Runs after renderBanners and overrides the visibility applyLayoutParams set: a single
        // banner means no looping and no indicator.
        if (banners.size() <= 1) {
            getBinding().tabLayout.setVisibility(GONE);
        } else {
            getBinding().tabLayout.setVisibility(VISIBLE);
            // setupTabs reads the tab count, so it must run after renderBanners has installed the
            // new adapter, which the pagerAdapter field now points at.
            setupTabs(getBinding().tabLayout, pagerAdapter);
            TabLayoutUtils.setTabGaps(context, getBinding().tabLayout, 8);
        }
    }

    /**
     * 设置轮播图页面变化回调
     *
     * @param listener 监听器
     */
    public void setOnBannerChangeListener(OnBannerChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * 设置所属的 BaseActivity（用于传递状态栏高度给子组件）
     *
     * @param activity BaseActivity 实例
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 绑定轮播图卡片设置信息
     *
     * @param cardInfo 卡片设置信息
     * @param pageInfo 页面信息
     */
    public void bindCard(CustomHomeBannerCardResp cardInfo, CustomHomePageInfoResp pageInfo) {
        if (getBinding() == null) {
            return;
        }

        // Without card settings the card is hidden, and the earlier cardInfo stays in place.
        if (cardInfo == null) {
            getBinding().container.setVisibility(GONE);
            return;
        }

        // 重置卡片信息
        this.cardInfo = cardInfo;

        // 卡片容器上边距
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().container.getLayoutParams();
        // Order matters here: cardInfo, indicatorColor (via applyLayoutParams) and itemWidth are
        // all set before setBanners, because renderBanners and setupTabs read them.
        int sheetStyle = cardInfo.getType();
        boolean shadow = cardInfo.isShowShadow();
        float horizontalMargin = 0f;
        // Type 4 leaves the container's top margin unchanged. Other types take marginTop in dp,
        // less 4 dp when a shadow is shown and floored at zero. Example: marginTop 10 with a
        // shadow gives 6 dp, and marginTop 3 with a shadow gives 0.
        if (sheetStyle != 4) {
            float marginTop = cardInfo.getMarginTop();
            marginLayoutParams.topMargin = DensityUtil.dp2px(context, shadow ? Math.max(0f, marginTop - 4f) : marginTop);
        }
        getBinding().container.setLayoutParams(marginLayoutParams);

        // 设置轮播图间距
        switch (sheetStyle) {
            // Each type sets the indicator's bottom spacing, the pager's side margin, the page gap
            // and the scale, and records horizontalMargin for the size math. A shadow adds 8 dp
            // under the indicator and takes 8 dp off the side margin. Example: type 2 with a
            // shadow gives indicator 16 dp, sides 14.5 dp, gap 8 dp and side pages scaled to
            // 0.8947.
            case 2: {
                horizontalMargin = 22.5f;
                applyLayoutParams(DensityUtil.dp2px(context, shadow ? 16f : 8f), DensityUtil.dp2px(context, 22.5f - (shadow ? 8 : 0)),
                        DensityUtil.dp2px(context, 8f), 0.8947f, true, cardInfo.getIndicatorColor());
                break;
            }
            case 3: {
                applyLayoutParams(DensityUtil.dp2px(context, shadow ? 16f : 8f), DensityUtil.dp2px(context, 15f - (shadow ? 8 : 0)),
                        DensityUtil.dp2px(context, 6f), 1f, true, cardInfo.getIndicatorColor());
                horizontalMargin = 15f;
                break;
            }
            // Type 4 has no side margin and no page gap, and its indicator sits higher by the
            // corner radius; horizontalMargin stays 0, so the size math uses the full screen
            // width.
            case 4: {
                float cornerRadius = cardInfo.getCornerRadius();
                applyLayoutParams(DensityUtil.dp2px(context, shadow ? cornerRadius + 16f : cornerRadius + 8f), 0f, 0f, 1f, true,
                        cardInfo.getIndicatorColor());
                break;
            }
            // Any other type uses 15 dp sides and a 15 dp page gap, each reduced by 8 dp with a
            // shadow.
            default: {
                applyLayoutParams(DensityUtil.dp2px(context, shadow ? 16f : 8f), DensityUtil.dp2px(context, 15f - (shadow ? 8 : 0)),
                        DensityUtil.dp2px(context, 15f - (shadow ? 8 : 0)), 1f, true, cardInfo.getIndicatorColor());
                // horizontalMargin feeds the size math after the switch: ratio = (750 − 4·margin)
                // / (2·bannerHeight), then itemWidth = (screenWidth − 2·dp2px(margin)) / ratio.
                // Example: margin 15 and bannerHeight 150 give ratio 690 / 300 = 2.3; on a 1080 px
                // screen where 15 dp is 45 px, itemWidth = 990 / 2.3 ≈ 430.4.
                horizontalMargin = 15f;
                break;
            }
        }

        // 单个卡片宽高比（设计稿宽度 750）
        float cardWidth = (750f - horizontalMargin * 2f * 2f) / (cardInfo.getBannerHeight() * 2f);
        // 单个卡片宽度（实际像素）
        this.itemWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(context, horizontalMargin) * 2f) / cardWidth;
        // 设置轮播图数据列表
        setBanners(cardInfo.getBannerList());
    }

    /**
     * 启动自动轮播
     *
     * <p>如果正在轮播，则不会重复启动轮播</p>
     */
    public void startAutoScroll() {
        // The flag keeps a second call from queuing a second advancing chain; the first advance
        // comes four seconds after starting.
        if (autoPlaying) {
            return;
        }
        autoPlaying = true;

        // The handler is static, so every instance shares it. It is recreated here if it is
        // missing. Each view posts and removes only its own tasks on it.
        if (handler == null) {
            handler = new Handler();
        }
        // 开始轮播
        handler.postDelayed(autoScrollTask, 4_000L);
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoScroll() {
        // Also clears userTouching, so a touch that was in progress does not block a later start.
        if (!autoPlaying) {
            return;
        }
        autoPlaying = false;
        userTouching = false;
        if (handler != null) {
            // Only this view's tasks are removed, so other banner views sharing the static
            // handler keep scrolling.
            handler.removeCallbacks(autoScrollTask);
            handler.removeCallbacks(resumeTask);
        }
    }

    /**
     * 构建轮播图 Tab 视图
     *
     * @param tabLayout 布局
     * @param adapter   页面适配器
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        // When looping this is bannerCount + 2 because of the end copies; for example, 3 banners
        // give 5 tabs, of which tabs 1, 2 and 3 show dots.
        int pagerCount = adapter.getCount();


        for (int position = 0; position < pagerCount; position++) {
            // 自定义指示器
            ViewCustomHomeBannerTabBinding binding = ViewCustomHomeBannerTabBinding.inflate(LayoutInflater.from(context), null, false);
            // Each tab gets its own inflated indicator, drawn unselected to begin with.
            IndicatorHolder indicatorHolder = new IndicatorHolder(context, binding.getRoot());
            indicatorHolder.updateIndicator(indicatorColor, false);

            TabLayout.Tab tab = tabLayout.getTabAt(position);
            // If the TabLayout has fewer tabs than the adapter reports, the loop stops here and
            // the selection listener below is never installed.
            if (tab == null) {
                return;
            }

            // The end copies get no dot, so the row shows one dot per real banner.
            if (position == 0 || position == pagerCount - 1) {
                // 循环中的第一个页和最后一个页不设置自定义视图
                tab.setCustomView(null);
            } else {
                tab.setCustomView(binding.getRoot());
            }

            // 默认轮播图第一页为选中状态
            if (position == 1) {
                // Tab 1 is the first real banner and the page the pager opens on; its dot is drawn
                // selected directly because the selection listener is attached only after this
                // loop.
                tab.select();
                indicatorHolder.updateIndicator(indicatorColor, true);
            }
        }

        // Removing the old listener first leaves just one listener after repeated setBanners
        // calls.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 切换指示器为选中的样式

                // 获取选中的 Tab 视图
                View tabView = tab.getCustomView();
                // Selecting an end-copy tab lights the dot of the real banner it stands for: the
                // last tab maps to tab 1, and tab 0 maps to tab pagerCount − 2. Example with 5
                // tabs: tab 4 lights tab 1's dot, and tab 0 lights tab 3's dot.
                int selectedTabPosition = tabLayout.getSelectedTabPosition();
                if (selectedTabPosition == pagerCount - 1) {
                    // 循环中的最后一个 Tab，使用第二个 Tab 的视图设置
                    tabView = (tabLayout.getTabAt(1) != null) ? tabLayout.getTabAt(1).getCustomView() : null;
                } else if (selectedTabPosition == 0) {
                    // 循环中的第一个 Tab，使用倒数第二个 Tab 的视图设置
                    tabView = (tabLayout.getTabAt(pagerCount - 2) != null) ? tabLayout.getTabAt(pagerCount - 2).getCustomView() : null;
                }
                if (tabView != null) {
                    IndicatorHolder holder = new IndicatorHolder(context, tabView);
                    holder.updateIndicator(indicatorColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 切换指示器为未选中的样式
                View tabView = tab.getCustomView();
                // End-copy tabs have no custom view, so unselecting them changes nothing here.
                if (tabView != null) {
                    IndicatorHolder holder = new IndicatorHolder(context, tabView);
                    holder.updateIndicator(indicatorColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // do nothing
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 用于保存轮播图指示器的变量
     */
    static class IndicatorHolder {
        private final Context context;
        private final ImageView indicatorView;

        IndicatorHolder(@NonNull Context context, @NonNull View itemView) {
            this.context = context;
            // Looks up the ImageView with id ViewIds.bannerIndicator inside the tab view; a new
            // holder is made for each update and keeps no state between calls.
            indicatorView = itemView.findViewById(ViewIds.bannerIndicator);
        }

        /**
         * Selected dots use indicatorColor, which Color.parseColor must be able to read;
         * unselected dots are white at 40% alpha.
         */
        public void updateIndicator(String indicatorColor, boolean selected) {
            if (selected) {
                indicatorView.setImageDrawable(DrawableUtils.createSolidDrawable(context,
                        Color.parseColor(indicatorColor), 0f, Color.TRANSPARENT, 4));
            } else {
                indicatorView.setImageDrawable(DrawableUtils
                        .createSolidDrawable(context, DrawableUtils.colorWithAlpha(0.4f, "#ffffff"), 0f, Color.TRANSPARENT, 4));
            }
        }
    }

    /**
     * 用于监听轮播图页面切换用的回调
     */
    public interface OnBannerChangeListener {
        /**
         * 页面切换
         *
         * @param position  当前位置
         * @param totalSize 页面总数量
         */
        void onPageChanged(int position, int totalSize);
    }

    /**
     * 自动轮播用的 Runnable
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // The task is not posted again when the user is touching, when there is no looping, or
            // when autoplay is off, so resumeTask or startAutoScroll must start it again. Clearing
            // autoPlaying when not looping lets a later startAutoScroll post it again.
            if (handler == null || userTouching || !looping || !autoPlaying) {
                if (!looping) {
                    autoPlaying = false;
                }
                return;
            }

            // Steps to the next item and wraps from the end copy back to 1. Example with 3
            // banners: 1→2, 2→3, 3→4 (the copy of banner 1, animated), then 4 % 4 + 1 = 1; from 0
            // it also gives 1. Usually the jump on settling has already set currentPosition to 1
            // before the next tick.
            currentPosition = currentPosition % (bannerCount + 1) + 1;

            // Reaching 1 here means the pager was left on an end copy, so it moves to item 1
            // without animation and runs again at once to animate on to item 2.
            if (currentPosition == 1) {
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(currentPosition, false);
                }
                handler.post(this);
            } else {
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(currentPosition, true);
                }
                handler.postDelayed(this, autoScrollInterval);
            }
        }
    };

    /**
     * 检查手指是否松开的 Runnable，用于防止轮播页面被阻断
     */
    private final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }

            // offset is how far past the four-second wait this runs. Paging resumes only if this
            // runs within one second after that wait, that is 4 to 5 s after the last touch event;
            // otherwise userTouching stays true and paging stays paused.
            long offset = System.currentTimeMillis() - lastTouchTime - autoScrollInterval;
            if (offset < 1000 && offset >= 0) {
                userTouching = false;
                handler.post(autoScrollTask);
            }
        }
    };

    /**
     * 指定的轮播图页面触摸监听
     *
     * @param view  触摸页面的 View
     * @param event 触摸事件
     * @return 是否消费了事件
     */
    private boolean onBannerTouch(View view, MotionEvent event) {
        //一旦有事件，终止 计时器
        userTouching = true;
        // Every touch event, whether down, move or up, cancels the pending resume check and posts
        // a fresh one, so resumeTask fires only four seconds after the last event of a gesture.
        if (handler != null) {
            handler.removeCallbacks(resumeTask);
        }

        //记录当前的点击时间
        lastTouchTime = System.currentTimeMillis();
        //增加新的尝试任务
        if (handler != null) {
            handler.postDelayed(resumeTask, autoScrollInterval);
        }
        return false;
    }

    /**
     * 轮播图内容点击
     *
     * @param banner     点击的轮播图数据
     * @param bannerLink 点击回调传回的链接
     */
    private void onBannerClick(CustomHomeBannerResp banner, String bannerLink) {
        // Without an owning activity, clicks are dropped. In preview mode the activity shows a
        // hint instead of following the link.
        if (activity != null) {
            // 需要拦截时交由所属页面处理，不打开链接
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                activity.showPreviewHint();
                return;
            }
            LinkHandler.handleHomeLink(activity, banner.getLinkInfo(), banner.getLink());
        }
    }

    /**
     * 分配当前位置
     *
     * @param position 展示的页面位置
     */
    private void assignCurrentPosition(int position) {
        // Converts a pager item index into a 1-based banner number for the listener. Example with
        // 3 banners: item 4 reports 1, item 0 reports 3, and items 1 to 3 report themselves,
        // always with a total of 3.
        currentPosition = position;

        if (currentPosition == bannerCount + 1) {
            // With no banners, item 1 equals bannerCount + 1, and this check keeps it from
            // reporting page 1 of 0.
            if (changeListener != null && 1 <= bannerCount) {
                changeListener.onPageChanged(1, bannerCount);
            }
        } else if (currentPosition == 0) {
            if (changeListener != null) {
                changeListener.onPageChanged(bannerCount, bannerCount);
            }
        } else if (changeListener != null && currentPosition <= bannerCount) {
            changeListener.onPageChanged(currentPosition, bannerCount);
        }
    }

    /**
     * 渲染轮播图数据至适配器数据列表
     */
    private void renderBanners(List<CustomHomeBannerResp> banners) {
        if (banners == null || banners.isEmpty()) {
            return;
        }

        List<View> contents = new ArrayList<>();
        List<View> pagerItems = new ArrayList<>();
        CustomHomeBannerResp firstItem = null;
        CustomHomeBannerResp lastItem = null;

        for (int index = 0; index < banners.size(); index++) {
            CustomHomeBannerResp item = banners.get(index);
            if (item == null) {
                continue;
            }
            if (firstItem == null) {
                firstItem = item;
            }
            lastItem = item;
            // 构建独立的 Card + View
            BannerCardPresenter bannerCardPresenter = new BannerCardPresenter(context, item, cardInfo,
                    itemWidth, activity == null ? 0f : activity.getStatusBarHeight());
            // 注册轮播图内容点击事件
            bannerCardPresenter.setClickListener((bannerLink) -> {
                // Each page's click passes its own banner together with the link the presenter
                // reports.
                onBannerClick(item, bannerLink);
            });
            // Each presenter gets cardInfo and itemWidth as set by bindCard, plus the status bar
            // height, or 0 when there is no activity.
            contents.add(bannerCardPresenter.createView());
        }

        // This counts only the non-null banners, and the end copies below use the first and last
        // non-null banners.
        bannerCount = contents.size();
        // Reports page 1 at once, so listeners see the new total before any page change.
        if (changeListener != null && bannerCount >= 1) {
            changeListener.onPageChanged(1, bannerCount);
        }

        // Looping needs two or more banners; a single banner gets no copies and no auto-scroll.
        looping = bannerCount > 1;
        if (looping) {
            // Fresh presenters build the copies because a View can have only one parent. The copy
            // of the first banner goes at the end and the copy of the last at the front, giving
            // bannerCount + 2 items.
            BannerCardPresenter tailPresenter = new BannerCardPresenter(context, firstItem, cardInfo,
                    itemWidth, activity == null ? 0f : activity.getStatusBarHeight());
            View tailView = tailPresenter.createView();

            BannerCardPresenter headPresenter = new BannerCardPresenter(context, lastItem,
                    cardInfo, itemWidth, activity == null ? 0f : activity.getStatusBarHeight());
            pagerItems.add(headPresenter.createView());
            pagerItems.addAll(contents);
            pagerItems.add(tailView);
        } else {
            pagerItems.addAll(contents);
        }

        // A new adapter replaces the old one instead of being updated, and the field is reassigned
        // so setupTabs counts this adapter's items.
        pagerAdapter = new BannerPagerAdapter();
        if (getBinding() != null) {
            getBinding().viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setItems(pagerItems);

        if (getBinding() != null) {
            // currentPosition starts at 1, the first real banner when looping; on later renders it
            // keeps whatever value it last had.
            getBinding().viewPager.setCurrentItem(currentPosition);
        }
        if (looping) {
            // Does nothing while already playing, so rendering again keeps the existing timer
            // chain.
            startAutoScroll();
        }
    }

    /**
     * 应用布局 / 间距 / 比例调整
     *
     * @param tabMarginBottom    指示器底部距离
     * @param viewPagerMargin    页面左右边距（两侧相同）
     * @param pageMargin         页面间距
     * @param ratio              页面缩放比例
     * @param showTab            是否显示指示器
     * @param indicatorColorHex  指示器颜色（hex）
     */
    private void applyLayoutParams(float tabMarginBottom,
                                   float viewPagerMargin,
                                   float pageMargin,
                                   float ratio,
                                   boolean showTab,
                                   String indicatorColorHex) {
        // 保存指示器颜色
        indicatorColor = indicatorColorHex;

        // indicatorColor is saved before this guard, so setupTabs still has a color even when the
        // layout isn't bound.
        if (getBinding() == null) {
            return;
        }

        // 设置指示器底部距离
        ViewGroup.MarginLayoutParams tabLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().tabLayout.getLayoutParams();
        // The float pixel values are cut to int here, dropping any fraction.
        tabLayoutParams.bottomMargin = (int) tabMarginBottom;
        getBinding().tabLayout.setLayoutParams(tabLayoutParams);

        // 设置页面左右边距
        ViewGroup.MarginLayoutParams pagerParams = (ViewGroup.MarginLayoutParams) getBinding().viewPager.getLayoutParams();
        pagerParams.leftMargin = pagerParams.rightMargin = (int) viewPagerMargin;
        getBinding().viewPager.setLayoutParams(pagerParams);

        // 设置页面间距
        getBinding().viewPager.setPageMargin((int) pageMargin);

        // 比例不为 1 时启用缩放 PageTransformer
        if (ratio != 1) {
            // When the ratio is 1, no transformer is set here.
            getBinding().viewPager.setPageTransformer(true, new ScalePageTransformer(ratio));
        }

        // 显示 / 隐藏指示器
        getBinding().tabLayout.setVisibility(showTab ? View.VISIBLE : View.GONE);
    }
}

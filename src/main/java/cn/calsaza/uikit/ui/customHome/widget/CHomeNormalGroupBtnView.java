/*
 * Renders a custom-home card of navigation buttons, either as paged grids in a ViewPager with dot
 * tabs or as one horizontally scrolling grid with a scroll indicator and floating tag labels. bind
 * is the entry point: it lays out the card margins and title row, then setAttrs reads the layout
 * settings and builds the adapter that the slide flag selects, and setBtnList fills that adapter.
 * Both layouts cut the buttons into pages of lineCount times columnCount. Button and more-link
 * taps show a preview hint in DIY-home preview mode and otherwise open the configured link, using
 * the fragment and activity supplied by setPossessFragment.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeNormalBtnNavCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeGroupNavBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeGroupNavTabBinding;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeSlideNormalGroupBtnAdapter;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollGridLayoutManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;

import app.customhome.card.NormalBtnNavPresenter;

import app.common.LinkHandler;

import app.keyboard.TabLayoutUtils;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

/**
 * 自定义首页-普通按钮导航
 */
public class CHomeNormalGroupBtnView extends BaseBindingView<ViewCustomHomeGroupNavBinding> {

    /**
     * Cast from the owning fragment's activity in setPossessFragment; while it is null, the more
     * link does nothing and button taps skip the preview-mode check.
     */
    private BaseActivity activity;
    private CustomHomeFragment fragment;
    private boolean showCardStyle;
    private int lineCount;
    private int columnCount;
    private boolean slideEnabled;
    private String tabSelectedColor;
    /**
     * Last card passed to bind, null included; read again when building pager pages and when
     * placing tags in the last column.
     */
    private CustomHomeNormalBtnNavCardResp cardResp;
    /**
     * Created in setAttrs only for the paged layout; setupPages and bindTabs rely on it being set
     * first.
     */
    private FuncPagerAdapter funcAdapter;
    /**
     * Copy of the buttons for the paged layout, cleared and refilled on each setupNormalList;
     * setupPages cuts its pages from this list.
     */
    private final List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btnList = new ArrayList<>();
    //滑动按钮相关
    private int pageSize = 0;
    /**
     * Horizontal distance the slide scroll view can travel (content width minus visible width),
     * recomputed on every scroll event.
     */
    private float scrollRange;
    private float lastScrollX;
    /**
     * Distance in pixels the slide indicator moves at full scroll; 10dp once onShown runs, 0
     * before that.
     */
    private float indicatorWidth;
    /**
     * Fallback divisor used when the computed scroll range is zero; also 10dp from onShown.
     */
    private float defaultScrollRange;
    private CHomeSlideNormalGroupBtnAdapter slideAdapter;
    /**
     * Kept so the previous listener can be removed before a new one is added when tabs are
     * rebound.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private int itemCount = 0; //滑动按钮数量
    /**
     * Window y of the first slide item, used as the origin for tag top margins so tags are placed
     * relative to the grid rather than the window.
     */
    private int firstItemTop = 0;

    public CHomeNormalGroupBtnView(@NonNull Context context) {
        super(context);
    }

    public CHomeNormalGroupBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeNormalGroupBtnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the whole card for a null response; otherwise applies margins and the title row.
     * setAttrs must run before setBtnList because it sets pageSize and slideEnabled and creates
     * the adapter that setBtnList fills. The card is stored before the binding check so later
     * callbacks see it even without a binding.
     */
    public void bind(CustomHomeNormalBtnNavCardResp cardResp) {
        this.cardResp = cardResp;
        if (getBinding() == null) {
            return;
        }
        //无数据，不展示
        if (cardResp == null) {
            getBinding().cardLayout.setVisibility(GONE);
            return;
        }
        getBinding().cardLayout.setVisibility(VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
        // Top and horizontal margins come from the response in dp and are converted to pixels.
        layoutParams.topMargin = DensityUtil.dpToPx(context, cardResp.getMarginTop());
        layoutParams.leftMargin = DensityUtil.dpToPx(context, cardResp.getHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dpToPx(context, cardResp.getHorizontalMargin());
        getBinding().cardLayout.setLayoutParams(layoutParams);
        //标题
        boolean showTitle = cardResp.isShowTitle();
        boolean showMore = cardResp.isShowMore();
        if (showTitle) {
            getBinding().titleLayout.setVisibility(VISIBLE);
            // An empty title falls back to a fixed placeholder; colours are only changed when the
            // response gives one, so an empty colour keeps the layout's default.
            getBinding().tvTitle.setText(TextUtils.isEmpty(cardResp.getTitle()) ? "标题" : cardResp.getTitle());
            if (!TextUtils.isEmpty(cardResp.getTitleColor())) {
                getBinding().tvTitle.setTextColor(Color.parseColor(cardResp.getTitleColor()));
            }
            getBinding().moreLayout.setVisibility(showMore ? VISIBLE : GONE);
            getBinding().moreArrow.setVisibility(cardResp.isShowMoreArrow() ? VISIBLE : GONE);
            getBinding().tvMore.setText(cardResp.getMoreText());
            if (!TextUtils.isEmpty(cardResp.getMoreTextColor())) {
                getBinding().tvMore.setTextColor(Color.parseColor(cardResp.getMoreTextColor()));
            }
            // Tints the arrow with the more-text colour at an alpha of 0.15.
            DrawableUtils.setImageTint(getBinding().moreArrow, DrawableUtils.colorWithAlpha(0.15f, cardResp.getMoreTextColor()));
            // The click uses the cardResp captured here; a later bind replaces this listener with
            // one for the new card.
            getBinding().moreLayout.setOnClickListener(v -> onMoreClick(cardResp, v));
        } else {
            getBinding().titleLayout.setVisibility(GONE);
        }
        setAttrs(cardResp);
        setBtnList(cardResp.getBtnList());
    }

    /**
     * A null fragment clears the fragment but keeps any earlier activity; the cast to BaseActivity
     * is what gives access to showPreviewHint.
     */
    public void setPossessFragment(CustomHomeFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            this.activity = (BaseActivity) fragment.getActivity();
        }
    }

    @NonNull
    @Override
    protected ViewCustomHomeGroupNavBinding createBinding() {
        return ViewCustomHomeGroupNavBinding.inflate(LayoutInflater.from(context), this, true);
    }

    //顶部更多点击事件
    private void onMoreClick(CustomHomeNormalBtnNavCardResp cardResp, View view) {
        if (getBinding() == null) {
            return;
        }
        // Drops taps that CommonUtil.isFastDoubleClick treats as a rapid repeat on the more row.
        if (CommonUtil.isFastDoubleClick(getBinding().moreLayout)) {
            return;
        }
        // Without an activity the tap is ignored; in preview mode a hint replaces navigation.
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreviewMode(context)) {
                activity.showPreviewHint();
            } else {
                LinkHandler.handleHomeLink(activity, cardResp.getMoreLinkInfo(), cardResp.getMoreLink());
            }
        }
    }

    //设置属性
    private void setAttrs(@NonNull CustomHomeNormalBtnNavCardResp normalCard) {
        // Copies the layout settings into fields that setBtnList, layoutSlideButtons and
        // addTagView read later; pageSize is buttons per page, e.g. 2 lines by 4 columns gives 8.
        this.showCardStyle = normalCard.isShowCardStyle();
        this.lineCount = normalCard.getLayoutLineCountValue();
        this.columnCount = normalCard.getColumnCountValue();
        this.slideEnabled = normalCard.isSlide();
        // An empty selected-tab colour falls back to a fixed default, which the slide indicator
        // and the page tabs both use.
        this.tabSelectedColor = TextUtils.isEmpty(normalCard.getTabSelectedColor()) ? "#FFFB3527" : normalCard.getTabSelectedColor();
        this.pageSize = lineCount * columnCount;
        if (getBinding() != null) {
            //卡片背景
            if (this.showCardStyle && !TextUtils.isEmpty(normalCard.getCardBgColor())) {
                // Only a card style with a background colour gets a rounded coloured background;
                // any other case is made transparent so a previous bind's background does not
                // stay.
                getBinding().cardLayout.setBackground(DrawableUtils.createColorDrawable(context, normalCard.getCardBgColor(), 0, "", normalCard.getCardRadius()));
            } else {
                getBinding().cardLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            //滑动样式
            if (this.slideEnabled) {
                // Slide mode shows the scrolling grid and hides the pager; setBtnList repeats this
                // toggle.
                getBinding().slideLayout.setVisibility(VISIBLE);
                getBinding().pagerLayout.setVisibility(GONE);
                //滑动条样式 获取设置的颜色
                getBinding().slideIndicator.setBackground(DrawableUtils.createColorDrawable(this.context, TextUtils.isEmpty(tabSelectedColor) ? "#FFFB3527" : tabSelectedColor, 0, "", 2));
                getBinding().slideIndicatorTrack.setBackground(DrawableUtils.createColorDrawable(this.context, "#FFE6E6E6", 0, "", 2));
                //滑动布局
                ScrollGridLayoutManager scrollLayoutManager = new ScrollGridLayoutManager(this.context, lineCount, RecyclerView.HORIZONTAL, false);
                scrollLayoutManager.setScrollEnabled(false);
                getBinding().slideRecyclerView.setLayoutManager(scrollLayoutManager);
                getBinding().slideRecyclerView.setNestedScrollingEnabled(false);
                //设置外边距
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().slideRecyclerView.getLayoutParams();
                // Fixed 7dp top and bottom margins around the slide grid.
                layoutParams.topMargin = DensityUtil.dpToPx(context, 7);
                layoutParams.bottomMargin = DensityUtil.dpToPx(context, 7);
                getBinding().slideRecyclerView.setLayoutParams(layoutParams);

                // Each item is one column wide across the screen minus both side margins; e.g. a
                // 1080px screen, 12dp margins at density 3 (36px each) and 4 columns give (1080 -
                // 72) / 4 = 252px.
                float outSpace = DensityUtil.dpToPx(this.context, normalCard.getHorizontalMargin());
                float itemWidth = (BaseActivity.screenWidth - outSpace * 2) / columnCount;

                slideAdapter = new CHomeSlideNormalGroupBtnAdapter(this.context, (int) itemWidth, normalCard);
                getBinding().slideRecyclerView.setAdapter(slideAdapter);
                // Slide taps go to onSlideBtnClick with the item index, column and button.
                slideAdapter.setOnItemClickListener((index, col, btn) -> onSlideBtnClick(index, col, btn));
                //滑动条监听
                getBinding().slideScrollView.setOnHorizontalScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> onSlideScrolled(scrollX, scrollY, oldScrollX, oldScrollY));
                // Tags live in the separate tagLayout overlay and need each item's window
                // position, so they are added after layout; the listener waits until the grid is
                // taller than 10px, then removes itself so it runs once per setAttrs.
                getBinding().slideRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //布局测量完成后为每个按钮添加标签
                        if (getBinding() == null) {
                            return;
                        }
                        if (getBinding().slideRecyclerView.getMeasuredHeight() > 10) {
                            getBinding().slideRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Clears tags from an earlier pass before adding new ones.
                            getBinding().tagLayout.removeAllViews();
                            for (int i = 0; i < slideAdapter.getItemCount(); i++) {
                                // getChildAt only returns views the RecyclerView has laid out;
                                // positions without a view are skipped by the null check.
                                View view = getBinding().slideRecyclerView.getChildAt(i);
                                if (view != null) {
                                    int[] location = new int[2];
                                    view.getLocationInWindow(location);
                                    ImageView imageView = view.findViewById(ViewIds.ivBtnIcon);
                                    int[] imageLocation = new int[2];
                                    imageView.getLocationInWindow(imageLocation);
                                    if (i == 0) {
                                        firstItemTop = location[1];
                                    }
                                    // Tag x is the icon's left edge in the window minus the side
                                    // margin plus half the button size; e.g. icon left 300px,
                                    // margin 36px, button 40dp (120px at density 3) give 300 - 36
                                    // + 60 = 324. Tag y is the icon's top relative to the first
                                    // item's top.
                                    addTagView(i, (int) ((imageLocation[0] - DensityUtil.dpToPx(context, normalCard.getHorizontalMargin())) + DensityUtil.dpToPx(context, normalCard.getBtnSize()) / 2f), imageLocation[1] - firstItemTop);
                                }
                            }
                        }
                    }
                });
            } else {
                // Paged mode: a new FuncPagerAdapter per bind, tied to the tab layout through
                // setupWithViewPager, with 600 passed to setScrollDuration.
                getBinding().pagerLayout.setVisibility(VISIBLE);
                getBinding().slideLayout.setVisibility(GONE);
                funcAdapter = new FuncPagerAdapter();
                getBinding().viewPager.setAdapter(funcAdapter);
                getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
                getBinding().viewPager.setScrollDuration(600);
            }
        }
    }

    /**
     * Same routing as onSlideBtnClick: preview mode shows a hint and stops, checked only when an
     * activity is known; otherwise the link is handled through the owning fragment.
     */
    private void onBtnClick(int index, CustomHomeNormalBtnNavCardResp.NormalNavBtn btn) {
        if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }
        LinkHandler.handleFragmentHomeLink(fragment, btn.getLinkInfo(), btn.getLink());
    }

    private void onSlideBtnClick(int index, int col, CustomHomeNormalBtnNavCardResp.NormalNavBtn btn) {
        if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }
        LinkHandler.handleFragmentHomeLink(fragment, btn.getLinkInfo(), btn.getLink());
    }

    /**
     * Moves the indicator in proportion to scroll progress: offset = indicatorWidth * scrollX /
     * range. E.g. content 2000px wide in a 1000px view gives range 1000; at scrollX 500 with
     * indicatorWidth 30px the indicator shifts 15px. A zero range falls back to
     * defaultScrollRange. Values are read back from the scroll view rather than from the
     * arguments.
     */
    private void onSlideScrolled(int left, int top, int oldLeft, int oldTop) {
        //获取滑动宽度
        scrollRange = getBinding().slideScrollView.getHorizontalScrollRange() - getBinding().slideScrollView.getMeasuredWidth();
        //获取滑动距离
        lastScrollX = getBinding().slideScrollView.getScrollX();
        scrollRange = scrollRange == 0 ? defaultScrollRange : scrollRange;
        float indicatorOffset = indicatorWidth * lastScrollX / scrollRange;
        getBinding().slideIndicator.setTranslationX(indicatorOffset);
    }

    /**
     * A null or empty list hides the whole card; otherwise it switches between slide and paged
     * layouts using the flag set in setAttrs.
     */
    private void setBtnList(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btnList) {
        if (getBinding() == null) {
            return;
        }
        if (btnList == null || btnList.isEmpty()) {
            getBinding().cardLayout.setVisibility(GONE);
        } else {
            if (this.slideEnabled) {
                getBinding().pagerLayout.setVisibility(GONE);
                getBinding().slideLayout.setVisibility(VISIBLE);
                layoutSlideButtons(btnList);
            } else {
                getBinding().pagerLayout.setVisibility(VISIBLE);
                getBinding().slideLayout.setVisibility(GONE);
                setupNormalList(btnList);
            }
        }
    }

    //滑动布局处理
    private void layoutSlideButtons(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btnList) {
        // Builds btns by interleaving each page's first and second halves: for 8 slots the order
        // is 0,4,1,5,2,6,3,7, so a two-row grid filled column by column shows 0-3 on the top row
        // and 4-7 below. With one line the list is used as is.
        List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btns = new ArrayList<>();
        // itemCount counts only real buttons, before any null padding.
        this.itemCount = btnList == null ? 0 : btnList.size();
        if (this.lineCount == 1) {
            slideAdapter.setItems(btnList);
        } else {
            // Page count rounds up, e.g. 11 buttons with pageSize 8 gives 2.
            int totalPages = (int) Math.ceil((float) itemCount / pageSize);
            if (totalPages == 1) {
                //不满一页，则进行补齐
                int moreSize = pageSize - this.itemCount;
                // A single partial page is padded with nulls up to pageSize so the halves split
                // evenly; e.g. 5 buttons on a 2x4 page become 5 plus 3 nulls, and addTagView skips
                // the null slots. The copy leaves the caller's list unchanged.
                btnList = new ArrayList<>(btnList);
                for (int j = 0; j < moreSize; j++) {
                    btnList.add(null);
                }
                // ceil(size / 2) is the first index of the second half; the bound check covers odd
                // sizes.
                for (int i = 0; i < Math.ceil(btnList.size() / 2f); i++) {
                    btns.add(btnList.get(i));
                    int index = (int) (Math.ceil(btnList.size() / 2f) + i);
                    if (index < btnList.size()) {
                        btns.add(btnList.get(index));
                    }
                }
            } else {
                // Multi-page lists are not padded; each page is interleaved on its own. E.g. 11
                // buttons, pageSize 8: page 0 takes 0-7; page 1 has realRows 3 / 8 = 0 and mod 3,
                // so it takes 8-10 and interleaves them to 8, 10, 9.
                for (int i = 0; i < totalPages; i++) {
                    List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> subBtns;
                    //判断是否是最后一页,并且最后一页是否不满
                    int realRows = (itemCount - pageSize * i) / pageSize;
                    int mod = (itemCount - pageSize * i) % pageSize;
                    if (realRows == 0) {
                        subBtns = btnList.subList(pageSize * i, pageSize * i + mod);
                    } else {
                        subBtns = btnList.subList(pageSize * i, pageSize * (i + 1));
                    }
                    for (int j = 0; j < Math.ceil(subBtns.size() / 2f); j++) {
                        btns.add(subBtns.get(j));
                        int index = (int) (Math.ceil(subBtns.size() / 2f) + j);
                        if (index < subBtns.size()) {
                            btns.add(subBtns.get(index));
                        }
                    }
                }
            }
            slideAdapter.setItems(btns);
        }
        if (getBinding() != null) {
            // The scroll indicator is shown only when there are more real buttons than one page
            // holds.
            getBinding().slideIndicatorLayout.setVisibility(this.itemCount <= pageSize ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onShown() {
        // Both indicator distances are 10dp and are set only here, when the view is shown.
        this.indicatorWidth = DensityUtil.dpToPx(context, 10);
        this.defaultScrollRange = DensityUtil.dpToPx(context, 10);
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    /**
     * Copies the buttons, clears old tabs and rebuilds the pages; the tab row is hidden when
     * everything fits on one page, e.g. 8 or fewer buttons on a 2x4 page.
     */
    private void setupNormalList(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btnList) {
        this.btnList.clear();
        this.btnList.addAll(btnList);
        if (getBinding() != null) {
            getBinding().tabLayout.removeAllTabs();
        }
        setupPages(this.btnList);
        if (btnList.size() <= pageSize) {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(GONE);
            }
        } else {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(VISIBLE);
                bindTabs(getBinding().tabLayout, funcAdapter);
                TabLayoutUtils.setTabGaps(context, getBinding().tabLayout, 4);
            }
        }
    }

    /**
     * Cuts the list into pages of pageSize and builds one NormalBtnNavPresenter view per page with
     * its page index and columnCount; e.g. 10 buttons with pageSize 8 give page 0 with buttons 0-7
     * and page 1 with 8-9. Each presenter's taps go to onBtnClick.
     */
    private void setupPages(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> btnList) {
        List<View> pages = new ArrayList<>();
        int reallySize = btnList.size();
        int totalPages = (int) Math.ceil((float) reallySize / pageSize);
        for (int i = 0; i < totalPages; i++) {
            NormalBtnNavPresenter cardPresenter;
            List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> subBtns;
            //判断是否是最后一页,并且最后一页是否不满
            int realRows = (reallySize - pageSize * i) / pageSize;
            int mod = (reallySize - pageSize * i) % pageSize;
            // realRows is 0 only on a last page shorter than pageSize, which then takes just the
            // mod remaining buttons.
            if (realRows == 0) {
                subBtns = btnList.subList(pageSize * i, pageSize * i + mod);
                cardPresenter = new NormalBtnNavPresenter(this.context, i, columnCount, subBtns, cardResp);
                pages.add(cardPresenter.createView());
            } else {
                subBtns = btnList.subList(pageSize * i, pageSize * (i + 1));
                cardPresenter = new NormalBtnNavPresenter(this.context, i, columnCount, subBtns, cardResp);
                pages.add(cardPresenter.createView());
            }
            cardPresenter.setListener((index, btn) -> onBtnClick(index, btn));
        }
        // Replaces the adapter's pages; funcAdapter exists only when setAttrs took the paged
        // branch.
        funcAdapter.setPages(pages);
    }

    /**
     * Gives each tab a custom view holding a small indicator image, all drawn inactive except the
     * first tab, which is selected and drawn active.
     */
    private void bindTabs(TabLayout tabLayout, PagerAdapter adapter) {
        int tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            // A view is inflated for every page even when getTabAt returns null for that index.
            ViewCustomHomeGroupNavTabBinding binding = ViewCustomHomeGroupNavTabBinding.inflate(LayoutInflater.from(context), null, false);
            TabIndicator indicator = new TabIndicator(context, binding.getRoot());
            indicator.setActive(tabSelectedColor, false);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(binding.getRoot());
                if (i == 0) {
                    tab.select();
                    indicator.setActive(tabSelectedColor, true);
                }
            }
        }
        // Removing the previous listener stops listeners piling up when tabs are rebound on a new
        // bind.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new TabIndicator wrapper is made on each event; it only looks up the image in
                // the tab's custom view, so no state is kept between events.
                View customView = tab.getCustomView();
                if (customView != null) {
                    TabIndicator indicator = new TabIndicator(context, customView);
                    indicator.setActive(tabSelectedColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TabIndicator indicator = new TabIndicator(context, customView);
                    indicator.setActive(tabSelectedColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }


    /**
     * Wraps the indicator image of one tab view and swaps its drawable: selected is an 8x4dp shape
     * in the selected colour, unselected a 4x4dp light grey one.
     */
    static class TabIndicator {
        private final Context context;
        private final ImageView indicator;

        TabIndicator(@NonNull Context context, @NonNull View rootView) {
            this.context = context;
            this.indicator = rootView.findViewById(ViewIds.ivTabIndicator);
        }

        public void setActive(String selectedColor, boolean isSelected) {
            if (isSelected) {
                // selectedColor must be a string Color.parseColor accepts; setAttrs replaces an
                // empty colour with a default.
                GradientDrawable gradientDrawable = DrawableUtils.createSolidDrawable(context, Color.parseColor(selectedColor), 0, 0, 2);
                gradientDrawable.setSize(DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 4));
                indicator.setImageDrawable(gradientDrawable);
            } else {
                GradientDrawable gradientDrawable = DrawableUtils.createSolidDrawable(context, Color.parseColor("#FFE6E6E6"), 0, 0, 2);
                gradientDrawable.setSize(DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4));
                indicator.setImageDrawable(gradientDrawable);
            }
        }
    }

    //添加右上角标签
    private void addTagView(int position, int startMargin, int topMargin) {
        // Tag text is limited to 5 ems in a 4-column grid and 4 otherwise, then ellipsized on one
        // line.
        int maxEm = columnCount == 4 ? 5 : 4;
        // Null padding slots from layoutSlideButtons get no tag.
        CustomHomeNormalBtnNavCardResp.NormalNavBtn item = slideAdapter.getItem(position);
        if (item == null) {
            return;
        }
        String tagText = item.getTagText();
        boolean showTag = item.isShowTag();
        // A tag is added only when it has text and showTag is set.
        if (!TextUtils.isEmpty(tagText) && showTag) {
            String tagTextColor = item.getTagTextColor();
            String tagBgColor = item.getTagBgColor();
            TextView tagView = new TextView(this.context);
            tagView.setMaxLines(1);
            tagView.setMaxEms(maxEm);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setText(tagText);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextColor(TextUtils.isEmpty(tagTextColor) ? Color.WHITE : Color.parseColor(tagTextColor));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tagView.setPadding(DensityUtil.dpToPx(this.context, 6), 0, DensityUtil.dpToPx(this.context, 5), 0);
            // The tag is 17dp tall; its top sits 3dp below the icon's top offset, with negative
            // offsets clamped to 0.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(this.context, 17));
            layoutParams.topMargin = DensityUtil.dpToPx(this.context, 3) + Math.max(0, topMargin);
            // When position + 1 is a multiple of columnCount and the preceding item has no tag
            // text, the tag's width is checked once after layout. Space left is the screen width
            // minus the side margin minus the start margin; the tag needs its width plus 11dp. If
            // it needs more, its start moves left by the excess: a 1080px screen, 36px margin and
            // start 950 leave 94px; an 80px tag needs 113px at density 3, so it starts at 931.
            if ((position + 1) % columnCount == 0 ) {
                // 最后一列且前一个标签为空时，布局后调整位置，避免超出屏幕
                if (TextUtils.isEmpty(slideAdapter.getItemTagText(position - 1))) {
                    ViewTreeObserver viewTreeObserver = tagView.getViewTreeObserver();
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tagView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // 获取tagView实际宽度
                            int tagViewWidth = tagView.getMeasuredWidth();
                            // 计算剩余空间
                            float remainSpace = BaseActivity.screenWidth - DensityUtil.dpToPx(context, cardResp == null ? 0 : cardResp.getHorizontalMargin()) - startMargin;
                            float realWidth = tagViewWidth + DensityUtil.dpToPx(context, 11);
                            if (remainSpace < realWidth) {
                                layoutParams.setMarginStart((int) (startMargin - (realWidth - remainSpace)));
                            } else {
                                layoutParams.setMarginStart(startMargin);
                            }
                            tagView.setLayoutParams(layoutParams);
                        }
                    });
                    // Params are set now so the tag can be laid out and measured; the listener may
                    // then move it.
                    tagView.setLayoutParams(layoutParams);
                } else {
                    layoutParams.setMarginStart(startMargin);
                    tagView.setLayoutParams(layoutParams);
                }
            } else {
                layoutParams.setMarginStart(startMargin);
                tagView.setLayoutParams(layoutParams);
            }
            // Radius 8.5 is passed with the 17dp height; an empty background colour falls back to
            // a fixed default.
            tagView.setBackground(DrawableUtils.createSolidDrawable(this.context, Color.parseColor(TextUtils.isEmpty(tagBgColor) ? "#FFFB3823" : tagBgColor), 0, 0, 8.5f));
            getBinding().tagLayout.addView(tagView);
        }
    }
}

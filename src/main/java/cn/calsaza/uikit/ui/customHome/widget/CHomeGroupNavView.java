/*
 * Shows a set of function entries for a custom home page in one of two modes chosen by the card
 * config: a paged grid in a ViewPager with dot tabs, or a horizontally scrolling grid with a
 * moving indicator bar and text badges over icons. bindCard must run before setData, because
 * setAttrs sets pageSize and slide and creates the adapter that setData then fills. setData cuts
 * the list into pages of lineCount × columnCount items. Item clicks go to the host fragment, or
 * show a preview hint in DIY preview mode. TabDotIndicator redraws a tab's dot whenever the
 * selection changes.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.customhome.card.GroupNavCardPresenter;
import app.keyboard.TabLayoutUtils;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;

import cn.calsaza.nativeui.server.resp.CustomHomeNavCardResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewCustomHomeGroupNavBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeGroupNavTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeSlideGroupNavAdapter;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollGridLayoutManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义首页分组导航
 */
public class CHomeGroupNavView extends BaseBindingView<ViewCustomHomeGroupNavBinding> {

    public CHomeGroupNavView(@NonNull Context context) {
        super(context);
    }

    public CHomeGroupNavView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeGroupNavView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Host fragment that opens tapped functions and supplies the activity for the preview hint;
     * while it is null, every item click is ignored.
     */
    private BaseFragment possessFragment;

    @Override
    public void onShown() {
        // These are set only once the view is shown; until then both are 0, so onHorizontalScroll
        // moves the indicator by nothing.
        indicatorWidth = DensityUtil.dp2px(context,10);
        indicatorSpacing = DensityUtil.dp2px(context,10);
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.possessFragment = fragment;
    }

    @Override
    protected ViewCustomHomeGroupNavBinding createBinding() {
        return ViewCustomHomeGroupNavBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Last card passed to bindCard, possibly null; it is handed to each page presenter and read
     * for the horizontal margin when a badge is shifted.
     */
    private CustomHomeNavCardResp navCard;

    /**
     * Gives each of the adapter's pages a custom tab view with a dot, marks the first tab as
     * selected, and installs one listener that redraws dots as the selection changes. The tabs
     * themselves come from setupWithViewPager, so an index that has no Tab is skipped.
     */
    private void bindTabs(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        int tabCount = pagerAdapter.getCount();
        int i = 0;
        while (i < tabCount) {
            // Inflated with no parent; the TabLayout attaches it through setCustomView.
            ViewCustomHomeGroupNavTabBinding tabBinding = ViewCustomHomeGroupNavTabBinding.inflate(LayoutInflater.from(context), null, false);
            TabDotIndicator indicator = new TabDotIndicator(context, tabBinding.getRoot());
            // Color.parseColor throws on a malformed string, so a non-empty tabSelectedColor must
            // hold a valid color before tabs are bound. An empty one falls back to the default.
            indicator.setSelectedState(tabSelectedColor,false);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabBinding.getRoot());
                // The first tab is selected and drawn as selected here, because the new listener
                // is registered only after this loop and would not see this selection.
                if (i == 0) {
                    tab.select();
                    indicator.setSelectedState(tabSelectedColor,true);
                }
            }
            i++;
        }
        // Removes the listener from an earlier bind so that binding again does not stack duplicate
        // listeners on the same TabLayout.
        if (tabDotListener != null) {
            tabLayout.removeOnTabSelectedListener(tabDotListener);
        }
        tabDotListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    // A new wrapper for each event is enough, because TabDotIndicator holds no
                    // state beyond the dot view it looks up.
                    TabDotIndicator indicator = new TabDotIndicator(context, customView);
                    indicator.setSelectedState(tabSelectedColor,true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TabDotIndicator indicator = new TabDotIndicator(context, customView);
                    indicator.setSelectedState(tabSelectedColor,false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabDotListener);
    }

    private TabLayout.OnTabSelectedListener tabDotListener;

    /**
     * Copy of the last grid list; setupPages cuts the pages from it.
     */
    private final List<FuncResp> funcList = new ArrayList<>();

    private FuncPagerAdapter pagerAdapter;

    /**
     * Items per page, lineCount × columnCount; for example 2 lines × 4 columns = 8. It stays 0
     * until setAttrs runs.
     */
    private int pageSize = 0;

    private boolean showCardStyle;

    private int lineCount,columnCount;

    private boolean slide;

    private CHomeSlideGroupNavAdapter slideAdapter;

    /**
     * Horizontal distance in px that the slide scroll view can travel; indicatorSpacing is used in
     * its place when it is zero.
     */
    private float scrollRange;

    private float scrollOffset;

    private float indicatorWidth;

    private float indicatorSpacing;

    private String tabSelectedColor;

    /**
     * Window y of the first slide item, used as the origin for badge top offsets.
     */
    private int firstItemTop = 0;

    /**
     * Stores the card, then hides the whole block for a null card or applies the card's layout;
     * when there is no binding, only the card is stored.
     */
    public void bindCard(CustomHomeNavCardResp resp) {

        navCard = resp;

        if (getBinding() == null) return;

        if (resp == null) {
            getBinding().linearFour.setVisibility(GONE);
            return;
        }

        getBinding().linearFour.setVisibility(VISIBLE);
        setAttrs(resp);
    }

    /**
     * Copies the layout settings, applies the card margins and background, then sets up exactly
     * one of the two modes. The slide branch shows linearTwo and builds the horizontal
     * RecyclerView; the other branch shows linearOne and builds the ViewPager. Only the adapter of
     * the chosen mode is created.
     */
    private void setAttrs(@NonNull CustomHomeNavCardResp resp) {

        showCardStyle = resp.isShowCardStyle();

        lineCount = resp.getLayoutLineCountValue();

        columnCount = resp.getColumnCountValue();

        slide = resp.isSlide();

        tabSelectedColor = resp.getTabSelectedColor();

        // setupPages and setupSlideItems divide by this value, so lineCount and columnCount must
        // both be positive.
        pageSize = lineCount * columnCount;

        if (getBinding() != null) {//边距
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().linearFour.getLayoutParams();
            params.topMargin = DensityUtil.dp2px(context, resp.getMarginTop());//顶部边距
            params.leftMargin = showCardStyle ? DensityUtil.dp2px(context, resp.getHorizontalMargin()) : 0;//左侧边距
            params.rightMargin = showCardStyle ? DensityUtil.dp2px(context, resp.getHorizontalMargin()) : 0;//右侧边距
            getBinding().linearFour.setLayoutParams(params);
            //背景色
            if (showCardStyle && !TextUtils.isEmpty(resp.getCardBgColor()))
                getBinding().linearFour.setBackground(DrawableUtils.createColorDrawable(context, resp.getCardBgColor(), 0.0f, "", resp.getCardRadius()));
            else
                getBinding().linearFour.setBackgroundColor(Color.TRANSPARENT);

            if (slide) {

                getBinding().linearTwo.setVisibility(VISIBLE);
                getBinding().linearOne.setVisibility(GONE);

                // The first divider is the moving thumb, drawn in tabSelectedColor or the default
                // color; the second is the fixed track behind it.
                getBinding().firstDivider.setBackground(DrawableUtils.createColorDrawable(context, TextUtils.isEmpty(tabSelectedColor) ? "#FFFB3527" : tabSelectedColor, 0.0f, "", 2.0F));
                getBinding().secondDivider.setBackground(DrawableUtils.createColorDrawable(context, "#FFE6E6E6", 0.0f, "", 2.0F));

                // A horizontal grid with lineCount rows. Its own scrolling is turned off, so
                // sideways movement comes from the enclosing scrollView, whose scroll also drives
                // the indicator.
                ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, lineCount, RecyclerView.HORIZONTAL, false);
                layoutManager.setScrollEnabled(false);
                getBinding().recyclerView.setLayoutManager(layoutManager);

                getBinding().recyclerView.setNestedScrollingEnabled(false);
                ViewGroup.MarginLayoutParams slideParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
                slideParams.topMargin = DensityUtil.dp2px(context, 7);
                getBinding().recyclerView.setLayoutParams(slideParams);

                float screenWidth = BaseActivity.screenWidth;
                float marginSpace = DensityUtil.dp2px(context, resp.getHorizontalMargin());
                float horizontalSpace = 2 * marginSpace;
                // Each column takes an equal share of the screen width minus both margins; for
                // example a 1080 px screen with 16 px margins and 4 columns gives (1080 - 32) / 4
                // = 262 px.
                float itemWidth = (screenWidth - horizontalSpace) / columnCount;

                slideAdapter = new CHomeSlideGroupNavAdapter(context, (int) itemWidth, resp);
                getBinding().recyclerView.setAdapter(slideAdapter);
                slideAdapter.setOnItemClickListener((page, index, func)-> onSlideItemClick(page, index, func));

                getBinding().scrollView.setOnHorizontalScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    onHorizontalScroll(scrollX, scrollY, oldScrollX, oldScrollY);
                });
                // Badge placement needs on-screen positions, so it waits for a layout pass in
                // which the RecyclerView is taller than 10 px. The listener then unregisters
                // itself, so badges are added only once per setAttrs call.
                getBinding().recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getBinding() == null) return;
                        if (getBinding().recyclerView.getMeasuredHeight() > 10) {
                            getBinding().recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // Pairs child view i with the adapter tag at position i; positions
                            // that have no attached child are skipped.
                            for (int i = 0; i < slideAdapter.getItemCount(); i++) {
                                View view = getBinding().recyclerView.getChildAt(i);
                                if (view != null) {
                                    // IMG标签位置
                                    int[] frames = new int[2];
                                    view.getLocationInWindow(frames);
                                    ImageView iconView = view.findViewById(ViewIds.itemIcon);
                                    int[] iconFrames = new int[2];
                                    iconView.getLocationInWindow(iconFrames);

                                    // The top of child 0 is the reference point, so each badge's
                                    // top offset is its icon's y measured from the first item.
                                    if (i == 0) {
                                        firstItemTop = frames[1];
                                    }
                                    //左边距
                                    int marginStart = (int) (iconFrames[0] - DensityUtil.dp2px(context, resp.getHorizontalMargin()) + DensityUtil.dp2px(context, resp.getBtnSize()) / 2f);
                                    // marginStart places the badge's start at the icon's
                                    // horizontal centre, measured from the card margin; for
                                    // example an icon at x 200 px, a 16 px margin and a 40 px
                                    // button give 200 - 16 + 20 = 204 px.
                                    addBadge(i, marginStart, iconFrames[1] - firstItemTop);//热标签
                                }
                            }
                        }
                    }
                });

            } else {
                getBinding().linearOne.setVisibility(VISIBLE);
                getBinding().linearTwo.setVisibility(GONE);

                // Grid mode: one pager page per group of items, and the tabs mirror the pager
                // pages.
                pagerAdapter = new FuncPagerAdapter();
                getBinding().viewPager.setAdapter(pagerAdapter);
                getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
                getBinding().viewPager.setScrollDuration(600);
            }
        }
    }

    /**
     * Moves the thumb divider in proportion to scroll progress, using translation = indicatorWidth
     * × scrollX / scrollRange. For example, scrollX 150 in a 300 px range with a 30 px
     * indicatorWidth gives 15 px, and the thumb reaches the full indicatorWidth at the end of the
     * scroll.
     */
    private void onHorizontalScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scrollRange = getBinding().scrollView.getHorizontalScrollRange() - getBinding().scrollView.getMeasuredWidth();
        scrollOffset = getBinding().scrollView.getScrollX();
        // When the content is no wider than the view the range is zero, and using indicatorSpacing
        // instead avoids dividing by zero.
        if (scrollRange == 0) {
            scrollRange = indicatorSpacing;
        }

        float translation = indicatorWidth * scrollOffset / scrollRange;
        getBinding().firstDivider.setTranslationX(translation);
    }

    /**
     * Hides both modes for a null or empty list; otherwise it fills the mode set by the last
     * bindCard, whose adapter must already exist.
     */
    public void setData(List<FuncResp> list) {
        if (getBinding() == null) return;
        if (list == null || list.isEmpty()) {
            getBinding().linearOne.setVisibility(GONE);
            getBinding().linearTwo.setVisibility(GONE);
        } else {
            if (slide) {
                getBinding().linearOne.setVisibility(View.GONE);
                getBinding().linearTwo.setVisibility(View.VISIBLE);
                setupSlideItems(list);
            } else {
                getBinding().linearOne.setVisibility(View.VISIBLE);
                getBinding().linearTwo.setVisibility(View.GONE);
                setupGridItems(list);
            }
        }
    }

    /**
     * Rebuilds the pages from scratch: old tabs are removed before the new pages are set, and the
     * tab strip appears only when the items fill more than one page.
     */
    private void setupGridItems(List<FuncResp> resps) {
        funcList.clear();
        funcList.addAll(resps);

        if (getBinding() != null)
            getBinding().tabLayout.removeAllTabs();
        setupPages(funcList);//设置分组集合

        // For example, 8 items with a pageSize of 8 fit on one page, so no tabs are shown.
        if (resps.size() <= pageSize) {
            if (getBinding() != null)
                getBinding().tabLayout.setVisibility(View.GONE);
        } else {
            if (getBinding() != null) {
                getBinding().tabLayout.setVisibility(View.VISIBLE);
                bindTabs(getBinding().tabLayout, pagerAdapter);
                TabLayoutUtils.setTabGaps(context, getBinding().tabLayout, 4);
            }
        }

    }

    /**
     * Cuts the list into pageCount = ceil(size / pageSize) slices, makes one presenter view per
     * slice, then passes all the views to the pager adapter at once.
     */
    private void setupPages(List<FuncResp> items) {
        List<View> pages = new ArrayList<>();
        int size = items.size();
        int pageCount = (int) Math.ceil((float) size / pageSize);
        for (int page = 0; page < pageCount; page++) {
            // 分页
            int mod = (size - page * pageSize) / pageSize;
            int rem = (size - page * pageSize) % pageSize;
            if (mod == 0) {
                GroupNavCardPresenter presenter = new GroupNavCardPresenter(context, page, columnCount, items.subList(this.pageSize * page, this.pageSize * page + rem), navCard);
                pages.add(presenter.createView());
                presenter.setListener((index, func) -> onPageItemClick(index, func));
            } else {
                GroupNavCardPresenter presenter = new GroupNavCardPresenter(context, page, columnCount, items.subList(page * pageSize, (page + 1) * pageSize), navCard);
                pages.add(presenter.createView());
                presenter.setListener((index, func) -> onPageItemClick(index, func));
            }
        }
        pagerAdapter.setPages(pages);
    }

    /**
     * Orders the items for a horizontal grid, which fills each column top to bottom before moving
     * right; with one line the list is used as it is.
     */
    private void setupSlideItems(List<FuncResp> list) {
        List<FuncResp> newFuncList = new ArrayList<>();
        //重新排列数据
        int size = list.size();
        if (lineCount == 1) {//单行
            slideAdapter.setItems(list);
        } else {
            int pageCount = (int) Math.ceil((float) size / pageSize);
            for (int page = 0; page < pageCount; page++) {
                // 分页
                int mod = (size - page * pageSize) / pageSize;
                int rem = (size - page * pageSize) % pageSize;
                List<FuncResp> tempList;
                if (mod == 0)
                    tempList = list.subList(pageSize * page, pageSize * page + rem);
                else
                    tempList = list.subList(page * pageSize, (page + 1) * pageSize);

                // Within each page, the first ceil(n / 2) items go to the top row and the rest to
                // the row below, by interleaving. For example, a page a–h becomes a,e,b,f,c,g,d,h,
                // so the top row reads a–d and the bottom row e–h; a 5-item page becomes
                // a,d,b,e,c.
                for (int index = 0; index < Math.ceil(tempList.size() / 2f); index++) {
                    //第一排
                    newFuncList.add(tempList.get(index));

                    //第二排
                    int position = (int) (index + Math.ceil(tempList.size() / 2f));
                    if (position < tempList.size())
                        newFuncList.add(tempList.get(position));
                }
            }
            slideAdapter.setItems(newFuncList);
        }
        // The indicator container is shown only when the items fill more than one page.
        if (getBinding() != null)
            getBinding().frameContainer.setVisibility(size <= pageSize ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the tapped function through the host fragment; in DIY preview mode it shows the
     * activity's preview hint instead and opens nothing.
     */
    private void onPageItemClick(int index, FuncResp item) {
        if (possessFragment == null) return;
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            BaseActivity activity = (BaseActivity) possessFragment.getActivity();
            if (activity != null) activity.showPreviewHint();
            return;
        }
        if (item != null) {
            possessFragment.openFunc(item, "");
        }
    }

    /**
     * Handled the same way as onPageItemClick; page and index are not used.
     */
    private void onSlideItemClick(int page, int index, FuncResp item) {
        if (possessFragment == null) return;
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            BaseActivity activity = (BaseActivity) possessFragment.getActivity();
            if (activity != null) activity.showPreviewHint();
            return;
        }
        if (item != null) {
            possessFragment.openFunc(item, "");
        }
    }

    /**
     * Adds a one-line tag badge for a slide item to relativeTwo, placed by marginStart and
     * marginTop in px; an item with an empty tag gets no badge.
     */
    private void addBadge(int position, int marginStart, int marginTop) {

        // With four columns the badge text may be 5 ems wide; with any other column count it may
        // be 4.
        final int maxEms = columnCount == 4 ? 5 : 4;
        String tag = slideAdapter.getItemTag(position);
        if (TextUtils.isEmpty(tag)) return;

        TextView badgeTextView = new TextView(context);
        badgeTextView.setMaxLines(1);
        badgeTextView.setMaxEms(maxEms);
        badgeTextView.setEllipsize(TextUtils.TruncateAt.END);
        badgeTextView.setText(tag);
        badgeTextView.setGravity(Gravity.CENTER);
        badgeTextView.setTextColor(Color.WHITE);
        badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeTextView.setPadding(DensityUtil.dp2px(context, 6), 0, DensityUtil.dp2px(context, 5), 0);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 17));

        // A negative offset is clamped to 0 before the 3 dp drop is added.
        layoutParams.topMargin = Math.max(0, marginTop) + DensityUtil.dp2px(context, 3);
        // A position whose index + 1 is a multiple of columnCount can run past the right edge.
        // When the item before it has no tag, the badge may shift left into that empty space once
        // its width is known.
        if ((position + 1) % columnCount == 0) {//指标项为最后一项
            String lastTag = slideAdapter.getItemTag(position - 1);//获取倒数第二个指标项
            if (TextUtils.isEmpty(lastTag)) {//当最后两个存在无内容的，则需要排除
                badgeTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        badgeTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float horizontalMargin = navCard == null ? 0 : navCard.getHorizontalMargin();//左右边距
                        // The room on the right is the screen width minus the margin minus the
                        // badge start, and the badge needs its width plus 11 dp. For example, with
                        // 60 px of room and an 80 px badge, the start moves 20 px to the left.
                        float itemWidth = BaseActivity.screenWidth - DensityUtil.dp2px(context, horizontalMargin) - marginStart;
                        float badgeTextViewWidth = badgeTextView.getMeasuredWidth() + DensityUtil.dp2px(context, 11);//间隔与标签
                        if (itemWidth < badgeTextViewWidth) {
                            int margin = (int) (marginStart - (badgeTextViewWidth - itemWidth));
                            layoutParams.setMarginStart(margin);//起始位置距离
                        } else
                            layoutParams.setMarginStart(marginStart);//起始位置距离

                        badgeTextView.setLayoutParams(layoutParams);
                    }
                });

                // Applied now, with only the top margin set, so the badge can be measured; the
                // start margin is set in the layout callback.
                badgeTextView.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMarginStart(marginStart);//起始位置距离
                badgeTextView.setLayoutParams(layoutParams);
            }
        } else {
            layoutParams.setMarginStart(marginStart);//起始位置距离
            badgeTextView.setLayoutParams(layoutParams);
        }
        // Every badge gets the same solid, rounded background with no stroke.
        Drawable itemBackground = DrawableUtils.createSolidDrawable(context, Color.parseColor("#FFFB3823"), 0.0f, Color.TRANSPARENT, 8.5f);
        badgeTextView.setBackground(itemBackground);
        getBinding().relativeTwo.addView(badgeTextView);//右上角热标签
    }

    /**
     * Wraps the tabIndicator image inside a tab's custom view and draws it either as a selected
     * bar or as an unselected dot.
     */
    static class TabDotIndicator {
        private final Context context;
        private final ImageView dotView;

        TabDotIndicator(@NonNull Context context, @NonNull View root) {
            this.context = context;
            dotView = root.findViewById(ViewIds.tabIndicator);
        }

        public void setSelectedState(String tabSelectedColor,boolean selected) {
            if (selected) {
                // Selected: an 8×4 dp bar in tabSelectedColor or the default color. Unselected: a
                // 4×4 dp dot in the fixed color. Both use a corner radius of 2.
                GradientDrawable indicatorDrawable = DrawableUtils.createSolidDrawable(context, Color.parseColor(TextUtils.isEmpty(tabSelectedColor) ? "#FFFB3527" : tabSelectedColor), 0.0f, Color.TRANSPARENT, 2);
                indicatorDrawable.setSize(DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 4));
                dotView.setImageDrawable(indicatorDrawable);
            } else {
                GradientDrawable indicatorDrawable = DrawableUtils.createSolidDrawable(context, Color.parseColor("#FFE6E6E6"), 0.0f, Color.TRANSPARENT, 2);
                indicatorDrawable.setSize(DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 4));
                dotView.setImageDrawable(indicatorDrawable);
            }
        }
    }
}

/*
 * Renders one block of a configurable home page from a CustomHomePageTabResp, in one of two modes.
 * updateTitleMore shows a title bar (relativeTwo) with an optional underline or icon and a "more"
 * link. updatePageTabs shows a horizontal top-tab row (recyclerTwo) above a child-tab row
 * (recyclerOne), and numbers every tab with a flat page index. Clicks on tabs and child tabs turn
 * that index into a PageTabSelectListener callback, while link-type tabs and "more" controls route
 * through LinkHandler unless preview mode is on. setPossessFragment must run first for link
 * handling and preview hints to reach an activity.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomePageInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomePageTabResp;
import cn.calsaza.nativeui.server.resp.CustomHomeTabInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabBinding;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageChildTabAdapter;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageTabAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;

import app.core.FragmentHolder;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.PaintFactory;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

//自定义首页 tab 视图
public class CHomePageTabView extends BaseBindingView<ViewCustomHomePageTabBinding> {
    /**
     * Receives the flat page index computed in updatePageTabs, where each plain tab takes one slot
     * and each tab with children takes one slot per child.
     */
    public interface PageTabSelectListener {
        void onPageTabSelected(int pageTabIndex);
    }
    /**
     * Last response passed to either update method; it is overwritten even when the binding is
     * missing.
     */
    private CustomHomePageTabResp tabResp;
    private BaseActivity activity;
    private CustomHomeFragment fragment;
    /**
     * Recreated on each updatePageTabs call, together with childTabAdapter.
     */
    private CHomePageTabAdapter tabAdapter;
    /**
     * Shared by all tabs with children: a top-tab click swaps its items and base index instead of
     * creating a new adapter.
     */
    private CHomePageChildTabAdapter childTabAdapter;
    //记录二级列表在总接口中的范围
    private int tabIndex = 0;
    //默认选中的页码
    private int defaultPageIndex = -1;

    public int getDefaultPageIndex() {
        return defaultPageIndex;
    }

    private PageTabSelectListener selectListener;
    /**
     * Holds a copy of the list passed to setPagerFragmentList, so later changes to the caller's
     * list do not affect it.
     */
    private final List<FragmentHolder> pagerFragments = new ArrayList<>();

    public List<FragmentHolder> getPagerFragmentList() {
        return pagerFragments;
    }

    public CHomePageTabView(@NonNull Context context) {
        super(context);
    }

    public CHomePageTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomePageTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomePageTabBinding createBinding() {
        return ViewCustomHomePageTabBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * 更新tab标题
     */
    public void updateTitleMore(final CustomHomePageTabResp tabResp) {
        // Title mode: frameOne is shown with the tab row (linearOne) hidden, the reverse of
        // updatePageTabs.
        this.tabResp = tabResp;
        if (getBinding() == null) {
            return;
        }
        if (tabResp == null) {
            getBinding().frameOne.setVisibility(View.GONE);
            return;
        }
        getBinding().frameOne.setVisibility(View.VISIBLE);
        getBinding().linearOne.setVisibility(View.GONE);
        CustomHomePageTabResp.TitleInfo titleInfo = tabResp.getTitleMore();
        // A missing or hidden title config hides only the title bar; frameOne stays visible but
        // empty.
        if (titleInfo == null || !titleInfo.isShow()) {
            getBinding().relativeTwo.setVisibility(View.GONE);
        } else {
            getBinding().relativeTwo.setVisibility(View.VISIBLE);
            float height = titleInfo.getHeight();
            float marginLeft = titleInfo.getMarginLeft();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().relativeTwo.getLayoutParams();
            // Non-positive height or margin values keep whatever the layout already has.
            if (height > 0) {
                layoutParams.height = DensityUtil.dpToPx(context, height);
            }
            if (marginLeft > 0) {
                layoutParams.leftMargin = DensityUtil.dpToPx(context, marginLeft);
                // The left margin value is applied to both sides, so the bar stays symmetric.
                layoutParams.rightMargin = DensityUtil.dpToPx(context, marginLeft);
            }
            getBinding().relativeTwo.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(titleInfo.getTitleTextColor())) {
                getBinding().textTwo.setTextColor(Color.parseColor(titleInfo.getTitleTextColor()));
            }
            if (titleInfo.getTitleTextSize() > 0) {
                getBinding().textTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleInfo.getTitleTextSize());
            }
            String title = titleInfo.getTitleText();
            getBinding().textTwo.setText(title);
            String layoutGravity = titleInfo.getLayoutGravity();
            ViewGroup.LayoutParams params = getBinding().relativeOne.getLayoutParams();
            // The opposing rule is removed first so that centering and start alignment are never
            // both set on relativeOne by repeated updates.
            if ("center".equals(layoutGravity)) {
                ((RelativeLayout.LayoutParams)params).removeRule(RelativeLayout.ALIGN_PARENT_START);
                ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            } else {
                ((RelativeLayout.LayoutParams)params).removeRule(RelativeLayout.CENTER_HORIZONTAL);
                ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_START);
            }
            getBinding().relativeOne.setLayoutParams(params);
            // Title type 0 shows text only, 1 adds a colored underline, and 2 adds an icon; any
            // other value leaves both decorations as they were.
            switch (titleInfo.getTitleType()) {
                case 0:
                    getBinding().imageThree.setVisibility(View.GONE);
                    getBinding().divider.setVisibility(View.GONE);
                    break;

                case 1:
                    getBinding().imageThree.setVisibility(View.GONE);
                    getBinding().divider.setVisibility(View.VISIBLE);
                    getBinding().divider.setBackground(DrawableUtils.createColorDrawable(context, titleInfo.getTitleIndicatorColor(), 0.0f, "", 0.0f));
                    // The underline matches the measured pixel width of the title text in its
                    // current paint, so it is measured after the text size is set; an empty title
                    // falls back to 36dp.
                    float titleWidth = TextUtils.isEmpty(title) ? DensityUtil.dpToPx(context, 36f) : getBinding().textTwo.getPaint().measureText(title);
                    ViewGroup.LayoutParams param = getBinding().divider.getLayoutParams();
                    param.width = (int) titleWidth;
                    getBinding().divider.setLayoutParams(param);
                    break;

                case 2:
                    getBinding().imageThree.setVisibility(View.VISIBLE);
                    getBinding().divider.setVisibility(View.GONE);
                    GlideImageLoader.loadUrl(context, titleInfo.getTitleIcon(), 0, RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().imageThree);
                    break;
            }
            if (titleInfo.isShowMore()) {
                getBinding().linearThree.setVisibility(View.VISIBLE);
                getBinding().textThree.setText(titleInfo.getMoreText());
                // The "more" text color, when given, also tints the arrow so the two match.
                getBinding().imageOne.setImageResource(DrawableRes2.moreArrow);
                String moreArrorColor = titleInfo.getMoreTextColor();
                if (!TextUtils.isEmpty(moreArrorColor)) {
                    getBinding().textThree.setTextColor(Color.parseColor(moreArrorColor));
                    DrawableUtils.setImageTintHex(getBinding().imageOne, moreArrorColor);
                }
                getBinding().imageOne.setVisibility(titleInfo.isShowMoreArrow() ? View.VISIBLE : View.GONE);
                // The click handler captures this titleInfo, so a later update replaces the
                // listener with the new config.
                getBinding().linearThree.setOnClickListener(v -> CHomePageTabView.this.onTitleMoreClicked(titleInfo, v));
            } else {
                getBinding().linearThree.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新顶部tab
     */
    public void updatePageTabs(final CustomHomePageTabResp tabResp, final List<CustomHomeTabInfoResp> tabs, CustomHomePageInfoResp homePageInfoResp) {
        // Tab mode: shows linearOne and hides the title bar. Layout, adapters and page-index
        // numbering are all rebuilt on every call.
        this.tabResp = tabResp;
        if (getBinding() == null) {
            return;
        }
        if (tabResp == null) {
            getBinding().frameOne.setVisibility(View.GONE);
            return;
        }
        getBinding().frameOne.setVisibility(View.VISIBLE);
        getBinding().linearOne.setVisibility(View.VISIBLE);
        getBinding().relativeTwo.setVisibility(View.GONE);
        float horizontalMargin = tabResp.getHorizontalMargin();
        float marginTop = tabResp.getMarginTop();
        float marginBottom = tabResp.getMarginBottom();
        float itemSpace = tabResp.getDividerWidth();
        float cornerRadius = tabResp.getBorderRadius();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().frameOne.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(context, marginTop);
        getBinding().frameOne.setLayoutParams(layoutParams);
        // marginBottom is applied as bottom padding of linearOne rather than as a margin, so the
        // background of frameOne extends under it.
        getBinding().linearOne.setPaddingRelative(getBinding().linearOne.getPaddingStart(),
                getBinding().linearOne.getPaddingTop(),
                getBinding().linearOne.getPaddingEnd(),
                DensityUtil.dpToPx(context, marginBottom));
        if (!TextUtils.isEmpty(tabResp.getBgColor())) {
            // Only the two top corners are rounded with borderRadius; the bottom corners stay
            // square.
            getBinding().frameOne.setBackground(DrawableUtils.createColorCornerDrawable(context, tabResp.getBgColor(), 0, "", cornerRadius, cornerRadius, 0, 0));
        }
        final CustomHomePageTabResp.MoreInfo moreInfo = tabResp.getMore();
        if (moreInfo != null && moreInfo.isShow()) {
            getBinding().linearTwo.setVisibility(View.VISIBLE);
            getBinding().textOne.setText(moreInfo.getText());
            getBinding().imageTwo.setImageResource(DrawableRes2.moreArrow);
            String moreTextColor = moreInfo.getColor();
            if (!TextUtils.isEmpty(moreTextColor)) {
                getBinding().textOne.setTextColor(Color.parseColor(moreTextColor));
                DrawableUtils.setImageTintHex(getBinding().imageTwo, moreTextColor);
            }
            getBinding().imageTwo.setVisibility(moreInfo.isShowArrow() ? View.VISIBLE : View.GONE);
            getBinding().linearTwo.setOnClickListener(v -> CHomePageTabView.this.onMoreClicked(moreInfo, v));
            getBinding().imageFour.setVisibility(View.VISIBLE);
            String pageBgColor = homePageInfoResp == null ? null : homePageInfoResp.getPageBgColor();
            // imageFour gets a left-to-right gradient from fully transparent (0) to the page
            // background color, falling back to white when that color is absent.
            getBinding().imageFour.setBackground(DrawableUtils.createGradientDrawable(context, new int[]{0, TextUtils.isEmpty(pageBgColor) ? Color.WHITE : Color.parseColor(pageBgColor)}, GradientDrawable.Orientation.LEFT_RIGHT, 0.0f, Color.TRANSPARENT, 0.0f, 0.0f, 0.0f, 0.0f));
        } else {
            getBinding().imageFour.setVisibility(View.GONE);
            getBinding().linearTwo.setVisibility(View.GONE);
        }
        getBinding().recyclerOne.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Decorations are cleared before new ones are added, because repeated calls would
        // otherwise stack dividers on the same RecyclerView.
        clearItemDecorations(getBinding().recyclerOne);
        getBinding().recyclerOne.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 6f)).edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, horizontalMargin)).showLastDivider(true).build());
        // The child adapter is created before the numbering loop below, because that loop preloads
        // it with the selected tab's children.
        childTabAdapter = new CHomePageChildTabAdapter(context, tabResp);
        childTabAdapter.setItemClickListener((parent, index, item) -> CHomePageTabView.this.onChildTabClicked(parent, index, item));
        getBinding().recyclerOne.setAdapter(childTabAdapter);
        float tabWidth = 0f;
        boolean isTabSizeEqual = false;
        int defaultSelect = 0;
        String gravity = tabResp.getGravity();
        int tabSize = tabs == null || tabs.isEmpty() ? 0 : tabs.size();
        clearItemDecorations(getBinding().recyclerTwo);
        switch (gravity) {
            case "center": {
                // Example: a screen 1080px wide with horizontalMargin converting to 48px and 3
                // tabs gives (1080 − 96) / 3 = 328px per tab, and isTabSizeEqual is true.
                if (tabSize <= 4) {//不超过4个时按数量均分宽度
                    getBinding().recyclerTwo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    getBinding().recyclerTwo.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 0f)).edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, horizontalMargin)).showLastDivider(true).build());
                    isTabSizeEqual = true;
                    tabWidth = (float) (BaseActivity.screenWidth - DensityUtil.dpToPx(context, horizontalMargin) * 2) / tabSize;
                } else {//大于4个按正常模式显示
                    getBinding().recyclerTwo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    getBinding().recyclerTwo.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, 0f)).edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, horizontalMargin)).showLastDivider(true).build());
                    // With more than 4 tabs, each tab width is the screen width minus one margin,
                    // divided by 4. At 1080px and 48px this gives 258px, and the row scrolls.
                    tabWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, horizontalMargin)) / 4f;
                }
                isTabSizeEqual = tabSize <= 4;
                break;
            }
            case "left": {
                getBinding().recyclerTwo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                clearItemDecorations(getBinding().recyclerTwo);
                // In "left" mode no fixed width is computed (tabWidth stays 0), and dividerWidth
                // sets the gap between tabs.
                getBinding().recyclerTwo.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, itemSpace)).edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.dividerColor, horizontalMargin)).showLastDivider(true).build());
                break;
            }
        }
        // Numbering restarts at 0. Example: tabs [type 1, type 2 with 3 children, type 1] get page
        // indexes 0, 1 and 4, and tabIndex ends at 5.
        this.tabIndex = 0;
        if (tabSize > 0) {
            for (int i = 0; i < tabSize; ++i) {
                CustomHomeTabInfoResp tabInfo = tabs.get(i);
                // Null entries get no page index and take no slot, but the index i still advances.
                if (tabInfo == null) {
                    continue;
                }
                tabInfo.setPageTabIndex(this.tabIndex);
                if (tabInfo.isSelected()) {
                    // If several tabs are marked selected, the last one wins.
                    defaultSelect = i;
                }
                // Types other than 1 and 2, such as link tabs, get the current index but do not
                // advance it, so they take no page slot.
                switch (tabInfo.getTypeValue()) {
                    case 1: {//该tab占用一个位置
                        this.tabIndex += 1;
                        break;
                    }
                    case 2: {//带子列表的tab
                        final List<CustomHomeTabInfoResp.ChildListResp> childTabs = tabInfo.getChildTabList();
                        if (tabInfo.isSelected()) {
                            // The selected tab's children are shown at once, and their base index
                            // is that tab's first slot.
                            childTabAdapter.setTabIndex(this.tabIndex);
                            childTabAdapter.replaceItems(childTabs);
                        }
                        if (childTabs == null || childTabs.isEmpty()) {
                            // A type-2 tab without children still takes one slot, like a plain
                            // tab.
                            this.tabIndex += 1;
                        } else {
                            this.tabIndex += childTabs.size();//占用n个tab空间的位置
                        }
                        break;
                    }
                }
            }
        }
        //传入默认选中的位置
        tabAdapter = new CHomePageTabAdapter(context, tabResp, defaultSelect, isTabSizeEqual, tabWidth);
        // setTabs runs after the adapter is attached; the click listener is set last and is not
        // needed for the first render.
        getBinding().recyclerTwo.setAdapter(tabAdapter);
        tabAdapter.setTabs(tabs);
        tabAdapter.setTabClickListener((parent, index, tab) -> CHomePageTabView.this.onTabClicked(parent, index, tab));
    }

    private void onChildTabClicked(int parent, int index, CustomHomeTabInfoResp.ChildListResp item) {
        if (selectListener != null) {
            // The page is the child adapter's base index plus the listener's first argument. For
            // example, base 1 and 2 give page 3.
            int pageIndex = childTabAdapter.getTabIndex() + parent;
            selectListener.onPageTabSelected(pageIndex);
        }
    }

    private void onTabClicked(final int parent, final int index, final CustomHomeTabInfoResp tab) {
        // Each tab's page index was assigned during the last updatePageTabs call.
        final int type = tab.getTypeValue();
        int pageIndex = tab.getPageTabIndex();
        switch (type) {
            case 1: {
                childTabAdapter.setTabIndex(tab.getPageTabIndex());
                // A plain tab empties the child row but still records its base index.
                childTabAdapter.replaceItems(null);
                if (selectListener != null) {
                    selectListener.onPageTabSelected(pageIndex);
                }
                break;
            }
            case 2: {
                childTabAdapter.setTabIndex(tab.getPageTabIndex());
                childTabAdapter.replaceItems(tab.getChildTabList());
                // Switching to a tab with children resets the child selection to its first item,
                // which matches the page at the tab's own index.
                childTabAdapter.selectPosition(0);//默认选中第一个
                if (selectListener != null) {
                    selectListener.onPageTabSelected(pageIndex);
                }
                break;
            }
            case 3: {
                // Without an activity, preview mode is not checked and the link is handled through
                // the fragment directly.
                if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
                    activity.showPreviewHint();
                    break;
                }
                LinkHandler.handleFragmentHomeLink(fragment, tab.getLinkInfo(), tab.getLink());
                break;
            }
        }
    }

    /**
     * Removes decorations by position, up to the count read before the loop starts.
     */
    private void clearItemDecorations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        int count = recyclerView.getItemDecorationCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; ++i) {
            recyclerView.removeItemDecorationAt(i);
        }
    }

    private void onTitleMoreClicked(final CustomHomePageTabResp.TitleInfo titleInfo, View v) {
        // Returns early when CommonUtil reports a fast repeated click on linearThree.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().linearThree)) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }
        // Unlike tab links, "more" links go through the activity, so nothing happens until
        // setPossessFragment has supplied one.
        LinkHandler.handleHomeLink(activity, titleInfo.getMoreLinkInfo(), titleInfo.getMoreLink());
    }

    private void onMoreClicked(final CustomHomePageTabResp.MoreInfo moreInfo, View v) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().linearTwo)) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }
        LinkHandler.handleHomeLink(activity, moreInfo.getLinkInfo(), moreInfo.getLink());
    }

    public void setPossessFragment(CustomHomeFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            // A null fragment leaves any previously derived activity in place.
            activity = (BaseActivity) fragment.getActivity();
        }
    }

    public void setDefaultPageIndex(int pageIndex) {
        this.defaultPageIndex = pageIndex;
    }

    public void setOnPageTabSelectListener(PageTabSelectListener listener) {
        this.selectListener = listener;
    }

    public void setPagerFragmentList(List<FragmentHolder> list) {
        this.pagerFragments.clear();
        // Copies the elements; a null list would fail in addAll after the old entries are already
        // cleared.
        this.pagerFragments.addAll(list);
    }
}

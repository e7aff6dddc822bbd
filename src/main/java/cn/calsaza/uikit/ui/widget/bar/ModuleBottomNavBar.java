/*
 * Bottom navigation bar that builds one tab view per BottomNavigationResp and tracks which tab is
 * selected. setData resets its state and records the indexes of the publish ("fabu") tab and the
 * message tab. It then picks a layout: addNavItemsByCount when the publish tab is exactly in the
 * middle of 1, 3 or 5 tabs, otherwise addNavItems with equal widths. If the screen width is not
 * known, the build waits for the first layout that yields a measured width. selectTab is the
 * single path for both clicks and the default selection: it either diverts to the login or publish
 * callbacks, or moves the highlight and reports onTabSelected.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.nav.NavigationCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class ModuleBottomNavBar extends LinearLayout {

    private View rootView;
    private LinearLayout itemContainer;
    private OnNavItemClickListener listener;
    /**
     * Tab views in the order they were added. Both build paths add them in data order, so a list
     * index is also the tab index used by selectTab and setMessageBadge.
     */
    private List<NavigationCallback> navItems = new ArrayList<>();
    /**
     * A copy of the last non-empty data; selectTab looks tabs up here by index.
     */
    private List<BottomNavigationResp> navResps = new ArrayList<>();
    /**
     * Starts as the screen width; when that is zero or less, the measured width of the root view
     * replaces it in setData.
     */
    private int barWidth = 0;
    /**
     * -1 means there is no message tab. Only tabs that are message tabs and not publish tabs
     * count, and a later match overwrites an earlier one.
     */
    private int messageIndex = -1;
    /**
     * Kept as a float so it can be compared with (size - 1) / 2.0. For example, 4 tabs give 1.5,
     * which no index can equal, so an even tab count always uses the equal-width layout.
     */
    private float fabuIndex = -1;
    private int currentIndex = 0;
    private int previousIndex = 0;
    private int defaultIndex = 0;
    private Context context;

    public ModuleBottomNavBar(Context context) {
        this(context, null);
    }

    public ModuleBottomNavBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleBottomNavBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.barWidth = AppInfoUtils.getScreenWidth(context);
        this.initViews();
    }

    private void initViews() {
        this.rootView = View.inflate(this.context, LayoutIds.module_bottom_nav_bar, this);
        this.itemContainer = this.rootView.findViewById(ViewIds.nav_item_container);
    }

    /**
     * Builds a standard tab 49dp high at the given width; its click reports the captured data
     * index to selectTab.
     */
    private void addNavItem(int itemWidth, List<BottomNavigationResp> navTabs, int idx) {
        BottomNavigationResp navTab = navTabs.get(idx);
        ModuleNavItemView itemView = new ModuleNavItemView(this.context);
        itemView.onNavigationUpdate(navTab);
        itemView.onDeselected();
        itemView.setOnClickListener(view -> this.onNavItemClick(idx, view));
        this.navItems.add(itemView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                DensityUtil.dp2px(this.context, 49.0F));
        layoutParams.gravity = Gravity.CENTER;
        this.itemContainer.addView(itemView, layoutParams);
    }

    /**
     * 添加导航项
     *
     * @param navTabs   导航数据
     */
    private void addNavItems(List<BottomNavigationResp> navTabs) {
        int size = navTabs.size();
        // Integer division, so leftover pixels are dropped; for example, 1080 / 7 gives 154 per
        // tab and leaves 2px unused.
        int itemWidth = this.barWidth / size;
        for (int idx = 0; idx < navTabs.size(); idx++) {
            if (!navTabs.get(idx).isFabu()) {
                this.addNavItem(itemWidth, navTabs, idx);
            } else {
                this.addCenterNavItem(itemWidth, navTabs, idx);
            }

            // The default tab is selected as soon as its view exists; at that point the views
            // 0..defaultIndex exist, which is all activateItem needs. Because this goes through
            // selectTab, the listener can receive onTabSelected, a login callback or a publish
            // callback while the bar is being built.
            if (idx == this.defaultIndex) {
                this.selectTab(this.defaultIndex);
            }
        }
    }

    private void addCenterNavItem(int itemWidth, List<BottomNavigationResp> navTabs, int idx) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                DensityUtil.dp2px(this.context, 49.0F));
        layoutParams.gravity = Gravity.CENTER;
        BottomNavigationResp navTab = navTabs.get(idx);
        ModuleNavCenterItemView itemView = new ModuleNavCenterItemView(this.context);
        itemView.onNavigationUpdate(navTab);
        itemView.onDeselected();
        itemView.setOnClickListener(view -> this.onCenterItemClick(idx, view));
        this.navItems.add(itemView);
        this.itemContainer.addView(itemView, layoutParams);
    }

    private void addNavItemsByCount(List<BottomNavigationResp> navTabs) {
        if (navTabs.size() == 5) {
            // In this branch fabuWidth sizes the four side tabs and defaultWidth sizes the centre
            // tab. For example, with barWidth 1080 and 24dp at 72px: (int)66.2 = 66, so 66 * 2 +
            // 72 = 204.
            int fabuWidth = (int) (this.barWidth * 0.0613) * 2 + DensityUtil.dp2px(this.context, 24.0F);
            // Two 8dp gaps are subtracted, one inside each side pair. Continuing the example with
            // 8dp at 24px: 1080 - 816 - 48 = 216 for the centre tab.
            int defaultWidth = (this.barWidth - fabuWidth * 4) - (DensityUtil.dp2px(this.context, 8.0F) * 2);
            this.addNavItemRange(0, 1, fabuWidth, navTabs);
            // (5 - 1) / 2 = 2, which setData has already checked equals fabuIndex.
            this.addCenterNavItem(defaultWidth, navTabs, (navTabs.size() - 1) / 2);
            this.addNavItemRange(3, 4, fabuWidth, navTabs);
        } else if (navTabs.size() == 3) {
            // With three tabs there is no pair and so no gap. For example, at 1080: (int)132.5 =
            // 132, 132 * 2 + 72 = 336 per side, leaving 1080 - 672 = 408 for the centre.
            int fabuWidth = (int) (this.barWidth * 0.1227) * 2 + DensityUtil.dp2px(this.context, 24.0F);
            int defaultWidth = this.barWidth - fabuWidth * 2;
            this.addNavItemRange(0, 0, fabuWidth, navTabs);
            this.addCenterNavItem(defaultWidth, navTabs, (navTabs.size() - 1) / 2);
            this.addNavItemRange(2, 2, fabuWidth, navTabs);
        } else if (navTabs.size() == 1) {
            // A single publish tab spans the whole width at index 0.
            this.addCenterNavItem(this.barWidth, navTabs, (navTabs.size() - 1) / 2);
        }

        // 设置默认选中项
        for (int idx = 0; idx < navTabs.size(); idx++) {
            if (idx == this.defaultIndex) {
                this.selectTab(this.defaultIndex);
            }
        }
    }

    private void addNavItemRange(int start, int end, int itemWidth, List<BottomNavigationResp> navTabs) {
        for (int idx = start; idx <= end; ++idx) {
            BottomNavigationResp navTab = navTabs.get(idx);
            ModuleNavItemView itemView = new ModuleNavItemView(this.context);
            itemView.onNavigationUpdate(navTab);
            itemView.onDeselected();
            int itemIdx = idx;
            itemView.setOnClickListener(v -> this.onRangeItemClick(itemIdx, v));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                    DensityUtil.dp2px(this.context, 49.0F));
            layoutParams.gravity = Gravity.CENTER;
            // The right margin goes only between the tabs of one range, so 0→1 and 3→4 get an 8dp
            // gap and there is none around the centre tab.
            if (idx != end) {
                layoutParams.rightMargin = DensityUtil.dp2px(this.context, 8.0F);
            }
            this.navItems.add(itemView);
            this.itemContainer.addView(itemView, layoutParams);
        }
    }

    /**
     * All three click routes behave the same and simply forward the data index to selectTab.
     */
    private void onNavItemClick(int index, View v) {
        this.selectTab(index);
    }

    private void onCenterItemClick(int index, View v) {
        this.selectTab(index);
    }

    private void onRangeItemClick(int index, View v) {
        this.selectTab(index);
    }

    /**
     * 激活指定导航项
     *
     * @param index
     */
    private void activateItem(int index) {
        // Shows the selected image by calling onSelected.
        if (this.navItems.size() <= index) {
            return;
        }
        NavigationCallback tab = this.navItems.get(index);
        if (tab != null) {
            tab.onSelected();
        }
    }

    /**
     * 取消激活指定导航项
     *
     * @param index
     */
    private void deactivateItem(int index) {
        // Restores the unselected look by calling onDeselected. An index out of range is ignored.
        if (this.navItems.size() <= index) {
            return;
        }
        NavigationCallback tab = this.navItems.get(index);
        if (tab != null) {
            tab.onDeselected();
        }
    }

    public void setData(int defaultIndex, List<BottomNavigationResp> navTabs) {
        // Returns before clearing anything, so the old tabs and data are kept and the bar is only
        // hidden.
        if (navTabs == null || navTabs.isEmpty()) {
            this.setVisibility(View.GONE);
            return;
        }

        // 设置数据源
        this.navResps.clear();
        this.navResps.addAll(navTabs);
        this.navItems.clear();
        // Removes the old views so that calling setData again rebuilds the bar instead of stacking
        // new tabs onto the old ones.
        this.itemContainer.removeAllViews();
        this.fabuIndex = -1;
        this.messageIndex = -1;

        this.defaultIndex = defaultIndex;

        for (int idx = 0; idx < navTabs.size(); ++idx) {
            BottomNavigationResp nav = navTabs.get(idx);
            if (nav == null) {
                continue;
            }

            // A tab flagged as both publish and message is counted as neither.
            if (nav.isFabu() && !nav.isMessage()) {
                this.fabuIndex = idx;
            }

            if (nav.isMessage() && !nav.isFabu()) {
                this.messageIndex = idx;
            }
        }

        int size = navTabs.size();
        // Without a usable width the build is deferred to the first global layout.
        if (this.barWidth <= 0) {
            final int itemCount = size;
            this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener keeps running until the measured width is positive, then
                    // removes itself so the tabs are built only once.
                    barWidth = rootView.getMeasuredWidth();
                    if (barWidth > 0) {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // This is the negation of the condition used below, so both paths choose
                        // the same layout.
                        if (fabuIndex == -1 || fabuIndex != (itemCount - 1) / 2.0 || itemCount > 5) {
                            addNavItems(navTabs);
                        } else {
                            addNavItemsByCount(navTabs);
                        }
                        setVisibility(View.VISIBLE);
                    }
                }
            });
            return;
        }

        // For example, 5 tabs with the publish tab at 2 give 2 == 2.0 and use the count layout. 7
        // tabs with the publish tab at 3 fail size <= 5. Only 1, 3 or 5 tabs can pass, which are
        // exactly the counts addNavItemsByCount handles.
        if (this.fabuIndex != -1 && this.fabuIndex == (size - 1) / 2.0 && size <= 5) {
            this.addNavItemsByCount(navTabs);
        } else {
            // 添加导航项
            this.addNavItems(navTabs);
        }

        this.setVisibility(View.VISIBLE);
    }

    public void setOnClickNavItemListener(OnNavItemClickListener listener) {
        this.listener = listener;
    }

    public void selectTab(int index) {
        // The index must be within the data list; a null entry is treated as having an empty code
        // and an empty URL.
        BottomNavigationResp navTab = this.navResps.get(index);
        String code = navTab == null ? "" : navTab.getCode();
        String url = navTab == null ? "" : navTab.getPageUrl();

        // 检测是否需要跳转登录
        if (BridgeWebViewClient.isNeedToLogin(this.context, url)
                && TextUtils.isEmpty(code)) {
            if (navTab != null && !navTab.isMessage()) {
                if (this.listener != null) {
                    this.listener.onLoginRequired(index, url);
                }
                return;
            }
        }

        // 检测是否回调事件
        if (navTab != null && navTab.isFabu()) {
            // Publish tabs with the code "fabu" or with an empty code only fire a callback and
            // never change the selection; any other code selects them like a normal tab.
            if ("fabu".equals(code)) {
                // 特殊响应处理(发布icon响应发布事件)
                if (this.listener != null) {
                    listener.onPublishClick();
                }
            } else if (TextUtils.isEmpty(code)) {
                // 发布按钮: 未配置code, 回调页面地址
                if (this.listener != null) {
                    this.listener.onEmptyCodeClick(index, url);
                }
            } else {
                // 更新索引
                this.previousIndex = this.currentIndex;
                this.currentIndex = index;

                // 刷新样式: 取消激活
                this.deactivateItem(this.previousIndex);

                // 刷新样式: 激活
                this.activateItem(this.currentIndex);

                // 通知导航切换事件
                if (this.listener != null) {
                    this.listener.onTabSelected(index);
                }
            }
        } else {
            // 更新索引
            this.previousIndex = this.currentIndex;
            this.currentIndex = index;

            // 刷新样式: 取消激活
            this.deactivateItem(this.previousIndex);

            // 刷新样式: 激活
            this.activateItem(this.currentIndex);

            // 通知导航切换事件
            if (this.listener != null) {
                this.listener.onTabSelected(index);
            }
        }
    }

    public void setMessageBadge(int value) {
        // 检测是否存在消息tab
        if (this.messageIndex == -1) {
            return;
        }

        // Guards against the case where the tabs have not been built yet, for example while the
        // build is still waiting for layout.
        if (this.navItems.size() <= this.messageIndex) {
            return;
        }

        // The cast holds because the message tab is never a publish tab, and only publish tabs are
        // built as ModuleNavCenterItemView.
        ModuleNavItemView item = (ModuleNavItemView) this.navItems.get(this.messageIndex);
        if (item != null) {
            item.setBadgeCount(value);
        }
    }

    public interface OnNavItemClickListener {
        void onTabSelected(int index);
        void onEmptyCodeClick(int index, String url);
        void onLoginRequired(int index, String url);
        void onPublishClick();
    }
}

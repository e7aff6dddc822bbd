/*
 * Drives a drop-down filter panel with two tabs: picking up to five areas of the current city from
 * a two-level list, or picking one nearby address. loadTopAreas builds the top list as a synthetic
 * whole-city root at index 0 plus the areas fetched for the city. Clicks change pendingAreas
 * through addSelection and removeSelection, which also update the adapters' counts and the confirm
 * button. Confirming copies pendingAreas into selectedAreas and reports them through
 * AreaExpandListener; dismissing through the mask or toggleVisibility rebuilds pendingAreas from
 * selectedAreas. The nearby tab instead stores takeoutAddress and reports it, and choosing it
 * clears every area selection.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.recruit.SelectRecruitAddressActivity;
import cn.calsaza.uikit.ui.recruit.adapter.FirstAreaAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.LowerAreaAdapter;

import app.data.remote.AppDataRepository;
import app.common.AddressCache;

import app.recruit.res.DrawableResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;
import app.util.SiteCityUtils;

import api.ApiError;
import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘岗位列表区域选择展开
 */
public class RecruitPositionListAreaExpandView extends BaseView {

    /**
     * The mask covers the area behind the panel; a tap on it discards unconfirmed choices, and
     * hidePanel fades it out before the whole view becomes GONE.
     */
    private View maskView;
    private ViewGroup panelView;

    /**
     * Top-level list: its index 0 is always rootArea, which selectArea and restoreFromTop rely on
     * when they treat position 0 as the whole city.
     */
    private RecyclerView firstRecycler;
    private FirstAreaAdapter firstAdapter;
    /**
     * Second-level list, made visible only when a top area that has lower areas is clicked.
     */
    private RecyclerView lowerRecycler;
    private LowerAreaAdapter lowerAdapter;

    private RecruitPositionListNearbyAddressView nearbyView;
    private TextView areaTab;
    private TextView nearbyTab;
    private ViewGroup areaPanel;
    private ViewGroup nearbyPanel;
    /**
     * Shows the title and also works as the close/reset control wired to onCloseClick.
     */
    private TextView areaTabCountView;
    private TextView confirmButton;

    /**
     * Needed only to start the address picker when the nearby view reports a cleared address, so
     * setPossessActivity must be called before that can happen.
     */
    private BaseActivity possessActivity;
    private AreaExpandListener expandListener;

    /**
     * 已选地区列表
     */
    private List<AreaParamResp> selectedAreas = new ArrayList<>();

    /**
     * 用户临时已选地区列表
     */
    private List<AreaParamResp> pendingAreas = new ArrayList<>();

    /**
     * 当前选中位置地址
     */
    private UserTakeoutAddressResp takeoutAddress = null;

    /**
     * 是否正在显示区域列表
     * 否则就是附近页面
     */
    private boolean areaTabActive = true;

    /**
     * 是否正在操作的是顶级列表
     */
    private boolean topLevel = true;

    /**
     * 顶级地区列表
     */
    private List<AreaParamResp> topAreas = new ArrayList<>();

    /**
     * Created in initData; loadTopAreas calls it, so initData has to have run first.
     */
    private AppDataRepository areaLoader;
    /**
     * While null, opening the nearby tab asks the listener to locate instead of passing a location
     * to nearbyView.
     */
    private Location currentLocation;

    /**
     * 480 dp converted to pixels in initData, then used as the fixed panel height in initView.
     */
    private int maxHeight;
    private String title;
    private String confirmText;
    private String maxReachedMessage;
    private String rootAreaPrefix;
    /**
     * Synthetic whole-city entry rebuilt on each loadTopAreas; it is selected without entering
     * pendingAreas and is deselected whenever another top area is clicked.
     */
    private AreaParamResp rootArea;

    public RecruitPositionListAreaExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitPositionListAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionListAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts the async fetch as soon as the view is built; loadTopAreas reads areaLoader and
        // rootAreaPrefix, which are set only in initData.
        loadTopAreas();
    }

    /**
     * 隐藏二级列表
     */
    private void hideLowerList() {
        // The lower list is set to GONE only in onAnimationEnd, so it stays visible while the exit
        // animation plays.
        Animator animator = AnimatorInflater.loadAnimator(context, DrawableResIds.secondDrawableId);
        animator.setTarget(lowerRecycler);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lowerRecycler.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 用户点击了遮罩
     *
     * @param view 被点击组件自身
     */
    private void onResetClick(View view) {
        // Throws away unconfirmed choices by rebuilding them from the last confirmed list before
        // the panel hides.
        restoreSelections();
        hidePanel();
    }

    /**
     * 用户点击了关闭按钮
     *
     * @param view 被点击组件自身
     */
    private void onCloseClick(View view) {
        // Debounced on areaTabCountView. On the area tab, reloadAreas clears both pending and
        // confirmed areas and refetches, so onExpand reports a reset to the whole city; on the
        // nearby tab only the nearby view's selection is reset and onCollapse fires.
        if (CommonUtil.isFastDoubleClick(areaTabCountView)) {
            return;
        }
        if (areaTabActive) {
            hidePanel();
            reloadAreas();
            if (expandListener != null) {
                expandListener.onExpand();
            }
        } else {
            hidePanel();
            nearbyView.resetSelection();
            if (expandListener != null) {
                expandListener.onCollapse();
            }
        }
    }

    /**
     * 用户点击了确认按钮
     *
     * @param view 被点击组件自身
     */
    private void onConfirmClick(View view) {
        // Debounced on the button itself. The result depends on the active tab and, for areas, on
        // whether the root (topLevel) or a specific area is current.
        if (CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }
        if (areaTabActive) {
            // With the whole-city root current, confirming resets all area selections and reports
            // onExpand rather than onConfirm.
            if (topLevel) {
                reloadAreas();
                if (expandListener != null) {
                    expandListener.onExpand();
                }
            } else {
                // selectedAreas is replaced, not merged: after this it equals pendingAreas, and
                // selectedIds holds the ids of its non-null entries.
                selectedAreas.clear();
                List<String> selectedIds = new ArrayList<>();
                if (pendingAreas != null && !pendingAreas.isEmpty()) {
                    for (AreaParamResp pendingArea : pendingAreas) {
                        if (pendingArea == null) {
                            continue;
                        }
                        selectedIds.add(pendingArea.getId());
                    }
                    selectedAreas.addAll(pendingAreas);
                }
                int selectedCount = selectedAreas == null ? 0 : selectedAreas.size();
                // Runs before the listener so the first list is already positioned on the first
                // top area holding a selection when the callback reads from firstAdapter.
                restoreFromTop();
                if (expandListener != null) {
                    expandListener.onConfirm(selectedIds, selectedCount, firstAdapter.getSelectedAreas(), firstAdapter.getSelectedNamesText());
                }
            }
            hidePanel();
        } else {
            // Choosing a nearby address drops every area selection before the address is reported;
            // the button is only enabled here when takeoutAddress is non-null.
            reloadAreas();
            if (expandListener != null) {
                expandListener.onAddressChosen(this.takeoutAddress);
            }
            hidePanel();
        }
    }

    /**
     * 顶级区域列表选中事件监听
     *
     * @param position 点击位置
     * @param id       透传id
     * @param item     当前行item
     */
    private void onFirstItemClick(int position, int id, AreaParamResp item) {
        // The id argument is not used; the decision logic lives in selectArea.
        selectArea(position, item);
    }

    /**
     * 二级区域列表选中事件监听
     *
     * @param position 点击位置
     * @param id       透传id
     * @param item     当前行item
     */
    private void onLowerItemClick(int position, int id, AreaParamResp item) {
        // Index 0 of the lower list is handled as the entry that stands for its whole group; other
        // rows are single sub-areas. Both branches keep a group entry and its members from being
        // pending together and cap pendingAreas at five.
        if (position == 0) {
            if (!item.isSelect()) {
                // Walks backwards because removeSelection deletes from pendingAreas during the
                // loop. Every pending item sharing this entry's direct parent is dropped first, so
                // with five pending of which three are siblings, the list falls to two and the add
                // below goes through as the third.
                if (pendingAreas != null && !pendingAreas.isEmpty()) {
                    for (int i = pendingAreas.size() - 1; i >= 0; i--) {
                        AreaParamResp data = pendingAreas.get(i);
                        if (data.getDirectParentId().equals(item.getDirectParentId())) {
                            removeSelection(data);
                        }
                    }
                }
                // The cap is checked after the sibling removal, so it only blocks when five
                // unrelated areas are still pending.
                if (pendingAreas.size() >= 5) {
                    CommonUtil.showCenterToast(context, maxReachedMessage);
                    return;
                }
                addSelection(item);
            } else {
                removeSelection(item);
            }
        } else {
            // Drops any pending item whose id is this row's direct parent id, so choosing a single
            // sub-area replaces a pending selection of its parent.
            if (pendingAreas != null && !pendingAreas.isEmpty()) {
                for (int i = pendingAreas.size() - 1; i >= 0; i--) {
                    AreaParamResp data = pendingAreas.get(i);
                    if (data.getId().equals(item.getDirectParentId())) {
                        removeSelection(data);
                    }
                }
            }
            if (!item.isSelect()) {
                if (pendingAreas.size() >= 5) {
                    CommonUtil.showCenterToast(context, maxReachedMessage);
                    return;
                }
                addSelection(item);
            } else {
                removeSelection(item);
            }
        }
    }

    /**
     * 点击按区域显示的Tab页
     *
     * @param view 被点击view自身
     */
    private void onAreaTabClick(View view) {
        // Ignored when the area panel is already shown. refreshConfirmText restores the
        // area-specific button state that the nearby tab overwrote.
        if (areaPanel.getVisibility() == VISIBLE) {
            return;
        }
        areaTabActive = true;
        refreshConfirmText();
        // The active tab gets the first color in bold and the inactive one the second color in
        // normal weight; onNearbyTabClick mirrors this.
        areaTab.setTextColor(Color.parseColor("#FF256CFA"));
        areaTab.setTypeface(Typeface.DEFAULT_BOLD);
        nearbyTab.setTextColor(Color.parseColor("#FF333333"));
        nearbyTab.setTypeface(Typeface.DEFAULT);
        areaPanel.setVisibility(VISIBLE);
        areaTabCountView.setVisibility(VISIBLE);
        nearbyPanel.setVisibility(GONE);
    }

    /**
     * 点击按附近显示的Tab页
     *
     * @param view 被点击view自身
     */
    private void onNearbyTabClick(View view) {
        // Ignored when already on the nearby tab. The confirm button now depends only on whether
        // takeoutAddress is set.
        if (nearbyPanel.getVisibility() == VISIBLE) {
            return;
        }
        areaTabActive = false;
        refreshConfirmEnabled();
        nearbyTab.setTextColor(Color.parseColor("#FF256CFA"));
        nearbyTab.setTypeface(Typeface.DEFAULT_BOLD);
        areaTab.setTextColor(Color.parseColor("#FF333333"));
        areaTab.setTypeface(Typeface.DEFAULT);
        nearbyPanel.setVisibility(VISIBLE);
        areaPanel.setVisibility(GONE);
        areaTabCountView.setVisibility(GONE);
        // Without a location and with a listener, the method returns after asking for one; without
        // a listener it falls through and hands nearbyView a null location.
        if (currentLocation == null) {
            if (expandListener != null) {
                expandListener.onLocateRequest();
                return;
            }
        }
        nearbyView.setCurrentLocAddress(currentLocation);
    }

    /**
     * 选中附近地址后刷新状态
     *
     * @param takeoutAddress 选中的地址
     */
    private void applyNearbyAddress(UserTakeoutAddressResp takeoutAddress) {
        // The nearby address and the area filter exclude each other, so selecting an address also
        // resets all area selections.
        refreshConfirmEnabled();
        reloadAreas();
        nearbyView.setSelectedAddress(takeoutAddress);
    }

    /**
     * 匹配时增加区域的选中数量
     *
     * @param current         传入的区域或子区域
     * @param lowerAreaList   已有区域或子区域
     * @param incrementParent 是否只按自身id匹配
     */
    private boolean matchSelection(AreaParamResp current, @Nullable AreaParamResp lowerAreaList, boolean incrementParent) {
        // Returns true and bumps selectedCount on lowerAreaList when it matches. With
        // incrementParent true only an equal id matches; with false the node also matches when it
        // is current's direct or top parent. setSelect is true only for the equal-id node, so e.g.
        // child C under top area T makes T's count rise by one with select false, and C's own
        // count rise by one with select true.
        if (lowerAreaList == null || current == null) {
            return false;
        }
        String lowerId = lowerAreaList.getId();
        if (incrementParent) {
            if (current.getId().equals(lowerId)) {
                lowerAreaList.setSelectedCount(lowerAreaList.getSelectedCount() + 1);
                lowerAreaList.setSelect(current.getId().equals(lowerId));
                return true;
            }
        } else {
            if (current.getDirectParentId().equals(lowerId) || current.getTopParentId().equals(lowerId) || current.getId().equals(lowerId)) {
                lowerAreaList.setSelectedCount(lowerAreaList.getSelectedCount() + 1);
                lowerAreaList.setSelect(current.getId().equals(lowerId));
                return true;
            }
        }
        return false;
    }

    /**
     * 同步子区域已选状态到每一层区域上
     */
    private void syncSelectedState() {
        // Only increments counts and sets flags, never clears them, so callers that rebuild state
        // (restoreSelections) must call clearSelectionState first or counts would double.
        if (selectedAreas != null && !selectedAreas.isEmpty() && !topAreas.isEmpty()) {
            for (AreaParamResp selectedArea : selectedAreas) {
                if (selectedArea == null) {
                    continue;
                }
                applySelectionTree(selectedArea, topAreas, false);
            }
        }
        firstAdapter.setItems(topAreas);
    }

    /**
     * 不允许手动反选最上级
     *
     * @param position 顶级列表中的位置
     * @param area     被点击的区域
     */
    private void selectArea(int position, AreaParamResp area) {
        // topLevel follows whether the root was clicked. The root goes through addSelection only
        // to update the adapters, since addSelection leaves pendingAreas untouched while topLevel
        // is true.
        topLevel = (position == 0);
        if (position == 0) {
            firstAdapter.selectIndex(position);
            hideLowerList();
            addSelection(area);
        } else {
            // Any other click first deselects the root; rootArea is never in pendingAreas, so this
            // only lowers its count (floored at 0) and updates the adapters.
            if (rootArea != null) {
                removeSelection(rootArea);
            }
            // A top area with lower areas is not toggled itself; it opens its lower list with a
            // cleared selection, and choices are made there.
            if (area.hasLower()) {
                firstAdapter.selectIndex(position);
                showLowerList();
                lowerAdapter.clearSelection();
                lowerAdapter.setSelectedParent(area);
                lowerAdapter.setItems(area.getLowerAreaList());
            } else {
                hideLowerList();
                // A leaf top area toggles. When adding would exceed five the toast shows and the
                // method returns before the highlight moves.
                boolean selectState = !area.isSelect();
                if (selectState && pendingAreas.size() >= 5) {
                    CommonUtil.showCenterToast(context, maxReachedMessage);
                    return;
                }
                firstAdapter.selectIndex(position);
                if (selectState) {
                    addSelection(area);
                } else {
                    removeSelection(area);
                }
            }
        }
    }

    /**
     * 刷新确认按钮文字
     */
    private void refreshConfirmText() {
        // Pending items are counted only outside the root; e.g. two pending areas give the confirm
        // text plus " 2" and an enabled button. With none pending, the button is enabled only at
        // the root (where confirm resets) and is dimmed to 0.3 and disabled otherwise.
        int pendingCount = topLevel || pendingAreas == null ? 0 : pendingAreas.size();
        if (pendingCount > 0) {
            confirmButton.setText(confirmText + " " + pendingCount);
            confirmButton.setAlpha(1.0f);
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
        } else {
            confirmButton.setText(confirmText);
            confirmButton.setAlpha(topLevel ? 1.0f : 0.3f);
            confirmButton.setEnabled(topLevel);
            confirmButton.setClickable(topLevel);
        }
    }

    /**
     * 刷新底部确认使能状态
     */
    private void refreshConfirmEnabled() {
        // Used for the nearby tab: the button is dimmed to 0.3 and disabled until an address is
        // stored.
        if (takeoutAddress == null) {
            confirmButton.setText(confirmText);
            confirmButton.setAlpha(0.3f);
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
        } else {
            confirmButton.setText(confirmText);
            confirmButton.setAlpha(1.0f);
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
        }
    }

    /**
     * 显示二级列表
     */
    private void showLowerList() {
        // Made visible before the enter animation starts so the animation is drawn.
        lowerRecycler.setVisibility(VISIBLE);
        Animator animator = AnimatorInflater.loadAnimator(context, DrawableResIds.firstDrawableId);
        animator.setTarget(lowerRecycler);
        animator.start();
    }

    /**
     * 定位到第一个有选中项的顶级区域，没有已选地区时回到第一项
     */
    private void restoreFromTop() {
        // With nothing confirmed it falls back to the root. Otherwise it stops at the first top
        // area with a flag or a positive count.
        if (topAreas == null || topAreas.isEmpty()) {
            return;
        }
        if (selectedAreas == null || selectedAreas.isEmpty()) {
            selectArea(0, topAreas.get(0));
            return;
        }
        for (AreaParamResp topArea : topAreas) {
            if (topArea == null) {
                continue;
            }
            if (topArea.isSelect() || topArea.getSelectedCount() > 0) {
                // indexOf returns the first element equal to topArea, which is this element unless
                // AreaParamResp equality makes two entries equal.
                int index = topAreas.indexOf(topArea);
                // The root and areas with lower lists go through selectArea, which reopens their
                // lists; a leaf top area is only highlighted here, because selectArea would toggle
                // its selection off.
                if (index == 0 || topArea.hasLower()) {
                    selectArea(index, topArea);
                } else {
                    topLevel = false;
                    firstAdapter.selectIndex(index);
                    hideLowerList();
                    refreshConfirmText();
                }
                break;
            }
        }
    }

    /**
     * 处理添加选中项
     *
     * @param area 用户选中的项
     */
    private void addSelection(AreaParamResp area) {
        // Null is ignored. Callers choose between add and remove from isSelect, and while the root
        // is current the area only updates adapter counts without entering pendingAreas.
        if (area == null) {
            return;
        }
        if (!topLevel) {
            pendingAreas.add(area);
        }
        firstAdapter.updateSelectedCount(area, true);
        lowerAdapter.setSelectedById(area, true);
        refreshConfirmText();
    }

    /**
     * 处理删除选中项
     *
     * @param area 用户反选的项
     */
    private void removeSelection(AreaParamResp area) {
        // Removes only the last pending entry with the same id (the loop breaks after one). The
        // area's own count is lowered but floored at 0, so a count of 0 stays 0.
        if (area == null) {
            return;
        }
        for (int i = pendingAreas.size() - 1; i >= 0; i--) {
            AreaParamResp processing = pendingAreas.get(i);
            if (area.getId().equals(processing.getId())) {
                pendingAreas.remove(i);
                break;
            }
        }
        area.setSelectedCount(area.getSelectedCount() > 0 ? area.getSelectedCount() - 1 : 0);
        firstAdapter.updateSelectedCount(area, false);
        lowerAdapter.setSelectedById(area, false);
        refreshConfirmText();
    }

    /**
     * 统一递归选中为区域或子区域
     *
     * @param value           固定为区域或子区域
     * @param childArea       区域或子区域
     * @param incrementParent 是否只按自身id匹配
     * @see #syncSelectedState()
     */
    private List<AreaParamResp> applySelectionTree(AreaParamResp value, List<AreaParamResp> childArea, boolean incrementParent) {
        // At each level only the first matching node is updated, then recursion continues into its
        // lower list with incrementParent true, so below the top level only the exact id counts.
        // The same list object is returned so it can be passed to setLowerAreaList.
        for (AreaParamResp current : childArea) {
            if (current == null) {
                continue;
            }
            if (matchSelection(value, current, incrementParent)) {
                if (current.hasLower()) {
                    current.setLowerAreaList(applySelectionTree(value, current.getLowerAreaList(), true));
                }
                break;
            }
        }
        return childArea;
    }

    /**
     * 用户点击附近页地址选中了新地址
     *
     * @param takeoutAddress 选中的地址
     */
    public void onNearbyAddressPicked(UserTakeoutAddressResp takeoutAddress) {
        // Stores the address, hides the panel and notifies at once; the confirm button, area reset
        // and nearby-list update are posted 100 ms later on the view's message queue, after
        // hidePanel has started its animations.
        this.takeoutAddress = takeoutAddress;
        postDelayed(() -> applyNearbyAddress(takeoutAddress), 100);
        hidePanel();
        if (expandListener != null) {
            expandListener.onAddressChosen(this.takeoutAddress);
        }
    }

    /**
     * 根据当前选中的城市加载顶级区域列表
     */
    public void loadTopAreas() {
        // topAreas is cut back to the root alone until the fetch answers; onSuccess appends the
        // fetched areas after it, keeping the root at index 0. Then syncSelectedState applies
        // confirmed areas and the root is selected. On failure only the root remains.
        String cityId = SiteCityUtils.getCityId(context);
        String cityName = SiteCityUtils.getCityName(context);
        rootArea = new AreaParamResp(cityId, rootAreaPrefix + cityName);
        topAreas.clear();
        topAreas.add(rootArea);
        areaLoader.getAreaList(cityId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> data) {
                topAreas.addAll(data);
                syncSelectedState();
                if (topAreas != null && !topAreas.isEmpty()) {
                    selectArea(0, rootArea);
                }
                firstRecycler.scrollToPosition(0);
            }

            @Override
            public void onFail(ApiError exception) {

            }
        });
    }

    /**
     * 清空选中状态计数和true||false判断
     */
    public void clearSelectionState() {
        // Resets counts and flags on the top areas and one level of their children only; each
        // child list is copied into a new list and set back on its parent.
        if (topAreas == null || topAreas.isEmpty()) {
            return;
        }
        for (AreaParamResp topArea : topAreas) {
            if (topArea == null) {
                continue;
            }
            topArea.setSelectedCount(0);
            topArea.setSelect(false);
            if (topArea.hasLower()) {
                List<AreaParamResp> createSubAreas = new ArrayList<>();
                List<AreaParamResp> lowerAreaList = topArea.getLowerAreaList();
                for (AreaParamResp lowerArea : lowerAreaList) {
                    lowerArea.setSelectedCount(0);
                    lowerArea.setSelect(false);
                    createSubAreas.add(lowerArea);
                }
                topArea.setLowerAreaList(createSubAreas);
            }
        }
    }

    /**
     * 重新初始化并加载顶级
     */
    public void reloadAreas() {
        // Clears the highlight, both selection lists and the lower list's selection, then
        // refetches so the panel starts again at the whole city.
        firstAdapter.resetHighlight();
        firstAdapter.setItems(topAreas);
        lowerAdapter.clearSelection();
        pendingAreas.clear();
        selectedAreas.clear();
        loadTopAreas();
    }

    /**
     * 恢复为上次确认的选中状态
     */
    public void restoreSelections() {
        // The order matters: flags are cleared first because syncSelectedState only adds to
        // counts, pendingAreas is refilled from selectedAreas, and only then is the list
        // repositioned.
        clearSelectionState();
        pendingAreas.clear();
        if (selectedAreas != null && !selectedAreas.isEmpty()) {
            pendingAreas.addAll(selectedAreas);
        }
        syncSelectedState();
        restoreFromTop();
    }

    /**
     * 恢复上次确认的选中状态并隐藏面板
     */
    public void cancelSelection() {
        restoreSelections();
        hidePanel();
    }

    /**
     * 切换图层显示状态
     */
    public void toggleVisibility() {
        // Showing keeps current state; hiding first drops unconfirmed choices, as a mask tap does.
        if (this.getVisibility() == GONE) {
            showPanel();
        } else {
            restoreSelections();
            hidePanel();
        }
    }

    /**
     * 初始化文字资源和数据加载器
     */
    @Override
    public void initData() {
        // Must run before initView (which reads title, confirmText and maxHeight) and before
        // loadTopAreas (which reads areaLoader and rootAreaPrefix).
        this.title = context.getString(StringResIds.areaExpandTitle);
        this.confirmText = context.getString(StringResIds.confirm);
        this.maxReachedMessage = context.getString(StringResIds.areaSelectMaxTip);
        this.rootAreaPrefix = context.getString(StringResIds.rootAreaPrefix);
        this.maxHeight = DensityUtil.dp2px(context, 480.0f);
        this.areaLoader = new AppDataRepository(context);
    }

    /**
     * 加载布局并绑定视图
     */
    @Override
    public void initView() {
        // Inflates into this view and wires every control; the panel gets a fixed height of
        // maxHeight.
        View contentView = View.inflate(context, IdResIds.recruitPositionListAreaExpand, this);
        maskView = findView(contentView, ViewIds.maskView);
        maskView.setOnClickListener(v -> onResetClick(v));
        panelView = findView(contentView, ViewIds.panelView);
        panelView.getLayoutParams().height = maxHeight;
        areaTabCountView = findView(contentView, ViewIds.areaTabCountView);
        areaTabCountView.setText(title);
        areaTabCountView.setOnClickListener(v -> onCloseClick(v));
        confirmButton = findView(contentView, ViewIds.confirmButton);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        firstRecycler = findView(contentView, ViewIds.firstRecycler);
        firstRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        firstAdapter = new FirstAreaAdapter(context);
        firstRecycler.setAdapter(firstAdapter);
        firstAdapter.setOnAreaSelectListener((position, id, item) -> onFirstItemClick(position, id, item));
        lowerRecycler = findView(contentView, ViewIds.lowerRecycler);
        lowerRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        lowerAdapter = new LowerAreaAdapter(context);
        lowerRecycler.setAdapter(lowerAdapter);
        lowerAdapter.setOnItemClickListener((position, id, item) -> onLowerItemClick(position, id, item));
        nearbyView = findView(contentView, ViewIds.nearbyView);
        nearbyView.setOnClickNearbyAddressListener(new RecruitPositionListNearbyAddressView.NearbyAddressListener() {
            @Override
            public void onRequestLocation() {
                if (expandListener != null) {
                    expandListener.onLocateRequest();
                }
            }

            @Override
            public void onAddressSelected(UserTakeoutAddressResp selectAddress) {
                // A null address or blank coordinate gives empty strings and 0 coordinates; a
                // non-numeric lat or lng string makes parseDouble throw NumberFormatException. The
                // location and city are cached before onNearbyAddressPicked reports the address.
                Location location = new Location();
                location.setAddress(selectAddress == null ? "" : selectAddress.getAddress());
                location.setLocationName(selectAddress == null ? "" : selectAddress.getLocationName());
                location.setLatitude(selectAddress == null || TextUtils.isEmpty(selectAddress.getLat()) ? 0 : Double.parseDouble(selectAddress.getLat()));
                location.setLongitude(selectAddress == null || TextUtils.isEmpty(selectAddress.getLng()) ? 0 : Double.parseDouble(selectAddress.getLng()));
                SiteCity siteCity = new SiteCity();
                siteCity.setCityId(selectAddress == null ? "" : selectAddress.getCityId());
                siteCity.setChineseName(selectAddress == null ? "" : selectAddress.getCityName());
                AddressCache.getInstance().saveLocation(location, siteCity);
                onNearbyAddressPicked(selectAddress);
            }

            @Override
            public void onAddressCleared() {
                // Opens the address picker for the current city from possessActivity, so the view
                // must have been given its activity.
                SiteCity currentCity = new SiteCity(SiteCityUtils.getCurrentCity(context));
                SelectRecruitAddressActivity.startForActivity(possessActivity, currentCity, null);
            }
        });
        areaPanel = findView(contentView, ViewIds.areaPanel);
        nearbyPanel = findView(contentView, ViewIds.nearbyPanel);
        areaTab = findView(contentView, ViewIds.areaTab);
        areaTab.setOnClickListener(v -> onAreaTabClick(v));
        nearbyTab = findView(contentView, ViewIds.nearbyTab);
        nearbyTab.setOnClickListener(v -> onNearbyTabClick(v));
    }

    /**
     * Storing the location means later nearby-tab clicks pass it straight to the nearby view
     * instead of asking the listener to locate.
     */
    public void setCurrentLocAddress(Location currentLocAddress) {
        this.currentLocation = currentLocAddress;
        nearbyView.setCurrentLocAddress(currentLocAddress);
    }

    public void setOnClickAreaExpandListener(AreaExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /**
     * 隐藏筛选面板
     */
    public void hidePanel() {
        // The panel slides up by its own height in 200 ms while the mask fades in 150 ms; the view
        // becomes GONE when the mask fade ends.
        TranslateAnimation slideAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        slideAnim.setDuration(200);
        panelView.startAnimation(slideAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(150);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskView.startAnimation(alphaAnim);
    }

    /**
     * 显示筛选面板
     */
    public void showPanel() {
        // Made visible first so both animations are drawn; the panel slides down from one panel
        // height above and the mask fades in.
        setVisibility(VISIBLE);
        TranslateAnimation slideAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        slideAnim.setDuration(200);
        panelView.startAnimation(slideAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(150);
        maskView.startAnimation(alphaAnim);
    }

    /**
     * 从外部，直接打开定位图层
     */
    public void openNearbyTab() {
        // performClick runs onNearbyTabClick, which may ask the listener to locate, before the
        // panel is shown.
        nearbyTab.performClick();
        showPanel();
    }

    /**
     * Callbacks to the host: onConfirm carries confirmed areas, onExpand signals a reset to the
     * whole city (close on the area tab or confirm at the root), onCollapse a closed nearby tab,
     * onAddressChosen a picked or confirmed address, and onLocateRequest comes from the nearby tab
     * or nearby view when no location is known.
     */
    public interface AreaExpandListener {

        /**
         * 算上最上级再往下，所有选中的地区
         *
         * @param selectIds      选中地区ID列表
         * @param selectCount    选择个数
         * @param selectAreas    选中地区集合
         * @param selectNameText 选中地区名称展示字符串
         */
        void onConfirm(List<String> selectIds, int selectCount, List<AreaParamResp> selectAreas, String selectNameText);

        /**
         * 区域选择重置为顶级时回调
         */
        void onExpand();

        /**
         * 附近地址选择重置时回调
         */
        void onCollapse();

        /**
         * 选中了新的地址
         *
         * @param takeoutAddress 选中的地址
         */
        void onAddressChosen(UserTakeoutAddressResp takeoutAddress);

        /**
         * 请求定位
         */
        void onLocateRequest();
    }
}

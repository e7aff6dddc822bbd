/*
 * A full-screen area picker that the host activity adds to its content: a panel slides up over a
 * dimming mask. The left list holds rootAreas: a synthetic entry for the current city at index 0,
 * followed by the areas loaded from the repository. The right list shows the lower areas of
 * whichever left entry is chosen. Taps change the working list selectedAreas, while confirmedAreas
 * keeps the last confirmed choice. Choosing index 0 sets topLevelMode, in which selections are not
 * counted and confirming acts as a reset. Every close runs through animateOut, which restores the
 * confirmed state. setBaseActivity and setClientFactory must be called before show.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;
import app.data.remote.AppDataRepository;
import res.AnimResIds;
import app.recruit.res.IdResIds;
import res.LayoutResIds;
import app.recruit.res.StringResIds;
import app.util.DensityUtil;
import app.util.SiteCityUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.FirstAreaAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.LowerAreaAdapter;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 招工 新招
 * 省市区域展开列表
 */
public class RecruitHome2AreaExpandView extends BaseView {

    //左边一级树状列表
    private RecyclerView firstListView;

    //右边二级树状列表
    private RecyclerView lowerListView;

    //左边一级树状列表 适配器
    private FirstAreaAdapter firstAreaAdapter;

    //右边二级树状列表 适配器
    private LowerAreaAdapter lowerAreaAdapter;

    //重置
    private TextView resetTextView;

    //确认
    private TextView confirmTextView;

    //弹出面板视图
    private ViewGroup panelView;

    //蒙层视图
    private View maskView;

    //重置 显示文字
    private String resetLabel;

    //确认 显示文字
    private String confirmLabel;

    //选择达到上限后 弹框提示
    private String maxSelectToast;

    //区域前缀
    private String areaPrefix;

    //弹出面板的高度
    private int panelHeight;

    //已确定的区域集合
    private List<AreaParamResp> confirmedAreas = new ArrayList<>();

    //确认按钮上显示的点选的区域
    private List<AreaParamResp> selectedAreas = new ArrayList<>();

    //基础activity 因为添加视图需要域 所以需要保持一份引用
    private BaseActivity hostActivity;

    //数据请求
    private AppDataRepository clientFactory;

    //根区域
    private AreaParamResp rootArea;

    //点击接口
    private OnClickAreaExpandListener areaExpandListener;

    //是否选中的是一级列表第一项 此时不计入选择数量
    private boolean topLevelMode = true;

    //是否已经挂载该布局
    private boolean hasAttached = false;

    //要显示的区域树状列表
    private List<AreaParamResp> rootAreas = new ArrayList<>();

    /**
     * The constructors chain down to the three-argument form, so only that one reaches the
     * superclass.
     */
    public RecruitHome2AreaExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitHome2AreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitHome2AreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The panel height is fixed at 600dp, converted to pixels here and applied in initView.
     */
    @Override
    public void initData() {
        //重置 显示文字
        resetLabel = context.getString(StringResIds.AREA_RESET);

        //确认 显示文字
        confirmLabel = context.getString(StringResIds.AREA_CONFIRM);

        //选择达到上限(5个)后 弹框提示
        maxSelectToast = context.getString(StringResIds.AREA_MAX_SELECT_TOAST);

        //区域前缀
        areaPrefix = context.getString(StringResIds.AREA_PREFIX);

        //弹出面板的高度
        panelHeight = DensityUtil.dp2px(context, 600.0F);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutResIds.LAYOUT_RECRUIT_HOME2_AREA_EXPAND, this);

        //关闭区域展开视图按钮
        ImageView closeView = findView(view, IdResIds.VIEW_ID_CLOSE);
        // The lambda hands over closeView so the double-click check runs against the close icon
        // itself.
        closeView.setOnClickListener(v -> this.onCloseClick(closeView, v));

        //背景蒙层
        maskView = findView(view, IdResIds.VIEW_ID_MASK);
        // A tap on the mask closes the panel right away; unlike the buttons, it has no
        // double-click guard.
        maskView.setOnClickListener(this::onMaskClick);

        //获取弹出面板
        panelView = findView(view, IdResIds.VIEW_ID_PANEL);

        //设置弹出面板高度
        panelView.getLayoutParams().height = panelHeight;

        //重置
        resetTextView = findView(view, IdResIds.VIEW_ID_RESET);
        resetTextView.setText(resetLabel);
        resetTextView.setOnClickListener(this::onResetClick);

        //确定
        confirmTextView = findView(view, IdResIds.VIEW_ID_CONFIRM);
        confirmTextView.setText(confirmLabel);
        confirmTextView.setOnClickListener(this::onConfirmClick);

        //一级树状列表
        firstListView = findView(view, IdResIds.VIEW_ID_FIRST);
        firstListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        firstAreaAdapter = new FirstAreaAdapter(context);
        firstListView.setAdapter(firstAreaAdapter);
        // Taps on the left list go to onFirstLevelClick, which forwards the section as the
        // position to onAreaSelected.
        firstAreaAdapter.setOnAreaSelectListener(this::onFirstLevelClick);

        //二级树状列表
        lowerListView = findView(view, IdResIds.VIEW_ID_LOWER);
        lowerListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        lowerAreaAdapter = new LowerAreaAdapter(context);
        lowerListView.setAdapter(lowerAreaAdapter);
        // Taps on the right list go to onLowerLevelClick, which applies the sibling and parent
        // exclusion rules.
        lowerAreaAdapter.setOnItemClickListener(this::onLowerLevelClick);
    }

    /**
     * 根据当前城市 加载一级树状区域列表数据
     */
    public void loadRootAreas() {
        String cityId = SiteCityUtils.getCityId(context);
        String cityName = SiteCityUtils.getCityName(context);

        // The root entry uses the city id with the area prefix in front of the city name.
        // rootAreas is cleared and rebuilt from it, so calling again drops any previously loaded
        // children.
        rootArea = new AreaParamResp(cityId, areaPrefix + cityName);
        rootAreas.clear();
        rootAreas.add(rootArea);

        //先加载根数据，然后选中根数据
        clientFactory.getAreaList(cityId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> data) {
                // Loaded areas are appended after the root entry, which keeps it at index 0.
                // refreshTree then re-marks the confirmed areas on the new objects.
                rootAreas.addAll(data);
                refreshTree();

                //默认选中根区域
                if (rootAreas != null && !rootAreas.isEmpty()) {
                    // Selecting index 0 turns on topLevelMode and closes the lower list, which
                    // gives the default "whole city" state.
                    onAreaSelected(0, rootArea);
                }

                firstListView.scrollToPosition(0);
            }

            @Override
            public void onFail(ApiError error) {
                // The list holds only the root entry; show it and select it.
                refreshTree();
                onAreaSelected(0, rootArea);
                firstListView.scrollToPosition(0);
            }
        });
    }

    /**
     * 选择区域点击事件 对应一级列表
     * @param section 在 一级列表 中位置
     * @param data 选中的数据对象
     */
    private void onFirstLevelClick(int section, int position, AreaParamResp data) {
        onAreaSelected(section, data);
    }

    /**
     * 选择区域点击事件 对应二级列表
     * @param section 在 二级列表 中位置
     * @param data 选中的数据对象
     */
    private void onLowerLevelClick(int section, int position, AreaParamResp data) {
        // Section 0 is exclusive among its siblings. Selecting it first deselects every selected
        // area that shares its direct parent, and it is not checked against the limit of five. The
        // loop runs backwards because deselectArea removes items from selectedAreas.
        if (section == 0) {
            if (!data.isSelect()) {
                //选中时 先取消同一父级下已选中的区域
                if (selectedAreas != null && !selectedAreas.isEmpty()) {
                    for (int i=selectedAreas.size()-1; i>=0; i--) {
                        AreaParamResp area = selectedAreas.get(i);
                        if (area.getDirectParentId().equals(data.getDirectParentId())) {
                            deselectArea(area);
                        }
                    }
                }

                selectArea(data);
            } else {
                deselectArea(data);
            }

            return;
        }

        //如果选择其中一个需要把那选中的父级取消
        if (selectedAreas != null && !selectedAreas.isEmpty()) {
            for (int i=selectedAreas.size()-1; i>=0; i--) {
                AreaParamResp area = selectedAreas.get(i);
                if (area.getId().equals(data.getDirectParentId())) {
                    deselectArea(area);
                }
            }
        }

        if (!data.isSelect()) {
            // Adds stop at five: with five areas already selected, a sixth tap only shows the
            // toast.
            if (selectedAreas.size() >= 5) {
                CommonUtil.showCenterToast(context, maxSelectToast);
                return;
            }
            selectArea(data);
        } else {
            deselectArea(data);
        }
    }

    /**
     * 判断是否你选择的区域对象
     * @param parent 已确定选择的区域
     * @param sub 树状列表中的对象
     * @param deep 是否递归查询
     * @return true:是你选择的对象
     */
    private boolean matchArea(AreaParamResp parent, AreaParamResp sub, boolean deep) {
        // With deep false (top level), sub matches when its id equals the confirmed area's own id,
        // direct parent id or top parent id. With deep true, sub matches only on its own id. For
        // example, a confirmed district D under top area T gives T a count of +1 with select
        // false, then D inside T's lower list gets +1 with select true.
        if (sub == null ||  parent == null) {
            return false;
        }

        String parentId = sub.getId();
        if (deep) {
            if (parent.getId().equals(parentId)) {
                sub.setSelectedCount(sub.getSelectedCount() + 1);
                sub.setSelect(parent.getId().equals(parentId));
                return true;
            }
        } else {
            if (parent.getDirectParentId().equals(parentId)
                    || parent.getTopParentId().equals(parentId)
                    || parent.getId().equals(parentId)) {

                sub.setSelectedCount(sub.getSelectedCount() + 1);
                sub.setSelect(parent.getId().equals(parentId));
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新列表
     */
    private void refreshTree() {
        // This pass only raises selectedCount, so any caller that repeats it must clear the counts
        // first, as restoreConfirmed does.
        if (confirmedAreas != null && !confirmedAreas.isEmpty()) {
            if (rootAreas != null && !rootAreas.isEmpty()) {
                for (AreaParamResp area : confirmedAreas) {
                    if (area == null) {
                        continue;
                    }

                    markSelection(area, rootAreas, false);
                }
            }
        }

        // The adapter is always given the full rootAreas list again, even when nothing was marked.
        firstAreaAdapter.setItems(rootAreas);
    }

    /**
     * 打开或关闭设置列表
     * @param position 在一级列表中的实际对应位置
     * @param data 选择的区域对象
     */
    private void onAreaSelected(int position, AreaParamResp data) {
        // Index 0 means "whole city": the root entry is highlighted and selected, but in this mode
        // selectArea does not add it to selectedAreas. Any other index deselects the root.
        topLevelMode = 0 == position;
        if (position == 0) {
            //默认选中第一项
            firstAreaAdapter.selectIndex(position);

            //关闭二级列表
            animateOutLower();

            //第一项表示不选其他
            selectArea(data);
        } else {
            //非第一项选中的情况，就要默认把根区域取消
            if(rootArea != null) {
                deselectArea(rootArea);
            }

        }

        //如果有二级列表 则展开二级列表，否则不展开
        if (data.hasLower()) {
            // An entry with children is only highlighted and expanded here. The previous selection
            // in the right list is cleared before the new parent and its children are set.
            firstAreaAdapter.selectIndex(position);

            showLowerList();
            lowerAreaAdapter.clearSelection();
            lowerAreaAdapter.setSelectedParent(data);
            lowerAreaAdapter.setItems(data.getLowerAreaList());
        } else {
            //关闭展开二级列表
            animateOutLower();

            //判断是否去选中，如果是选中状态需要校验是否超出5个了
            boolean select = !data.isSelect();
            // A leaf toggles itself. When selecting would exceed five, the method returns before
            // highlighting, so the left list's highlight does not move.
            if (select) {
                if (selectedAreas.size() >= 5) {
                    CommonUtil.showCenterToast(context, maxSelectToast);
                    return;
                }
            }

            //这里是没有二级列表了，所以当前选中最后一级就没必要显示二级列表
            firstAreaAdapter.selectIndex(position);

            if (select) {
                selectArea(data);
            } else {
                deselectArea(data);
            }
        }
    }

    /**
     * 更新确定按钮文字显示
     */
    private void updateConfirmText() {
        // For example: in topLevelMode the button shows the bare label at full alpha and is
        // enabled; outside it with nothing selected it is dimmed to 0.3 and disabled; with 3
        // selected it reads label plus " 3".
        int count = topLevelMode ? 0 : (selectedAreas != null ? selectedAreas.size() : 0);
        if (count <= 0) {
            confirmTextView.setText(confirmLabel);
            confirmTextView.setAlpha(topLevelMode ? 1.0f : 0.3f);
            confirmTextView.setEnabled(topLevelMode);
            confirmTextView.setClickable(topLevelMode);
        } else {
            confirmTextView.setText(confirmLabel + " " + count);
            confirmTextView.setAlpha(1.0f);
            confirmTextView.setEnabled(true);
            confirmTextView.setClickable(true);
        }
    }

    /**
     * 显示二级列表
     */
    private void showLowerList() {
        // The list is made visible before the animator starts so the entry animation can be seen.
        lowerListView.setVisibility(View.VISIBLE);
        Animator anim = AnimatorInflater.loadAnimator(context, AnimResIds.first);
        anim.setTarget(lowerListView);
        anim.start();
    }

    /**
     * 重置列表状态为上次确定的状态
     */
    private void restoreSelection() {
        // With nothing confirmed this falls back to the root entry. Otherwise it re-opens the
        // first left entry that is selected itself or holds selected children, found by its index
        // in rootAreas.
        if (rootAreas == null || rootAreas.isEmpty()) {
            return;
        }

        if (confirmedAreas == null || confirmedAreas.isEmpty()) {
            onAreaSelected(0, rootAreas.get(0));
            return;
        }

        //从集合里选择一个选中的点击
        for (AreaParamResp data : rootAreas) {
            if (data == null) {
                continue;
            }

            if (data.isSelect() || data.getSelectedCount() > 0) {
                onAreaSelected(rootAreas.indexOf(data), data);
                return;
            }
        }
    }

    /**
     * 选择区域
     * @param data 点击的区域
     */
    private void selectArea(AreaParamResp data) {
        // Callers check isSelect before calling, because this method does not check for
        // duplicates. In topLevelMode only the adapters are updated and the list is left alone.
        if (data == null) {
            return;
        }

        if (!topLevelMode) {
            selectedAreas.add(data);
        }

        firstAreaAdapter.updateSelectedCount(data, true);
        lowerAreaAdapter.setSelectedById(data, true);

        updateConfirmText();
    }

    /**
     * 取消选择区域
     * @param data 取消选择的区域
     */
    private void deselectArea(AreaParamResp data) {
        if (data == null) {
            return;
        }

        // Matching is by id, and only the last matching entry is removed. The selectedCount is
        // then lowered but never goes below zero.
        for (int i=selectedAreas.size()-1; i>=0; i--) {
            AreaParamResp d = selectedAreas.get(i);
            if (data.getId().equals(d.getId())) {
                selectedAreas.remove(i);
                break;
            }
        }

        data.setSelectedCount(data.getSelectedCount() > 0 ? data.getSelectedCount() - 1 : 0);

        firstAreaAdapter.updateSelectedCount(data, false);
        lowerAreaAdapter.setSelectedById(data, false);

        updateConfirmText();
    }

    /**
     * 标记确定过的选择
     */
    private List<AreaParamResp> markSelection(AreaParamResp parent, List<AreaParamResp> lists, boolean deep) {
        // In each list only the first matching entry is followed, so the marking runs down a
        // single branch per level. The list is returned as the same object and stored back on its
        // parent.
        for (AreaParamResp sub : lists) {
            if (sub == null) {
                continue;
            }

            //如果他就不是你选择的对象则下级里一定不包含
            if (!matchArea(parent, sub, deep)) {
                continue;
            }

            //如果有下级，则递归找有没有你选择的对象
            if (sub.hasLower()) {
                sub.setLowerAreaList(markSelection(parent, sub.getLowerAreaList(), true));
            }

            break;
        }

        return lists;
    }

    /**
     * 打开弹出面板
     */
    private void animateIn() {
        // The view is made visible first, then the panel slides up from one own height below over
        // 200ms while the mask fades in over 150ms.
        setVisibility(View.VISIBLE);

        // 面板从底部滑入
        Animation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        slideIn.setDuration(200);
        panelView.startAnimation(slideIn);

        // 蒙层淡入
        Animation fadeIn = new AlphaAnimation(0f, 1.0f);
        fadeIn.setDuration(150);
        maskView.startAnimation(fadeIn);
    }

    /**
     * 关闭二级列表
     */
    private void animateOutLower() {
        // The lower list is set to GONE only when the animation ends; if the animation is
        // cancelled, it stays visible.
        Animator anim = AnimatorInflater.loadAnimator(context, AnimResIds.second);
        anim.setTarget(lowerListView);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lowerListView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.start();
    }

    /**
     * 关闭操作 关闭
     */
    private void onCloseClick(ImageView closeView, View v) {

        // The close icon checks for double clicks before closing the panel.
        if (CommonUtil.isFastDoubleClick(closeView)) {
            return;
        }

        // 关闭视图
        animateOut();
    }

    /**
     * 关闭操作 蒙层关闭
     * @param v View
     */
    private void onMaskClick(View v) {
        // Closing this way also restores the last confirmed selection, through animateOut.
        animateOut();
    }

    /**
     * 重置
     * @param v View
     */
    private void onResetClick(View v) {

        if (CommonUtil.isFastDoubleClick(resetTextView)) {
            return;
        }

        // resetAll clears both selection lists and reloads the areas, and the listener is told
        // before the panel closes.
        resetAll();

        if (areaExpandListener != null) {
            areaExpandListener.onReset();
        }

        // 关闭视图
        animateOut();
    }

    /**
     * 确认
     * @param v View
     */
    private void onConfirmClick(View v) {

        if (CommonUtil.isFastDoubleClick(confirmTextView)) {
            return;
        }

        // 选中第一项时等同于重置
        if (topLevelMode) {
            resetAll();

            if (areaExpandListener != null) {
                areaExpandListener.onReset();
            }

            // 关闭视图
            animateOut();
            return;
        }

        // 确认当前选择 并触发确认回调
        confirmedAreas.clear();

        // ids skips null entries, while count is taken from confirmedAreas, which copies
        // selectedAreas as a whole.
        List<String> ids = new ArrayList<>();
        if(selectedAreas != null && !selectedAreas.isEmpty()) {
            for (AreaParamResp item : selectedAreas) {
                if (item == null) {
                    continue;
                }
                ids.add(item.getId());
            }

            confirmedAreas.addAll(selectedAreas);
        }

        int count = confirmedAreas == null ? 0 : confirmedAreas.size();

        // 恢复当前选中项
        restoreSelection();

        // The listener receives the ids and the count after restoreSelection has re-opened the
        // confirmed branch.
        if (areaExpandListener != null) {
            areaExpandListener.onConfirm(ids, count);
        }

        // 关闭视图
        animateOut();
    }

    /**
     * 还原视图数据
     */
    public void resetAll() {
        // Both lists are emptied before loadRootAreas, so its refreshTree marks nothing and the
        // root ends up selected. clientFactory must be set, because a new request is made.
        firstAreaAdapter.resetHighlight();
        firstAreaAdapter.setItems(rootAreas);
        lowerAreaAdapter.clearSelection();
        selectedAreas.clear();
        confirmedAreas.clear();
        loadRootAreas();
    }

    /**
     * 清除所有区域的选中状态
     */
    public void clearSelectionState() {
        // Only the first two levels are cleared. Each lower list is replaced by a new ArrayList
        // that holds the same objects.
        if (rootAreas == null || rootAreas.isEmpty()) {
            return;
        }

        for (AreaParamResp response : rootAreas) {
            if (response == null) {
                continue;
            }

            response.setSelectedCount(0);
            response.setSelect(false);

            if (!response.hasLower()) {
                continue;
            }

            List<AreaParamResp> lowerAreaList = new ArrayList<>();
            for (AreaParamResp lowerArea: response.getLowerAreaList()) {
                lowerArea.setSelectedCount(0);
                lowerArea.setSelect(false);
                lowerAreaList.add(lowerArea);
            }

            response.setLowerAreaList(lowerAreaList);
        }
    }

    /**
     * 恢复到上次确定的选择
     */
    public void restoreConfirmed() {
        // The order matters: flags are cleared, the confirmed areas are copied back into the
        // working list, counts are re-marked, and then a left entry is re-opened. This runs at the
        // end of every animateOut.
        clearSelectionState();

        selectedAreas.clear();
        if (confirmedAreas != null && !confirmedAreas.isEmpty()) {
            selectedAreas.addAll(confirmedAreas);
        }

        refreshTree();
        restoreSelection();
    }

    /**
     * 显示区域展开视图
     */
    public void show() {
        // The first call sets hasAttached, schedules loadRootAreas 100ms later and adds the view
        // full-size to the host activity. hasAttached is set even when no activity is set.
        if (!hasAttached) {
            hasAttached = true;

            postDelayed(this::loadRootAreas, 100);

            if (hostActivity != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );

                hostActivity.addContentView(this, params);
            }
        }

        //选择区域
        if (getVisibility() == View.GONE) {
            animateIn();
        } else {
            animateOut();
        }
    }

    /**
     * 动画退出
     */
    public void animateOut() {
        // The panel slides down by its own height over 200ms. Only the mask's 150ms fade has a
        // listener, so that fade's end hides the view and restores the confirmed state.
        Animation slideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        );
        slideOut.setDuration(200);
        panelView.startAnimation(slideOut);

        Animation fadeOut = new AlphaAnimation(1.0f, 0f);
        fadeOut.setDuration(150);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                restoreConfirmed();
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
        maskView.startAnimation(fadeOut);
    }

    /**
     * 设置基础activity 因为添加视图需要域 所以需要保持一份引用
     * @param activity 基础activity
     */
    public void setBaseActivity(BaseActivity activity) {
        // The host activity must be set before the first show, because the view adds itself to
        // that activity's content there.
        this.hostActivity = activity;
    }

    /**
     * 设置数据请求
     * @param clientFactory 数据请求
     */
    public void setClientFactory(AppDataRepository clientFactory) {
        // loadRootAreas uses this repository without a null check, so it must be set before show
        // or resetAll.
        this.clientFactory = clientFactory;
    }

    /**
     * 设置区域选择回调
     * @param l 区域选择回调
     */
    public void setOnClickAreaExpandListener(OnClickAreaExpandListener l) {
        // The listener is optional; reset and confirm still close the panel when it is null.
        this.areaExpandListener = l;
    }

    /**
     * onReset is called both for the reset button and for confirming in the whole-city state.
     * onConfirm carries the non-null selected ids and the confirmed count.
     */
    public interface OnClickAreaExpandListener {
        /**
         * 重置
         */
        void onReset();

        /**
         * 确认选择区域回调
         * @param ids 选择的区域
         * @param areaCount 选择的区域数量
         */
        void onConfirm(List<String> ids, int areaCount);
    }
}

/*
 * Drives a collapsing panel for picking one open-time tag and any number of service tags, holding
 * each choice as pending until it is confirmed. Tag picks update pending state and the count shown
 * on the finish button. Confirm copies pending into applied state and writes the ids into the
 * shared MallStoreParams. Cancel calls restoreSelection to roll back to the last confirmed state,
 * and reset clears everything. Each of these three paths first runs hideWithAnimation, then
 * reports to the ConfigParamListener. setBusinessParams must be called before confirm, reset or
 * the open-time toggle, since they read businessParams.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.util.DensityUtil;
import app.util.LanguageStorage;

import app.callback.DataCallback;

/**
 * 地图找店 - 营业时间 & 服务优惠 筛选展开面板
 */
public class MallMapToStoreSelectionExpandView extends BaseView {
    private MallStoreParams businessParams;
    /**
     * Count shown on the finish button while editing; appliedCount keeps its value from the last
     * confirm, and restoreSelection copies that back.
     */
    private int selectedCount = 0;

    private String textConfirm, textFinish, textNewShop, textCertificateBusiness, textInOpening, textOpenFor24Hours;
    private String textAm0To6, textAm6To12, textPm12To18, textPm18To24;
    private String textTagThree, textTagFour, textTagFive;
    private String textCancel;
    private List<SelectionParam> openTimeOptions;

    /**
     * Width in pixels of one tag cell, computed once in initData and used for the open-time tags
     * and button.
     */
    private int itemWidth;

    private ConfigParamListener configListener;

    private MultiLineFlowLayout openTimeLayout;
    private View dimView;
    private ViewGroup panelView;
    private TextView headerTitle, openTimeButton;

    private TextView serviceTitle, serviceHeader;//服务优惠
    private MultiLineFlowLayout serviceLayout;

    private TextView finishButton;//复原时使用
    private List<SelectionParam> appliedServices = new ArrayList<>();//上次确认过的服务优惠参数
    /**
     * Filled only by applySelection from the tags selected at confirm time, so after a confirm it
     * holds the same entries as appliedServices; restoreSelection reselects from it.
     */
    private List<SelectionParam> pendingServices = new ArrayList<>();//临时记录用户重新勾选的参数

    private int pendingTimeIndex = -1;//待确认营业时间，为-1时表示未选中任何一个
    private int appliedTimeIndex = -1;//已确认的营业时间，为-1时表示未选中任何一个
    private int appliedCount = 0;

    private void onAlphaUpdate(ValueAnimator animation) {
        dimView.setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * Sets the panel's layout height directly on each frame, so the panel shrinks rather than
     * fades.
     */
    private void onHeightUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        params.height = value;
        panelView.setLayoutParams(params);
    }

    /**
     * Hides first, then rolls tags and count back to the last confirmed state, and reports
     * onDismiss rather than a parameter change.
     */
    private void onCancelClicked(View view) {
        hideWithAnimation();
        restoreSelection();
        if (configListener != null) {
            configListener.onDismiss();
        }
    }

    private void onOpenTimeSelected(int index, int selectCount, SelectionParam openTimeParam) {
        // Open time is counted once: only a pick made when nothing is applied or pending raises
        // selectedCount. E.g. picking tag 0 and then tag 1 moves the count from 0 to 1 and leaves
        // it at 1. When a time is already confirmed, the count already includes it.
        if (appliedTimeIndex < 0 && pendingTimeIndex < 0) {
            ++selectedCount;
            updateFinishText();
        }

        pendingTimeIndex = index;//写入待确认营业时间

        // Makes the open-time group single-choice by clearing every other tag.
        selectChild(index, openTimeLayout);//更新营业时间选项
    }

    private void onOpenTimeToggled(View view) {
        // The button hides itself, and the open-time flow is rebuilt with clear set to true and
        // two options with ids 1 and 2; the current open time from businessParams is passed as the
        // ids list.
        openTimeButton.setVisibility(View.GONE);
        List<SelectionParam> selectionParams = new ArrayList<>();
        selectionParams.add(new SelectionParam("1", textInOpening));
        selectionParams.add(new SelectionParam("2", textOpenFor24Hours));
        addTags(openTimeLayout, true, selectionParams, itemWidth, Arrays.asList(businessParams.getOpenTime()), (index, selectCount, openTimeParam) -> onOpenTimeSelected(index, selectCount, openTimeParam));
    }

    /**
     * 切换标签的选中状态
     *
     * @param tag
     */
    private void setFlowSelectStatus(MallListFilterParamTag tag) {
        if (tag == null) {
            return;
        }
        tag.setSelectStatus(!tag.getSelectStatus());
    }

    /**
     * 重置按钮点击事件
     *
     * @param view
     */
    private void onResetClicked(View view) {
        // Reset reports the zeroed count and the cleared businessParams through the same callback
        // as confirm.
        hideWithAnimation();
        resetAll();
        if (configListener != null) {
            configListener.onParamsChanged(businessParams, selectedCount);
        }
    }

    /**
     * 确认选择
     *
     * @param view
     */
    private void onConfirmClicked(View view) {
        hideWithAnimation();
        // Runs before the callback so the listener receives the updated businessParams and count.
        applySelection();
        if (configListener != null) {
            configListener.onParamsChanged(businessParams, selectedCount);
        }
    }

    /**
     * 在点击确认按钮后, 保存本次选择状态
     * 营业时间, 服务优惠这两块条件均做记录
     * 并同步获取筛选的参数个数，展示在完成文本后面
     */
    private void applySelection() {
        //进行服务优惠选中的参数记录
        pendingServices.clear();
        // Rebuilds the service selection from the tags' own flags, skipping null and unselected
        // params; an empty layout yields an empty id list, which clears the service filter.
        List<String> serviceDiscountList = new ArrayList<>();
        List<SelectionParam> services = getSelectionParams(serviceLayout);
        if (services != null && !services.isEmpty()) {
            for (SelectionParam service : services) {
                if (service == null || !service.isSelected()) {
                    continue;
                }
                serviceDiscountList.add(service.getId());
                pendingServices.add(service);
            }
        }
        // businessParams is changed in place, so the listener receives the same object it already
        // holds.
        businessParams.setServiceDiscountList(serviceDiscountList);
        appliedServices.clear();
        appliedServices.addAll(pendingServices);

        //保存上次确认参数
        if (pendingTimeIndex >= 0) {
            // Open time is overwritten only when a new tag was picked; without a pick, the
            // previously confirmed open time stays in businessParams.
            appliedTimeIndex = pendingTimeIndex;
            // The pending index is also the child index in the open-time flow, so the param is
            // read at that position; an empty flow gives null and leaves the open time as it is.
            SelectionParam openTime = getSelectionParams(openTimeLayout) == null ? null : getSelectionParams(openTimeLayout).get(pendingTimeIndex);
            if (openTime != null) {
                businessParams.setOpenTime(openTime.getId());
            }
        }

        //重置确认缓存值
        pendingTimeIndex = -1;

        //保存完成按钮上的参数个数
        appliedCount = selectedCount;
    }

    /**
     * 设置完成按钮文字
     */
    private void updateFinishText() {
        // Zero or less shows the plain label; e.g. a count of 2 gives finish(2).
        if (selectedCount <= 0) {
            finishButton.setText(textFinish);
        } else {
            finishButton.setText(textFinish + "(" + selectedCount + ")");
        }
    }

    private void clearSelection(MultiLineFlowLayout flow) {
        if (flow == null) {
            return;
        }
        int childCount = flow.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Children are cast to MallListFilterParamTag, the only kind of view that addTags
            // adds.
            MallListFilterParamTag tag = (MallListFilterParamTag) flow.getChildAt(i);
            if (tag != null) {
                tag.setSelectStatus(false);
            }
        }
    }

    private void selectChild(int index, MultiLineFlowLayout flow) {
        if (flow == null) {
            return;
        }
        int childCount = flow.getChildCount();
        // Every child is set explicitly, so only the tag at index ends up selected; an index
        // outside the range clears them all.
        for (int i = 0; i < childCount; i++) {
            MallListFilterParamTag tag = (MallListFilterParamTag) flow.getChildAt(i);
            if (tag != null) {
                if (i == index) {
                    tag.setSelectStatus(true);
                } else {
                    tag.setSelectStatus(false);
                }
            }
        }
    }

    /**
     * 在筛选按钮再次打开列表页时, 恢复上次点击状态
     * 因为用户有可能对上次选中的条件进行修改, 但是并没有确认（确认对应的是确认按钮的操作）
     * 所以此时在打开页面后应该恢复用户上次确认过的记录
     * 营业时间, 服务优惠这两块条件全部复制上述操作
     */
    public void restoreSelection() {
        //服务优惠
        clearSelection(serviceLayout);
        // Applied entries are deselected, then the list is refilled from pendingServices and those
        // tags are reselected, so the service group ends up matching the entries last recorded by
        // applySelection.
        if (!appliedServices.isEmpty()) {
            //先全部设置为未选中
            for (SelectionParam param : appliedServices) {
                setParamSelected(serviceLayout, param, false);
            }
            appliedServices.clear();
        }
        //重新选中
        appliedServices.addAll(pendingServices);
        if (!pendingServices.isEmpty()) {
            for (SelectionParam param : pendingServices) {
                setParamSelected(serviceLayout, param, true);
            }
        }

        //营业时间
        if (appliedTimeIndex < 0) {//未选中任何一个
            // With nothing confirmed, an unconfirmed pick is deselected and both indices return to
            // -1; the decrement there is then superseded, because selectedCount is finally set
            // back to appliedCount.
            if (pendingTimeIndex >= 0) {//待确定的需要设为未选中
                setChildSelected(openTimeLayout, pendingTimeIndex, false);
                //改变已选中筛参数个数
                --selectedCount;

                //上次与本次确认值都设为未选中
                appliedTimeIndex = -1;
                pendingTimeIndex = -1;
            }
        } else {//已经有已选中的,需要恢复到上次的值
            // A pick that differs from the confirmed one is dropped; the confirmed tag is set
            // selected here and every other tag, including the pending one, is cleared.
            if (pendingTimeIndex >= 0 && appliedTimeIndex != pendingTimeIndex) {//1:已选中,2:本次选中跟上次不一样
                //将本次确认置失效
                pendingTimeIndex = -1;

                //恢复到上次确认之前的值
                selectChild(appliedTimeIndex, openTimeLayout);
            }
        }

        //筛选个数也要恢复成点击确定按模块之前的数字
        selectedCount = appliedCount;

        //刷新
        updateFinishText();
    }

    public void setChildSelected(MultiLineFlowLayout flow, int index, boolean isSelected) {
        // A negative index is ignored; an index past the last child gets null from getChildAt, so
        // nothing changes.
        if (flow == null || index < 0) {
            return;
        }
        MallListFilterParamTag tag = (MallListFilterParamTag) flow.getChildAt(index);
        if (tag != null) {
            tag.setSelectStatus(isSelected);
        }
    }

    public void setParamSelected(MultiLineFlowLayout flow, SelectionParam param, boolean isSelected) {
        if (flow == null || param == null) {
            return;
        }
        // Matched by indexOf, so by SelectionParam equality; a param not in the flow gives -1,
        // getChildAt returns null and nothing changes.
        int childIndex = getSelectionParams(flow).indexOf(param);

        MallListFilterParamTag tag = (MallListFilterParamTag) flow.getChildAt(childIndex);
        if (tag != null) {
            tag.setSelectStatus(isSelected);
        }
    }

    public MallMapToStoreSelectionExpandView(@NonNull Context context) {
        super(context);
    }

    public MallMapToStoreSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallMapToStoreSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // A quarter of the screen width less 50dp, using integer division; e.g. 1080px wide at
        // density 3 gives (1080 - 150) / 4 = 232px.
        itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 50.0F)) / 4;

        // Each label comes from the site config when one is stored and falls back to the string
        // resource otherwise; the three tag labels always come from resources.
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);

        textCancel = config == null ? context.getString(StringIds.CANCEL) : config.getTextCancel();
        textConfirm = config == null ? context.getString(StringIds.CONFIRM) : config.getTextConfirm();
        textFinish = config == null ? context.getString(StringIds.FINISH) : config.getTextFinish();
        textNewShop = config == null ? context.getString(StringIds.NEW_SHOP) : config.getTextNewShop();
        textCertificateBusiness = config == null ? context.getString(StringIds.CERTIFICATE_BUSINESS) : config.getTextCertificateBusiness();
        textInOpening = config == null ? context.getString(StringIds.IN_OPENING) : config.getTextInOpening();
        textOpenFor24Hours = config == null ? context.getString(StringIds.OPEN_FOR_24_HOURS) : config.getTextOpenFor24Hours();

        textAm0To6 = config == null ? context.getString(StringIds.AM_0_TO_6) : config.getTextAm0To6();
        textAm6To12 = config == null ? context.getString(StringIds.AM_6_TO_12) : config.getTextAm6To12();
        textPm12To18 = config == null ? context.getString(StringIds.PM_12_TO_18) : config.getTextPm12To18();
        textPm18To24 = config == null ? context.getString(StringIds.PM_18_TO_24) : config.getTextPm18To24();

        textTagThree = context.getString(StringIds.TAG_THREE);
        textTagFour = context.getString(StringIds.TAG_FOUR);
        textTagFive = context.getString(StringIds.TAG_FIVE);

        // Seven options with ids 1 to 7, in this order.
        openTimeOptions = new ArrayList<>();
        openTimeOptions.add(new SelectionParam("1", textNewShop));
        openTimeOptions.add(new SelectionParam("2", textInOpening));
        openTimeOptions.add(new SelectionParam("3", textTagThree));
        openTimeOptions.add(new SelectionParam("4", textTagFour));
        openTimeOptions.add(new SelectionParam("5", textTagFive));
        openTimeOptions.add(new SelectionParam("6", textCertificateBusiness));
        openTimeOptions.add(new SelectionParam("7", textOpenFor24Hours));
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutIds.MALL_MAP_TO_STORE_SELECTION, this);

        findView(view, ViewIds.CANCEL_BUTTON).setOnClickListener(v -> onCancelClicked(v));

        dimView = findView(view, ViewIds.DIM_VIEW);
        panelView = (ViewGroup) findView(view, ViewIds.PANEL_VIEW);
        headerTitle = (TextView) findView(view, ViewIds.HEADER_TITLE);
        openTimeLayout = (MultiLineFlowLayout) findView(view, ViewIds.OPEN_TIME_LAYOUT);
        openTimeButton = (TextView) findView(view, ViewIds.OPEN_TIME_BUTTON);
        // The toggle button is one tag wide, and its end margin adds 21dp plus another tag width.
        openTimeButton.setWidth(itemWidth);
        ViewGroup.MarginLayoutParams openTimeButtonLayoutParams = (ViewGroup.MarginLayoutParams) openTimeButton.getLayoutParams();
        openTimeButtonLayoutParams.setMarginEnd(DensityUtil.dpToPx(context, 21) + itemWidth);
        openTimeButton.setOnClickListener(v -> onOpenTimeToggled(v));

        serviceTitle = (TextView) findView(view, ViewIds.SERVICE_TITLE);
        serviceLayout = (MultiLineFlowLayout) findView(view, ViewIds.SERVICE_LAYOUT);
        serviceHeader = (TextView) findView(view, ViewIds.SERVICE_HEADER);
        findView(view, ViewIds.RESET_BUTTON).setOnClickListener(v -> onResetClicked(v));
        finishButton = (TextView) findView(view, ViewIds.FINISH_BUTTON);
        findView(view, ViewIds.CONFIRM_BUTTON).setOnClickListener(v -> onConfirmClicked(v));
    }

    /**
     * 添加标签
     *
     * @param flow
     * @param clear
     * @param params
     * @param width
     * @param ids
     * @param callback
     */
    public void addTags(MultiLineFlowLayout flow, boolean clear, List<SelectionParam> params, int width, List<String> ids, DataCallback<SelectionParam> callback) {
        // Null or empty params add nothing; since this check comes first, the existing tags stay
        // even when clear is true.
        if (flow == null || params == null || params.isEmpty()) {
            return;
        }
        if (clear) {
            flow.removeAllViews();
        }

        // The loop index i, not a count of added tags, is passed to createTag, so a null entry
        // leaves a gap in the indices given to later tags.
        for (int i = 0; i < params.size(); i++) {
            SelectionParam param = params.get(i);
            if (param == null) {
                continue;
            }

            flow.addView(MallListFilterParamTag.createTag(context, param, i, width, ids, callback));
        }
    }

    /**
     * 执行面板收起动画
     */
    public void hideWithAnimation() {
        // Height runs from a fixed 210dp down to 0 while the dim view fades from 0.5 to 0 alpha,
        // both over 200ms; the start height is not read from the panel.
        ValueAnimator expandAnimator = ValueAnimator.ofInt(DensityUtil.dpToPx(context, 210), 0);
        expandAnimator.addUpdateListener(animation -> onHeightUpdate(animation));
        expandAnimator.setTarget(panelView);
        expandAnimator.setDuration(200L);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.5f, 0f);
        alphaAnimator.addUpdateListener(animation -> onAlphaUpdate(animation));
        alphaAnimator.setTarget(dimView);
        alphaAnimator.setDuration(200L);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(expandAnimator, alphaAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The whole view is hidden only when the collapse animation ends.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 获取列表中的标签组
     *
     * @param flow
     * @return
     */
    public List<SelectionParam> getSelectionParams(MultiLineFlowLayout flow) {
        // Returns null rather than an empty list for a missing or empty flow, so callers must
        // check. Entries are each tag's own param in child order, so list positions match child
        // indices.
        if (flow == null) {
            return null;
        }
        int childCount = flow.getChildCount();
        if (childCount <= 0) {
            return null;
        }
        List<SelectionParam> params = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            MallListFilterParamTag tag = (MallListFilterParamTag) flow.getChildAt(i);
            params.add(tag.getSelectionParam());
        }
        return params;
    }


    /**
     * 设置业务参数实体类
     *
     * @param params
     */
    public void setBusinessParams(MallStoreParams params) {
        businessParams = params;
    }

    /**
     * 设置筛选参数监听
     *
     * @param listener
     */
    public void setOnConfigParamListener(ConfigParamListener listener) {
        this.configListener = listener;
    }

    /**
     * 将已选中的筛选参数全部复位
     */
    public void resetAll() {
        // Clears pending and applied state, all tags, the open time and service ids in
        // businessParams, and the finish text, without animating.
        selectedCount = 0;
        appliedCount = 0;
        pendingTimeIndex = -1;
        appliedTimeIndex = -1;
        pendingServices.clear();
        appliedServices.clear();
        clearSelection(openTimeLayout);
        clearSelection(serviceLayout);
        businessParams.clearServiceDiscountsAndOpenTime();
        finishButton.setText(textFinish);
    }

    /**
     * 公开回调
     */
    public interface ConfigParamListener {
        void onParamsChanged(MallStoreParams params, int selectedCount);

        void onDismiss();
    }
}

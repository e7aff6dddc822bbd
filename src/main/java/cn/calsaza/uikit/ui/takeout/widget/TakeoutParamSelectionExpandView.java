/*
 * Drop-down filter panel for takeout listings: the user toggles special tags in a three-column
 * grid and picks one delivery option, then confirms or dismisses. Selection is kept in two layers.
 * selectedParams and pendingDeliveryIndex track the open panel, while confirmedParams,
 * confirmedDeliveryIndex and savedSelectCount hold what was last confirmed, and restoreSelection
 * rolls the first layer back to the second. Confirming copies the live state into the confirmed
 * layer and into a TakeoutFilterParams request object, then reports it with a count through
 * ConfigParamListener. showPanel and hidePanel animate panel height and mask alpha together, and
 * the hide animation is kept so a later show can cancel it.
 */
package cn.calsaza.uikit.ui.takeout.widget;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.model.TakeoutFilterParams;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutDeliveryTagsAdapter;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutSpecialTagsAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import res.ColorRes2;
import res.IdRes;
import app.resource2.LayoutRes2;
import res.ResString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TakeoutParamSelectionExpandView extends BaseView {

    private TextView clearButton;
    private TextView finishButton;
    private TextView tipText;
    private TextView summaryText;
    private ViewGroup panelView;
    private View maskView;
    private RecyclerView specialTagList;
    private TakeoutSpecialTagsAdapter specialTagsAdapter;
    private RecyclerView deliveryTagList;
    private TakeoutDeliveryTagsAdapter deliveryTagsAdapter;

    private String finishText;
    private String clearText;
    /**
     * Live count shown on the finish button: one per selected special tag plus one for a delivery
     * pick; savedSelectCount is its value at the last confirm and is what restoreSelection falls
     * back to.
     */
    private int selectCount = 0;
    private int savedSelectCount = 0;
    private int itemWidth;

    /**
     * Holds the live selection while the panel is open; confirmedParams is the snapshot taken
     * at the last confirm.
     */
    private final List<SelectionParam> selectedParams = new ArrayList<>();
    private final List<SelectionParam> confirmedParams = new ArrayList<>();
    /**
     * Request object written on confirm, on clear and by setOutSpecialTagSelectStatus; the same
     * instance is handed to the listener each time.
     */
    private TakeoutFilterParams filterParams;

    private ConfigParamListener configListener;

    /**
     * Last hide animation, kept so showPanel can cancel it before its end callback sets this view
     * GONE.
     */
    private AnimatorSet hideAnimator;

    /**
     * 当前选中但尚未确认的配送方式
     */
    private int pendingDeliveryIndex = -1;

    /**
     * 已确认的配送方式
     */
    private int confirmedDeliveryIndex = -1;

    public TakeoutParamSelectionExpandView(@NonNull Context context) {
        super(context);
    }

    public TakeoutParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // initView puts these strings on the buttons, so they must be loaded before it runs.
        clearText = context.getString(ResString.takeout_clear);
        finishText = context.getString(ResString.takeout_finish);
        // Integer division truncates; e.g. a 1080px screen with 40dp = 120px gives (1080 - 120) /
        // 3 = 320px.
        itemWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 40f)) / 3;
        filterParams = new TakeoutFilterParams();
    }

    @Override
    public void initView() {
        // Inflating into this view returns this view as root, so the click listener below catches
        // taps anywhere in the expanded area, including the mask.
        View view = View.inflate(context, LayoutRes2.view_takeout_param_selection_expand, this);

        // 点击任意位置隐藏面板
        view.setOnClickListener(this::onBackgroundClick);

        clearButton = findView(view, IdRes.tv_clear);
        clearButton.setText(clearText);
        clearButton.setOnClickListener(this::onClearClick);
        finishButton = findView(view, IdRes.tv_finish);
        finishButton.setText(finishText);
        finishButton.setOnClickListener(this::onConfirmClick);

        // 提示
        tipText = findView(view, IdRes.tv_tip);

        summaryText = findView(view, IdRes.tv_summary);

        // 特色标签列表
        FlexibleDividerDecoration.Builder<VerticalDividerItemDecoration.Builder> vdBuilder =
                new VerticalDividerItemDecoration.Builder(context);
        // One vertical and one horizontal divider are built once and shared by both grids; the
        // horizontal builder is given the vertical divider, and lines use an 8f stroke while edges
        // use 4f.
        VerticalDividerItemDecoration vDivider = vdBuilder
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.takeout_divider, 8f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.takeout_divider, 4f))
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration.Builder hdBuilder = new HorizontalDividerItemDecoration.Builder(context);
        HorizontalDividerItemDecoration hDivider = hdBuilder.verticalDivider(vDivider)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorRes2.takeout_divider, 8f))
                .showLastDivider(true)
                .build();
        specialTagList = findView(view, IdRes.rv_special_tags);
        specialTagList.setLayoutManager(new GridLayoutManager(context, 3));
        specialTagList.addItemDecoration(vDivider);
        specialTagList.addItemDecoration(hDivider);
        specialTagsAdapter = new TakeoutSpecialTagsAdapter(context);
        specialTagList.setAdapter(specialTagsAdapter);
        // The handler decides add or remove from param.isSelected(), so it relies on that flag
        // already holding the new state.
        specialTagsAdapter.setOnItemClickListener(this::onSpecialTagSelected);

        // 配送方式列表
        deliveryTagList = findView(view, IdRes.rv_delivery_tags);
        deliveryTagList.setLayoutManager(new GridLayoutManager(context, 3));
        deliveryTagList.addItemDecoration(vDivider);
        deliveryTagList.addItemDecoration(hDivider);
        deliveryTagsAdapter = new TakeoutDeliveryTagsAdapter(context);
        deliveryTagList.setAdapter(deliveryTagsAdapter);
        // Delivery clicks only record a pending position; nothing reaches filterParams until
        // confirm.
        deliveryTagsAdapter.setOnItemClickListener(this::onDeliveryTagSelected);

        // 背景遮罩
        maskView = findView(view, IdRes.view_mask);
        // 面板
        panelView = findView(view, IdRes.layout_panel);
    }

    public void setSpecialTags(List<SelectionParam> paramList) {
        specialTagsAdapter.replaceParams(paramList);
    }

    /**
     * Positions 0 to 2 of this list are what pendingDeliveryIndex and confirmedDeliveryIndex index
     * into, and confirm sends the id at that position ("1", "2" or "3").
     */
    public void loadDeliveryOptions() {
        List<SelectionParam> paramList = new ArrayList<>();
        paramList.add(new SelectionParam("1", "平台配送"));
        paramList.add(new SelectionParam("2", "商家专送"));
        paramList.add(new SelectionParam("3", "到店自取"));
        deliveryTagsAdapter.setTags(paramList);
    }

    /**
     * The finish text is applied through updateCountText so the count suffix is kept.
     */
    public void applyTextConfig(TextSiteConfigResp textConfig) {
        this.clearText = textConfig.getTextClear();
        this.finishText = textConfig.getTextFinish();
        clearButton.setText(clearText);
        updateCountText();
    }

    /**
     * Empties both the live and confirmed layers, the adapter highlights and both filter lists,
     * but notifies no listener; onClearClick does that.
     */
    public void resetSelection() {
        selectCount = savedSelectCount = 0;
        confirmedParams.clear();
        selectedParams.clear();
        pendingDeliveryIndex = -1;
        confirmedDeliveryIndex = -1;
        specialTagsAdapter.clearSelection();
        deliveryTagsAdapter.clearSelection();
        // 清理请求参数
        filterParams.setDeliveryStyleList(Collections.emptyList());
        filterParams.setSpecialTagList(Collections.emptyList());
        selectCount = 0;
        finishButton.setText(finishText);
    }

    /**
     * Every tag in the live list is deselected, then each confirmed tag not reporting selected is
     * reselected. Example: confirmed {A}, live {A, B}: A and B are deselected, selectedParams
     * becomes {A}, and A is reselected if its flag now reads false.
     */
    public void restoreSelection() {
        if (!selectedParams.isEmpty()) {
            for (SelectionParam selectedParam : selectedParams) {
                specialTagsAdapter.setParamSelected(selectedParam, false);
            }
            selectedParams.clear();
        }
        selectedParams.addAll(confirmedParams);
        if (!confirmedParams.isEmpty()) {
            for (SelectionParam param : confirmedParams) {
                if(!param.isSelected())
                    specialTagsAdapter.setParamSelected(param, true);
            }
        }
        // With nothing confirmed, a pending delivery pick is dropped and the grid cleared; with a
        // confirmed pick and a different pending one, the grid is moved back to the confirmed
        // position.
        if (confirmedDeliveryIndex < 0) {
            // 尚未确认过配送方式时撤销当前选择
            if (pendingDeliveryIndex >= 0) {
                selectCount--;
                confirmedDeliveryIndex = -1;
                pendingDeliveryIndex = -1;
                deliveryTagsAdapter.clearSelection();
            }
        } else if (pendingDeliveryIndex >= 0) {
            if (confirmedDeliveryIndex != pendingDeliveryIndex) {
                pendingDeliveryIndex = -1;
                deliveryTagsAdapter.selectTag(confirmedDeliveryIndex);
            }
        }
        // The count always ends at the last confirmed value, whatever the steps above changed.
        selectCount = savedSelectCount;
        updateCountText();
    }

    /**
     * A tap outside the panel counts as cancel: the selection is rolled back before hiding.
     */
    private void onBackgroundClick(View view) {
        restoreSelection();
        hidePanel();
    }

    /**
     * With a listener set, this reads adapter positions 0, 1, 2 and 4, so the special tag list
     * must hold at least five items.
     */
    private void onClearClick(View view) {
        resetSelection();
        if (configListener != null) {
            configListener.onFilterReset();
            List<SelectionParam> params = specialTagsAdapter.getSelectionParams();
            configListener.onSortParamsChanged(Arrays.asList(params.get(0), params.get(1), params.get(2), params.get(4)));
        }
    }

    private void onConfirmClick(View view) {
        // Without a pending pick the delivery list in filterParams keeps its earlier value.
        if (pendingDeliveryIndex >= 0) {
            confirmedDeliveryIndex = pendingDeliveryIndex;
            SelectionParam param = deliveryTagsAdapter.getTags().get(pendingDeliveryIndex);
            filterParams.setDeliveryStyleList(Collections.singletonList(param.getId()));
        }
        // Cleared after commit so a later restoreSelection finds no uncommitted delivery choice.
        pendingDeliveryIndex = -1;
        confirmedParams.clear();
        List<String> specialTagIdList = new ArrayList<>();
        // Rebuilt from the adapter's selected flags rather than from selectedParams, so
        // confirmedParams follows adapter order; null entries are skipped.
        for (int i = 0; i < specialTagsAdapter.getSelectionParams().size(); i++) {
            SelectionParam param = specialTagsAdapter.getSelectionParams().get(i);
            if (param != null && param.isSelected()) {
                specialTagIdList.add(param.getId());
                confirmedParams.add(param);
            }
        }
        filterParams.setSpecialTagList(specialTagIdList);
        selectedParams.clear();
        selectedParams.addAll(confirmedParams);
        // The live count becomes the saved count, which restoreSelection returns to on a later
        // dismiss.
        int count = savedSelectCount = selectCount;
        if (configListener != null) {
            configListener.onFilterParamsChanged(filterParams, count);
            List<SelectionParam> params = specialTagsAdapter.getSelectionParams();
            configListener.onSortParamsChanged(Arrays.asList(params.get(0), params.get(1), params.get(2), params.get(4)));
        }
    }

    /**
     * A deselect lowers the count only if the param was tracked in selectedParams.
     */
    private void onSpecialTagSelected(int adapterPosition, int position, SelectionParam param) {
        if (param.isSelected()) {
            selectedParams.add(param);
            selectCount++;
        } else if (selectedParams.contains(param)) {
            selectedParams.remove(param);
            selectCount--;
        }
        updateCountText();
    }

    /**
     * Only the first pick, with nothing confirmed or pending, adds to the count; later picks just
     * move the pending position. Example: pick 1 gives count +1 and pending 1, then pick 2 gives
     * pending 2 with the count unchanged.
     */
    private void onDeliveryTagSelected(int adapterPosition, int position, SelectionParam param) {
        // 切换配送方式为互斥选项
        if (confirmedDeliveryIndex < 0 && pendingDeliveryIndex < 0) {
            selectCount++;
            updateCountText();
        }
        pendingDeliveryIndex = adapterPosition;
    }

    /**
     * With finishText F and a count of 2 the label is "F(2)"; zero or below shows F alone.
     */
    private void updateCountText() {
        if (selectCount <= 0) {
            finishButton.setText(finishText);
        } else {
            finishButton.setText(finishText + "(" + selectCount + ")");
        }
    }

    /**
     * Cancelling the hide animation sets its cancelled flag, so its end callback no longer hides
     * the view. Height grows from 0 to 318dp and mask alpha from 0 to 0.3 over 200ms.
     */
    public void showPanel() {
        if (hideAnimator != null) hideAnimator.cancel();
        this.setVisibility(View.VISIBLE);
        ValueAnimator panelAnimator = ValueAnimator.ofInt(0, DensityUtil.dp2px(context, 318f));
        panelAnimator.addUpdateListener(this::updatePanelHeightOnShow);
        panelAnimator.setTarget(panelView);
        panelAnimator.setDuration(200);

        ValueAnimator maskAnimator = ValueAnimator.ofFloat(0f, .3f);
        maskAnimator.addUpdateListener(this::updateMaskAlphaOnShow);
        maskAnimator.setTarget(maskView);
        maskAnimator.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(panelAnimator, maskAnimator);
        set.start();
    }

    /**
     * Mirror of showPanel: height from 318dp to 0 and alpha from 0.3 to 0 over 200ms.
     */
    public void hidePanel() {
        ValueAnimator panelAnimator = ValueAnimator.ofInt(DensityUtil.dp2px(context, 318f), 0);
        panelAnimator.addUpdateListener(this::updatePanelHeightOnHide);
        panelAnimator.setTarget(panelView);
        panelAnimator.setDuration(200);

        ValueAnimator maskAnimator = ValueAnimator.ofFloat(.3f, .0f);
        maskAnimator.addUpdateListener(this::updateMaskAlphaOnHide);
        maskAnimator.setTarget(maskView);
        maskAnimator.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(panelAnimator, maskAnimator);
        hideAnimator = set;
        set.start();
        // The listener is added after start(). It still fires, because the end callback runs only
        // after the 200ms have passed, and it hides the whole view at that point unless showPanel
        // cancelled it first.
        set.addListener(new Animator.AnimatorListener() {
            // Needed because an animator's cancel also delivers onAnimationEnd after
            // onAnimationCancel.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Goes through the normal click path, so onClearClick runs with its listener calls.
     */
    public void clickClearButton() {
        if (clearButton != null) {
            clearButton.performClick();
        }
    }

    /**
     * Writes the animated int height into the layout params; setLayoutParams triggers a relayout
     * each frame.
     */
    private void updatePanelHeightOnShow(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        layoutParams.height = (int) animation.getAnimatedValue();
        panelView.setLayoutParams(layoutParams);
    }

    private void updateMaskAlphaOnShow(ValueAnimator animation) {
        maskView.setAlpha((float) animation.getAnimatedValue());
    }

    private void updatePanelHeightOnHide(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        layoutParams.height = animatedValue;
        panelView.setLayoutParams(layoutParams);
    }

    private void updateMaskAlphaOnHide(ValueAnimator animation) {
        maskView.setAlpha((float) animation.getAnimatedValue());
    }

    public void setOnConfigParamListener(ConfigParamListener listener) {
        configListener = listener;
    }

    /**
     * Applies a selection made outside the panel straight into the adapter, both layers and
     * filterParams, then saves the count and notifies the listener with no confirm step. A
     * deselect changes state only if the param was in selectedParams.
     */
    public void setOutSpecialTagSelectStatus(SelectionParam param) {
        boolean selected = param.isSelected();
        if (specialTagsAdapter != null) {
            specialTagsAdapter.setParamSelected(param, selected);
        }
        if (selected) {
            selectedParams.add(param);
            confirmedParams.add(param);
            filterParams.addSpecialTagId(param.getId());
            selectCount++;
        } else {
            if (selectedParams.contains(param)) {
                selectedParams.remove(param);
                confirmedParams.remove(param);
                filterParams.removeSpecialTagId(param.getId());
                selectCount--;
            }
        }
        updateCountText();
        int count = savedSelectCount = selectCount;
        if (configListener != null) {
            configListener.onFilterParamsChanged(filterParams, count);
        }
    }

    /**
     * Overwrites only the live count; savedSelectCount and the button label are not updated.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public interface ConfigParamListener {

        void onSortParamsChanged(List<SelectionParam> sortParams);

        void onFilterParamsChanged(TakeoutFilterParams filterParams, int count);

        void onFilterReset();
    }
}

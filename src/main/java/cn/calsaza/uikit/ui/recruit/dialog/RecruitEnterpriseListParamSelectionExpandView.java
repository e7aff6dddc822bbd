/*
 * A drop-down filter panel for the enterprise list. The user picks scale and nature options,
 * loaded asynchronously from RecruitRepository, and industry categories, chosen in a separate
 * full-screen category view. Item clicks and industry confirmations adjust a running
 * selectedCount, which is shown on the confirm button. Confirm copies the widget selections into
 * filterParams and reports them with the count, and reset clears the widgets and the params.
 * Closing any other way reloads the widgets from filterParams, which drops picks that were never
 * confirmed.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import api.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.remote.RecruitRepository;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2IndustryCategoryExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSelectionIndustryView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSelectionItemView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

/**
 * The panel and mask animate together; the view becomes GONE when the mask fade ends, and
 * toggleVisibility uses that state to decide between showing and closing.
 */
public class RecruitEnterpriseListParamSelectionExpandView extends BaseView {

    private View maskView;
    private ViewGroup panel;
    private RecruitSelectionItemView scaleItemView, natureItemView;
    private RecruitSelectionIndustryView industryView;
    private RecruitHome2IndustryCategoryExpandView industryCategoryView;

    private TextView resetButton, confirmButton;

    private OnConfigParamListener configListener;

    /**
     * The committed filter state: it is written from the widgets only in collectSelections and
     * cleared in resetSelections, and it is read back into the widgets by loadFilterParams.
     */
    private RecruitFilterParams filterParams;
    // 资源
    private String resetLabel, confirmLabel;
    // 总选择量
    private int selectedCount = 0;

    /**
     * Created in initData and used only by loadSelectionData to fetch the scale and nature option
     * lists.
     */
    private RecruitRepository selectionLoader;

    public RecruitEnterpriseListParamSelectionExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitEnterpriseListParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * loadSelectionData dereferences selectionLoader, scaleItemView and natureItemView, so those
     * must already be assigned by initData and initView when this line runs.
     */
    public RecruitEnterpriseListParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 异步加载参数
        loadSelectionData();
    }

    /**
     * Pushes the committed filterParams back into the three widgets and restores the count from
     * it. The industry list is handed over as a new ArrayList, so the view never receives the same
     * list object that filterParams holds.
     */
    private void loadFilterParams() {
        scaleItemView.setSelectedIds(filterParams.getEnterpriseScaleIdList());
        natureItemView.setSelectedIds(filterParams.getEnterpriseNatureIdList());
        industryView.showIndustryList(filterParams.getIndustryList() == null ? null : new ArrayList<>(filterParams.getIndustryList()));
        selectedCount = filterParams == null ? 0 : filterParams.getEnterpriseSelectSelectionCount();

        updateCountText();
    }

    /**
     * 隐藏
     */
    private void hideWithAnimation() {
        // 面板退出动画
        Animation panelAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1
        );
        // The panel slides up by its own full height over 200 ms, while the mask fades over 150
        // ms.
        panelAnim.setDuration(200);
        panel.startAnimation(panelAnim);

        // 遮罩层渐隐
        Animation maskAnim = new AlphaAnimation(1f, 0f);
        maskAnim.setDuration(150);
        maskAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden only when the fade ends, at 150 ms.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskView.startAnimation(maskAnim);
    }

    /**
     * 显示
     */
    private void showWithAnimation() {
        // The view is made visible before either animation starts, because a GONE view does not
        // draw its animations.
        setVisibility(VISIBLE);
        // 面板进入动画
        Animation panelAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0
        );
        panelAnim.setDuration(200);
        panel.startAnimation(panelAnim);
        // 遮罩层渐显
        Animation maskAnim = new AlphaAnimation(0f, 1f);
        maskAnim.setDuration(150);
        maskView.startAnimation(maskAnim);
    }

    private void onMaskClicked(View view) {
        applyAndHide();
    }

    /**
     * Replaces the old industry contribution to the count with the new one. For example, with a
     * count of 3, 2 industries shown and 4 confirmed, the count becomes 3 - 2 + 4 = 5. The old
     * size is read before showIndustryList is called with the new list.
     */
    private void onIndustryConfirmed(List list) {
        selectedCount -= (industryView.getSelectedIndustryCategoryList() == null ? 0 : industryView.getSelectedIndustryCategoryList().size());
        selectedCount += (list == null ? 0 : list.size());

        updateCountText();

        industryView.showIndustryList(list);
    }

    /**
     * 重置
     */
    private void onResetClicked(View view) {
        // Returns early when CommonUtil reports a repeated tap on the button, so hide, reset and
        // onReset run once per burst of taps.
        if (CommonUtil.isFastDoubleClick(resetButton)) return;
        // 隐藏界面
        hideWithAnimation();
        // 还原操作
        resetSelections();

        if (configListener != null) configListener.onReset();
    }

    /**
     * 确定
     */
    private void onConfirmClicked(View view) {
        // Returns early when CommonUtil reports a repeated tap on the button, so the listener is
        // not called twice.
        if (CommonUtil.isFastDoubleClick(confirmButton)) return;
        // 隐藏界面
        hideWithAnimation();
        // 保存操作
        collectSelections();

        // collectSelections runs first, so the listener receives the updated filterParams object
        // itself rather than a copy.
        if (configListener != null) configListener.onConfirm(filterParams, selectedCount);
    }

    private void collectSelections() {
        filterParams.setEnterpriseScaleIdList(scaleItemView.getMultiSelectedSelectionParamIdList());
        filterParams.setEnterpriseNatureIdList(natureItemView.getMultiSelectedSelectionParamIdList());

        filterParams.setIndustryList(industryView.getSelectedIndustryCategoryList());
    }

    /**
     * Relies on param.isSelected() already holding the state after the click. A selection adds
     * one, and a deselection subtracts one, but never below zero; a deselect at 0 stays 0.
     */
    private void onParamSelected(RecruitSelectionParamResp param) {
        if (param == null) return;

        if (param.isSelected()) selectedCount += 1;
        else if (selectedCount > 0) selectedCount -= 1;

        updateCountText();
    }

    /**
     * A count of 0 or less shows only the label; a count of 3 shows confirmLabel followed by " 3".
     */
    private void updateCountText() {
        if (selectedCount <= 0) {
            confirmButton.setText(confirmLabel);
        } else {
            confirmButton.setText(confirmLabel + " " + selectedCount);
        }
    }

    /**
     * 重置操作
     */
    public void resetSelections() {
        scaleItemView.resetSelection();
        natureItemView.resetSelection();

        industryView.clearIndustryList();

        filterParams.resetEnterpriseListSelectionParams();

        selectedCount = 0;
        updateCountText();
    }


    /**
     * Reverts the widgets to the committed filterParams before hiding. The mask and
     * toggleVisibility go through here, so closing without confirm discards the pending picks.
     */
    public void applyAndHide() {
        // 恢复已保存的筛选参数
        loadFilterParams();

        hideWithAnimation();
    }

    /**
     * Any state other than GONE, including a hide still fading out, is treated as open and is
     * closed again.
     */
    public void toggleVisibility() {
        if (getVisibility() == GONE) {
            showWithAnimation();
        } else {
            applyAndHide();
        }
    }


    @Override
    public void initData() {
        // 获取资源
        resetLabel = context.getString(StringResIds.reset);
        // The labels must be read here, before initView, because initView sets them on the
        // buttons.
        confirmLabel = context.getString(StringResIds.confirm);

        filterParams = new RecruitFilterParams();

        // 数据加载器
        selectionLoader = new RecruitRepository(context);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, IdResIds.view_recruit_enterprise_param_selection, this);

        HomeNestedScrollView sv = findView(view, ViewIds.nested_scroll_view);

        maskView = findView(view, ViewIds.view_mask);
        maskView.setOnClickListener(this::onMaskClicked);

        // 面板
        panel = findView(view, ViewIds.layout_panel);

        scaleItemView = findView(view, ViewIds.view_scale_selection);
        scaleItemView.setOnClickMultiParamListener(this::onParamSelected);

        natureItemView = (RecruitSelectionItemView) findView(view, ViewIds.view_nature_selection);
        natureItemView.setOnClickMultiParamListener(this::onParamSelected);

        // 行业
        industryView = findView(view, ViewIds.view_industry_selection);
        // Before showing, the full category view is seeded with the industries currently chosen,
        // so it opens with the same picks.
        industryView.setOnClickViewMoreIndustryListener(new RecruitSelectionIndustryView.OnClickViewMoreIndustryListener() {
            @Override
            public void onClickViewMore() {
                industryCategoryView.setSelectedIndustryCategoryList(industryView.getSelectedIndustryCategoryList());
                industryCategoryView.showPanel();
            }

            @Override
            public void onCategoriesChanged() {
                // Each change callback lowers the count by one, never below zero.
                if (selectedCount > 0) selectedCount -= 1;
                updateCountText();
            }
        });

        // 全局行业选择界面
        industryCategoryView = new RecruitHome2IndustryCategoryExpandView(context);
        industryCategoryView.setVisibility(GONE);

        // Confirmed categories flow back through onIndustryConfirmed, which updates both the count
        // and the inline industry list.
        industryCategoryView.setOnConfirmSelectedIndustryCategoryListener(this::onIndustryConfirmed);

        // 按钮
        resetButton = findView(view, ViewIds.tv_reset);
        resetButton.setText(resetLabel);
        resetButton.setOnClickListener(this::onResetClicked);

        confirmButton = (TextView) findView(view, ViewIds.tv_confirm);
        confirmButton.setText(confirmLabel);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Sends two independent requests; on failure the item view receives null in place of options.
     */
    protected void loadSelectionData() {
        selectionLoader.getScaleOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                scaleItemView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> response) {
                scaleItemView.setSelectionParams(response);
            }
        });

        selectionLoader.getNatureOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                natureItemView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> response) {
                natureItemView.setSelectionParams(response);
            }
        });
    }

    /**
     * Adds the category view over the whole activity content; when activity is null nothing is
     * attached.
     */
    public void setBaseActivity(BaseActivity activity) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (activity != null) {
            activity.addContentView(industryCategoryView, params);
        }
    }

    // 参数配置监听
    public void setOnConfigParamListener(OnConfigParamListener listener) {
        this.configListener = listener;
    }

    /**
     * onConfirm receives the shared filterParams and the current count, and onReset fires after
     * everything has been cleared.
     */
    public interface OnConfigParamListener {
        void onReset();

        void onConfirm(RecruitFilterParams params, int selectCount);
    }
}

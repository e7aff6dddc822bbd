/*
 * A drop-down salary filter panel over a mask: the user picks one of six fixed ranges or types a
 * custom minimum and maximum in the child selection view, then confirms or resets. The committed
 * choice lives in filterParams, and the child view holds the edits not yet confirmed.
 * onConfirmClick copies the child's choice into filterParams through applySalarySelection. Tapping
 * the mask or calling dismiss copies filterParams back into the child through syncSelectionToView,
 * which drops those edits. toggle either shows the panel with a slide-down and a mask fade-in or
 * dismisses it. Every close goes through animateHide, and results reach the caller through
 * InternetSearchSalaryExpandListener.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.recruit.res.StringResIds;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairInternetSearchSalaryExpandBinding;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairInternetSearchSalaryExpandView extends BaseBindingView<ViewRecruitJobFairInternetSearchSalaryExpandBinding> {

    /**
     * The committed salary id, minimum and maximum. Only applySalarySelection and
     * resetSalaryFilter write them; syncSelectionToView and onConfirm read them.
     */
    private RecruitFilterParams filterParams;
    /**
     * Six preset options with ids "1" to "6". The custom range uses id "7", which has no entry in
     * this list.
     */
    private List<RecruitSelectionParamResp> salaryOptions;
    /**
     * May be null; each callback site checks before calling it.
     */
    private InternetSearchSalaryExpandListener salaryExpandListener;

    /**
     * 当前选择的参数ID
     */
    private String selectedParamId = "";

    /**
     * 当前选择的薪酬文本描述
     */
    private String selectedSalaryText = "";

    private String confirmText;
    private String resetText;

    public RecruitJobFairInternetSearchSalaryExpandView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so the setSelectionParams
        // call there runs however the view is created.
        this(context, null);
    }

    public RecruitJobFairInternetSearchSalaryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitJobFairInternetSearchSalaryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getBinding().selectionItem.setSelectionParams(salaryOptions);
    }

    @Override
    public void initData() {
        resetText = context.getString(StringResIds.reset);
        confirmText = context.getString(StringResIds.confirm);

        filterParams = new RecruitFilterParams();

        salaryOptions = new ArrayList<>();
        // These ids match the cases in applySalarySelection, which turns each id into numeric
        // bounds, e.g. "2" becomes 3000 and 5000. Each option's list index is its id minus one,
        // which selectSingleItem relies on.
        salaryOptions.add(new RecruitSelectionParamResp("1", "3千以下"));
        salaryOptions.add(new RecruitSelectionParamResp("2", "3千-5千"));
        salaryOptions.add(new RecruitSelectionParamResp("3", "5千-8千"));
        salaryOptions.add(new RecruitSelectionParamResp("4", "8千-1万"));
        salaryOptions.add(new RecruitSelectionParamResp("5", "1万-1.5万"));
        salaryOptions.add(new RecruitSelectionParamResp("6", "1.5万以上"));
    }

    @Override
    public void initView() {
        super.initView();
        // A mask tap restores the committed choice and closes the panel, so unconfirmed edits are
        // dropped.
        getBinding().viewMask.setOnClickListener(this::onMaskClick);

        getBinding().selectionItem.showSalarySection();
        getBinding().selectionItem.setOnClickSingleParamListener(new RecruitSelectionItemView.OnClickSingleParamListener() {
            @Override
            public void onParamSelected(RecruitSelectionParamResp param) {
                // selectedParamId follows the child's latest choice: a preset id, "7" once either
                // custom field has text, or empty when cleared.
                selectedParamId = param.getId();
            }

            @Override
            public void onSalaryChanged(String minSalary, String maxSalary) {
                if (TextUtils.isEmpty(minSalary) && TextUtils.isEmpty(maxSalary)) {
                    selectedParamId = "";
                } else {
                    selectedParamId = "7";
                }
            }

            @Override
            public void onParamCleared() {
                if (!TextUtils.isEmpty(selectedParamId)) {
                    selectedParamId = "";
                }
            }
        });

        getBinding().tvReset.setText(resetText);
        getBinding().tvReset.setOnClickListener(this::onResetClick);

        getBinding().tvConfirm.setText(confirmText);
        getBinding().tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void onMaskClick(View view) {
        syncSelectionToView();
        animateHide();
    }

    private void onResetClick(View view) {
        if (getBinding() == null) {
            return;
        }

        // CommonUtil's fast-click check drops quick repeat taps on the same button.
        if (CommonUtil.isFastDoubleClick(getBinding().tvReset)) {
            return;
        }

        InternetSearchSalaryExpandListener listener = salaryExpandListener;

        // The panel starts hiding first. The filter is cleared next, so onReset fires after
        // filterParams is already empty.
        animateHide();

        resetSalaryFilter();

        if (listener != null) {
            listener.onReset();
        }
    }

    private void onConfirmClick(View view) {
        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(getBinding().tvConfirm)) {
            return;
        }

        InternetSearchSalaryExpandListener listener = salaryExpandListener;

        // This must run before animateHide, because animateHide clears the child's salary fields
        // that the custom case reads.
        applySalarySelection();

        animateHide();
        if (listener != null) {
            // With custom mode selected but both fields blank, applySalarySelection returns early,
            // so onConfirm gets the previously stored minimum, maximum and text.
            listener.onConfirm(filterParams.getMinSalary(), filterParams.getMaxSalary(), selectedSalaryText);
        }
    }

    /**
     * 应用薪酬选择结果到筛选参数
     * 根据选中的参数ID设置对应的最小和最大薪酬值
     */
    private void applySalarySelection() {
        if (getBinding() == null) {
            return;
        }

        // 根据选中的参数ID设置对应的薪酬范围
        String paramId = getBinding().selectionItem.getSingleSelectionParamId();
        // Reads the selection from the child view, not selectedParamId. An empty ID clears the
        // salary ID together with the min and max values.
        if (!TextUtils.isEmpty(paramId)) {
            // Each preset writes fixed bounds and a label, e.g. "4" stores minimum "8000", maximum
            // "10000" and the label 8千-1万.
            switch (paramId) {
                case "1":
                    filterParams.setMinSalary("0");
                    filterParams.setMaxSalary("3000");
                    selectedSalaryText = "3千以下";
                    break;

                case "2":
                    filterParams.setMinSalary("3000");
                    filterParams.setMaxSalary("5000");
                    selectedSalaryText = "3千-5千";
                    break;

                case "3":
                    filterParams.setMinSalary("5000");
                    filterParams.setMaxSalary("8000");
                    selectedSalaryText = "5千-8千";
                    break;

                case "4":
                    filterParams.setMinSalary("8000");
                    filterParams.setMaxSalary("10000");
                    selectedSalaryText = "8千-1万";
                    break;

                case "5":
                    filterParams.setMinSalary("10000");
                    filterParams.setMaxSalary("15000");
                    selectedSalaryText = "1万-1.5万";
                    break;

                case "6":
                    filterParams.setMinSalary("15000");
                    // The top preset has no upper bound, so its maximum is stored as null.
                    filterParams.setMaxSalary(null);
                    selectedSalaryText = "1.5万以上";
                    break;

                case "7":
                    // 自定义薪酬范围
                    String minSalary = getBinding().selectionItem.getDefinedMinSalary();
                    String maxSalary = getBinding().selectionItem.getDefinedMaxSalary();

                    // 检查是否已输入自定义薪酬
                    if (!TextUtils.isEmpty(minSalary) || !TextUtils.isEmpty(maxSalary)) {
                        // A blank min counts as 0 and a blank max means no upper bound, for
                        // comparison only; the stored value stays the raw string. Text that is
                        // not a number makes parseFloat throw
                        // NumberFormatException.
                        float min = 0;
                        if (!TextUtils.isEmpty(minSalary)) {
                            min = Float.parseFloat(minSalary);
                        }
                        float max = 0;
                        if (!TextUtils.isEmpty(maxSalary)) {
                            max = Float.parseFloat(maxSalary);
                        }

                        // 如果最小值小于等于最大值，直接设置
                        if (TextUtils.isEmpty(maxSalary) || min <= max) {
                            // Example of the swap branch: a minimum of "8000" and a maximum of
                            // "5000" fail 8000 <= 5000. The stored minimum becomes "5000" and the
                            // maximum "8000", and the child's fields are rewritten to match.
                            filterParams.setMinSalary(minSalary);
                            filterParams.setMaxSalary(maxSalary);
                        } else {
                            // 如果最小值大于最大值，交换位置并更新UI
                            filterParams.setMinSalary(maxSalary);
                            filterParams.setMaxSalary(minSalary);
                            getBinding().selectionItem.setMinSalary(maxSalary);
                            getBinding().selectionItem.setMaxSalary(minSalary);
                        }

                        // A custom label is the two stored strings joined with "-", e.g.
                        // "5000-8000", rather than a preset label.
                        selectedSalaryText = filterParams.getMinSalary() + "-" + filterParams.getMaxSalary();
                    } else {
                        // 如果没有输入自定义薪酬，则选择与当前筛选参数中存储的单选薪酬项对应的参数项
                        String currentSelectedParamId = filterParams.getSalaryId();

                        // Custom mode was chosen with no input, so the child is rolled back to the
                        // stored selection. Preset ids map to index id minus one, and "7" maps to
                        // index 6 and also refills the stored custom values.
                        if (!TextUtils.isEmpty(currentSelectedParamId)) {
                            // 重置所有选择
                            getBinding().selectionItem.resetSelection();

                            // 根据当前选择的参数ID设置对应的UI状态
                            switch (currentSelectedParamId) {
                                case "1":
                                    getBinding().selectionItem.selectSingleItem(0);
                                    break;
                                case "2":
                                    getBinding().selectionItem.selectSingleItem(1);
                                    break;
                                case "3":
                                    getBinding().selectionItem.selectSingleItem(2);
                                    break;
                                case "4":
                                    getBinding().selectionItem.selectSingleItem(3);
                                    break;
                                case "5":
                                    getBinding().selectionItem.selectSingleItem(4);
                                    break;
                                case "6":
                                    getBinding().selectionItem.selectSingleItem(5);
                                    break;
                                case "7":
                                    getBinding().selectionItem.selectSingleItem(6);
                                    getBinding().selectionItem.setMinSalary(filterParams.getMinSalary());
                                    getBinding().selectionItem.setMaxSalary(filterParams.getMaxSalary());
                                    break;
                                default:
                                    // 如果参数ID不匹配，则重置所有选择
                                    getBinding().selectionItem.resetSelection();
                                    break;
                            }
                        } else {
                            // 如果没有选择的参数ID，则重置所有选择
                            getBinding().selectionItem.resetSelection();
                        }
                        // 未输入自定义薪酬时不更新已存储的薪酬ID
                        return;
                    }
                    break;
            }

            // Reached for a preset or a filled custom range; stores the child's id as the
            // committed one.
            filterParams.setSalaryId(paramId);
        } else {
            // With no selection in the child, the id, minimum, maximum and label are all cleared.
            filterParams.setSalaryId(null);
            filterParams.setMinSalary(null);
            filterParams.setMaxSalary(null);
            selectedSalaryText = "";
        }
    }

    /**
     * 同步筛选条件到UI界面
     * 根据已存储的筛选参数恢复UI状态
     */
    private void syncSelectionToView() {
        if (getBinding() == null) {
            return;
        }

        // The options and salary section are set again before applySelection, so the child shows
        // the six presets before the stored id, minimum and maximum are applied.
        String currentSalaryId = filterParams.getSalaryId();

        // 应用选择到UI
        getBinding().selectionItem.setSelectionParams(salaryOptions);
        getBinding().selectionItem.showSalarySection();
        getBinding().selectionItem.applySelection(currentSalaryId, filterParams.getMinSalary(), filterParams.getMaxSalary());

        // 同步已选择参数
        selectedParamId = TextUtils.isEmpty(currentSalaryId) ? "" : currentSalaryId;
    }

    // 显示展开动画
    private void animateShow() {
        if (getBinding() == null) {
            return;
        }

        // Made visible before the animations start so they are drawn.
        setVisibility(VISIBLE);

        // 使用从上到下滑入动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        // The content slides down from one own height above into place over 200 ms, while the mask
        // fades in over 150 ms.
        translateAnimation.setDuration(200);

        getBinding().layoutContent.startAnimation(translateAnimation);


        // 同时启动遮罩层的渐显动画
        AlphaAnimation maskAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        maskAlphaAnimation.setDuration(150);
        getBinding().viewMask.startAnimation(maskAlphaAnimation);
    }

    // 显示关闭动画
    private void animateHide() {
        if (getBinding() == null) {
            return;
        }

        // This runs on every close, confirm included, so callers that need the custom fields must
        // read them before calling animateHide.
        getBinding().selectionItem.clearSalaryValues();
        getBinding().selectionItem.hideKeyboard();

        // 使用向上滑出动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(200);

        getBinding().layoutContent.startAnimation(translateAnimation);

        // 同时启动遮罩层的渐隐动画
        AlphaAnimation maskAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        maskAlphaAnimation.setDuration(150);

        maskAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only when the 150 ms mask fade ends; until then getVisibility is not
                // GONE, which is the value toggle checks.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        getBinding().viewMask.startAnimation(maskAlphaAnimation);
    }

    @Override
    protected ViewRecruitJobFairInternetSearchSalaryExpandBinding createBinding() {
        return ViewRecruitJobFairInternetSearchSalaryExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 隐藏下拉框
     */
    public void dismiss() {
        // Does the same as a mask tap: restores the committed choice, then hides.
        syncSelectionToView();
        animateHide();
    }

    /**
     * 设置薪酬筛选展开视图的监听器
     *
     * @param listener 用于处理筛选操作的监听器实例
     */
    public void setOnClickInternetSearchSalaryExpandListener(InternetSearchSalaryExpandListener listener) {
        this.salaryExpandListener = listener;
    }

    public void clearSalaryOptions() {
        if (getBinding() == null) {
            return;
        }

        // Passes straight to the child's submitSalary; filterParams is not changed here.
        getBinding().selectionItem.submitSalary();
    }

    /**
     * 重置薪酬筛选
     * 清除所有薪酬选择和输入
     */
    public void resetSalaryFilter() {
        if (getBinding() == null) {
            return;
        }

        getBinding().selectionItem.showSalarySection();
        getBinding().selectionItem.resetSelection();

        // Clears only the committed id and bounds; the listener is not called from here.
        filterParams.setSalaryId(null);
        filterParams.setMinSalary(null);
        filterParams.setMaxSalary(null);

        selectedParamId = "";
    }

    public void toggle() {
        // Any state other than GONE, including the short time while a hide fade runs, leads to
        // dismiss.
        int currentVisibility = getVisibility();
        if (currentVisibility == GONE) {
            animateShow();
        } else {
            dismiss();
        }
    }

    /**
     * onConfirm passes the committed strings; the maximum is null for the top preset and empty
     * when a custom maximum was left blank.
     */
    public interface InternetSearchSalaryExpandListener {
        /**
         * 重置操作时的回调
         */
        void onReset();

        /**
         * 确定操作时的回调
         *
         * @param minSalary  最小薪酬范围
         * @param maxSalary  最大薪酬范围
         * @param salaryText 薪酬显示文本
         */
        void onConfirm(String minSalary, String maxSalary, String salaryText);
    }
}

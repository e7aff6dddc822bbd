/*
 * A drop-down filter panel for a recruit position list: its content slides down over a fading mask
 * and lets the user pick one salary band (monthly, hourly, or a custom min/max range) plus
 * multi-select education, working-years, enterprise-scale, enterprise-nature and industry options.
 * While the panel is open, picks live in the child item views. Confirm copies them into the shared
 * filterParams through applySelectionParams, and dismissing by the mask or toggle copies
 * filterParams back into the views through restoreSelectionParams. selectedCount is updated step
 * by step by the child callbacks, with the salary adding at most one through the salarySelected
 * flag, and is shown on the confirm button. Results reach the host through OnConfigParamListener,
 * and the industry category panel is attached to the activity only through setBaseActivity.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import api.ApiError;

import android.content.Context;
import android.text.TextUtils;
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import app.data.remote.RecruitRepository;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.callback.ResultCallback;

public class RecruitPositionListParamSelectionExpandView extends BaseView {

    private String resetText;
    private String confirmText;
    private View rootView;
    private View maskView;
    private ViewGroup contentView;
    private HomeNestedScrollView scrollView;
    private RecruitSelectionItemView salaryItemView;
    /**
     * Fixed band lists built in initData: monthly ids "1".."6" and hourly ids "11".."15"; restore
     * and reset swap which one salaryItemView shows, based on salary type 2.
     */
    private List<RecruitSelectionParamResp> monthlySalaryOptions;
    private List<RecruitSelectionParamResp> hourlySalaryOptions;
    private RecruitSelectionItemView educationItemView;
    private RecruitSelectionItemView workingYearsItemView;
    private RecruitSelectionItemView enterpriseScaleItemView;
    private RecruitSelectionItemView enterpriseNatureItemView;
    /**
     * Created in initView rather than inflated, and shown over the page once setBaseActivity has
     * added it to the activity content.
     */
    private RecruitHome2IndustryCategoryExpandView industryCategoryView;
    private RecruitSelectionIndustryView industryView;
    private TextView resetButton;
    private TextView confirmButton;
    // 筛选参数
    private RecruitFilterParams filterParams;
    // 筛选数据仓库
    private RecruitRepository dataLoader;
    // 选中参数的数量
    private int selectedCount = 0;

    // 参数选择监听
    private OnConfigParamListener configParamListener;

    // 薪酬ID
    private String selectedSalaryId = "";

    // 薪酬选择状态
    private int salarySelected = 0;

    public RecruitPositionListParamSelectionExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitPositionListParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionListParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This dereferences salaryItemView and dataLoader, which are only assigned in initView and
        // initData, so both must have run by the time the superclass constructor returns.
        loadSelectionData();
    }

    private void showWithAnimation() {

        // The panel is made visible before the animations start, otherwise they would run on a
        // hidden view.
        setVisibility(VISIBLE);
        // Slides the content from one of its own heights above (-1) down to its resting place over
        // 200 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        contentView.startAnimation(animation);

        // The mask fades in over 150 ms, so it is fully shown before the 200 ms slide ends.
        AlphaAnimation maskAnimation = new AlphaAnimation(0f, 1f);
        maskAnimation.setDuration(150);
        maskView.startAnimation(maskAnimation);
    }

    /**
     * Any scroll state change, whatever the value of i, hides the keyboard opened by the custom
     * salary inputs.
     */
    private void onScrollStateChanged(int i) {
        if (salaryItemView != null) {
            salaryItemView.hideKeyboard();
        }
    }

    /**
     * Tapping the mask restores the views from filterParams and hides, so unconfirmed picks are
     * dropped and the listener is not called.
     */
    private void onCloseClick(View view) {
        applyAndHide();
    }

    /**
     * Replaces the old industry count with the new one in selectedCount, e.g. count 5 with 2
     * industries shown and 3 confirmed gives 5 - 2 + 3 = 6; the old size must be read before
     * showIndustryList replaces the list.
     */
    private void onIndustryConfirmed(List selectedList) {
        int size = industryView.getSelectedIndustryCategoryList() == null ? 0 : industryView.getSelectedIndustryCategoryList().size();
        selectedCount -= size;
        selectedCount += (selectedList == null ? 0 : selectedList.size());
        updateSelectionCount();
        industryView.showIndustryList(selectedList);
    }

    /**
     * Double taps are ignored; otherwise the panel starts hiding, every pick and filterParams are
     * cleared, and the host is told through onReset.
     */
    private void onResetClick(View view) {
        if (CommonUtil.isFastDoubleClick(resetButton)){
            return;
        }
        hideWithAnimation();
        resetAllParams();
        if (configParamListener != null) {
            configParamListener.onReset();
        }
    }

    /**
     * Picks are applied before hideWithAnimation because that method calls
     * salaryItemView.clearSalaryValues, and the custom min/max inputs must be read first.
     */
    private void onConfirmClick(View view) {
        if (CommonUtil.isFastDoubleClick(confirmButton)){
            return;
        }
        applySelectionParams();
        hideWithAnimation();
        if (configParamListener != null) {
            // The listener gets the panel's own filterParams object together with the count shown
            // on the button.
            configParamListener.onConfirm(filterParams, selectedCount);
        }
    }

    /**
     * 应用列表参数
     */
    private void applySelectionParams() {
        // 薪酬
        String selectedIPoint = salaryItemView.getSingleSelectionParamId();
        // A preset id maps to fixed string bounds, e.g. "3" gives minSalary "5000" and maxSalary
        // "8000"; only "7" reads the custom inputs.
        if (!TextUtils.isEmpty(selectedIPoint)) {
            switch (selectedIPoint) {
                case "1":
                    filterParams.setMinSalary("0");
                    filterParams.setMaxSalary("3000");
                    break;
                case "2":
                    filterParams.setMinSalary("3000");
                    filterParams.setMaxSalary("5000");
                    break;
                case "3":
                    filterParams.setMinSalary("5000");
                    filterParams.setMaxSalary("8000");
                    break;
                case "4":
                    filterParams.setMinSalary("8000");
                    filterParams.setMaxSalary("10000");
                    break;
                case "5":
                    filterParams.setMinSalary("10000");
                    filterParams.setMaxSalary("15000");
                    break;
                // Only a lower bound applies here, so maxSalary is cleared.
                // The same is true for "15".
                case "6":
                    filterParams.setMinSalary("15000");
                    filterParams.setMaxSalary("");
                    break;
                case "7":
                    // 自定义薪酬, 读取输入的最小值和最大值
                    String minSalary = salaryItemView.getDefinedMinSalary();
                    String maxSalary = salaryItemView.getDefinedMaxSalary();

                    // If custom salary "7" is picked but both inputs are empty, nothing new is
                    // applied. The panel goes back to the salary already held in filterParams, whose
                    // id is kept; the other lists below are still copied.
                    if (TextUtils.isEmpty(minSalary) && TextUtils.isEmpty(maxSalary)) {
                        // 都为空时, 取原始筛选数据
                        String originSalaryId = filterParams.getSalaryId();
                        // Taking the stored id means setSalaryId below writes back the same id, so
                        // the salary filter stays as it was before.
                        selectedIPoint = originSalaryId;
                        if (TextUtils.isEmpty(originSalaryId)) {
                            // 原始数据也为空, 选中数量减一
                            salaryItemView.resetSelection();
                            // With no stored salary, the pick counted by onParamSelected or
                            // onSalaryChanged is taken back; setSalaryId below then stores this
                            // empty id.
                            selectedCount--;
                            updateSelectionCount();
                            // This break leaves the outer salary switch and goes straight to
                            // setSalaryId.
                            break;
                        }
                        // 还原并不是空的数据, 所以可以处理单参数的回显
                        salaryItemView.resetSelection();
                        // Monthly ids "1".."7" map to list positions 0..6, matching the order
                        // built in initData. Hourly ids ("11".."15") fall to default here.
                        switch (originSalaryId) {
                            case "1":
                                salaryItemView.selectSingleItem(0);
                                break;
                            case "2":
                                salaryItemView.selectSingleItem(1);
                                break;
                            case "3":
                                salaryItemView.selectSingleItem(2);
                                break;
                            case "4":
                                salaryItemView.selectSingleItem(3);
                                break;
                            case "5":
                                salaryItemView.selectSingleItem(4);
                                break;
                            case "6":
                                salaryItemView.selectSingleItem(5);
                                break;
                            case "7":
                                salaryItemView.selectSingleItem(6);
                                // 恢复最原始的最大值和最小值
                                salaryItemView.setMinSalary(filterParams.getMinSalary());
                                salaryItemView.setMaxSalary(filterParams.getMaxSalary());
                                break;
                            default:
                                salaryItemView.resetSelection();
                                break;
                        }
                        // Leaves the outer switch after the selection has been shown again;
                        // minSalary and maxSalary in filterParams are not touched on this path.
                        break;
                    } else {
                        // 最小值大于最大值时交换两者
                        float min = TextUtils.isEmpty(minSalary) ? 0 : Float.parseFloat(minSalary);
                        float max = TextUtils.isEmpty(maxSalary) ? 0 : Float.parseFloat(maxSalary);
                        // The values are swapped only when both inputs are filled; an empty input
                        // leaves the other as entered, e.g. min "8000" with max "" stays a minimum.
                        if (TextUtils.isEmpty(minSalary) || TextUtils.isEmpty(maxSalary) || min <= max) {
                            filterParams.setMinSalary(minSalary);
                            filterParams.setMaxSalary(maxSalary);
                        } else {
                            filterParams.setMinSalary(maxSalary);
                            filterParams.setMaxSalary(minSalary);
                            salaryItemView.setMinSalary(maxSalary);
                            salaryItemView.setMaxSalary(minSalary);
                        }
                    }
                    break;
                // Hourly bands use the same scheme, with bounds per hour, e.g. "12" gives 15..30.
                case "11":
                    filterParams.setMinSalary("0");
                    filterParams.setMaxSalary("15");
                    break;
                case "12":
                    filterParams.setMinSalary("15");
                    filterParams.setMaxSalary("30");
                    break;
                case "13":
                    filterParams.setMinSalary("30");
                    filterParams.setMaxSalary("50");
                    break;
                case "14":
                    filterParams.setMinSalary("50");
                    filterParams.setMaxSalary("100");
                    break;
                case "15":
                    filterParams.setMinSalary("100");
                    filterParams.setMaxSalary("");
                    break;
                // An id with no case leaves minSalary and maxSalary as they were, but the id is
                // still stored below.
                default:
                    break;
            }
            // Stores whichever id ended up in effect: the picked one, or the earlier one brought
            // back in the custom-range branch.
            filterParams.setSalaryId(selectedIPoint);
        } else {
            // An empty selection clears the id together with minSalary and maxSalary.
            filterParams.setSalaryId(null);
            filterParams.setMinSalary("");
            filterParams.setMaxSalary("");
        }
        // 学历
        List<String> selectedEducationList = educationItemView.getMultiSelectedSelectionParamIdList();
        // Each list is stored as the item view returns it, so a null or empty result replaces any
        // earlier filter for that category.
        filterParams.setEducationIdList(selectedEducationList);
        // 工作经验
        List<String> selectedWorkingYearsList = workingYearsItemView.getMultiSelectedSelectionParamIdList();
        filterParams.setWorkingYearsIdList(selectedWorkingYearsList);
        // 企业规模
        List<String> selectedEnterpriseScaleList = enterpriseScaleItemView.getMultiSelectedSelectionParamIdList();
        filterParams.setEnterpriseScaleIdList(selectedEnterpriseScaleList);
        // 企业性质
        List<String> selectedEnterpriseNatureList = enterpriseNatureItemView.getMultiSelectedSelectionParamIdList();
        filterParams.setEnterpriseNatureIdList(selectedEnterpriseNatureList);
        // 所属行业
        List selectedIndustryCategoryList = industryView.getSelectedIndustryCategoryList();
        filterParams.setIndustryList(selectedIndustryCategoryList);
    }

    /**
     * 列表参数多选回调
     */
    private void onMultiParamSelected(RecruitSelectionParamResp recruitSelectionParamResp) {
        // A null item changes nothing; otherwise its isSelected state after the tap decides
        // whether the count goes up or down.
        if (recruitSelectionParamResp == null) {
            return;
        }
        if (recruitSelectionParamResp.isSelected()) {
            selectedCount++;
        } else {
            // The count never drops below zero, even if more deselections arrive than were
            // counted.
            if (selectedCount > 0) {
                selectedCount--;
            }
        }
        updateSelectionCount();
    }

    /**
     * 更新筛选的数量
     */
    private void updateSelectionCount() {
        // A count of 0 or less shows the plain label; a count of 3 shows confirmText followed by "
        // 3".
        if (selectedCount <= 0) {
            confirmButton.setText(confirmText);
        } else {
            confirmButton.setText(confirmText + " " + selectedCount);
        }
    }

    /**
     * 还原参与过滤的数据
     */
    private void restoreSelectionParams() {
        // 恢复薪酬
        String selectedPointId = filterParams.getSalaryId();
        // Type 2 is treated as hourly and any other value as monthly; hourly hides scale, nature
        // and industry, though their ids are still restored below.
        int salaryType = filterParams.getSalaryType();
        if (salaryType == 2) {
            // 时薪
            salaryItemView.setTitle(context.getString(StringResIds.hourly_salary));
            salaryItemView.setSelectionParams(hourlySalaryOptions);
            salaryItemView.hideSalarySection();
            enterpriseScaleItemView.setVisibility(GONE);
            enterpriseNatureItemView.setVisibility(GONE);
            industryView.setVisibility(GONE);
        } else {
            // 月薪
            salaryItemView.setTitle(context.getString(StringResIds.monthly_salary));
            salaryItemView.setSelectionParams(monthlySalaryOptions);
            salaryItemView.showSalarySection();
            enterpriseScaleItemView.setVisibility(VISIBLE);
            enterpriseNatureItemView.setVisibility(VISIBLE);
            industryView.setVisibility(VISIBLE);
        }
        // The selection is applied after the option list is set, so the stored id is matched
        // against the list now shown.
        salaryItemView.applySelection(selectedPointId, filterParams.getMinSalary(), filterParams.getMaxSalary());
        // 恢复学历
        educationItemView.setSelectedIds(filterParams.getEducationIdList());
        // 恢复工作经验
        workingYearsItemView.setSelectedIds(filterParams.getWorkingYearsIdList());
        // 恢复企业规模
        enterpriseScaleItemView.setSelectedIds(filterParams.getEnterpriseScaleIdList());
        // 恢复企业性质
        enterpriseNatureItemView.setSelectedIds(filterParams.getEnterpriseNatureIdList());
        // 恢复所属行业
        List selectedIndustryList = filterParams.getIndustryList() == null ? null : new ArrayList<>(filterParams.getIndustryList());
        industryView.showIndustryList(selectedIndustryList);
        // 设置选中的参数个数
        selectedCount = filterParams == null ? 0 : filterParams.getPositionSelectSelectionCount();
        updateSelectionCount();
        // 保存选中的ID
        selectedSalaryId = TextUtils.isEmpty(selectedPointId) ? "" : selectedPointId;
        salarySelected = TextUtils.isEmpty(selectedPointId) ? 0 : 1;
    }

    /**
     * Custom salary inputs are cleared and the keyboard hidden before sliding the content up from
     * 0 to -1 of its height.
     */
    private void hideWithAnimation() {
        if (salaryItemView != null) {
            salaryItemView.clearSalaryValues();
            salaryItemView.hideKeyboard();
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
        );
        animation.setDuration(200);
        contentView.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(150);
        alphaAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel becomes GONE only when the 150 ms mask fade ends; until then
                // getVisibility stays VISIBLE, so toggleVisibility still treats it as open.
                setVisibility(GONE);
            }
        });
        maskView.startAnimation(alphaAnimation);
    }

    /**
     * Puts the monthly list on the salary view by default, then starts four independent requests;
     * each callback fills only its own item view, so their order of arrival does not matter, and a
     * failure sets that view's list to null.
     */
    protected void loadSelectionData() {
        salaryItemView.setSelectionParams(monthlySalaryOptions);

        dataLoader.getEducationOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                educationItemView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> result) {
                educationItemView.setSelectionParams(result);
            }
        });

        dataLoader.getExperienceOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                workingYearsItemView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> result) {
                workingYearsItemView.setSelectionParams(result);
            }
        });


        dataLoader.getScaleOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                enterpriseScaleItemView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> result) {
                enterpriseScaleItemView.setSelectionParams(result);
            }
        });


        dataLoader.getNatureOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                enterpriseNatureItemView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> result) {
                enterpriseNatureItemView.setSelectionParams(result);
            }
        });
    }

    /**
     * Forwards to salaryItemView.submitSalary when the salary view exists; no count or
     * filterParams state is changed here.
     */
    public void clearSalarySelection() {
        if (salaryItemView != null) {
            salaryItemView.submitSalary();
        }
    }

    /**
     * 重置全部状态
     */
    public void resetAllParams() {
        // Clears all picks but keeps the current salary type, rebuilding the salary view for that
        // type before resetPositionListSelectionParams clears the stored filters.
        educationItemView.resetSelection();
        workingYearsItemView.resetSelection();
        enterpriseScaleItemView.resetSelection();
        enterpriseNatureItemView.resetSelection();
        industryView.clearIndustryList();
        // 月薪和时薪
        if (filterParams.getSalaryType() != 2) {
            salaryItemView.setTitle(context.getString(StringResIds.monthly_salary));
            salaryItemView.setSelectionParams(monthlySalaryOptions);
            salaryItemView.showSalarySection();
            salaryItemView.resetSelection();
            enterpriseScaleItemView.setVisibility(VISIBLE);
            enterpriseNatureItemView.setVisibility(VISIBLE);
            industryView.setVisibility(VISIBLE);
        } else {
            salaryItemView.setTitle(context.getString(StringResIds.hourly_salary));
            salaryItemView.setSelectionParams(hourlySalaryOptions);
            salaryItemView.hideSalarySection();
            salaryItemView.resetSelection();
            enterpriseScaleItemView.setVisibility(GONE);
            enterpriseNatureItemView.setVisibility(GONE);
            industryView.setVisibility(GONE);
        }
        filterParams.resetPositionListSelectionParams();
        selectedCount = 0;
        updateSelectionCount();
        selectedSalaryId = "";
        salarySelected = 0;
    }

    /**
     * Despite its name, this copies filterParams back into the views, discarding unconfirmed
     * picks, and then hides; nothing is applied to filterParams.
     */
    public void applyAndHide() {
        restoreSelectionParams();
        hideWithAnimation();
    }

    /**
     * 修改为时薪
     */
    public void resetToHourlySalary() {
        // Switches the salary view to hourly bands and clears the salary in filterParams, then
        // reports the change at once through onConfirm.
        salaryItemView.setTitle(context.getString(StringResIds.hourly_salary));
        salaryItemView.setSelectionParams(hourlySalaryOptions);
        salaryItemView.hideSalarySection();
        salaryItemView.resetSelection();
        // Only education and working-years picks are counted, read from the views, because the
        // other three sections are hidden in hourly mode, e.g. 2 education plus 1 year gives 3.
        selectedCount = (educationItemView.getMultiSelectedSelectionParamIdList() == null ? 0 : educationItemView.getMultiSelectedSelectionParamIdList().size())
                + (workingYearsItemView.getMultiSelectedSelectionParamIdList() == null ? 0 : workingYearsItemView.getMultiSelectedSelectionParamIdList().size());
        updateSelectionCount();
        salarySelected = 0;
        selectedSalaryId = "";
        filterParams.setMinSalary("");
        filterParams.setMaxSalary("");
        // The id is cleared to an empty string here, while applySelectionParams clears it to null.
        filterParams.setSalaryId("");
        if (configParamListener != null) {
            configParamListener.onConfirm(filterParams, selectedCount);
        }

        // 时薪状态不显示企业规模, 企业性质, 所属行业
        enterpriseScaleItemView.setVisibility(GONE);
        enterpriseNatureItemView.setVisibility(GONE);
        industryView.setVisibility(GONE);
    }

    /**
     * 修改为月薪
     */
    public void resetToMonthlyFilters() {
        // Switches the salary view to monthly bands, clears the salary in filterParams and reports
        // through onConfirm.
        salaryItemView.setTitle(context.getString(StringResIds.monthly_salary));
        salaryItemView.setSelectionParams(monthlySalaryOptions);
        salaryItemView.showSalarySection();
        salaryItemView.resetSelection();
        // Unlike the hourly switch, the count is summed from the five stored lists in
        // filterParams, not from the views, e.g. 1 education, 2 scale and 1 industry give 4.
        selectedCount = (filterParams.getEducationIdList() == null ? 0 : filterParams.getEducationIdList().size())
                + (filterParams.getWorkingYearsIdList() == null ? 0 : filterParams.getWorkingYearsIdList().size())
                + (filterParams.getEnterpriseScaleIdList() == null ? 0 : filterParams.getEnterpriseScaleIdList().size())
                + (filterParams.getEnterpriseNatureIdList() == null ? 0 : filterParams.getEnterpriseNatureIdList().size())
                + (filterParams.getIndustryList() == null ? 0 : filterParams.getIndustryList().size());
        updateSelectionCount();
        salarySelected = 0;
        selectedSalaryId = "";
        filterParams.setMinSalary("");
        filterParams.setMaxSalary("");
        filterParams.setSalaryId("");
        if (configParamListener != null) {
            configParamListener.onConfirm(filterParams, selectedCount);
        }

        // 显示企业规模, 企业性质, 所属行业
        enterpriseScaleItemView.setVisibility(VISIBLE);
        enterpriseNatureItemView.setVisibility(VISIBLE);
        industryView.setVisibility(VISIBLE);
    }

    /**
     * Opens the panel when GONE; otherwise, including while the hide animation runs, it restores
     * and hides.
     */
    public void toggleVisibility() {
        if (getVisibility() == View.GONE) {
            showWithAnimation();
        } else {
            applyAndHide();
        }
    }

    @Override
    public void initData() {
        resetText = context.getString(StringResIds.reset);
        confirmText = context.getString(StringResIds.confirm);
        // A fresh filterParams replaces any instance created earlier by setSelectSalaryType.
        filterParams = new RecruitFilterParams();
        dataLoader = new RecruitRepository(context);

        monthlySalaryOptions = new ArrayList<>();
        // The custom-range id "7" is not an item in this list; onSalaryChanged sets it when the
        // min/max inputs hold text.
        monthlySalaryOptions.add(new RecruitSelectionParamResp("1", "3千以下"));
        monthlySalaryOptions.add(new RecruitSelectionParamResp("2", "3千-5千"));
        monthlySalaryOptions.add(new RecruitSelectionParamResp("3", "5千-8千"));
        monthlySalaryOptions.add(new RecruitSelectionParamResp("4", "8千-1万"));
        monthlySalaryOptions.add(new RecruitSelectionParamResp("5", "1万-1.5万"));
        monthlySalaryOptions.add(new RecruitSelectionParamResp("6", "1.5万以上"));

        hourlySalaryOptions = new ArrayList<>();
        hourlySalaryOptions.add(new RecruitSelectionParamResp("11", "15以下"));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("12", "15-30/小时"));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("13", "30-50/小时"));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("14", "50-100/小时"));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("15", "100以上"));
    }

    @Override
    public void initView() {
        // The layout is inflated straight into this view, so rootView is this panel itself.
        rootView = View.inflate(context, IdResIds.recruit_position_list_param_selection_expand, RecruitPositionListParamSelectionExpandView.this);
        scrollView = findView(rootView, ViewIds.scroll_view);
        scrollView.setOnScrollStateChangeListener(this::onScrollStateChanged);
        maskView = findView(rootView, ViewIds.mask_view);
        maskView.setOnClickListener(this::onCloseClick);
        contentView = findView(rootView, ViewIds.content_layout);
        salaryItemView = findView(rootView, ViewIds.salary_item_view);
        salaryItemView.showSalarySection();
        salaryItemView.setOnClickSingleParamListener(new RecruitSelectionItemView.OnClickSingleParamListener() {
            @Override
            public void onParamSelected(RecruitSelectionParamResp recruitSelectionParamResp) {
                // Switching between bands keeps the count: it grows by one only on the first
                // salary pick, while salarySelected is still 0.
                selectedSalaryId = recruitSelectionParamResp.getId();
                if (salarySelected == 0) {
                    salarySelected = 1;
                    selectedCount += salarySelected;
                    updateSelectionCount();
                }
            }

            @Override
            public void onSalaryChanged(String min, String max) {
                // Emptying both inputs clears the salary and takes back its count; text in either
                // input marks the custom range "7" and counts it once.
                if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                    selectedSalaryId = "";
                    if (salarySelected == 1) {
                        selectedCount -= salarySelected;
                        updateSelectionCount();
                        salarySelected = 0;
                    }
                } else {
                    selectedSalaryId = "7";
                    if (salarySelected == 0) {
                        salarySelected = 1;
                        selectedCount += salarySelected;
                        updateSelectionCount();
                    }
                }
            }

            @Override
            public void onParamCleared() {
                // Only acts when a salary id is recorded, so a clear with nothing picked leaves
                // the count alone.
                if (!TextUtils.isEmpty(selectedSalaryId)) {
                    selectedSalaryId = "";
                    if (salarySelected == 1) {
                        selectedCount -= salarySelected;
                        updateSelectionCount();
                        salarySelected = 0;
                    }
                }
            }
        });

        educationItemView = findView(rootView, ViewIds.education_item_view);
        // All four multi-select sections share one handler, which adjusts the single
        // selectedCount.
        educationItemView.setOnClickMultiParamListener(resp -> onMultiParamSelected(resp));

        workingYearsItemView = findView(rootView, ViewIds.working_years_item_view);
        workingYearsItemView.setOnClickMultiParamListener(resp -> onMultiParamSelected(resp));

        enterpriseScaleItemView = findView(rootView, ViewIds.enterprise_scale_item_view);
        enterpriseScaleItemView.setOnClickMultiParamListener(resp -> onMultiParamSelected(resp));

        enterpriseNatureItemView = findView(rootView, ViewIds.enterprise_nature_item_view);
        enterpriseNatureItemView.setOnClickMultiParamListener(resp -> onMultiParamSelected(resp));

        industryView = findView(rootView, ViewIds.industry_view);
        industryView.setOnClickViewMoreIndustryListener(new RecruitSelectionIndustryView.OnClickViewMoreIndustryListener() {
            @Override
            public void onClickViewMore() {
                // 传递已选行业
                industryCategoryView.setSelectedIndustryCategoryList(industryView.getSelectedIndustryCategoryList());
                industryCategoryView.showPanel();
            }

            @Override
            public void onCategoriesChanged() {
                // Each change takes exactly one off the count, with a floor of zero.
                if (selectedCount > 0) selectedCount--;
                updateSelectionCount();
            }
        });

        industryCategoryView = new RecruitHome2IndustryCategoryExpandView(context);
        industryCategoryView.setVisibility(GONE);
        // Confirming in the category panel replaces the shown industries and updates the count
        // through onIndustryConfirmed.
        industryCategoryView.setOnConfirmSelectedIndustryCategoryListener(list -> onIndustryConfirmed(list));

        resetButton = findView(rootView, ViewIds.reset_button);
        resetButton.setText(resetText);
        resetButton.setOnClickListener(this::onResetClick);

        confirmButton = findView(rootView, ViewIds.confirm_button);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * 将行业选择面板添加到页面
     * */
    public void setBaseActivity(BaseActivity baseActivity) {
        // The category panel fills the whole activity content area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (baseActivity != null) {
            // A null activity leaves the category panel unattached, so showPanel has nothing on
            // screen to show.
            baseActivity.addContentView(industryCategoryView, layoutParams);
        }
    }

    public void setOnConfigParamListener(OnConfigParamListener configParamListener) {
        this.configParamListener = configParamListener;
    }

    /**
     * Only the stored type changes here; the views follow it at the next restore or reset.
     */
    public void setSelectSalaryType(int salaryType) {
        // filterParams may not exist yet if this is called before initData; the type set here would
        // then be replaced when initData creates a new instance.
        if (filterParams == null) {
            filterParams = new RecruitFilterParams();
        }
        filterParams.setSalaryType(salaryType);
    }

    /**
     * onReset follows a full reset; onConfirm follows a confirm tap or a switch between hourly and
     * monthly salary.
     */
    public interface OnConfigParamListener {
        void onReset();
        void onConfirm(RecruitFilterParams filterParams, int selectedCount);
    }
}

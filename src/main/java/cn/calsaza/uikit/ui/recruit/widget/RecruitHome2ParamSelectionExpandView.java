/*
 * A full-screen filter overlay for recruitment searches, covering position nature, salary,
 * education, working years, enterprise scale, enterprise nature and industry. Choices live in the
 * sub-views while the user edits. Confirm copies them into filterParams and reports them to the
 * listener. Back, mask taps and a second show() rebuild the sub-views from filterParams, which
 * drops unconfirmed edits. selectedCount drives the number on the confirm button: it is adjusted
 * step by step by the sub-view callbacks and recomputed whenever the salary layout switches
 * between monthly and hourly. Call setBaseActivity before the first show() and
 * setRecruitHomeClientFactory to load the option lists.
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
import android.widget.ImageView;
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
import java.util.Collections;
import java.util.List;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.callback.ResultCallback;

/**
 * Expanded panel view for filtering recruitment positions.
 */
public class RecruitHome2ParamSelectionExpandView extends BaseView {

    private HomeNestedScrollView scrollView;
    private View rootView;
    private View maskView;
    private ViewGroup panelView;
    private RecruitSelectionItemView positionNatureView;
    private RecruitSelectionItemView salaryView;
    private RecruitSelectionItemView educationView;
    private RecruitSelectionItemView workingYearsView;
    private RecruitSelectionItemView enterpriseScaleView;
    private RecruitSelectionItemView enterpriseNatureView;
    private RecruitSelectionIndustryView industryView;
    private RecruitHome2IndustryCategoryExpandView industryCategoryView;
    private TextView resetButton;
    private TextView confirmButton;
    private String resetText;
    private String confirmText;
    private RecruitFilterParams filterParams;
    private List<RecruitSelectionParamResp> salaryOptions;
    private List<RecruitSelectionParamResp> hourlySalaryOptions;
    /**
     * Id of the current salary choice: one of the band ids, "7" for a custom range typed into the
     * boxes, or "" when there is none.
     */
    private String selectedSalaryId = "";
    /**
     * Number shown after the confirm text. The callbacks below change it by single steps;
     * restoreSelections, resetAll and the two layout methods set it outright.
     */
    private int selectedCount = 0;
    /**
     * 0 or 1. It lets the salary section add at most one to selectedCount, however many times a
     * band or range is picked.
     */
    private int salarySelected = 0;
    /**
     * 0 or 1, the same guard for the single-choice position nature section.
     */
    private int positionNatureSelected = 0;
    /**
     * Salary layout in force: 2 is hourly, anything else is monthly. The position nature callbacks
     * compare it with resolveSalaryType() to tell when the layout must switch.
     */
    private int salaryType = 1;
    /**
     * Set on the first show() so the views are added to the activity only once.
     */
    private boolean attached = false;

    /** Host activity this view and the industry category panel are added to on first show. */
    private BaseActivity baseActivity;

    /**
     * Receives reset, confirm and count events. It may stay null, and every call is null-checked.
     */
    private RecruitHome2ParamSelectionExpandView.OnConfigParamListener configListener;
    /** Source of the selection option lists. */
    private RecruitRepository recruitHomeClient;

    public RecruitHome2ParamSelectionExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitHome2ParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitHome2ParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // Button labels are read once. updateConfirmText appends the count to confirmText rather
        // than replacing it.
        resetText = context.getString(StringResIds.reset);
        confirmText = context.getString(StringResIds.confirm);
        filterParams = new RecruitFilterParams();
        // Monthly bands use ids 1 to 6 and hourly bands use ids 11 to 15. Id "7" is kept for a
        // custom range. collectFilterParams maps each id to the min and max values it writes.
        salaryOptions = new ArrayList<>();
        salaryOptions.add(new RecruitSelectionParamResp("1", "3千以下"));
        salaryOptions.add(new RecruitSelectionParamResp("2", "3千-5千"));
        salaryOptions.add(new RecruitSelectionParamResp("3", "5千-8千"));
        salaryOptions.add(new RecruitSelectionParamResp("4", "8千-1万"));
        salaryOptions.add(new RecruitSelectionParamResp("5", "1万-1.5万"));
        salaryOptions.add(new RecruitSelectionParamResp("6", "1.5万以上"));
        hourlySalaryOptions = new ArrayList<>();
        hourlySalaryOptions.add(new RecruitSelectionParamResp("11", "15以下"));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("12", "15-30/小时"));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("13", "30-50/小时"));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("14", "50-100/小时"));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("15", "100以上"));
    }

    @Override
    public void initView() {
        // The layout is inflated straight into this view, so rootView and this are the same parent
        // for findView.
        rootView = View.inflate(context, IdResIds.view_recruit_home2_param_selection_expand, this);
        scrollView = findView(rootView, ViewIds.scroll_view);
        // Any scroll hides the salary keyboard, so typed bounds stay in the boxes while the panel
        // moves.
        scrollView.setOnScrollStateChangeListener(
                this::onScrollStateChanged
        );
        ImageView backButton = findView(rootView, ViewIds.iv_back);
        // The button is handed over so the fast double-click guard can check that particular view.
        backButton.setOnClickListener(
                v -> onBackClick(backButton, v)
        );
        maskView = findView(rootView, ViewIds.view_mask);
        maskView.setOnClickListener(
                this::onMaskClick
        );
        panelView = findView(rootView, ViewIds.layout_panel);
        positionNatureView = findView(rootView, ViewIds.selection_position_nature);
        positionNatureView.setOnClickSingleParamListener(new RecruitSelectionItemView.OnClickSingleParamListener() {
            @Override
            public void onParamSelected(RecruitSelectionParamResp resp) {
                // Only the first choice adds to the count. Moving from one position nature to
                // another leaves the count as it is.
                if (positionNatureSelected == 0) {
                    positionNatureSelected = 1;
                    selectedCount += positionNatureSelected;
                    updateConfirmText();
                }
                // The salary layout depends on the chosen nature. showSalaryLayout and
                // showNoSalaryLayout also clear the salary choice and recount, so they run only
                // when the resolved type really changes. The field is updated afterwards either
                // way.
                int newType = resolveSalaryType();
                if (salaryType != newType) {
                    if (newType != 2) showSalaryLayout();
                    else showNoSalaryLayout();
                }
                salaryType = newType;
            }

            @Override
            public void onParamCleared() {
                // Clearing takes back the one counted for the nature, and only if it was counted.
                if (positionNatureSelected == 1) {
                    selectedCount -= positionNatureSelected;
                    positionNatureSelected = 0;
                    updateConfirmText();
                }
                // With no nature selected, resolveSalaryType returns 1, so clearing out of hourly
                // mode switches back to the monthly layout.
                int newType = resolveSalaryType();
                if (salaryType != newType) {
                    if (newType != 2) showSalaryLayout();
                    else showNoSalaryLayout();
                }
                salaryType = newType;
            }

            // Position nature has no salary inputs, so this callback does nothing.
            @Override
            public void onSalaryChanged(String min, String max) {
            }
        });
        salaryView = findView(rootView, ViewIds.selection_salary);
        // The panel starts in the monthly layout, with the custom-range section visible.
        salaryView.showSalarySection();
        salaryView.setOnClickSingleParamListener(new RecruitSelectionItemView.OnClickSingleParamListener() {
            @Override
            public void onParamSelected(RecruitSelectionParamResp resp) {
                // The band id is stored on every pick, but the count rises only when salary goes
                // from unset to set.
                selectedSalaryId = resp.getId();
                if (salarySelected == 0) {
                    salarySelected = 1;
                    selectedCount += salarySelected;
                    updateConfirmText();
                }
            }

            @Override
            public void onSalaryChanged(String min, String max) {
                // Both boxes empty means no custom range, so the id is cleared and the counted
                // salary is removed. Any text in either box marks the custom range "7" and counts
                // salary once.
                if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                    selectedSalaryId = "";
                    if (salarySelected == 1) {
                        selectedCount -= salarySelected;
                        updateConfirmText();
                        salarySelected = 0;
                    }
                } else {
                    selectedSalaryId = "7";
                    if (salarySelected == 0) {
                        salarySelected = 1;
                        selectedCount += salarySelected;
                        updateConfirmText();
                    }
                }
            }

            @Override
            public void onParamCleared() {
                // A clear only affects the count when a salary id was recorded, so repeated clears
                // leave it unchanged.
                if (!TextUtils.isEmpty(selectedSalaryId)) {
                    selectedSalaryId = "";
                    if (salarySelected == 1) {
                        selectedCount -= salarySelected;
                        updateConfirmText();
                        salarySelected = 0;
                    }
                }
            }
        });
        educationView = findView(rootView, ViewIds.selection_education);
        // The four multi-select sections share one handler, which moves the count by one per
        // toggled item.
        educationView.setOnClickMultiParamListener(
                this::onMultiParamClicked
        );
        workingYearsView = findView(rootView, ViewIds.selection_working_years);
        workingYearsView.setOnClickMultiParamListener(
                this::onMultiParamClicked
        );
        enterpriseScaleView = findView(rootView, ViewIds.selection_enterprise_scale);
        enterpriseScaleView.setOnClickMultiParamListener(
                this::onMultiParamClicked
        );
        enterpriseNatureView = findView(rootView, ViewIds.selection_enterprise_nature);
        enterpriseNatureView.setOnClickMultiParamListener(
                this::onMultiParamClicked
        );
        industryView = findView(rootView, ViewIds.selection_industry);
        industryView.setOnClickViewMoreIndustryListener(new RecruitSelectionIndustryView.OnClickViewMoreIndustryListener() {
            @Override
            public void onClickViewMore() {
                // The category panel is seeded with the industries already chosen here, so it
                // opens on the current choice.
                industryCategoryView.setSelectedIndustryCategoryList(
                        industryView.getSelectedIndustryCategoryList()
                );
                industryCategoryView.showPanel();
            }

            @Override
            public void onCategoriesChanged() {
                // Each change takes one from the count and never goes below zero. A confirmed
                // category list is instead counted in full by onIndustryConfirmed.
                if (selectedCount > 0) selectedCount--;
                updateConfirmText();
            }
        });
        // The category panel is built in code and kept hidden. show() adds it to the activity
        // alongside this view, so it can cover the whole screen.
        industryCategoryView = new RecruitHome2IndustryCategoryExpandView(context);
        industryCategoryView.setVisibility(View.GONE);
        industryCategoryView.setOnConfirmSelectedIndustryCategoryListener(
                this::onIndustryConfirmed
        );
        resetButton = findView(rootView, ViewIds.tv_reset);
        resetButton.setText(resetText);
        resetButton.setOnClickListener(
                this::onResetClick
        );
        confirmButton = findView(rootView, ViewIds.tv_confirm);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(
                this::onConfirmClick
        );
    }

    /**
     * Determines which salary UI mode to display based on the selected position nature
     * and the monthly-salary position nature IDs.
     */
    private int resolveSalaryType() {
        // Before initView has found the views, monthly mode (1) is returned.
        if (positionNatureView == null) return 1;
        String singleParamId = positionNatureView.getSingleSelectionParamId();
        List<String> monthParamList = filterParams == null ? null
                : filterParams.getMonthSalaryPositionNatureIdList();
        // Example: month ids ["a","b"]. A selected "c" gives 2, and a selected "a" gives 1. No
        // selection, or a null or empty list, gives 1.
        int type = 1;
        if (monthParamList != null && !monthParamList.isEmpty()) {
            // The id is matched exactly against the list entries. Hourly mode (2) is chosen
            // only when a position nature is selected and is not in the list.
            if (!TextUtils.isEmpty(singleParamId) && !monthParamList.contains(singleParamId)) {
                type = 2;
            }
        }
        return type;
    }

    private void onScrollStateChanged(int state) {
        // The state value is ignored. Any scroll state change hides the keyboard.
        if (salaryView != null) salaryView.hideKeyboard();
    }

    private void onBackClick(ImageView icon, View v) {
        // The guard drops the second of two quick taps, so applyFilter is not run twice.
        if (CommonUtil.isFastDoubleClick(icon)) {
            return;
        }
        // Back does not confirm. applyFilter restores the last confirmed values and closes the
        // panel.
        applyFilter();
    }

    private void onMaskClick(View v) {
        // A tap outside the panel acts like back, but without the double-click guard.
        applyFilter();
    }

    private void onIndustryConfirmed(List industryList) {
        // The old category count is swapped for the new one. It reads the view's current list
        // before showIndustryList receives the new list. Example: 2 old and 3 new adds 1 to the
        // count, and a null list counts as 0.
        selectedCount -= industryView.getSelectedIndustryCategoryList() == null ? 0
                : industryView.getSelectedIndustryCategoryList().size();
        selectedCount += industryList == null ? 0 : industryList.size();
        updateConfirmText();
        industryView.showIndustryList(industryList);
    }

    private void onResetClick(View v) {
        if (CommonUtil.isFastDoubleClick(resetButton)) {
            return;
        }
        // Sub-views and filterParams are cleared before the panel closes, and then the listener
        // learns of the reset.
        resetAll();
        dismissPanel();
        if (configListener != null) configListener.onReset();
    }

    private void onConfirmClick(View v) {
        if (CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }
        // The current choices are collected before closing. The listener receives the filterParams
        // object itself along with the count.
        collectFilterParams();
        dismissPanel();
        if (configListener != null) configListener.onConfirm(filterParams, selectedCount);
    }

    /**
     * Commits the salary input when notified with {@code true}.
     */
    private void onSalaryExpandChanged(boolean expanded) {
        // Registered in show() as the keyboard listener, so the salary input is committed only
        // when the callback passes true.
        if (expanded && salaryView != null) {
            salaryView.submitSalary();
        }
    }

    /**
     * Collects current selection data into {@link #filterParams}.
     */
    private void collectFilterParams() {
        // The id is read from the salary view, not from selectedSalaryId. It must be read after
        // initView, because every sub-view is used without a null check.
        String salaryId = salaryView.getSingleSelectionParamId();
        if (!TextUtils.isEmpty(salaryId)) {
            switch (salaryId) {
                // Fixed bands write both bounds as strings. Example: id "3" writes min "5000" and
                // max "8000".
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
                // The top band sets a minimum and clears the maximum. The same holds for id "15".
                case "6":
                    filterParams.setMinSalary("15000");
                    filterParams.setMaxSalary("");
                    break;
                // Custom range: the bounds come from the two input boxes rather than from a table.
                case "7":
                    String minSalary = salaryView.getDefinedMinSalary();
                    String maxSalary = salaryView.getDefinedMaxSalary();
                    // Custom range chosen but both boxes left empty: no salary bounds are written
                    // and the earlier salary is kept; the other sections are still collected below.
                    if (TextUtils.isEmpty(minSalary) && TextUtils.isEmpty(maxSalary)) {
                        // salaryId now holds the id from the last confirm, and that id is what the
                        // setSalaryId call below writes.
                        salaryId = filterParams.getSalaryId();
                        // With no earlier salary, the view is cleared and the custom-range entry
                        // is taken off the count.
                        if (TextUtils.isEmpty(salaryId)) {
                            salaryView.resetSelection();
                            selectedCount--;
                            updateConfirmText();
                        } else {
                            // The earlier choice is shown again. Band id n becomes item index n-1,
                            // and "7" becomes index 6 with the earlier bounds typed back in.
                            // Hourly ids fall to the default case and leave the view reset.
                            salaryView.resetSelection();
                            switch (salaryId) {
                                case "1":
                                    salaryView.selectSingleItem(0);
                                    break;
                                case "2":
                                    salaryView.selectSingleItem(1);
                                    break;
                                case "3":
                                    salaryView.selectSingleItem(2);
                                    break;
                                case "4":
                                    salaryView.selectSingleItem(3);
                                    break;
                                case "5":
                                    salaryView.selectSingleItem(4);
                                    break;
                                case "6":
                                    salaryView.selectSingleItem(5);
                                    break;
                                case "7":
                                    salaryView.selectSingleItem(6);
                                    salaryView.setMinSalary(filterParams.getMinSalary());
                                    salaryView.setMaxSalary(filterParams.getMaxSalary());
                                    break;
                                default:
                                    salaryView.resetSelection();
                                    break;
                            }
                        }
                        // This break leaves the outer switch, so the bounds are not written and
                        // control goes to setSalaryId.
                        break;
                    }
                    // An empty bound counts as 0, so a max-only entry such as "" to "5000" gives
                    // 0..5000, while a min-only entry such as "3000" to "" is kept as a lower
                    // limit. A non-numeric string throws
                    // NumberFormatException here.
                    float min = TextUtils.isEmpty(minSalary) ? 0 : Float.parseFloat(minSalary);
                    float max = TextUtils.isEmpty(maxSalary) ? 0 : Float.parseFloat(maxSalary);
                    // The bounds are swapped when min is greater than max. Example: "8000" to
                    // "5000" is stored, and put back in the boxes, as 5000 to 8000. With max empty
                    // no swap happens, so "3000" to "" stays a lower limit only.
                    if (!TextUtils.isEmpty(maxSalary) && !(min <= max)) {
                        filterParams.setMinSalary(maxSalary);
                        filterParams.setMaxSalary(minSalary);
                        salaryView.setMinSalary(maxSalary);
                        salaryView.setMaxSalary(minSalary);
                    } else {
                        filterParams.setMinSalary(minSalary);
                        filterParams.setMaxSalary(maxSalary);
                    }
                    break;
                // Hourly bands use the same scheme as the monthly ones. Example: id "12" writes
                // min "15" and max "30".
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
                // Any other id writes no bounds, but it is still stored as the salary id.
                default:
                    break;
            }
            // The stored id is what restoreSelections and the custom-range fallback read later.
            filterParams.setSalaryId(salaryId);
        } else
            filterParams.setSalaryId(null);
        // The other sections are copied on every confirm, whatever happened to salary.
        filterParams.setPositionNatureId(positionNatureView.getSingleSelectionParamId());
        filterParams.setEducationIdList(educationView.getMultiSelectedSelectionParamIdList());
        filterParams.setWorkingYearsIdList(workingYearsView.getMultiSelectedSelectionParamIdList());
        filterParams.setEnterpriseScaleIdList(enterpriseScaleView.getMultiSelectedSelectionParamIdList());
        filterParams.setEnterpriseNatureIdList(enterpriseNatureView.getMultiSelectedSelectionParamIdList());
        filterParams.setIndustryList(industryView.getSelectedIndustryCategoryList());
    }

    private void onMultiParamClicked(RecruitSelectionParamResp param) {
        // The count goes up when the toggled param reports selected and down otherwise, and never
        // below zero.
        if (param == null) return;
        if (param.isSelected()) selectedCount++;
        else if (selectedCount > 0) selectedCount--;
        updateConfirmText();
    }

    private void updateConfirmText() {
        // Example: a count of 3 shows confirmText followed by " 3". A count of 0 or less shows
        // confirmText alone. confirmButton must already be found by initView.
        if (selectedCount <= 0) confirmButton.setText(confirmText);
        else confirmButton.setText(confirmText + " " + selectedCount);
    }

    /**
     * Restores UI selections from {@link #filterParams}.
     */
    private void restoreSelections() {
        String salaryId = filterParams.getSalaryId();
        // Salary type 2 brings back the hourly layout with the enterprise and industry sections
        // hidden. Any other value brings back the monthly layout.
        if (filterParams.getSalaryType() != 2) {
            salaryView.setTitle(context.getString(StringResIds.recruit_monthly_salary));
            salaryView.setSelectionParams(salaryOptions);
            salaryView.showSalarySection();
            enterpriseScaleView.setVisibility(View.VISIBLE);
            enterpriseNatureView.setVisibility(View.VISIBLE);
            industryView.setVisibility(View.VISIBLE);
        } else {
            salaryView.setTitle(context.getString(StringResIds.recruit_hourly_salary));
            salaryView.setSelectionParams(hourlySalaryOptions);
            salaryView.hideSalarySection();
            enterpriseScaleView.setVisibility(View.GONE);
            enterpriseNatureView.setVisibility(View.GONE);
            industryView.setVisibility(View.GONE);
        }
        // This keeps the field in line with the restored layout, so the next nature change
        // compares against the right type.
        salaryType = filterParams.getSalaryType();
        salaryView.applySelection(salaryId, filterParams.getMinSalary(), filterParams.getMaxSalary());
        String positionNatureId = filterParams.getPositionNatureId();
        // The single-choice view takes a list, so one id is wrapped and an empty id becomes null.
        positionNatureView.setSelectedIds(
                TextUtils.isEmpty(positionNatureId) ? null :
                        Collections.singletonList(positionNatureId)
        );
        educationView.setSelectedIds(filterParams.getEducationIdList());
        workingYearsView.setSelectedIds(filterParams.getWorkingYearsIdList());
        enterpriseScaleView.setSelectedIds(filterParams.getEnterpriseScaleIdList());
        enterpriseNatureView.setSelectedIds(filterParams.getEnterpriseNatureIdList());
        // The industry view gets its own copy, so its edits do not change the list held in
        // filterParams.
        industryView.showIndustryList(
                filterParams.getIndustryList() == null ? null : new ArrayList<>(filterParams.getIndustryList())
        );
        // The count comes from filterParams rather than from the sub-views, so it matches the last
        // confirmed state.
        selectedCount = filterParams == null ? 0 : filterParams.getPositionSelectSelectionCount();
        updateConfirmText();
        // The guard flags are rebuilt from the restored values. Otherwise, the next salary or
        // nature callback would count again or fail to uncount.
        selectedSalaryId = TextUtils.isEmpty(salaryId) ? "" : salaryId;
        salarySelected = TextUtils.isEmpty(salaryId) ? 0 : 1;
        positionNatureSelected = TextUtils.isEmpty(positionNatureId) ? 0 : 1;
    }

    /**
     * Hides the expand panel without modifying selections.
     */
    public void dismissPanel() {
        // The panel slides down by its own height over 200 ms while the mask fades over 150 ms.
        Animation animSlideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        );
        animSlideOut.setDuration(200);
        panelView.startAnimation(animSlideOut);
        Animation animFadeOut = new AlphaAnimation(1f, 0f);
        animFadeOut.setDuration(150);
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding is tied to the end of the mask fade, so the whole view goes GONE once the
                // shorter animation finishes.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskView.startAnimation(animFadeOut);
    }

    /**
     * Reveals the expand panel with a slide-up animation.
     */
    public void showPanel() {
        // The view is made visible first so the animations can play. The panel slides up from its
        // own height while the mask fades in.
        setVisibility(View.VISIBLE);
        Animation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        slideIn.setDuration(200);
        panelView.startAnimation(slideIn);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(150);
        maskView.startAnimation(fadeIn);
    }

    /**
     * Loads option data from the remote client into each sub-view.
     */
    protected void loadRemoteData() {
        // The monthly bands are local and set at once. The five option lists are fetched by
        // separate requests, and each failure leaves its section with a null list.
        salaryView.setSelectionParams(salaryOptions);
        recruitHomeClient.getJobNatureOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                positionNatureView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> res) {
                positionNatureView.setSelectionParams(res);
                // The type is read before the month-salary ids are stored, so the change they
                // cause can be detected.
                int oldSalaryType = filterParams.getSalaryType();
                if (res != null && !res.isEmpty()) {
                    List<String> positionNatureIdList = new ArrayList<>();
                    for (RecruitSelectionParamResp param : res) {
                        if (param == null) continue;
                        if (TextUtils.isEmpty(param.getId())) continue;
                        String name = param.getName();
                        if (name != null) {
                            // An option counts as a monthly-salary nature when its name contains
                            // either of the two listed substrings.
                            if (name.contains("全职") || name.contains("实习/校招")) {
                                positionNatureIdList.add(param.getId());
                            }
                        }
                    }
                    // The id list is only replaced when the response has items. A null or empty
                    // response keeps the previous list.
                    filterParams.setMonthSalaryPositionNatureIdList(positionNatureIdList);
                }
                // This local variable shadows the field. The salaryType field is not updated here,
                // only the layout.
                int salaryType = filterParams.getSalaryType();
                if (oldSalaryType != salaryType) {
                    if (salaryType != 2) showSalaryLayout();
                    else showNoSalaryLayout();
                }
            }
        });
        recruitHomeClient.getEducationOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                educationView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> res) {
                educationView.setSelectionParams(res);
            }
        });
        recruitHomeClient.getExperienceOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                workingYearsView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> res) {
                workingYearsView.setSelectionParams(res);
            }
        });
        recruitHomeClient.getScaleOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                enterpriseScaleView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> res) {
                enterpriseScaleView.setSelectionParams(res);
            }
        });
        recruitHomeClient.getNatureOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                enterpriseNatureView.setSelectionParams(null);
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> res) {
                enterpriseNatureView.setSelectionParams(res);
            }
        });
    }

    /**
     * Resets all sub-views and clears filter parameters.
     */
    public void resetAll() {
        // Every section is cleared and the panel returns to the monthly layout with all sections
        // visible.
        positionNatureView.resetSelection();
        educationView.resetSelection();
        workingYearsView.resetSelection();
        enterpriseScaleView.resetSelection();
        enterpriseNatureView.resetSelection();
        industryView.clearIndustryList();
        salaryView.setTitle(context.getString(StringResIds.recruit_monthly_salary));
        salaryView.setSelectionParams(salaryOptions);
        salaryView.showSalarySection();
        salaryView.resetSelection();
        enterpriseScaleView.setVisibility(View.VISIBLE);
        enterpriseNatureView.setVisibility(View.VISIBLE);
        industryView.setVisibility(View.VISIBLE);
        // The filter values kept in filterParams are cleared too, so a later applyFilter restores
        // an empty state.
        filterParams.resetHome2SelectionParams();
        // Counter, salary id and both guard flags go back to their starting values, which match
        // the cleared views.
        selectedCount = 0;
        updateConfirmText();
        selectedSalaryId = "";
        salarySelected = 0;
        positionNatureSelected = 0;
        salaryType = 1;
    }

    /**
     * Restores selections from filter params, dismisses the panel,
     * and notifies the listener of the current selection count.
     */
    public void applyFilter() {
        // Restoring first undoes any unconfirmed edits. The listener then receives the count from
        // the last confirm.
        restoreSelections();
        dismissPanel();
        if (configListener != null) {
            configListener.onCountChanged(selectedCount);
        }
    }

    /**
     * Switches the salary section to the per-hour salary layout and resets salary selection.
     * Enterprise scale, nature, and industry are hidden.
     */
    public void showNoSalaryLayout() {
        salaryView.setTitle(context.getString(StringResIds.recruit_hourly_salary));
        salaryView.setSelectionParams(hourlySalaryOptions);
        salaryView.hideSalarySection();
        salaryView.resetSelection();
        // Only sections still visible in hourly mode are counted: education items, working-years
        // items and the nature flag. Salary was just cleared, so it adds 0. Example: 2 education,
        // 1 working years and a chosen nature give 4.
        int count = 0;
        count += educationView.getMultiSelectedSelectionParamIdList() == null ? 0
                : educationView.getMultiSelectedSelectionParamIdList().size();
        count += workingYearsView.getMultiSelectedSelectionParamIdList() == null ? 0
                : workingYearsView.getMultiSelectedSelectionParamIdList().size();
        count += positionNatureSelected;
        selectedCount = count;
        updateConfirmText();
        salarySelected = 0;
        selectedSalaryId = "";
        enterpriseScaleView.setVisibility(View.GONE);
        enterpriseNatureView.setVisibility(View.GONE);
        industryView.setVisibility(View.GONE);
    }

    /**
     * Switches the salary section to the monthly salary layout and recalculates the selection count.
     * Re-shows enterprise scale, nature, and industry sections.
     */
    public void showSalaryLayout() {
        salaryView.setTitle(context.getString(StringResIds.recruit_monthly_salary));
        salaryView.setSelectionParams(salaryOptions);
        salaryView.showSalarySection();
        salaryView.resetSelection();
        // As in hourly mode, but enterprise scale, enterprise nature and industry items also
        // count, since those sections are shown again. Salary adds 0 after the reset above.
        int count = 0;
        count += educationView.getMultiSelectedSelectionParamIdList() == null ? 0
                : educationView.getMultiSelectedSelectionParamIdList().size();
        count += workingYearsView.getMultiSelectedSelectionParamIdList() == null ? 0
                : workingYearsView.getMultiSelectedSelectionParamIdList().size();
        count += enterpriseScaleView.getMultiSelectedSelectionParamIdList() == null ? 0
                : enterpriseScaleView.getMultiSelectedSelectionParamIdList().size();
        count += enterpriseNatureView.getMultiSelectedSelectionParamIdList() == null ? 0
                : enterpriseNatureView.getMultiSelectedSelectionParamIdList().size();
        count += industryView.getSelectedIndustryCategoryList() == null ? 0
                : industryView.getSelectedIndustryCategoryList().size();
        count += positionNatureSelected;
        selectedCount = count;
        updateConfirmText();
        salarySelected = 0;
        selectedSalaryId = "";
        enterpriseScaleView.setVisibility(View.VISIBLE);
        enterpriseNatureView.setVisibility(View.VISIBLE);
        industryView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds this view and the industry category panel to the host activity on first show,
     * then shows the panel if hidden or applies the filter otherwise.
     */
    public void show() {
        // The flag is set even when no activity is known, so setBaseActivity must be called before
        // the first show() for the views to be added.
        if (!attached) {
            attached = true;
            if (baseActivity != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                baseActivity.addContentView(this, lp);
                RelativeLayout.LayoutParams lpCategory = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                baseActivity.addContentView(
                        industryCategoryView, lpCategory
                );
                // The keyboard callback drives onSalaryExpandChanged, which commits the typed
                // salary.
                baseActivity.setKeyboardListener(
                        maskView, this::onSalaryExpandChanged
                );
            }
        }
        // show() toggles the panel: a hidden panel opens, and a visible one is closed through
        // applyFilter, which also drops unconfirmed edits.
        if (getVisibility() == GONE) {
            showPanel();
        } else applyFilter();
    }

    /**
     * The category panel is created in initView. Before that, this returns null.
     */
    public RecruitHome2IndustryCategoryExpandView getIndustryCategoryExpandView() {
        return industryCategoryView;
    }

    /**
     * @param baseActivity target activity used as the content overlay host
     */
    public void setBaseActivity(BaseActivity baseActivity) {
        // Read only on the first show(). Setting it later has no effect once the views are
        // attached.
        this.baseActivity = baseActivity;
    }

    /**
     * onReset follows the reset button, and onConfirm follows the confirm button. onCountChanged
     * follows back, a mask tap or a closing show(), with the count from the last confirm.
     */
    public interface OnConfigParamListener {
        void onReset();

        void onConfirm(RecruitFilterParams params, int count);

        void onCountChanged(int count);
    }

    public void setOnConfigParamListener(RecruitHome2ParamSelectionExpandView.OnConfigParamListener listener) {
        this.configListener = listener;
    }

    /**
     * Loading starts at once, so initView must already have found the sub-views that
     * loadRemoteData fills.
     */
    public void setRecruitHomeClientFactory(RecruitRepository client) {
        recruitHomeClient = client;
        loadRemoteData();
    }
}

/*
 * Drives a drop-down filter panel for general-labor job listings. Area, nature and welfare
 * sections allow several choices, salary and publish date allow one, and a horizontal list offers
 * the no-education and no-experience requirements. Selection callbacks adjust the shared
 * selectedCount, which refreshCountLabel appends to the confirm label. Confirm copies the section
 * choices into filterParams and passes it with the count to the listener. Closing by the mask or
 * the toggle instead rebuilds the sections from filterParams, so unconfirmed taps are dropped.
 * setAreaSalaryEnabled fills every section and decides whether area and salary appear, so it needs
 * the views from initView.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import api.ApiError;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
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

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborRecruitRequirementAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSelectionMultiChoiceAdapter;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.data.remote.AppDataRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.PaintFactory;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

public class RecruitGeneralLaborRecruitmentSelectionExpandView extends BaseView {

    private RecruitGeneralLaborSelectionItemView areaItem;

    private RecruitGeneralLaborSelectionItemView salaryItem;

    private RecruitGeneralLaborSelectionItemView natureItem;

    private RecruitGeneralLaborSelectionItemView welfareItem;

    private RecruitGeneralLaborSelectionItemView publishDateItem;

    private ViewGroup filterContainer;

    private RecyclerView requirementList;

    private RecruitGeneralLaborRecruitRequirementAdapter requirementAdapter;

    private View maskView;

    private ViewGroup panelView;

    private TextView titleView;

    private ViewGroup resetButton;

    private TextView filterLabelView;

    private ViewGroup confirmButton;

    private ConsecutiveScrollView scrollView;

    private String titleText;

    private String filterLabel;

    /**
     * Only used to post the delayed deselection from handleSelection; its handleMessage does
     * nothing.
     */
    private RecruitmentHandler handler;

    /**
     * Last confirmed filter state: collectFilterParams writes it on confirm, syncViewsFromParams
     * reads it back when the panel closes without confirming, and resetFilters clears it.
     */
    private RecruitGeneralLaborFilterParams filterParams;

    private RecruitmentSelectionListener recruitmentSelectionListener;

    /**
     * Number of non-default choices across all sections, kept up to date step by step by the click
     * callbacks; only resetFilters (to 0) and syncViewsFromParams (from filterParams) set it
     * outright.
     */
    private int selectedCount = 0;

    /**
     * Mirror requirement options "41" and "42"; collectFilterParams turns them into education and
     * working-years values, and syncViewsFromParams sets them back from those values.
     */
    private boolean noEducationSelected = false, noExperienceSelected = false;

    /**
     * When false, area and salary are hidden and skipped by collect, sync and reset.
     */
    private boolean areaSalaryEnabled = true;

    /**
     * Fetches the district list for the current city in loadAreaOptions.
     */
    private AppDataRepository areaLoader;

    public RecruitGeneralLaborRecruitmentSelectionExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitGeneralLaborRecruitmentSelectionExpandView(@NonNull Context context,
                                                             @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitGeneralLaborRecruitmentSelectionExpandView(@NonNull Context context,
                                                             @Nullable AttributeSet attrs,
                                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The panel closes first, then every section and filterParams return to defaults and the count
     * drops to zero before the listener hears onReset; rapid repeat taps are ignored.
     */
    private void onResetClicked(View v) {
        if (CommonUtil.isFastDoubleClick(resetButton)) {
            return;
        }
        hidePanel();
        resetFilters();
        if (recruitmentSelectionListener != null) {
            recruitmentSelectionListener.onReset();
        }
    }

    /**
     * Hides the panel, copies the current section choices into filterParams, then passes that same
     * object and the current count to the listener.
     */
    private void onConfirmClicked(View v) {
        if (CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }
        hidePanel();
        collectFilterParams();
        if (recruitmentSelectionListener != null) {
            recruitmentSelectionListener.onConfirm(filterParams, selectedCount);
        }
    }

    /**
     * p is the number of choices the section had, so subtracting it and clearing the section
     * removes its whole share of the count; count 5 with a two-choice section becomes 3.
     */
    private void deselectItem(int p,
                              RecruitGeneralLaborSelectionItemView recruitGeneralLaborSelectionItemView) {
        selectedCount -= p;
        recruitGeneralLaborSelectionItemView.clearMultiSelection();
        refreshCountLabel();
    }

    /**
     * Only area and salary depend on areaSalaryEnabled, so when it is off filterParams keeps
     * whatever area and salary values it already held. The requirement flags become sentinels:
     * education is the single id "0" or null, and both working-year bounds are "0" or both empty
     * strings.
     */
    private void collectFilterParams() {
        if (areaSalaryEnabled) {
            filterParams.setAreaIdList(areaItem.getMultiSelectedSelectionParamIdList());
            filterParams.setSalaryId(salaryItem.getSingleSelectionParamId());
        }
        filterParams.setNatureIdList(natureItem.getMultiSelectedSelectionParamIdList());
        filterParams.setWelfareIdList(welfareItem.getMultiSelectedSelectionParamIdList());
        filterParams.setPublishDate(publishDateItem.getSingleSelectionParamId());
        filterParams.setEducationIdList(
                noEducationSelected ? Collections.singletonList("0") : null);
        filterParams.setMinWorkingYears(noExperienceSelected ? "0" : "");
        filterParams.setMaxWorkingYears(noExperienceSelected ? "0" : "");
    }

    // "-1" is the id of the unlimited option
    private void handleSelection(RecruitGeneralLaborSelectionItemView view,
                                 RecruitSelectionParamResp paramResp,
                                 int position,
                                 boolean isSelected,
                                 boolean delayDeselect) {
        // Callers pass the section's selected count as position and the adapter's hasAny flag as
        // isSelected. A null item is ignored.
        if (paramResp == null) {
            return;
        }
        // With hasAny set, sections wired with delayDeselect (area and nature) clear themselves
        // after 200 ms through the handler, removing position from the count; welfare instead adds
        // one at once.
        if (isSelected) {
            if (delayDeselect) {
                handler.postDelayed(() -> deselectItem(position, view), 200L);
            } else {
                selectedCount++;
                refreshCountLabel();
            }
        } else {
            // Without hasAny, a tap that leaves "-1" selected subtracts the section's selected
            // count: count 4 with two nature choices drops to 2. A tap that leaves a real option
            // selected adds one.
            if (paramResp.isSelected()) {
                if ("-1".equals(paramResp.getId())) {
                    selectedCount -= position;
                } else {
                    selectedCount++;
                }
            } else {
                // Unselecting a real option subtracts one but never takes the count below zero;
                // unselecting "-1" leaves the count unchanged.
                if (!"-1".equals(paramResp.getId())) {
                    if (selectedCount > 0) {
                        selectedCount--;
                    }
                }
            }
            refreshCountLabel();
        }
    }

    /**
     * Nature choices are fixed: "-1" starts marked selected, then the section's clearSelection is
     * called.
     */
    private void populateNatureOptions() {
        List<RecruitSelectionParamResp> respList = new ArrayList<>();
        RecruitSelectionParamResp unlimited = new RecruitSelectionParamResp("-1", "不限");
        unlimited.setSelected(true);
        respList.add(unlimited);
        respList.add(new RecruitSelectionParamResp("1", "全职"));
        respList.add(new RecruitSelectionParamResp("2", "兼职"));
        natureItem.setParamList(respList);
        natureItem.clearSelection();
    }

    /**
     * Publish date gets three fixed options with none marked selected here, unlike nature and
     * welfare.
     */
    private void populatePublishDateOptions() {
        List<RecruitSelectionParamResp> respList = new ArrayList<>();
        respList.add(new RecruitSelectionParamResp("-1", "不限"));
        respList.add(new RecruitSelectionParamResp("1", "本周"));
        respList.add(new RecruitSelectionParamResp("2", "本月"));
        publishDateItem.setParamList(respList);
    }

    /**
     * Requirement options are fixed; selectAll follows, the same call resetFilters uses to restore
     * defaults.
     */
    private void populateRequirementOptions() {
        List<RecruitSelectionParamResp> respList = new ArrayList<>();
        respList.add(new RecruitSelectionParamResp("-1", "不限"));
        respList.add(new RecruitSelectionParamResp("41", "无学历要求"));
        respList.add(new RecruitSelectionParamResp("42", "无经验要求"));
        requirementAdapter.setItems(respList);
        requirementAdapter.selectAll();
    }

    /**
     * Salary is hidden and left without options when area and salary are disabled; otherwise ids
     * "1" to "5" are the ranges that collectFilterParams passes on as salaryId.
     */
    private void populateSalaryOptions() {
        if (!areaSalaryEnabled) {
            salaryItem.setVisibility(GONE);
            return;
        }
        List<RecruitSelectionParamResp> respList = new ArrayList<>();
        respList.add(new RecruitSelectionParamResp("-1", "不限"));
        respList.add(new RecruitSelectionParamResp("1", "3000以下"));
        respList.add(new RecruitSelectionParamResp("2", "3000-5000"));
        respList.add(new RecruitSelectionParamResp("3", "5000-8000"));
        respList.add(new RecruitSelectionParamResp("4", "8000-10000"));
        respList.add(new RecruitSelectionParamResp("5", "10000以上"));
        salaryItem.setParamList(respList);
        salaryItem.setVisibility(VISIBLE);
    }

    /**
     * A zero or negative count shows the bare label; otherwise a space and the count follow it, so
     * count 3 gives the label then " 3".
     */
    private void refreshCountLabel() {
        if (selectedCount <= 0) {
            filterLabelView.setText(filterLabel);
        } else {
            filterLabelView.setText(filterLabel + " " + selectedCount);
        }
    }

    /**
     * Same pattern as nature: "-1" marked selected, three fixed welfare ids, then clearSelection.
     */
    private void populateWelfareOptions() {
        List<RecruitSelectionParamResp> respList = new ArrayList<>();
        RecruitSelectionParamResp unlimited = new RecruitSelectionParamResp("-1", "不限");
        unlimited.setSelected(true);
        respList.add(unlimited);
        respList.add(new RecruitSelectionParamResp("11", "包吃"));
        respList.add(new RecruitSelectionParamResp("33", "包住"));
        respList.add(new RecruitSelectionParamResp("44", "免费班车"));
        welfareItem.setParamList(respList);
        welfareItem.clearSelection();
    }

    /**
     * Area options come from the repository for the city id returned by SiteCityUtils; when
     * disabled, the section is only hidden and no request is made.
     */
    private void loadAreaOptions() {
        if (!areaSalaryEnabled) {
            areaItem.setVisibility(GONE);
            return;
        }
        String cityId = SiteCityUtils.getCityId(context);
        areaLoader.getAreaList(cityId,
                               new ResultCallback<List<AreaParamResp>, ApiError>() {
                                   @Override
                                   public void onSuccess(List<AreaParamResp> respList) {
                                       // A null or empty response, like a failed request, hides
                                       // the area section instead of showing only "-1".
                                       if (respList == null || respList.isEmpty()) {
                                           areaItem.setVisibility(GONE);
                                           return;
                                       }
                                       // "-1" leads the list marked selected, and null entries are
                                       // skipped, so the section can hold fewer items than the
                                       // response size plus one.
                                       List<RecruitSelectionParamResp> items = new ArrayList<>();
                                       RecruitSelectionParamResp unlimited
                                               = new RecruitSelectionParamResp("-1", "不限");
                                       unlimited.setSelected(true);
                                       items.add(unlimited);
                                       for (AreaParamResp resp : respList) {
                                           if (resp == null) {
                                               continue;
                                           }
                                           items.add(new RecruitSelectionParamResp(resp.getId(),
                                                                                   resp.getName()));
                                       }
                                       areaItem.setParamList(items);
                                       areaItem.clearSelection();
                                       areaItem.setVisibility(VISIBLE);
                                   }

                                   @Override
                                   public void onFail(ApiError error) {
                                       areaItem.setVisibility(GONE);
                                   }
                               });
    }

    /**
     * Rebuilds every section from filterParams, the reverse of collectFilterParams, so closing
     * without confirming discards taps made since the last confirm.
     */
    private void syncViewsFromParams() {
        if (areaSalaryEnabled) {
            areaItem.restoreSelection(filterParams.getAreaIdList());
            salaryItem.restoreSelection(Collections.singletonList(filterParams.getSalaryId()));
        }
        natureItem.restoreSelection(filterParams.getNatureIdList());
        welfareItem.restoreSelection(filterParams.getWelfareIdList());
        publishDateItem.restoreSelection(Collections.singletonList(filterParams.getPublishDate()));
        // Both flags are cleared first and set again only when filterParams carries the matching
        // sentinel values.
        noEducationSelected = noExperienceSelected = false;
        List<String> requirementIdList = new ArrayList<>();
        if (filterParams.getEducationIdList() != null) {
            // Requirement "41" is restored only when the education list is non-null and
            // getEducationIds returns "0".
            if ("0".equals(filterParams.getEducationIds())) {
                requirementIdList.add("41");
                noEducationSelected = true;
            }
        }
        // Requirement "42" needs both working-year bounds equal to "0", matching what
        // collectFilterParams writes.
        if (!TextUtils.isEmpty(filterParams.getMinWorkingYears()) && "0".equals(filterParams.getMinWorkingYears()) &&
                !TextUtils.isEmpty(filterParams.getMaxWorkingYears()) &&
                "0".equals(filterParams.getMaxWorkingYears())) {
            requirementIdList.add("42");
            noExperienceSelected = true;
        }
        requirementAdapter.selectByIds(requirementIdList);
        // The count is taken from filterParams, not recounted from the restored sections.
        selectedCount = filterParams != null ? filterParams.getRecruitmentSelectSelectionCount() : 0;
        refreshCountLabel();
    }

    /**
     * Forwards the section's selected count and hasAny to handleSelection with delayed
     * deselection; adapter and position are not used.
     */
    private void onAreaItemClick(RecruitGeneralLaborSelectionMultiChoiceAdapter adapter,
                                 RecruitSelectionParamResp recruitSelectionParamResp,
                                 int position,
                                 int selectedCount,
                                 boolean hasAny) {
        handleSelection(areaItem, recruitSelectionParamResp, selectedCount, hasAny, true);
    }

    /**
     * Same forwarding as the area handler, for the nature section.
     */
    private void onNatureItemClick(RecruitGeneralLaborSelectionMultiChoiceAdapter adapter,
                                   RecruitSelectionParamResp recruitSelectionParamResp,
                                   int position,
                                   int selectedCount,
                                   boolean hasAny) {
        handleSelection(natureItem, recruitSelectionParamResp, selectedCount, hasAny, true);
    }

    /**
     * Welfare forwards without delayed deselection, so hasAny adds one at once instead of clearing
     * the section.
     */
    private void onWelfareItemClick(RecruitGeneralLaborSelectionMultiChoiceAdapter adapter,
                                    RecruitSelectionParamResp recruitSelectionParamResp,
                                    int position,
                                    int selectedCount,
                                    boolean hasAny) {
        handleSelection(welfareItem, recruitSelectionParamResp, selectedCount, hasAny, false);
    }

    // "41" means no education requirement, "42" no experience requirement
    private void onRequirementClick(int position, int code,
                                    RecruitSelectionParamResp recruitSelectionParamResp) {
        // isSelected is read from the item as it stands when the adapter calls back; position and
        // code are not used.
        boolean isSelected = recruitSelectionParamResp.isSelected();
        switch (recruitSelectionParamResp.getId()) {
            case "-1":
                // Picking "-1" removes whatever the two requirement flags added: two when both are
                // set, one when either is, so count 5 with both set becomes 3.
                if (noExperienceSelected && noEducationSelected) {
                    selectedCount -= 2;
                } else if (noExperienceSelected || noEducationSelected) {
                    selectedCount -= 1;
                }
                noEducationSelected = noExperienceSelected = false;
                break;
            case "41":
                // Each requirement option adds one when it reports selected and removes one
                // otherwise, with no floor at zero here.
                if (isSelected) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                noEducationSelected = isSelected;
                break;
            case "42":
                if (isSelected) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                noExperienceSelected = isSelected;
                break;
            default:
                break;
        }
        refreshCountLabel();
    }

    /**
     * Tapping outside the panel acts like closing without confirming: choices revert to
     * filterParams.
     */
    private void onMaskClick(View v) {
        applyFilters();
    }

    /**
     * Does nothing when the scroll view was not found.
     */
    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Returns every section, the requirement list, both flags, filterParams and the count to
     * defaults, without hiding the panel or notifying the listener.
     */
    public void resetFilters() {
        if (areaSalaryEnabled) {
            areaItem.resetSelection();
            salaryItem.resetSelection();
        }
        natureItem.resetSelection();
        welfareItem.resetSelection();
        publishDateItem.resetSelection();
        requirementAdapter.selectAll();
        noEducationSelected = noExperienceSelected = false;
        filterParams.resetRecruitmentParams();
        selectedCount = 0;
        refreshCountLabel();
    }

    /**
     * Restores the last confirmed state before the slide-out starts.
     */
    public void applyFilters() {
        syncViewsFromParams();
        hidePanel();
    }

    /**
     * Visibility decides the direction: a GONE view opens, any other state reverts and closes.
     */
    public void onPanelToggle() {
        if (getVisibility() == GONE) {
            showPanel();
        } else {
            applyFilters();
        }
    }

    @Override
    public void initData() {
        // initView shows these strings as the title and confirm label, so initData has to run
        // before it.
        this.titleText = context.getString(StringResIds.selection_title);
        this.filterLabel = context.getString(StringResIds.selection_confirm);
        this.filterParams = new RecruitGeneralLaborFilterParams();
        this.areaLoader = new AppDataRepository(context);
        // Posted work runs on the looper of the thread that calls initData.
        this.handler = new RecruitmentHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        // The layout is inflated into this view itself, and each section below is found and wired
        // to its callback.
        View self = View.inflate(context, IdResIds.view_recruitment_selection_expand, this);
        areaItem = findView(self, ViewIds.item_area);
        areaItem.setOnClickMultiParamListener((recruitGeneralLaborSelectionMultiChoiceAdapter, recruitSelectionParamResp, position, itemSelectedCount, hasAny) ->
                onAreaItemClick(recruitGeneralLaborSelectionMultiChoiceAdapter, recruitSelectionParamResp, position, itemSelectedCount, hasAny));
        salaryItem = findView(self, ViewIds.item_salary);
        salaryItem.setOnClickSingleParamListener(
                new RecruitGeneralLaborSelectionItemView.OnSingleParamClickListener() {
                    @Override
                    public void onParamSelected(String previousId, String currentId) {
                        // The count moves only when switching between "-1" and a real option, so
                        // changing from one real option to another keeps it.
                        if (previousId.equals("-1") && !currentId.equals("-1")) {
                            selectedCount++;
                        } else if (!previousId.equals("-1") && currentId.equals("-1")) {
                            selectedCount--;
                        }
                        refreshCountLabel();
                    }

                    @Override
                    public void onParamCleared(String clearedId) {
                        // A cleared salary choice lowers the count unless the cleared id was "-1".
                        selectedCount = clearedId.equals("-1") ? selectedCount : selectedCount - 1;
                        refreshCountLabel();
                    }
                });
        natureItem = findView(self, ViewIds.item_nature);
        natureItem.setOnClickMultiParamListener(((recruitGeneralLaborSelectionMultiChoiceAdapter, recruitSelectionParamResp, position, itemSelectedCount, hasAny) ->
                onNatureItemClick(recruitGeneralLaborSelectionMultiChoiceAdapter, recruitSelectionParamResp, position, itemSelectedCount, hasAny)));
        welfareItem = findView(self, ViewIds.item_welfare);
        welfareItem.setOnClickMultiParamListener(((recruitGeneralLaborSelectionMultiChoiceAdapter, recruitSelectionParamResp, position, itemSelectedCount, hasAny) ->
                onWelfareItemClick(recruitGeneralLaborSelectionMultiChoiceAdapter, recruitSelectionParamResp, position, itemSelectedCount, hasAny)));
        publishDateItem = findView(self, ViewIds.item_publish_date);
        publishDateItem.setOnClickSingleParamListener(
                new RecruitGeneralLaborSelectionItemView.OnSingleParamClickListener() {
                    @Override
                    public void onParamSelected(String previousId, String currentId) {
                        // Publish date counts the same way as salary: only moving between "-1" and
                        // a real option changes the count.
                        if (previousId.equals("-1") && !currentId.equals("-1")) {
                            selectedCount++;
                        } else if (!previousId.equals("-1") && currentId.equals("-1")) {
                            selectedCount--;
                        }
                        refreshCountLabel();
                    }

                    @Override
                    public void onParamCleared(String clearedId) {
                        selectedCount = clearedId.equals("-1") ? selectedCount : selectedCount - 1;
                        refreshCountLabel();
                    }
                });
        filterContainer = findView(self, ViewIds.layout_filter);
        requirementList = findView(self, ViewIds.rv_requirement);
        // Requirements scroll horizontally; the vertical decoration is added to the list and also
        // handed to the horizontal one.
        requirementList.setLayoutManager(new LinearLayoutManager(context,
                                                                 LinearLayoutManager.HORIZONTAL,
                                                                 false));
        VerticalDividerItemDecoration verticalDividerItemDecoration =
                new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context,
                                                                     ColorResIds.colorDivider,
                                                                     8f))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context,
                                                                         ColorResIds.colorDivider,
                                                                         15f))
                        .showLastDivider(true)
                        .build();
        HorizontalDividerItemDecoration horizontalDividerItemDecoration =
                new HorizontalDividerItemDecoration.Builder(context)
                        .verticalDivider(verticalDividerItemDecoration)
                        .paint(PaintFactory.createStrokePaintFromRes(context,
                                                                     ColorResIds.colorDivider,
                                                                     10f))
                        .build();
        requirementList.addItemDecoration(verticalDividerItemDecoration);
        requirementList.addItemDecoration(horizontalDividerItemDecoration);
        requirementAdapter = new RecruitGeneralLaborRecruitRequirementAdapter(context);
        requirementList.setAdapter(requirementAdapter);
        // Requirement taps reach onRequirementClick with the position, a code and the tapped item.
        requirementAdapter.setListener(((position, code, recruitSelectionParamResp) ->
                onRequirementClick(position, code, recruitSelectionParamResp)));
        maskView = findView(self, ViewIds.view_mask);
        maskView.setOnClickListener(v -> onMaskClick(v));
        panelView = findView(self, ViewIds.layout_panel);
        titleView = findView(self, ViewIds.tv_title);
        titleView.setText(titleText);
        resetButton = findView(self, ViewIds.layout_reset);
        resetButton.setOnClickListener(v -> onResetClicked(v));
        filterLabelView = findView(self, ViewIds.tv_confirm);
        filterLabelView.setText(filterLabel);
        confirmButton = findView(self, ViewIds.layout_confirm);
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        scrollView = findView(self, ViewIds.scroll_view);
    }

    /**
     * The panel slides up by its own height over 200 ms while the mask fades out over 150 ms; the
     * whole view becomes GONE when the mask fade ends.
     */
    public void hidePanel() {
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(200L);
        panelView.startAnimation(translateAnimation);
        Animation maskAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        maskAlphaAnimation.setDuration(150L);
        maskAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        maskView.startAnimation(maskAlphaAnimation);
    }

    public void setOnClickRecruitmentSelectionListener(RecruitmentSelectionListener recruitmentSelectionListener) {
        this.recruitmentSelectionListener = recruitmentSelectionListener;
    }

    /**
     * The view is made visible before the animations start, so the panel slides down from one
     * panel height above and the mask fades in.
     */
    public void showPanel() {
        setVisibility(VISIBLE);
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200L);
        panelView.startAnimation(translateAnimation);
        Animation maskAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        maskAlphaAnimation.setDuration(150L);
        maskView.startAnimation(maskAlphaAnimation);
    }

    /**
     * onConfirm receives the shared filterParams instance, which later confirms and resets
     * overwrite in place.
     */
    public interface RecruitmentSelectionListener {

        void onReset();

        void onConfirm(RecruitGeneralLaborFilterParams recruitFilterParams, int selectedCount);
    }

    /**
     * handleMessage is empty, so this handler only runs runnables posted with postDelayed.
     */
    static class RecruitmentHandler
            extends WeakHandler<RecruitGeneralLaborRecruitmentSelectionExpandView> {

        public RecruitmentHandler(Looper looper,
                                  RecruitGeneralLaborRecruitmentSelectionExpandView ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborRecruitmentSelectionExpandView ref,
                                     Message msg) {
        }

    }

    /**
     * The flag is set first because each populate step reads it. Every section is touched here, so
     * initView must have run. Area options are filled in from the repository callback.
     */
    public void setAreaSalaryEnabled(boolean enabled) {
        this.areaSalaryEnabled = enabled;
        loadAreaOptions();
        populateSalaryOptions();
        populateNatureOptions();
        populateWelfareOptions();
        populatePublishDateOptions();
        populateRequirementOptions();
    }
}

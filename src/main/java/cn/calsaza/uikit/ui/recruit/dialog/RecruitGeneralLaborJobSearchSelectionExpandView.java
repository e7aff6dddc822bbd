/*
 * Shows a slide-down panel of job-search filters over a dimming mask: work experience, age range,
 * multi-choice education and gender. Results go out through JobSearchSelectionListener.
 * setExtendedMode must run after view setup. It sizes the panel, shows or hides the experience and
 * age rows, and fills the option lists, fetching education through RecruitRepository. Row clicks
 * only adjust selectedCount and the pending age fields. filterParams changes only on confirm,
 * through applyToParams, or on reset, and dismissing with the mask or a toggle restores the rows
 * from it. In compact mode, experience and age are neither applied nor restored.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSelectionMultiChoiceAdapter;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;

import app.data.remote.RecruitRepository;

import handler.WeakHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;

import app.callback.ResultCallback;

import api.ApiError;

public class RecruitGeneralLaborJobSearchSelectionExpandView extends BaseView {

    /**
     * Receives reset and confirm events. It may stay unset, so both call sites check for null.
     */
    @Nullable
    private JobSearchSelectionListener listener;
    private View mask;
    private ViewGroup panel;
    private RecruitGeneralLaborSelectionItemView experienceItem;
    private RecruitGeneralLaborSelectionItemView ageItem;
    private RecruitGeneralLaborSelectionItemView educationItem;
    private RecruitGeneralLaborSelectionItemView genderItem;
    private TextView titleView;
    private ViewGroup resetView;
    private TextView countView;
    private ViewGroup confirmView;
    private String titleText;
    private String countLabel;
    /**
     * Scroll container of the filter rows; scrollToTop resets it to the origin.
     */
    private ConsecutiveScrollView scrollLayout;
    /**
     * Source of the education options, created in initData and used by loadEducationOptions.
     */
    private RecruitRepository optionLoader;

    /**
     * Committed filter state. It is written only by applyToParams and resetFilters, and
     * restoreSelection reads it back.
     */
    private RecruitGeneralLaborFilterParams filterParams;
    /**
     * Number of non-default choices across all rows, shown after countLabel when above zero. Every
     * row listener and the delayed deselect adjust it.
     */
    private int selectedCount = 0;
    /**
     * Pending age bounds and age id reported by the age row. They stay here until confirm copies
     * them into filterParams, and ageId starts at -1.
     */
    private String minAge;
    private String maxAge;
    private String ageId = "-1";
    /**
     * Used only to post the delayed education deselect. It is bound to the looper of the thread
     * that runs initData.
     */
    private SelectionHandler handler;
    /**
     * True shows the experience and age rows. It stays true until setExtendedMode changes it.
     */
    private boolean extendedMode = true;

    public RecruitGeneralLaborJobSearchSelectionExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitGeneralLaborJobSearchSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitGeneralLaborJobSearchSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // No options are filled here; setExtendedMode fills them once the views exist.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Copies the pending row state into filterParams. Experience and age are written only in
     * extended mode, while education ids and gender are written in both modes.
     */
    private void applyToParams() {
        if (extendedMode) {
            filterParams.setExperienceId(experienceItem.getSingleSelectionParamId());

            // Both bounds present: they are parsed as floats and stored in order. If they are
            // reversed, they are swapped in filterParams and the age row is updated to show the
            // swap. Example: min 40 and max 25 are stored as min 25 and max 40.
            if (!TextUtils.isEmpty(minAge) && !TextUtils.isEmpty(maxAge)) {
                float min = TextUtils.isEmpty(minAge) ? 0 : Float.parseFloat(minAge);
                float max = TextUtils.isEmpty(maxAge) ? 0 : Float.parseFloat(maxAge);
                if (min <= max) {
                    filterParams.setMinAge(minAge);
                    filterParams.setMaxAge(maxAge);
                } else {
                    // 最小年龄大于最大年龄时交换
                    filterParams.setMinAge(maxAge);
                    filterParams.setMaxAge(minAge);
                    ageItem.setMinAge(filterParams.getMinAge());
                    ageItem.setMaxAge(filterParams.getMaxAge());
                }
                filterParams.setAgeId(ageId);
            } else if (TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge)) {
                filterParams.setMinAge("");
                filterParams.setMaxAge("");
                ageItem.resetSelection();
                filterParams.setAgeId("-1");
            } else {
                filterParams.setMinAge(minAge);
                filterParams.setMaxAge(maxAge);
                filterParams.setAgeId(ageId);
            }
        }

        filterParams.setEducationIdList(educationItem.getMultiSelectedSelectionParamIdList());
        filterParams.setGenderId(genderItem.getSingleSelectionParamId());
    }

    /**
     * The list starts with a preselected -1 entry, then the remaining options are fetched. On
     * success the row receives -1 plus the fetched entries; on failure it receives only -1. In
     * both cases clearSelection follows setParamList, and each call builds a new list that the
     * callback captures.
     */
    private void loadEducationOptions() {
        List<RecruitSelectionParamResp> options = new ArrayList<>();
        RecruitSelectionParamResp unlimited = new RecruitSelectionParamResp("-1", "不限");
        unlimited.setSelected(true);
        options.add(unlimited);

        optionLoader.getEducationOptions(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError ex) {
                educationItem.setParamList(options);
                educationItem.clearSelection();
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> result) {
                options.addAll(result);
                educationItem.setParamList(options);
                educationItem.clearSelection();
            }
        });
    }

    private void populateExperienceOptions() {
        // In compact mode the experience row is hidden and receives no options.
        if (!extendedMode) {
            experienceItem.setVisibility(View.GONE);
            return;
        }
        List<RecruitSelectionParamResp> list = new ArrayList<>();
        list.add(new RecruitSelectionParamResp("-1", "不限"));
        list.add(new RecruitSelectionParamResp("101", "1-3年"));
        list.add(new RecruitSelectionParamResp("102", "3-5年"));
        list.add(new RecruitSelectionParamResp("103", "5-8年"));
        list.add(new RecruitSelectionParamResp("104", "8年以上"));
        experienceItem.setParamList(list);
        experienceItem.setVisibility(View.VISIBLE);
    }

    /**
     * Fixed gender options, with -1 as the default that the click listener does not count.
     */
    private void populateGenderOptions() {
        List<RecruitSelectionParamResp> list = new ArrayList<>();
        list.add(new RecruitSelectionParamResp("-1", "不限"));
        list.add(new RecruitSelectionParamResp("1", "男"));
        list.add(new RecruitSelectionParamResp("2", "女"));
        genderItem.setParamList(list);
    }

    private void updateCountText() {
        if (selectedCount <= 0) {
            countView.setText(countLabel);
        } else {
            countView.setText(countLabel + " " + selectedCount);
        }
    }

    /**
     * Rolls the rows back to filterParams and recomputes the count. The experience and age rows
     * are skipped in compact mode.
     */
    private void restoreSelection() {
        if (extendedMode) {
            experienceItem.restoreSelection(Collections.singletonList(filterParams.getExperienceId()));
            ageItem.restoreAge(filterParams.getAgeId(),
                    filterParams.getMinAge(),
                    filterParams.getMaxAge());
        }
        educationItem.restoreSelection(filterParams.getEducationIdList());
        genderItem.restoreSelection(Collections.singletonList(filterParams.getGenderId()));
        selectedCount = filterParams == null ? 0 : filterParams.getJobSearchSelectSelectionCount();
        updateCountText();
    }

    @Override
    public void initData() {
        titleText = context.getString(StringResIds.title_text);
        countLabel = context.getString(StringResIds.count_label);
        filterParams = new RecruitGeneralLaborFilterParams();
        optionLoader = new RecruitRepository(context);
        // The handler is created here, so it must exist before any education click posts to it.
        handler = new SelectionHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        // Inflates with this view as the parent, so the children are looked up under v.
        View v = View.inflate(context, IdResIds.view_recruit_general_labor_job_search_selection_expand, this);

        experienceItem = findView(v, ViewIds.experience_item);
        // Same transition counting as the gender row. Only moves to or from -1 change the count,
        // so switching between two real options leaves it unchanged.
        experienceItem.setOnClickSingleParamListener(new RecruitGeneralLaborSelectionItemView.OnSingleParamClickListener() {
            @Override
            public void onParamSelected(String previousId, String selectedId) {
                // "-1" 表示不限
                if (previousId.equals("-1") && !selectedId.equals("-1")) {
                    selectedCount++;
                } else if (!previousId.equals("-1") && selectedId.equals("-1")) {
                    selectedCount--;
                }
                updateCountText();
            }

            @Override
            public void onParamCleared(String clearedId) {
                // Clearing a real option lowers the count by one; clearing -1 leaves it unchanged.
                selectedCount = clearedId.equals("-1") ? selectedCount : selectedCount - 1;
                updateCountText();
            }
        });
        ageItem = findView(v, ViewIds.age_item);
        // The age row reports its id and bounds to onAgeSelected, which keeps them pending until
        // confirm.
        ageItem.setOnClickAgeListener(this::onAgeSelected);
        educationItem = findView(v, ViewIds.education_item);
        // Education clicks pass through onMultiChoiceSelected into onItemSelected.
        educationItem.setOnClickMultiParamListener(this::onMultiChoiceSelected);
        genderItem = findView(v, ViewIds.gender_item);
        // Example: -1 to 1 adds one, 1 to 2 keeps the count, and 2 to -1 removes one.
        genderItem.setOnClickSingleParamListener(new RecruitGeneralLaborSelectionItemView.OnSingleParamClickListener() {
            @Override
            public void onParamSelected(String previousId, String selectedId) {
                if (previousId.equals("-1") && !selectedId.equals("-1")) {
                    selectedCount++;
                } else if (!previousId.equals("-1") && selectedId.equals("-1")) {
                    selectedCount--;
                }
                updateCountText();
            }

            @Override
            public void onParamCleared(String clearedId) {
                selectedCount = clearedId.equals("-1") ? selectedCount : selectedCount - 1;
                updateCountText();
            }
        });
        mask = findView(v, ViewIds.mask);
        mask.setOnClickListener(this::onMaskClick);
        panel = findView(v, ViewIds.panel);
        titleView = findView(v, ViewIds.title_view);
        titleView.setText(titleText);
        resetView = findView(v, ViewIds.reset_view);
        resetView.setOnClickListener(this::onResetClick);
        countView = findView(v, ViewIds.count_view);
        countView.setText(countLabel);
        confirmView = findView(v, ViewIds.confirm_view);
        confirmView.setOnClickListener(this::onConfirmClick);
        scrollLayout = findView(v, ViewIds.scroll_layout);
    }

    /**
     * Slides the panel up by its own height over 200 ms while the mask fades over 150 ms. GONE is
     * set when the mask fade ends.
     */
    public void hidePanel() {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        anim.setDuration(200);
        panel.startAnimation(anim);

        AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0f);
        alphaAnim.setDuration(150);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                RecruitGeneralLaborJobSearchSelectionExpandView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        mask.startAnimation(alphaAnim);
    }

    /**
     * Sets the view visible first, then slides the panel down from one own height above and fades
     * the mask in.
     */
    public void showPanel() {
        setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(200);
        panel.startAnimation(anim);

        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        alphaAnim.setDuration(150);
        mask.startAnimation(alphaAnim);
    }

    /**
     * Uses panel and the rows, so it must run after initView. The height is 480 dp in extended
     * mode and 300 dp in compact mode, converted to pixels. Every call refills experience and
     * gender and starts a new education fetch.
     */
    public void setExtendedMode(boolean extended) {
        this.extendedMode = extended;
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        params.height = DensityUtil.dp2px(context, extended ? 480f : 300f);
        panel.setLayoutParams(params);
        ageItem.setVisibility(extended ? VISIBLE : GONE);
        populateExperienceOptions();
        loadEducationOptions();
        populateGenderOptions();
    }

    /**
     * Adjusts the count for an education click. The only caller passes its allowDeselect flag as
     * multiSelection and true as allowDeselect. A true flag therefore schedules onDeselectDelayed
     * 200 ms later, and a false flag takes the single-choice branch.
     */
    private void onItemSelected(RecruitGeneralLaborSelectionItemView item, RecruitSelectionParamResp param, int clickedIndex, boolean multiSelection, boolean allowDeselect) {
        if (param == null) {
            return;
        }

        if (multiSelection) {
            if (allowDeselect) {
                handler.postDelayed(() -> onDeselectDelayed(clickedIndex, item), 200);
            } else {
                selectedCount++;
                updateCountText();
            }
        } else {
            // Single-choice branch. Selecting a real option adds one, and selecting -1 subtracts
            // clickedIndex. Deselecting a real option subtracts one, but only while the count is
            // above zero.
            if (param.isSelected()) {
                if ("-1".equals(param.getId())) {
                    selectedCount -= clickedIndex;
                } else {
                    selectedCount++;
                }
            } else if (!"-1".equals(param.getId())) {
                if (selectedCount > 0) {
                    selectedCount--;
                }
            }
            updateCountText();
        }
    }

    /**
     * Counts the age row as one choice. Going from no bounds to at least one bound adds one, and
     * going from some bound to none removes one. Editing bounds that stay set changes nothing. The
     * check compares against the previous minAge and maxAge, so those fields are overwritten only
     * after counting.
     */
    private void onAgeSelected(String param, String minSelected, String maxSelected) {
        if (TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge)
                && (!TextUtils.isEmpty(minSelected) || !TextUtils.isEmpty(maxSelected))) {
            selectedCount++;
        } else if ((!TextUtils.isEmpty(minAge) || !TextUtils.isEmpty(maxAge))
                && TextUtils.isEmpty(minSelected) && TextUtils.isEmpty(maxSelected)) {
            selectedCount--;
        }
        updateCountText();
        ageId = param;
        minAge = minSelected;
        maxAge = maxSelected;
    }

    /**
     * param may be null, in which case onItemSelected returns without changing the count.
     */
    private void onMultiChoiceSelected(RecruitGeneralLaborSelectionMultiChoiceAdapter adapter, @Nullable RecruitSelectionParamResp param, int p, int clickedIndex, boolean allowDeselect) {
        onItemSelected(educationItem, param, clickedIndex, allowDeselect, true);
    }

    private void onMaskClick(View view) {
        cancelSelection();
    }

    private void onResetClick(View view) {
        // A second tap within CommonUtil's fast-click window is ignored.
        if (CommonUtil.isFastDoubleClick(resetView)) {
            return;
        }
        // Hides the panel and clears all rows, params and count before notifying the listener.
        hidePanel();
        resetFilters();
        if (listener != null) {
            listener.onReset();
        }
    }

    private void onConfirmClick(View view) {
        if (CommonUtil.isFastDoubleClick(confirmView)) {
            return;
        }
        // Applies the pending state before calling the listener, so it receives the updated
        // filterParams object and the current count.
        hidePanel();
        applyToParams();
        if (listener != null) {
            listener.onConfirm(filterParams, selectedCount);
        }
    }

    /**
     * Runs 200 ms after an education click. It subtracts clickedIndex from the count, clears the
     * row's multi-selection, and then refreshes the text.
     */
    private void onDeselectDelayed(int clickedIndex, RecruitGeneralLaborSelectionItemView view) {
        selectedCount -= clickedIndex;
        view.clearMultiSelection();
        updateCountText();
    }

    public void setOnClickJobSearchSelectionListener(JobSearchSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The experience and age rows are reset only in extended mode. Params and count are always
     * cleared, and the panel is neither hidden nor reported.
     */
    public void resetFilters() {
        if (extendedMode) {
            experienceItem.resetSelection();
            ageItem.resetSelection();
        }
        educationItem.resetSelection();
        genderItem.resetSelection();
        filterParams.resetJobSearchParams();
        selectedCount = 0;
        updateCountText();
    }

    /**
     * Restores the committed selection before animating the panel away, so unconfirmed edits are
     * lost.
     */
    public void cancelSelection() {
        restoreSelection();
        hidePanel();
    }

    /**
     * Shows the panel when it is GONE. From any other visibility it cancels and restores the
     * committed selection.
     */
    public void toggleVisibility() {
        if (getVisibility() == View.GONE) {
            showPanel();
        } else {
            cancelSelection();
        }
    }

    public void scrollToTop() {
        // scrollLayout is null until initView runs, so the call does nothing before then.
        if (scrollLayout != null) {
            scrollLayout.scrollTo(0, 0);
        }
    }

    public interface JobSearchSelectionListener {
        void onReset();
        void onConfirm(RecruitGeneralLaborFilterParams filterParams, int selectedCount);
    }

    /**
     * handleMessage is empty, so the view uses this handler only through postDelayed runnables.
     */
    static class SelectionHandler extends WeakHandler<RecruitGeneralLaborJobSearchSelectionExpandView> {
        public SelectionHandler(Looper looper, RecruitGeneralLaborJobSearchSelectionExpandView listener) {
            super(looper, listener);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborJobSearchSelectionExpandView listener, Message msg) {
        }
    }
}

/*
 * Shows a slide-down panel with one single-choice work-experience row over a dimming mask, and
 * reports results through JobSearchExperienceListener. Option clicks change selectedCount, the
 * number of non-default choices, which is shown after the count label. Confirm copies the chosen
 * id into filterParams and passes the params, the count and the option name to the listener. Reset
 * clears the row, the params and the count. Dismissing with a mask tap or a toggle rolls the row
 * and the count back to filterParams, so choices that were never confirmed are dropped.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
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
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

/**
 * 搜索筛选(职务搜索(工作经验)弹出展开视图)
 */
public class RecruitGeneralLaborJobSearchExperienceExpandView extends BaseView {

    /**
     * Receives reset and confirm events. It may stay unset, so each call site checks for null.
     */
    @Nullable
    private JobSearchExperienceListener listener;
    private View mask;
    private ViewGroup panel;
    private RecruitGeneralLaborSelectionItemView experienceItem;
    private TextView titleView;
    private ViewGroup resetView;
    private TextView countView;
    private ViewGroup confirmView;
    private String titleText;
    /**
     * Base text of the count view, loaded in initData; updateCountText appends the count to it.
     */
    private String countLabel;

    /**
     * Committed filter state. It is written only on confirm or reset, and it is read back whenever
     * a dismissal restores the row.
     */
    private RecruitGeneralLaborFilterParams filterParams;
    /**
     * Count of non-default choices shown in the panel. It can differ from filterParams until the
     * user confirms.
     */
    private int selectedCount = 0;

    public RecruitGeneralLaborJobSearchExperienceExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitGeneralLaborJobSearchExperienceExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitGeneralLaborJobSearchExperienceExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super returns, so it relies on initView having already bound experienceItem
        // to receive the option list.
        initOptions();
    }

    private void initOptions() {
        populateExperienceOptions();
    }

    private void onMaskClick(View view) {
        cancelSelection();
    }

    private void onResetClick(View view) {
        // A second tap within CommonUtil's fast-click window is ignored, so reset runs once per
        // burst of taps.
        if (CommonUtil.isFastDoubleClick(resetView)) {
            return;
        }
        // The panel is hidden and all state is cleared before the listener is told, so the
        // listener only ever sees a reset view.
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
        // Hides the panel, then writes the experience id, then calls the listener, so the listener
        // receives already-updated params together with the current count.
        hidePanel();
        applyExperienceId();
        if (listener != null) {
            listener.onConfirm(filterParams,
                    selectedCount, experienceItem.getSingleSelectionParamName());
        }
    }

    /**
     * Copies the row's current single-choice id into filterParams. It is called only on confirm,
     * so browsing the options never changes the committed params.
     */
    private void applyExperienceId() {
        filterParams.setExperienceId(experienceItem.getSingleSelectionParamId());
    }

    /**
     * Fixed option list. The first entry, id -1, is the default that the click listener does not
     * count as a choice.
     */
    private void populateExperienceOptions() {
        List<RecruitSelectionParamResp> list = new ArrayList<>();
        list.add(new RecruitSelectionParamResp("-1", "不限"));
        list.add(new RecruitSelectionParamResp("101", "1-3年"));
        list.add(new RecruitSelectionParamResp("102", "3-5年"));
        list.add(new RecruitSelectionParamResp("103", "5-8年"));
        list.add(new RecruitSelectionParamResp("104", "8年以上"));
        experienceItem.setParamList(list);
    }

    /**
     * Example: a count of 2 shows countLabel, a space, then 2. A count of 0 or below shows the
     * label alone.
     */
    private void updateCountText() {
        if (selectedCount <= 0) {
            countView.setText(countLabel);
        } else {
            countView.setText(countLabel + " " + selectedCount);
        }
    }

    /**
     * Puts the row back on the committed experience id and recomputes the count from filterParams,
     * discarding unconfirmed changes.
     */
    private void restoreSelection() {
        experienceItem.restoreSelection(Collections.singletonList(filterParams.getExperienceId()));
        selectedCount = filterParams == null ? 0 : filterParams.getJobSearchSelectSelectionCount();
        updateCountText();
    }

    @Override
    public void initData() {
        titleText = context.getString(StringResIds.title_text);
        countLabel = context.getString(StringResIds.count_label);
        // Each view starts with its own empty params object; confirm hands this same object to the
        // listener.
        filterParams = new RecruitGeneralLaborFilterParams();
    }

    @Override
    public void initView() {
        // Inflates with this view as the parent, so the children are looked up under v.
        View v = View.inflate(context, IdResIds.view_recruit_general_labor_job_search_experience_expand, this);

        experienceItem = findView(v, ViewIds.experience_item);
        // Counts transitions only. Going from -1 to a real option adds one, going from a real
        // option to -1 removes one, and switching between two real options changes nothing.
        // Example: -1 to 101 gives 1, then 101 to 102 stays at 1, then 102 to -1 gives 0.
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
    }

    /**
     * Slides the panel up by its own height over 200 ms while the mask fades over 150 ms. GONE is
     * set when the mask fade ends, not when the slide ends.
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
                RecruitGeneralLaborJobSearchExperienceExpandView.this.setVisibility(View.GONE);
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
     * Sets the view visible first so the animations can be seen. The panel then slides down from
     * one own height above, and the mask fades in.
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

    public void setOnClickJobSearchExperienceListener(JobSearchExperienceListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the row, the params and the count without hiding the panel or notifying the listener.
     */
    public void resetFilters() {
        experienceItem.resetSelection();
        filterParams.resetJobSearchParams();
        selectedCount = 0;
        updateCountText();
    }

    /**
     * Restores the committed selection before animating the panel away.
     */
    public void cancelSelection() {
        restoreSelection();
        hidePanel();
    }

    /**
     * Shows the panel when it is GONE. From any other visibility it cancels, which also discards
     * unconfirmed choices.
     */
    public void toggleVisibility() {
        if (getVisibility() == View.GONE) {
            showPanel();
        } else {
            cancelSelection();
        }
    }

    /**
     * onConfirm receives the same filterParams object, the count, and the selected option's name
     * as reported by the row.
     */
    public interface JobSearchExperienceListener {
        void onReset();
        void onConfirm(RecruitGeneralLaborFilterParams filterParams,
                       int selectedCount, String experienceName);
    }
}

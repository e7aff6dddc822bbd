/*
 * Provides a drop-down panel for picking a single salary range, with reset and confirm actions
 * reported to a listener. The options are a fixed list built in the constructor and led by a "-1"
 * entry. The selection widget reports each change as an old and a new id. selectedCount rises by
 * one when the choice moves from "-1" to a real range and falls by one on the way back, and it
 * drives the summary label. Confirm copies the chosen id into filterParams and passes the range
 * name to the listener. Closing without confirming restores the widget and the counter from
 * filterParams.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;

import app.data.remote.AppDataRepository;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecruitGeneralLaborRecruitmentSalaryExpandView extends BaseView {
    /**
     * Label counter: zero or less shows the bare summary. Only the single-choice callbacks, reset
     * and restoreFromParams change it.
     */
    private int selectedCount = 0;
    private AppDataRepository loader;
    private RecruitmentSalaryListener listener;
    private RecruitmentSalaryHandler handler;
    private ViewGroup panel;
    private View backdrop;
    private TextView titleView;
    private String titleText;
    private ViewGroup resetButton;
    private TextView summaryView;
    private String summaryText;
    private ViewGroup confirmButton;
    /**
     * Last confirmed filter; its salary id is what the widget is restored to when the panel closes
     * without confirming.
     */
    private RecruitGeneralLaborFilterParams filterParams;
    private RecruitGeneralLaborSelectionItemView selectionItemView;

    public RecruitGeneralLaborRecruitmentSalaryExpandView(@NonNull Context context) {
        this(context, (AttributeSet)null);
    }

    public RecruitGeneralLaborRecruitmentSalaryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitGeneralLaborRecruitmentSalaryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Runs after the super constructor and calls setParamList on selectionItemView, so initView
     * must already have found that view.
     */
    private void init() {
        this.loadSalaryOptions();
    }

    private void onBackdropClick(View view) {
        this.restoreAndHide();
    }

    /**
     * Order matters: hide, clear the widget and params, zero the counter, then notify, so onReset
     * sees the cleared params.
     */
    private void onResetClick(View view) {
        if (!CommonUtil.isFastDoubleClick(this.resetButton)) {
            this.hideWithAnimation();
            this.reset();
            if (this.listener != null) {
                this.listener.onReset();
            }

        }
    }

    /**
     * The salary id is written before onConfirm, and the name passed along is read from the widget
     * at the same moment, so both describe the same choice.
     */
    private void onConfirmClick(View view) {
        if (!CommonUtil.isFastDoubleClick(this.confirmButton)) {
            this.hideWithAnimation();
            this.applySalaryId();
            if (this.listener != null) {
                this.listener.onConfirm(this.filterParams, this.selectedCount, this.selectionItemView.getSingleSelectionParamName());
            }

        }
    }

    /**
     * Stores the widget's current single-selection id in filterParams, replacing the previously
     * confirmed id.
     */
    private void applySalaryId() {
        this.filterParams.setSalaryId(this.selectionItemView.getSingleSelectionParamId());
    }

    private void loadSalaryOptions() {
        // Ids "1" to "5" follow the "-1" entry in display order. The ids, not the labels, are what
        // applySalaryId stores and restoreFromParams matches.
        List<RecruitSelectionParamResp> options = new ArrayList<>();
        options.add(new RecruitSelectionParamResp("-1", "不限"));
        options.add(new RecruitSelectionParamResp("1", "3000以下"));
        options.add(new RecruitSelectionParamResp("2", "3000-5000"));
        options.add(new RecruitSelectionParamResp("3", "5000-8000"));
        options.add(new RecruitSelectionParamResp("4", "8000-10000"));
        options.add(new RecruitSelectionParamResp("5", "10000以上"));
        this.selectionItemView.setParamList(options);
    }

    /**
     * A counter of 1 shows the summary text, a space and 1; zero or less shows the summary text
     * alone.
     */
    private void refreshSummary() {
        if (this.selectedCount <= 0) {
            this.summaryView.setText(this.summaryText);
        } else {
            this.summaryView.setText(this.summaryText + " " + this.selectedCount);
        }

    }

    /**
     * The stored salary id is wrapped in a one-element list because restoreSelection takes a list
     * of ids. The counter is reloaded from filterParams instead of being recomputed.
     */
    private void restoreFromParams() {
        this.selectionItemView.restoreSelection(Collections.singletonList(this.filterParams.getSalaryId()));
        this.selectedCount = this.filterParams == null ? 0 : this.filterParams.getRecruitmentSelectSelectionCount();
        this.refreshSummary();
    }

    @Override
    public void initData() {
        // initView reads titleText and summaryText, so this must run before it. The handler is
        // bound to the calling thread's looper.
        this.titleText = this.context.getString(StringResIds.selectionTitle);
        this.summaryText = this.context.getString(StringResIds.defaultSummary);
        this.filterParams = new RecruitGeneralLaborFilterParams();
        this.loader = new AppDataRepository(this.context);
        this.handler = new RecruitmentSalaryHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        View rootView = View.inflate(this.context, IdResIds.salaryLayout, this);
        this.selectionItemView = this.findView(rootView, ViewIds.salarySelectionItemView);
        this.selectionItemView.setOnClickSingleParamListener(new RecruitGeneralLaborSelectionItemView.OnSingleParamClickListener() {
            @Override
            public void onParamSelected(String oldId, String newId) {
                // Only a move across "-1" changes the counter: "-1" to "3" adds one, "3" to "-1"
                // subtracts one, and "2" to "4" leaves it unchanged. oldId must be non-null, or
                // equals throws.
                if (oldId.equals("-1") && !newId.equals("-1")) {
                    ++RecruitGeneralLaborRecruitmentSalaryExpandView.this.selectedCount;
                } else if (!oldId.equals("-1") && newId.equals("-1")) {
                    --RecruitGeneralLaborRecruitmentSalaryExpandView.this.selectedCount;
                }

                RecruitGeneralLaborRecruitmentSalaryExpandView.this.refreshSummary();
            }

            @Override
            public void onParamCleared(String paramId) {
                RecruitGeneralLaborRecruitmentSalaryExpandView outer = RecruitGeneralLaborRecruitmentSalaryExpandView.this;
                // Clearing a real range subtracts one and clearing "-1" keeps the counter, so a
                // counter of 1 becomes 0 after "2" is cleared.
                outer.selectedCount = paramId.equals("-1") ? outer.selectedCount : RecruitGeneralLaborRecruitmentSalaryExpandView.this.selectedCount - 1;
                RecruitGeneralLaborRecruitmentSalaryExpandView.this.refreshSummary();
            }
        });
        this.backdrop = this.findView(rootView, ViewIds.backdrop);
        this.backdrop.setOnClickListener(v -> this.onBackdropClick(v));
        this.panel = this.findView(rootView, ViewIds.panel);
        this.titleView = this.findView(rootView, ViewIds.titleView);
        this.titleView.setText(this.titleText);
        this.resetButton = this.findView(rootView, ViewIds.resetButton);
        this.resetButton.setOnClickListener(v -> this.onResetClick(v));
        this.summaryView = this.findView(rootView, ViewIds.summaryView);
        this.summaryView.setText(this.summaryText);
        this.confirmButton = this.findView(rootView, ViewIds.confirmButton);
        this.confirmButton.setOnClickListener(v -> this.onConfirmClick(v));
    }

    /**
     * Slides the panel up by its own height over 200 ms while the backdrop fades over 150 ms; the
     * view turns GONE from the fade's end callback.
     */
    public void hideWithAnimation() {
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
        translate.setDuration(200L);
        this.panel.startAnimation(translate);
        AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
        fade.setDuration(150L);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                RecruitGeneralLaborRecruitmentSalaryExpandView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.backdrop.startAnimation(fade);
    }

    /**
     * VISIBLE is set before the animations start so they are drawn; the panel enters from one
     * panel height above its resting place.
     */
    public void showWithAnimation() {
        this.setVisibility(VISIBLE);
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translate.setDuration(200L);
        this.panel.startAnimation(translate);
        AlphaAnimation fade = new AlphaAnimation(0.0F, 1.0F);
        fade.setDuration(150L);
        this.backdrop.startAnimation(fade);
    }

    public void setOnClickRecruitmentSalaryListener(RecruitmentSalaryListener listener) {
        this.listener = listener;
    }

    public void reset() {
        this.selectionItemView.resetSelection();
        this.filterParams.resetRecruitmentParams();
        this.selectedCount = 0;
        this.refreshSummary();
    }

    public void restoreAndHide() {
        this.restoreFromParams();
        this.hideWithAnimation();
    }

    /**
     * Closing from any visible state drops unconfirmed picks by restoring from filterParams.
     */
    public void toggle() {
        if (this.getVisibility() == GONE) {
            this.showWithAnimation();
        } else {
            this.restoreAndHide();
        }

    }

    /**
     * onConfirm receives the updated params, the counter and the chosen range's display name.
     */
    public interface RecruitmentSalaryListener {
        void onReset();

        void onConfirm(RecruitGeneralLaborFilterParams params, int count, String salaryName);
    }

    /**
     * Message handling is empty, so anything sent to this handler is dropped.
     */
    static class RecruitmentSalaryHandler extends WeakHandler<RecruitGeneralLaborRecruitmentSalaryExpandView> {
        public RecruitmentSalaryHandler(Looper looper, RecruitGeneralLaborRecruitmentSalaryExpandView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborRecruitmentSalaryExpandView view, Message message) {
        }
    }
}

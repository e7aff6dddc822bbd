/*
 * A drop-down age filter panel that slides down from the top over a fading mask and collects a
 * minimum and maximum age from a selection item view. Each age change from that view updates the
 * stored id and bounds and moves a selection count that the confirm label shows. Confirm writes
 * the bounds into a filter params object, swapping them when the minimum is larger, and reports
 * the params, the count and a range text to JobSearchAgeListener; clear resets everything and
 * calls onClear. Cancelling, from the mask or from toggle, restores the selection view and count
 * from the filter params before hiding.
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

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;

import app.data.remote.RecruitRepository;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

public class RecruitGeneralLaborJobSearchAgeExpandView extends BaseView {
    private String titleText;
    private ViewGroup panel;
    private View backdrop;
    private ViewGroup clearButton;
    private TextView titleView;
    private ViewGroup confirmButton;
    private TextView countText;
    private RecruitGeneralLaborSelectionItemView selectionItem;

    /**
     * Count on the confirm label; onAgeSelected moves it by one when the age goes from empty to
     * set or back, and restoreSelection reloads it from filterParams.
     */
    private int selectedCount = 0;
    private String defaultText;
    /**
     * The value -1 marks no age chosen; confirm then sends an empty range text, and cleared params
     * use the same marker.
     */
    private String ageId = "-1";
    private String minAge;
    private String maxAge;
    private RecruitGeneralLaborFilterParams filterParams;
    private RecruitRepository ageHelper;
    private AgeHandler handler;
    private JobSearchAgeListener listener;

    public RecruitGeneralLaborJobSearchAgeExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitGeneralLaborJobSearchAgeExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitGeneralLaborJobSearchAgeExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Old bounds (fields) are compared with new ones (arguments) before being overwritten: fields
     * both empty and new min 18 raises the count by one; fields 18 and 30 with both new values
     * empty lowers it by one; any change between two set states leaves it unchanged.
     */
    private void onAgeSelected(String ageId, String minAge, String maxAge) {
        if (TextUtils.isEmpty(this.minAge)
                && TextUtils.isEmpty(this.maxAge)
                && (!TextUtils.isEmpty(minAge) || !TextUtils.isEmpty(maxAge))) {
            selectedCount++;
        } else if ((!TextUtils.isEmpty(this.minAge) || !TextUtils.isEmpty(this.maxAge))
                && TextUtils.isEmpty(minAge)
                && TextUtils.isEmpty(maxAge)) {
            selectedCount--;
        }
        refreshCount();
        this.ageId = ageId;
        this.minAge = minAge;
        this.maxAge = maxAge;
    }

    @Override
    public void initData() {
        titleText = context.getString(StringResIds.age_title);
        defaultText = context.getString(StringResIds.confirm);
        filterParams = new RecruitGeneralLaborFilterParams();
        ageHelper = new RecruitRepository(context);
        handler = new AgeHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        // The selection item reports age changes to onAgeSelected, the mask cancels, reset clears
        // and confirm applies.
        View view = View.inflate(context, IdResIds.view_job_search_age_expand, this);
        selectionItem = findView(view, ViewIds.item_age_selection);
        selectionItem.setOnClickAgeListener(this::onAgeSelected);

        backdrop = findView(view, ViewIds.view_mask);
        backdrop.setOnClickListener(this::onBackdropClick);

        panel = findView(view, ViewIds.layout_content);
        titleView = findView(view, ViewIds.tv_title);
        titleView.setText(titleText);

        clearButton = findView(view, ViewIds.layout_reset);
        clearButton.setOnClickListener(this::onClearClick);

        countText = findView(view, ViewIds.tv_confirm);
        countText.setText(defaultText);

        confirmButton = findView(view, ViewIds.layout_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onBackdropClick(View view) {
        cancel();
    }

    private void onClearClick(View view) {
        // A second tap that comes too soon after the first one is ignored.
        if (CommonUtil.isFastDoubleClick(clearButton)) {
            return;
        }
        // Hides the panel, resets the filter and label, then notifies onClear.
        hide();
        resetFilter();
        if (listener != null) {
            listener.onClear();
        }
    }

    private void onConfirmClick(View view) {
        if (CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }
        hide();
        // The params are applied before the listener call, so swapped bounds are already in place:
        // entering 40 and 20 reports the text 20-40.
        applyAgeToParams();
        if (listener != null) {
            listener.onConfirm(filterParams, selectedCount, "-1".equals(ageId) ? "" : minAge + '-' + maxAge);
        }
    }

    private void applyAgeToParams() {
        // Three cases: both bounds empty clears the params and selection view and sets id -1;
        // exactly one empty copies both bounds as they are; both set goes through the numeric
        // comparison below.
        if (TextUtils.isEmpty(minAge) || TextUtils.isEmpty(maxAge)) {
            if (TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge)) {
                filterParams.setMinAge("");
                filterParams.setMaxAge("");
                selectionItem.resetSelection();
                filterParams.setAgeId("-1");
                return;
            }
            filterParams.setMinAge(minAge);
            filterParams.setMaxAge(maxAge);
            filterParams.setAgeId(ageId);
            return;
        }

        // swap the bounds when the minimum was entered larger than the maximum
        float min = TextUtils.isEmpty(minAge) ? 0f : Float.parseFloat(minAge);
        float max = TextUtils.isEmpty(maxAge) ? 0f : Float.parseFloat(maxAge);
        // For example, min 40 and max 25 parse to 40 > 25, so the params get 25 and 40 and the
        // selection view and fields are updated to match; non-numeric text makes Float.parseFloat
        // throw NumberFormatException.
        if (min <= max) {
            filterParams.setMinAge(minAge);
            filterParams.setMaxAge(maxAge);
        } else {
            filterParams.setMinAge(maxAge);
            filterParams.setMaxAge(minAge);
            selectionItem.setMinAge(filterParams.getMinAge());
            selectionItem.setMaxAge(filterParams.getMaxAge());
            minAge = filterParams.getMinAge();
            maxAge = filterParams.getMaxAge();
        }
        filterParams.setAgeId(ageId);
    }

    /**
     * For example, a count of 1 gives the confirm text, a space and 1.
     */
    private void refreshCount() {
        if (selectedCount <= 0) {
            countText.setText(defaultText);
        } else {
            countText.setText(defaultText + ' ' + selectedCount);
        }
    }

    /**
     * Puts the selection view back to the last applied params and reloads the count from them,
     * discarding unconfirmed edits to the view.
     */
    private void restoreSelection() {
        selectionItem.restoreAge(filterParams.getAgeId(), filterParams.getMinAge(), filterParams.getMaxAge());
        if (filterParams == null) {
            selectedCount = 0;
        } else {
            selectedCount = filterParams.getJobSearchSelectSelectionCount();
        }
        refreshCount();
    }

    /**
     * The panel slides up by its own height in 200 ms while the mask fades out in 150 ms; the view
     * is set gone when the fade ends.
     */
    public void hide() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(200);
        panel.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(150);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        backdrop.startAnimation(alphaAnimation);
    }

    /**
     * The view is made visible first, then the panel slides down from one height above while the
     * mask fades in.
     */
    public void show() {
        setVisibility(VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        panel.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(150);
        backdrop.startAnimation(alphaAnimation);
    }

    /**
     * Clears the selection view, the job search params and the local id and bounds, then sets the
     * count to 0 and resets the label.
     */
    public void resetFilter() {
        selectionItem.resetSelection();
        filterParams.resetJobSearchParams();
        ageId = "-1";
        minAge = null;
        maxAge = null;
        selectedCount = 0;
        refreshCount();
    }

    /**
     * Restores before hiding so the panel shows the applied state when it is next opened.
     */
    public void cancel() {
        restoreSelection();
        hide();
    }

    public void setOnClickJobSearchAgeListener(JobSearchAgeListener listener) {
        this.listener = listener;
    }

    /**
     * Closing through toggle goes through cancel, so unconfirmed edits are dropped.
     */
    public void toggle() {
        if (getVisibility() == GONE) {
            show();
        } else {
            cancel();
        }
    }

    public interface JobSearchAgeListener {
        void onConfirm(RecruitGeneralLaborFilterParams filterParams, int count, String ageRange);

        void onClear();
    }

    /**
     * Holds the view through WeakHandler; handleMessage takes no action on incoming messages.
     */
    static class AgeHandler extends WeakHandler<RecruitGeneralLaborJobSearchAgeExpandView> {
        public AgeHandler(Looper looper, RecruitGeneralLaborJobSearchAgeExpandView ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborJobSearchAgeExpandView ref, Message msg) {

        }
    }
}

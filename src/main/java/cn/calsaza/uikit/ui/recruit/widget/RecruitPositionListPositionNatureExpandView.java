/*
 * Drop-down panel that lets the user pick one position nature over a dimming mask. A pick in the
 * selection view only moves selectedCount between 0 and 1 and refreshes the confirm button.
 * Nothing reaches filterParams until confirm, which writes the chosen id and then notifies the
 * listener. Tapping the mask goes through dismiss, which hides the panel and re-reads the
 * committed id from filterParams, so an unconfirmed pick is dropped. show, hide and toggle only
 * animate and change visibility; toggle decides by whether the whole view is GONE.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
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
import cn.calsaza.uikit.model.RecruitFilterParams;

import java.util.Collections;
import java.util.List;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

public class RecruitPositionListPositionNatureExpandView extends BaseView {
    private String title;
    private View mask;
    private ViewGroup panel;
    private RecruitSelectionItemView selectionView;
    private TextView confirmButton;
    /**
     * Holds the committed nature id; it is created once in initData and reused across openings, so
     * the committed id persists from one opening to the next.
     */
    private RecruitFilterParams filterParams;
    /**
     * Stays at 0 or 1 here: whether a single option is currently picked. It drives the confirm
     * button's text and enabled state.
     */
    private int selectedCount = 0;

    public interface OnPositionNatureListener {
        void onPositionNatureSelected(RecruitFilterParams filterParams, String natureName);
    }

    private OnPositionNatureListener listener;

    private void onMaskClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // The count guard backs up the disabled button state, and the fast double-click check
        // keeps one quick double tap from committing and notifying twice.
        if (selectedCount <= 0 || CommonUtil.isFastDoubleClick(confirmButton)) return;
        hide();
        // The id is read from the selection view at confirm time, so the filter changes only here
        // and in setPositionNatures.
        filterParams.setPositionNatureId(selectionView.getSingleSelectionParamId());
        if (listener != null)
            listener.onPositionNatureSelected(filterParams, selectionView.getSingleSelectionParamName());
    }

    private void updateConfirmButton() {
        // With nothing picked, the button shows the bare title at 30% opacity and ignores taps.
        // With one pick, it reads the title followed by " 1" at full opacity.
        if (selectedCount <= 0) {
            confirmButton.setText(title);
            confirmButton.setAlpha(0.3f);
            confirmButton.setClickable(false);
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setText(title + " " + selectedCount);
            confirmButton.setAlpha(1f);
            confirmButton.setClickable(true);
            confirmButton.setEnabled(true);
        }
    }

    private void syncFromFilter() {
        // Puts the selection view back on the committed id and takes the count from the filter,
        // undoing any pick made since the last confirm.
        selectionView.setSelectedIds(java.util.Collections.singletonList(filterParams.getPositionNatureId()));
        selectedCount = filterParams == null ? 0 : filterParams.getPositionSelectSelectionCount();
        updateConfirmButton();
    }

    public RecruitPositionListPositionNatureExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitPositionListPositionNatureExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionListPositionNatureExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        filterParams = new RecruitFilterParams();
        title = context.getString(StringResIds.natureConfirmText);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, IdResIds.positionNatureExpandLayout, this);
        panel = findView(root, ViewIds.natureContentLayout);
        mask = findView(root, ViewIds.maskView);
        mask.setOnClickListener(this::onMaskClick);
        selectionView = findView(root, ViewIds.natureSelectionView);
        selectionView.setOnClickSingleParamListener(new RecruitSelectionItemView.OnClickSingleParamListener() {
            @Override
            public void onParamSelected(cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp resp) {
                // Only the change from 0 to 1 refreshes the button; switching from one option to
                // another keeps the count at 1 and does nothing here.
                if (selectedCount == 0) {
                    selectedCount = 1;
                    updateConfirmButton();
                }
            }

            @Override
            public void onParamCleared() {
                // Mirrors the pick handler: only the change from 1 to 0 refreshes the button.
                if (selectedCount == 1) {
                    selectedCount = 0;
                    updateConfirmButton();
                }
            }

            @Override
            public void onSalaryChanged(String salaryStart, String salaryEnd) {
            }
        });
        confirmButton = findView(root, ViewIds.confirmButton);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Slides the panel up by its own height over 200 ms while the mask fades over 150 ms. The
     * whole view becomes GONE when the mask fade ends.
     */
    public void hide() {
        TranslateAnimation hide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                -1
        );
        hide.setDuration(200);
        panel.startAnimation(hide);

        AlphaAnimation hideMask = new AlphaAnimation(1f, 0f);
        hideMask.setDuration(150);
        hideMask.setAnimationListener(new Animation.AnimationListener() {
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
        mask.startAnimation(hideMask);
    }

    public void show() {
        // The view is made visible first so that the slide from -1 (one panel height above) down
        // to 0 is drawn.
        setVisibility(VISIBLE);
        TranslateAnimation show = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                -1, Animation.RELATIVE_TO_SELF,
                0
        );
        show.setDuration(200);
        panel.startAnimation(show);

        AlphaAnimation showMask = new AlphaAnimation(0f, 1f);
        showMask.setDuration(150);
        mask.startAnimation(showMask);
    }

    public void setPositionNatures(List<RecruitSelectionParamResp> list, String selectedNatureId) {
        // Returns without effect if initView has not yet set up the selection view.
        if (selectionView == null) return;
        selectionView.setSelectionParams(list);
        // An empty id keeps the previous selection, filter id and count. A non-empty id is written
        // straight to the filter as committed, and the count is forced to 1.
        if (TextUtils.isEmpty(selectedNatureId)) return;
        selectionView.setSelectedIds(java.util.Collections.singletonList(selectedNatureId));
        filterParams.setPositionNatureId(selectedNatureId);
        selectedCount = 1;
        updateConfirmButton();
    }

    public void dismiss() {
        // The committed state is restored along with hiding, so the next show starts from the last
        // confirmed nature.
        hide();
        syncFromFilter();
    }

    public void toggle() {
        if (getVisibility() == GONE)
            show();
        else
            hide();
    }

    public void setOnSelectPositionNatureListener(OnPositionNatureListener listener) {
        this.listener = listener;
    }
}

/*
 * A bottom panel of position choices that slides up over a mask and lets the user pick one or more
 * positions through a list adapter. setSelectPositionList loads the items and records each one's
 * id and selected flag in selectedPositions, and confirming records them again before handing the
 * adapter's full item list to the listener. Dismissing, from the mask or dismiss(), clears the
 * adapter's selection and reapplies the last record, so choices made since the last load or
 * confirm are dropped. The confirm button shows the confirm text plus the selected count whenever
 * the adapter's select listener fires.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.EnterpriseSelectPositionAdapter;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;

public class RecruitEnterpriseSelectedPositionExpandView extends BaseView {
    private String title;
    private ViewGroup expandContainer;
    /**
     * Defaults to 560 dp converted to pixels; setExpandHeightPx replaces it.
     */
    private int expandHeight = DensityUtil.dp2px(context, 560f);
    private View dismissView;
    private TextView confirmButton;
    private RecyclerView recyclerView;
    private EnterpriseSelectPositionAdapter adapter;

    private PositionConfirmListener confirmListener;

    // copies of the confirmed selection, restored when the panel is dismissed
    private List<RecruitPositionResp> selectedPositions = new ArrayList<>();

    public RecruitEnterpriseSelectedPositionExpandView(@NonNull Context context) {
        super(context);
    }

    public RecruitEnterpriseSelectedPositionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitEnterpriseSelectedPositionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Slides the content container down by its own height over 200 ms, then sets the whole view
     * gone when the animation ends, so the mask stays visible until the slide finishes.
     */
    private void slideOut() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(200);
        expandContainer.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
    }

    /**
     * The view is made visible first so the container can move from one full height below its
     * resting place back up to it over 200 ms.
     */
    private void slideIn() {
        setVisibility(VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        expandContainer.startAnimation(animation);
    }

    @Override
    public void initData() {
        // Cached label that refreshCount uses as the prefix for the count on the confirm button.
        title = context.getString(StringResIds.confirm);

    }

    @Override
    public void initView() {
        // Inflates into this view and wires the mask, confirm button and vertical list; any
        // selection change in the adapter refreshes the button label.
        View view = inflate(context, IdResIds.view_select_position_expand, this);
        expandContainer = findView(view, ViewIds.layout_content);
        dismissView = findView(view, ViewIds.view_mask);
        dismissView.setOnClickListener(this::onDismissClick);
        confirmButton = findView(view, ViewIds.tv_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
        recyclerView = findView(view, ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new EnterpriseSelectPositionAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectListener(this::onPositionChanged);
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // A second tap that comes too soon after the first one on the same button is ignored.
        if (CommonUtil.isFastDoubleClick(confirmButton)) {
            return;
        }

        // With nothing selected, a centred toast with a negative 50 dp vertical offset is shown,
        // and nothing is recorded or confirmed.
        int selectedCount = adapter == null ? 0 : adapter.getSelectedCount();
        if (selectedCount <= 0) {
            CommonUtil.showToastWithGravity(context, "\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u804c\u4f4d", Gravity.CENTER, -DensityUtil.dp2px(context, 50f), IdResIds.layout_toast);
            return;
        }

        // Rebuilds the record from every non-null item, unselected ones included, keeping only id
        // and selected flag; dismiss later restores from this record.
        selectedPositions.clear();
        for (RecruitPositionResp item : adapter.getItems()) {
            if (item == null) {
                continue;
            }
            RecruitPositionResp selected = new RecruitPositionResp();
            selected.setId(item.getId());
            selected.setSelected(item.isSelected());
            selectedPositions.add(selected);
        }

        if (confirmListener != null) {
            // The listener gets the adapter's own item list, not the recorded copies.
            confirmListener.onConfirm(adapter.getItems());
        }
    }

    private void onPositionChanged(int pos, int selectPos, RecruitPositionResp item) {
        refreshCount();
    }

    /**
     * The list is reverted to the last record before sliding out, so unconfirmed changes are
     * discarded.
     */
    public void dismiss() {
        resetSelection();
        slideOut();
    }

    /**
     * Opens when gone; otherwise slides out without resetting the selection, unlike dismiss.
     */
    public void toggle() {
        if (getVisibility() == GONE) {
            slideIn();
        } else {
            slideOut();
        }
    }

    /**
     * For example, with three items selected the button reads the confirm text, a space and 3;
     * with zero it reads the plain text.
     */
    private void refreshCount() {
        int selectedCount = adapter == null ? 0 : adapter.getSelectedCount();
        if (selectedCount <= 0) {
            confirmButton.setText(title);
        } else {
            confirmButton.setText(title + ' ' + selectedCount);
        }
    }

    private void resetSelection() {
        // The selection is cleared before the record is reapplied so that items picked after the
        // last confirm end up unselected, and the label is refreshed last to match.
        adapter.clearSelection();
        restoreSelection();
        refreshCount();
    }

    private void restoreSelection() {
        if (selectedPositions == null || selectedPositions.isEmpty()) {
            return;
        }

        // Only entries whose recorded flag is set are reselected; recorded entries carry just an
        // id and that flag.
        for (RecruitPositionResp item : selectedPositions) {
            if (item != null && item.isSelected() && adapter != null) {
                adapter.selectItem(item, true);
            }
        }
    }

    /**
     * Stores the height and, once the layout is inflated, writes it into the container's existing
     * layout params.
     */
    public void setExpandHeightPx(int expandHeight) {
        this.expandHeight = expandHeight;
        if (expandContainer != null) {
            ViewGroup.LayoutParams layoutParams = expandContainer.getLayoutParams();
            layoutParams.height = expandHeight;
        }
    }

    public void setOnConfirmSelectedPositionListener(PositionConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setSelectPositionList(List<RecruitPositionResp> list) {
        // A null or empty list is ignored, leaving the previous items and record in place.
        if (list == null || list.isEmpty()) {
            return;
        }

        selectedPositions.clear();
        for (RecruitPositionResp item : list) {
            if (item == null) {
                continue;
            }
            RecruitPositionResp selected = new RecruitPositionResp();
            selected.setId(item.getId());
            selected.setSelected(item.isSelected());
            selectedPositions.add(selected);
        }
        // The record is taken before the adapter receives the list and is then restored into it,
        // so the list's own selected flags set the initial selection and count.
        adapter.setItems(list);
        restoreSelection();
        refreshCount();
    }

    public interface PositionConfirmListener {
        void onConfirm(List<RecruitPositionResp> list);
    }
}

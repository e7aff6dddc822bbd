/*
 * A bottom-anchored hint bar whose confirm button opens the hosting activity's privacy flow, and
 * which hides itself once that flow calls back. initData creates the data repository, and initView
 * inflates the layout and wires the clicks. showIn attaches the bar and records the activity;
 * until it has run, confirming does nothing.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import app.data.remote.AppDataRepository;

import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.util.DensityUtil;

public class TurnOnFullVersionHintView extends BaseView {
    private TextView titleView;
    private TextView confirmView;
    private BaseActivity activity;
    private AppDataRepository repository;

    public TurnOnFullVersionHintView(@NonNull Context context) {
        super(context);
    }

    public TurnOnFullVersionHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TurnOnFullVersionHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        repository = new AppDataRepository(context);
    }

    @Override
    public void initView() {
        View rootView = inflate(context, LayoutIds.viewTurnOnFullVersionHint, this);
        rootView.setOnClickListener(TurnOnFullVersionHintView::onTitleClick);
        titleView = findView(rootView, ViewIds.fullVersionHintTitle);
        confirmView = findView(rootView, ViewIds.fullVersionHintConfirm);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    // Empty listener: makes the hint consume its own clicks
    private static void onTitleClick(View v) {

    }

    private void onConfirmClick(View v) {
        // Ignores the tap when CommonUtil reports a fast double click, so the privacy flow is not
        // opened twice.
        if (CommonUtil.isFastDoubleClick(confirmView)) {
            return;
        }

        showPrivacy();
    }

    private void hideView() {
        setVisibility(GONE);
    }

    private void showPrivacy() {
        if (activity != null) {
            // hideView is passed as the callback, so the bar stays visible until the activity
            // invokes it.
            activity.showPrivacy(this::hideView);
        }
    }

    public void showIn(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        this.activity = activity;
        // A wrap-content bar pinned to the bottom and raised 56 dp above the edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = DensityUtil.dip2px(context, 56);

        // Adds the view on top of the activity's existing content instead of replacing it.
        activity.addContentView(this, params);
    }
}

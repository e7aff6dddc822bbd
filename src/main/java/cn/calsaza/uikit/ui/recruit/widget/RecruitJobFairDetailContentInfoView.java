/*
 * Shows a job fair's HTML detail text in a scroll view and collapses it when it is long. bindData
 * sets the title for a live or a regular fair, loads the HTML into infoView and attaches a layout
 * listener that tracks the tallest height infoView reaches. Once that height exceeds 1000dp, the
 * listener detaches, caps infoView at 750dp and shows the divider and the expand container.
 * Tapping the container restores wrap-content height and hides both again. overflowDetected and
 * maxContentHeight are shared by bindData, the listener and the next bind.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairDetailContentInfoBinding;

import app.recruit.res.StringResIds;

import app.util.DensityUtil;

/**
 * 招聘会详情info展示
 */
public class RecruitJobFairDetailContentInfoView extends BaseScrollBindingView<ViewRecruitJobFairDetailContentInfoBinding> {

    public RecruitJobFairDetailContentInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairDetailContentInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairDetailContentInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        // Fills the viewport so that short detail text still stretches to the scroll view's
        // height.
        setFillViewport(true);
        getBinding().infoContainer.setOnClickListener(this::onExpandClick);
    }

    @Override
    public void release() {
        if (getBinding() != null) {
            getBinding().infoView.destroy();
        }
    }

    @Override
    protected ViewRecruitJobFairDetailContentInfoBinding createBinding() {
        return ViewRecruitJobFairDetailContentInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setPossessActivity(BaseActivity activity) {
        if (getBinding() == null) {
            return;
        }
        getBinding().infoView.setPossessActivity(activity);
    }

    public void bindData(RecruitJobFairDetailResp item) {
        if (getBinding() == null) {
            return;
        }
        if (item == null) {
            setVisibility(View.GONE);
            return;
        }
        getBinding().titleText.setText(item.isLiveJobFair() ? context.getString(StringResIds.recruit_live_job_fair_detail) : context.getString(StringResIds.recruit_job_fair_detail));
        String text = item.getDetailContent();
        // With empty content the view is hidden.
        if (TextUtils.isEmpty(text)) {
            setVisibility(View.GONE);
            return;
        }
        // Content capped at 750dp by a previous bind left a fixed height, so it is reset to
        // wrap-content so the new HTML is measured at full height before the overflow check.
        if (overflowDetected) {
            ViewGroup.LayoutParams resetParams = getBinding().infoView.getLayoutParams();
            resetParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().infoView.setLayoutParams(resetParams);
        }
        overflowDetected = false;
        maxContentHeight = 0;
        getBinding().infoView.loadHtml(text);
        // Each bindData call replaces the previous listener. maxContentHeight and
        // overflowDetected are reset for each new content.
        if (infoLayoutListener != null) {
            getBinding().infoView.removeOnLayoutChangeListener(infoLayoutListener);
        }
        infoLayoutListener = new OnLayoutChangeListener() {

            private void requestInfoLayout() {
                getBinding().infoView.requestLayout();
            }

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (overflowDetected) {
                    return;
                }
                // Keeps the largest height seen across layout passes, since the height can change
                // from pass to pass; example: passes at 300dp and then 1200dp trip the check on
                // the second pass.
                maxContentHeight = Math.max(maxContentHeight, getBinding().infoView.getHeight());
                // The trigger is 1000dp but the cap is 750dp, so collapsed content always loses at
                // least 250dp of height until it is expanded.
                if (maxContentHeight > DensityUtil.dip2px(context, 1000)) {
                    overflowDetected = true;
                    getBinding().infoView.removeOnLayoutChangeListener(this);
                    getBinding().divider.setVisibility(VISIBLE);
                    getBinding().infoContainer.setVisibility(VISIBLE);
                    ViewGroup.LayoutParams layoutParams = getBinding().infoView.getLayoutParams();
                    int height = DensityUtil.dip2px(context, 750);
                    layoutParams.height = height;
                    getBinding().infoView.setLayoutParams(layoutParams);
                    // Asks infoView for one more layout 500 ms later through requestInfoLayout,
                    // after the capped height has been applied.
                    getBinding().infoView.postDelayed(this::requestInfoLayout, 500);
                } else {
                    // Content still below the threshold keeps the expand controls hidden; this
                    // branch runs on every layout pass until an overflow is seen.
                    getBinding().divider.setVisibility(GONE);
                    getBinding().infoContainer.setVisibility(GONE);
                }
            }
        };
        getBinding().infoView.addOnLayoutChangeListener(infoLayoutListener);
        // The view becomes visible only once there is content; null or empty input hid it earlier.
        setVisibility(VISIBLE);
    }

    private OnLayoutChangeListener infoLayoutListener;

    private int maxContentHeight = 0;

    private boolean overflowDetected = false;

    /**
     * Only the height is reset; overflowDetected stays true and the listener has already been
     * removed, so the content stays expanded until the next bindData.
     */
    private void onExpandClick(View v) {
        if (CommonUtil.isFastDoubleClick(getBinding().infoContainer)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getBinding().infoView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getBinding().infoView.setLayoutParams(layoutParams);
        getBinding().infoView.requestLayout();
        getBinding().divider.setVisibility(GONE);
        getBinding().infoContainer.setVisibility(GONE);
    }
}

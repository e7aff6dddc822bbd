/*
 * A SmartRefreshLayout footer made of a single centred TextView. The constructor builds and adds
 * the label. The refresh layout then calls onStateChanged on each state change, which switches
 * between PULL_TEXT and RELEASE_TEXT, and calls onFinish, which returns 0.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import app.util.DensityUtil;

/**
 * Footer at the end of the horizontal welfare list of an enterprise: a vertical label that asks to
 * swipe for more, and to release once the pull has passed the trigger point.
 */
public class RecruitWelfareHorizontalFooter extends SimpleComponent implements RefreshFooter {

    /**
     * Each character sits on its own line, so the label reads top to bottom in the narrow footer.
     */
    private static final String PULL_TEXT = "查\n看\n全\n部";
    private static final String RELEASE_TEXT = "释\n放\n查\n看";

    private final TextView labelView;

    public RecruitWelfareHorizontalFooter(@NonNull Context context) {
        this(context, null);
    }

    public RecruitWelfareHorizontalFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitWelfareHorizontalFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        labelView.setTextColor(Color.parseColor("#FF999999"));
        labelView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(context, 8f);
        labelView.setPadding(padding, 0, padding, 0);
        labelView.setText(PULL_TEXT);
        // Wrap-content width, match-parent height and CENTER_IN_PARENT keep the vertical label
        // centred over the footer's full height.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(labelView, params);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the footer along with the content as it is pulled, instead of leaving it
        // fixed behind the content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Every state other than ReleaseToLoad, including a drop back below the trigger point,
        // restores the pull text.
        labelView.setText(newState == RefreshState.ReleaseToLoad ? RELEASE_TEXT : PULL_TEXT);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0 ms, so the layout collapses with no delay after finishing.
        return 0;
    }
}

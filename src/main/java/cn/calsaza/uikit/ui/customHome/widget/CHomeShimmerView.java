/*
 * Shows a shimmer placeholder for the custom home while it loads. initView inflates the layout
 * into this view and keeps the shimmer frame and its content container. setPossessActivity then
 * pushes the content below the status bar, so it relies on initView having already set the
 * container.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class CHomeShimmerView extends BaseView {
    private ShimmerFrameLayout shimmerLayout;
    private ViewGroup container;
    private BaseActivity activity;

    public CHomeShimmerView(@NonNull Context context) {
        super(context);
    }

    public CHomeShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.view_custom_home_shimmer, this);
        shimmerLayout = (ShimmerFrameLayout) findView(view, ViewIds.shimmer_layout);
        container = (ViewGroup) findView(view, ViewIds.shimmer_content);
    }

    /**
     * A null activity is ignored, leaving the padding unchanged; otherwise the container's top
     * padding becomes the status bar height while the start, end and bottom padding are copied
     * from this view.
     */
    public void setPossessActivity(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        this.activity = activity;
        container.setPaddingRelative(getPaddingStart(),activity.getStatusBarHeight(),getPaddingEnd(),getPaddingBottom());
    }

    @Override
    public void initData() {

    }
}

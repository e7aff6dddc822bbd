/*
 * Gives a RelativeLayout a gradient background from a GradientBackgroundBuilder created from its
 * context and XML attributes, and no setter exposes the builder. onLayout rebuilds the drawable
 * and sets it as the background after each layout pass, so the gradient is in place before the
 * first draw.
 */
package cn.calsaza.uikit.ui.widget.gradient;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.drawable.GradientBackgroundBuilder;

/**
 * 渐变的RelativeLayout
 *
 */
public class GradientRelativeLayout extends RelativeLayout {
    private final GradientBackgroundBuilder gradientHelper;

    @TargetApi(21)
    public GradientRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        gradientHelper = new GradientBackgroundBuilder(context, attrs);
    }

    private void applyGradient() {
        setBackground(gradientHelper.build());
    }

    /**
     * Lays out the children first, then replaces the background with a newly built drawable.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyGradient();
    }

    @TargetApi(11)
    public GradientRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gradientHelper = new GradientBackgroundBuilder(context, attrs);
    }

    public GradientRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientHelper = new GradientBackgroundBuilder(context, attrs);
    }

}

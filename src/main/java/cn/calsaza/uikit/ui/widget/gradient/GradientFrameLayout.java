/*
 * Gives a FrameLayout a background drawable produced by a GradientBackgroundBuilder, which each
 * constructor creates from the context and XML attributes. Chained setters can then adjust the
 * builder. The setters only update the builder: onLayout rebuilds the drawable and assigns it as
 * the background, so changes show after the next layout pass.
 */
package cn.calsaza.uikit.ui.widget.gradient;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.drawable.GradientBackgroundBuilder;

/**
 * 渐变的FrameLayout
 *
 */
public class GradientFrameLayout extends FrameLayout {
    /**
     * Holds the gradient colors and corner radii for this view. Every constructor creates it from
     * the same context and attributes, so the XML settings are its starting state.
     */
    private final GradientBackgroundBuilder gradientHelper;

    @TargetApi(21)
    public GradientFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        gradientHelper = new GradientBackgroundBuilder(context, attrs);
    }

    private void applyGradient() {
        setBackground(gradientHelper.build());
    }

    /**
     * Changes the end color and returns this for chaining. The drawable built here is not the one
     * set as background; applyGradient builds a fresh one on the next onLayout.
     */
    public GradientFrameLayout setColor(int color) {
        gradientHelper.setEndColor(color).build();
        return this;
    }

    /**
     * 设置左上角的圆角
     *
     * @param topLeftRadius 左上角圆角值
     */
    public GradientFrameLayout setTopLeftRadius(float topLeftRadius) {
        gradientHelper.setTopLeftRadius(topLeftRadius);
        return this;
    }

    /**
     * 设置右上角的圆角
     *
     * @param topRightRadius 右上角圆角值
     */
    public GradientFrameLayout setTopRightRadius(float topRightRadius) {
        gradientHelper.setTopRightRadius(topRightRadius);
        return this;
    }

    /**
     * 设置右下角的圆角
     *
     * @param bottomRightRadius 右下角圆角值
     */
    public GradientFrameLayout setBottomRightRadius(float bottomRightRadius) {
        gradientHelper.setBottomRightRadius(bottomRightRadius);
        return this;
    }

    /**
     * 设置左下角的圆角
     *
     * @param bottomLeftRadius 左下角圆角值
     */
    public GradientFrameLayout setBottomLeftRadius(float bottomLeftRadius) {
        gradientHelper.setBottomLeftRadius(bottomLeftRadius);
        return this;
    }

    /**
     * Runs the parent layout first so children are placed, then rebuilds the background so builder
     * changes made since the last pass take effect.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyGradient();
    }

    @TargetApi(11)
    public GradientFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gradientHelper = new GradientBackgroundBuilder(context, attrs);
    }

    public GradientFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientHelper = new GradientBackgroundBuilder(context, attrs);
    }

}

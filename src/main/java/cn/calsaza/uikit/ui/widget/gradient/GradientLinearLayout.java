/*
 * Gives a LinearLayout a background drawn from a GradientBackgroundBuilder created from its
 * context and XML attributes. setGradient replaces the start color, end color and orientation in
 * the builder. onLayout turns the builder's current state into the background after each layout
 * pass.
 */
package cn.calsaza.uikit.ui.widget.gradient;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.drawable.GradientBackgroundBuilder;

/**
 * 渐变的LinearLayout
 *
 */
public class GradientLinearLayout extends LinearLayout {
    private final GradientBackgroundBuilder gradientHelper;

    @TargetApi(21)
    public GradientLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        gradientHelper = new GradientBackgroundBuilder(context, attrs);
    }

    private void applyGradient() {
        setBackground(gradientHelper.build());
    }


    /**
     * Updates the builder in one chain. The drawable built here is dropped, so the new colors
     * appear when onLayout next calls applyGradient.
     */
    public void setGradient(int start, int end, GradientDrawable.Orientation orientation) {
        gradientHelper.setStartColor(start).setEndColor(end).setOrientation(orientation).build();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyGradient();
    }

    @TargetApi(11)
    public GradientLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gradientHelper = new GradientBackgroundBuilder(context, attrs);
    }

    public GradientLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientHelper = new GradientBackgroundBuilder(context, attrs);
    }

}

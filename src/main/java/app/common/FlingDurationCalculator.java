/*
 * Estimates how long a fling at a given velocity keeps moving, in milliseconds, from the screen
 * density and the platform scroll friction.
 */
package app.common;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 滑动缓动时间计算器
 */
public class FlingDurationCalculator {

    private static float decelerationRate = (float) (Math.log(0.78D) / Math.log(0.9D));
    // 物理系数
    private float physicalCoefficient;
    // 滑动摩擦力
    private float scrollFriction;

    public FlingDurationCalculator(Context context) {
        scrollFriction = ViewConfiguration.getScrollFriction();
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoefficient = ppi // 每英寸多少像素px/inch
            * 386.0878f // 重力加速度，单位 inch/s^2
            * 0.84f;
    }

    private double computeLogVelocity(int velocity) {
        return Math.log(0.35f * Math.abs(velocity) / (scrollFriction * physicalCoefficient));
    }

    /**
     * Duration = 1000 × exp(ln(0.35·|v| / (friction × coefficient)) / (decelerationRate − 1)),
     * where decelerationRate is about 2.358. With density 3 and friction 0.015, velocity 4000
     * gives about 686 ms, and the sign of the velocity does not matter. Velocity 0 gives ln 0 =
     * −infinity, and so a duration of 0.
     */
    public int getFlingDuration(int velocity) {
        double l = computeLogVelocity(velocity);
        double decelMinusOne = decelerationRate - 1.0D;
        return (int) (1000.0D * Math.exp(l / decelMinusOne));
    }

}

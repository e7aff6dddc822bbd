package app.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp and sp values to pixels (and back) with the display metrics of the given context.
 * The callers name the same dp conversion in several ways; all of those round to the nearest pixel.
 */
public class DensityUtil {

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * density(context);
    }

    /**
     * Truncates instead of rounding, as a pixel offset does.
     */
    public static int dpToPxOffset(Context context, float dp) {
        return (int) (dp * density(context));
    }

    public static float pxToDp(Context context, float px) {
        return px / density(context);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int a(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2Px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2pxRounded(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dpToPxFloat(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }
}

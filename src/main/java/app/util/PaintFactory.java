/*
 * Builds anti-aliased Paint objects with a colour and a stroke width. The resource and hex
 * variants convert the width from dp with DensityUtil, while createStrokePaint takes pixels as
 * given. create, createDivider and createPaint all delegate to createStrokePaintFromRes. No style
 * is set, so each Paint keeps the default FILL style.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorRes;

public class PaintFactory {

    public static Paint createStrokePaint(int paintColor, int strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The int width is used as pixels, with no dp conversion.
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(paintColor);
        return paint;
    }

    public static Paint createStrokePaintFromRes(Context context, @ColorRes int strokeColorId, float strokeWidthDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DensityUtil.dpToPx(context, strokeWidthDp));
        paint.setColor(DrawableUtils.getColor(context, strokeColorId));
        return paint;
    }

    /**
     * The divider paint of a colour resource and a width in dp, under the other names callers use.
     */
    public static Paint create(Context context, @ColorRes int colorId, float widthDp) {
        return createStrokePaintFromRes(context, colorId, widthDp);
    }

    public static Paint createDivider(Context context, @ColorRes int colorId, float widthDp) {
        return createStrokePaintFromRes(context, colorId, widthDp);
    }

    public static Paint createPaint(Context context, @ColorRes int colorId, float widthDp) {
        return createStrokePaintFromRes(context, colorId, widthDp);
    }

    public static Paint createStrokePaintFromHex(Context context, String hexColor, float strokeWidthDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DensityUtil.dpToPx(context, strokeWidthDp));
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        paint.setColor(Color.parseColor(hexColor));
        return paint;
    }
}

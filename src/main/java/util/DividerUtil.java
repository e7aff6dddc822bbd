package util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import app.util.PaintFactory;

/**
 * Dividers for the list decorations, in the given colour resource and thickness in dp: as a
 * paint whose stroke width is the thickness, or as a drawable of that size.
 */
public class DividerUtil {

    private DividerUtil() {
    }

    public static Paint createDivider(Context context, int colorRes, float thicknessDp) {
        return PaintFactory.createStrokePaintFromRes(context, colorRes, thicknessDp);
    }

    public static Paint create(Context context, int colorRes, float thicknessDp) {
        return createDivider(context, colorRes, thicknessDp);
    }

    public static Paint toPx(Context context, int colorRes, float thicknessDp) {
        return createDivider(context, colorRes, thicknessDp);
    }

    /** A solid drawable in the colour, as wide and as high as the thickness. */
    public static Drawable createDividerDrawable(Context context, int colorRes, float thicknessDp) {
        int size = Math.max(1, Math.round(thicknessDp * context.getResources().getDisplayMetrics().density));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        drawable.setSize(size, size);
        return drawable;
    }
}

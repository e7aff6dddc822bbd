/*
 * Builds a rounded-rectangle linear gradient drawable from XML attributes, with fluent setters
 * that can override any value afterwards. The constructor reads two colors (white when absent),
 * four corner radii (0 when absent) and an integer orientation code. build then fills in missing
 * colors, picks an orientation and applies the radii. A color equal to white counts as unset, so
 * ensureColors derives it from the other color by mixing it halfway toward white.
 */
package app.drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import app.resource.ResourceIds;

public class GradientBackgroundBuilder {
    private int startColor;
    private int endColor;

    private GradientDrawable.Orientation orientation;
    private float topLeftRadius = 0.0f;
    private float topRightRadius = 0.0f;
    private float bottomRightRadius = 0.0f;
    private float bottomLeftRadius = 0.0f;

    public GradientBackgroundBuilder(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.GRADIENT_BACKGROUND_STYLEABLE, 0, 0);
        startColor = typedArray.getColor(ResourceIds.START_COLOR, Color.WHITE);
        endColor = typedArray.getColor(ResourceIds.END_COLOR, Color.WHITE);

        topLeftRadius = typedArray.getDimension(ResourceIds.TOP_LEFT_RADIUS, 0.0f);
        topRightRadius = typedArray.getDimension(ResourceIds.TOP_RIGHT_RADIUS, 0.0f);
        bottomLeftRadius = typedArray.getDimension(ResourceIds.BOTTOM_LEFT_RADIUS, 0.0f);
        bottomRightRadius = typedArray.getDimension(ResourceIds.BOTTOM_RIGHT_RADIUS, 0.0f);
        int orientValue = typedArray.getInt(ResourceIds.ORIENTATION, 0);
        orientation = toOrientation(orientValue);

        // Returns the TypedArray to the system pool; it must not be read after this point.
        typedArray.recycle();
    }

    private GradientDrawable.Orientation toOrientation(int value) {
        switch (value) {
            case 1:
                return GradientDrawable.Orientation.TR_BL;

            case 2:
                return GradientDrawable.Orientation.RIGHT_LEFT;

            case 3:
                return GradientDrawable.Orientation.BR_TL;

            case 4:
                return GradientDrawable.Orientation.BOTTOM_TOP;

            case 5:
                return GradientDrawable.Orientation.BL_TR;

            case 6:
                return GradientDrawable.Orientation.LEFT_RIGHT;

            case 7:
                return GradientDrawable.Orientation.TL_BR;

            // Code 0, and any value outside 1 to 7, gives TOP_BOTTOM, the same default build uses
            // for a null orientation.
            case 0:
            default:
                return GradientDrawable.Orientation.TOP_BOTTOM;
        }
    }

    /**
     * Moves each RGB channel toward 255 by opacityFactor while keeping alpha, since (c·(1−f)/255 +
     * f)·255 = c + (255−c)·f. With f = 0.5, a channel of 0 becomes 127 after the int cast
     * truncates 127.5, and 255 stays 255.
     */
    private int blendWithWhite(int color, float opacityFactor) {
        float red = Color.red(color);
        float green = Color.green(color);
        float blue = Color.blue(color);

        float opp = 1.0f - opacityFactor;

        red = (red * opp / 255.0f) + opacityFactor;
        green = (green * opp / 255.0f) + opacityFactor;
        blue = (blue * opp / 255.0f) + opacityFactor;

        red = red * 255.0f;
        green = green * 255.0f;
        blue = blue * 255.0f;

        return Color.argb(Color.alpha(color), (int) red, (int) green, (int) blue);
    }

    private void ensureColors() {
        // Both colors white means neither was given, so red becomes the base color.
        if (endColor == Color.WHITE && startColor == Color.WHITE) {
            startColor = Color.RED;
        }

        // Only one side gets filled in. For the red base (255,0,0), the end color becomes
        // (255,127,127) with the same alpha. An explicitly set Color.WHITE is handled the same as
        // a missing one.
        if (endColor == Color.WHITE) {
            endColor = blendWithWhite(startColor, 0.5f);
        } else if (startColor == Color.WHITE) {
            startColor = blendWithWhite(endColor, 0.5f);
        }
    }

    public GradientDrawable build() {
        // ensureColors rewrites the fields, so later builds reuse the derived colors rather than
        // deriving them again.
        ensureColors();
        int[] colors = new int[]{startColor, endColor};
        GradientDrawable.Orientation orientation = this.orientation;
        if (orientation == null) {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        }
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable expects eight values, an x and a y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left. Each corner here gets equal x and y, so
        // every corner is a circular arc.
        gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});

        return gradientDrawable;
    }


    public GradientBackgroundBuilder setEndColor(int endColor) {
        this.endColor = endColor;
        return this;
    }

    public GradientBackgroundBuilder setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public GradientBackgroundBuilder setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
        return this;
    }

    public GradientBackgroundBuilder setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
        return this;
    }

    public GradientBackgroundBuilder setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        return this;
    }

    public GradientBackgroundBuilder setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
        return this;
    }

    public GradientBackgroundBuilder setStartColor(int startColor) {
        this.startColor = startColor;
        return this;
    }
}

/*
 * Replaces TabLayout's selection indicator with its own drawable and spaces the tabs with margins.
 * The one IndicatorDrawable is installed at construction. The width and radius setters change its
 * fields and install it again, so the layout redraws with the new values. setTabSpacing works on
 * the tab strip, taken as the layout's first child, and changes only the tabs present at the call,
 * so it must run after the tabs are added.
 */
package cn.calsaza.uikit.ui.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout with a fixed-width, rounded selection indicator and adjustable space between tabs.
 */
public class HNTabLayout extends TabLayout {

    private final IndicatorDrawable indicator = new IndicatorDrawable();

    public HNTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public HNTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSelectedTabIndicator(indicator);
    }

    /**
     * Width of the indicator, centred under the selected tab; 0 spans the whole tab.
     */
    public void setSelectedTabIndicatorWidth(int width) {
        indicator.width = width;
        setSelectedTabIndicator(indicator);
    }

    public void setSelectedTabIndicatorRoundRadius(float radius) {
        indicator.radius = radius;
        setSelectedTabIndicator(indicator);
    }

    /**
     * Puts spacing pixels between neighbouring tabs, and also before the first and after the last
     * when includeEdges is true.
     */
    public void setTabSpacing(int spacing, boolean includeEdges) {
        // Before the strip child exists there is nothing to space, so the call does nothing.
        if (getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) getChildAt(0);
        int count = strip.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = strip.getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) tab.getLayoutParams();
            // Each inner gap is split between the two tabs beside it; e.g. spacing 9 gives the
            // left tab 5 at its end and the right tab 4 at its start, 9 in all, even when spacing
            // is odd.
            lp.setMarginStart(i == 0 ? (includeEdges ? spacing : 0) : spacing / 2);
            lp.setMarginEnd(i == count - 1 ? (includeEdges ? spacing : 0) : spacing - spacing / 2);
            tab.setLayoutParams(lp);
        }
    }

    private static class IndicatorDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int width;
        float radius;

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // A width of 0 or less, or wider than the bounds, gives the full bounds width;
            // otherwise the bar is centred, e.g. width 40 in bounds 0..120 spans 40 to 80.
            float w = width > 0 ? Math.min(width, bounds.width()) : bounds.width();
            rect.set(bounds.exactCenterX() - w / 2f, bounds.top, bounds.exactCenterX() + w / 2f, bounds.bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public void setTintList(@Nullable ColorStateList tint) {
            // The tint's default colour becomes the paint colour, ignoring its states; a null tint
            // gives colour 0, which is fully transparent.
            paint.setColor(tint == null ? 0 : tint.getDefaultColor());
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

package span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Style for the characters of a salary that are not figures (units such as 千, 万, 元): they keep
 * the view's own font, drawn at the given size in pixels and moved by the given number of pixels
 * on the baseline (negative moves them up).
 * A span can be set on one range only, so callers copy one instance for each further range.
 */
public class FontFallbackSpan extends MetricAffectingSpan {

    private final float textSize;

    private final float baselineShift;

    public FontFallbackSpan(float textSize, float baselineShift) {
        this.textSize = textSize;
        this.baselineShift = baselineShift;
    }

    public FontFallbackSpan(FontFallbackSpan other) {
        this(other.textSize, other.baselineShift);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
        paint.baselineShift += (int) baselineShift;
    }
}

/*
 * Span that draws and measures its text with the Typeface passed in, not one looked up by family
 * name, and turns fake bold off.
 */
package cn.calsaza.nativeui.helper;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * 薪酬样式包裹
 */

public class RecruitSalaryTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    public RecruitSalaryTypefaceSpan(String mFamily, Typeface type) {
        super(mFamily);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring uses the same typeface as drawing so widths match the drawn glyphs.
        applyTypeface(paint, newType);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {

        paint.setTypeface(tf);

        paint.setFakeBoldText(false);
    }
}

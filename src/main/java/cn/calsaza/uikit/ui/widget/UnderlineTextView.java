/*
 * A TextView that draws a coloured line beneath each line of its text, using the colour, thickness
 * and offset from styled attributes. onDraw places each underline using character positions from
 * the text layout and draws it before the text. setPadding enlarges the bottom padding so the line
 * has room below the last line of text.
 */
package cn.calsaza.uikit.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import app.resource.ResourceIds;

@SuppressLint("AppCompatCustomView")
public class UnderlineTextView extends TextView {
    private int underlineColor;
    private float underlineWidth;
    private float underlineOffset = 0;

    private Rect textBounds;
    private Paint underlinePaint;

    public int getUnderLineColor() {
        return underlineColor;
    }

    public float getUnderlineWidth() {
        return underlineWidth;
    }

    /**
     * The setters update the paint and redraw, but they do not change the bottom padding that was
     * already applied.
     */
    public void setUnderLineColor(int underLineColor) {
        this.underlineColor = underLineColor;
        underlinePaint.setColor(underLineColor);
        invalidate();
    }

    public void setUnderlineWidth(float underlineWidth) {
        this.underlineWidth = underlineWidth;
        underlinePaint.setStrokeWidth(underlineWidth);
        invalidate();
    }

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.underlineTextView, defStyleAttr, 0);
        // When the attributes are absent, the defaults are a red colour, zero width and zero
        // offset.
        underlineColor = typedArray.getColor(ResourceIds.underlineTextViewColor, Color.RED);
        underlineWidth = typedArray.getDimension(ResourceIds.underlineTextViewWidth, 0);
        underlineOffset = typedArray.getDimension(ResourceIds.underlineTextViewOffset, 0);
        typedArray.recycle();

        textBounds = new Rect();
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setColor(underlineColor);
        underlinePaint.setStrokeWidth(underlineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineCount = getLineCount();
        Layout layout = getLayout();
        for (int i = 0; i < lineCount; i++) {
            // getLineBounds returns the y of the line's baseline.
            int lineBottom = getLineBounds(i, textBounds);
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            float firstLineX = layout.getPrimaryHorizontal(lineStart);
            // Width of the line's first character, reused below as an estimate of the last
            // character's width.
            float averageWidth = layout.getPrimaryHorizontal(lineStart + 1) - firstLineX;
            // Example: a first character at 0, a second at 12 and a last character starting at 96
            // give an underline from 0 to 108.
            float lastLineX = averageWidth + layout.getPrimaryHorizontal(lineEnd - 1);
            // The offset raises the line and the width lowers it; baseline 40, offset 4 and width
            // 2 put it at y 38.
            float lineY = lineBottom - underlineOffset + underlineWidth;
            canvas.drawLine(firstLineX + getCompoundPaddingLeft(), lineY, lastLineX + getCompoundPaddingLeft(), lineY, underlinePaint);
        }

        // Text is drawn after the underlines, so it paints over them.
        super.onDraw(canvas);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Every call adds offset plus width to the requested bottom padding, truncating each of
        // them to an int.
        super.setPadding(left, top, right, bottom + (int)underlineOffset + (int)underlineWidth);
    }
}

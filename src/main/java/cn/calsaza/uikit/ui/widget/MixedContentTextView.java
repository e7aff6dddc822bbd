/*
 * Keeps one SpannableStringBuilder as the whole text and hands it to setText after each change, so
 * every append method grows the same content instead of replacing it. Images and spacers are
 * ImageSpans and tags are a custom ReplacementSpan, each covering one placeholder character added
 * by appendSpan. The set methods clear the builder first and then reuse the append methods. A
 * measure listener, once set, is called a single time after the next layout, posted so it runs
 * after that layout has finished.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView built up piece by piece: plain text, tags (text on a background), inline images and
 * blank spacers, all in one flowing text.
 */
public class MixedContentTextView extends AppCompatTextView {

    /**
     * Owned by this view and passed to setText each time; the methods below are the only way the
     * shown text changes.
     */
    private final SpannableStringBuilder content = new SpannableStringBuilder();
    private OnMixedContentMeasureListener measureListener;

    public MixedContentTextView(@NonNull Context context) {
        super(context);
    }

    public MixedContentTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MixedContentTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLine(int maxLines) {
        setMaxLines(maxLines);
        // Text that is cut ends with an ellipsis after the last allowed line.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void clear() {
        content.clear();
        setText(content);
    }

    public void setContent(CharSequence text) {
        content.clear();
        appendText(text);
    }

    public void appendText(CharSequence text) {
        if (text != null) content.append(text);
        // The builder is passed to setText after each change, because the view does not see edits
        // to it until then; null text still refreshes.
        setText(content);
    }

    public void deleteText(int start, int end) {
        // Indices are clamped to the content, so (-3, 100) on 10 characters deletes all of it;
        // start must still not be greater than the clamped end.
        content.delete(Math.max(0, start), Math.min(end, content.length()));
        setText(content);
    }

    /**
     * Appends an image, sized to the text when it has no size of its own.
     */
    public void appendDrawable(Drawable drawable) {
        if (drawable == null) return;
        // The text size in pixels stands in for the line height on any side the drawable does not
        // report.
        int lineHeight = (int) getTextSize();
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : lineHeight;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : lineHeight;
        // ImageSpan draws the drawable within its bounds, so they must be set before the span is
        // appended.
        drawable.setBounds(0, 0, width, height);
        appendSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE));
    }

    /**
     * Appends blank room of the given width, drawn with the drawable (a dot, for example).
     */
    public void appendSpacer(Drawable drawable, int width) {
        if (drawable == null) return;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) getTextSize();
        // The width is the given room, not the drawable's own; a negative width becomes 0, and the
        // height follows the drawable or else the text size.
        drawable.setBounds(0, 0, Math.max(width, 0), height);
        appendSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE));
    }

    /**
     * Appends a tag: text of the given size, face and colour on the background, with the given
     * room left and right of the text, and the given height (0 for the text's own height).
     */
    public void appendTag(CharSequence text, int textSizeSp, Typeface typeface, int textColor, Drawable background,
                          int paddingLeft, int paddingRight, int height) {
        // Empty or null text adds nothing, not even the placeholder character.
        if (TextUtils.isEmpty(text)) return;
        // Example: 12sp at a scaledDensity of 3 gives a tag text size of 36px.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
        appendSpan(new TagSpan(text.toString(), textSize, typeface, textColor, background, paddingLeft, paddingRight, height));
    }

    /**
     * Appends a tag on a rounded background of one colour with a border.
     */
    public void appendTag(CharSequence text, int textSizeSp, Typeface typeface, int textColor, int backgroundColor,
                          int borderColor, int cornerRadius, int borderWidth, int padding, int height) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        background.setStroke(borderWidth, borderColor);
        // The single padding value is used on both sides.
        appendTag(text, textSizeSp, typeface, textColor, background, padding, padding, height);
    }

    /**
     * Shows the text after an optional leading icon.
     */
    public void setTextWithIcon(CharSequence text, @Nullable Drawable icon) {
        content.clear();
        if (icon != null) {
            appendDrawable(icon);
            // A space separates the icon from the text.
            content.append(' ');
        }
        appendText(text);
    }

    /**
     * Shows the text as a single tag on the background, in this view's own text size and colour.
     */
    public void setLabel(CharSequence text, Drawable background) {
        content.clear();
        // The cleared content is shown right away, even when the tag then turns out empty and adds
        // nothing.
        setText(content);
        int padding = (int) (getTextSize() / 3);
        // The pixel size is turned back into sp so appendTag can turn it into the same pixels:
        // 42px at scaledDensity 3 gives 14sp and then 42px again, with 14px padding each side.
        int sizeSp = Math.round(getTextSize() / getResources().getDisplayMetrics().scaledDensity);
        appendTag(text, sizeSp, getTypeface(), getCurrentTextColor(), background, padding, padding, 0);
    }

    /**
     * Shows the text followed by the fold arrow.
     */
    public void setFoldContent(CharSequence text, Drawable arrow) {
        content.clear();
        appendText(text);
        content.append(' ');
        // The arrow is appended last, so it sits at the very end after the space.
        appendDrawable(arrow);
    }

    public void setOnMixedContentMeasureListener(OnMixedContentMeasureListener listener) {
        this.measureListener = listener;
        // Forces a layout pass so the listener is called even if nothing else changes.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (measureListener != null) {
            OnMixedContentMeasureListener listener = measureListener;
            // The field is cleared before posting, so each listener is called once; the post
            // delays the call until this layout pass is over, when line counts and widths are
            // final.
            measureListener = null;
            post(listener::onMeasured);
        }
    }

    private void appendSpan(Object span) {
        int start = content.length();
        // Each span covers one object replacement character; EXCLUSIVE_EXCLUSIVE keeps text
        // appended later from joining the span.
        content.append('\uFFFC');
        content.setSpan(span, start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(content);
    }

    /**
     * Told once, after the content has been laid out, so the caller can check lines and widths.
     */
    public interface OnMixedContentMeasureListener {
        void onMeasured();
    }

    /**
     * Draws a text string on a background as one unit in place of its placeholder character, with
     * its own text size and face, so its width and height do not depend on the surrounding text.
     */
    private static class TagSpan extends ReplacementSpan {
        private final String text;
        private final float textSize;
        private final Typeface typeface;
        private final int textColor;
        private final Drawable background;
        private final int paddingLeft;
        private final int paddingRight;
        private final int height;

        TagSpan(String text, float textSize, Typeface typeface, int textColor, Drawable background,
                int paddingLeft, int paddingRight, int height) {
            this.text = text;
            this.textSize = textSize;
            this.typeface = typeface;
            this.textColor = textColor;
            this.background = background;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
            this.height = height;
        }

        private Paint tagPaint(Paint paint) {
            // A copy of the line's paint, so changing the size and face does not affect the text
            // around the tag.
            Paint tagPaint = new Paint(paint);
            tagPaint.setTextSize(textSize);
            if (typeface != null) tagPaint.setTypeface(typeface);
            return tagPaint;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence s, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // the line takes its height from here: a tag alone on a line would otherwise have none
            if (fm != null) {
                paint.getFontMetricsInt(fm);
                Paint.FontMetricsInt tagMetrics = tagPaint(paint).getFontMetricsInt();
                // Example: line ascent -30 and descent 8 (height 38) with a tag height of 50 gives
                // extra 12, so ascent becomes -36 and descent 14; an odd extra puts the larger
                // half below.
                int tagHeight = Math.max(height, tagMetrics.descent - tagMetrics.ascent);
                int extra = tagHeight - (fm.descent - fm.ascent);
                if (extra > 0) {
                    fm.ascent -= extra / 2;
                    fm.descent += extra - extra / 2;
                    fm.top = Math.min(fm.top, fm.ascent);
                    fm.bottom = Math.max(fm.bottom, fm.descent);
                }
            }
            // Width is the measured tag text rounded up plus both paddings: text 40.2px wide with
            // 10 on each side gives 61.
            return (int) Math.ceil(tagPaint(paint).measureText(text)) + paddingLeft + paddingRight;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence s, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Paint tagPaint = tagPaint(paint);
            Paint.FontMetrics metrics = tagPaint.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            // A height of 0 makes the tag as tall as its own text.
            float tagHeight = height > 0 ? height : textHeight;
            // The tag is centred in the line box between top and bottom, not placed on the
            // baseline.
            float centerY = (top + bottom) / 2f;
            // The same width reported to layout, so the background fills exactly the room
            // reserved.
            int width = getSize(paint, s, start, end, null);
            if (background != null) {
                background.setBounds((int) x, (int) (centerY - tagHeight / 2), (int) x + width, (int) (centerY + tagHeight / 2));
                background.draw(canvas);
            }
            tagPaint.setColor(textColor);
            // The baseline puts the midpoint of ascent and descent at centerY; with ascent -30 and
            // descent 8 it is centerY + 11.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, x + paddingLeft, baseline, tagPaint);
        }
    }
}

/*
 * Keeps the caller's text in fullText and shows a spannable built from it by refresh: the whole
 * text when it fits in the folded line count, the whole text plus the shrink suffix when expanded,
 * or a cut prefix with an ellipsis and the expand suffix otherwise. refresh needs a known width,
 * so it does nothing until onSizeChanged records one and posts a rerun. The updating flag brackets
 * refresh's own text change, so that change neither overwrites fullText nor starts another
 * refresh. Suffix taps arrive through a ClickableSpan, and suffixClicked briefly marks such a tap
 * so the normal-text click listener skips it.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that folds long text to a few lines, ending the last one with an expand suffix (a
 * small button drawn in the text); when expanded it ends with the shrink suffix instead. Tapping a
 * suffix toggles, or tells the ExpandListener when one is set.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int DEFAULT_COLLAPSED_LINES = 3;

    /**
     * The unfolded text the view was given; it stays null until the first setText, and refresh
     * returns while it is null.
     */
    private CharSequence fullText;
    private SuffixSpan expandSuffix;
    private SuffixSpan shrinkSuffix;
    /**
     * Folded line count; 0 or less falls back to DEFAULT_COLLAPSED_LINES.
     */
    private int expandLength;
    /**
     * Pixels kept free on the last folded line, taken from the room the cut text may use.
     */
    private int expandViewWidth;
    private boolean expanded;
    /**
     * True only while refresh sets the shown text.
     */
    private boolean updating;
    /**
     * Content width in pixels, padding excluded; 0 until the first size change.
     */
    private int layoutWidth;
    private ExpandListener expandListener;
    /**
     * Set by a suffix tap so the view click it may also cause is ignored once.
     */
    private boolean suffixClicked;

    public ExpandableTextView(@NonNull Context context) {
        super(context);
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A suffix button: text of the given size, face and colour on an optional background, with an
     * optional arrow after it. Sizes are in pixels: room left and right, arrow width and height,
     * gap between text and arrow, and the button's height (0 for the text's height).
     */
    public SuffixSpan createSuffixSpan(String text, int textSizeSp, Typeface typeface, int textColor,
                                       @Nullable Drawable background, @Nullable Bitmap arrow,
                                       int paddingLeft, int paddingRight, int arrowWidth, int arrowHeight,
                                       int arrowGap, int height) {
        // Converts sp to pixels with the display metrics; for example, 12 sp at a scaled density
        // of 2 gives 24 px.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
        return new SuffixSpan(text, textSize, typeface, textColor, background, arrow, paddingLeft, paddingRight,
                arrowWidth, arrowHeight, arrowGap, height);
    }

    public void setExpandSuffixSpan(SuffixSpan span) {
        expandSuffix = span;
        refresh();
    }

    public void setShrinkSuffixSpan(SuffixSpan span) {
        shrinkSuffix = span;
        refresh();
    }

    /**
     * Lines kept when folded; 0 keeps the default of three.
     */
    public void setExpandLength(int expandLength) {
        this.expandLength = expandLength;
        refresh();
    }

    /**
     * Room kept free at the end of the last folded line for the suffix.
     */
    public void setExpandViewWidth(int expandViewWidth) {
        this.expandViewWidth = expandViewWidth;
        refresh();
    }

    /**
     * Shows new text, folded when state is 0 and unfolded otherwise.
     */
    public void setContentText(CharSequence text, int state) {
        // expanded is set before setText so the refresh run by setText already uses the new state.
        expanded = state != 0;
        setText(text);
    }

    /**
     * Told when the text itself, not a suffix, is tapped.
     */
    public void setOnClickNormalTextListener(OnClickNormalTextListener listener) {
        // A null listener clears the click handler. Otherwise a click right after a suffix tap
        // only clears suffixClicked and does not reach the listener.
        setOnClickListener(listener == null ? null : v -> {
            if (suffixClicked) {
                suffixClicked = false;
            } else {
                listener.onClickNormalText();
            }
        });
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void toggleExpand() {
        expanded = !expanded;
        refresh();
    }

    public void collapse() {
        expanded = false;
        refresh();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Outside refresh, each text given from outside becomes the new full text; a null text is
        // kept as "".
        if (!updating) {
            fullText = text == null ? "" : text;
        }
        super.setText(text, type);
        // Refolds right away, which does nothing until the width is known.
        if (!updating) refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, w = 400 with 16 px padding on each side gives a width of 368.
        int width = w - getPaddingLeft() - getPaddingRight();
        if (width != layoutWidth) {
            layoutWidth = width;
            // Posted so refresh runs after the current size change instead of setting text from
            // inside it; an unchanged width skips the rerun.
            post(this::refresh);
        }
    }

    private void refresh() {
        if (layoutWidth <= 0 || fullText == null) return;
        int lines = expandLength > 0 ? expandLength : DEFAULT_COLLAPSED_LINES;
        // Lays out the full text with the view's paint at the content width, only to count its
        // lines and find where they start and end.
        StaticLayout layout = StaticLayout.Builder.obtain(fullText, 0, fullText.length(), getPaint(), layoutWidth).build();
        SpannableStringBuilder shown = new SpannableStringBuilder();
        // Text that fits gets no suffix at all, whatever expanded holds.
        if (layout.getLineCount() <= lines) {
            shown.append(fullText);
        } else if (expanded) {
            shown.append(fullText);
            appendSuffix(shown, shrinkSuffix, false);
        } else {
            int end = layout.getLineEnd(lines - 1);
            int lineStart = layout.getLineStart(lines - 1);
            // For example, 368 px wide, 60 px for the suffix and 12 px for the ellipsis leave 296
            // px for that line's text.
            float room = layoutWidth - expandViewWidth - getPaint().measureText("\u2026");
            // Drops characters from the end of the last kept line while its text is wider than
            // room or ends in whitespace, which includes a line break, so the ellipsis stays on
            // that line. It stops at the line's start, so the line may end up empty.
            while (end > lineStart && (getPaint().measureText(fullText, lineStart, end) > room
                    || Character.isWhitespace(fullText.charAt(end - 1)))) {
                end--;
            }
            // The cut text is followed by an ellipsis and then the expand suffix.
            shown.append(fullText.subSequence(0, end)).append('\u2026');
            appendSuffix(shown, expandSuffix, true);
        }
        updating = true;
        // Lifts any line limit so the view does not clip the text built here.
        setMaxLines(Integer.MAX_VALUE);
        // While updating is true, a setText that reaches the override leaves fullText alone and
        // does not refresh again.
        super.setText(shown, BufferType.SPANNABLE);
        updating = false;
    }

    private void appendSuffix(SpannableStringBuilder text, SuffixSpan suffix, boolean expand) {
        if (suffix == null) return;
        int start = text.length();
        // One object replacement character holds the place that the SuffixSpan draws over.
        text.append('\uFFFC');
        text.setSpan(suffix, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click span covers the same single character as the drawn suffix, so a tap on the
        // suffix is a tap on this span.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onSuffixClick(expand);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes touches to ClickableSpans; it stays set after the
        // suffix goes away.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onSuffixClick(boolean expand) {
        suffixClicked = true;
        // Clears the flag on the next turn of the message loop, in case no view click follows the
        // span tap.
        post(() -> suffixClicked = false);
        // With no ExpandListener the view toggles itself; with one, the listener is told and the
        // view's state is left to it.
        if (expandListener == null) {
            toggleExpand();
        } else if (expand) {
            expandListener.onExpandClick(this);
        } else {
            expandListener.onCollapseClick(this);
        }
    }

    public interface OnClickNormalTextListener {
        void onClickNormalText();
    }

    public interface ExpandListener {
        void onExpandClick(ExpandableTextView textView);

        void onCollapseClick(ExpandableTextView textView);
    }

    /**
     * Draws a suffix as a button that replaces its placeholder character; the sizes given are
     * fixed pixels, while the text size has already been converted from sp.
     */
    public static class SuffixSpan extends ReplacementSpan {
        private final String text;
        private final float textSize;
        private final Typeface typeface;
        private final int textColor;
        private final Drawable background;
        private final Bitmap arrow;
        private final int paddingLeft;
        private final int paddingRight;
        private final int arrowWidth;
        private final int arrowHeight;
        private final int arrowGap;
        private final int height;

        SuffixSpan(String text, float textSize, Typeface typeface, int textColor, Drawable background, Bitmap arrow,
                   int paddingLeft, int paddingRight, int arrowWidth, int arrowHeight, int arrowGap, int height) {
            this.text = text;
            this.textSize = textSize;
            this.typeface = typeface;
            this.textColor = textColor;
            this.background = background;
            this.arrow = arrow;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
            this.arrowWidth = arrowWidth;
            this.arrowHeight = arrowHeight;
            this.arrowGap = arrowGap;
            this.height = height;
        }

        private TextPaint suffixPaint(Paint paint) {
            // Works on a copy of the line's paint, so the suffix's size, face and colour do not
            // change the paint of the surrounding text.
            TextPaint p = new TextPaint(paint);
            p.setTextSize(textSize);
            if (typeface != null) p.setTypeface(typeface);
            p.setColor(textColor);
            return p;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence s, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // Width is the rounded-up text width plus padding and arrow room; for example, 40.3 px
            // of text, 8 + 8 padding and a 4 px gap with a 10 px arrow give 41 + 16 + 14 = 71.
            int arrowRoom = arrow == null ? 0 : arrowGap + arrowWidth;
            return (int) Math.ceil(suffixPaint(paint).measureText(text)) + paddingLeft + paddingRight + arrowRoom;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence s, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            TextPaint p = suffixPaint(paint);
            Paint.FontMetrics metrics = p.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            // A height of 0 or less uses the text's own height, descent minus ascent.
            float boxHeight = height > 0 ? height : textHeight;
            // Background, text and arrow are all centred on the middle of the line.
            float centerY = (top + bottom) / 2f;
            int width = getSize(paint, s, start, end, null);
            if (background != null) {
                // The background spans the whole width reported by getSize, so padding and arrow
                // lie inside it.
                background.setBounds((int) x, (int) (centerY - boxHeight / 2), (int) x + width, (int) (centerY + boxHeight / 2));
                background.draw(canvas);
            }
            float textX = x + paddingLeft;
            // ascent is negative, so centerY minus half of ascent plus descent puts the baseline
            // where the glyphs sit centred on centerY.
            canvas.drawText(text, textX, centerY - (metrics.ascent + metrics.descent) / 2, p);
            if (arrow != null) {
                float left = textX + p.measureText(text) + arrowGap;
                RectF dst = new RectF(left, centerY - arrowHeight / 2f, left + arrowWidth, centerY + arrowHeight / 2f);
                // The bitmap is scaled into the arrow box, which is centred on the same line as
                // the text.
                canvas.drawBitmap(arrow, null, dst, null);
            }
        }
    }
}

/*
 * Trims the blank space a TextView keeps above its first line and below its last line. Each
 * measure pass runs the normal TextView measure, then adjustPadding compares the font's top and
 * bottom metrics with the real glyph bounds of the first and last lines from getLinesText. The top
 * gap is added to the top padding and the bottom gap is cut from the measured height. setText
 * raises needsRemeasure, so the first measure after a text change measures once more with the new
 * padding.
 */
package cn.calsaza.uikit.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 去除TextView默认空白的TextView
 */
@SuppressLint("AppCompatCustomView")
public class NoSpaceTextView extends TextView {
    /**
     * Set by setText and cleared in adjustPadding before it calls measure, so each text change
     * causes one extra measure pass, not an endless chain of them.
     */
    private boolean needsRemeasure = false;
    private Context context;

    public NoSpaceTextView(Context context) {
        this(context, null);
    }

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 调整padding
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    private void adjustPadding(final int widthMeasureSpec, final int heightMeasureSpec) {
        final String[] linesText = getLinesText();

        final Paint paint = getPaint();     // 获取包含文字的画板
        final Rect bounds = new Rect();

        // 调整顶处的padding
        paint.getTextBounds(linesText[0], 0, linesText[0].length(), bounds);
        final Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fm);
        // fm.top is the font's highest possible extent and bounds.top is the top of the first
        // line's actual glyphs, both negative above the baseline; with fm.top -30 and bounds.top
        // -22 the result is -8, which moves the text up 8 pixels.
        final int paddingTop = getTopPaddingOffset() + (fm.top - bounds.top);
        setPadding(
                getLeftPaddingOffset(),
                paddingTop,
                getRightPaddingOffset(),
                getBottomPaddingOffset()
        );

        // 调整底端多出的空间
        final String lastLineText = linesText[linesText.length - 1];
        paint.getTextBounds(lastLineText, 0, lastLineText.length(), bounds);
        // fm.bottom is the font's lowest possible extent below the baseline; with fm.bottom 8 and
        // the last line's glyphs ending at 5, the measured height drops by 3 pixels.
        final int newHeight = getMeasuredHeight() - (fm.bottom - bounds.bottom);
        setMeasuredDimension(getMeasuredWidth(), newHeight);

        // Padding改变了，因此要重新测量
        if (needsRemeasure) {
            needsRemeasure = false;
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 获取各个文本行的内容
     *
     * @return 文本行的内容
     */
    private String[] getLinesText() {
        // Cuts the text at each layout line end, so every entry holds the characters of one
        // displayed line; this needs the Layout that super.onMeasure has already built.
        final String[] linesText = new String[getLineCount()];
        final String text = getText().toString();
        final Layout layout = getLayout();
        int lineEnd = 0;
        for (int i = 0; i < getLineCount(); i++) {
            final int start = lineEnd;
            lineEnd = layout.getLineEnd(i);
            linesText[i] = text.substring(start, lineEnd);
        }
        return linesText;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Must run after super.onMeasure, which sets the measured size and the layout that
        // adjustPadding reads.
        adjustPadding(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 调用父类的setText方法，设置TextView标记需要重新测量
     *
     * @param text 文字内容
     * @param type 缓存类型
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // 因为TextView设置了Text，之后它会重调OnMeasure，因此设置这个标记来知道
        // 之后调用adjustPadding()时要重新再测量一遍
        needsRemeasure = true;
    }
}

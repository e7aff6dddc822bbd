/*
 * A TextView that paints a gradient four-sided shape behind text given through setContent. On each
 * draw, onDraw sets its own width to the text width plus horizontal padding. It then fills a path
 * whose top edge is shifted 3dp right of the bottom edge, with rounded corners, and draws the text
 * on top using the view's own paint.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.DensityUtil;

// 滚动通告--卡片样式梯形标签
@SuppressLint("AppCompatCustomView")
public class CHomeRollNotificationTrapeziumTagView extends TextView {

    private Context context;
    /**
     * Drawn by onDraw; the constructor starts it as an empty string, so measureText always has a
     * value.
     */
    private String content;
    /**
     * This is the TextView's own paint, so text size, typeface and colour set on the view apply to
     * the drawn text.
     */
    private Paint textPaint;

    /**
     * The gradient runs from startColor on the left to endColor on the right.
     */
    private int endColor = Color.parseColor("#FFF32700");

    private int startColor = Color.parseColor("#FFFF6D1B");

    public CHomeRollNotificationTrapeziumTagView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text width plus left and right padding; for example, 40px of text with 8px padding on
        // each side gives 56px.
        int requiredWidth = (int) (textPaint.measureText(content) + getPaddingLeft() + getPaddingRight());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // setLayoutParams asks for a new layout, which calls onDraw again, so it is called only
        // when the width changes.
        if (layoutParams.width != requiredWidth) {
            layoutParams.width = requiredWidth;
            setLayoutParams(layoutParams);
        }

        // The gradient is rebuilt on each draw across the current width, so it follows any width
        // change.
        LinearGradient gradient = new LinearGradient(0, 0, getWidth(), 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(gradient);
        // Rounds each corner of the path with a 5dp radius.
        paint.setPathEffect(new CornerPathEffect(DensityUtil.dip2px(context, 5)));
        Path path = new Path();
        // Vertices are (3dp, 0), (0, h), (w − 3dp, h) and (w, 0), so both side edges lean the same
        // way.
        path.moveTo(DensityUtil.dip2px(context, 3), 0);
        path.lineTo(0, getHeight());
        path.lineTo(requiredWidth - DensityUtil.dip2px(context, 3), getHeight());
        path.lineTo(requiredWidth, 0);
        path.close();
        canvas.drawPath(path, paint);
        // The text is drawn after the shape so it sits on top, at the left padding and the view's
        // baseline.
        canvas.drawText(content, getPaddingLeft(), getBaseline(), textPaint);
    }

    /**
     * Only invalidates; the width is adjusted on the next onDraw.
     */
    public void setContent(String content) {
        this.content = content;
        invalidate();
    }

    public CHomeRollNotificationTrapeziumTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeRollNotificationTrapeziumTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The view's paint is kept here so onDraw can measure and draw with it.
        textPaint = getPaint();
        content = "";
    }
}

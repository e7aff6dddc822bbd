/*
 * A TextView that draws a tag sized to the measured width of content plus horizontal padding,
 * filled with a horizontal gradient from startColor to endColor and topped with the text. Each
 * onDraw measures, updates the layout width when it changed, fills a path with a slanted left edge
 * and rounded joints, fills a small lower-left patch without rounding, then draws content at the
 * left padding and baseline. setBgColor picks the two gradient colors and setContent the text;
 * both invalidate, and getRealWidth returns the width from the last draw.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.DensityUtil;
import app.util.DrawableUtils;

@SuppressLint("AppCompatCustomView")
public class CHomeMarketingHalfTrapeziumTagView extends TextView {
    private Paint paint;
    private String content;
    private Context context;
    private float realWidth;
    /**
     * Both are 0 until setBgColor runs, so the fill is fully transparent before then.
     */
    private int startColor, endColor;

    public CHomeMarketingHalfTrapeziumTagView(Context context) {
        this(context, null);
    }

    public CHomeMarketingHalfTrapeziumTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeMarketingHalfTrapeziumTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = getPaint();
        content = "";
    }

    public float getRealWidth() {
        return realWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: text measuring 60 with padding 6 on each side gives 72.
        int width = (int) (paint.measureText(content) + getPaddingLeft() + getPaddingRight());
        // ----- 设置TextView的宽度
        realWidth = width;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only a changed width triggers setLayoutParams, which asks for a new layout and draw; the
        // next pass finds equal widths and stops.
        if (lp.width != (int) realWidth) {
            lp.width = (int) realWidth;
            setLayoutParams(lp);
        }

        Paint overBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient spans getWidth(), which can differ from realWidth until the relayout asked
        // for above has taken effect.
        LinearGradient overBgShader = new LinearGradient(0, 0, getWidth(), 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        overBgPaint.setShader(overBgShader);
        Path bgTraPath = new Path();
        // Rounding and the top-left inset are both 3.0f, smaller than the full tag's 6.0f and
        // 5.0f, so the slant is shorter.
        overBgPaint.setPathEffect(new CornerPathEffect(DensityUtil.a(context, 3.0f)));
        bgTraPath.moveTo(DensityUtil.a(context, 3.0f), 0);
        bgTraPath.lineTo(realWidth, 0);
        bgTraPath.lineTo(realWidth, getHeight());
        bgTraPath.lineTo(0, getHeight());
        bgTraPath.close();
        canvas.drawPath(bgTraPath, overBgPaint);

        // This patch is filled without a corner effect so the bottom-left corner stays sharp.
        Paint sharpCorner = new Paint(Paint.ANTI_ALIAS_FLAG);
        sharpCorner.setShader(overBgShader);
        Path path = new Path();
        path.moveTo(DensityUtil.a(context, 1.5f), getHeight() / 2.0f);
        path.lineTo(DensityUtil.a(context, 3.0f), getHeight() / 2.0f);
        path.lineTo(DensityUtil.a(context, 3.0f), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, sharpCorner);

        canvas.drawText(content, getPaddingLeft(),
                getBaseline(), paint);
    }

    /**
     * A null or empty bgColor uses two fixed colors; otherwise start is the parsed color and end
     * is DrawableUtils.colorWithAlpha(0.6f, bgColor). A non-empty string Color.parseColor cannot
     * read makes it throw IllegalArgumentException.
     */
    public void setBgColor(String bgColor) {
        startColor = TextUtils.isEmpty(bgColor) ? Color.parseColor("#FFF32700") : Color.parseColor(bgColor);
        endColor = TextUtils.isEmpty(bgColor) ? Color.parseColor("#FFFF6D1B") : DrawableUtils.colorWithAlpha(0.6f, bgColor);
        invalidate();
    }

    /**
     * Invalidating reruns onDraw, which measures the new text and may resize the view.
     */
    public void setContent(String content) {
        this.content = content;
        invalidate();
    }
}

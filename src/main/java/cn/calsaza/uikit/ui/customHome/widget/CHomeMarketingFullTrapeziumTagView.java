/*
 * A TextView that draws its own tag: it sizes itself to the measured width of content plus
 * horizontal padding, fills a flat background shape with a slanted, rounded left edge, then draws
 * content on top. Each onDraw measures, updates the layout width when it changed, fills the main
 * path with a corner effect and a small lower-left patch without one, then draws the text.
 * setContent stores the text and invalidates, and getRealWidth returns the width found in the last
 * draw.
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

@SuppressLint("AppCompatCustomView")
public class CHomeMarketingFullTrapeziumTagView extends TextView {
    private Paint paint;
    /**
     * Drawn by onDraw apart from the TextView's own text; starts as "" so measureText works before
     * setContent.
     */
    private String content;
    private Context context;
    /**
     * Set on every onDraw and stays 0 until the first draw.
     */
    private float realWidth;

    public CHomeMarketingFullTrapeziumTagView(Context context) {
        this(context, null);
    }

    public CHomeMarketingFullTrapeziumTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeMarketingFullTrapeziumTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Example: text measuring 80 with padding 10 on each side gives 100.
        int width = (int) (paint.measureText(content) + getPaddingLeft() + getPaddingRight());
        // ----- 设置TextView的宽度
        realWidth = width;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Layout params are reassigned only on a change, because setLayoutParams asks for another
        // layout and draw; a pass with unchanged content finds equal widths and stops there.
        if (lp.width != (int) realWidth) {
            lp.width = (int) realWidth;
            setLayoutParams(lp);
        }

        Paint overBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both gradient stops are the same color, so the shader gives a flat fill across
        // 0..getWidth().
        LinearGradient overBgShader = new LinearGradient(0, 0, getWidth(), 0, new int[]{Color.parseColor("#FFFFDFAC"), Color.parseColor("#FFFFDFAC")}, null, Shader.TileMode.CLAMP);
        overBgPaint.setShader(overBgShader);
        Path bgTraPath = new Path();
        // The corner effect rounds the joints of bgTraPath; starting the top edge inset from x = 0
        // slants the left side down to the bottom-left corner.
        overBgPaint.setPathEffect(new CornerPathEffect(DensityUtil.a(context, 6.0f)));
        bgTraPath.moveTo(DensityUtil.a(context, 5.0f), 0);
        bgTraPath.lineTo(realWidth, 0);
        bgTraPath.lineTo(realWidth, getHeight());
        bgTraPath.lineTo(0, getHeight());
        bgTraPath.close();
        canvas.drawPath(bgTraPath, overBgPaint);

        // The lower-left patch is filled with no corner effect, so the bottom-left corner stays
        // sharp while the others stay rounded.
        Paint sharpCorner = new Paint(Paint.ANTI_ALIAS_FLAG);
        sharpCorner.setShader(overBgShader);
        Path path = new Path();
        path.moveTo(DensityUtil.a(context, 2.5f), getHeight() / 2.0f);
        path.lineTo(DensityUtil.a(context, 5.0f), getHeight() / 2.0f);
        path.lineTo(DensityUtil.a(context, 5.0f), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, sharpCorner);

        canvas.drawText(content, getPaddingLeft(),
                getBaseline(), paint);
    }

    public void setContent(String content) {
        this.content = content;
        invalidate();
    }
}

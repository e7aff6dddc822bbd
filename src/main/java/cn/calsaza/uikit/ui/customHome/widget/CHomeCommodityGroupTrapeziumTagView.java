/*
 * Draws a small trapezium badge. It is a TextView that paints a left-to-right gradient shape with
 * a slanted left edge behind the string set through setContent, and it widens itself to fit that
 * string. setBgColor sets both gradient ends to one colour, so once it has been called the badge
 * is solid.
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

/**
 * 梯形角标
 */
@SuppressLint("AppCompatCustomView")
public class CHomeCommodityGroupTrapeziumTagView extends TextView {

    private Context context;
    /**
     * The gradient runs from this colour to endColor until setBgColor makes both the same.
     */
    private int startColor = Color.parseColor("#FFF32700");
    private int endColor = Color.parseColor("#FFFF6D1B");
    private Paint textPaint;
    /**
     * This text is drawn by onDraw itself and is separate from the TextView's own text.
     */
    private String content;

    public CHomeCommodityGroupTrapeziumTagView(Context context) {
        this(context, null);
    }

    public CHomeCommodityGroupTrapeziumTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeCommodityGroupTrapeziumTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        textPaint = getPaint();
        content = "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a text 40px wide with padding 6 and 6 gives a width of 52px.
        int contentWidth = (int) (textPaint.measureText(content) + getPaddingLeft() + getPaddingRight());
        //完成控件内部自适应
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The layout width is only rewritten when it differs, which limits the relayouts triggered
        // from drawing.
        if (layoutParams.width != contentWidth) {
            layoutParams.width = contentWidth;
            setLayoutParams(layoutParams);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 创建 LinearGradient，从左到右开始渐变
        LinearGradient linearGradient = new LinearGradient(
                0, 0, getWidth(), 0,  // 渐变从左到右
                new int[]{startColor, endColor}, null,  // 渐变颜色
                Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

        Path path = new Path();
        paint.setPathEffect(new CornerPathEffect(DensityUtil.dp2px(context, 5)));
        // 把路径设置成梯形矩形
        path.moveTo(DensityUtil.dp2px(context, 3), 0);
        path.lineTo(contentWidth, 0);
        path.lineTo(contentWidth, getHeight());
        path.lineTo(0, getHeight());
        path.close(); // 关闭最后一条线

        canvas.drawPath(path, paint);

        // 绘制下半部分区域
        Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trianglePaint.setShader(linearGradient);  // 同样应用线性渐变
        trianglePaint.setPathEffect(new CornerPathEffect(DensityUtil.dp2px(context, 3)));
        Path trianglePath = new Path();
        trianglePath.moveTo(DensityUtil.dp2px(context, 1.5f), getHeight() / 2f);
        trianglePath.lineTo(0, getHeight());
        trianglePath.lineTo(contentWidth, getHeight());
        trianglePath.lineTo(contentWidth, getHeight() / 2f);
        trianglePath.close();  // 关闭路径

        canvas.drawPath(trianglePath, trianglePaint);

        // 绘制文本
        canvas.drawText(content, getPaddingLeft(), getBaseline(), textPaint);
    }

    /**
     * 设置背景色
     *
     * @param bgColor 背景色
     */
    public void setBgColor(String bgColor) {
        // An empty colour falls back to the default start colour. Any other string must be one
        // Color.parseColor accepts, or the call throws.
        bgColor = TextUtils.isEmpty(bgColor) ? "#FFF32700" : bgColor;
        endColor = startColor = Color.parseColor(bgColor);
        invalidate();
    }

    /**
     * 设置文本内容
     *
     * @param content 文本内容
     */
    public void setContent(String content) {
        this.content = content;
        // Only a redraw is requested here. onDraw then adjusts the width to fit the new text.
        invalidate();
    }
}

/*
 * A TextView that paints its own tag shape: a filled body as wide as the content plus padding,
 * with rounded top-left and bottom-right corners, and a top-right extension with a quarter-circle
 * notch cut from it. Each onDraw measures the content, sets the width to the body plus half the
 * height, draws the shape, and then draws the text from setTagContent over it.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DensityUtil;

/**
 * 优惠券标签，右上角带圆形缺口
 **/
@SuppressLint("AppCompatCustomView")
public class CHomeCouponTagView extends TextView {
    private float contentWidth;
    private float halfHeight;
    private String fillColor, notchColor;
    private float cornerRadius; // 圆角
    private int cornerInset; // 圆角凹进
    private TextPaint textPaint;
    private String content = "";
    private Context context;

    public CHomeCouponTagView(Context context) {
        this(context,null);
    }

    public CHomeCouponTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are 9sp text and 4.5dp horizontal padding. textPaint is the TextView's own paint,
     * so the measured and drawn text share its size.
     */
    public CHomeCouponTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化绘制相关配置
        setWillNotDraw(false); // 使View的onDraw生效

        this.context = context;
        cornerInset = 2;
        fillColor = "#FFFFD4AD";
        notchColor = "#FFFFFF";
        cornerRadius = DensityUtil.dp2px(context, 8);

        setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
        setPadding(DensityUtil.dp2px(context, 4.5f),0,DensityUtil.dp2px(context, 4.5f),0);
        textPaint = this.getPaint();
    }

    // 核心绘制方法
    private void drawTag(Canvas canvas) {
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor(fillColor));
        Path clipPath = new Path();
        setLayerType(LAYER_TYPE_HARDWARE, fillPaint);

        float startX = 0;//开始X轴
        float rightX = contentWidth;//结束X轴
        float bottomY = getHeight(); // 底部Y坐标

        // Radii go top-left, top-right, bottom-right, bottom-left, so only the top-left and
        // bottom-right corners are rounded, by cornerRadius minus 2px.
        clipPath.addRoundRect (
                startX,
                0, // 顶部
                rightX,
                bottomY, // 底部
                new float[]{
                        cornerRadius - cornerInset, cornerRadius - cornerInset,  // 左上角
                        0, 0,                 // 右上角
                        cornerRadius - cornerInset, cornerRadius - cornerInset,  // 右下角
                        0, 0               // 左下角
                },
                Path.Direction.CW
        );

        canvas.drawPath(clipPath, fillPaint);
        // Fills the top half of the strip right of the body; the notch is cut from this square.
        canvas.drawRect(contentWidth,0,contentWidth + halfHeight,halfHeight,fillPaint);

        Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cutPaint.setStyle(Paint.Style.FILL);
        cutPaint.setColor(Color.parseColor(notchColor));
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // A circle centered at (contentWidth + halfHeight, halfHeight) with radius halfHeight.
        // Example: with contentWidth 58 and height 30, the square spans 58 to 73 by 0 to 15, and
        // the circle centered at (73, 15) leaves a concave corner.
        RectF drawPath = new RectF(
                contentWidth,0,
                contentWidth + halfHeight * 2,halfHeight * 2);

        canvas.drawRoundRect(drawPath,halfHeight,halfHeight,cutPaint);
        cutPaint.setXfermode(null);
    }

    public void setColors(String fillColor, String notchColor) {
        this.fillColor = fillColor;
        this.notchColor = notchColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: text 40px wide with 9px padding on each side gives contentWidth 58. At height
        // 30, halfHeight is 15 and the width becomes 73.
        contentWidth = textPaint.measureText(content)
                + getPaddingLeft() + getPaddingRight();
        halfHeight = this.getHeight() / 2f;
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Setting layout params inside onDraw asks for a new layout, so it is done only when the
        // width changes.
        if (params.width != (int) (contentWidth + halfHeight)) {
            params.width = (int) (contentWidth + halfHeight);
            this.setLayoutParams(params);
        }

        this.drawTag(canvas);
        // Drawn after the shape so the text sits on top, starting at the left padding on the
        // view's baseline.
        canvas.drawText(content,getPaddingLeft(),this.getBaseline(),textPaint);
    }

    /**
     * Only invalidates the view; the width catches up in the next onDraw.
     */
    public void setTagContent(String content){
        this.content = content;
        invalidate();
    }


}

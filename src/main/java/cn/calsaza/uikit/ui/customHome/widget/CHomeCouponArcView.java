/*
 * Draws a coupon outline: a filled rounded rectangle with a stroked border, two half-circle
 * notches cut into the top and bottom edges at arcStartX, and a vertical dashed line between the
 * notches. All drawing happens in dispatchDraw in a fixed order. The notch step composites onto
 * the pixels the background has already drawn, and the dashes go on top of both. setColors and
 * setArcStartX update state and invalidate the view to redraw it.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DensityUtil;

/**
 * 优惠券边框：圆角背景、上下半弧缺口与竖向虚线
 **/
@SuppressLint("AppCompatCustomView")
public class CHomeCouponArcView extends View {
    private int spacing = 0;//半弧距
    private int strokeWidth = 0;//边框宽
    private String strokeColor = "";//边框色
    private String fillColor = "";//填充色
    private float cornerRadius = 0;//边框圆角度数
    private float arcStartX; // 左侧半弧起始点
    private Paint fillPaint; // 填充背景画笔
    private Paint notchPaint; //边框画笔 （半弧边框）
    private PaintFlagsDrawFilter drawFilter; // 抗锯齿过滤器
    private Paint cutPaint; // 裁剪区域画笔（半弧镂空）
    private Paint dashPaint; // 虚线边框画笔

    public CHomeCouponArcView(Context context) {
        this(context,null);
    }

    public CHomeCouponArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are a 4dp notch radius, a 2px stroke, a notch 50dp from the left and 8dp corners.
     * initPaints must run after these assignments because the paints read strokeWidth and
     * strokeColor.
     */
    public CHomeCouponArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        spacing = DensityUtil.dp2px(context, 4);
        strokeWidth = 2;
        strokeColor = "#FFFFCBC5";
        fillColor = "#ffffff";
        arcStartX = DensityUtil.dp2px(context, 50);
        cornerRadius = DensityUtil.dp2px(context, 8);
        initPaints();
    }

    private void drawRoundBackground(Canvas canvas) {
        // The fill paint is rebuilt from fillColor on every draw, which is why setColors only
        // stores a new fill color.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor(fillColor));

        Paint dashesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashesPaint.setStyle(Paint.Style.STROKE);
        dashesPaint.setColor(Color.parseColor(strokeColor));
        dashesPaint.setStrokeWidth(strokeWidth);

        // Inset by half the stroke width so the centered stroke stays inside the bounds. With a
        // 2px stroke on a 300x100 view, the rectangle is (1,1) to (299,99).
        RectF contentRect = new RectF(
                strokeWidth / 2f,  // 左
                strokeWidth / 2f,  // 上
                getWidth() - strokeWidth / 2f,  // 右
                getHeight() - strokeWidth / 2f  // 下
        );

        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, dashesPaint);
    }

    /**
     * 绘制上下两侧半弧缺口
     */
    private void drawNotches(Canvas canvas) {
        // SRC_ATOP paints the border ring only over pixels the background already drew.
        notchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // Circles are centered on y = 0 and y = height, so only half of each lies inside the view.
        // Example: with arcStartX 100px and spacing 8px, the center x is 110 and the stroked
        // radius is 9, so the 2px ring spans radii 8 to 10.
        canvas.drawCircle(arcStartX + strokeWidth + spacing, 0, spacing + strokeWidth / 2f, notchPaint);
        canvas.drawCircle(arcStartX + strokeWidth + spacing, getHeight(), spacing + strokeWidth / 2f, notchPaint);

        // 2. 绘制内圈裁剪圆
        notchPaint.setXfermode(null); // 重置画笔
        // DST_OUT then erases the disc inside radius spacing, leaving a see-through notch bordered
        // by the ring. Under this mode only the alpha of cutPaint's color affects the result.
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawCircle(arcStartX + strokeWidth + spacing, 0, spacing, cutPaint);      // 上半弧
        canvas.drawCircle(arcStartX + strokeWidth + spacing, getHeight(), spacing, cutPaint); // 下半弧
        cutPaint.setXfermode(null); // 重置画笔

    }

    /**
     * 初始化所有画笔配置
     */
    private void initPaints() {
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setColor(Color.parseColor(strokeColor));

        // 边框
        notchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        notchPaint.setStyle(Paint.Style.STROKE);
        notchPaint.setStrokeWidth(strokeWidth);
        notchPaint.setColor(Color.parseColor(strokeColor));

        // 裁剪区域画笔
        cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cutPaint.setColor(Color.WHITE);
        cutPaint.setStyle(Paint.Style.FILL);
        // Gives the view its own hardware layer, which the DST_OUT erase in drawNotches works
        // within.
        setLayerType(LAYER_TYPE_HARDWARE, cutPaint);


        // 抗锯齿过滤器
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }


    /**
     * Draws 2px dashes separated by 2px gaps. The canvas moves one dash-plus-gap down per step,
     * starting spacing + 6 px below the top notch center.
     */
    public void drawDashes(Canvas canvas) {
        float dashLength = strokeWidth * 1; // 虚线长度
        float dashGap = strokeWidth * 1;    // 虚线间隔
        // 保存画布状态
        canvas.save();

        // 移动画布到起始位置
        canvas.translate(arcStartX + spacing + strokeWidth, spacing + 6);

        // 绘制虚线
        float[] pts = new float[4];
        pts[0] = 0;
        pts[1] = 0;
        pts[2] = 0;
        pts[3] = dashLength;

        float currentLength = 0;
        // Example: with height 100px and spacing 8px, the limit is 100 - 28 = 72. Dashes therefore
        // start at offsets 0, 4, ..., 68, eighteen in all, and the last one ends 84px from the
        // top.
        while (currentLength < getHeight() - (spacing + 6) * 2) {
            canvas.drawLines(pts, dashPaint);
            currentLength += dashLength + dashGap;
            canvas.translate(0, dashLength + dashGap);
        }

        // 恢复画布状态
        canvas.restore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This filter adds anti-aliasing and bitmap filtering to every paint drawn after it.
        canvas.setDrawFilter(drawFilter);
        drawRoundBackground(canvas);
        drawNotches(canvas);
        drawDashes(canvas);
    }

    /**
     * Empty strings keep the current colors, while a non-empty value that Color.parseColor cannot
     * read throws IllegalArgumentException. The stroke color goes straight into the paints; the
     * fill color is read on the next draw.
     */
    public void setColors(String strokeColor,String fillColor) {
        if (!TextUtils.isEmpty(strokeColor)) {
            this.strokeColor = strokeColor;
            notchPaint.setColor(Color.parseColor(strokeColor));
            cutPaint.setColor(Color.parseColor(strokeColor));
            dashPaint.setColor(Color.parseColor(strokeColor));
        }
        if(!TextUtils.isEmpty(fillColor)){
            this.fillColor = fillColor;
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setArcStartX(int arcStartX){
        this.arcStartX = arcStartX;
        invalidate();
    }
}

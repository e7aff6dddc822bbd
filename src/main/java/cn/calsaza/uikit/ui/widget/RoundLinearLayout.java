/*
 * A LinearLayout that paints a rounded rectangle of one fill colour behind its children; the
 * colour and corner radius come from XML attributes, and the radius can be changed at runtime.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.resource.ResourceIds;

/**
 * 圆角实心背景{@link LinearLayout}。
 */
public class RoundLinearLayout extends LinearLayout {
    private final Context context;
    private float cornerRadius; // 圆角半径
    private int fillColor;
    private Paint paint;
    private RectF bottomRect;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RoundLinearLayout);
        // The defaults are a white fill and a radius of 0, which gives square corners; the colour
        // is fixed after construction.
        fillColor = typedArray.getColor(ResourceIds.RoundLinearLayout_fillColor, Color.WHITE);
        cornerRadius = typedArray.getDimension(ResourceIds.RoundLinearLayout_cornerRadius, 0);
        typedArray.recycle();

        paint = new Paint();
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        bottomRect = new RectF();
    }

    /**
     * ViewGroups skip onDraw by default, but dispatchDraw always runs, so painting here keeps the
     * fill beneath the children; the children are not clipped to the rounded corners.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 背景区域覆盖整个控件
        bottomRect.set(0, 0, getWidth(), getHeight());
        // 绘制填充背景
        canvas.drawRoundRect(bottomRect, cornerRadius, cornerRadius, paint);
        // This save is restored after the children are drawn.
        canvas.save();

        // 调用super.dispatchDraw()绘制子控件的内容
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * 设置圆角半径
     *
     * @param cornerRadius 圆角半径（px）
     */
    public void setCornerRadius(float cornerRadius) {
        // The radius is in pixels; invalidate redraws the fill with the new corners.
        this.cornerRadius = cornerRadius;
        invalidate();
    }
}

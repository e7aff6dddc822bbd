/*
 * A RelativeLayout that paints a filled rounded rectangle behind its children. The colour and
 * corner radius come from XML attributes and default to white and 0. All three constructors lead
 * into initAttributes, which builds the paint and one reusable rect. dispatchDraw then stretches
 * that rect to the current view size on every draw, before the children are drawn on top.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.resource.ResourceIds;

public class RoundRelativeLayout extends RelativeLayout {

    private final Context context;
    private Paint paint;
    private RectF rect;
    private float cornerRadius;// 圆角数值
    private int color;// 背景颜色

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * 初始化xml布局中的自定义属性
     *
     * @param attrs xml中传递过来的属性
     */
    private void initAttributes(AttributeSet attrs) {
        // Reads this layout's styleable attribute set from the XML attributes; the TypedArray has
        // to be recycled once the two values are read, which happens right after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.roundRelativeLayout);

        color = typedArray.getColor(ResourceIds.roundRelativeLayoutColor, Color.WHITE);
        // getDimension returns pixels, so a missing attribute gives a radius of 0 and square
        // corners.
        cornerRadius = typedArray.getDimension(ResourceIds.roundRelativeLayoutRadius, 0);

        typedArray.recycle();

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Allocated once here, so dispatchDraw only resizes it instead of allocating on every
        // frame.
        rect = new RectF();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 设置圆角
        rect.set(0, 0, getWidth(), getHeight());
        // Drawn before super.dispatchDraw, so the rounded background sits underneath every child.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // This save is restored once the children are drawn.
        canvas.save();
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

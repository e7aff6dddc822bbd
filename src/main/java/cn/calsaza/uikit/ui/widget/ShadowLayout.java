/*
 * A FrameLayout that paints a filled background shape with a blurred shadow behind its children.
 * The constructors read XML attributes into fields, and setShadow and setShadowPadding overwrite
 * them at runtime. The padding fields do two jobs: they inset the child views, and they mark where
 * the shape is drawn, leaving room for the shadow to spread inside the view. On each draw pass
 * dispatchDraw rebuilds the shape bounds from the current size, paints the shape, and then draws
 * the children on top.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.ResourceIds;

/**
 * @Description 带有阴影布局
 */
public class ShadowLayout extends FrameLayout {
    private final Context context;
    /**
     * 0 draws a rectangle, 1 a rounded rectangle and 2 a circle; any other value draws no shape,
     * but children are still drawn.
     */
    private int shape;
    private int shadowColor;
    private int backgroundColor;

    private float shadowDx;

    private float shadowDy;

    private float shadowRadius;
    private float cornerRadius;
    /**
     * These four insets are read by dispatchDraw as the shape's edges, separately from the view's
     * own padding.
     */
    private float paddingTop;
    private float paddingBottom;
    private float paddingLeft;
    private float paddingRight;
    private boolean paddingEnabled;

    private RectF bounds;
    private Paint paint;

    public ShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Needs paint to exist already, so the constructor creates it before calling this.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray obtainAttributes = context.obtainStyledAttributes(attrs, ResourceIds.ShadowLayout);
        shape = obtainAttributes.getInt(ResourceIds.ShadowLayout_shape, 0);
        shadowColor = obtainAttributes.getColor(ResourceIds.ShadowLayout_shadowColor, Color.WHITE);
        backgroundColor = obtainAttributes.getColor(ResourceIds.ShadowLayout_backgroundColor, Color.WHITE);
        shadowDx = obtainAttributes.getDimension(ResourceIds.ShadowLayout_shadowDx, 0);
        shadowDy = obtainAttributes.getDimension(ResourceIds.ShadowLayout_shadowDy, 0);
        cornerRadius = obtainAttributes.getDimension(ResourceIds.ShadowLayout_cornerRadius, 0);
        shadowRadius = obtainAttributes.getDimension(ResourceIds.ShadowLayout_shadowRadius, 0);
        // Each default leaves room on the side the shadow leans toward. For example, shadowRadius
        // 10 and shadowDy 4 give top 6 and bottom 14.
        paddingTop = obtainAttributes.getDimension(ResourceIds.ShadowLayout_paddingTop, shadowRadius - shadowDy);
        paddingBottom = obtainAttributes.getDimension(ResourceIds.ShadowLayout_paddingBottom, shadowRadius + shadowDy);
        paddingLeft = obtainAttributes.getDimension(ResourceIds.ShadowLayout_paddingLeft, shadowRadius - shadowDx);
        paddingRight = obtainAttributes.getDimension(ResourceIds.ShadowLayout_paddingRight, shadowRadius + shadowDx);
        paddingEnabled = obtainAttributes.getBoolean(ResourceIds.ShadowLayout_paddingEnabled, true);

        obtainAttributes.recycle();

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        if (paddingEnabled) {
            // A nonzero padding already set on the view, such as one from XML, is kept. Only sides
            // that are zero take the shadow-derived inset.
            setPaddingRelative(getPaddingStart() == 0 ? (int) paddingLeft : getPaddingStart(), getPaddingTop() == 0 ? (int) paddingTop : getPaddingTop(), getPaddingEnd() == 0 ? (int) paddingRight : getPaddingEnd(), getPaddingBottom() == 0 ? (int) paddingBottom : getPaddingBottom());
        } else {
            setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
        // Before API 28, Android's hardware renderer only draws shadow layers on text, so a
        // software layer is needed for the shape's shadow.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置阴影边距
     *
     * @param left   左
     * @param top    上
     * @param right  右
     * @param bottom 下
     */
    public void setShadowPadding(float left, float top, float right, float bottom) {
        // Only the insets change here. The paint's shadow is untouched, so the blur keeps its
        // previous radius and offset.
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        this.paddingEnabled = true;
        // The int casts truncate, so an inset of 6.7 pads children by 6 while the shape edge stays
        // at 6.7.
        setPaddingRelative((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        invalidate();
    }

    /**
     * 设置阴影
     *
     * @param shape           形状 0-矩形，1-圆角矩形，2-圆形
     * @param shadowColor     阴影颜色
     * @param backgroundColor 背景颜色
     * @param shadowDx        x轴的偏移量，正值向右负值向左
     * @param shadowDy        y轴的偏移量，正值向下负值向上
     * @param shadowRadius    阴影的模糊程度，值越大模糊程度越高
     * @param cornerRadius    圆角半径
     */
    public void setShadow(int shape, int shadowColor, int backgroundColor, float shadowDx, float shadowDy, float shadowRadius, float cornerRadius) {
        this.shape = shape;
        this.shadowColor = shadowColor;
        this.backgroundColor = backgroundColor;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        this.cornerRadius = cornerRadius;
        // Recomputing the insets here replaces any values set earlier through setShadowPadding.
        this.paddingTop = shadowRadius - shadowDy;
        this.paddingBottom = shadowRadius + shadowDy;
        this.paddingLeft = shadowRadius - shadowDx;
        this.paddingRight = shadowRadius + shadowDx;
        this.paddingEnabled = true;
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        if (paddingEnabled) {
            setPaddingRelative((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);
        } else {
            setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bounds come from the stored insets rather than getPadding*. With a kept XML padding,
        // children and shape can therefore sit at different insets.
        bounds.left = paddingLeft;
        bounds.top = paddingTop;
        bounds.right = getWidth() - paddingRight;
        // With a height of 100 and paddingBottom 14, the shape ends at y 86.
        bounds.bottom = getHeight() - paddingBottom;
        switch (shape) {
            case 0:
                canvas.drawRoundRect(bounds, 0, 0, paint);
                break;
            case 1:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
                break;
            case 2:
                // The diameter is the shorter side of the bounds, so a wide view gets a centred
                // circle with space on both sides.
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
                break;
        }
        // Children are drawn after the shape so they appear above it.
        super.dispatchDraw(canvas);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // bounds and paint must be created before initAttributes, which configures paint.
        this.bounds = new RectF();
        this.paint = new Paint();
        initAttributes(attrs);
    }
}

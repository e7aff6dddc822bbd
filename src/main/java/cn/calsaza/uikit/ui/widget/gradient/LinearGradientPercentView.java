/*
 * Draws a two-color linear gradient over the whole view, filled into a rectangle whose corners can
 * each be rounded separately. readAttributes reads the colors, stop position, direction, tile mode
 * and radii from XML, and setGradient can later replace all of them except the tile mode, then
 * triggers a redraw. onDraw rebuilds the shader and the shape from these fields on every draw, so
 * nothing but the fields carries over between draws.
 */
package cn.calsaza.uikit.ui.widget.gradient;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.resource.ResourceIds;

/**
 * 带线性渐变和圆角的视图
 */
public class LinearGradientPercentView extends AppCompatImageView {
    private Context context;

    // 渐变类型CLAMP
    private final int typeClamp = 1;
    /**
     * Codes for gradientType, matched in onDraw to the REPEAT and MIRROR tile modes. Any value
     * other than 1, 2 or 3 leaves the paint with no shader.
     */
    private final int typeRepeat = 2;
    private final int typeMirror = 3;
    /**
     * Read from XML only, defaulting to 1 (CLAMP); setGradient leaves it unchanged.
     */
    private int gradientType;

    // 渐变起始颜色
    private int startColor;
    // 渐变的终止颜色
    private int endColor;
    // 渐变的终止位置
    private float endPosition;
    // 方向(2：从右向左，4：从下向上，6：从左向右，其他：从上向下)
    private int orientation;

    // 圆角
    private float cornerRadius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    private Paint paint;

    public LinearGradientPercentView(Context context) {
        this(context, null);
    }

    public LinearGradientPercentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearGradientPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Each corner radius defaults to cornerRadius, so a cornerRadius of 8dp rounds all four
     * corners unless a corner attribute overrides it. The Paint is created even when no TypedArray
     * comes back, so onDraw always has one.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.LinearGradientPercentView);
        if (typedArray != null) {
            gradientType = typedArray.getInteger(ResourceIds.LinearGradientPercentView_gradientType, 1);
            startColor = typedArray.getColor(ResourceIds.LinearGradientPercentView_startColor, 0);
            endColor = typedArray.getColor(ResourceIds.LinearGradientPercentView_endColor, 0);
            endPosition = typedArray.getFloat(ResourceIds.LinearGradientPercentView_endPosition, 1f);
            orientation = typedArray.getInt(ResourceIds.LinearGradientPercentView_orientation, 0);
            cornerRadius = typedArray.getDimension(ResourceIds.LinearGradientPercentView_cornerRadius, 0f);
            topLeftRadius = typedArray.getDimension(ResourceIds.LinearGradientPercentView_topLeftRadius, cornerRadius);
            topRightRadius = typedArray.getDimension(ResourceIds.LinearGradientPercentView_topRightRadius, cornerRadius);
            bottomRightRadius = typedArray.getDimension(ResourceIds.LinearGradientPercentView_bottomRightRadius, cornerRadius);
            bottomLeftRadius = typedArray.getDimension(ResourceIds.LinearGradientPercentView_bottomLeftRadius, cornerRadius);
            typedArray.recycle();
        }
        paint = new Paint();
        this.context = context;
    }

    /**
     * Sets cornerRadius to 0, so the four values passed here decide the shape alone. Passing four
     * zeros gives square corners through the drawRoundRect shortcut.
     */
    public void setGradient(int startColor, int endColor, float endPosition, int orientation,
                            float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius){
        this.startColor = startColor;
        this.endColor = endColor;
        this.endPosition = endPosition;
        this.orientation = orientation;
        this.cornerRadius = 0;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws the image content first, and the gradient shape is painted over it.
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        float orientationWidth = 0f;
        float orientationHeight = 0f;

        float orientationWidthOffset = 0f;
        float orientationHeightOffset = 0f;

        // Chooses the gradient line from (offset x, offset y) to (width x, height y). For a 200 px
        // wide view, case 6 gives (0,0)→(200,0) and case 2 gives (200,0)→(0,0), so the start color
        // sits on the side the direction starts from.
        switch (orientation) {
            case 2:
                // 从右向左
                orientationWidthOffset = width;
                break;
            case 4:
                // 从下向上
                orientationHeightOffset = height;
                break;
            case 6:
                // 从左向右
                orientationWidth = width;
                break;
            default:
                // 从上向下
                orientationHeight = height;
                break;
        }
        LinearGradient linearGradient = null;

        if (gradientType == typeClamp) {
            // The stops {0, endPosition} place endColor at that fraction of the line. With
            // endPosition 0.5 and left-to-right on 200 px, the blend ends at x=100 and endColor
            // fills the rest.
            linearGradient = new LinearGradient(
                    orientationWidthOffset, orientationHeightOffset, orientationWidth, orientationHeight,
                    new int[]{startColor, endColor}, new float[]{0, endPosition},
                    Shader.TileMode.CLAMP);
        } else if (gradientType == typeRepeat) {
            linearGradient = new LinearGradient(
                    orientationWidthOffset, orientationHeightOffset, orientationWidth, orientationHeight,
                    new int[]{startColor, endColor}, new float[]{0, endPosition},
                    Shader.TileMode.REPEAT);
        } else if (gradientType == typeMirror) {
            linearGradient = new LinearGradient(
                    orientationWidthOffset, orientationHeightOffset, orientationWidth, orientationHeight,
                    new int[]{startColor, endColor}, new float[]{0, endPosition},
                    Shader.TileMode.MIRROR);
        }
        // A null shader here, from an unknown gradientType, makes the paint fill with its own
        // color.
        paint.setShader(linearGradient);


        RectF rect = new RectF(0, 0, width, height);
        // When every corner radius is zero, the shape is drawn with drawRoundRect using
        // cornerRadius, and no Path is built.
        if (topLeftRadius == topRightRadius && topRightRadius == bottomRightRadius && bottomRightRadius == bottomLeftRadius) {
            if (topLeftRadius == 0) {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                return;
            }
        }

        Path path = new Path();
        // Path.addRoundRect takes x and y radius pairs clockwise from top-left, so each corner
        // repeats its value to stay circular.
        float[] radii = new float[8];
        radii[0] = radii[1] = topLeftRadius;
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;

        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);

    }
}

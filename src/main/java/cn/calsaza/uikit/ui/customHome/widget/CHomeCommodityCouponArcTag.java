/*
 * Draws a small coupon-style label: a rounded rectangle, filled and outlined and sized to its
 * text, with a semicircular notch cut into the middle of the left and right edges. The constructor
 * sets the text style, colors and sizes, and initPaints prepares the paints and a hardware layer.
 * On each draw, onDraw paints the background, then the notches, then the text. setArcParams
 * recolors the outline and the notch rims.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.DensityUtil;

/**
 * 【UI库】商品组件-优惠券信息组（视图）
 */
@SuppressLint("AppCompatCustomView")
public class CHomeCommodityCouponArcTag extends TextView {

    private Context context;

    // === 默认配置 ===
    private int arcRadius;                // 圆弧半径
    private int strokeWidth;              // 描边宽度
    private String borderColor;           // 描边颜色
    private String fillColor;             // 填充颜色
    private float cornerRadius;           // 主体圆角

    // === 文本相关 ===
    private String label = "满100减30";    // 显示文本
    /**
     * Shares the TextView's own paint, so the text size and color set in the constructor apply to
     * the label drawn in onDraw.
     */
    private Paint textPaint;

    public CHomeCommodityCouponArcTag(Context context) {
        this(context, null);
    }

    public CHomeCommodityCouponArcTag(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeCommodityCouponArcTag(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Notch radius and corner radius are both 3 dp in pixels, while the stroke width of 2 is
        // in raw pixels and does not scale with density.
        this.arcRadius = DensityUtil.dpToPx(context, 3);;
        this.strokeWidth = 2;
        this.borderColor = "#FFFFCBC5";
        this.fillColor = "#FFFFEEED";
        this.cornerRadius = DensityUtil.dpToPx(context, 3);

        // 初始化文本样式
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.parseColor("#FFF33521"));
        // 4.5 dp on each side; onDraw adds this padding to the measured text width to get the tag
        // width.
        setPadding(DensityUtil.dpToPx(context, 4.5f), 0, DensityUtil.dpToPx(context, 4.5f), 0);

        // 初始化
        initPaints();
    }

    private Paint borderPaint;
    private Paint maskPaint;
    private void initPaints() {
        // 文本画笔
        textPaint = getPaint();

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(Color.parseColor(borderColor));

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        // The hardware layer gives the view its own buffer, so the DST_OUT circles in
        // cutArcNotches clear pixels of this view only and the notches show whatever lies behind
        // the tag.
        setLayerType(LAYER_TYPE_HARDWARE, maskPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background drawn next covers the text TextView paints here, so the drawText call at
        // the end is the text that stays visible.
        super.onDraw(canvas);
        // 使用调用方设置的文本
        if (getText() != null && getText().length() > 0) {
            // With no text set, label keeps its earlier value, and that value is also what gets
            // measured for the width.
            label = getText().toString();
        }
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // The width follows the measured label plus the horizontal padding, and the height is
        // fixed at 18 dp. setLayoutParams from onDraw requests another layout, so it is called
        // only when the size changes.
        int width = (int) (textPaint.measureText(label) + getPaddingLeft() + getPaddingRight());
        // 固定高度
        int height = DensityUtil.dpToPx(context, 18);
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }

        // 1. 绘制背景与边框
        drawBackground(canvas);

        // 2. 两端裁切半圆缺口
        cutArcNotches(canvas);

        // 3. 绘制文本
        canvas.drawText(label, getPaddingLeft(), getBaseline(), textPaint);
    }

    /**
     * Step 1: 绘制背景与边框
     */
    private void drawBackground(Canvas canvas) {
        // Fill and stroke paints are rebuilt on every draw from the current color strings, so a
        // borderColor changed by setArcParams also changes the outline.
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor(fillColor));

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor(borderColor));
        strokePaint.setStrokeWidth(strokeWidth);

        // Inset by half the stroke width so the outline, which is centred on the rect edge, stays
        // inside the view; with a stroke of 2 the rect runs from 1 px to width - 1 px.
        RectF rect = new RectF(
                strokeWidth / 2f,
                strokeWidth / 2f,
                getWidth() - strokeWidth / 2f,
                getHeight() - strokeWidth / 2f
        );

        // 填充背景
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

        // 描边
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
    }

    /**
     * Step 2: 在左右边缘裁切两个半圆形缺口
     */
    private void cutArcNotches(Canvas canvas) {
        float centerY = getHeight() / 2f;

        // 左右两端绘制描边颜色的圆，作为缺口的边
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // Circles centred on x = 0 and x = width leave only their inner halves inside the view.
        // SRC_ATOP paints only where the background already has pixels, so this rim color stays
        // within the tag shape.
        canvas.drawCircle(0, centerY, arcRadius + strokeWidth / 2f, borderPaint);
        canvas.drawCircle(getWidth(), centerY, arcRadius + strokeWidth / 2f, borderPaint);

        borderPaint.setXfermode(null);

        // 裁切左边圆
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The mask circle is half a stroke smaller than the rim circle, so erasing it leaves a rim
        // 1 px wide when the stroke is 2; under DST_OUT only the paint's alpha decides how much is
        // cleared.
        canvas.drawCircle(0, centerY, arcRadius, maskPaint);
        // 裁切右边圆
        canvas.drawCircle(getWidth(), centerY, arcRadius, maskPaint);

        maskPaint.setXfermode(null);
    }

    /**
     * 样式方法
     */
    public void setArcParams(String color) {
        this.borderColor = color;

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and
        // invalidate is then never reached.
        this.borderPaint.setColor(Color.parseColor(borderColor));
        this.maskPaint.setColor(Color.parseColor(borderColor));

        invalidate();
    }
}

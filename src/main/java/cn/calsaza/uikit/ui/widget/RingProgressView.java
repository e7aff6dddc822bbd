/*
 * Draws a circular progress ring: a full background circle and, on top, a clockwise arc from the
 * top whose sweep is progress divided by maxProgress times 360 degrees. Stroke width, both
 * colours, the maximum and the starting progress come from XML attributes, and onSizeChanged fits
 * the ring's bounds to the view.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.resource.ColorRes2;
import app.resource.ResourceIds;

/**
 * 环形进度条View。
 */
public class RingProgressView extends View {

    private float maxProgress;// 最大进度
    private float progress;// 进度
    private final Paint paint = new Paint();
    private final float strokeWidth;
    private final int backgroundColor;
    private final int progressColor;
    private RectF bounds;

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RingProgressView);
        // The default 4 is used as pixels, because getDimension returns pixels.
        strokeWidth = typedArray.getDimension(ResourceIds.RingProgressView_strokeWidth, 4);
        backgroundColor = typedArray.getColor(ResourceIds.RingProgressView_ringColor, ContextCompat.getColor(context, ColorRes2.ring_background));
        progressColor = typedArray.getColor(ResourceIds.RingProgressView_progressColor, ContextCompat.getColor(context, ColorRes2.ring_progress));
        maxProgress = typedArray.getFloat(ResourceIds.RingProgressView_maxProgress, 100);
        progress = typedArray.getFloat(ResourceIds.RingProgressView_progress, 0);
        typedArray.recycle();

        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        bounds = new RectF();
    }

    public void setMaxProgress(int progress) {
        // Does not invalidate, so the new maximum shows at the next redraw, for example after
        // setProgress.
        maxProgress = progress;
    }

    /**
     * 设置进度。
     *
     * @param progress 进度值。
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景
        canvas.drawColor(Color.TRANSPARENT);

        // 绘制环形
        paint.setColor(backgroundColor);
        // A start of -90 degrees is twelve o'clock, and a 360-degree sweep draws the whole
        // background circle.
        canvas.drawArc(bounds, -90, 360, false, paint);

        // 绘制进度
        paint.setColor(progressColor);
        // Progress 25 of 100 sweeps 90 degrees, ending at three o'clock; progress above the
        // maximum sweeps more than a full turn.
        canvas.drawArc(bounds, -90, progress / maxProgress * 360, false, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 改变大小
        int minSize = Math.min(getWidth(), getHeight());
        // The square uses the shorter side and is inset by half the stroke, since the stroke is
        // centred on the arc; for a 100 by 80 px view with stroke 8, the bounds run from 4 to 76,
        // so the ring sits against the left edge.
        bounds.left = strokeWidth / 2; // Left position
        bounds.top = strokeWidth / 2; // Top position
        bounds.right = minSize - strokeWidth / 2; // Right position
        bounds.bottom = minSize - strokeWidth / 2; // Bottom position
    }
}

/*
 * Scales its drawable to cover the view while keeping the aspect ratio, anchored at the top-left
 * corner, and can clip itself to a rounded rectangle. The constructor fixes the scale type to
 * MATRIX, and the matrix is recomputed whenever setFrame assigns a new frame.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(@NonNull Context context) {
        this(context, null);
    }

    public TopCropImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCropImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTopCropScaleType();
    }

    private void setTopCropScaleType() {
        setScaleType(ScaleType.MATRIX); // 使用矩阵实现精确控制
    }

    private void applyTopCropMatrix() {
        // With no drawable, the current matrix is left as it is.
        if (getDrawable() == null) return;

        Matrix matrix = getImageMatrix();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        float drawableWidth = getDrawable().getIntrinsicWidth();
        float drawableHeight = getDrawable().getIntrinsicHeight();

        // 计算缩放比例（等比缩放）
        float scale;
        // The cross-multiplied ratio test picks the larger of the two scales, so the image fills
        // both dimensions. For a 100x200 view and a 200x100 drawable, 40000 > 10000 gives scale 2,
        // an image of 400x200 cropped on the right. For a 100x400 drawable, 20000 < 40000 gives
        // scale 1, and only the top 200 px show.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scale = viewHeight / drawableHeight;
        } else {
            scale = viewWidth / drawableWidth;
        }

        // 应用变换（仅缩放，不处理平移）
        matrix.setScale(scale, scale);
        // With no translation the image's top-left stays at the view's top-left, so any overflow
        // is cut off at the right or the bottom.
        setImageMatrix(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Computed after super.setFrame, so getWidth and getHeight hold the new size here.
        boolean changed = super.setFrame(l, t, r, b);
        applyTopCropMatrix(); // 视图尺寸变化时重新计算
        return changed;
    }

    public void setRadiusPx(final int radiusPx) {
        // A zero or negative radius leaves the existing outline and clipping unchanged.
        if (radiusPx > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Reads the view's current size each time the outline is requested, so the
                    // rounding follows resizes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
                }
            });
            setClipToOutline(true);
        }
    }
}

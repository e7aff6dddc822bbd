package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Header image whose lower edge is an outward arc: the sides end a tenth of the height above the
 * bottom and the middle reaches the bottom.
 */
public class ArcImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public ArcImageView(@NonNull Context context) {
        super(context);
    }

    public ArcImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float arcHeight = h / 10f;
        clipPath.reset();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(w, 0);
        clipPath.lineTo(w, h - arcHeight);
        // A quadratic curve through (w/2, h) needs its control point at twice the arc height.
        clipPath.quadTo(w / 2f, h + arcHeight, 0, h - arcHeight);
        clipPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

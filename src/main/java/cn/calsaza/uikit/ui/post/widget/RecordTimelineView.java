package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar over a video recorder: the clips recorded so far as segments, each as wide as its
 * share of the maximum duration, with a divider after each, and the clip being recorded now
 * after them. {@link #setDuration(int)} moves the clip in progress, {@link #refresh()} closes it
 * as a segment.
 */
public class RecordTimelineView extends View {

    private final List<Integer> segments = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int[] segmentColors = {0xFFFFC107};
    private int dividerColor = 0xFFFFFFFF;
    private int selectColor = 0xFFFFC107;
    private int backgroundColor = 0x66000000;

    private int maxDuration = 1;
    private int minDuration;
    private int duration;

    public RecordTimelineView(Context context) {
        super(context);
    }

    public RecordTimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordTimelineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colour resources of the recorded clips, the clip in progress, the dividers and the bar. */
    public void setColors(int durationColorRes, int selectColorRes, int dividerColorRes, int backgroundColorRes) {
        this.segmentColors = new int[]{color(durationColorRes)};
        this.selectColor = color(selectColorRes);
        this.dividerColor = color(dividerColorRes);
        this.backgroundColor = color(backgroundColorRes);
        invalidate();
    }

    /**
     * Colours of the recorded clips (the first for the first clip, the next for the next one, the
     * last for all after it), then colour resources of the dividers, the clip in progress and the bar.
     */
    public void setStyle(int[] segmentColors, int dividerColorRes, int selectColorRes, int backgroundColorRes) {
        if (segmentColors != null && segmentColors.length > 0) {
            this.segmentColors = segmentColors;
        }
        this.dividerColor = color(dividerColorRes);
        this.selectColor = color(selectColorRes);
        this.backgroundColor = color(backgroundColorRes);
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = Math.max(0, minDuration);
        invalidate();
    }

    /** Length in ms of the clip being recorded now. */
    public void setDuration(int duration) {
        this.duration = Math.max(0, duration);
        invalidate();
    }

    /** Closes the clip in progress as a recorded segment. */
    public void refresh() {
        if (duration > 0) {
            segments.add(duration);
        }
        duration = 0;
        invalidate();
    }

    public void removeLastSegment() {
        if (!segments.isEmpty()) {
            segments.remove(segments.size() - 1);
        }
        duration = 0;
        invalidate();
    }

    public void clear() {
        segments.clear();
        duration = 0;
        invalidate();
    }

    /** True once the recorded clips and the one in progress reach the maximum duration. */
    public boolean isFull() {
        return recordedDuration() + duration >= maxDuration;
    }

    private int recordedDuration() {
        int total = 0;
        for (int segment : segments) {
            total += segment;
        }
        return total;
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, paint);

        float dividerWidth = Math.max(1f, getResources().getDisplayMetrics().density);
        float x = 0;
        for (int i = 0; i < segments.size(); i++) {
            float w = width * segments.get(i) / (float) maxDuration;
            paint.setColor(segmentColors[Math.min(i, segmentColors.length - 1)]);
            canvas.drawRect(x, 0, Math.min(width, x + w), height, paint);
            x += w;
            paint.setColor(dividerColor);
            canvas.drawRect(Math.max(0, x - dividerWidth), 0, Math.min(width, x), height, paint);
        }
        if (duration > 0) {
            paint.setColor(selectColor);
            canvas.drawRect(x, 0, Math.min(width, x + width * duration / (float) maxDuration), height, paint);
        }
        if (minDuration > 0 && minDuration < maxDuration) {
            float minX = width * minDuration / (float) maxDuration;
            paint.setColor(dividerColor);
            canvas.drawRect(minX, 0, minX + dividerWidth, height, paint);
        }
    }
}

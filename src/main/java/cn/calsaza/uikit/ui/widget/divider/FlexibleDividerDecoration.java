package cn.calsaza.uikit.ui.widget.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the RecyclerView divider decorations. The builder picks how the regular divider looks
 * (a paint, a colour and size, a drawable, a dashed line or only a gap); subclasses reserve the
 * space in setItemOffsets and draw the dividers in onDraw.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SIZE = 2;

    protected enum DividerType {
        DRAWABLE, PAINT, COLOR, DASH, SPACE
    }

    public interface PaintProvider {
        Paint getPaint(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int getColor(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int getSize(int position, RecyclerView parent);
    }

    /** Tells which positions get no divider. */
    public interface HiddenChecker {
        boolean check(int position, RecyclerView parent);
    }

    protected final DividerType dividerType;
    protected final PaintProvider defaultPaintProvider;
    protected final ColorProvider colorProvider;
    protected final DrawableProvider defaultDrawableProvider;
    /** Line width of COLOR dividers. */
    protected final SizeProvider strokeWidthProvider;
    /** Size of SPACE dividers, which reserve room and draw nothing. */
    protected final SizeProvider defaultSizeProvider;
    protected final PaintProvider dashPaintProvider;
    protected final HiddenChecker hiddenChecker;
    protected final boolean showLastDivider;
    /** Dividers drawn inside the items instead of in a reserved gap. */
    protected final boolean isReverse;
    /** Paint of the divider being drawn; COLOR dividers set their colour and width on it. */
    protected Paint dividerPaint = new Paint();

    protected FlexibleDividerDecoration(Builder<?> builder) {
        dividerType = builder.dividerType;
        defaultPaintProvider = builder.paintProvider;
        colorProvider = builder.colorProvider;
        defaultDrawableProvider = builder.drawableProvider;
        strokeWidthProvider = builder.dividerType == DividerType.COLOR ? builder.sizeProvider : null;
        defaultSizeProvider = builder.dividerType == DividerType.SPACE ? builder.sizeProvider : null;
        dashPaintProvider = builder.dashPaintProvider;
        hiddenChecker = builder.hiddenChecker;
        showLastDivider = builder.showLastDivider;
        isReverse = builder.positionInsideItem;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    /**
     * Reserves the divider's room around the item at position.
     */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    /**
     * False for positions that are gone, and for the last item of a plain list unless the last
     * divider is asked for. Grid edges are left to the subclasses.
     */
    protected boolean shouldDrawDivider(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION) return false;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (showLastDivider || adapter == null) return true;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean plainList = layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager);
        return !plainList || position < adapter.getItemCount() - 1;
    }

    /**
     * The column after the item's last span: equal to the span count when the item ends in the
     * last column.
     */
    protected int spanIndexOf(GridLayoutManager layoutManager, int position) {
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();
        return lookup.getSpanIndex(position, spanCount) + lookup.getSpanSize(position);
    }

    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        private DividerType dividerType;
        private PaintProvider paintProvider;
        private ColorProvider colorProvider;
        private DrawableProvider drawableProvider;
        private SizeProvider sizeProvider;
        private PaintProvider dashPaintProvider;
        private HiddenChecker hiddenChecker = (position, parent) -> false;
        private boolean showLastDivider;
        private boolean positionInsideItem;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T paint(final Paint paint) {
            paintProvider = (position, parent) -> paint;
            return self();
        }

        /** Paint for the last item's divider; the others keep the paint set before. */
        public T lastPaint(final Paint lastPaint) {
            final PaintProvider others = paintProvider;
            paintProvider = (position, parent) -> parent.getAdapter() != null
                    && position == parent.getAdapter().getItemCount() - 1 || others == null
                    ? lastPaint : others.getPaint(position, parent);
            return self();
        }

        public T color(final int color) {
            colorProvider = (position, parent) -> color;
            return self();
        }

        public T colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public T drawable(@DrawableRes int id) {
            return drawable(ContextCompat.getDrawable(context, id));
        }

        public T drawable(final Drawable drawable) {
            drawableProvider = (position, parent) -> drawable;
            return self();
        }

        /**
         * Width of colour dividers, or the gap when no colour, paint or drawable is given.
         */
        public T size(final int size) {
            sizeProvider = (position, parent) -> size;
            return self();
        }

        public T sizeResId(@DimenRes int sizeId) {
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }

        /**
         * A dashed line of the given width and colour; intervals alternate dash and gap lengths.
         */
        public T setDivider(int width, int color, float[] intervals) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            paint.setPathEffect(new DashPathEffect(intervals, 0));
            dashPaintProvider = (position, parent) -> paint;
            return self();
        }

        public T showLastDivider(boolean showLastDivider) {
            this.showLastDivider = showLastDivider;
            return self();
        }

        public T positionInsideItem(boolean positionInsideItem) {
            this.positionInsideItem = positionInsideItem;
            return self();
        }

        /**
         * Picks the divider type from what was given; with nothing given, the theme's list divider.
         */
        protected void resolveDefaults() {
            if (paintProvider != null) {
                dividerType = DividerType.PAINT;
            } else if (colorProvider != null) {
                dividerType = DividerType.COLOR;
                if (sizeProvider == null) size(DEFAULT_SIZE);
            } else if (drawableProvider != null) {
                dividerType = DividerType.DRAWABLE;
            } else if (dashPaintProvider != null) {
                dividerType = DividerType.DASH;
            } else if (sizeProvider != null) {
                dividerType = DividerType.SPACE;
            } else {
                TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                Drawable divider = a.getDrawable(0);
                a.recycle();
                drawable(divider);
                dividerType = DividerType.DRAWABLE;
            }
        }
    }
}

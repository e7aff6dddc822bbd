/*
 * Reserves space below RecyclerView items for horizontal dividers and draws them with a drawable,
 * a paint, a colour or a dashed path, with separate edge dividers above the first row and below
 * the last group. Unless the layout is reversed, setItemOffsets reserves a bottom band of the
 * regular divider size under each item, plus a top band of the edge size for first-row items and
 * an edge-sized bottom band for the last group. onDraw then walks the attached children, asks
 * getDividerBounds where each divider goes and paints into those bands. The span helpers decide
 * which items get start and end margins in linear, grid and staggered layouts. The Builder
 * collects the edge providers, margin provider and an optional vertical decoration and hands them
 * to the constructor.
 */
package cn.calsaza.uikit.ui.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Each edge field below is null when the Builder never set it, and every branch that reads one
 * checks for null first, falling back to the regular providers held by FlexibleDividerDecoration.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private final @Nullable
    DrawableProvider drawableProvider;
    private final @Nullable
    PaintProvider paintProvider;
    /**
     * The Builder always installs a zero-margin provider in its constructor, and only drawable and
     * space dividers read it.
     */
    private final MarginProvider marginProvider;

    /**
     * When set, line-style dividers are widened on both sides by the size this decoration reports
     * for the same position.
     */
    private final @Nullable
    VerticalDividerItemDecoration verticalDecoration;

    /**
     * Builder.build runs resolveDefaults before calling this, and the superclass constructor reads
     * its shared settings from the same builder.
     */
    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        this.marginProvider = builder.marginProvider;
        this.paintProvider = builder.paintProvider;
        this.drawableProvider = builder.drawableProvider;
        this.verticalDecoration = builder.verticalDecoration;
    }

    // Whether the position lies in the last row of a grid with the given span count.
    private boolean isInLastGroup(int position, int spanCount, int childCount) {
        // A zero or negative span count matches no row, so such positions never get the last-row
        // edge band.
        if (spanCount < 1) return false;

        // With one span the last group is just the final item; for an empty adapter childCount - 1
        // is -1, which no position equals.
        if (spanCount == 1) return position == childCount - 1;

        // Rows are counted as if every item filled exactly one span, ignoring span sizes. Example:
        // 7 items over 3 spans gives ceil(7/3) = 3 rows and the range [6, 9), so only position 6
        // matches; with 9 items positions 6 to 8 match.
        int groupCount = (int) Math.ceil((double) childCount / spanCount);
        return position >= (groupCount - 1) * spanCount && position < (groupCount) * spanCount;
    }

    /**
     * Decides whether an item sits on the start side, where drawable and space dividers take the
     * start margin. In vertical layouts that is the first column; in horizontal layouts it is the
     * first span group in layout order.
     */
    private boolean isFirstSpan(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();

            if (gridLayoutManager.getOrientation() == RecyclerView.VERTICAL)
                return spanSizeLookup.getSpanIndex(position, spanCount) == 0;
            else if (gridLayoutManager.getReverseLayout()) {
                // A reversed horizontal grid starts from the far end, so the start group is the
                // one that holds the adapter's last item; without an adapter the answer is false.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                return adapter != null && spanSizeLookup.getSpanGroupIndex(position, spanCount) == spanSizeLookup.getSpanGroupIndex(adapter.getItemCount() - 1, spanCount);
            } else
                return spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Staggered span indexes are known only for laid-out views, so an item with no
            // attached view is never treated as first.
            View view = staggeredGridLayoutManager.findViewByPosition(position);
            if (view == null) return false;
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int spanIndex = layoutParams.getSpanIndex();
            if (staggeredGridLayoutManager.getOrientation() == RecyclerView.VERTICAL)
                return spanIndex == 0;
            else if (staggeredGridLayoutManager.getReverseLayout()) {
                // The item counts as first unless another visible item, taken from the last
                // visible position of each span, shares its span index. Spans with no visible item
                // report NO_POSITION, and the loop skips those.
                int[] positions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                boolean isLastSpan = false;
                for (int p : positions) {
                    if (p != position && p != RecyclerView.NO_POSITION) {
                        View v = staggeredGridLayoutManager.findViewByPosition(p);
                        if (v != null) {
                            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                            int idx = lp.getSpanIndex();
                            if (idx == spanIndex) {
                                isLastSpan = true;
                                break;
                            }
                        }
                    }
                }
                return !isLastSpan;
            } else
                return position < spanCount;
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Every item of a plain linear list touches both sides. GridLayoutManager never
            // reaches this branch because it is matched earlier.
            return true;
        }
        return false;
    }

    /**
     * The counterpart of isFirstSpan: where this returns true, drawable dividers take the end
     * margin instead of being extended to the right.
     */
    private boolean isLastSpan(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Without an adapter the item count is unknown, so the item is not treated as last.
            if (adapter == null) return false;
            int itemCount = adapter.getItemCount();
            if (gridLayoutManager.getOrientation() == RecyclerView.VERTICAL)
                return spanIndexOf(gridLayoutManager, position) == spanCount;
            else if (gridLayoutManager.getReverseLayout()) {
                // Reversed horizontal grids place group 0 at the far end, so group 0 is the last
                // span here.
                return spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0;
            } else {
                // Scans back from the final item to the nearest item whose span index is 0, which
                // starts the last group. Example: 7 single-span items over 3 spans stop at 6, so
                // positions 6 and above are last. With no items the loop never runs and firstPos
                // stays 0, so every position counts as last.
                int lastItemIndex = itemCount - 1;
                int firstPos = 0;
                // find the first item of the last span group
                for (int i = lastItemIndex; i >= 0; i--) {
                    if (spanSizeLookup.getSpanIndex(i, spanCount) == 0) {
                        firstPos = i;
                        break;
                    }
                }
                return position >= firstPos;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            View view = staggeredGridLayoutManager.findViewByPosition(position);
            if (view == null) return false;
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int spanIndex = layoutParams.getSpanIndex();
            if (staggeredGridLayoutManager.getOrientation() == RecyclerView.VERTICAL)
                return spanIndex == spanCount - 1;
            else if (staggeredGridLayoutManager.getReverseLayout()) {
                // Reversed horizontal staggered grids treat the first spanCount positions as the
                // end side.
                return position < spanCount;

            } else {
                // Uses the same scan of visible items per span as isFirstSpan, here for a forward
                // horizontal layout.
                int[] positions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                boolean isFirstSpan = false;
                for (int p : positions) {
                    if (p != position && p != RecyclerView.NO_POSITION) {
                        View v = staggeredGridLayoutManager.findViewByPosition(p);
                        if (v != null) {
                            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                            int idx = lp.getSpanIndex();
                            if (idx == spanIndex) {
                                isFirstSpan = true;
                                break;
                            }
                        }
                    }
                }
                return !isFirstSpan;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            return true;
        }

        return false;
    }

    /**
     * Returns the regular divider thickness from the first provider that is set, in this order:
     * default paint stroke, stroke width provider, default drawable height, size provider, dash
     * paint stroke. Stroke widths are floats truncated toward zero, so a 1.5f stroke reserves 1
     * pixel. setItemOffsets calls this before it checks the layout manager, so with no provider
     * set it throws for any layout.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        if (defaultPaintProvider != null) {
            return (int) defaultPaintProvider.getPaint(position, parent).getStrokeWidth();
        } else if (strokeWidthProvider != null) {
            return strokeWidthProvider.getSize(position, parent);
        } else if (defaultDrawableProvider != null) {
            // A drawable with no intrinsic height reports -1 here.
            return defaultDrawableProvider.getDrawable(position, parent).getIntrinsicHeight();
        } else if (defaultSizeProvider != null) {
            return defaultSizeProvider.getSize(position, parent);
        } else if (dashPaintProvider != null) {
            return (int) dashPaintProvider.getPaint(position, parent).getStrokeWidth();
        } else {
            throw new RuntimeException("failed to get size");
        }
    }

    // Size of the divider drawn above the first row and below the last row.
    private int getDefaultSize(RecyclerView parent) {
        // The edge paint wins over an edge drawable when both are set. Both are read at position
        // 0, so every item gets the same edge size, and 0 means no edge band.
        if (paintProvider != null) {
            return (int) paintProvider.getPaint(0, parent).getStrokeWidth();
        } else if (drawableProvider != null) {
            return drawableProvider.getDrawable(0, parent).getIntrinsicHeight();
        } else {
            return 0;
        }
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Reversed layouts reserve no space, so their dividers overlap the child after
        // getDividerBounds moves them up.
        if (isReverse) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();

        int size = getDividerSize(position, parent);
        int defSize = getDefaultSize(parent);

        // Uses the adapter's item count rather than the number of attached children, so the last
        // group is found even when it is off screen.
        int childCount = adapter == null ? 0 : adapter.getItemCount();

        // GridLayoutManager is tested before LinearLayoutManager because it is a subclass of it,
        // and the same order appears in the other type checks.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The first-row check wins, so a grid with a single row gets the top edge band and a
            // regular bottom band. Example: 3 spans, size 2, edge 6 give positions 0 to 2 a top
            // offset of 6 and a bottom offset of 2.
            if (isInFirstRow(position, spanCount)) {
                outRect.set(0, defSize, 0, size);
            } else if (isInLastGroup(position, spanCount, childCount) && showLastDivider) {
                outRect.set(0, 0, 0, defSize);
            } else {
                outRect.set(0, 0, 0, size);
            }
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            if (isInFirstRow(position, spanCount)) {
                outRect.set(0, defSize, 0, size);
            } else if (isInLastGroup(position, spanCount, childCount) && showLastDivider) {
                outRect.set(0, 0, 0, defSize);
            } else {
                outRect.set(0, 0, 0, size);
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // A linear list is handled as a grid of one span: position 0 is the first row and the
            // final adapter item is the last group.
            if (isInFirstRow(position, 1)) {
                outRect.set(0, defSize, 0, size);
            } else if (isInLastGroup(position, 1, childCount) && showLastDivider) {
                outRect.set(0, 0, 0, defSize);
            } else {
                outRect.set(0, 0, 0, size);
            }
        }
    }

    /**
     * Drawable and space dividers get a filled rectangle under the child. Line-style dividers get
     * a zero-height rectangle whose top is the y of the stroke centre, which onDraw passes to
     * drawLine. Returns null without an adapter, but onDraw returns before calling it in that
     * case.
     */
    protected Rect getDividerBounds(int position, RecyclerView parent, View childView) {
        Rect bounds = new Rect(0, 0, 0, 0);
        // Adding the translations keeps dividers moving together with translated children.
        final int translationX = (int) childView.getTranslationX();
        final int translationY = (int) childView.getTranslationY();
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
        bounds.left = childView.getLeft() + translationX;
        bounds.right = childView.getRight() + translationX;
        int dividerSize = getDividerSize(position, parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return null;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Half the stroke width, so a line centred this far below the child fills the band
        // reserved under it. Example: size 4 puts the centre 2 pixels below the bottom margin, and
        // the stroke covers 0 to 4.
        int offset = dividerSize / 2;
        if (dividerType == DividerType.DRAWABLE || dividerType == DividerType.SPACE) {
            if (isFirstSpan(parent, position)) {
                bounds.left += marginProvider.getStartMargin(position, parent);
            }

            if (isLastSpan(parent, position)) {
                bounds.right -= marginProvider.getEndMargin(position, parent);
            } else {
                // Items that are not on the end side have the rectangle stretched right by one
                // divider size, past the child's right edge.
                bounds.right += getDividerSize(position, parent);
            }


            // GridLayoutManager is also a LinearLayoutManager, so grids pass this check and follow
            // the one-span row rules here.
            if (layoutManager instanceof LinearLayoutManager) {
                // In a linear list the last divider takes its thickness from the edge provider, not
                // from the regular size; so does the first one of a reversed list, which has no top
                // band.
                if (drawableProvider != null && (isReverse && isInFirstRow(position, 1) || !isInFirstRow(position, 1) && isInLastGroup(position, 1, adapter.getItemCount()))) {
                    dividerSize = getDefaultSize(parent);
                }
            }

            // The rectangle starts under the child's bottom margin, where setItemOffsets reserved
            // the band.
            bounds.top = childView.getBottom() + params.bottomMargin + translationY;
            bounds.bottom = bounds.top + dividerSize;
        } else {
            // With an edge paint, the last group is centred on half the edge size so the line
            // fills the edge band. Here the item count comes from the layout manager, not the
            // adapter.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int spanCount = gridLayoutManager.getSpanCount();
                int defSize = getDefaultSize(parent);
                if (paintProvider != null && !isInFirstRow(position, spanCount) && isInLastGroup(position, spanCount, gridLayoutManager.getItemCount())) {
                    offset = defSize / 2;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int spanCount = gridLayoutManager.getSpanCount();
                int defSize = getDefaultSize(parent);
                if (paintProvider != null && !isInFirstRow(position, spanCount) && isInLastGroup(position, spanCount, gridLayoutManager.getItemCount())) {
                    offset = defSize / 2;
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                // The first item of a reversed list is also centred on the edge size, together
                // with the last item of a forward list.
                if (paintProvider != null && (isReverse && isInFirstRow(position, 1) || !isInFirstRow(position, 1) && isInLastGroup(position, 1, layoutManager.getItemCount()))) {
                    offset = getDefaultSize(parent) / 2;
                }
            }

            // stretch the line over the neighbouring vertical dividers
            VerticalDividerItemDecoration verticalDecoration = this.verticalDecoration;
            // Subtracted on the left and added on the right, so the line grows by the vertical
            // divider size at both ends.
            int left = 0;
            if (verticalDecoration != null) {
                left = verticalDecoration.getDividerSize(position, parent);
            }
            bounds.left -= left;
            bounds.right += left;
            bounds.top = childView.getBottom() + params.bottomMargin + offset + translationY;
            // Top equals bottom, so onDraw draws a horizontal line from (left, top) to (right,
            // bottom).
            bounds.bottom = bounds.top;
        }

        // Reversed layouts get no offsets, so both edges move up by dividerSize into the child. In
        // the line branch dividerSize stays the regular size even when offset was switched to the
        // edge size.
        if (isReverse) {
            bounds.top -= dividerSize;
            bounds.bottom -= dividerSize;
        }
        return bounds;
    }


    /**
     * Draws at most one regular divider per attached child, in child order, and skips any child
     * rejected by shouldDrawDivider or hiddenChecker. Each PAINT or DASH draw stores the paint it
     * used in dividerPaint, which the COLOR case then recolours and draws with.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, RecyclerView parent, @NonNull RecyclerView.State state) {
        Paint paint;

        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter nothing is drawn, which also keeps getDividerBounds from returning null
        // below.
        if (adapter == null) return;

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childView = parent.getChildAt(i);
            // The adapter position, not the child index, decides the edge rows; a child that has
            // none yields NO_POSITION (-1).
            int position = parent.getChildAdapterPosition(childView);


            if (!shouldDrawDivider(parent, position))
                continue;

            if (hiddenChecker.check(position, parent))
                continue;

            Rect rect = getDividerBounds(position, parent, childView);
            int itemCount = adapter.getItemCount();

            switch (dividerType) {
                case DRAWABLE:
                    // Only LinearLayoutManager and its GridLayoutManager subclass pass here, so a
                    // staggered grid draws nothing in this mode.
                    if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                        Drawable drawable;
                        // Applies the same edge rule as getDividerBounds, so the drawable matches
                        // the rectangle height computed there.
                        if (drawableProvider != null && (isReverse && isInFirstRow(position, 1) || !isInFirstRow(position, 1) && isInLastGroup(position, 1, itemCount))) {
                            drawable = drawableProvider.getDrawable(position, parent);
                        } else {
                            drawable = defaultDrawableProvider.getDrawable(position, parent);
                        }

                        drawable.setBounds(rect);
                        drawable.draw(canvas);
                        // The first item of a forward list also gets the edge drawable in its top
                        // band. Example: child top 100, top margin 0 and edge 6 fill 94 to 100.
                        // Reversed lists skip this because setItemOffsets reserved no top band for
                        // them.
                        if (drawableProvider != null && !isReverse && isInFirstRow(position, 1)) {
                            Drawable edge = drawableProvider.getDrawable(position, parent);
                            int bandBottom = getTopBandBottom(childView);
                            edge.setBounds(rect.left, bandBottom - getDefaultSize(parent), rect.right, bandBottom);
                            edge.draw(canvas);
                        }
                    }
                    break;
                case PAINT:
                    // Grid is checked before linear, since GridLayoutManager is a
                    // LinearLayoutManager.
                    if (parent.getLayoutManager() instanceof GridLayoutManager) {
                        int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
                        if (isInFirstRow(position, spanCount)) {
                            // The first row draws its regular line under the child, then a second
                            // line at the top when an edge paint is set.
                            paint = dividerPaint = defaultPaintProvider.getPaint(position, parent);
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                            if (paintProvider != null) {
                                paint = dividerPaint = paintProvider.getPaint(position, parent);
                                int offset = getDefaultSize(parent);
                                // This second line is centred in the top edge band reserved by
                                // setItemOffsets, above the child.
                                int y = getTopBandBottom(childView) - offset / 2;
                                canvas.drawLine(rect.left, y, rect.right, y, paint);
                            }
                        } else if (paintProvider != null && isInLastGroup(position, spanCount, itemCount)) {
                            paint = dividerPaint = paintProvider.getPaint(position, parent);
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                        } else {
                            paint = dividerPaint = defaultPaintProvider.getPaint(position, parent);
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                        }
                    } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                        if (paintProvider != null && (isReverse && isInFirstRow(position, 1) || !isInFirstRow(position, 1) && isInLastGroup(position, 1, itemCount))) {

                            paint = dividerPaint = paintProvider.getPaint(position, parent);
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                        } else {
                            paint = dividerPaint = defaultPaintProvider.getPaint(position, parent);
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                            // The first item of a forward list also gets an edge line, centred in
                            // its top band as in the grid case.
                            if (paintProvider != null && !isReverse && isInFirstRow(position, 1)) {
                                paint = dividerPaint = paintProvider.getPaint(position, parent);
                                int y = getTopBandBottom(childView) - getDefaultSize(parent) / 2;
                                canvas.drawLine(rect.left, y, rect.right, y, paint);
                            }
                        }
                    } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        int spanCount = ((StaggeredGridLayoutManager)parent.getLayoutManager()).getSpanCount();
                        if (isInFirstRow(position, spanCount)) {
                            paint = dividerPaint = defaultPaintProvider.getPaint(position, parent);
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                            if (paintProvider != null) {
                                paint = dividerPaint = paintProvider.getPaint(position, parent);
                                int y = getTopBandBottom(childView) - getDefaultSize(parent) / 2;
                                canvas.drawLine(rect.left, y, rect.right, y, paint);
                            }
                        } else if (paintProvider != null && isInLastGroup(position, spanCount, itemCount)) {
                            paint = dividerPaint = paintProvider.getPaint(position, parent);
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                        } else {
                            paint = dividerPaint = defaultPaintProvider.getPaint(position, parent);
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                        }
                    }

                    break;
                case COLOR:
                    // Mutates the shared dividerPaint with this position's colour and stroke width
                    // before each line.
                    dividerPaint.setColor(colorProvider.getColor(position, parent));
                    dividerPaint.setStrokeWidth(strokeWidthProvider.getSize(position, parent));
                    canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, dividerPaint);
                    break;
                case DASH:
                    // Dashed dividers ignore rect: they span the parent's padded width at the
                    // child's bottom margin, with no translation, vertical offset or margins.
                    final int left = parent.getPaddingLeft();
                    final int right = parent.getWidth() - parent.getPaddingRight();
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
                    final int top = childView.getBottom() + params.bottomMargin;
                    paint = dividerPaint = dashPaintProvider.getPaint(position, parent);
                    // A new Path holding one segment is built for each child.
                    final Path path = new Path();
                    path.moveTo(left, top);
                    path.lineTo(right, top);
                    canvas.drawPath(path, paint);
                    break;
            }
        }
    }

    /**
     * Compares the raw adapter position with the span count, so rows are counted as if every item
     * took one span. Example: with 3 spans, positions 0, 1 and 2 form the first row.
     */
    private boolean isInFirstRow(int position, int spanCount) {
        return position < spanCount;
    }

    // Bottom of the top edge band reserved above the child by setItemOffsets.
    private int getTopBandBottom(View childView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) childView.getLayoutParams();
        // Subtracting the top margin reaches the outer edge of the child's margin box, where the
        // band reserved above it ends; translationY keeps the band aligned with moving children.
        return childView.getTop() - lp.topMargin + (int) childView.getTranslationY();
    }

    // Start and end insets applied to drawable and space dividers.
    interface MarginProvider {
        /**
         * Margins are looked up per position and parent, so each divider can be inset differently.
         */
        int getStartMargin(int position, RecyclerView parent);

        int getEndMargin(int position, RecyclerView parent);
    }

    /**
     * The setters return this for chaining. The decoration copies the providers when it is
     * constructed, so call build last.
     */
    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private MarginProvider marginProvider;
        private DrawableProvider drawableProvider;
        private PaintProvider paintProvider;
        private VerticalDividerItemDecoration verticalDecoration;
        public Builder(Context context) {
            super(context);
            // The default margins are zero on both sides, so drawable dividers reach the child
            // edges.
            marginProvider = new MarginProvider() {
                @Override
                public int getStartMargin(int position, RecyclerView parent) {
                    return 0;
                }

                @Override
                public int getEndMargin(int position, RecyclerView parent) {
                    return 0;
                }
            };
        }

        public HorizontalDividerItemDecoration build() {
            // Defaults are resolved before the constructor copies the builder's state.
            resolveDefaults();
            return new HorizontalDividerItemDecoration(this);
        }

        public Builder edgeDrawable(@DrawableRes final int id) {
            // The drawable is loaded from the builder's context on every provider call, which
            // means on each size lookup and draw; position and parent are ignored.
            return setDrawableProvider((p, parent) -> loadDrawable(id, p, parent));
        }

        public Builder edgeDrawable(final Drawable drawable) {
            // The same Drawable instance serves every position, so each draw in onDraw resets its
            // bounds.
            return setDrawableProvider((p, parent) -> drawable);
        }

        private Drawable loadDrawable(final int id, int p, RecyclerView parent) {
            return ContextCompat.getDrawable(context, id);
        }

        /**
         * A later call replaces the earlier provider. If an edge paint is also set, getDefaultSize
         * uses the paint's width while DRAWABLE mode still draws this drawable.
         */
        Builder setDrawableProvider(DrawableProvider drawableProvider) {
            this.drawableProvider = drawableProvider;
            return this;
        }

        /**
         * The same Paint object is returned for every position, and its stroke width, truncated to
         * int, becomes the edge size.
         */
        public Builder edgePaint(final Paint pt) {
            return setPaintProvider((p, parent) -> providePaint(pt, p, parent));
        }

        Builder setPaintProvider(PaintProvider paintProvider) {
            this.paintProvider = paintProvider;
            return this;
        }

        /**
         * Only line-style dividers read it, to widen their bounds.
         */
        public Builder verticalDivider(VerticalDividerItemDecoration verticalDecoration) {
            this.verticalDecoration = verticalDecoration;
            return this;
        }

        /**
         * Ignores position and parent and returns the captured paint.
         */
        private static Paint providePaint(Paint paint, int position, RecyclerView parent) {
            return paint;
        }
    }
}

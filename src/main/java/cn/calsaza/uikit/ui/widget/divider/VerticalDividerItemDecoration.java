/*
 * Reserves horizontal gaps between RecyclerView items and draws a vertical divider to the right of
 * each attached item, for grid, staggered-grid and linear layout managers. setItemOffsets splits
 * the gaps so that grid columns keep equal content widths. getDividerBounds places the divider
 * inside that gap, and onDraw chooses a drawable or a paint for each item. An optional edge paint,
 * whose stroke width is read at position 0, widens the outer edges and draws strokes along them.
 * onDraw reassigns the shared dividerPaint field for each item it draws.
 */
package cn.calsaza.uikit.ui.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    /**
     * Supplies the amounts cut from the divider's top and bottom ends. It is applied only to
     * drawable and space dividers, and only in the first and last rows. The builder's default
     * returns 0 for both.
     */
    private final MarginProvider marginProvider;
    /**
     * Edge paint provider. It is null when the builder's edgePaint was never called, and then
     * every edge offset and edge stroke is left out.
     */
    private final PaintProvider paintProvider;

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
        this.marginProvider = builder.marginProvider;
        this.paintProvider = builder.paintProvider;
    }

    /**
     * The int argument is the adapter position of the item whose divider is being trimmed.
     */
    interface MarginProvider {
        int getTopMargin(int i, RecyclerView recyclerView);

        int getBottomMargin(int i, RecyclerView recyclerView);
    }

    /**
     * Tells whether pos is in the bottom row of the layout; getDividerBounds uses the answer to
     * trim the bottom margin. A plain linear list answers true, an unknown layout manager answers
     * false, and a staggered item whose view is not attached also answers false.
     */
    private boolean isLastRow(RecyclerView parent, int pos) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean drawForGrid = false;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                boolean reverseLayout = gridLayoutManager.getReverseLayout();
                if (reverseLayout) {
                    // 最后0
                    drawForGrid = (spanSizeLookup.getSpanGroupIndex(pos, spanCount) == 0);
                } else if (itemCount > 0) {
                    // Scans back from the last item to the last one that starts a row (span index
                    // 0). Every position from there on is in the last row. With no items, this
                    // stays false.
                    int i;
                    for (i = itemCount - 1; i >= 0; i--) {
                        // Example: with spanCount 3 and 8 single-span items, item 7 has span index
                        // 1 and item 6 has span index 0. The loop stops at 6, so positions 6 and 7
                        // form the last row.
                        if (spanSizeLookup.getSpanIndex(i, spanCount) == 0)
                            break;
                    }
                    // If no item reports span index 0, the loop ends at -1. Clamping to 0 then
                    // makes every position count as the last row.
                    if (i < 0) i = 0;
                    // 最后skipindex
                    drawForGrid = pos >= i;
                }
            } else {
                // 最后spanCount
                drawForGrid = spanIndexOf(gridLayoutManager, pos) == spanCount;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            View view = staggeredGridLayoutManager.findViewByPosition(pos);
            if (null == view) return false;
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int spanIndex = layoutParams.getSpanIndex();
            if (staggeredGridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                boolean reverseLayout = staggeredGridLayoutManager.getReverseLayout();
                // In a reversed vertical staggered grid, the first spanCount positions are taken
                // as the bottom row.
                if (reverseLayout) {
                    // 最后0
                    drawForGrid = pos < spanCount;
                } else {
                    // Each entry of findLastVisibleItemPositions is the last visible position of
                    // one span. If another such item is in pos's span, pos is not at the end of
                    // its span. NO_POSITION entries, pos itself and detached views are skipped.
                    boolean isLastRow = true;
                    int[] lastSpan = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    for (int p : lastSpan) {
                        if (p != pos && p != RecyclerView.NO_POSITION) {
                            View view1 = staggeredGridLayoutManager.findViewByPosition(p);
                            if (null != view1) {
                                if (((StaggeredGridLayoutManager.LayoutParams) view1.getLayoutParams()).getSpanIndex() == spanIndex) {
                                    isLastRow = false;
                                    break;
                                }
                            }
                        }
                    }
                    drawForGrid = isLastRow;
                }

            } else {
                // 最后spanCount
                drawForGrid = spanIndex == spanCount - 1;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // This branch comes after the grid check because GridLayoutManager extends
            // LinearLayoutManager. Every item of a plain linear list counts as last.
            drawForGrid = true;
        }
        return drawForGrid;
    }


    /**
     * Mirror of isLastRow for the top row, used to trim the top margin. The fallbacks are the
     * same: a linear list gives true, an unknown manager false, and a detached staggered view
     * false.
     */
    private boolean isFirstRow(RecyclerView parent, int pos) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean drawForGrid = false;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                if (gridLayoutManager.getReverseLayout()) {
                    // In a reversed grid, the top row is the one holding the last adapter item,
                    // compared by span group. With no adapter the result is false.
                    drawForGrid = parent.getAdapter() != null &&
                            spanSizeLookup.getSpanGroupIndex(pos, spanCount) ==
                                    spanSizeLookup.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, spanCount);
                } else {
                    // 第一group
                    drawForGrid = spanSizeLookup.getSpanGroupIndex(pos, spanCount) == 0;
                }
            } else {
                // 第一skipindex0
                drawForGrid = spanSizeLookup.getSpanIndex(pos, spanCount) == 0;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            View view = staggeredGridLayoutManager.findViewByPosition(pos);
            if (null == view) return false;
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int spanIndex = layoutParams.getSpanIndex();
            if (staggeredGridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                if (staggeredGridLayoutManager.getReverseLayout()) {
                    // Same scan as the non-reversed branch of isLastRow. In a reversed layout the
                    // last visible item of each span sits at the top.
                    boolean contains = false;
                    int[] lastSpan = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    for (int p : lastSpan) {
                        if (p != pos && p != RecyclerView.NO_POSITION) {
                            View view1 = staggeredGridLayoutManager.findViewByPosition(p);
                            if (null != view1) {
                                if (((StaggeredGridLayoutManager.LayoutParams) view1.getLayoutParams()).getSpanIndex() == spanIndex) {
                                    contains = true;
                                    break;
                                }
                            }
                        }
                    }
                    drawForGrid = !contains;
                } else {
                    // 第一group
                    drawForGrid = pos < spanCount;
                }

            } else {
                // 第一skipindex0
                drawForGrid = layoutParams.getSpanIndex() == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            drawForGrid = true;
        }
        return drawForGrid;
    }

    /**
     * Width of the outer edge stroke: the edge paint's stroke width at position 0, truncated to
     * int. It is 0 without an edge paint, which makes the outer offsets zero.
     */
    private int getEdgeStrokeWidth(RecyclerView parent) {
        if (paintProvider != null) {
            return (int) paintProvider.getPaint(0, parent).getStrokeWidth();
        } else {
            return 0;
        }
    }

    /**
     * Per-position offsets and rects written by setItemOffsets for grid and staggered layouts. A
     * position measured again replaces its entry.
     */
    private final SparseArray<DividerOffsets> dividerOffsets = new SparseArray<>();
    private final SparseArray<Rect> dividerRects = new SparseArray<>();

    /**
     * Uses position arithmetic only and ignores span sizes: with spanCount 3, positions 2, 5 and 8
     * are last. A spanCount of 0 makes every position last. The linear branches pass the item
     * count here, so only the final item matches.
     */
    private boolean isLastColumn(int pos, int spanCount) {
        return spanCount == 0 || (pos + 1) % spanCount == 0;
    }

    /**
     * An item whose view is not attached is read as span 0, so it counts as last only when there
     * is a single span.
     */
    private boolean isLastSpan(StaggeredGridLayoutManager staggeredLayoutManager, int pos, int spanCount) {
        View view = staggeredLayoutManager.findViewByPosition(pos);
        StaggeredGridLayoutManager.LayoutParams layoutParams = view == null ? null : (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = view == null ? 0 : layoutParams.getSpanIndex();
        return spanIndex == spanCount - 1;
    }

    /**
     * With spanCount 3, positions 0, 3 and 6 are first. A spanCount of 0 makes every position
     * first, and callers test first before last.
     */
    private boolean isFirstColumn(int pos, int spanCount) {
        return spanCount == 0 || pos % spanCount == 0;
    }

    /**
     * An item whose view is not attached is read as span 0, so it always counts as the first span.
     */
    private boolean isFirstSpan(StaggeredGridLayoutManager staggeredLayoutManager, int pos, int spanCount) {
        View view = staggeredLayoutManager.findViewByPosition(pos);
        StaggeredGridLayoutManager.LayoutParams layoutParams = view == null ? null : (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = view == null ? 0 : layoutParams.getSpanIndex();
        return spanIndex == 0;
    }

    /**
     * Sets only the left and right offsets; top and bottom stay 0. A reversed decoration reserves
     * no space at all.
     */
    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {

        if (isReverse) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        // The grid math below takes this single size, read at this position, as the gap between
        // every pair of columns.
        int dividerSize = getDividerSize(position, parent);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();

            int strokeWidth = getEdgeStrokeWidth(parent);
            // Total width the offsets take from one row: spanCount-1 gaps plus two edges. Sharing
            // it evenly keeps each column's content equally wide. Example: spanCount 3,
            // dividerSize 12 and edge 3 give fullWidth 30 and colWidth 10. The left/right offsets
            // are then 3/7, 5/5 and 7/3, so each gap is 7+5=12.
            int fullWidth = (dividerSize * (spanCount - 1) + 2 * strokeWidth);
            int colWidth = fullWidth / spanCount;

            int paddingLeft;
            int paddingRight;
            // First is checked before last, so a single-column grid takes this branch. Its
            // colWidth is then twice the edge width, which leaves the right offset equal to the
            // edge width.
            if (isFirstColumn(position, spanCount)) {
                paddingLeft = strokeWidth;
                paddingRight = colWidth - strokeWidth;
            } else if (isLastColumn(position, spanCount)) {
                paddingLeft = colWidth - strokeWidth;
                paddingRight = strokeWidth;
            } else {
                // The left offset completes the gap started by the right offset of the column to
                // the left. It follows from the column index, so measuring order does not matter.
                paddingLeft = strokeWidth + (position % spanCount) * (dividerSize - colWidth);
                paddingRight = colWidth - paddingLeft;
            }

            outRect.set(paddingLeft, 0, paddingRight, 0);

            dividerOffsets.put(position, new DividerOffsets(paddingLeft, paddingRight));
            dividerRects.put(position, outRect);

        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();

            int strokeWidth = getEdgeStrokeWidth(parent);
            int fullWidth = (dividerSize * (spanCount - 1) + 2 * strokeWidth);
            int colWidth = fullWidth / spanCount;

            int paddingLeft;
            int paddingRight;
            // Same arithmetic as the grid branch, keyed on the span the attached view was laid out
            // in rather than on its position.
            if (isFirstSpan(layoutManager, position, spanCount)) {
                paddingLeft = strokeWidth;
                paddingRight = colWidth - strokeWidth;
            } else if (isLastSpan(layoutManager, position, spanCount)) {
                paddingLeft = colWidth - strokeWidth;
                paddingRight = strokeWidth;
            } else {
                // isFirstSpan returns true for an unattached view, so reaching this branch means
                // the view was found and its span index can be read.
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) layoutManager.findViewByPosition(position).getLayoutParams()).getSpanIndex();
                paddingLeft = strokeWidth + spanIndex * (dividerSize - colWidth);
                paddingRight = colWidth - paddingLeft;
            }

            outRect.set(paddingLeft, 0, paddingRight, 0);

            dividerOffsets.put(position, new DividerOffsets(paddingLeft, paddingRight));
            dividerRects.put(position, outRect);

        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // The item count serves as the span count, so only position 0 is first and only the
            // final position is last. The first item takes the edge on its left and a full divider
            // on its right. The last item takes only the edge on its right. A single item takes
            // the first branch.
            if (isFirstColumn(position, adapter == null ? 0 : adapter.getItemCount())) {
                outRect.set(getEdgeStrokeWidth(parent), 0, dividerSize, 0);
            } else if (isLastColumn(position, adapter == null ? 0 : adapter.getItemCount())) {
                outRect.set(0, 0, getEdgeStrokeWidth(parent), 0);
            } else {
                outRect.set(0,0,dividerSize,0);
            }
        }
    }

    /**
     * Calculates the bounds for the divider based on the given view.
     *
     * @param position The adapter position of the view.
     * @param parent   The parent RecyclerView.
     * @param view     The view for which to calculate the bounds.
     * @return The calculated bounds for the divider.
     */
    protected Rect getDividerBounds(final int position, final RecyclerView parent, final View view) {
        final Rect bounds = new Rect(0, 0, 0, 0);
        final int translationX = (int) view.getTranslationX();
        final int translationY = (int) view.getTranslationY();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The vertical extent follows the view, translation included, so dividers move with item
        // animations.
        bounds.top = view.getTop() + translationY;
        bounds.bottom = view.getBottom() + translationY;

        int dividerSize = getDividerSize(position, parent);
        // Drawable and space dividers fill a band dividerSize wide, starting at the view's right
        // margin. The margin provider pulls in the band's ends only in the first and last rows.
        if (this.dividerType == DividerType.DRAWABLE || this.dividerType == DividerType.SPACE) {
            if (isFirstRow(parent, position))
                bounds.top += marginProvider.getTopMargin(position, parent);
            if (isLastRow(parent, position))
                bounds.bottom -= marginProvider.getBottomMargin(position, parent);

            bounds.left = view.getRight() + params.rightMargin + translationX;
            bounds.right = bounds.left + dividerSize;
        } else {
            int strokeWidth2 = dividerSize / 2;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // strokeWidth2 处理最后一个的情况
            if (layoutManager instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                int strokeWidth = getEdgeStrokeWidth(parent);
                // In the last column, the gap on the right is the edge width, so the line moves by
                // half the edge stroke instead. A single-column grid counts as first and keeps
                // half the divider.
                if (paintProvider != null &&
                        !isFirstColumn(position, spanCount) &&
                        isLastColumn(position, spanCount)) {
                    strokeWidth2 = strokeWidth / 2;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int spanCount = gridLayoutManager.getSpanCount();
                int strokeWidth = getEdgeStrokeWidth(parent);
                // Same rule for the last staggered span, using the span the view was laid out in.
                if (paintProvider != null &&
                        !isFirstSpan(gridLayoutManager, position, spanCount) &&
                        isLastSpan(gridLayoutManager, position, spanCount)) {
                    strokeWidth2 = strokeWidth / 2;
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                // The item count serves as the span count for the first and last checks below; it
                // is 0 without an adapter.
                int lastPosition = adapter == null ? 0 : adapter.getItemCount();
                if (adapter != null && paintProvider != null) {
                    // The last item's divider uses the outer stroke; the first item's outer stroke
                    // lies in the band before it, except in a reversed list, which has no such band.
                    if (isReverse && isFirstColumn(position, lastPosition) || !isFirstColumn(position, lastPosition) && isLastColumn(position, lastPosition)) {
                        // 靠近 两端
                        strokeWidth2 = getEdgeStrokeWidth(parent) / 2;
                    }
                }
            }

            // bounds.right equals bounds.left, so the segment is vertical.
            bounds.left = view.getRight() + params.rightMargin + strokeWidth2 + translationX;
            bounds.right = bounds.left;

        }

        // In reverse mode both edges move left by one divider width. For example, a line at x 106
        // with dividerSize 12 ends up at x 94.
        if (isReverse) {
            bounds.left -= dividerSize;
            bounds.right -= dividerSize;
        }

        return bounds;
    }

    /**
     * Runs after super.onDraw and draws nothing when there is no adapter. Only attached children
     * are visited, so only items on screen get dividers.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);

            // Each of these base-class checks can skip a position.
            if (!shouldDrawDivider(parent, position)) {
                continue;
            }

            if (hiddenChecker.check(position, parent)) {
                continue;
            }

            Rect bounds = getDividerBounds(position, parent, view);

            switch (dividerType) {
                case DRAWABLE:
                    // The drawable is stretched to the bounds from getDividerBounds, which is the
                    // full band for drawable dividers.
                    Drawable drawable = defaultDrawableProvider.getDrawable(position, parent);
                    drawable.setBounds(bounds);
                    drawable.draw(c);
                    break;
                // Dash draws a dashed path along the computed bounds.
                case DASH:
                    final int left = parent.getPaddingLeft();
                    final int right = parent.getWidth() - parent.getPaddingRight();

                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    final int top = view.getBottom() + params.bottomMargin;

                    // Replaces the shared dividerPaint with this position's dash paint before
                    // stroking the segment.
                    dividerPaint = dashPaintProvider.getPaint(position, parent);
                    Path dashPath = new Path();
                    dashPath.moveTo(bounds.left, bounds.top);
                    dashPath.lineTo(bounds.right, bounds.bottom);
                    c.drawPath(dashPath, dividerPaint);
                    break;
                case COLOR:
                    // Changes the shared dividerPaint in place, so its color and width are set
                    // again for each item.
                    dividerPaint.setColor(colorProvider.getColor(position, parent));
                    dividerPaint.setStrokeWidth(strokeWidthProvider.getSize(position, parent));
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, dividerPaint);
                    break;
                case PAINT:
                    // The grid check comes before the linear one because GridLayoutManager extends
                    // LinearLayoutManager.
                    if (parent.getLayoutManager() instanceof GridLayoutManager) {
                        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                        // The first column draws its right divider with the default paint. With an
                        // edge paint set, it also draws an outer stroke at x equal to half the
                        // edge width, measured from the canvas's left edge. A single-column grid
                        // lands here, so its right divider keeps the default paint.
                        if (isFirstColumn(position, spanCount)) {
                            dividerPaint = defaultPaintProvider.getPaint(position, parent);
                            c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, dividerPaint);
                            if (paintProvider != null) {
                                dividerPaint = paintProvider.getPaint(position, parent);
                                int strokeWidth2 = getEdgeStrokeWidth(parent) / 2;
                                c.drawLine(strokeWidth2, bounds.top, strokeWidth2, bounds.bottom, dividerPaint);
                            }
                        } else if (paintProvider != null && isLastColumn(position, spanCount)) {
                            dividerPaint = paintProvider.getPaint(position, parent);
                            c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, dividerPaint);
                        } else {
                            dividerPaint = defaultPaintProvider.getPaint(position, parent);
                            c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, dividerPaint);
                        }
                    } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                        // paintProvider 容纳对象向外偏移
                        if (paintProvider != null &&
                                (isReverse && isFirstColumn(position, adapter.getItemCount()) ||
                                        !isFirstColumn(position, adapter.getItemCount()) && isLastColumn(position, adapter.getItemCount()))) {
                            dividerPaint = paintProvider.getPaint(position, parent);
                        } else {
                            dividerPaint = defaultPaintProvider.getPaint(position, parent);
                        }
                        c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, dividerPaint);
                        if (paintProvider != null && !isReverse && isFirstColumn(position, adapter.getItemCount())) {
                            // The outer stroke fills the band reserved before the first item.
                            dividerPaint = paintProvider.getPaint(position, parent);
                            // x is the left edge of the view's margin box, translation included,
                            // shifted left by half the edge width so the stroke is centred in that
                            // band.
                            int x = view.getLeft() - ((RecyclerView.LayoutParams) view.getLayoutParams()).leftMargin + (int) view.getTranslationX() - getEdgeStrokeWidth(parent) / 2;
                            c.drawLine(x, bounds.top, x, bounds.bottom, dividerPaint);
                        }
                    } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        // Same choices as the grid branch, keyed on the span each attached view
                        // was laid out in.
                        StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                        int spanCount = gridLayoutManager.getSpanCount();
                        if (isFirstSpan(gridLayoutManager, position, spanCount)) {
                            dividerPaint = defaultPaintProvider.getPaint(position, parent);
                            c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, dividerPaint);
                            if (paintProvider != null) {
                                dividerPaint = paintProvider.getPaint(position, parent);
                                int strokeWidth2 = getEdgeStrokeWidth(parent) / 2;
                                c.drawLine(strokeWidth2, bounds.top, strokeWidth2, bounds.bottom, dividerPaint);
                            }
                        } else if (paintProvider != null && isLastSpan(gridLayoutManager, position, spanCount)) {
                            dividerPaint = paintProvider.getPaint(position, parent);
                            c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, dividerPaint);
                        }else {
                            dividerPaint = defaultPaintProvider.getPaint(position, parent);
                            c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, dividerPaint);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the divider width for the given position.
     *
     * @return The divider size.
     */
    public int getDividerSize(int position, RecyclerView parent) {
        // The first provider that is set decides, in this order: default paint stroke width,
        // stroke-width provider, drawable intrinsic width, size provider. With none set, the
        // method throws, and both setItemOffsets and onDraw call it.
        if (defaultPaintProvider != null) {
            return (int) defaultPaintProvider.getPaint(position, parent).getStrokeWidth();
        }
        if (strokeWidthProvider != null) {
            return strokeWidthProvider.getSize(position, parent);
        }
        if (defaultDrawableProvider != null) {
            return defaultDrawableProvider.getDrawable(position, parent).getIntrinsicWidth();
        }
        if (defaultSizeProvider != null) {
            return defaultSizeProvider.getSize(position, parent);
        }

        throw new RuntimeException("failed to get size");
    }


    /**
     * The builder for {@link VerticalDividerItemDecoration}.
     */
    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        /**
         * Stays null unless edgePaint is called; with null, the decoration adds no edge offsets
         * and draws no edge strokes.
         */
        private PaintProvider paintProvider;
        /**
         * Zero margins by default, so drawable and space dividers span the full item height.
         */
        private MarginProvider marginProvider = new VerticalDividerItemDecoration.MarginProvider() {
            @Override
            public int getTopMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getBottomMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        /**
         * Creates the builder with the given context.
         *
         * @param context The context.
         */
        public Builder(Context context) {
            super(context);
        }

        /**
         * Package-private; returns this builder so calls can be chained.
         */
        VerticalDividerItemDecoration.Builder setPaintProvider(PaintProvider paintProvider) {
            this.paintProvider = paintProvider;
            return this;
        }

        /**
         * Every position gets the same Paint instance, and its stroke width becomes the outer edge
         * width.
         */
        public VerticalDividerItemDecoration.Builder edgePaint(final Paint paint) {
            return setPaintProvider((position, parent) -> constantPaint(paint, position, parent));
        }

        public VerticalDividerItemDecoration build() {
            // Defaults are resolved before the decoration is constructed from this builder's
            // fields.
            resolveDefaults();
            return new VerticalDividerItemDecoration(this);
        }

        /**
         * Ignores the position and parent and always returns the given paint.
         */
        private static Paint constantPaint(Paint paint, @SuppressWarnings("unused") int position, @SuppressWarnings("unused") RecyclerView parent) {
            return paint;
        }
    }
}

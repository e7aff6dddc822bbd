/*
 * A horizontal strip that centres its selected child and lines the other children up beside it. An
 * owner scrolls it through the public Scroller. onMeasure takes the full given size, and onLayout
 * caches each child's measured width on the first pass and places the children outward from the
 * selected one. computeScroll advances the Scroller animation frame by frame by scrolling the
 * content.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SVCaptureScroller extends ViewGroup {
    /**
     * Child widths by index, captured on the first layout only; later layouts return early once
     * this is filled.
     */
    private final SparseIntArray childWidths;
    private int selectedIndex = 0;
    /**
     * Public so an owner can start scrolls with startScroll; computeScroll then applies them.
     */
    public final Scroller scroller;
    /**
     * Length of each scroll animation, in milliseconds as Scroller.startScroll expects.
     */
    public final int duration = 300;

    public SVCaptureScroller(Context context, AttributeSet attrs) {
        super(context, attrs);

        childWidths = new SparseIntArray();
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        // Returns true while an animation is running; invalidate schedules the next frame until it
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int child = getChildCount();

        // Once widths are cached, later layout passes change nothing, so children keep the
        // positions from the first layout and later selection changes are shown by scrolling.
        if (childWidths.size() != 0) {
            return;
        }

        for (int i = 0; i < child; i ++) {
            View childView = getChildAt(i);
            childWidths.put(i, childView.getMeasuredWidth());
        }

        // Children to the left of the selected one need their right neighbour already placed, so
        // this loop places the selected child, then the right side, then the left side leftwards.
        for (int k = 0; k < child; k ++) {
            // For example, with 3 children and selectedIndex 1, k = 0, 1 and 2 visit children 1, 2
            // and then 3 - 1 - 2 = 0.
            int i = k < child - selectedIndex ? selectedIndex + k : child - 1 - k;
            View childView = getChildAt(i);

            int left, right;
            if (i == selectedIndex) {
                int labelWidth = childWidths.get(selectedIndex);
                // Centres the selected child: in a 1080 wide strip a 200 wide label gets left 440
                // and right 640.
                left = (getWidth() - labelWidth) / 2;
                right = left + labelWidth;
            } else if (i < selectedIndex) {
                // index 在当前选中tab的左边
                right = getChildAt(i + 1).getLeft();
                left = right - childWidths.get(i);
            } else {
                // index 在当前选中tab的右边
                left = getChildAt(i - 1).getRight();
                right = left + childWidths.get(i);
            }

            // Each child spans the full height of this view, b - t.
            childView.layout(left, 0, right, b - t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever the measure mode is, so this view fills whatever space it
        // is offered.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setSelectedIndex(int selected) {
        selectedIndex = selected;
    }
}

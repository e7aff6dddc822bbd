/*
 * Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller), which no registry here
 * serves. Written from the app's calls: the layout stacks its children in one column, each at
 * its full height, and scrolls the column as one list (drag, fling, scrollTo, scrollToChild);
 * children marked sticky stay at the top (below the sticky offset) once scrolled past. A
 * ConsecutiveViewPager takes the layout's height less its adjust height.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

public class ConsecutiveScrollerLayout extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocityTracker;
    private OnScrollChangeListener scrollChangeListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private int stickyOffset;
    private int contentHeight;
    private float lastY;
    private float downY;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int total = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec;
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT && innerHeight > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            total += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            widest = Math.max(widest, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        contentHeight = total + getPaddingTop() + getPaddingBottom();
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? widest + getPaddingLeft() + getPaddingRight() : width;
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentHeight
                : MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, contentHeight) : height;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        scrollTo(getScrollX(), getScrollY());
        updateSticky();
    }

    private int maxScrollY() {
        return Math.max(0, contentHeight - getHeight());
    }

    /** The column's full height, so that canScrollVertically (and a refresh layout above) sees what is left. */
    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, maxScrollY()));
        int old = getScrollY();
        super.scrollTo(0, clamped);
        updateSticky();
        if (old != clamped && scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(this, clamped, old, scrollState);
        }
    }

    private void updateSticky() {
        int scrollY = getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStickyChild(child)) {
                int stuckAt = scrollY + stickyOffset;
                child.setTranslationY(child.getTop() < stuckAt ? stuckAt - child.getTop() : 0);
            }
        }
    }

    /** Sticky children are drawn last, so they stay above the content scrolling under them. */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int[] order = new int[childCount];
        int next = 0;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < childCount; i++) {
                if (isStickyChild(getChildAt(i)) == (pass == 1)) {
                    order[next++] = i;
                }
            }
        }
        return order[drawingPosition];
    }

    private boolean isStickyChild(View child) {
        return child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).isSticky;
    }

    /** Whether the child is held at the top by the sticky rule now. */
    public boolean theChildIsStick(View child) {
        return child != null && isStickyChild(child) && child.getTranslationY() > 0;
    }

    public void setStickyOffset(int offset) {
        stickyOffset = offset;
        updateSticky();
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    public int getScrollState() {
        return scrollState;
    }

    public boolean isScrollTop() {
        return getScrollY() <= 0;
    }

    public void scrollToChild(View child) {
        if (child != null && child.getParent() == this) {
            scrollTo(0, child.getTop() - ((LayoutParams) child.getLayoutParams()).topMargin - stickyOffset);
        }
    }

    /** Scrolls so that the child's top stands offset pixels below the top (below the sticky offset). */
    public void scrollToChildWithOffset(View child, int offset) {
        if (child != null && child.getParent() == this) {
            scrollTo(0, child.getTop() - ((LayoutParams) child.getLayoutParams()).topMargin - stickyOffset - offset);
        }
    }

    /** How far the column is scrolled. */
    public int getOwnScrollY() {
        return getScrollY();
    }

    public void smoothScrollToChild(View child) {
        if (child != null && child.getParent() == this) {
            int target = Math.max(0, Math.min(maxScrollY(), child.getTop() - ((LayoutParams) child.getLayoutParams()).topMargin - stickyOffset));
            scroller.startScroll(0, getScrollY(), 0, target - getScrollY());
            setScrollState(SCROLL_STATE_SETTLING);
            postInvalidateOnAnimation();
        }
    }

    public void stopScroll() {
        scroller.forceFinished(true);
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollChangeListener != null) {
                scrollChangeListener.onScrollChange(this, getScrollY(), getScrollY(), state);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop && maxScrollY() > 0) {
                    lastY = event.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                scrollBy(0, (int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScrollY());
                    setScrollState(SCROLL_STATE_SETTLING);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        /** Whether the child scrolls together with the others (all do here). */
        public boolean isConsecutive = true;
        /** Whether the child stays at the top once scrolled past. */
        public boolean isSticky;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                isConsecutive = ((LayoutParams) source).isConsecutive;
                isSticky = ((LayoutParams) source).isSticky;
            }
        }
    }
}

/*
 * Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller), which no registry here
 * serves. Written from the app's calls: the layout stacks its children in one column, each at
 * its full height except a scrolling child (a RecyclerView, NestedScrollView or a page's own
 * column), which gets at most the layout's height, and a ConsecutiveViewPager, which takes the
 * layout's height less its adjust height. A drag or fling scrolls the column and its scrolling children as one list: the
 * column until a scrolling child (or the scrolling view in a pager's current page) stands at the
 * top, then that child itself to its end, then the column on; back down, the child scrolls back
 * to its start before the column. scrollTo and scrollToChild move the column only. Children
 * marked sticky (layout_isSticky) stay at the top, below the sticky offset and their top margin, once
 * scrolled past.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.viewpager.widget.ViewPager;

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
    private boolean flinging;
    private int lastFlingY;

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
            } else if (isScroller(child) && innerHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // a scrolling child scrolls itself past the layout's height
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.AT_MOST);
            } else {
                // a child that doesn't scroll is as high as its whole content (a list in it builds every row); a pager takes the layout's height
                childHeightSpec = MeasureSpec.makeMeasureSpec(child instanceof ConsecutiveViewPager ? innerHeight : 0, MeasureSpec.UNSPECIFIED);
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

    /** Whether the column or one of its scrolling children can still scroll that way. */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0 ? getScrollY() < maxScrollY() : getScrollY() > 0) {
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View target = scrollTarget(getChildAt(i));
            if (target != null && target.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isScroller(View view) {
        return view instanceof ScrollingView || view instanceof ScrollView || view instanceof ConsecutiveScrollerLayout;
    }

    /** The view that scrolls itself for this child: the child, or the scrolling view in a pager's current page; else null. */
    private static View scrollTarget(View child) {
        if (child.getVisibility() == GONE) {
            return null;
        }
        if (isScroller(child)) {
            return child;
        }
        if (child instanceof ViewPager) {
            ViewPager pager = (ViewPager) child;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() <= pager.getScrollX() && pager.getScrollX() < page.getRight()) {
                    return findScroller(page);
                }
            }
        }
        return null;
    }

    private static View findScroller(View view) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (isScroller(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findScroller(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The column's scroll at which the child stands at the top. */
    private int stopOf(View child) {
        return Math.max(0, Math.min(maxScrollY(), child.getTop() - stickyOffset));
    }

    /**
     * Scrolls by dy as one list: the column up to the next scrolling child that can still scroll
     * that way, then that child. Returns how far it moved (0 at either end).
     */
    private int scrollContent(int dy) {
        View next = null;
        for (int i = 0; i < getChildCount() && dy != 0; i++) {
            View child = getChildAt(dy > 0 ? i : getChildCount() - 1 - i);
            View target = scrollTarget(child);
            if (target != null && (dy > 0 ? stopOf(child) >= getScrollY() : stopOf(child) <= getScrollY())
                    && target.canScrollVertically(dy)) {
                next = child;
                break;
            }
        }
        int before = getScrollY();
        int stop = next != null ? stopOf(next) : dy > 0 ? maxScrollY() : 0;
        scrollTo(0, dy > 0 ? Math.min(before + dy, stop) : Math.max(before + dy, stop));
        int moved = getScrollY() - before;
        if (next != null && moved != dy && getScrollY() == stop) {
            scrollTarget(next).scrollBy(0, dy - moved);
            return dy;
        }
        return moved;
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
                int stuckAt = scrollY + stickyOffset + ((LayoutParams) child.getLayoutParams()).topMargin;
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
            flinging = false;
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
            if (!flinging) {
                scrollTo(0, scroller.getCurrY());
            } else if (scrollContent(scroller.getCurrY() - lastFlingY) == 0 && scroller.getCurrY() != lastFlingY) {
                scroller.forceFinished(true);
            }
            lastFlingY = scroller.getCurrY();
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
                if (Math.abs(event.getY() - downY) > touchSlop && (maxScrollY() > 0 || canScrollVertically((int) Math.signum(downY - event.getY())))) {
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
                int dy = (int) (lastY - event.getY());
                scrollContent(dy);
                lastY -= dy;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    flinging = true;
                    lastFlingY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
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
            int sticky = context.getResources().getIdentifier("layout_isSticky", "attr", context.getPackageName());
            if (sticky != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{sticky});
                isSticky = a.getBoolean(0, false);
                a.recycle();
            }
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

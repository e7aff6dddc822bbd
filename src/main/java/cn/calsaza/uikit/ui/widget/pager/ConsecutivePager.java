/*
 * Extends the consecutive scroller's pager with two switches. touchEnabled gates both touch
 * methods, so with it off the pager takes no drags and pages change only through code.
 * heightAdjustable makes onMeasure size the pager to its current page, which currentPage finds
 * only for a FragmentPagerAdapter. setHeightAdjustable asks for a relayout so that the change
 * shows at once.
 */
package cn.calsaza.uikit.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;

/**
 * ConsecutiveViewPager whose swiping can be switched off, so pages change only when the code
 * selects them, and which can fit its height to its current fragment page.
 */
public class ConsecutivePager extends ConsecutiveViewPager {

    private boolean touchEnabled = true;
    private boolean heightAdjustable;

    public ConsecutivePager(Context context) {
        super(context);
    }

    public ConsecutivePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * True makes the pager as tall as its current page instead of filling the scroller.
     */
    public void setHeightAdjustable(boolean heightAdjustable) {
        this.heightAdjustable = heightAdjustable;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the flag off, or no current page found, the spec from the parent is passed on
        // unchanged.
        View page = heightAdjustable ? currentPage() : null;
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View currentPage() {
        PagerAdapter adapter = getAdapter();
        int current = getCurrentItem();
        // Only a FragmentPagerAdapter yields the page's fragment; the count check covers an empty
        // or shrunk adapter whose current index is out of range.
        if (!(adapter instanceof FragmentPagerAdapter) || current >= adapter.getCount()) return null;
        View view = ((FragmentPagerAdapter) adapter).getItem(current).getView();
        // A fragment whose view is not created yet, or not attached to this pager, gives null, so
        // the measure falls back to the parent's spec.
        return view != null && view.getParent() == this ? view : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onTouchEvent(ev);
    }
}

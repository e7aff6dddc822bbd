/*
 * Sizes a ViewPager's height to one page chosen by the caller and lets swiping be turned off.
 * setContentFragment or setContentView stores that page's view and asks for a new layout.
 * onMeasure then measures that view with free height and fixes the pager to that height plus
 * padding. Both touch methods pass events on to ViewPager only while scrollEnabled is true.
 */
package cn.calsaza.uikit.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows the page the caller names as current (setContentFragment or
 * setContentView with the selected position): it measures that page and fits to it. Swiping can be switched off.
 */
public class AutoFitHeightViewPager extends ViewPager {

    private View contentView;
    private boolean scrollEnabled = true;

    public AutoFitHeightViewPager(Context context) {
        super(context);
    }

    public AutoFitHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setContentFragment(int position, Fragment fragment) {
        setContentView(position, fragment == null ? null : fragment.getView());
    }

    public void setContentView(int position, View view) {
        // The same view again, or null twice, skips the relayout; a null view makes onMeasure keep
        // the spec from the parent.
        if (view == contentView) return;
        contentView = view;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView != null) {
            // UNSPECIFIED lets the page report its full natural height; e.g. a 300px page with 8px
            // top and bottom padding gives an EXACTLY spec of 316px.
            contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off this returns false without asking ViewPager, so no drag starts and
        // the touch stays with the children.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}

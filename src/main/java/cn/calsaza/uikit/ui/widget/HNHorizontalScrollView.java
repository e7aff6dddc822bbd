/*
 * A horizontal scroll view that makes its scroll range public and reports every scroll change to
 * one optional listener.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HNHorizontalScrollView extends HorizontalScrollView {
    private OnHorizontalScrollChangeListener scrollListener;

    public HNHorizontalScrollView(Context context) {
        super(context);
    }

    public HNHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HNHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HNHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Exposes the protected computeHorizontalScrollRange, so callers can read the content width,
     * for example to position an indicator.
     */
    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the scroll first; l and oldl are the new and old horizontal
        // offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is held; a new one replaces the old one, and null stops reporting.
     */
    public void setOnHorizontalScrollChangeListener(OnHorizontalScrollChangeListener listener) {
        scrollListener = listener;
    }

    public interface OnHorizontalScrollChangeListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}

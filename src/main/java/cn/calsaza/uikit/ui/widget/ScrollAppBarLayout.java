/*
 * An AppBarLayout that forwards its own scroll changes to one optional listener after the base
 * class has handled them. Only the most recently set listener is kept, and setting null stops the
 * forwarding.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollAppBarLayout extends AppBarLayout {
    private OnScrollChangeListener listener;

    public ScrollAppBarLayout(Context context) {
        super(context);
    }

    public ScrollAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the listener is told only after this view has processed
        // the change.
        super.onScrollChanged(l, t, oldl, oldt);

        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}

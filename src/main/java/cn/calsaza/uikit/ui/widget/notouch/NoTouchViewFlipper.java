package cn.calsaza.uikit.ui.widget.notouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * ViewFlipper whose children take no touches; the card that holds it handles the tap.
 */
public class NoTouchViewFlipper extends ViewFlipper {

    public NoTouchViewFlipper(Context context) {
        super(context);
    }

    public NoTouchViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}

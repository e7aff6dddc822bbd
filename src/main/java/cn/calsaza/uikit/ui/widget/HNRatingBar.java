/*
 * A SimpleRatingBar that swallows every touch, so the rating can only be changed from code.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * 自定义不可更改的评分控件
 */
public class HNRatingBar extends SimpleRatingBar {
    public HNRatingBar(Context context) {
        super(context);
    }

    public HNRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HNRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true without calling super consumes each touch event, so taps and drags never
        // change the rating.
        return true;
    }
}

/*
 * Adds nothing to RelativeLayout: its three constructors pass their arguments straight to the
 * matching RelativeLayout constructors, so it lays out and behaves exactly like one.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Root RelativeLayout of the job fair detail screens.
 */
public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public MyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Root of the job fair registration dialogs: its rows stacked from top to bottom.
 */
public class CommentLayout extends LinearLayout {

    public CommentLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

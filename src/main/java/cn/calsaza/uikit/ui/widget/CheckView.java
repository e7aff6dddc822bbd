package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;

/**
 * Tab name that can be checked; its checked state picks the text colour from a colour state list.
 */
public class CheckView extends AppCompatCheckedTextView {

    public CheckView(@NonNull Context context) {
        super(context);
    }

    public CheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

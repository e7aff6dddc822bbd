package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Load-more footer of home skin E, under its tab lists.
 */
public class HomeEFooter extends LoadingFooter {

    public HomeEFooter(@NonNull Context context) {
        this(context, null);
    }

    public HomeEFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }
}

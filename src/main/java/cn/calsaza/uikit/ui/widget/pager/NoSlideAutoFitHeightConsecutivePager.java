package cn.calsaza.uikit.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ConsecutivePager as tall as its current page, for fragment pages that wrap their content.
 */
public class NoSlideAutoFitHeightConsecutivePager extends ConsecutivePager {

    public NoSlideAutoFitHeightConsecutivePager(Context context) {
        this(context, null);
    }

    public NoSlideAutoFitHeightConsecutivePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeightAdjustable(true);
    }
}

package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;

/**
 * Banner carousel at the top of the mall home: the shared auto-playing banner with its tab
 * indicator.
 */
public class MallAutoBannerLayout extends AutoBannerLayout {

    public MallAutoBannerLayout(@NonNull Context context) {
        super(context);
    }

    public MallAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

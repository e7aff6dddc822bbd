package toast;

import com.ditie.portal.R;

/**
 * Toast layouts by style, for the layout argument of CommonUtil.showToastWithGravity; each value
 * comes from R.
 */
public final class ToastStyle {

    public static final int ERROR = R.layout.toast_fail;
}

package app.bridge3;

import android.app.Activity;
import android.text.TextUtils;

import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;

import app.base2.BridgeBase;

/**
 * Badge helper.
 * 角标助手。
 */
public class BadgeHelper extends BridgeBase {
    /**
     * Show badge count at launcher icon.
     * 设置角标数字。
     *
     * @param activity Context.
     * @param count    Number to show at badge.
     */
    public void setBadgeCount(Activity activity, String count) {
        // The null check is redundant with isEmpty but keeps empty input a no-op.
        if (activity == null || count == null || TextUtils.isEmpty(count)) {
            return;
        }

        try {
            // A non-numeric count throws NumberFormatException, which is not caught here; only
            // unsupported launchers are swallowed.
            Badges.setBadge(activity, Integer.parseInt(count));
        } catch (BadgesNotSupportedException ex) {
            ex.printStackTrace();
        }
    }
}

package app.prefs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;

/**
 * Posts a push notification; the badge count goes with it for launchers that show one. Without a
 * notification only the launcher badge is set.
 */
public class NotificationHelper {

    public static void showNotification(Context context, Notification notification, int notificationId, int badge) {
        if (notification == null) {
            // No notification to carry the count: it goes to the launcher icon alone.
            try {
                Badges.setBadge(context, badge);
            } catch (BadgesNotSupportedException e) {
                // Launchers without badges show no count.
            }
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        notification.number = badge;
        manager.notify(notificationId, notification);
    }
}

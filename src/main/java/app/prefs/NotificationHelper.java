package app.prefs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts a push notification; the badge count goes with it for launchers that show one.
 */
public class NotificationHelper {

    public static void showNotification(Context context, Notification notification, int notificationId, int badge) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || notification == null) {
            return;
        }
        notification.number = badge;
        manager.notify(notificationId, notification);
    }
}

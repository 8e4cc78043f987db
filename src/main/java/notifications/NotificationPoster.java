/*
 * Posts a notification under a tag and id through the system notification manager, which is
 * fetched from the context on each call.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Posts notifications through the system's notification manager. */
public class NotificationPoster {
    private final Context context;

    public NotificationPoster(Context context) {
        this.context = context;
    }

    public void notify(String tag, int id, Notification notification) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(tag, id, notification);
    }
}

/*
 * Keeps a notification's parts in public fields, then build hands them to a platform builder for
 * the channel. The ongoing setting comes from the flag bit that setFlag keeps, and the small icon
 * comes from the icon field.
 */
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Collects a notification's parts, then builds it. */
public class NotificationBuilder {
    private static final int MAX_TEXT = 5 * 1024;
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public int priority;
    public CharSequence title;
    public CharSequence text;
    public PendingIntent contentIntent;
    public int color;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitText(CharSequence text) {
        // Text longer than 5,120 characters is cut to its first 5,120; null or shorter text is
        // returned as it is.
        return text != null && text.length() > MAX_TEXT ? text.subSequence(0, MAX_TEXT) : text;
    }

    public void setFlag(int mask, boolean on) {
        notification.flags = on ? notification.flags | mask : notification.flags & ~mask;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(contentIntent)
            .setColor(color)
            .setPriority(priority)
            .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // An icon of 0 counts as unset, so no small icon is given.
        if (notification.icon != 0) {
            builder.setSmallIcon(notification.icon);
        }
        return builder.build();
    }
}

package geolocation;

/** What the foreground notification shows: icon (an IconResource), title, text, ongoing, color. */
public class NotificationOptions {
    public Object icon;
    public Object title;
    public Object text;
    public boolean ongoing;
    public Object color;
}

// Stand-in for the error reporter's obfuscated date formatter (ISO-8601 UTC timestamps).
package D4;

public final class K5_2 {
    public static String d(java.util.Date date) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.ROOT);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}

/*
 * Renders a throwable's printed stack trace, including its causes, into a string.
 */
package app.util;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static String stackTraceString(Throwable error) {
        java.io.StringWriter out = new java.io.StringWriter();
        error.printStackTrace(new java.io.PrintWriter(out));
        return out.toString();
    }
}

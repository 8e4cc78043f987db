package encoder;

/** The tag the next log lines use. */
public final class Logger {
    public static volatile String current = "encoder";

    private Logger() {
    }

    public static void tag(String tag) {
        current = tag;
    }
}

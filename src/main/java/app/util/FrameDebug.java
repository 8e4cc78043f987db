package app.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps which handlers drew debug marks into frames. */
public final class FrameDebug {
    public static final List<Object> reports = new CopyOnWriteArrayList<>();

    private FrameDebug() {
    }

    public static void report(Object source) {
        reports.add(source);
    }
}

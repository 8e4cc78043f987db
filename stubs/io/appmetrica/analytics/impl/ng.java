// Stand-in for the analytics back end's obfuscated crash handler: keeps the reports it handles; b adds an error to a report.
package io.appmetrica.analytics.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ng {
    public final List<xg> handled = new CopyOnWriteArrayList<>();

    public static void b(xg report, Throwable error) {
        report.errors.add(error);
    }
}

// Stand-in for the analytics back end's obfuscated reporter: keeps each report handed to it.
package io.appmetrica.analytics.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Kb {
    public final List<V_2> reports = new CopyOnWriteArrayList<>();

    public static void a(Kb reporter, V_2 report) {
        reporter.reports.add(report);
    }
}

// Stand-in for the analytics back end's plug-in reporter: keeps each error report it is given.
package io.appmetrica.analytics.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class D0_2 {
    public final List<List<Object>> reports = new ArrayList<>();

    public static void a(D0_2 reporter, String identifier, String message, String stacktrace) {
        reporter.reports.add(Arrays.asList(identifier, message, stacktrace));
    }
}

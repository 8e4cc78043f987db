// Stand-in for the analytics back end's plug-in error reporter: keeps each report it is given.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class J0_2 {
    public final List<List<Object>> reports = new ArrayList<>();

    public static void a(J0_2 reporter, String identifier, String message, PluginErrorDetails details) {
        reporter.reports.add(Arrays.asList(identifier, message, details));
    }

    public static void a(J0_2 reporter, PluginErrorDetails details, String message) {
        reporter.reports.add(Arrays.asList(details, message));
    }

    public static void a(J0_2 reporter, PluginErrorDetails details) {
        reporter.reports.add(Arrays.asList(details));
    }
}

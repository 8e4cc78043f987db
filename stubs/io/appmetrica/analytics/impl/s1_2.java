// Stand-in for the analytics back end's activator: keeps the config it was activated with; e() and a(args) count their runs.
package io.appmetrica.analytics.impl;

import android.content.Context;
import io.appmetrica.analytics.AppMetricaConfig;

public class s1_2 {
    public AppMetricaConfig activated;

    public void b(Context context, AppMetricaConfig config) {
        activated = config;
    }

    public int runs;
    public static int staticRuns;

    public void e() {
        runs++;
    }

    public static void a(Object[] args) {
        staticRuns++;
    }
}

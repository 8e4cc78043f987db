// Stand-in for the analytics back end's library-adapter activator: keeps the config it was activated with.
package io.appmetrica.analytics.impl;

import android.content.Context;
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;

public class b0_2 {
    public AppMetricaLibraryAdapterConfig activated;

    public static void a(b0_2 activator, Context context, AppMetricaLibraryAdapterConfig config) {
        activator.activated = config;
    }
}

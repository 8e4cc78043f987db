// Stand-in for the analytics SDK's usage-stats query.
package io.appmetrica.analytics.impl;

import android.app.usage.UsageStatsManager;

public final class C2_2 {
    public static Object c(l2_2 reader, UsageStatsManager manager) {
        return null;
    }
}

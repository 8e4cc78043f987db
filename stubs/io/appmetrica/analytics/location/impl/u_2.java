// Stand-in for the analytics SDK's location reader.
package io.appmetrica.analytics.location.impl;

import android.location.LocationManager;

public class u_2 {
    public static Object a(u_2 reader, LocationManager manager) {
        return null;
    }
}

// Stand-in for the analytics SDK's activation barrier.
package io.appmetrica.analytics.impl;

public class P5_2 {
    public static void a(P5_2 barrier) {
    }
}

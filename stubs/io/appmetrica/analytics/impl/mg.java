// Stand-in for the analytics back end's obfuscated crash dispatcher: hands a report to a handler.
package io.appmetrica.analytics.impl;

public class mg {
    public static void a(ng handler, xg report) {
        handler.handled.add(report);
    }
}

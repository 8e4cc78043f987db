// Stand-in for the analytics back end's obfuscated task w0_2: o() runs it (counted; no back end here).
package io.appmetrica.analytics.impl;

public class w0_2 {
    public int runs;

    public void o() {
        runs++;
    }
}

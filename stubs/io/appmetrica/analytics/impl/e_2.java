// Stand-in for the analytics back end's obfuscated task e_2: a() runs it (counted; no back end here).
package io.appmetrica.analytics.impl;

public class e_2 {
    public int runs;

    public void a() {
        runs++;
    }
}

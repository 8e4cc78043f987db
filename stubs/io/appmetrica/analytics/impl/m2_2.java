// Stand-in for the analytics back end's obfuscated task m2_2: a(task) runs it (counted; no back end here).
package io.appmetrica.analytics.impl;

public class m2_2 {
    public int runs;

    public static void a(m2_2 task) {
        task.runs++;
    }
}

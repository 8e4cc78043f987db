// Stand-in for the error reporter's obfuscated lazy evaluator holder.
package io.sentry.util;

public class c_2 {
    public final Object evaluator;

    public c_2(Object evaluator) {
        this.evaluator = evaluator;
    }
}

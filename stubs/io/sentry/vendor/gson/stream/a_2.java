// Stand-in for the error reporter's vendored JSON reader (obfuscated next-value readers).
package io.sentry.vendor.gson.stream;

public class a_2 {
    public Object K() {
        throw new IllegalStateException();
    }

    public Object I() {
        throw new IllegalStateException();
    }

    public Object L() {
        throw new IllegalStateException();
    }
}

// Stand-in for the error reporter's span id.
package io.sentry;

public final class M1_2 {
    public final String id = Long.toHexString(new java.util.Random().nextLong());
}

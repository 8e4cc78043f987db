// Stand-in for the error reporter's trace/replay id.
package io.sentry.protocol;

import java.util.UUID;

public final class t_2 {
    public static final t_2 b = new t_2("00000000000000000000000000000000");
    private final String id;

    public t_2() {
        this(UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * Keeps the string unchecked, where SentryId strips dashes and rejects bad lengths.
     */
    public t_2(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}

// Stand-in for the error reporter's obfuscated trace baggage (kept in this package by the code).
package com.bumptech.glide.manager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class u_2 {
    public final Object logger;
    /** Whether entries may still be written. */
    public boolean b = true;
    public final Map<String, String> entries = new LinkedHashMap<>();

    public u_2(Object logger) {
        this.logger = logger;
    }

    public void h(String key, String value) {
        if (value != null) {
            entries.put(key, value);
        }
    }

    /** The user's segment. */
    public static String e(Object user) {
        return null;
    }
}

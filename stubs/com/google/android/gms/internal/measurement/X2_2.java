// Stand-in for Play services' obfuscated measurement flags (numeric and text settings); Flag is a setting read from the host's overrides, else its default.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class X2_2 {
    public static final class Flag {
        /** Values the host set, by flag name; a flag not set reads its default. */
        public static final Map<String, Object> values = new ConcurrentHashMap<>();

        public final String name;
        public final Object defaultValue;

        public Flag(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public Object a() {
            return values.getOrDefault(name, defaultValue);
        }
    }

    public static final Flag a = new Flag("X2_2.a", 0L);
    public static final Flag N = new Flag("X2_2.N", 0L);
    public static final Flag w = new Flag("X2_2.w", 0L);
    public static final Flag X = new Flag("X2_2.X", 0L);
    public static final Flag d = new Flag("X2_2.d", 0L);
    public static final Flag G = new Flag("X2_2.G", "");
    public static final Flag H = new Flag("X2_2.H", 0L);
}

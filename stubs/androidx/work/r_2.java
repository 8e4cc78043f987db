// Stand-in for WorkManager's obfuscated helper r_2: o makes a one-pair map, k joins its parts.
package androidx.work;

import java.util.HashMap;

public final class r_2 {
    private r_2() {}

    public static HashMap<String, Object> o(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static String k(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}

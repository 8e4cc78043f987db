// Stand-in for WorkManager's obfuscated map helper (mapOf one pair).
package androidx.work;

import java.util.HashMap;

public final class r_2 {
    public static HashMap<String, Object> o(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}

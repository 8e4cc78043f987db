// Stand-in for the error reporter's obfuscated LRU cache: a gets, d puts, at most maxSize entries.
package io.sentry.android.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class p_2 {
    private final Map<Object, Object> map;

    public p_2(long maxSize) {
        map = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                return size() > maxSize;
            }
        };
    }

    public Object a(Object key) {
        return map.get(key);
    }

    public Object d(Object key, Object value) {
        return map.put(key, value);
    }
}

package threadmaps;

import java.util.Arrays;

/** Values by thread id, keys sorted; with makes a new map, values may be replaced in place. */
public final class ThreadMap {
    public final long[] keys;
    public final Object[] values;

    public ThreadMap(long[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
    }

    /** The key's index, or a negative number when absent. */
    public int find(long key) {
        return Arrays.binarySearch(keys, key);
    }

    public ThreadMap with(long key, Object value) {
        int at = find(key);
        if (at >= 0) {
            Object[] newValues = values.clone();
            newValues[at] = value;
            return new ThreadMap(keys, newValues);
        }
        at = -at - 1;
        long[] newKeys = new long[keys.length + 1];
        Object[] newValues = new Object[keys.length + 1];
        System.arraycopy(keys, 0, newKeys, 0, at);
        System.arraycopy(values, 0, newValues, 0, at);
        newKeys[at] = key;
        newValues[at] = value;
        System.arraycopy(keys, at, newKeys, at + 1, keys.length - at);
        System.arraycopy(values, at, newValues, at + 1, keys.length - at);
        return new ThreadMap(newKeys, newValues);
    }
}

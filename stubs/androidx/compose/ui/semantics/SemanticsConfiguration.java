// Stand-in for the UI toolkit's SemanticsConfiguration: a node's semantics properties by key; d = contains, e = get.
package androidx.compose.ui.semantics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only the properties, without Compose's merging and clearing flags, so copies carry none.
 */
public class SemanticsConfiguration implements Iterable<Map.Entry<Object, Object>> {
    private final Map<Object, Object> props = new LinkedHashMap<>();

    public boolean d(Object key) {
        return props.containsKey(key);
    }

    public Object e(Object key) {
        if (!props.containsKey(key)) {
            throw new IllegalStateException("Key not present: " + key);
        }
        return props.get(key);
    }

    public void set(Object key, Object value) {
        props.put(key, value);
    }

    public SemanticsConfiguration copy() {
        SemanticsConfiguration copy = new SemanticsConfiguration();
        copy.props.putAll(props);
        return copy;
    }

    @Override
    public Iterator<Map.Entry<Object, Object>> iterator() {
        return props.entrySet().iterator();
    }
}

package app.loading;

import java.util.LinkedHashMap;
import java.util.Map;

/** A least-recently-used cache of loaded models, holding at most maxSize entries. */
public class LoaderCache extends LinkedHashMap<Object, Object> {
    public final long maxSize;

    public LoaderCache(long maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}

package providers;

import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;
import java.util.ArrayDeque;

import factories.ObjectFactory;

/**
 * Hands out instances: as a JSON object constructor, a new instance of a class without running a
 * constructor; as a pool, released objects first, else new ones from the factory.
 */
public class InstanceProvider implements ObjectConstructor<Object> {
    private final Class<?> rawType;
    private final Type type;
    private final int maxSize;
    private final ObjectFactory factory;
    private final ArrayDeque<Object> pool = new ArrayDeque<>();

    public InstanceProvider(Class<?> rawType, Type type) {
        this.rawType = rawType;
        this.type = type;
        this.maxSize = 0;
        this.factory = null;
    }

    public InstanceProvider(int maxSize, ObjectFactory factory) {
        this.rawType = null;
        this.type = null;
        this.maxSize = maxSize;
        this.factory = factory;
    }

    @Override
    public Object construct() {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(rawType);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + type, e);
        }
    }

    public synchronized Object acquire() {
        Object pooled = pool.poll();
        return pooled != null ? pooled : factory.create();
    }

    public synchronized void release(Object instance) {
        if (pool.size() < maxSize) {
            pool.push(instance);
        }
    }
}

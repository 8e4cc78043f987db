package pools;

import factories.ObjectFactory;
import providers.InstanceProvider;

public final class PoolFactories {
    private PoolFactories() {
    }

    /** A pool keeping up to maxSize released objects, the factory making more. */
    public static InstanceProvider threadSafe(int maxSize, ObjectFactory factory) {
        return new InstanceProvider(maxSize, factory);
    }
}

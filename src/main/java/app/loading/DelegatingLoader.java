package app.loading;

/** A loader that hands each model to the factory that made it. */
public class DelegatingLoader implements Loader {
    public final Object factory;

    public DelegatingLoader(Object factory) {
        this.factory = factory;
    }
}

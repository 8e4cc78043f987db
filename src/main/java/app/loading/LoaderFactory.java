package app.loading;

/** Builds a loader from the registry. */
public interface LoaderFactory {
    Loader createFactory(MultiLoaderFactory factories);
}

package app.loading;

/** The registry of loader factories a factory builds its loader from. */
public interface MultiLoaderFactory {
}

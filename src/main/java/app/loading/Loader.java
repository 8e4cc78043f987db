package app.loading;

/** Turns a model (a resource id, a Uri, ...) into the data to decode. */
public interface Loader {
}

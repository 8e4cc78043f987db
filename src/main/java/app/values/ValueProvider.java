package app.values;

/** Supplies one value when asked. */
public interface ValueProvider {
    Object getValue();
}

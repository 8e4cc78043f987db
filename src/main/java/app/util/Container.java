package app.util;

/** Looks up registered instances by type. */
public interface Container {
    Object get(Class<?> type);
}

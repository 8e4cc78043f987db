package app.collection;

/** A map of pending entries by key. */
public class KeyedMap extends java.util.HashMap<Object, Object> {
}

package app.bridge3

/** A cache of at most a given number of entries, creating missing ones: Android's LruCache. */
typealias BoundedCache<K, V> = android.util.LruCache<K, V>

package analytics

import android.text.TextUtils
import app.bridge3.BoundedCache
import com.bumptech.glide.load.data.l_2
import com.google.android.gms.internal.measurement.v_2
import common.Checks
import repository.invalidation.LinkedEntryMap

/**
 * Loads a missing value for an app id from [store] and reads it back from the store's value cache.
 *
 * @param store the measurement store
 */
class MeasurementValueCache(
    val store: MeasurementStore,
) : BoundedCache<String, v_2?>(20) {

    /**
     * Holds at most 20 entries. Returns null when there is no config for the key or its o() is 0,
     * without loading anything.
     */
    override fun create(key: String): v_2? {
        Checks.checkNotEmpty(key)
        store.prepare()
        Checks.checkNotEmpty(key)
        if (TextUtils.isEmpty(key)) {
            return null
        }

        val config = store.configs[key]
        if (config == null || config.o() == 0) {
            return null
        }

        if (store.configs.containsKey(key) && store.configs[key] != null) {
            store.applyConfig(key, store.configs[key])
        } else {
            store.loadConfig(key)
        }

        // Copy the current cache entries under the cache's lock.
        val cache = store.valueCache
        // The whole cache is copied under its lock, then the key is read outside it; null if the
        // store put no value for the key.
        val snapshot = LinkedHashMap<Any?, Any?>()
        synchronized(cache.lock) {
            for (entry in (cache.storage as LinkedEntryMap).map.entries) {
                snapshot[entry.key] = entry.value
            }
        }
        return snapshot[key] as v_2?
    }
}

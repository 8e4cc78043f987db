package analytics

import com.bumptech.glide.load.data.l_2
import com.google.android.gms.internal.measurement.v_2
import repository.invalidation.LinkedEntryMap

/** The stored measurement configs per app id, and the value cache built from them. */
class MeasurementStore {
    val configs = HashMap<String, v_2?>()
    val valueCache = ValueCache()
    /** The configs by app id, loaded on first ask (at most 20 kept). */
    val configCache = MeasurementValueCache(this)
    var loads = 0
        private set

    class ValueCache {
        val lock: Any = l_2(0)
        val storage: Any = LinkedEntryMap()
    }

    fun prepare() {
        MeasurementService.checkInitialized(valueCache)
    }

    /** Puts the value that [config] gives for [key] in the value cache. */
    fun applyConfig(key: String, config: v_2?) {
        synchronized(valueCache.lock) {
            (valueCache.storage as LinkedEntryMap).map[key] = config
        }
    }

    /** Loads the config stored for [key], if any, and applies it. */
    fun loadConfig(key: String) {
        loads++
        applyConfig(key, configs[key])
    }
}

/*
 * getInstance lazily makes the single provider with a fresh MetricsClient; later calls return that
 * same provider.
 */
package app.metrics

import android.content.Context

/** One analytics client per process. */
class MetricsProvider private constructor(val metrics: MetricsClient) {
    companion object {
        /**
         * Volatile so the unlocked first read sees a fully built instance.
         */
        @Volatile
        private var instance: MetricsProvider? = null

        @JvmStatic
        fun getInstance(context: Context): MetricsProvider =
            instance ?: synchronized(this) { instance ?: MetricsProvider(MetricsClient()).also { instance = it } }
    }
}

/*
 * Reports SDK metrics events. fillSdkParams adds fixed SDK identifiers and the host app's version
 * code to a parameter map. sendEvent wraps an event type and its parameters in a MetricsRequest,
 * sends it through MetricsClient and subscribes with handlers that discard both results and
 * errors.
 */
package app.sdk

import android.content.Context
import android.os.Build
import app.metrics.MetricsClient
import app.metrics.MetricsRequest
import app.reactive.rx.GuardedObserver
import app.reactive.rx.MapSource
import app.reactive.rx.ObserveOnSource
import app.reactive.schedulers.RxSchedulers

class SdkMetricsReporter(
    private val context: Context,
    private val metricsClient: MetricsClient,
) {
    /**
     * Reads longVersionCode on API 28 (P) and above, and the int versionCode below that; any
     * failure, such as NameNotFoundException, yields 0.
     */
    fun getAppVersionCode(): Long = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
            return@runCatching packageInfo.longVersionCode
        } else {
            return@runCatching context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
                .versionCode.toLong()
        }
    }
        .getOrDefault(0)

    /**
     * Overwrites any existing entries under these four keys in the receiver map.
     */
    fun MutableMap<String, String>.fillSdkParams() {
        put("sdkVersion", "10.0.0")
        put("appVersion", getAppVersionCode().toString())
        put("package_name", context.packageName)
        put("sdkName", "ru.rustore.sdk:installreferrer")
    }

    @Suppress("UNCHECKED_CAST")
    fun sendEvent(eventType: String, parameters: MutableMap<String, String>) {
        // The caller gets no outcome: both the error and result handlers passed to GuardedObserver
        // are ErrorHandlingFunction's IGNORE_ values.
        MetricsRequest(
            eventType = eventType,
            parameters = parameters,
        )
            .let(metricsClient::send)
            .let { ObserveOnSource(it, RxSchedulers.io()) }
            .let { MapSource(it, ErrorHandlingFunction.IGNORE_ERROR, 3) }
            .subscribeActual(GuardedObserver(ErrorHandlingFunction.IGNORE_ERROR as (Throwable) -> Unit, ErrorHandlingFunction.IGNORE_UNIT as (Any?) -> Unit))
    }
}

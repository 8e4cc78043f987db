/*
 * Turns the reply of a GAID service connection into emitter events. Kind 0 parses a JSON string
 * into a GaidDto and emits it; any other kind emits the given error. The connection is read from a
 * reference holder, so it must be stored there before either branch runs.
 */
package app.sdk

import app.dto.GaidDto
import app.error.ReferrerError
import app.sessionstate.AppContextHolder
import app.reactive.rx.DisposableEmitter
import app.util.PackageVerifier

import android.content.Context
import android.content.ServiceConnection

import kotlin.jvm.internal.Ref

import org.json.JSONException
import org.json.JSONObject

/**
 * Success/error callbacks of the GAID service connection. Both branches forward either a parsed
 * result or an error and then unbind the service connection.
 */
@Suppress("UNCHECKED_CAST")
class GaidCallback(
    private val connectionHolder: Ref.ObjectRef<*>,
    private val appContext: AppContextHolder,
    private val callback: DisposableEmitter,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Null input skips parsing and emits null as the success value; for
                // {"GAID_KEY":"abc"} the DTO gets gaid abc.
                val rawDeviceId = p1 as String?
                val id = rawDeviceId?.let {
                    try {
                        val gaid = JSONObject(it).getString("GAID_KEY")
                        GaidDto().apply { this.gaid = gaid }
                    } catch (exception: JSONException) {
                        // A missing key or malformed JSON is rethrown as RuntimeException, which
                        // leaves invoke before emitting or unbinding.
                        throw RuntimeException(exception)
                    }
                }
                // The result is emitted before the service is unbound.
                callback.emitSuccess(id)
                PackageVerifier.unbindService(
                    appContext.context as Context,
                    connectionHolder.element as ServiceConnection
                )
                return Unit
            }
            else -> {
                val error = p1 as ReferrerError
                callback.emitError(error)
                PackageVerifier.unbindService(
                    appContext.context as Context,
                    connectionHolder.element as ServiceConnection
                )
                return Unit
            }
        }
    }
}

/*
 * Converts the install referrer service's reply into emitter events. The connection comes from a
 * reference holder that the caller fills after constructing this handler, so unbinding works only
 * once that holder is set.
 */
package app.sdk

import app.dto.InstallReferrerDto
import app.error.ReferrerError
import app.model.InstallReferrer
import app.reactive.rx.DisposableEmitter
import app.util.PackageVerifier

import android.content.ServiceConnection

import kotlin.jvm.internal.Ref

/**
 * Success/error callbacks of [InstallReferrerConnection]. Both branches forward either a value
 * or an error to the emitter and then unbind the service connection.
 */
class ServiceBindResultHandler(
    private val connectionHolder: Ref.ObjectRef<*>,
    private val dependencies: ReferrerDependencies,
    private val emitter: DisposableEmitter,
    private val kind: Int,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null DTO emits null as success. Otherwise both timestamps are converted with
                // toLong, and the other fields are copied in constructor order.
                val connectionResult = p1 as InstallReferrerDto?
                val referrer = connectionResult?.run {
                    InstallReferrer(
                        packageName,
                        referrerId,
                        receivedTimestamp.toLong(),
                        installAppTimestamp.toLong(),
                        versionCode
                    )
                }
                // The value is emitted before the service is unbound.
                emitter.emitSuccess(referrer)
                PackageVerifier.unbindService(
                    dependencies.context,
                    connectionHolder.element as ServiceConnection
                )
                return Unit
            }
            else -> {
                // Any other kind expects a ReferrerError; another type fails the cast before
                // anything is emitted or unbound.
                val error = p1 as ReferrerError
                emitter.emitError(error)
                PackageVerifier.unbindService(
                    dependencies.context,
                    connectionHolder.element as ServiceConnection
                )
                return Unit
            }
        }
    }
}

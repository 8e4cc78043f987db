package app.func

import android.content.Context
import android.content.Intent
import app.error.ErrorResult
import app.reactive.rx.CallableSource
import app.reactive.rx.DisposableEmitter
import app.reactive.rx.GuardedObserver
import app.sdk.GaidCallback
import app.sdk.InstallReferrerConnection
import app.sessionstate.AppContextHolder
import app.util.PackageVerifier
import app.util.ReferrerResolver
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.internal.Ref

/**
 * A function over one captured [value]: kind 2 returns it; kind 3 asks the store app's GAID service,
 * bound with the context of the captured AppContextHolder, and waits for its answer (a GaidDto or null).
 */
class CapturedFunction(private val kind: Int, private val value: Any?) : () -> Any?, (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = invoke()

    override fun invoke(): Any? {
        if (kind != 3) return value
        val answer = LinkedBlockingQueue<Result<Any?>>(1)
        CallableSource { emitter: DisposableEmitter -> bindGaidService(value as AppContextHolder, emitter) }
            .subscribeActual(GuardedObserver({ error -> answer.offer(Result.failure(error)) }, { gaid -> answer.offer(Result.success(gaid)) }))
        return answer.take().getOrThrow()
    }

    private fun bindGaidService(holder: AppContextHolder, emitter: DisposableEmitter) {
        val context = holder.context
        val intent = Intent(GAID_ACTION)
        val component = ReferrerResolver.resolve(context.packageManager.queryIntentServices(intent, 0))
            ?: return emitter.emitError(ErrorResult(3))
        intent.component = component
        val connectionHolder = Ref.ObjectRef<Any?>()
        val connection = InstallReferrerConnection(
            context.packageName,
            GaidCallback(connectionHolder, holder, emitter, 0),
            GaidCallback(connectionHolder, holder, emitter, 1),
        )
        connectionHolder.element = connection
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            PackageVerifier.unbindService(context, connection)
            emitter.emitError(ErrorResult(3))
        }
    }

    companion object {
        /** The action the store app's GAID service is bound by. */
        const val GAID_ACTION = "ru.vk.store.sdk.gaid.GaidProvider"
    }
}

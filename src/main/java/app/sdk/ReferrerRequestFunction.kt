/*
 * Fetches a value through the request helper's AppContextHolder on the IO scheduler. The value is
 * then handed, together with the incoming ReferrerRequest, to a ResultLambda.
 */
package app.sdk

import app.func.CapturedFunction
import app.sessionstate.AppContextHolder
import app.lambda.ResultLambda
import app.model.ReferrerRequest
import app.reactive.rx.CallableSource
import app.reactive.rx.GuardedObserver
import app.reactive.rx.MapSource
import app.reactive.rx.ObserveOnSource
import app.reactive.rx.TimerSource
import app.reactive.schedulers.RxSchedulers

import java.util.concurrent.TimeUnit

/**
 * Requests data through the [AppContextHolder] with a 15 second timeout. A timeout yields null,
 * other errors are ignored; the result goes to the request callbacks.
 */
class ReferrerRequestFunction(
    private val dependencies: ReferrerDependencies,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val request = p1 as ReferrerRequest
        // The helper's source must be an AppContextHolder, or the cast throws.
        val appContextHolder = dependencies.requestHelper.source as AppContextHolder
        val source = CallableSource(CapturedFunction(3, appContextHolder))
        val timed = TimerSource(source, 15L, TimeUnit.SECONDS, RxSchedulers.io())
        // A TimeoutException from the 15 second timer step is mapped to null; other throwables
        // pass on to the observer.
        val recovered = MapSource(timed, ErrorHandlingFunction.RETHROW_NON_TIMEOUT, 3)
        // The error callback discards every throwable, so a failure here goes no further.
        @Suppress("UNCHECKED_CAST")
        ObserveOnSource(recovered, RxSchedulers.io()).subscribeActual(GuardedObserver(
            ErrorHandlingFunction.IGNORE_TIMEOUT_ERROR as (Throwable) -> Unit,
            ResultLambda(dependencies, 19, request),
        ))
        return Unit
    }
}

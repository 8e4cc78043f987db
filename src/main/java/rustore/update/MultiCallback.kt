/*
 * Packs many unrelated callbacks into one class. Each instance holds an integer kind and an
 * untyped target, and every override casts target to the type that method needs. Where one method
 * serves several uses, kind picks the branch. Kinds with no explicit branch fall into that
 * method's else branch, and methods without a when ignore kind entirely. Whoever constructs an
 * instance must pair kind and target correctly, because a mismatch only shows up as an exception
 * at the cast.
 */
package rustore.update

import app.async.FailureListener

import app.channels.MessageHandler
import app.channels.MethodCall
import app.channels.MethodCallHandler
import app.channels.MethodResultSink

import app.engine.MethodResult

import app.handlers.MethodHandlerImpl

import app.holders.ValuePair

import app.lambdas.IndexedLambda

import app.listeners.OnSuccessCallback

import app.sessionstate.SystemProperty

import app.presentation.InAppPresenter

import replies.ListReply

import app.sensors.SensorHandler
import app.sensors.SensorListener

import app.streams.SensorStreamHandler

import app.callbacks.BackgroundTask
import app.callbacks.DispatchingLambda

import app.util.AppLogger
import app.util.BackgroundRunner
import app.util.ErrorUtils
import app.util.ExceptionUtils

import app.view.InsetsListener
import app.view.WindowInsetsState

import android.app.usage.UsageStatsManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.view.View

import cloud.mindbox.mobile_sdk.inapp.domain.models.OnInAppDismiss
import cloud.mindbox.mobile_sdk.inapp.presentation.view.InAppConstraintLayout
import cloud.mindbox.mobile_sdk.models.P_2
import cloud.mindbox.mobile_sdk.models.Q_2

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.flutter.pigeon.Pigeon
import io.appmetrica.analytics.impl.C2_2
import io.appmetrica.analytics.impl.P5_2
import io.appmetrica.analytics.impl.l2_2
import io.appmetrica.analytics.location.impl.u_2
import io.sentry.G0_2
import io.sentry.H0
import io.sentry.I0_2
import io.sentry.K1_2
import io.sentry.M1_2
import io.sentry.android.replay.capture.p_2
import io.sentry.h1_2
import io.sentry.protocol.t_2
import io.sentry.q1_2

import java.io.File
import java.io.IOException

import regex.truncate

/**
 * Merged callback; [kind] selects which behaviour runs for the shared [target].
 */
class MultiCallback(
    private val kind: Int,
    private val target: Any?
) : FailureListener, MessageHandler, FunctionWithThrowable<Any?, Any?>, ActivationBarrierCallback, I0_2,
    io.sentry.util.b_2, q1_2, G0_2, MethodCallHandler, OnSuccessCallback, OnInAppDismiss, InsetsListener {

    /**
     * Kind 9 reads serializer from the target's a property. Any other kind builds a queue backed
     * by breadcrumbs.json in the scope cache directory, and falls back to a b_2 when there is no
     * directory or the file cannot be opened.
     */
    override fun a(): Any? {
        when (kind) {
            9 -> {
                return (target as io.sentry.cache.b_2).a.serializer
            }
            else -> {
                val cache = target as io.sentry.cache.f_2
                val options = cache.a
                val cacheDirPath = io.sentry.cache.a_2.b(options, ".scope-cache")
                val queue: io.sentry.cache.tape.e_2
                // A null directory is logged at INFO and a b_2 stands in for the file-backed
                // queue, so no file is touched.
                if (cacheDirPath == null) {
                    options.logger.m(h1_2.INFO, "Cache dir is not set, cannot store in scope cache")
                    queue = io.sentry.cache.tape.b_2()
                } else {
                    val breadcrumbFile = File(cacheDirPath, "breadcrumbs.json")
                    val queueFile: io.sentry.cache.tape.h_2 =
                        try {
                            val maxBreadcrumbs = options.maxBreadcrumbs
                            // The handle returned by j is closed if the h_2 constructor fails, so
                            // it does not stay open while the exception propagates.
                            val file = io.sentry.cache.tape.h_2.j(breadcrumbFile)
                            try {
                                io.sentry.cache.tape.h_2(breadcrumbFile, file, maxBreadcrumbs)
                            } catch (e: Throwable) {
                                file.close()
                                throw e
                            }
                        } catch (e: IOException) {
                            // The existing file could not be opened: start over with a fresh one
                            try {
                                // Deleting first means the retry does not reopen the contents that
                                // just failed. Only an IOException triggers this single retry;
                                // other throwables propagate.
                                breadcrumbFile.delete()
                                val maxBreadcrumbs = options.maxBreadcrumbs
                                val file = io.sentry.cache.tape.h_2.j(breadcrumbFile)
                                try {
                                    io.sentry.cache.tape.h_2(breadcrumbFile, file, maxBreadcrumbs)
                                } catch (e1: Throwable) {
                                    file.close()
                                    throw e1
                                }
                            } catch (e1: IOException) {
                                // A second IOException ends the attempt: the error is logged and a
                                // b_2 is returned directly, skipping the d_2 wrapping below.
                                options.logger.g(
                                    h1_2.ERROR,
                                    "Failed to create breadcrumbs queue",
                                    e1
                                )
                                return io.sentry.cache.tape.b_2()
                            }
                        }
                    // The opened file is combined with an IndexedLambda carrying 21 and the cache
                    // into the returned d_2.
                    queue = io.sentry.cache.tape.d_2(
                        queueFile,
                        IndexedLambda(
                            21,
                            cache
                        )
                    )
                }
                return queue
            }
        }
    }

    /**
     * Kind 4 passes a UsageStatsManager to C2_2.c with the target as l2_2. Every other kind passes
     * a LocationManager to u_2.a, so the input type must match the kind or the cast throws.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            4 -> {
                return C2_2.c(target as l2_2, input as UsageStatsManager)
            }
            else -> {
                return u_2.a(target as u_2, input as LocationManager)
            }
        }
    }

    /**
     * Kind 6 calls scope.b under the lock of scope.m. Kind 7 hands strategy.i() to scope.c. Any
     * other kind does the same as 7, then propagates a name derived from scope.c when it has
     * changed.
     */
    override fun b(scope: H0) {
        when (kind) {
            6 -> {
                val tracker = target as io.sentry.android.core.internal.gestures.f_2

                synchronized(scope.m) {
                    // Checking and calling inside one synchronized block keeps the pair atomic for
                    // other code that locks scope.m; === compares identity, not equality.
                    if (scope.a === tracker.e) {
                        scope.b()
                    }
                }
            }
            7 -> {
                val strategy: io.sentry.android.replay.capture.d_2 =
                    target as io.sentry.android.replay.capture.g_2

                scope.c(strategy.i())
            }
            else -> {
                val strategy: io.sentry.android.replay.capture.d_2 = target as p_2

                scope.c(strategy.i())

                val screen = scope.c

                // A null scope.c yields a null name, which still takes part in the change check
                // below.
                val name: String? = if (screen != null) truncate(screen, screen) else null

                val delegate = strategy.m

                // getAndSet stores the new name and returns the one it replaced, so the comparison
                // sees exactly the previous value.
                val oldName = delegate.a.getAndSet(name)

                // != compares strings by content, so reassigning an equal name, or null over null,
                // schedules no task.
                if (oldName != name) {
                    val task = BackgroundTask(oldName, name, delegate.c, 14)
                    val owner = delegate.b
                    val isMainThread = owner.a.mainThreadChecker.a()
                    val options = owner.a
                    // On the main thread the task is handed to BackgroundRunner.submitSafely. On
                    // any other thread it runs inline, and a throw is logged at ERROR rather than
                    // propagated.
                    if (isMainThread) {
                        BackgroundRunner.submitSafely(
                            io.sentry.android.replay.capture.d_2.g(owner),
                            options,
                            "CaptureStrategy.runInBackground",
                            io.sentry.android.replay.capture.c_2(1, task)
                        )
                    } else {
                        try {
                            task.invoke()
                        } catch (e: Throwable) {
                            options.logger
                                .g(h1_2.ERROR, "Failed to execute task CaptureStrategy.runInBackground", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores kind and delegates to InAppConstraintLayout.g with the target layout, returning
     * whatever insets that call produces.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        return InAppConstraintLayout.g(target as InAppConstraintLayout, view, insets)
    }

    /**
     * Routes a channel message to one of three pigeon handlers by kind: 1 goes to the config
     * converter, 2 to the library adapter, and anything else to the initial deep link holder.
     */
    override fun onMessage(message: Any?, reply: SystemProperty) {
        when (kind) {
            1 -> {
                Pigeon.AppMetricaConfigConverterPigeon.a(
                    target as Pigeon.AppMetricaConfigConverterPigeon,
                    message,
                    reply
                )
            }
            2 -> {
                Pigeon.AppMetricaLibraryAdapterPigeon.a(
                    target as Pigeon.AppMetricaLibraryAdapterPigeon,
                    message,
                    reply
                )
            }
            else -> {
                Pigeon.InitialDeepLinkHolderPigeon.a(
                    target as Pigeon.InitialDeepLinkHolderPigeon,
                    message,
                    reply
                )
            }
        }
    }

    /**
     * The context argument is never read. A fresh ValuePair(18) replaces scope.q, and a K1_2 built
     * from its two halves with "default" and i set to "auto" is passed to every scope observer.
     */
    override fun e(context: ValuePair) {
        val fresh = ValuePair(18)
        val scope = target as H0

        scope.q = fresh
        val spanContext = K1_2(fresh.first as t_2, fresh.second as M1_2, "default", null, null)
        spanContext.i = "auto"
        for (observer in scope.j.scopeObservers) {
            observer.c(spanContext, scope)
        }
    }

    /**
     * Logs the time since the repository's last dismiss time, then records the current time as the
     * state change time; the same timestamp is used for both, and the difference is taken before
     * the save.
     */
    override fun onDismiss() {
        val presenter = target as InAppPresenter
        val inAppStateManager = presenter.stateManager
        val timestamp = Q_2.toTimestamp(System.currentTimeMillis())
        val repository = inAppStateManager.repository
        AppLogger.logInfo(
            inAppStateManager,
            "Last in-app display duration " + P_2.minus_8fdhAfE(timestamp, repository.getLastInappDismissTime_6_M6Yu0()) + " ms"
        )
        repository.saveInAppStateChangeTime_g63CJvI(timestamp)
    }

    /**
     * Ignores kind: the target must be a ListReply, whose callback receives the error list built
     * from the throwable.
     */
    override fun onFailure(throwable: Throwable) {
        val reply = target as ListReply

        val list = ErrorUtils.toErrorList(throwable)
        reply.callback.send(list)
    }

    /**
     * Kind 14 forwards the call to a MethodHandlerImpl and turns any throwable into an error
     * reply. Other kinds treat the call as a sensor sampling-period update.
     */
    override fun onMethodCall(
        methodCall: MethodCall,
        result: MethodResultSink,
    ) {
        when (kind) {
            14 -> {
                val handler: MethodCallHandler = target as MethodHandlerImpl
                try {
                    handler.onMethodCall(methodCall, result)
                } catch (e: Throwable) {
                    val simpleName = handler.javaClass.simpleName
                    val message = ExceptionUtils.stackTraceString(e)
                    (result as MethodResult).error(simpleName, message, null)
                }
            }
            else -> {
                val plugin = target as SensorHandler

                // Only these five method names are handled; anything else leaves property null and
                // gets notImplemented.
                val property: SensorStreamHandler? = when (methodCall.method) {
                    "setAccelerationSamplingPeriod" -> plugin.accelerometerStreamHandler
                    "setMagnetometerSamplingPeriod" -> plugin.magnetometerStreamHandler
                    "setUserAccelerometerSamplingPeriod" -> plugin.userAccelStreamHandler
                    "setGyroscopeSamplingPeriod" -> plugin.gyroscopeStreamHandler
                    "setBarometerSamplingPeriod" -> plugin.barometerStreamHandler
                    else -> null
                }

                if (property != null) {
                    // arguments must be an Int. For example, setGyroscopeSamplingPeriod with 20000
                    // stores 20000 on the gyroscope handler. A null or non-Int argument throws
                    // before any reply is sent.
                    property.samplingPeriod = methodCall.arguments as Int
                    // With no listener registered, only the stored period changes and nothing is
                    // re-registered.
                    val listener = property.listener as SensorListener?
                    if (listener != null) {
                        // Re-register so the new sampling period takes effect
                        val sensorManager = property.sensorManager as SensorManager
                        sensorManager.unregisterListener(listener)
                        sensorManager.registerListener(
                            property.listener as SensorListener,
                            property.sensor as Sensor,
                            property.samplingPeriod
                        )
                    }
                }

                // Success is sent only after the period is stored and any re-registration is done.
                if (property != null) {
                    (result as MethodResult).success(null)
                } else {
                    (result as MethodResult).notImplemented()
                }
            }
        }
    }

    /**
     * Both branches do the same thing: whatever the kind, value is passed to the target
     * DispatchingLambda.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            15 -> {
                (target as DispatchingLambda).invoke(value)
            }
            else -> {
                (target as DispatchingLambda).invoke(value)
            }
        }
    }

    /**
     * Passes the target to P5_2.a; kind is not consulted.
     */
    override fun onWaitFinished() {
        P5_2.a(target as P5_2)
    }
}

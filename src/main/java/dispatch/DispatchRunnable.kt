/*
 * Packs many small deferred actions into one Runnable, so a caller builds it with a target, an
 * integer kind and an argument and hands it to an executor or handler to run later. At run time
 * the kind picks a branch, which casts target and argument to the types that branch expects and
 * then acts on them. A mismatched pair fails with ClassCastException. Branches complete futures or
 * task sources, notify listeners, apply thread settings before running a wrapped runnable, or post
 * messages to channels. The instance holds no state beyond its three constructor values, so any
 * shared state lives in the targets and singletons that the branches touch.
 */
package dispatch

import android.app.job.JobParameters
import android.content.Intent
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode

import androidx.activity.B_2
import androidx.work.impl.workers.ConstraintTrackingWorker

import app.core.CaptureScheduler
import app.core.ScheduledTask
import app.core.ScreenFlags
import app.core.SessionHolder
import app.core.UxCamUtils

import capture.CaptureRequest
import capture.CompletionListener
import components.DeferredProvider
import components.LazyProviderSet
import concurrent.CancelledState
import concurrent.SettableResult
import constraints.StateListener
import app.log.ErrorLogger
import events.Event
import events.EventListener
import foreground.ForegroundTask
import futures.FutureHolder
import inapp.InAppMessagePlugin
import app.values.ValueProvider
import loaders.ResultSupplier
import firebaseapp.AppHandle
import completion.TaskCompletionSource
import reporting.StartupReport
import sdk.SdkInfo
import app.core.ConfigProvider
import app.state.ProcessState
import support.Envelope
import app.sessionstate.MessageChannel
import support.WorkId
import threading.ThreadSettings
import constraints.ReceiverConstraintTracker
import updates.UpdateCoordinator
import webview.JavaScriptChannelProxy
import webview.ReplyHandler
import webview.ReplyWrapper
import work.WorkProcessor
import work.WorkerRunner

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadInitializer
import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadJob

import io.appmetrica.analytics.impl.J0_2
import io.appmetrica.analytics.impl.Kb
import io.appmetrica.analytics.impl.V_2
import io.appmetrica.analytics.impl.jd
import io.appmetrica.analytics.impl.mg
import io.appmetrica.analytics.impl.ng
import io.appmetrica.analytics.impl.xg
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import io.sentry.G1_2
import io.sentry.N_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SpotlightIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions

import java.net.HttpURLConnection
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPOutputStream

// Runs one of several deferred actions on target and argument, selected by kind.
final class DispatchRunnable(val target: Any?, val kind: Int, val argument: Any?) : Runnable{
	override fun run() {
		
		// Kinds 0 through 28 each have their own branch. Any other value falls to the last branch,
		// which treats target as an AnrIntegration.
		when (kind){
			0 -> {
				val callback = target as TypefaceCallback
				// The typeface goes straight to the callback, on whatever thread runs this.
				callback.onTypefaceRetrieved(argument as Typeface)
			}
			1 -> {
				val action = target as ScheduledTask
				// The utility flag gates this whole branch, so nothing below runs while it is off.
				if (UxCamUtils.isEnabled) {
					val captureEnabled = ProcessState.current().captureState.enabled
					if (captureEnabled) {
						// The latest frame is re-enqueued only when capture is enabled and such a
						// frame exists.
						val screen = ProcessState.current().frameStore().latest().value
						if (screen != null) {
							// Creates the session holder lazily, building the shared config
							// provider first if it is absent, so the enqueue below finds a
							// non-null instance.
							if (SessionHolder.instance == null) {
								val context = ProcessState.current()
								if (ConfigProvider.instance == null) {
									ConfigProvider.instance = ConfigProvider()
								}
								SessionHolder.instance = SessionHolder(
									context, ConfigProvider.instance!!
								)
							}
							// Enqueues a copy of the latest frame, made from its config and false.
							// The screen's config must be non-null here, or the !! throws.
							SessionHolder.instance!!.processState.frameStore().enqueue(screen.copy(screen.config!!, false))
							if (SessionHolder.instance == null) {
								val context = ProcessState.current()
								if (ConfigProvider.instance == null) {
									ConfigProvider.instance = ConfigProvider()
								}
								SessionHolder.instance = SessionHolder(
									context, ConfigProvider.instance!!
								)
							}
							SessionHolder.instance!!.processState.frameStore().frames.size
						}
					}
					// When startup reporting is flagged, a report built from the SDK tag and the
					// shared config provider is sent, and the provider is created first if needed.
					if (ScreenFlags.reportStartup) {
						val tag = SdkInfo.tag
						if (ConfigProvider.instance == null) {
							ConfigProvider.instance = ConfigProvider()
						}
						val component = ConfigProvider.instance!!
						StartupReport(tag, component).send()
					}
					// The request may be null and is passed on as is.
					val request = argument as CaptureRequest?
					if (CaptureScheduler.sendImmediately) {
						// With immediate sending on, the request is scheduled without looking at
						// the pending queue.
						CaptureScheduler.schedule(request)
					} else {
						val pending = CaptureScheduler.pending
						if (pending != null) {
							// The request is scheduled only while the pending queue exists and
							// holds fewer than 10 entries. For example, with 9 pending it is
							// scheduled and with 10 it is not. The capture count rises whenever
							// the queue exists, whether or not the request is scheduled.
							val queueSize = pending.size
							ProcessState.current().captureState.count++
							if (queueSize < 10) CaptureScheduler.schedule(request)
						}
					}
				}
			}
			2 -> {
				val provider = target as DeferredProvider
				val newDelegate = argument as ValueProvider
				// Providing is one-shot: once the delegate differs from the empty sentinel,
				// another call throws.
				if (provider.delegate !== DeferredProvider.EMPTY_PROVIDER) {
					throw IllegalStateException("provide() can be called only once.")
				}
				var handler: ((ValueProvider) -> Unit)?
				synchronized(provider) {
					// The handler is read and cleared in the same locked step that stores the
					// delegate, so this branch invokes it at most once.
					handler = provider.handler
					provider.handler = null
					provider.delegate = newDelegate
				}
				// The waiting handler is told of the delegate outside the lock.
				handler?.invoke(newDelegate)
			}
			3 -> {
				val providerSet = target as LazyProviderSet
				val valueProvider = argument as ValueProvider
				synchronized(providerSet) {
					// While values is null the set is still collecting providers, so the provider
					// is kept for later. Once values exists, the provider's value is read at once,
					// inside the lock, and added.
					if (providerSet.values == null) {
						providerSet.providers.add(valueProvider)
						// Returning leaves run() entirely. Since nothing follows the when, this
						// only ends this branch.
						return
					}
					providerSet.values!!.add(valueProvider.value)
				}
			}
			4 -> {
				// Target is a map entry whose key is the listener; the entry's value is not used.
				val handler = (target as Map.Entry<*, *>).key as EventListener
				handler.onEvent(argument as Event)
			}
			5 -> {
				val settings = target as ThreadSettings
				// Priority and the optional StrictMode policy are applied to the current thread
				// before the wrapped runnable runs, so they stay on that thread afterwards. The
				// argument must be non-null.
				Process.setThreadPriority(settings.priority)
				val policy = settings.threadPolicy
				if (policy != null) {
					StrictMode.setThreadPolicy(policy)
				}
				(argument as Runnable?)!!.run()
			}
			6 -> {
				val callable = target as Callable<*>
				val holder = argument as FutureHolder
				val task = holder.future

				// Any Exception from the callable completes the holder's future exceptionally
				// instead of escaping run(). Errors are not caught.
				try {
					val result = callable.call()
					task.set(result)
				} catch (e: Exception) {
					task.setException(e)
				}
			}
			7 -> {
				val workId = argument as WorkId
				(target as WorkProcessor).onExecuted(workId, false)
			}
			8 -> {
				val runner = target as WorkerRunner
				val future = argument as SettableResult<*>
				// Propagates cancellation: if the runner's result future is already cancelled, the
				// settable future is cancelled with interruption allowed. Otherwise it is left
				// untouched.
				if (runner.resultFuture.value is CancelledState) {
					future.cancel(true)
				}
			}
			9 -> {
				val appName = target as String
				val resultCompleter = argument as TaskCompletionSource
				try {
					// An IllegalStateException from delete is ignored, so the source still
					// completes with null. A failure in the lookup itself sets the exception
					// instead.
					val app = AppHandle.getInstance(appName)
					try {
						app.delete()
					} catch (e: IllegalStateException) {
					}
					resultCompleter.setResult(null)
				} catch (e: Exception) {
					resultCompleter.setException(e)
				}
			}
			10 -> {
				val service = target as JobInfoSchedulerService
				// Reports the job finished without asking for a reschedule; the parameters may be
				// null.
				val jobParameters = argument as JobParameters?
				service.jobFinished(jobParameters, false)
			}
			11 -> {
				val intent = target as Intent
				val latch = argument as CountDownLatch
				FlutterFirebaseMessagingBackgroundService.i.K(intent, latch)
			}
			12 -> {
				val listeners = target as List<StateListener>
				val tracker = argument as ReceiverConstraintTracker?
				for (listener in listeners) {
					// Each listener takes the tracker's current state as its last value and is
					// then notified with it. An empty list does nothing; otherwise the tracker
					// must be non-null.
					listener.lastValue = tracker!!.state
					listener.notifyCallback(listener.callback, listener.lastValue)
				}

			}
			13 -> {
				val replyCallback = ReplyWrapper(0)
				val channelProxy = target as JavaScriptChannelProxy
				val api = channelProxy.api
				val message = argument as String
				val registrar = api.registrar
				// If the proxy is not in the instance manager, the reply callback receives a
				// logged missing-instance error and no message is sent.
				if (!registrar.instanceManager
						.containsInstance(channelProxy)
				) {
					replyCallback(ErrorLogger.log(
						"missing-instance-error",
						"Callback to `JavaScriptChannel.postMessage` failed because native " +
								"instance was not in the instance manager.",
						""
					))
				} else {
					val codec = registrar.codec
					// Otherwise the proxy and message are sent as a two-element list over the
					// postMessage channel. The reply comes back through the handler into the same
					// callback.
					val channel = MessageChannel(
						registrar.binaryMessenger,
						"dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
						codec, null
					)
					channel.send(listOf(channelProxy, message), ReplyHandler(25, replyCallback))
				}
			}
			14 -> {
				val task = target as ForegroundTask
				val future = argument as SettableResult<Any?>
				// Unless the task's own future is cancelled, the settable future follows the
				// worker's foreground-info future. If it is cancelled, the settable future is
				// cancelled too.
				if (task.future.value !is CancelledState) {
					future.setFuture(task.worker.getForegroundInfoAsync())
				} else {
					future.cancel(true)
				}
			}
			15 -> {
				val completer = argument as TaskCompletionSource
				val supplier = target as ResultSupplier
				// The supplier's result completes the task source; an Exception from load
				// completes it exceptionally instead.
				try {
					val bytes =
						supplier.load()
					completer.setResult(bytes)
				} catch (e: Exception) {
					completer.setException(e)
				}

			}
			16 -> {
				val activity = target as androidx.activity.p_2
				val dispatcher = argument as B_2
				activity.addObserverForBackInvoker(dispatcher)
			}
			17 -> {
				val worker = target as ConstraintTrackingWorker
				val lock = worker.b
				val innerFuture = argument as SettableResult<*>?
				synchronized(lock) {
					// Under the worker's lock, when worker.c is true the worker's future is
					// completed with a fresh result object. Otherwise it is chained to the inner
					// future, which may be null.
					if (worker.c) {
						val future = worker.d
						future.set(androidx.work.m_2())
					} else {
						worker.d.setFuture(innerFuture)
					}
				}
			}
			18 -> {
				val plugin = target as InAppMessagePlugin
				val messageId = argument as String
				// A missing channel throws the same exception as an uninitialised lateinit
				// property, before any method is invoked.
				val methodChannel =
					plugin.channel ?: throw UninitializedPropertyAccessException("lateinit property channel has not been initialized")
				methodChannel.invokeMethod("onInAppDismissed", messageId, null)
			}
			19 -> {
				val job = target as BackgroundDownloadJob
				val initializer = argument as BackgroundDownloadInitializer
				BackgroundDownloadJob.b(job, initializer)
			}
			20 -> {
				val coordinator = target as UpdateCoordinator
				// The string is recorded through the class, not on the coordinator. The
				// coordinator's listener is then called only if one is set.
				UpdateCoordinator.record(argument as String)
				val listener = coordinator.listener as CompletionListener?
				if (listener != null) {
					listener.onCompleted()
				}
			}
			21 -> {
				J0_2.a(target as J0_2, argument as PluginErrorDetails)
			}
			22 -> {
				Kb.a(target as Kb, argument as V_2)
			}
			23 -> {
				jd.a(target as jd, argument as ArrayList<*>)
			}
			24 -> {
				mg.a(target as ng, argument as xg)
			}
			25 -> {
				ng.b(target as xg, argument as Throwable)
			}
			26 -> {
				(target as io.sentry.k).l(argument as G1_2)
			}
			27 -> {
				val client = target as io.sentry.z
				val executor = argument as N_2
				// The executor call receives the shutdown timeout, in milliseconds, from the
				// client's options.
				val timeoutMillis = client.a.shutdownTimeoutMillis
				executor.c(timeoutMillis)
			}
			28 -> {
				val envelope = argument as Envelope?
				val integration = target as SpotlightIntegration
				try {
					// Missing options abort with IllegalArgumentException, which the outer catch
					// logs as a connection error.
					val options: SentryOptions = integration.a
						?: throw IllegalArgumentException("SentryOptions are required to send envelopes.")
					// The URL is the configured spotlight URL when one is set. Otherwise it is one
					// of two local defaults, chosen by a static flag.
					val connection: HttpURLConnection = SpotlightIntegration.c(
						if (options.spotlightConnectionUrl != null) integration.a.spotlightConnectionUrl
						else if (io.sentry.util.e_2.a) "http://10.0.2.2:8969/stream"
						else "http://localhost:8969/stream"
					)
					try {
						// The envelope is serialized through a gzip stream into the request body.
						// Both streams are closed by use, and write failures are logged rather
						// than rethrown.
						connection.outputStream.use { outputStream ->
							GZIPOutputStream(outputStream).use { stream ->
								integration.a.serializer.d(envelope, stream)
							}
						}
					} catch (e: Throwable) {
						integration.b.log(
							SentryLevel.ERROR,
							"An exception occurred while submitting the envelope to the Sentry server.",
							e
						)
					} finally {
						// This runs even when writing failed, so the connection is always closed.
						// A failure reading the response code is caught by the outer handler, after
						// the inner finally has closed the connection.
						try {
							val responseCode: Int = connection.responseCode
							integration.b.log(
								SentryLevel.DEBUG,
								"Envelope sent to spotlight: %d",
								responseCode
							)
						} finally {
							SpotlightIntegration.a(connection)
						}
					}
				} catch (e: Exception) {
					// Catches failures both in building the connection and in reading the response
					// code.
					integration.b.log(
						SentryLevel.ERROR,
						"An exception occurred while creating the connection to spotlight.",
						e
					)
				}
			}
			else -> {
				val anrIntegration = (target as AnrIntegration)
				val options = argument as SentryAndroidOptions
				// The flag check and the registration happen under one lock, so registration runs
				// only while anrIntegration.b is false.
				synchronized(anrIntegration.c) {
					if (!anrIntegration.b) {
						anrIntegration.a(options)
					}
				}
			}
		}
	}
}

/*
 * Runs one deferred action picked by an integer mode, reading its four untyped constructor values
 * through unchecked casts that must match that mode. Mode 0 looks up a transport backend and
 * schedules an event. Mode 1 builds and registers a Firebase app and completes a result source.
 * Modes 2 to 5 forward WebViewClient callbacks to Dart over named Pigeon channels, modes 6 to 8
 * pass their values on to a channel method or to a static a, and mode 9 installs a window callback
 * with a draw listener. Any other mode handles a JavaScript action from an in-app WebView, using
 * the shared WebViewRef state to change its visibility and report shown, click and dismiss events.
 */
package app.task

import obravan.BackgroundTask
import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.view.Window
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import inapp.InAppMessagePlugin
import app.core.ScheduleTask
import app.sessionstate.MessageChannel
import app.util.DebugLog
import appsetup.AppConfig
import firebaseapp.AppHandle
import backend.TransportBackend
import cloud.mindbox.mobile_sdk.inapp.data.dto.BackgroundDto
import cloud.mindbox.mobile_sdk.inapp.domain.models.InAppType
import com.google.gson.reflect.TypeToken
import completion.TaskCompletionSource
import coreplugin.PigeonFirebaseOptions
import firebasecore.PigeonAppInfo
import coreplugin.FirebaseCorePlugin
import app.log.ErrorLogger
import event.EventContext
import event.EventPayload
import inappview.WebViewBridge
import inappview.WebViewRef
import io.appmetrica.analytics.impl.D0_2
import io.appmetrica.analytics.impl.J0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.sentry.android.core.internal.util.e_2
import tasks.TaskUtils
import validation.Validator
import webview.FlutterWebViewClient
import webview.InstanceManager
import webview.ReplyHandler
import webview.ReplyWrapper

/** Runs one of several deferred calls; [mode] selects which one and how the four values are read. */
class DispatchTask(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val mode: Int) :
    Runnable {
    /**
     * Every branch casts first, second, third and fourth to the types its mode expects, so a
     * mismatched value throws ClassCastException from run; only mode 0 and mode 1 catch
     * exceptions.
     */
    override fun run() {
        when (mode) {
            0 -> {
                val event = second as EventContext
                val payload = fourth as EventPayload
                val session = first as SessionController
                val callback = third as (Exception?) -> Unit
                try {
                    // An unregistered backend logs a warning and fails the callback; the event
                    // is dropped and nothing is scheduled.
                    val candidate = session.backends.find(event.backendName)
                    // A null lookup means no backend is registered under event.backendName.
                    if (candidate == null) {
                        val errMsg = "Transport backend '" + event.backendName + "' is not registered"
                        SessionController.logger.warning(errMsg)
                        callback(IllegalArgumentException(errMsg))
                    } else {
                        val backend = candidate as TransportBackend
                        val prepared = backend.prepare(payload)
                        // The event is handed to the session executor as a ScheduleTask built with
                        // mode 1, so it runs later on the executor rather than on this thread.
                        session.executor.execute(
                            ScheduleTask(
                                session,
                                event,
                                prepared,
                                1
                            )
                        )
                        // A null callback only means the task was handed to the executor, not that
                        // the event was delivered.
                        callback(null)
                    }
                } catch (e: Exception) {
                    // Failures from prepare or from scheduling are logged and handed to the callback.
                    SessionController.logger.warning("Error scheduling event " + e.message)
                    // This catch covers exceptions from the backend cast, from prepare and from
                    // execute.
                    callback(e)
                }
            }

            1 -> {
                val options = second as PigeonFirebaseOptions
                val result = fourth as TaskCompletionSource
                val self = first as FirebaseCorePlugin
                try {
                    // Both checks run before any app state changes, so a missing apiKey or appId
                    // reaches the outer catch and leaves authDomains untouched.
                    Validator.requireNonEmpty(options.apiKey, "ApiKey must be set.")
                    Validator.requireNonEmpty(options.appId, "ApplicationId must be set.")
                    val config = AppConfig(
                        options.appId,
                        options.apiKey,
                        options.databaseUrl,
                        options.trackingId,
                        options.messagingSenderId,
                        options.storageBucket,
                        options.projectId
                    )
                    // Looper.prepare throws if this thread already has a looper, and the empty
                    // catch ignores that case, so the step is needed only on a thread without one.
                    try {
                        Looper.prepare()
                    } catch (_: Exception) {
                    }
                    val authDomain = options.authDomain
                    val name = third as String
                    try {
                        // The auth domain is recorded under the app name before the app is
                        // created; a null authDomain leaves any existing entry for that name in
                        // place.
                        if (authDomain != null) {
                            FirebaseCorePlugin.authDomains[name] = authDomain
                        }
                        val response = AppHandle.create(config, self.context, name)
                        val completion = TaskCompletionSource()
                        // Creation continues on the plugin's cached thread pool, and its outcome
                        // comes back through the separate completion source, not through result.
                        val runnable = BackgroundTask(
                            self,
                            response,
                            completion,
                            1
                        )
                        val executor = FlutterFirebasePlugin.cachedThreadPool
                        executor.execute(runnable)
                        // The value read from completion.task is cast to PigeonAppInfo; any
                        // exception from creation, waiting or the cast goes to
                        // result.setException.
                        val value = TaskUtils.await(completion.task)
                        result.setResult(value as PigeonAppInfo)
                    } catch (ex: Exception) {
                        result.setException(ex)
                    }
                } catch (ex: Exception) {
                    // The outer catch handles failures from validation, building the config and
                    // reading the options.
                    result.setException(ex)
                }
            }

            2 -> {
                // Modes 2 to 5 share one pattern: check that this client is still in the instance
                // manager, then send a four-element list on a channel named after the callback.
                val sender = ReplyWrapper(2)
                val self = first as FlutterWebViewClient
                val api = self.apiHolder
                val view = second as WebView
                val request = third as Message
                val response = fourth as Message
                val wrapper = api.registrar
                val manager = wrapper.instanceManager
                // When the client is not registered, the callback is only logged and Dart receives
                // nothing.
                if (!manager.containsInstance(self)) {
                    val errMsg =
                        "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager."
                    ErrorLogger.log("missing-instance-error", errMsg, "")
                } else {
                    val codec = wrapper.codec
                    val channel = MessageChannel(
                        wrapper.binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission",
                        codec,
                        null
                    )
                    // The list order self, view, request, response is the argument order the
                    // channel sends.
                    val packed = listOf(self, view, request, response)
                    channel.send(packed, ReplyHandler(21, sender))
                }
            }

            3 -> {
                val sender = ReplyWrapper(2)
                val self = first as FlutterWebViewClient
                val api = self.apiHolder
                val view = second as WebView
                // For the SSL callback the third value is the SslErrorHandler and the fourth is
                // the SslError, even though the local names say request and response.
                val request = third as SslErrorHandler
                val response = fourth as SslError
                val wrapper = api.registrar
                val manager = wrapper.instanceManager
                if (!manager.containsInstance(self)) {
                    val errMsg =
                        "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager."
                    ErrorLogger.log("missing-instance-error", errMsg, "")
                } else {
                    val codec = wrapper.codec
                    val channel = MessageChannel(
                        wrapper.binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                        codec,
                        null
                    )
                    val packed = listOf(self, view, request, response)
                    channel.send(packed, ReplyHandler(22, sender))
                }
            }

            4 -> {
                val sender = ReplyWrapper(2)
                val self = first as FlutterWebViewClient
                val api = self.apiHolder
                val view = second as WebView
                // Here the pair is a WebResourceRequest and the WebResourceError it produced.
                val request = third as WebResourceRequest
                val response = fourth as WebResourceError
                val wrapper = api.registrar
                val manager = wrapper.instanceManager
                if (!manager.containsInstance(self)) {
                    val errMsg =
                        "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager."
                    ErrorLogger.log("missing-instance-error", errMsg, "")
                } else {
                    val codec = wrapper.codec
                    val channel = MessageChannel(
                        wrapper.binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                        codec,
                        null
                    )
                    val packed = listOf(self, view, request, response)
                    channel.send(packed, ReplyHandler(18, sender))
                }
            }

            5 -> {
                val sender = ReplyWrapper(2)
                val self = first as FlutterWebViewClient
                val api = self.apiHolder
                val view = second as WebView
                val request = third as WebResourceRequest
                // Here the fourth value is the WebResourceResponse that carried the HTTP error.
                val response = fourth as WebResourceResponse
                val wrapper = api.registrar
                val manager = wrapper.instanceManager
                if (!manager.containsInstance(self)) {
                    val errMsg =
                        "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager."
                    ErrorLogger.log("missing-instance-error", errMsg, "")
                } else {
                    val codec = wrapper.codec
                    val channel = MessageChannel(
                        wrapper.binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                        codec,
                        null
                    )
                    val packed = listOf(self, view, request, response)
                    channel.send(packed, ReplyHandler(11, sender))
                }
            }

            6 -> {
                val id = second as String
                val redirectUrl = third as String
                val payload = fourth as String
                val plugin = first as InAppMessagePlugin
                // A null result callback means any reply from Dart is ignored.
                plugin.channel.invokeMethod("onInAppClick", listOf(id, redirectUrl, payload), null)
            }

            7 -> {
                val identifier = second as String
                val message = third as String
                val stacktrace = fourth as String
                val reporter = first as D0_2
                // The three strings go unchanged to the static a, along with the instance taken
                // from first.
                D0_2.a(reporter, identifier, message, stacktrace)
            }

            8 -> {
                val identifier = second as String
                val message = third as String
                val details = fourth as PluginErrorDetails
                val reporter = first as J0_2
                // As in mode 7, but the third argument is a PluginErrorDetails object rather than
                // a stacktrace string.
                J0_2.a(reporter, identifier, message, details)
            }

            9 -> {
                val window = first as Window
                // peekDecorView returns null while the window has no decor view yet, and in that
                // case neither the callback nor the listener is installed.
                val decor = window.peekDecorView()
                if (decor != null) {
                    // The window callback is replaced before the draw listener is added, so the
                    // new callback is already in place by the first draw the listener sees.
                    window.callback = second as Window.Callback
                    val runnable = third as Runnable
                    val listener = e_2(decor, runnable)
                    decor.viewTreeObserver.addOnDrawListener(listener)
                }
            }

            else -> {
                // Every mode outside 0 to 9 lands here, with first as the WebView, second the
                // action name, third its data and fourth the bridge.
                val webView = first as WebView
                val action = second as String
                val data = third as String
                val bridge = fourth as WebViewBridge
                DebugLog.log(webView, "handleWebViewAction: Action $action with $data")
                // Each case value is the hash of the action string it then compares by equality,
                // so a different action whose hash collides falls through without effect.
                val hash = action.hashCode()
                val ref = bridge.ref
                when (hash) {
                    107332 -> {
                        if (action == "log") {
                            // Log output goes to the WebView currently held in WebViewRef, which
                            // may differ from webView; with no current view the message is
                            // dropped.
                            val target = WebViewRef.currentWebView.get()
                            if (target != null) {
                                DebugLog.log(target as WebView, "JS: $data")
                            }
                        }
                    }

                    3202370 -> {
                        if (action == "hide") {
                            val target = WebViewRef.currentWebView.get()
                            // With no current WebView, run returns early and nothing else happens.
                            if (target == null) return
                            val view = target as WebView
                            // Visibility 4 is View.INVISIBLE, which hides the view but keeps its
                            // layout space.
                            view.visibility = 4
                        }
                    }

                    3237136 -> {
                        if (action == "init") {
                            val elapsed = cloud.mindbox.mobile_sdk.utils.p_2.b("CLOSE_INAPP_TIMER")
                            DebugLog.log(bridge, "WebView initialization completed $elapsed")
                            // Cancelling the close timer and setting it to null means that timer
                            // cannot also close the in-app once the page has reported init.
                            ref.closeTimer?.cancel()
                            ref.closeTimer = null
                            val callbacks = ref.inAppWrapper.inAppActionCallbacks
                            // The shown listener fires before the null check below, so onShown is
                            // reported even when no current WebView exists to reveal.
                            val entry = callbacks.shownListener()
                            entry.onShown()
                            val target = WebViewRef.currentWebView.get()
                            if (target == null) return
                            val view = target as WebView
                            // Visibility 0 is View.VISIBLE, undoing the hide step.
                            view.visibility = 0
                        }
                    }

                    94750088 -> {
                        if (action == "click") {
                            // The outer runCatching swallows every failure in this block,
                            // including bad JSON or an in-app type that is not WebView, so no
                            // click or action event is sent then.
                            runCatching {
                                val wrapper = ref.inAppWrapper
                                val gson = ref.gson
                                val parsed = runCatching {
                                    val token =
                                        object : TypeToken<BackgroundDto.LayerDto.ImageLayerDto.ActionDto>() {}.type
                                    gson.fromJson<BackgroundDto.LayerDto.ImageLayerDto.ActionDto>(
                                        data,
                                        token
                                    )
                                }
                                // getOrThrow rethrows a parse error into the outer runCatching,
                                // which stops the click handling before any listener runs.
                                val actionDto = parsed.getOrThrow()
                                // A redirect action yields its URL and intent payload; a
                                // push-permission action yields an empty URL with its payload.
                                val (redirectUrl, payload) = when (actionDto) {
                                    is BackgroundDto.LayerDto.ImageLayerDto.ActionDto.RedirectUrlActionDto ->
                                        Pair(actionDto.value, actionDto.intentPayload)

                                    is BackgroundDto.LayerDto.ImageLayerDto.ActionDto.PushPermissionActionDto ->
                                        Pair("", actionDto.intentPayload)
                                }
                                val callbacks = wrapper.inAppActionCallbacks
                                callbacks.clickListener().onClick()
                                val sink = ref.eventSink
                                val id = (wrapper.inAppType as InAppType.WebView).inAppId
                                // Null values become empty strings, so a redirect with URL u and a
                                // null payload sends (id, u, "").
                                val url = redirectUrl ?: ""
                                val intentPayload = payload ?: ""
                                sink.sendAction(id, url, intentPayload)
                            }
                            // This line runs whether or not the click block succeeded, because its
                            // failures are captured rather than thrown.
                            DebugLog.log(bridge, "In-app completed by webview action with data: $data")
                        }
                    }

                    -632085587, 94756344 -> {
                        // Both action names share one branch and one outcome.
                        if (action == "collapse" || action == "close") {
                            val id = (ref.inAppWrapper.inAppType as InAppType.WebView).inAppId
                            // The cast to InAppType.WebView is not guarded here, so any other
                            // in-app type throws out of run before the dismiss is sent.
                            ref.eventSink.sendDismiss(id)
                            DebugLog.log(bridge, "In-app dismissed by webview action")
                            // Dismiss is reported before the in-app is closed and the shared
                            // WebViewRef state is reset.
                            ref.close()
                            WebViewRef.reset()
                        }
                    }
                }
            }
        }
    }
}

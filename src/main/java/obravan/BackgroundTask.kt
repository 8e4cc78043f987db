/*
 * Runs one deferred job chosen by the integer kind set at construction. Each branch casts the
 * untyped target and the two arguments to the types it needs. The jobs cover Sentry replay and
 * task helpers, a push-click message, emoji font provider setup, AppMetrica and Firebase calls,
 * intent dispatch, an accessibility scan, webview client callbacks sent over Flutter message
 * channels, ending a fragment view transition, and turning an event file into a queued JSON
 * object. Branches given a TaskCompletionSource settle it themselves; the other branches report
 * failures, if at all, through logging or listeners.
 */
package obravan

import firebaseapp.AppHandle
import tasks.TaskUtils
import scan.ScanParams
import app.log.ErrorLogger
import completion.TaskCompletionSource
import coreplugin.FirebaseCorePlugin
import firebasecore.PigeonAppInfo
import intents.IntentDispatcher
import inapp.InAppMessagePlugin
import app.collections.PigeonCodecs
import app.core.EmojiSetup
import app.detect.SessionHolder
import app.sessionstate.MessageChannel
import app.util.EmojiInitListener
import app.util.EmojiProviderUtil
import callbacks.Callback
import eventfiles.EventFileReader
import webview.FlutterWebViewClient
import webview.InstanceManager
import webview.ReplyHandler
import webview.ReplyWrapper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.emoji2.text.k
import androidx.fragment.app.e0_2

import com.google.firebase.messaging.FirebaseMessaging

import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.impl.J0_2
import io.appmetrica.analytics.impl.b0_2
import io.appmetrica.analytics.impl.s1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.sentry.H0
import io.sentry.K1_2
import io.sentry.M1_2
import io.sentry.android.replay.x_2
import io.sentry.android.replay.y
import io.sentry.flutter.SentryFlutterReplayRecorder
import io.sentry.h1_2
import io.sentry.protocol.t_2
import io.sentry.x1_2

import java.io.File
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ThreadPoolExecutor

import org.json.JSONObject

/**
 * The fields are stored untyped, so a kind paired with arguments of the wrong type shows up only
 * as a ClassCastException when run executes, not at construction.
 */
class BackgroundTask(
    private val target: Any,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val kind: Int
) : Runnable {

    // Each kind selects one deferred task; target and the two arguments are interpreted per task.
    override fun run() {
        // Kinds 0 through 15 each have a branch, and any other value falls to the else branch,
        // which reads an event file.
        when (kind) {

            15 -> {
                val replayData = secondArg as y
                SentryFlutterReplayRecorder.c(target as SentryFlutterReplayRecorder, firstArg as String, replayData)
            }

            8 -> {
                // Kind 8 sends pushClicked on the plugin's method channel with both strings packed
                // by PigeonCodecs.wrapArgs; the null result callback means any reply is not
                // observed.
                val channel = (target as InAppMessagePlugin).channel
                channel.invokeMethod(
                    "pushClicked",
                    PigeonCodecs.wrapArgs(firstArg as String, secondArg as String),
                    null
                )
            }

            6 -> {
                val emojiSetup = target as EmojiSetup
                val initListener = firstArg as EmojiInitListener
                val executor = secondArg as ThreadPoolExecutor
                try {
                    // A missing provider throws here, so control goes straight to the catch below
                    // and nothing is configured.
                    val result = EmojiProviderUtil.findProvider(emojiSetup.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")

                    val emojiCompatImpl = result.b as androidx.emoji2.text.o_2
                    val lock = emojiCompatImpl.d
                    // The executor field is written while holding the object's lock d, so other
                    // code that takes the same lock sees the write. The same result.b object is
                    // then cast to a second type for the loader call.
                    synchronized(lock) {
                        emojiCompatImpl.f = executor
                    }
                    val loaderCallback = k(initListener, executor)
                    val impl = result.b as androidx.emoji2.text.i_2
                    impl.a(loaderCallback)
                } catch (error: Throwable) {
                    initListener.onError(error)
                    executor.shutdown()
                }
            }

            // Kind 9 forwards the error details and a string that may be null.
            9 -> J0_2.a(target as J0_2, firstArg as PluginErrorDetails, secondArg as String?)

            5 -> {
                // The intent may be null and is passed to dispatch as it is.
                val intent = firstArg as Intent?
                val callback = secondArg as TaskCompletionSource
                // callback.setResult(null) is in finally, so it fires even when dispatch throws; the
                // exception still propagates afterwards.
                try {
                    (target as IntentDispatcher).dispatch(intent)
                } finally {
                    callback.setResult(null)
                }
            }

            // Kinds 10 and 11 each forward a Context and an AppMetrica config object: the
            // library-adapter config here, the full config on the next line.
            10 -> b0_2.a(target as b0_2, firstArg as Context, secondArg as AppMetricaLibraryAdapterConfig)
            11 -> (target as s1_2).b(firstArg as Context, secondArg as AppMetricaConfig)

            // Kind 0 runs the accessibility scan over the given view group and passes the callback
            // along.
            0 -> ComposeA11yScanner.performScan(target as ViewGroup, firstArg as ScanParams, secondArg as Callback)

            // Kind 3 forwards a client-certificate request to the Dart side, but only when the
            // client is registered with the instance manager. Otherwise it logs a missing-instance
            // error and sends no message.
            3 -> {
                val replyCallback = ReplyWrapper(2)
                val webViewClient = target as FlutterWebViewClient
                val view = firstArg as WebView
                val request = secondArg as ClientCertRequest
                val binding = webViewClient.apiHolder.registrar
                val isTracked = binding.instanceManager.containsInstance(webViewClient)
                if (!isTracked) {
                    ErrorLogger.log(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    // Message channels route by name, so this string has to match the handler
                    // registered on the Dart side. The messenger and codec come from the same
                    // registrar whose instance manager was just checked.
                    val channel = MessageChannel(
                        binding.binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        binding.codec,
                        null
                    )
                    // Replies go to ReplyHandler with code 15 around replyCallback; the
                    // requestLoading branch below uses code 16.
                    channel.send(
                        PigeonCodecs.wrapArgs(webViewClient, view, request),
                        ReplyHandler(15, replyCallback)
                    )
                }
            }

            // Kind 4 follows the same check-then-send flow as kind 3, but for a WebResourceRequest
            // on the requestLoading channel.
            4 -> {
                val replyCallback = ReplyWrapper(2)
                val webViewClient = target as FlutterWebViewClient
                val view = firstArg as WebView
                val request = secondArg as WebResourceRequest
                val binding = webViewClient.apiHolder.registrar
                val isTracked = binding.instanceManager.containsInstance(webViewClient)
                if (!isTracked) {
                    ErrorLogger.log(
                        "missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val channel = MessageChannel(
                        binding.binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        binding.codec,
                        null
                    )
                    channel.send(
                        PigeonCodecs.wrapArgs(webViewClient, view, request),
                        ReplyHandler(16, replyCallback)
                    )
                }
            }

            // Kind 1 builds a PigeonAppInfo for the app and completes the callback with it, or
            // with the exception caught along the way.
            1 -> {
                val app = firstArg as AppHandle
                val callback = secondArg as TaskCompletionSource
                try {
                    // checkAlive runs before the name read and again before the options read, and
                    // both reads happen only after it returns.
                    app.checkAlive()
                    val appName = app.name
                    app.checkAlive()
                    val options = FirebaseCorePlugin.toPigeonOptions(app.options, appName)
                    val isAutomaticDataCollectionEnabled = app.isAutomaticDataCollectionEnabled
                    val constantsTask = FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app)
                    // The constants task is awaited and its result cast to a nullable map. A null
                    // result is rejected after the other fields are set.
                    val pluginConstants = TaskUtils.await(constantsTask) as Map<*, *>?
                    val info = PigeonAppInfo()
                    // Both null checks throw IllegalStateException, which the catch hands to
                    // setException. For example, a null constants map completes the callback with
                    // the message Nonnull field "pluginConstants" is null.
                    if (appName == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    info.name = appName
                    info.options = options
                    info.automaticDataCollectionEnabled = isAutomaticDataCollectionEnabled
                    if (pluginConstants == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    info.pluginConstants = pluginConstants
                    callback.setResult(info)
                } catch (ex: Exception) {
                    callback.setException(ex)
                }
            }

            // Kind 2 applies the requested auto-init setting to FirebaseMessaging and returns a
            // map with the resulting flag.
            2 -> {
                val args = firstArg as Map<*, *>
                val callback = secondArg as TaskCompletionSource
                try {
                    val messaging = FirebaseMessaging.c()
                    val enabledArg = args["enabled"]
                    // A missing "enabled" key throws NullPointerException, and a non-Boolean value
                    // throws ClassCastException on the next line. Both reach the callback through
                    // setException.
                    Objects.requireNonNull(enabledArg)
                    val enabled = enabledArg as Boolean
                    messaging.i(enabled)
                    val result = HashMap<String, Any?>()
                    // The reported value comes from messaging.e.d() after i(enabled) has run, not
                    // from the argument.
                    result.put(
                        "isAutoInitEnabled",
                        java.lang.Boolean.valueOf(messaging.e.d())
                    )
                    callback.setResult(result)
                } catch (ex: Exception) {
                    callback.setException(ex)
                }
            }

            7 -> {
                val parent = target as ViewGroup?
                val view = firstArg as View
                val savedFrag = secondArg as androidx.fragment.app.f_2
                // A null parent fails here through !! before the fragment step, because the
                // parameter is typed nullable but used as non-null.
                parent!!.endViewTransition(view)
                val animator = savedFrag.c.a as e0_2
                animator.c(savedFrag)
            }

            12 -> {
                val window = firstArg as Window?
                val decorView = secondArg as View?
                val cb = target as x_2
                // l.set(false) runs before the copy request. The copy lands in cb.i, and the g_2
                // listener runs on the Handler taken from cb.c.b.
                try {
                    cb.l.set(false)
                    PixelCopy.request(
                        window!!,
                        cb.i,
                        io.sentry.android.core.internal.util.g_2(cb, 1, decorView),
                        cb.c.b as Handler
                    )
                } catch (err: Throwable) {
                    // If the request throws, for example because the window is null, the failure
                    // is logged as a warning and n is set to false.
                    cb.b.getLogger().g(
                        h1_2.WARNING,
                        "Failed to capture replay recording",
                        err
                    )
                    cb.n.set(false)
                }
            }

            13 -> {
                val task = target as Runnable
                val options = firstArg as x1_2
                val name = secondArg as String
                // Kind 13 runs the wrapped task and logs any Throwable at ERROR with the task
                // name, so a failing task does not propagate out of run.
                try {
                    task.run()
                } catch (err: Throwable) {
                    options.getLogger().g(
                        h1_2.ERROR,
                        "Failed to execute task $name",
                        err
                    )
                }
            }

            14 -> {
                var traceContext = firstArg as K1_2?
                val recorder = target as io.sentry.cache.f_2
                // Without a supplied trace context, one is built from the pair in H0's q, with
                // "default" and i set to "auto", before being passed to recorder.q as trace.json.
                if (traceContext == null) {
                    val scopes = (secondArg as H0).q
                    traceContext = K1_2(scopes.first as t_2, scopes.second as M1_2, "default", null, null)
                    traceContext.i = "auto"
                }
                recorder.q(traceContext, "trace.json")
            }

            else -> {
                // The else branch turns the session's event file into a JSON object, adds
                // metadata, and queues the object on the reader.
                val pm = firstArg as PackageManager
                val item = secondArg as SessionHolder
                val reader = target as EventFileReader
                var info: JSONObject? = null
                // If the read fails or the JSON does not parse, info stays null and nothing is
                // queued.
                try {
                    val eventFile = EventFileReader.readEventFile(item.path)
                    info = JSONObject(eventFile.json)
                    // A failure while adding fields keeps everything already put, so a partly
                    // filled object is still queued.
                    try {
                        var size = 0L
                        try {
                            // A failure to get the length is ignored. A missing file yields length
                            // 0, and size is added only when positive.
                            size = File(item.path).length()
                        } catch (ignored: Exception) {
                        }
                        if (size > 0) info.put("size", size)
                        info.put("count", eventFile.count)

                        val category = item.category
                        // A category of -2 is left out; every other value, including 0 or -1, is
                        // written.
                        if (category != -2) info.put("category", category)

                        info.put("name", item.name)

                        var packageInfo: PackageInfo? = null
                        try {
                            // Only the version fields are read from the PackageInfo, even though
                            // the signatures flag is passed.
                            packageInfo = pm.getPackageInfo(item.packageName, PackageManager.GET_SIGNATURES)
                        } catch (ignored: Exception) {
                        }
                        // Without package info the entry is still queued, just without version fields.
                        if (packageInfo != null) {
                            info.put("versionName", packageInfo.versionName)
                            info.put(
                                "versionCode",
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    packageInfo.longVersionCode.toString()
                                } else {
                                    packageInfo.versionCode.toString()
                                }
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                } catch (ignored: Exception) {
                }
                // The length check drops an object that is still empty, which happens only when
                // the file parses to {} and the first put fails.
                if (info != null && info.length() > 0) {
                    (reader.queue as ConcurrentLinkedQueue<Any>).add(info)
                }
            }
        }
    }
}

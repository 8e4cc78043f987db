/*
 * Turns callbacks from the page running in a WebView into listener events and collector lifecycle
 * actions. callback is the JavaScript entry point: it parses each JSON message, switches on its id
 * and hands off to handleInit, handleLog or handleStopped, or dispatches a completion event
 * itself. Every path reaches the collector through one chain: host.value as EventLogger, its
 * reporter as WifiSignalReporter, that reporter's host collector, the collector's logger, and the
 * logger's owner as KitSession, whose listenerBox holds the EventDispatcher. A null anywhere in
 * that chain silently skips the step. handleInit starts device probing after a successful init,
 * and handleStopped releases what the collector registered.
 */
package app.detect;

import runtime.BackgroundTask;

import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.android.gms.internal.measurement.J1_2;

import java.util.Timer;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import common.Box;
import app.apps.ValueHolder;
import events.EventDispatcher;
import logging.ErrorLogger;
import sessionstate.LocationBroker;
import webbridge.EventLogger;

public final class JsBridge {
    /**
     * The box's value must be an EventLogger; every method except onData casts it without a null
     * check.
     */
    public final Box host;
    public JsBridge(Box host) { this.host = host; }

    /**
     * Builds one log line from the "info" member, which carries a JSON object serialized as a
     * string, and dispatches it as a "jsLog" event. The empty catch swallows parse and cast
     * failures, so a malformed message produces no event.
     */
    public final void handleLog(JSONObject object) {
        try {
            if (object.has("info")) {
                // The info string is parsed a second time; if it is not valid JSON, the
                // JSONException lands in the empty catch and nothing is dispatched.
                JSONObject info = new JSONObject(object.getString("info"));
                String message = "";
                String type = info.has("type") ? info.get("type").toString() : "";
                String text;
                if (info.has("message")) {
                    text = info.get("message").toString();
                } else {
                    text = "";
                }
                // With no message text, the raw info string is forwarded unchanged. Otherwise type
                // and text go on two lines, e.g. {"type":"warn","message":"x"} becomes "type:
                // warn\nmessage: x".
                if (text.isEmpty()) {
                    if (object.has("info")) {
                        message = object.getString("info");
                    }
                } else {
                    message = "type: " + type + "\nmessage: " + text;
                }
                // Each level of the chain is null-checked; a missing reporter, logger or listener
                // box drops the event without any error.
                WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) ((EventLogger) this.host.value).reporter;
                if (wifiSignalReporter != null) {
                    ErrorLogger errorLogger = wifiSignalReporter.host.logger;
                    if (errorLogger != null) {
                        Box listenerBox = ((KitSession) errorLogger.owner).listenerBox;
                        if (listenerBox != null) {
                            EventDispatcher.dispatch((EventDispatcher) listenerBox.value, "jsLog", "RiskCheckKit jslog: " + message);
                        }
                    }
                }
            }
        } catch (Exception e) { }
    }

    /**
     * With true, marks the EventLogger initialized, replays a deferred stop, dispatches
     * "initiated" and starts the probes. With false, dispatches "initError", may restart the
     * session once, and always logs the failure through the EventLogger.
     */
    public final void handleInit(boolean initialized) {
        if (initialized)
        {
            EventLogger eventLogger = (EventLogger) this.host.value;
            eventLogger.initialized = true;
            WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) eventLogger.reporter;
            if (wifiSignalReporter != null) {
                // stopRequested is set further down when an init failure comes within 5000 ms of
                // the collector's timestamp; the page's stop function is then evaluated here,
                // after init has succeeded.
                if (wifiSignalReporter.host.stopRequested) {
                    EventLogger webHost = wifiSignalReporter.host.jsBridge;
                    if (webHost != null) {
                        webHost.evaluate(null, "(function(w){return w.jslabApi.stop();})(window);");
                    }
                }
                ErrorLogger errorLogger = wifiSignalReporter.host.logger;
                if (errorLogger != null) {
                    Box listenerBox = ((KitSession) errorLogger.owner).listenerBox;
                    if (listenerBox != null) {
                        EventDispatcher.dispatch((EventDispatcher) listenerBox.value, "initiated", "RiskCheckKit was initiated.");
                    }
                }
                DeviceInfoCollector dic = wifiSignalReporter.host;
                BridgeConfig config = dic.config;
                if (config != null) {
                    Context context = config.context;
                    // Without a context no probing starts; only a debug line is logged.
                    if (context == null)
                    {
                        ErrorLogger logger = dic.logger;
                        if (logger != null) {
                            logger.debug("onJavaScriptCallback mContext is null");
                        }
                    }
                    else {
                        // Starts a BackgroundTask, then loads the native library "gojni", then
                        // runs DeviceProbeTask mode 1 on its own thread and posts mode 0 to the
                        // context's main looper. The library is loaded before either probe task is
                        // created.
                        new Thread(new BackgroundTask(3)).start();
                        NativeLibrary.load("gojni");
                        new Thread(new DeviceProbeTask(dic, 1)).start();
                        new Handler(context.getMainLooper()).post(new DeviceProbeTask(dic, 0));
                    }
                }
                // Both returns end the success path, so the failure handling below runs only when
                // initialized is false.
                return;
            }
            return;
        }
        // Failure path: "initError" is dispatched only when the whole chain down to the listener
        // box exists, and a restart is attempted only inside that branch.
        WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) ((EventLogger) this.host.value).reporter;
        if (wifiSignalReporter != null) {
            ErrorLogger errorLogger = wifiSignalReporter.host.logger;
            if (errorLogger != null) {
                Box listenerBox = ((KitSession) errorLogger.owner).listenerBox;
                if (listenerBox != null) {
                    EventDispatcher.dispatch((EventDispatcher) listenerBox.value, "initError",
                            "RiskCheckKit initialization error with message: RiskCheck js script not initiated.");
                    // Stop the current collector and start the session again, once
                    if (!KitSession.restarted)
                    {
                        // restarted is static and is set only after start has been called. A
                        // missing config or listener box leaves it false, so a later init failure
                        // tries again.
                        KitSession session = (KitSession) errorLogger.owner;
                        DeviceInfoCollector dic = session.collector;
                        if (dic != null) {
                            // An init failure less than 5000 ms after the collector's timestamp
                            // also marks a stop as requested and logs a warning. For example, a
                            // failure 3 s in sets the flag, while one 6 s in does not. The stop
                            // script is evaluated in both cases.
                            if (System.currentTimeMillis() - dic.timestamp < 5000L) {
                                dic.stopRequested = true;
                                dic.logWarning("RiskCheck integration warning: Too fast for RiskCheck stop call.");
                            }
                            EventLogger jsHost = dic.jsBridge;
                            if (jsHost != null) {
                                jsHost.evaluate(null, "(function(w){return w.jslabApi.stop();})(window);");
                            }
                        }
                        // The old collector is detached from the session before start is called
                        // with the stored config and listener box.
                        session.collector = null;
                        BridgeConfig configuration = session.config;
                        if (configuration != null) {
                            Box sessionListenerBox = session.listenerBox;
                            if (sessionListenerBox != null) {
                                session.start(configuration, sessionListenerBox);
                                KitSession.restarted = true;
                            }
                        }
                    }
                }
            }
        }

        ((EventLogger) this.host.value).log("RiskCheck js script not initiated.");
    }

    /**
     * Runs when the page reports JSAPIStopped. It posts a task to the main looper for the WebView,
     * dispatches "stopped", releases each resource the collector registered, and then nulls the
     * collector's references. Every release is null-guarded, so a collector that was only partly
     * set up can still be stopped.
     */
    public final void handleStopped() {
        EventLogger eventLogger = (EventLogger) this.host.value;
        WebView webView = (WebView) eventLogger.webView;
        WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) eventLogger.reporter;
        if (webView != null) {
            // Methods reached through @JavascriptInterface run on a WebView background thread, so
            // the task is posted to the main looper rather than run here.
            new Handler(Looper.getMainLooper()).post(new io.sentry.android.replay.capture.c_2(15, eventLogger));
            if (wifiSignalReporter != null) {
                ErrorLogger errorLogger = wifiSignalReporter.host.logger;
                if (errorLogger != null) {
                    errorLogger.debug("WebView Did Finished.");
                }
            }
        }
        if (wifiSignalReporter != null) {
            DeviceInfoCollector dic = wifiSignalReporter.host;
            ErrorLogger errorLogger = dic.logger;
            if (errorLogger != null) {
                Box listenerBox = ((KitSession) errorLogger.owner).listenerBox;
                if (listenerBox != null) {
                    EventDispatcher.dispatch((EventDispatcher) listenerBox.value, "stopped", "RiskCheckKit stopped");
                }
            }
            // The singleton scheduler's task list is cleared and the scheduler shut down only
            // while its executor exists and is not already shut down, so a second stop skips this
            // step.
            ExecutorService executor = TaskScheduler.getInstance().executor;
            if (executor != null && !executor.isShutdown()) {
                TaskScheduler scheduler = TaskScheduler.getInstance();
                scheduler.tasks.clear();
                scheduler.shutdown();
            }
            CountDownTimer countDownTimer = dic.countdownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            GyroscopeListener sensorListener = dic.sensorListener;
            if (sensorListener != null) {
                SensorManager sensorManager = sensorListener.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(sensorListener);
                }
            }
            // pollTimer is read twice: here its f() is called, and further down its Timer field is
            // cancelled.
            J1_2 pollTimer = dic.pollTimer;
            if (pollTimer != null) {
                pollTimer.f();
            }
            LocationBroker detector = dic.locationHolder;
            if (detector != null) {
                Disposable disposable = (Disposable) detector.disposable;
                if (disposable != null) {
                    disposable.dispose();
                }
            }
            // Telephony listening is stopped inside a try; any exception from the listen call is
            // ignored.
            MessageChannel telephonyChannel = dic.signalChannel;
            if (telephonyChannel != null) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) telephonyChannel.source;
                    if (telephonyManager != null) {
                        SignalStrengthListener listener = (SignalStrengthListener) telephonyChannel.listener;
                        if (listener != null) {
                            // listen with 0 (LISTEN_NONE) stops every callback to this listener.
                            telephonyManager.listen(listener, 0);
                        }
                    }
                } catch (Exception e) { }
            }
            MessageChannel networkChannel = dic.wifiChannel;
            // Unregistering the network callback is attempted only on API level 31 or higher. An
            // unregisterNetworkCallback call for a callback that is not registered throws
            // IllegalArgumentException, which the catch absorbs.
            if (networkChannel != null && Build.VERSION.SDK_INT >= 31) {
                ConnectivityManager connectivityManager = (ConnectivityManager) networkChannel.service;
                if (connectivityManager != null) {
                    WifiNetworkCallback callback = (WifiNetworkCallback) networkChannel.listener;
                    if (callback != null) {
                        try {
                            connectivityManager.unregisterNetworkCallback(callback);
                        } catch (Exception e) { }
                    }
                }
            }
            // The Timer held in field a is cancelled and the field cleared, so the holder no
            // longer references it even if pollTimer is reused elsewhere.
            J1_2 timerHolder = dic.pollTimer;
            if (timerHolder != null) {
                Timer timer = (Timer) timerHolder.a;
                if (timer != null) {
                    timer.cancel();
                    timerHolder.a = null;
                }
            }
            StateReceiver resourceMonitor = dic.receiver;
            if (resourceMonitor != null) {
                resourceMonitor.stop();
            }
            // removeScreenRecordingCallback exists only from API 35. The catch also absorbs
            // linkage errors in case the method or class cannot be resolved at run time.
            if (Build.VERSION.SDK_INT >= 35) {
                ValueHolder screenRecording = dic.screenRecordingCallback;
                if (screenRecording != null) {
                    WindowManager windowManager = (WindowManager) screenRecording.secondary;
                    if (windowManager != null) {
                        RecordingStateConsumer recordingListener = (RecordingStateConsumer) screenRecording.tertiary;
                        if (recordingListener != null) {
                            try {
                                windowManager.removeScreenRecordingCallback(recordingListener);
                            } catch (Exception | NoSuchMethodError | NoClassDefFoundError | ClassFormatError e) { }
                        }
                    }
                }
            }
            LifecycleTracker lifecycleTracker = dic.lifecycleTracker;
            if (lifecycleTracker != null) {
                Application application = lifecycleTracker.application;
                if (application != null) {
                    Application.ActivityLifecycleCallbacks callbacks = lifecycleTracker.lifecycleCallbacks;
                    if (callbacks != null) {
                        try {
                            // The tracker's fields and its static instance are cleared only after
                            // unregistering succeeds; if the call throws, they stay set.
                            application.unregisterActivityLifecycleCallbacks(callbacks);
                            lifecycleTracker.application = null;
                            lifecycleTracker.lifecycleCallbacks = null;
                            lifecycleTracker.current = null;
                            LifecycleTracker.instance = null;
                        } catch (Exception e) { }
                    }
                }
            }
            // Nulls the collector's references last, after every release above has used them.
            dic.jsBridge = null;
            dic.debugLogger = null;
            dic.logger = null;
            dic.pollTimer = null;
            dic.locationHolder = null;
            dic.signalChannel = null;
            dic.wifiChannel = null;
                        dic.receiver = null;
            dic.lifecycleTracker = null;
        }
    }

    /**
     * Entry point the page's JavaScript calls with a JSON string. Every message is logged first,
     * and its "id" selects the handling through separate if checks. Only "data_transmitted"
     * returns early. A JSONException is reported through the error logger; other exceptions are
     * not caught here.
     */
    @JavascriptInterface
    public void callback(String json) {
        Box host = this.host;
        try {
            ((EventLogger) host.value).log("JavascriptInterface callback: " + json);
            JSONObject object = new JSONObject(json);
            String id;
            if (object.has("id")) {
                id = object.getString("id");
            } else {
                id = null;
            }
            // For "juicy_init", an "error" member is logged before "result" is checked. A message
            // carrying both is therefore logged and still passed to handleInit.
            if ("juicy_init".equals(id)) {
                if (object.has("error")) {
                    String error = object.getString("error");
                    WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) ((EventLogger) host.value).reporter;
                    if (wifiSignalReporter != null) {
                        ErrorLogger errorLogger = wifiSignalReporter.host.logger;
                        if (errorLogger != null) {
                            errorLogger.error(error);
                        }
                    }
                }
                if (object.has("result")) {
                    // org.json's getBoolean also accepts the strings "true" and "false", and
                    // throws JSONException for anything else, which the outer catch reports.
                    boolean result = object.getBoolean("result");
                    ((EventLogger) host.value).log("juicy_init result: " + result);
                    handleInit(result);
                } else {
                    ((EventLogger) host.value).log("juicy_init else value.");
                }
            }
            if ("logger".equals(id)) {
                handleLog(object);
            }
            // For "extra", result holds a JSON string. Type JSAPIStopped triggers teardown. Any
            // other type with non-empty data is logged as an error, e.g. type "net" with data
            // "timeout" gives "Type: net Error: timeout". Empty data is dropped.
            if ("extra".equals(id) && object.has("result")) {
                JSONObject result = new JSONObject(object.getString("result"));
                String data = "";
                String type;
                if (result.has("type")) {
                    type = result.get("type").toString();
                } else {
                    type = "";
                }
                if (result.has("data")) {
                    data = result.get("data").toString();
                }
                if (!type.equals("JSAPIStopped")) {
                    if (!data.isEmpty()) {
                        String message = "Type: " + type + " Error: " + data;
                        WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) ((EventLogger) host.value).reporter;
                        if (wifiSignalReporter != null) {
                            ErrorLogger errorLogger = wifiSignalReporter.host.logger;
                            if (errorLogger != null) {
                                errorLogger.error(message);
                            }
                        }
                    }
                } else {
                    handleStopped();
                }
            }
            // Signals that the page finished sending its data, using the same null-guarded chain
            // as the other events.
            if ("data_transmitted".equals(id)) {
                WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) ((EventLogger) host.value).reporter;
                if (wifiSignalReporter != null) {
                    ErrorLogger errorLogger = wifiSignalReporter.host.logger;
                    if (errorLogger != null) {
                        Box listenerBox = ((KitSession) errorLogger.owner).listenerBox;
                        if (listenerBox != null) {
                            EventDispatcher.dispatch((EventDispatcher) listenerBox.value, "completed", "RiskCheckKit completed message: Data transmitted.");
                        }
                    }
                }
                return;
            }
        } catch (JSONException e) {
            // Covers parse failures of the outer message and of the nested "result" string alike.
            String message = "JavascriptInterface callback: " + e.getLocalizedMessage();
            WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) ((EventLogger) host.value).reporter;
            if (wifiSignalReporter != null) {
                ErrorLogger errorLogger = wifiSignalReporter.host.logger;
                if (errorLogger != null) {
                    errorLogger.error(message);
                }
            }
        }
    }

    /**
     * Passes the raw string from the page straight to the EventLogger's handleData. Only the box
     * itself is null-checked, not its value.
     */
    @JavascriptInterface
    public void onData(String data) {
        Box host = this.host;
        if (host != null) {
            ((EventLogger) host.value).handleData(data);
        }
    }

    /**
     * Forwards the page's version string to the error logger. It is dropped if the reporter or
     * logger is missing.
     */
    @JavascriptInterface
    public void onVersion(String version) {
        WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) ((EventLogger) this.host.value).reporter;
        if (wifiSignalReporter != null) {
            ErrorLogger errorLogger = wifiSignalReporter.host.logger;
            if (errorLogger != null) {
                errorLogger.onVersion(version);
            }
        }
    }
}

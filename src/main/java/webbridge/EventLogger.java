package webbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The check page's script side: each script call is recorded and evaluated in the page's WebView
 * on the main thread. reporter is the collector's WifiSignalReporter.
 */
public class EventLogger {
    public Object reporter;
    public boolean initialized;
    public Object webView;
    public final List<String> scripts = new CopyOnWriteArrayList<>();

    public void evaluate(ValueCallback<String> callback, String script) {
        scripts.add(script);
        final WebView view = (WebView) webView;
        if (view != null) {
            new Handler(Looper.getMainLooper()).post(() -> view.evaluateJavascript(script, callback));
        }
    }

    public void log(String message) {
        Log.d("EventLogger", message);
    }

    /** Data the page hands back (its session id, onData): logged and passed to the host's listener. */
    public void handleData(String data) {
        log("data: " + data);
        if (reporter instanceof app.detect.WifiSignalReporter) {
            logging.ErrorLogger logger = ((app.detect.WifiSignalReporter) reporter).host.logger;
            if (logger != null) logger.dispatch("data", data);
        }
    }
}

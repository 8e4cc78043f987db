package app.inapp;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

/** The in-app web view in use and the timer that closes it. */
public class WebViewRef {
    public static final AtomicReference<Object> currentWebView = new AtomicReference<>();
    public Timer closeTimer;

    /** Destroys the current web view, if any. */
    public static void destroy() {
        Object view = currentWebView.getAndSet(null);
        if (view instanceof android.webkit.WebView) {
            ((android.webkit.WebView) view).destroy();
        }
    }
}

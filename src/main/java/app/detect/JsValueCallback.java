/*
 * Receives the string a WebView returns from evaluateJavascript and routes it through the
 * EventLogger host according to the mode fixed at construction.
 */
package app.detect;

import android.webkit.ValueCallback;

import logging.ErrorLogger;
import webbridge.EventLogger;

/**
 * Receives evaluateJavascript results. mode picks the handling: 0 forwards data, 1 only logs, and
 * any other value reports a version.
 */
public final class JsValueCallback implements ValueCallback<String> {
    public final EventLogger host;
    public final int mode;
    public JsValueCallback(EventLogger host, int mode) { this.host = host; this.mode = mode; }
    @Override
    public final void onReceiveValue(String str) {
        switch (this.mode) {
            case 0:
                // evaluateJavascript reports a JavaScript null or undefined result as the string
                // "null", so both that string and a Java null are ignored.
                if (str != null && !str.equals("null")) {
                    this.host.handleData(str);
                    return;
                }
                return;

            case 1:
                // Every result is logged, including a null, before any check.
                this.host.log("SetCommunication onReceiveValue: " + str);
                if (str != null) {
                    str.equals("null");
                }
                return;
            default:
                if (str == null || str.equals("null")) {
                    return;
                }

                // The version reaches onVersion only when the host has a reporter and that
                // reporter's collector has a logger.
                WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) this.host.reporter;
                if (wifiSignalReporter != null) {
                    ErrorLogger errorLogger = wifiSignalReporter.host.logger;
                    if (errorLogger != null) {
                        errorLogger.onVersion(str);
                        return;
                    }
                    return;
                }
                return;

        }
    }
}

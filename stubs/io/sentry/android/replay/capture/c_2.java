// Stand-in for the obfuscated multi-role Runnable c_2: with a Function0 target it runs it (the
// error reporter's replay task); kind 12 runs a Bonjour scan, 14 reads the
// Wi-Fi state, 15 destroys the check page's WebView.
package io.sentry.android.replay.capture;

import app.detect.BonjourScanner;
import app.detect.DiscoveryTimer;
import app.detect.MessageChannel;
import app.detect.WifiNetworkCallback;
import app.detect.WifiSignalReporter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.webkit.WebView;
import webbridge.EventLogger;

public class c_2 implements Runnable {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 12) {
            scan((BonjourScanner) target);
        } else if (kind == 14) {
            wifi((MessageChannel) target);
        } else if (kind == 15) {
            EventLogger page = (EventLogger) target;
            if (page.webView != null) ((WebView) page.webView).destroy();
            page.webView = null;
        } else if (target instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0<?>) target).invoke();
        }
    }

    /** Enumerates service types, discovers each type found, and sends the services after 10 s. */
    private static void scan(BonjourScanner scanner) {
        try {
            scanner.runState = 1;
            scanner.timeoutTimer = new DiscoveryTimer(scanner, 10000L);
            scanner.startDiscovery("_services._dns-sd._udp.");
            while (scanner.runState == 1 && !Thread.currentThread().isInterrupted()) {
                Object type = scanner.queue.poll();
                if (type != null) scanner.startDiscovery((String) type);
                else Thread.sleep(200L);
            }
        } catch (InterruptedException ignored) {
        } catch (Exception e) {
            scanner.stop();
        }
    }

    /** From API 31 a Wi-Fi network callback reports the WifiInfo; before, the WifiManager's. */
    private static void wifi(MessageChannel channel) {
        Context context = (Context) channel.source;
        WifiSignalReporter reporter = (WifiSignalReporter) channel.link;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                WifiNetworkCallback callback = new WifiNetworkCallback(channel);
                channel.service = cm;
                channel.listener = callback;
                cm.registerNetworkCallback(new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), callback);
            } else {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                reporter.reportWifiInfo(wm == null ? null : wm.getConnectionInfo());
            }
        } catch (Exception e) {
            reporter.reportWifiInfo(null);
        }
    }
}

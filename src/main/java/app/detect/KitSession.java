package app.detect;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import common.Box;
import logging.ErrorLogger;
import webbridge.EventLogger;

/**
 * One device check: start builds the collector, opens the check page in a WebView with JsBridge
 * attached, and loads the page's URL. The page's juicy_init callback then starts the probe tasks.
 * listenerBox holds the host's EventDispatcher. restarted allows one restart per process.
 */
public final class KitSession {
    public static boolean restarted;
    public Box listenerBox;
    public DeviceInfoCollector collector;
    public BridgeConfig config;
    public JsBridge bridge;

    @SuppressLint("SetJavaScriptEnabled")
    public void start(BridgeConfig config, Box listenerBox) {
        this.config = config;
        this.listenerBox = listenerBox;
        DeviceInfoCollector dic = new DeviceInfoCollector();
        dic.config = config;
        dic.timestamp = System.currentTimeMillis();
        dic.logger = new ErrorLogger();
        dic.logger.owner = this;
        EventLogger page = new EventLogger();
        page.reporter = new WifiSignalReporter(dic);
        dic.jsBridge = page;
        collector = dic;
        WebView view = new WebView(config.context);
        view.getSettings().setJavaScriptEnabled(true);
        bridge = new JsBridge(new Box(page));
        view.addJavascriptInterface(bridge, "AndroidBridge");
        page.webView = view;
        UrlBuilder url = new UrlBuilder();
        url.context = config.context;
        url.environment = 3;
        url.applicationId = config.context.getPackageName();
        url.hostRef = new Box(page);
        view.loadUrl(url.buildUrl());
    }
}

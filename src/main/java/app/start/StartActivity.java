/*
 * The launcher activity's onCreate builds one engine and attaches a series of plugins, channels
 * and hooks to it, appending a line for each to the Application's started list. Order matters in
 * several places. The engine comes first because the registrar, bindings and plugins take it. The
 * page is built and made the content view before it is stored as engine.view. keys is assigned
 * last, so dispatchKeyEvent forwards nothing to Dart until onCreate has finished. All of this runs
 * once per activity instance on the main thread.
 */
package app.start;

import android.os.Bundle;
import app.detect.BridgeConfig;
import app.detect.KitSession;
import common.Box;
import events.EventDispatcher;

import android.webkit.WebView;

import app.engine.EngineHolder;
import app.plugin.FlutterPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import webview.FlutterWebViewClient;
import webview.JavaScriptChannelProxy;
import webview.ProxyApiRegistrar;
import webview.WebViewClientApi;

import androidx.fragment.app.FragmentActivity;
import app.core.ScreenTagCallbacks;
import app.core.TouchListener;
import app.settings.Settings;

/**
 * The launcher Activity: sets going the project's parts that live with the screen, and names
 * each in the Application's started list.
 */
public class StartActivity extends app.plugin.bridge.HostActivity {
    /** The Flutter engine stand-in the project's plugins are attached to. */
    public FlutterEngine engine;
    public final KitSession deviceCheck = new KitSession();
    /** The page whose client's callbacks go to Dart through the engine. */
    public WebView page;
    /** The sensors plugin attached to the engine. */
    public final app.sensors.SensorHandler sensors = new app.sensors.SensorHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application must be a StartApplication, otherwise this cast throws and the activity
        // fails to start.
        StartApplication app = (StartApplication) getApplication();
        app.started.add("activity " + getClass().getName());
        engine = new FlutterEngine();
        app.started.add("flutter engine stand-in " + FlutterEngine.class.getName());
        // This reads element 0, so it relies on the engine having at least one system channel.
        app.started.add("engine system channels " + engine.systemChannels.length + " " + engine.systemChannels[0].getClass().getName());
        BridgeConfig config = new BridgeConfig();
        config.context = this;
        // Each device-check event is recorded through an EventDispatcher lambda that the Box
        // carries to the session.
        deviceCheck.start(config, new Box((EventDispatcher) (event, message) -> app.started.add("device check " + event)));
        app.started.add("device check page " + deviceCheck.bridge.getClass().getName());
        // The shared Settings is created only if none exists yet, so a value set earlier is kept
        // and handed to the fragment callbacks.
        if (Settings.instance == null) Settings.instance = new Settings();
        // The true flag makes the callbacks fire for child fragments as well as top-level ones.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new ScreenTagCallbacks(Settings.instance), true);
        app.started.add("screen tag callbacks (fragment screens)");
        getWindow().getDecorView().setOnTouchListener(new TouchListener(0));
        app.started.add("touch listener (touches to the session)");
        ProxyApiRegistrar registrar = new ProxyApiRegistrar(engine);
        page = new WebView(this);
        // The web client and the JavaScript channel below share one registrar, so both reach Dart
        // through the same instance manager.
        FlutterWebViewClient client = new FlutterWebViewClient(new WebViewClientApi(registrar));
        registrar.getInstanceManager().addHostCreatedInstance(client);
        page.setWebViewClient(client);
        setContentView(page);
        engine.view = page;
        app.started.add("flutter view (cursor, scribe and spell check plug-ins act on it) " + page.getClass().getName());
        JavaScriptChannelProxy channel = new JavaScriptChannelProxy("PageChannel", new WebViewClientApi(registrar));
        registrar.getInstanceManager().addHostCreatedInstance(channel);
        // Page scripts see the channel as a global object under the channel's own name.
        page.addJavascriptInterface(channel, channel.getChannelName());
        // The blank page gives the client and channel a loaded document without any network fetch.
        page.loadUrl("about:blank");
        app.started.add("webview page with client " + FlutterWebViewClient.class.getName());
        app.started.add("page JavaScript channel PageChannel (postMessage to Dart)");
        EngineHolder.defaultEngine = engine;
        new FlutterPlugin(engine);
        app.started.add("deferred-component channel " + FlutterPlugin.class.getName());
        new rustore.update.RustoreUpdatePlugin().onAttachedToEngine(new app.plugins.FlutterPluginBinding(getApplicationContext(), engine));
        app.started.add("app-update channels " + rustore.update.RustoreUpdatePlugin.class.getName());
        new cloud.mindbox.mobile_sdk.FlutterSdkPlugin().onAttachedToEngine(engine);
        app.started.add("push SDK channel " + cloud.mindbox.mobile_sdk.FlutterSdkPlugin.CHANNEL + " (device UUID, token; in-app events to Dart)");
        // A second activity starts at once, so this one soon goes through its pause callback and,
        // if fully covered, its stop callback.
        startActivity(new android.content.Intent(this, androidx.compose.ui.tooling.PreviewActivity.class));
        app.started.add("compose preview activity " + androidx.compose.ui.tooling.PreviewActivity.class.getName() + " (setContent installs a ComposeView that composes it)");
        com.uxcam.ScreenRecorder.capture(getWindow().getDecorView());
        app.started.add("screen capture: window frame queued and rendered " + app.core.CanvasRenderer.class.getName());
        // The message records the value watch returns for the decor view.
        app.started.add("map occlusion: map views watched " + com.uxcam.MapOcclusion.watch(getWindow().getDecorView()));
        // The logged boolean is false when no browser answers the Custom Tabs action; session
        // results are added later by the connection.
        app.started.add("custom tabs service bound " + new BrowserTabsConnection(app.started).bind(this) + " (browser callbacks to the session)");
        // The callback only records the service it is given.
        com.google.android.gms.auth.api.phone.SmsRetriever.startSmsRetriever(com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this), service -> app.started.add("SMS retriever service " + service));
        app.started.add("SMS retriever client " + smsretriever.SmsRetrieverClient.class.getName() + " (binds Play services' retriever)");
        // Sensor channels are registered on the same engine messenger as the plugins above.
        sensors.onAttachedToEngine(new app.plugins.FlutterPluginBinding(getApplicationContext(), engine));
        app.started.add("sensors channel (sampling periods) " + app.sensors.SensorHandler.class.getName());
        // The in-app message is shown over this activity, the launcher.
        cloud.mindbox.mobile_sdk.Mindbox.INSTANCE.showInApp(this);
        app.started.add("push SDK in-app page " + cloud.mindbox.mobile_sdk.Mindbox.webViewLayer.contentUrl + " over the launcher (page actions through " + inappview.WebViewBridge.class.getName() + " to Dart; a failed fetch cancels its " + app.scope.InAppScope.class.getName() + ")");
        new coreplugin.FirebaseCorePlugin(getApplicationContext()).onAttachedToEngine(engine);
        app.started.add("firebase core channel (Dart's initializeApp) " + coreplugin.FirebaseCorePlugin.class.getName());
        // Key events are forwarded from this point on.
        keys = new app.sessionstate.ActionHandler(engine.keyEventChannel);
        app.started.add("key events to Dart's key event channel " + app.sessionstate.ActionHandler.class.getName());
    }

    /** The key channel responder: the window's key events go to Dart, then on as usual. */
    public app.sessionstate.ActionHandler keys;

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        // Dart's answer is ignored and the event always goes on to the normal dispatch, so Dart
        // cannot consume a key here.
        if (keys != null) keys.handleEvent(event, handled -> { });
        return super.dispatchKeyEvent(event);
    }
}

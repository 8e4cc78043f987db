package app.start;

import android.app.Activity;
import android.os.Bundle;

import android.webkit.WebView;

import io.flutter.embedding.engine.FlutterEngine;
import webview.FlutterWebViewClient;
import webview.ProxyApiRegistrar;
import webview.WebViewClientApi;

/**
 * The launcher Activity: sets going the project's parts that live with the screen, and names
 * each in the Application's started list.
 */
public class StartActivity extends Activity {
    /** The Flutter engine stand-in the project's plugins are attached to. */
    public FlutterEngine engine;
    /** The page whose client's callbacks go to Dart through the engine. */
    public WebView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartApplication app = (StartApplication) getApplication();
        app.started.add("activity " + getClass().getName());
        engine = new FlutterEngine();
        app.started.add("flutter engine stand-in " + FlutterEngine.class.getName());
        ProxyApiRegistrar registrar = new ProxyApiRegistrar(engine);
        page = new WebView(this);
        FlutterWebViewClient client = new FlutterWebViewClient(new WebViewClientApi(registrar));
        registrar.getInstanceManager().addHostCreatedInstance(client);
        page.setWebViewClient(client);
        setContentView(page);
        page.loadUrl("about:blank");
        app.started.add("webview page with client " + FlutterWebViewClient.class.getName());
    }
}

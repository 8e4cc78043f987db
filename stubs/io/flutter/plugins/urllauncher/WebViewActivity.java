// Stand-in for the URL launcher plugin's in-app WebView activity (closed by the "close action" broadcast).
package io.flutter.plugins.urllauncher;

import android.app.Activity;

public class WebViewActivity extends Activity {
}

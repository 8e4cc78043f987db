// Stand-in for the Flutter embedding's scribe plug-in: stylus handwriting for the Flutter view through the InputMethodManager.
package io.flutter.plugin.editing;

import android.view.inputmethod.InputMethodManager;
import io.flutter.embedding.engine.FlutterEngine;

public class ScribePlugin {
    private final FlutterEngine engine;

    public ScribePlugin(FlutterEngine engine) {
        this.engine = engine;
    }

    public boolean isStylusHandwritingAvailable() {
        return inputMethodManager().isStylusHandwritingAvailable();
    }

    public void startStylusHandwriting() {
        inputMethodManager().startStylusHandwriting(engine.view);
    }

    private InputMethodManager inputMethodManager() {
        return engine.view.getContext().getSystemService(InputMethodManager.class);
    }
}

/*
 * Any other method name gets notImplemented; the one query builds its answer from a single package
 * manager lookup and returns it in one success call.
 */
package handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.Map;

import app.channels.MethodCall;
import app.channels.MethodCallHandler;
import app.channels.MethodResultSink;
import app.engine.MethodResult;
import app.sessionstate.ActionHandler;

/**
 * Kind 21, the text-processing channel: "ProcessText.queryTextActions" answers the activities
 * that process text (class name to label), through the package manager the handler holds.
 */
public class CallHandler implements MethodCallHandler {
    public final int kind;
    public final Object target;

    public CallHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResultSink sink) {
        // The sink is cast to MethodResult to reach success and notImplemented.
        MethodResult result = (MethodResult) sink;
        if (!"ProcessText.queryTextActions".equals(call.method)) {
            result.notImplemented();
            return;
        }
        // The target is an ActionHandler whose own target holds the PackageManager.
        PackageManager packageManager = (PackageManager) ((ActionHandler) target).target;
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        Map<String, String> actions = new HashMap<>();
        // Flags 0 adds no extra filtering; when nothing matches, an empty map is returned.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            // Labels are turned into strings; two activities sharing a class name keep only the
            // later label.
            actions.put(info.activityInfo.name, String.valueOf(info.loadLabel(packageManager)));
        }
        result.success(actions);
    }
}

package app.channels;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

import java.util.Map;

import app.engine.EngineHolder;
import app.engine.MethodResult;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.deferredcomponents.PlayStoreDeferredComponentManager;

/**
 * A channel-side helper whose role is chosen by kind: 16 answers the deferred-component channel
 * for its plug-in, 29 copies the engine's surface into a screen frame.
 */
public class ChannelHandler implements MethodCallHandler {
    public final int kind;
    public final Object owner;

    public ChannelHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 16: the deferred-component channel, answered by the engine's deferred-component manager.
     * Without one, installing or uninstalling fails and the install state is "unknown"; uninstalling
     * a component that is not installed fails.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodResultSink sink) {
        MethodResult result = (MethodResult) sink;
        Map<?, ?> args = call.arguments instanceof Map ? (Map<?, ?>) call.arguments : null;
        String name = args == null ? null : (String) args.get("componentName");
        PlayStoreDeferredComponentManager manager = EngineHolder.defaultEngine instanceof FlutterEngine
                ? ((FlutterEngine) EngineHolder.defaultEngine).deferredComponentManager : null;
        switch (call.method) {
            case "installDeferredComponent":
            case "uninstallDeferredComponent":
                if (manager == null) {
                    result.error("DeferredComponentChannel", "No deferred component manager for " + name, null);
                } else if (call.method.equals("installDeferredComponent")) {
                    manager.installDeferredComponent(name);
                    result.success(null);
                } else if (manager.uninstallDeferredComponent(name)) {
                    result.success(null);
                } else {
                    result.error("DeferredComponentChannel", "Deferred component " + name + " is not installed", null);
                }
                break;
            case "getDeferredComponentInstallState":
                result.success(manager == null ? "unknown" : manager.getDeferredComponentInstallState(name));
                break;
            default:
                result.notImplemented();
        }
    }

    /**
     * Kind 29: the engine (owner) draws its rendered frame into the frame's canvas over the
     * activity's content view, where the Flutter view sits.
     */
    public void handle(Activity activity, Canvas canvas, Object extra) {
        if (owner == null || activity == null || canvas == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        content.getLocationInWindow(at);
        canvas.drawBitmap(((FlutterEngine) owner).getRenderer().getBitmap(content), at[0], at[1], null);
    }
}

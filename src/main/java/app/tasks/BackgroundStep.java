package app.tasks;

import app.apps.AppInfoCollector;
import app.core.AppCatalog;
import app.detect.DeviceInfoCollector;
import app.detect.DeviceProbe;
import app.detect.TaggedHolder;
import juicyscorego.Juicyscorego;
import uxcam.session.SessionController;
import webbridge.EventLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Background steps. Kind 17 (an AppInfoCollector and this app's APK path): the deferred catalog
 * match, which sends the package statistics held by the collector's pending SessionController
 * with this APK's hash. Kind 16 (a collector and the DRM id bytes): sends the hashed device id.
 * Kind 14 (an in-app WebViewRef and its close timer's task): the page never reported init in
 * time, so the timer stops and the web view is destroyed.
 */
public final class BackgroundStep implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public BackgroundStep(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            if (kind == 14) {
                ((java.util.TimerTask) value).cancel();
                java.util.Timer timer = ((inappview.WebViewRef) owner).getCloseTimer();
                if (timer != null) timer.cancel();
                inappview.WebViewRef.destroy();
                return;
            }
            if (kind == 16) {
                DeviceInfoCollector collector = (DeviceInfoCollector) owner;
                String hash = Juicyscorego.hashFromBytes((byte[]) value);
                EventLogger js = collector.jsBridge;
                if (js != null && !hash.isEmpty()) {
                    js.evaluate(null, "(function(w){w.setDrmId('" + hash + "');})(window);");
                }
                return;
            }
            SessionController pending = (SessionController) ((AppInfoCollector) owner).pending;
            if (pending == null) return;
            TaggedHolder scanner = (TaggedHolder) pending.listener;
            scanner.apkHash = DeviceProbe.fileSha256(new File((String) value));
            scanner.sendPackageStatistics((AppCatalog) pending.context,
                    (HashMap<String, List<String>>) pending.pendingOps, (ArrayList<String>) pending.recordedFiles);
        } catch (Exception ignored) {
        }
    }
}

/*
 * Hashes the APK file of each app in the holder's tertiary list. It sends the nonempty results as
 * a JSON array of bundleId and sha256 entries to the page's setAppsApkHash through the host's JS
 * bridge. run reads only the holder and the callback.
 */
package app.util;

import app.apps.AppInfoCollector;
import app.apps.ValueHolder;
import app.detect.DeviceProbe;
import app.detect.HostWrapper;
import app.detect.SessionHolder;
import android.content.Context;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import webbridge.EventLogger;

/**
 * Kind 9: the deferred part of the installed-apps step. It hashes the APK of each non-system app
 * (the holder's tertiary list) and sends setAppsApkHash with {bundleId, sha256} entries.
 */
public final class DeferredTask implements Runnable {
    public final AppInfoCollector collector;
    public final Context context;
    public final ValueHolder holder;
    public final HostWrapper callback;
    public final int kind;

    public DeferredTask(AppInfoCollector collector, Context context, ValueHolder holder, HostWrapper callback, int kind) {
        this.collector = collector;
        this.context = context;
        this.holder = holder;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        List<SessionHolder> apps = (List<SessionHolder>) holder.tertiary;
        // A null or empty list ends the step without calling the page.
        if (apps == null || apps.isEmpty()) return;
        JSONArray array = new JSONArray();
        // One try wraps the whole loop, so an exception while hashing or building an entry stops
        // the loop; the entries added before it are still sent.
        try {
            for (SessionHolder app : apps) {
                String hash = DeviceProbe.fileSha256(new File(app.path));
                // An app whose hash comes back empty is left out of the array.
                if (!hash.isEmpty()) array.put(new JSONObject().put("bundleId", app.packageName).put("sha256", hash));
            }
        } catch (Exception ignored) {
        }
        EventLogger js = callback.host.jsBridge;
        // With no bridge or no entries, nothing is sent.
        if (js != null && array.length() > 0) {
            // The array's JSON text is put inside single quotes, so the page gets it as one string
            // argument.
            js.evaluate(null, "setAppsApkHash('" + array + "')");
        }
    }
}

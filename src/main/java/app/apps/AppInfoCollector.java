package app.apps;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.json.JSONObject;

/** Builds the JSON of installed apps and accessibility services; pending holds deferred work. */
public final class AppInfoCollector {
    public Object pending;

    /** {package, service, label} of one enabled accessibility service; {} when it has no service. */
    public static JSONObject buildAccessibilityJson(Context context, AccessibilityServiceInfo info, PackageManager pm) {
        JSONObject json = new JSONObject();
        try {
            ServiceInfo service = info.getResolveInfo().serviceInfo;
            json.put("package", service.packageName);
            json.put("service", service.name);
            json.put("label", String.valueOf(info.getResolveInfo().loadLabel(pm)));
        } catch (Exception e) {
            return new JSONObject();
        }
        return json;
    }

    /** The app's label, or its package name when the label cannot be read. */
    public static String resolveAppLabel(PackageManager pm, ApplicationInfo info, String packageName) {
        try {
            CharSequence label = pm.getApplicationLabel(info);
            if (label != null && label.length() > 0) return label.toString();
        } catch (Exception ignored) {
        }
        return packageName;
    }

    /** {category, label, sha256, hashCodes}; {} (skipped) when there is no label. */
    public static JSONObject buildAppJson(int category, String label, String sha256, String hashCodes) {
        JSONObject json = new JSONObject();
        if (label == null || label.isEmpty()) return json;
        try {
            json.put("category", category);
            json.put("label", label);
            json.put("sha256", sha256);
            json.put("hashCodes", hashCodes);
        } catch (Exception e) {
            return new JSONObject();
        }
        return json;
    }
}

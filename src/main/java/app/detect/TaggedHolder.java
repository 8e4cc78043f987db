package app.detect;

import app.core.AppCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import webbridge.EventLogger;

/**
 * Matches installed apps against the bundled catalog and sends the result, per catalog category
 * the installed ids that matched, through setAppsStatistic. listener is the collector's HostRef.
 */
public final class TaggedHolder {
    public final int kind;
    public Object listener;
    public String apkHash = "";
    public final JSONArray errors = new JSONArray();
    public final JSONArray categories = new JSONArray();

    public TaggedHolder(int kind) {
        this.kind = kind;
    }

    public void recordError(String code, String message) {
        try {
            errors.put(new JSONObject().put("code", code).put("message", message));
        } catch (Exception ignored) {
        }
    }

    public void parseCategories(JSONObject catalog) {
        JSONArray list = catalog.optJSONArray("categories");
        for (int i = 0; list != null && i < list.length(); i++) categories.put(list.opt(i));
    }

    /** The catalog's "apps": bundle_id, label (or name) and category of each. */
    public LinkedHashSet<AppEntry> parseApps(JSONObject catalog) {
        LinkedHashSet<AppEntry> apps = new LinkedHashSet<>();
        JSONArray list = catalog.optJSONArray("apps");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) continue;
            AppEntry entry = new AppEntry();
            entry.bundleId = item.optString("bundle_id");
            entry.label = item.optString("label", item.optString("name"));
            entry.category = item.optString("category");
            apps.add(entry);
        }
        return apps;
    }

    /** Counts the entry under its category; a matched entry's id is returned, to drop from the unknown ids. */
    public static String countCategory(AppEntry entry, HashMap<String, List<String>> counts, boolean matched) {
        List<String> ids = counts.computeIfAbsent(entry.category, key -> new ArrayList<>());
        if (!matched) return null;
        ids.add(entry.bundleId);
        return entry.bundleId;
    }

    /** Sends {version, categories: {category: [ids]}, unknown: count of unmatched ids, errors, apkHash}. */
    public void sendPackageStatistics(AppCatalog catalog, HashMap<String, List<String>> counts, ArrayList<String> unknown) {
        try {
            JSONObject byCategory = new JSONObject();
            for (String category : counts.keySet()) byCategory.put(category, new JSONArray(counts.get(category)));
            JSONObject json = new JSONObject().put("version", catalog.version).put("categories", byCategory)
                    .put("unknown", unknown.size()).put("errors", errors).put("apkHash", apkHash);
            EventLogger js = ((HostRef) listener).host.jsBridge;
            if (js != null) js.evaluate(null, "setAppsStatistic('" + HostFilter.sanitize(json.toString()) + "')");
        } catch (Exception ignored) {
        }
    }
}

// Stand-in for the session-recording SDK's upload service: its busy flag, and the upload of the
// app's recorded sessions, each file posted as a form to the target the SDK's server gave for it.
package com.uxcam.service;

import app.core.CacheFileFilter;
import app.core.FileUploadInfo;
import app.core.FileUploadPayload;
import app.core.SessionFileFilter;
import app.service.DelayedPostJobKt;
import io.sentry.internal.debugmeta.c_2;
import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import org.json.JSONObject;

public class HttpPostService {
    public static volatile boolean b;

    /** The kinds of session file: extension, the key of its target in the server's answer, type. */
    static final FileUploadInfo[] KINDS = {new FileUploadInfo("mp4", "video", "video/mp4"),
            new FileUploadInfo("json", "data", "application/json"), new FileUploadInfo("txt", "log", "text/plain")};

    /**
     * Posts the files of each non-empty recorded session of the app keys under dir to its target in
     * targets (key: {url, params, success_action_status}); returns the names of the files taken.
     */
    public static List<String> upload(File dir, List<String> appKeys, JSONObject targets) {
        b = true;
        List<String> sent = new ArrayList<>();
        for (String appKey : appKeys) {
            File[] sessions = dir.listFiles(new CacheFileFilter(new c_2(null, 0, null), appKey));
            for (File session : sessions == null ? new File[0] : sessions) {
                for (File file : session.listFiles(new SessionFileFilter(0))) {
                    for (FileUploadInfo kind : KINDS) {
                        JSONObject target = targets.optJSONObject(kind.getResponseJsonKey());
                        if (target == null || !file.getName().endsWith("." + kind.getExtension())) continue;
                        FileUploadPayload payload = new FileUploadPayload(kind.getContentType(), java.util.Objects.requireNonNullElse(target.optJSONObject("params"), new JSONObject()),
                                target.optString("url"), target.optString("success_action_status", "201"));
                        if (post(payload, file)) sent.add(file.getName());
                    }
                }
            }
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, DelayedPostJobKt.getDelayedPostJob());
        return sent;
    }

    /** A multipart form POST of the payload's params and the file; true on the expected status. */
    static boolean post(FileUploadPayload payload, File file) {
        String boundary = "----session" + System.nanoTime();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(payload.getUrl()).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                for (Iterator<String> keys = payload.getParams().keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                            + payload.getParams().get(key) + "\r\n");
                }
                out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: " + payload.getContentType() + "\r\n\r\n");
                out.write(Files.readAllBytes(file.toPath()));
                out.writeBytes("\r\n--" + boundary + "--\r\n");
            }
            return String.valueOf(connection.getResponseCode()).equals(payload.getSuccessActionStatus());
        } catch (Exception e) {
            return false;
        }
    }
}

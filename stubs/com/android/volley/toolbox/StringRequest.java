// Stand-in for the HTTP library's string request: a GET whose body reaches the listener as text, or whose failure reaches the error listener.
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Performs the GET at once on the calling thread, accepts only status 200 and always decodes
 * UTF-8, whereas Volley runs requests off-thread, delivers results on the main thread and uses the
 * response charset.
 */
public class StringRequest {
    private final String url;
    private final Response.Listener<? super String> listener;
    private final Response.ErrorListener errorListener;

    public StringRequest(String url, Response.Listener<? super String> listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void perform() {
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            errorListener.onErrorResponse(new VolleyError(e.toString()));
            return;
        }
        listener.onResponse(body);
    }
}

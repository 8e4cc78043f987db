// Stand-in for the image library's obfuscated class q_2: called members only.
package com.bumptech.glide.manager;

import app.sdk.NetworkRequestResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class q_2 implements com.google.gson.internal.ObjectConstructor<Object> {
    public q_2() {
    }

    /** A JSON object constructor for sets. */
    @Override
    public Object construct() {
        return new java.util.LinkedHashSet<>();
    }

    /** Reads a finished request's code and body (the error body for codes of 400 and above). */
    public static NetworkRequestResult d(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        InputStream in = code >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(body);
            }
        }
        return new NetworkRequestResult(connection.getURL(), code, body.toString(StandardCharsets.UTF_8));
    }
}

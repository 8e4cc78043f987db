// Stand-in for the image library's obfuscated class q_2: called members only.
package com.bumptech.glide.manager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class q_2 implements com.google.gson.internal.k {
    public q_2() {
    }

    /** A JSON object constructor for sets. */
    @Override
    public Object construct() {
        return new java.util.LinkedHashSet<>();
    }

    /** Reads the response body; a code of 400 or more throws with the error body. */
    public static String d(HttpURLConnection c) throws IOException {
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (code >= 400) {
            throw new IOException("HTTP " + code + ": " + body);
        }
        return body;
    }
}

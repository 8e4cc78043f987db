// Stand-in for the error reporter's Spotlight integration: its options (a), logger (b), connection open (c) and close (a).
package io.sentry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpotlightIntegration {
    public SentryOptions a;
    public ILogger b = new ILogger();

    /** Opens a gzip envelope POST to the url. */
    public static HttpURLConnection c(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/x-sentry-envelope");
        return connection;
    }

    public static void a(HttpURLConnection connection) {
        connection.disconnect();
    }
}

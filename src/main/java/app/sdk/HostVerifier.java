/*
 * Accepts a TLS session only when the hostname matches the host of a fixed URL.
 */
package app.sdk;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class HostVerifier implements HostnameVerifier {
    public final int mode;

    public final URL url;

    public HostVerifier(URL url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.mode) {
            case 0:
                // String.equals is exact and case-sensitive: with a URL host of api.example.com,
                // the hostname API.example.com is rejected.
                return hostname.equals(this.url.getHost());
            default:
                return hostname.equals(this.url.getHost());
        }
    }
}

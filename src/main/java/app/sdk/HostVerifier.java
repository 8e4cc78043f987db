package app.sdk;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class HostVerifier implements HostnameVerifier {
    public final int mode;

    public final URL url;

    public HostVerifier(URL url, int i) {
        this.mode = i;
        this.url = url;
    }

    /**
     * Accepts the host only if it exactly equals the URL's host; every mode behaves the same.
     */
    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        switch (this.mode) {
            case 0:
                return str.equals(this.url.getHost());
            default:
                return str.equals(this.url.getHost());
        }
    }
}

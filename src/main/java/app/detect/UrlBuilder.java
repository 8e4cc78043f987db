/*
 * Builds the URL the WebView loads, with its query string. region picks a regional host prefix and
 * environment picks a page name, both through ConnectionTypeMap and ResultType.ordinal. The
 * bundled asset page is used only when useCachedPage is set, the asset exists, and its MD5 equals
 * the expected value for that environment; otherwise a remote page is used. The context,
 * applicationId and, on a hash mismatch, hostRef must be set before buildUrl is called.
 */
package app.detect;

import android.content.Context;

import app.result.ResultType;
import logging.ErrorLogger;
import common.Box;
import webbridge.EventLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public final class UrlBuilder {
    /**
     * Returns the digest as lowercase hex through BigInteger with a positive sign. getBytes uses
     * the platform default charset.
     */
    public static String md5(String s) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(s.getBytes());
        return new BigInteger(1, md.digest()).toString(16);
    }
    public Context context;
    /**
     * environment is mapped through secondaryMap for page, asset and host choices, but compared
     * raw when choosing the sandbox or app subdomain prefix.
     */
    public int environment;

    public String applicationId;

    public String apiKey;

    public boolean debugMode;

    public boolean includeDns;
    public boolean fingerprintEnabled;
    /**
     * region is mapped through primaryMap to choose the regional prefix.
     */
    public int region;
    /**
     * hostRef's value must be an EventLogger; it is read only to report a hash mismatch.
     */
    public Box hostRef;
    public boolean useCachedPage;
    public final String buildUrl() {
        String prefix = null;
        // Case 1 gives an empty prefix and an unmapped value leaves it null. Both omit the
        // regionalUrl parameter below.
        switch (ConnectionTypeMap.primaryMap[ResultType.ordinal(region)]) {
            case 1:
                prefix = "";
                break;
            case 2:
                prefix = "ams01-static";
                break;
            case 3:
                prefix = "sin01-static";
                break;
            case 4:
                prefix = "spb01-static";
                break;
            case 5:
                prefix = "lax01-static";
                break;
            case 6:
                prefix = "mum01-static";
                break;
            case 7:
                prefix = "abd01-static";
                break;
            case 8:
                prefix = "vnm01-static";
                break;
            case 9:
                prefix = "idn01-static";
                break;
            case 10:
                prefix = "blr01-static";
                break;
            case 11:
                prefix = "maa01-static";
                break;
        }
        // If no environment case matches, pageName stays null and the string ends in "null".
        // fileNeeded is null too, so the asset check fails and page is cleared.
        String page = "file:///android_asset/";
        String pageName = null;
        switch (ConnectionTypeMap.secondaryMap[ResultType.ordinal(environment)]) {
            case 1:
                pageName = "dev_mb.html";
                break;
            case 2:
                pageName = "test_mb.html";
                break;
            case 3:
                pageName = "prod_mb.html";
                break;
            case 4:
                pageName = "jcsc_mb.html";
                break;
        }
        page += pageName;
        boolean foundPageInAssets = false;

        try {
            // Lists only the root of the assets folder. An IOException leaves foundPageInAssets
            // false, which forces the remote page.
            List<String> assets = Arrays.asList(context.getResources().getAssets().list(""));
            String fileNeeded = null;
            switch (ConnectionTypeMap.secondaryMap[ResultType.ordinal(environment)]) {
                case 1:
                    fileNeeded = "dev_mb.html";
                    break;
                case 2:
                    fileNeeded = "test_mb.html";
                    break;
                case 3:
                    fileNeeded = "prod_mb.html";
                    break;
                case 4:
                    fileNeeded = "jcsc_mb.html";
                    break;
            }
            foundPageInAssets = assets.contains(fileNeeded);
        } catch (IOException e) { }
        // A missing asset forces the remote page regardless of useCachedPage.
        if(!foundPageInAssets)
        {
            page=null;
        }

        // The bundled page is used only when its MD5 matches the expected one
        if (!this.useCachedPage || (page==null)) {
            page = null;
        } else {
            String hash;
            try {
                InputStream is;
                String assetName = "jcsc_mb.html";
                switch (ConnectionTypeMap.secondaryMap[ResultType.ordinal(environment)]) {
                    case 1:
                        assetName = "dev_mb.html";
                        break;
                    case 2:
                        assetName = "test_mb.html";
                        break;
                    case 3:
                        assetName = "prod_mb.html";
                        break;
                    case 4:
                        break;
                    default:
                        assetName = null;
                        break;
                }
                is = context.getResources().getAssets()
                        .open(assetName);
                InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                BufferedReader reader = new BufferedReader(isr);
                // Lines are joined with no separator, so the hash covers the content with line
                // breaks removed; the expected values must be computed the same way.
                String file = reader.lines().collect(Collectors.joining());
                reader.close();
                isr.close();
                hash = md5(file);
            } catch (IOException | NoSuchAlgorithmException e) {
                // A read or digest failure sets an empty hash, which never matches and so falls
                // back to the remote page.
                hash = "";
            }
            String expectedHash;
            switch (ConnectionTypeMap.secondaryMap[ResultType.ordinal(this.environment)]) {
                case 1:
                    expectedHash = "a115c521d4b043ddd7d08be776359a46";
                    break;
                case 2:
                    expectedHash = "a6d6efad52c9d203354ede68183d5c93";
                    break;
                case 3:
                    expectedHash = "c8fc2f3c0416dec7abdacf241d865058";
                    break;
                case 4:
                    expectedHash = "23bfd4e122aa400d614605b791ec704c";
                    break;
                default:
                    expectedHash = null;
                    break;
            }
            // The computed hex is compared by exact string equality with the value for this
            // environment.
            boolean matchHash = expectedHash.equals(hash);
            if (!matchHash) {
                // A mismatch is reported with code 2 only when both a reporter and a logger exist.
                // hostRef.value must be an EventLogger.
                WifiSignalReporter wifiSignalReporter = (WifiSignalReporter) ((EventLogger) this.hostRef.value).reporter;
                if (wifiSignalReporter != null) {
                    ErrorLogger errorLogger = wifiSignalReporter.host.logger;
                    if (errorLogger != null) {
                        errorLogger.report(2, "");
                    }
                }
            }
            // A mismatch drops the local page, so the remote branch below runs.
            page = matchHash ? page : null;
        }
        if (page == null) {
            StringBuilder remote = new StringBuilder();

            // A raw environment of 1 gets the sandbox subdomain prefix; any other value gets the
            // app subdomain prefix.
            switch (this.environment) {
                case 1:
                    remote.append("https://sandbox.");
                    break;
                default:
                    remote.append("https://app.");
            }
            String host;
            switch (ConnectionTypeMap.secondaryMap[ResultType.ordinal(this.environment)]) {
                case 1:
                    host = "riskcheck-dev.example";
                    break;
                case 2:
                    host = "riskcheck-test.example";
                    break;
                case 3:
                    host = "riskcheck.example";
                    break;
                case 4:
                    host = "riskcheck-online.example";
                    break;
                default:
                    host = null;
                    break;
            }
            // The host from the mapped environment is followed by a fixed static page path.
            page = remote.append(host)
                    .append("/static/mb.html").toString();
        }
        try {
            final StringBuilder url = new StringBuilder();
            // applicationId must be non-null, because URLEncoder.encode throws
            // NullPointerException on null.
            url.append(page).append("?applicationId=")
                    .append(URLEncoder.encode(this.applicationId, "UTF-8"));
            if (prefix != null && !prefix.equals("")) {
                String regionalHost;
                switch (ConnectionTypeMap.secondaryMap[ResultType.ordinal(environment)]) {
                    case 1:
                        regionalHost = "riskcheck-dev.example";
                        break;
                    case 2:
                        regionalHost = "riskcheck-test.example";
                        break;
                    case 3:
                        regionalHost = "riskcheck.example";
                        break;
                    case 4:
                        regionalHost = "riskcheck-online.example";
                        break;
                    default:
                        regionalHost = null;
                        break;
                }
                url.append("&regionalUrl=")
                        .append("https://" + URLEncoder.encode(prefix, "UTF-8")).append('.')
                        .append(URLEncoder.encode(regionalHost, "UTF-8"));
            }
            String str = this.apiKey;
            // apiKey is sent only when it is non-empty.
            if (str != null && !str.isEmpty()) {
                url.append("&apiKey=")
                        .append(URLEncoder.encode(this.apiKey, "UTF-8"));
            }
            // encryption=1 is always appended; the debug, include=dns and exclude=fingerprint
            // parameters depend on the flags.
            url.append("&encryption=")
                    .append(URLEncoder.encode("1", "UTF-8"));
            if (this.debugMode) {
                url.append("&debug=")
                        .append(URLEncoder.encode("1", "UTF-8"));
            }
            if (this.includeDns) {
                url.append("&include=")
                        .append(URLEncoder.encode("dns", "UTF-8"));
            }
            // The fingerprint is excluded when fingerprintEnabled is false, not included when
            // true.
            if (!this.fingerprintEnabled) {
                url.append("&exclude=").append(URLEncoder.encode("fingerprint", "UTF-8"));
            }
            return url.toString();
        } catch (UnsupportedEncodingException ignored) {
            return null;
        }
    }
}

// Stand-in for the core library's FontsContractCompat.FontInfo: a font file's uri and the provider's result code.
package androidx.core.provider;

import android.net.Uri;

public class FontInfo {
    private final Uri uri;
    private final int resultCode;

    public FontInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }

    public Uri getUri() {
        return uri;
    }

    public int getResultCode() {
        return resultCode;
    }
}

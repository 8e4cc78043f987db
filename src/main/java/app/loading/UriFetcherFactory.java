package app.loading;

import android.net.Uri;

/** Opens a fetcher for a content Uri. */
public interface UriFetcherFactory {
    com.bumptech.glide.load.data.e_2 openContentStream(Uri uri);
}

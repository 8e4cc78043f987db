/*
 * A single-method callback that is handed one Bitmap.
 */
package app.images;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}

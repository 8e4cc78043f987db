package dispatch

import android.graphics.Typeface

/** Told of a font once it has been fetched (kind 0 of [DispatchRunnable]). */
fun interface TypefaceCallback {
    fun onTypefaceRetrieved(typeface: Typeface)
}

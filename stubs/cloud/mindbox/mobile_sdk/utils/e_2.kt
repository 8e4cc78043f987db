// Stand-in for the push SDK's obfuscated exception handler: c(block, fallback) runs block, falling back on failure.
package cloud.mindbox.mobile_sdk.utils

import android.util.Log

object e_2 {
    inline fun <T> c(block: () -> T, fallback: (Throwable) -> T): T =
        try {
            block()
        } catch (error: Throwable) {
            Log.e("Mindbox", "Handled exception", error)
            fallback(error)
        }
}

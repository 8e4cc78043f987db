// Stand-in for the push and in-app SDK's obfuscated exception handler: runs a block, falling back
// (to a default, or a fallback function) when it throws.
package cloud.mindbox.mobile_sdk.utils

import android.util.Log

object e_2 {
    @JvmField
    val a: e_2 = this

    fun b(default: Any?, block: () -> Any?): Any? =
        try {
            block()
        } catch (e: Exception) {
            Log.w(cloud.mindbox.mobile_sdk.Mindbox.logging.tag, e.toString())
            default
        }

    inline fun <T> c(block: () -> T, fallback: (Throwable) -> T): T =
        try {
            block()
        } catch (error: Throwable) {
            Log.e(cloud.mindbox.mobile_sdk.Mindbox.logging.tag, "Handled exception", error)
            fallback(error)
        }
}

// Stand-in for the push SDK's obfuscated timer: a(tag) starts timing, b(tag) gives the ms since.
package cloud.mindbox.mobile_sdk.utils

import java.util.concurrent.ConcurrentHashMap

object p_2 {
    private val starts = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun a(tag: String) {
        starts[tag] = System.currentTimeMillis()
    }

    @JvmStatic
    fun b(tag: String): Long {
        val start = starts.remove(tag) ?: return 0L
        return System.currentTimeMillis() - start
    }
}

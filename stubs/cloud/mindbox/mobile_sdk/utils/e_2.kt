// Stand-in for the in-app SDK's exception handler: runs a block, giving the default when it throws.
package cloud.mindbox.mobile_sdk.utils

object e_2 {
    @JvmField
    val a: e_2 = this

    fun b(default: Any?, block: () -> Any?): Any? =
        try {
            block()
        } catch (e: Exception) {
            java.util.logging.Logger.getLogger("e_2").warning(e.toString())
            default
        }
}

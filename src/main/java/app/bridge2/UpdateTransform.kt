package app.bridge2

import D4.e0_2

/**
 * The store's update step: runs [transform] on the current data and returns what it makes. Same
 * shape as PreferencesMapTransform, which copies the preferences first.
 */
class UpdateTransform(private val transform: (Any?, Any?) -> Any?, completion: e8.d_2?) : g8.h_2(2, completion), (Any?, Any?) -> Any? {
    @JvmField var label = 0
    @JvmField var result: Any? = null

    override fun invokeSuspend(o: Any?): Any? {
        e0_2.b(o)
        return when (label) {
            0 -> {
                label = 1
                transform.invoke(result, this)
            }
            1 -> o
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: e8.d_2?): e8.d_2 =
        UpdateTransform(transform, completion).also { it.result = value }

    override fun invoke(o: Any?, o1: Any?): Any? =
        (create(o, o1 as e8.d_2?) as UpdateTransform).invokeSuspend(Unit)
}

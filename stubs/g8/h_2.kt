// Stand-in for the Kotlin runtime's obfuscated SuspendLambda: a step run by invokeSuspend whose result resumes its completion.
package g8

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class h_2(val arity: Int, val completion: e8.d_2?) : e8.d_2 {
    abstract fun invokeSuspend(o: Any?): Any?

    open fun create(value: Any?, completion: e8.d_2?): e8.d_2 = throw UnsupportedOperationException("create")

    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext

    override fun resumeWith(result: Any?) {
        val value = try {
            invokeSuspend(result)
        } catch (e: Throwable) {
            D4.e0_2.a(e)
        }
        if (value !== COROUTINE_SUSPENDED) completion?.resumeWith(value)
    }
}

// Stand-in for the Kotlin runtime's obfuscated Continuation: its context and resumeWith.
package e8

import kotlin.coroutines.CoroutineContext

interface d_2 {
    val context: CoroutineContext

    fun resumeWith(result: Any?)
}

// Stand-in for the coroutines library's obfuscated dispatchers holder: a is the IO dispatcher.
package x8;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class K_2 {
    public static final CoroutineContext a = Dispatchers.getIO();
}

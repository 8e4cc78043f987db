package sdk

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import tokens.TokenService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** The push SDK's entry: its services, its scope, and the tokens, clicks and receipts it has. */
object PushFacade {
    @Volatile
    var context: Context? = null
    val pushServices = CopyOnWriteArrayList<TokenService>()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val tokens = ConcurrentHashMap<String, String>()
    val clicks = CopyOnWriteArrayList<Pair<String, String?>>()
    val received = AtomicInteger()

    fun prepare(context: Context) {
        this.context = context.applicationContext ?: context
    }
}

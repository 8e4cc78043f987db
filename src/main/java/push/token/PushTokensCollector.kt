/*
 * Fetches push tokens from every registered provider concurrently within this scope and returns
 * the non-empty ones keyed by provider tag, logging the result with the duration p_2.b returns.
 */
package push.token

import android.content.Context
import app.util.awaitAllWithTimeout
import app.util.logInfo
import cloud.mindbox.mobile_sdk.utils.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import sdk.SdkCore

/**
 * Requests tokens from all providers in parallel and keeps only the non-empty ones, keyed by provider tag.
 */
internal suspend fun CoroutineScope.collectPushTokens(
    context: Context,
    tokens: Map<String, String>,
): Map<String, String> {
    val providers = SdkCore.pushProviders
    // With no providers it returns at once, without timing or logging.
    if (providers.isEmpty()) return emptyMap()

    p_2.a("GET_PUSH_TOKENS")
    val receivedTokens = awaitAllWithTimeout(
        providers.map { provider ->
            async { fetchProviderToken(provider, context, tokens) }
        },
        5 * 1000.toLong(),
    )
        .mapNotNull {
            val token = it.second
            // Null and empty tokens are dropped, so a failed provider is simply absent from the
            // map.
            return@mapNotNull if (token.isNullOrEmpty()) null else it.first to token
        }
        .toMap()
    val duration = p_2.b("GET_PUSH_TOKENS")
    logInfo("Push tokens $receivedTokens received in $duration")

    return receivedTokens
}

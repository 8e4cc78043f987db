package push.token

import android.content.Context
import app.util.logError
import cloud.mindbox.mobile_sdk.utils.e_2
import sdk.SdkCore

/**
 * Asks one provider for its push token. Any failure is logged and reported as a missing token.
 */
internal suspend fun fetchProviderToken(
    provider: PushTokenProvider,
    context: Context,
    tokens: Map<String, String>,
): Pair<String, String?> {
    // The tag is read outside the try, so even a failing provider still yields its own entry, with
    // a null token.
    val providerTag = provider.tag
    return try {
        // Null when no token is stored for this tag.
        val token = tokens[providerTag]
        val receivedToken = e_2.c(
            { provider.fetchToken(context, token) },
            { null },
        )
        Pair(providerTag, receivedToken)
    } catch (error: Throwable) {
        SdkCore.logError("Failed to get push token from provider", error)
        Pair(providerTag, null)
    }
}

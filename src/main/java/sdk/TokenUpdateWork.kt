/*
 * A coroutine body that puts the token into PushFacade's shared map under the service's name,
 * replacing any earlier token for that name.
 */
package sdk

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import tokens.TokenService

/** Stores the service's new token. */
class TokenUpdateWork(
    val context: Context,
    val provider: TokenService,
    val token: String,
    val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PushFacade.tokens[provider.name] = token
    }
}

package push.token

import android.content.Context

/** A push service that can give this device's token; [tag] names it. */
interface PushTokenProvider {
    val tag: String

    /** The current token, given the one stored before (null if none). */
    suspend fun fetchToken(context: Context, previousToken: String?): String?
}

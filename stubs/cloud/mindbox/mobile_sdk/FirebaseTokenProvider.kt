// Stand-in for the push SDK's Firebase provider module: the token is awaited from the messaging client's token task.
package cloud.mindbox.mobile_sdk

import android.content.Context
import app.async.FailureListener
import app.platform.MultiHandler
import app.support.ResumeCallback
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import push.token.PushTokenProvider

class FirebaseTokenProvider : PushTokenProvider {
    override val tag = "FCM"

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchToken(context: Context, previousToken: String?): String? = suspendCoroutine { continuation ->
        FirebaseMessaging.c().getToken().addListeners(
            MultiHandler(23, ResumeCallback(continuation as Continuation<Any?>, 0)),
            FailureListener { continuation.resumeWithException(it) })
    }
}

// Stand-in for the push SDK's Firebase provider module: the token is the messaging client's registration token.
package cloud.mindbox.mobile_sdk

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import push.token.PushTokenProvider

class FirebaseTokenProvider : PushTokenProvider {
    override val tag = "FCM"

    override suspend fun fetchToken(context: Context, previousToken: String?): String? = FirebaseMessaging.c().token
}

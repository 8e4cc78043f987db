package sdk

import push.token.PushTokenProvider

/** The SDK's shared state: the push providers it was set up with. */
object SdkCore {
    @Volatile
    var pushProviders: List<PushTokenProvider> = emptyList()
}

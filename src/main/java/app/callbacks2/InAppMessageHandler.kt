package app.callbacks2

/** The in-app message plugin's side to Dart: clicks and dismissals go out on its channel. */
class InAppMessageHandler(val channel: MethodChannel) {
    fun onRedirect(id: String, redirectUrl: String, payload: String) =
        channel.invokeMethod("onInAppClick", listOf(id, redirectUrl, payload), null)

    fun onDismiss(id: String) = channel.invokeMethod("onInAppDismissed", id, null)
}

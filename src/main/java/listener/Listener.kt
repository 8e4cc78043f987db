package listener

/** The in-app SDK's listener: a message's redirect and its dismissal. */
interface Listener {
    fun onRedirect(id: String, redirectUrl: String, payload: String)

    fun onDismiss(id: String)
}

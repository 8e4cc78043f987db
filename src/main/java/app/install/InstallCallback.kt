package app.install

import app.error.ReferrerError
import app.sdk.InstallReferrerConnection

/** The store service's answer to one request, handed to [connection]'s callbacks. */
class InstallCallback(private val connection: InstallReferrerConnection) {
    fun onSuccess(answer: String?) {
        connection.onSuccess.invoke(answer)
    }

    fun onError(code: Int, message: String?) {
        connection.onError.invoke(ReferrerError(message ?: "error code $code"))
    }
}

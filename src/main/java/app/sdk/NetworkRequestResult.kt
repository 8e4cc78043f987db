/*
 * Holds the URL, HTTP status code and body of one request.
 */
package app.sdk

import java.net.URL

data class NetworkRequestResult(
    val requestUrl: URL,
    val responseCode: Int,
    val responseBody: String,
)

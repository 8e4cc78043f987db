package app.lambda

import app.sdk.DataFetcherHolder
import app.sdk.FsaEventDto
import app.sdk.HostVerifier
import com.bumptech.glide.manager.q_2
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

/**
 * Kind 15 posts the FSA [event] as JSON to the endpoint, authorized by [token], and returns the
 * NetworkRequestResult. The endpoint is the setting `app.fsa.endpoint` (a system property).
 */
class RequestLambda(
    private val client: DataFetcherHolder,
    private val event: FsaEventDto,
    private val token: String,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val body = JSONObject()
            .put("phone_sha256", event.phoneSha256)
            .put("platform", "android")
            .put("partner", event.partner)
            .put("event", JSONObject().put("customEventName", "install").put("eventTimestamp", event.eventTimestamp.toString()))
            .toString()
        val url = URL(System.getProperty("app.fsa.endpoint", "https://ad.mail.ru/fsa/"))
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = 30000
        (connection as? HttpsURLConnection)?.hostnameVerifier = HostVerifier(url, 0)
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Token $token")
        connection.doOutput = true
        try {
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            return q_2.d(connection)
        } finally {
            connection.disconnect()
        }
    }
}

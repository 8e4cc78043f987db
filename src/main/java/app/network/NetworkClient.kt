package app.network

import app.dto.InstallReferrerDto
import org.json.JSONObject

/** Kind 2 turns the referrer service's JSON answer into an [InstallReferrerDto]; a null answer stays null. */
class NetworkClient(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = (p1 as String?)?.let {
        val json = JSONObject(it)
        InstallReferrerDto(
            json.getString("packageName"),
            json.getString("referrerId"),
            json.getString("receivedTimestamp"),
            json.getString("installAppTimestamp"),
            if (json.has("versionCode")) json.getLong("versionCode") else null,
        )
    }
}

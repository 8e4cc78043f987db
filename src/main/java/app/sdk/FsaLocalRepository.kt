/*
 * Persists a single FsaCredentials record as a JSON string in a private SharedPreferences file.
 * Each save overwrites it, and readCredentials parses the same two keys back.
 */
package app.sdk

import android.content.Context
import android.content.SharedPreferences
import com.bumptech.glide.manager.a_2
import org.json.JSONObject

class FsaLocalRepository(
    context: Context,
    private val converter: a_2,
) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("install_referrer_fsa_sp", 0)

    /**
     * Returns null when nothing is stored; JSONObject.getString throws JSONException if either key
     * is missing.
     */
    fun readCredentials(): FsaCredentials? =
        preferences.getString("fsa_event_key", null)?.let {
            JSONObject(it).run {
                getString("phoneNumberSha256") to getString("authToken")
            }
        }?.let {
            FsaCredentials(
                phoneSha256 = it.first,
                authToken = it.second,
            )
        }

    /** Stores [credentials] under fsa_event_key, in the form readCredentials reads. */
    fun saveCredentials(credentials: FsaCredentials) {
        val json = JSONObject().put("phoneNumberSha256", credentials.phoneSha256).put("authToken", credentials.authToken)
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString("fsa_event_key", json.toString()).apply()
    }
}

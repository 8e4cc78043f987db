package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.emoji2.text.o_2

object EmojiProviderUtil {
    /** The emoji font provider found: b is its metadata loader. */
    class ProviderConfig(val provider: String, val b: o_2)

    /** The system app's emoji font provider, or null when the device has none. */
    @JvmStatic
    fun findProvider(context: Context): ProviderConfig? {
        val providers = context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
        val info = providers.firstOrNull { (it.providerInfo?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM != 0 }
            ?: return null
        return ProviderConfig(info.providerInfo.authority, o_2(context))
    }
}

package app.util

import android.content.ComponentName
import android.content.pm.ResolveInfo

object ReferrerResolver {
    /** The store app's packages whose services may answer. */
    private val STORE_PACKAGES = setOf("ru.vk.store", "ru.vk.store.qa")

    /** The first resolved service that belongs to the store app, or null. */
    @JvmStatic
    fun resolve(services: List<ResolveInfo>): ComponentName? =
        services.mapNotNull { it.serviceInfo }
            .firstOrNull { it.packageName in STORE_PACKAGES }
            ?.let { ComponentName(it.packageName, it.name) }
}

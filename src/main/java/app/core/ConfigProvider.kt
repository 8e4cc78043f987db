/*
 * Gives the SDK one object for reaching its settings, its tracking config and FragmentUtils.
 */
package app.core

import app.config.ConfigRepository
import app.fragments.FragmentUtils
import app.settings.Settings

/** The SDK's configuration: its settings (logging, fragment tagging) and tracking config. */
class ConfigProvider(private val settings: Settings, private val trackingConfig: ConfigRepository) {
    /**
     * Reuses the stored Settings and ConfigRepository instances. Each one is created and stored in
     * its instance field only when that field is still null.
     */
    constructor() : this(
        Settings.instance ?: Settings().also { Settings.instance = it },
        ConfigRepository.instance ?: ConfigRepository().also { ConfigRepository.instance = it },
    )

    fun settings(): Settings = settings
    fun trackingConfig(): ConfigRepository = trackingConfig
    fun fragmentUtils(): FragmentUtils = FragmentUtils

    /**
     * Nothing here sets this; callers assign the shared provider.
     */
    companion object {
        @JvmField
        var instance: ConfigProvider? = null
    }
}

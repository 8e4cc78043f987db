package shared

import androidx.compose.ui.semantics.SemanticsConfiguration
import semantics.PropertyKey

object SemanticsLookup {
    /** The property's value, or null when the configuration lacks it. */
    @JvmStatic
    fun getOrNull(config: SemanticsConfiguration, key: PropertyKey): Any? = if (config.d(key)) config.e(key) else null
}

package rules

/** Where an occlusion applies: the screens named, or all but them when [excludeMentionedScreens]. */
open class OcclusionConfig(val type: Int) {
    var screens: List<String> = emptyList()
    var hideGestures = false
    var excludeMentionedScreens = false
}

class OverlayConfig(type: Int) : OcclusionConfig(type)

open class Rule(val config: OcclusionConfig)
class OverlayRule(config: OcclusionConfig) : Rule(config)
class BlurRule(config: OcclusionConfig) : Rule(config)
class TextFieldRule(config: OcclusionConfig) : Rule(config)

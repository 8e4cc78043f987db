/*
 * Files each added rule under its kind. Unless the rule's config excludes its mentioned screens,
 * it also marks every named screen as occluded and maps that screen to the rule.
 */
package occlusion

import rules.BlurRule
import rules.OverlayRule
import rules.Rule
import rules.TextFieldRule

/** The occlusion rules in force, by kind, and the screens that rules name for occlusion. */
class Occluder {
    val screenRules = HashMap<String, MutableList<Rule>>()
    var defaultRule: Rule? = null
    val overlayRules = ArrayList<OverlayRule>()
    var textFieldRule: TextFieldRule? = null
    val blurRules = ArrayList<BlurRule>()
    val textFieldRules = ArrayList<TextFieldRule>()
    val occludedScreens = HashSet<String>()

    fun addRule(rule: Rule) {
        // A rule of none of these three kinds is still indexed by screen below.
        when (rule) {
            is OverlayRule -> overlayRules.add(rule)
            is BlurRule -> blurRules.add(rule)
            is TextFieldRule -> textFieldRules.add(rule)
        }
        if (!rule.config.excludeMentionedScreens) {
            for (screen in rule.config.screens) {
                occludedScreens.add(screen)
                screenRules.getOrPut(screen) { ArrayList() }.add(rule)
            }
        }
    }
}

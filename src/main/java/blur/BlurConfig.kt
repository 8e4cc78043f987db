package blur

import rules.OcclusionConfig

/** A blur occlusion with its radius. */
class BlurConfig : OcclusionConfig(1) {
    var radius = 0
}

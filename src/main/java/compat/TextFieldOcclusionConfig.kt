/*
 * An OcclusionConfig whose type the caller chooses.
 */
package compat

import rules.OcclusionConfig

class TextFieldOcclusionConfig(type: Int) : OcclusionConfig(type)

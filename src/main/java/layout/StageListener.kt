/*
 * A single-method callback told each layout stage that is set.
 */
package layout

fun interface StageListener {
    fun setStage(stage: LayoutStage)
}

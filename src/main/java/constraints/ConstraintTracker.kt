package constraints

import androidx.work.impl.model.WorkSpec

/** Tracks the constraints of the given work specs for one worker. */
class ConstraintTracker(private val trackers: List<() -> Boolean>, private val worker: Any?) {
    private val specs = HashMap<String, WorkSpec>()

    fun replace(workSpecs: List<WorkSpec>) {
        specs.clear()
        for (spec in workSpecs) specs[spec.id] = spec
    }

    fun allConstraintsMet(id: String): Boolean = specs[id]?.constraintsMet == true && trackers.all { it() }
}

package workruntime

import android.content.Context
import androidx.work.impl.model.WorkSpec
import constraints.ReceiverConstraintTracker
import java.util.concurrent.ConcurrentHashMap

/** The work runtime of the process: stored work specs and the trackers of device constraints. */
class WorkRuntime private constructor() {
    val database = WorkSpecDatabase()

    /** Device-wide constraint checks (battery, network, ...); all must pass. */
    val trackers = ArrayList<() -> Boolean>()

    /** The constraints followed through broadcasts: charging, battery not low, storage not low. */
    val receiverTrackers = List(3) { ReceiverConstraintTracker(it) }

    class WorkSpecDatabase {
        private val dao = WorkSpecDao()
        fun workSpecDao() = dao
    }

    class WorkSpecDao {
        private val specs = ConcurrentHashMap<String, WorkSpec>()
        fun getWorkSpec(id: String): WorkSpec? = specs[id]
        fun insert(spec: WorkSpec) {
            specs[spec.id] = spec
        }
    }

    companion object {
        private var instance: WorkRuntime? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WorkRuntime = instance ?: WorkRuntime().also { instance = it }
    }
}

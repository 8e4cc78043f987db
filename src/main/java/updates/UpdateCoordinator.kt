package updates

import capture.CompletionListener
import java.util.concurrent.CopyOnWriteArrayList

/** Records each update applied and tells the coordinator's listener (kind 20). */
class UpdateCoordinator {
    var listener: CompletionListener? = null

    companion object {
        @JvmField
        val records = CopyOnWriteArrayList<String>()

        @JvmStatic
        fun record(update: String) {
            records.add(update)
        }
    }
}

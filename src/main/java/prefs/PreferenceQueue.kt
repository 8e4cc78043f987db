package prefs

import android.content.SharedPreferences
import app.core.MultiTaskRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** A queue of strings kept in one preference, joined with separator; each change is saved on executor. */
class PreferenceQueue(val preferences: SharedPreferences, val key: String, val separator: String, private val executor: Executor) {
    val queue = ArrayDeque<String>()

    fun add(item: String) {
        synchronized(queue) { queue.add(item) }
        executor.execute(MultiTaskRunnable(10, this))
    }
}

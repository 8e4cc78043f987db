package eventfiles

import org.json.JSONObject
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue

/** Reads apps' event files into a queue of JSON entries. */
class EventFileReader {
    val queue = ConcurrentLinkedQueue<JSONObject>()

    /** An event file read: the JSON of its last line, and how many lines it holds. */
    class EventFile(val json: String, val count: Int)

    companion object {
        @JvmStatic
        fun readEventFile(path: String): EventFile {
            val lines = File(path).readLines().filter { it.isNotBlank() }
            return EventFile(lines.last(), lines.size)
        }
    }
}

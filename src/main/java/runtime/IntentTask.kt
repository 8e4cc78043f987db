package runtime

import android.content.Intent
import java.util.concurrent.CompletableFuture

/** An intent being handled by a service, and the completion it settles when done. */
class IntentTask(val intent: Intent, val completion: Completion = Completion()) {
    class Completion : CompletableFuture<Any?>() {
        fun finish(result: Any?) {
            complete(result)
        }
    }
}

package interop

import java.util.concurrent.Executor
import reactive.RxSource

object RxInterop {
    /** The same source, subscribed to on the scheduler instead of the caller's thread. */
    @JvmStatic
    fun convert(source: RxSource, scheduler: Executor): RxSource =
        RxSource { onSuccess, onError -> scheduler.execute { source.subscribe(onSuccess, onError) } }
}

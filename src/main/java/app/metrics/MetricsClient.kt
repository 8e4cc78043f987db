package app.metrics

import android.util.Log
import app.reactive.rx.CallableSource
import app.reactive.rx.ObservableSource
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends SDK events to the analytics back end. The back end is not part of this program: here each
 * event sent is logged and kept in [sent].
 */
class MetricsClient {
    val sent = CopyOnWriteArrayList<MetricsRequest>()

    /** A source that sends [request] when subscribed and then succeeds with Unit. */
    fun send(request: MetricsRequest): ObservableSource = CallableSource { ->
        sent.add(request)
        Log.i("MetricsClient", "${request.eventType} ${request.parameters}")
        Unit
    }
}

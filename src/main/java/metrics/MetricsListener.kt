package metrics

import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.FrameMetrics
import android.view.Window
import app.messenger.MessengerIpcClient

/**
 * Counts each frame's durations into its owner's histograms (kind 6): metric i is tracked when bit
 * i of the owner's count is set; durations are bucketed by the millisecond.
 */
class MetricsListener(private val owner: MessengerIpcClient) : Window.OnFrameMetricsAvailableListener {
    override fun onFrameMetricsAvailable(window: Window, metrics: FrameMetrics, dropCount: Int) {
        val histograms = owner.extra as Array<SparseIntArray?>
        for (i in METRICS.indices) {
            if (owner.count and (1 shl i) == 0) continue
            val histogram = histograms[i] ?: SparseIntArray().also { histograms[i] = it }
            MessengerIpcClient.incrementBucket(histogram, metrics.getMetric(METRICS[i]))
        }
    }

    fun attach(window: Window) = window.addOnFrameMetricsAvailableListener(this, Handler(Looper.getMainLooper()))

    companion object {
        private val METRICS = intArrayOf(
            FrameMetrics.TOTAL_DURATION, FrameMetrics.INPUT_HANDLING_DURATION, FrameMetrics.LAYOUT_MEASURE_DURATION,
            FrameMetrics.DRAW_DURATION, FrameMetrics.SYNC_DURATION, FrameMetrics.COMMAND_ISSUE_DURATION,
            FrameMetrics.SWAP_BUFFERS_DURATION, FrameMetrics.ANIMATION_DURATION, FrameMetrics.UNKNOWN_DELAY_DURATION
        )
    }
}

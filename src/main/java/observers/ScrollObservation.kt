package observers

import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.platform.x_2

/** Sends a scroll event for the scope's node when its scroll ranges changed since the last send. */
class ScrollObservation(private val scope: o0_2, private val delegate: x_2) : () -> Unit {
    override fun invoke() {
        val ranges = listOf(scope.horizontalRange, scope.verticalRange)
        if (scope.lastSent != ranges) {
            scope.lastSent = ranges
            delegate.v(delegate.m(delegate.u(scope.a), 4096))
        }
    }
}

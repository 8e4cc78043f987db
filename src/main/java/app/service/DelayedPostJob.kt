package app.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import com.uxcam.service.HttpPostService

// Clears the service flag, waits 700 ms, then clears it again.
val delayedPostJob: suspend CoroutineScope.() -> Unit = {
    HttpPostService.b = false
    delay(700L)
    HttpPostService.b = false
}

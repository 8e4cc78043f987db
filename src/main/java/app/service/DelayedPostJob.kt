package app.service

import app.coroutines.CoroutineScope
import app.coroutines.CoroutineScopeKt
import com.uxcam.service.HttpPostService

// Clears the service flag, waits 700 ms, then clears it again.
val delayedPostJob: suspend CoroutineScope.() -> Unit = {
    HttpPostService.b = false
    CoroutineScopeKt.delay(700L)
    HttpPostService.b = false
}

package capture

/** One screen capture to make, run by the capture scheduler. */
fun interface CaptureRequest {
    fun capture()
}

/** Told when an update has been recorded. */
fun interface CompletionListener {
    fun onCompleted()
}

package settings

/** Whether frames are captured, and how many capture requests were counted while queued. */
class CaptureState {
    @Volatile
    var enabled = false
    @Volatile
    var count = 0
}

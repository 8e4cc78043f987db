package gestures

/** A tap: when (seconds into the session), on which activity, and whether a detector used it. */
class TapEvent(val time: Float, val activityName: String?) {
    var consumed = false
}

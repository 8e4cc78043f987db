package futures

/** The value a work future holds once it has been cancelled. */
class CancelledMarker(val cause: Throwable? = null)

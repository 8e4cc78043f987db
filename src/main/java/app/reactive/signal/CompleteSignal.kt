package app.reactive.signal

/** Queued after the last value to mark the end of a stream. */
object CompleteSignal

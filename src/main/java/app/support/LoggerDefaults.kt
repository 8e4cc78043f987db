package app.support

/** Defaults of the SDK's logging. */
object LoggerDefaults {
    const val tag = "App"
}

package app.core

/** Screen and logging switches: the debug log level (1 error, 2 warning, 3 info, 4 all) and off. */
object ScreenFlags {
    @JvmField
    var logLevel = 0
    @JvmField
    var disabled = false
    @JvmField
    var reportStartup = false
}

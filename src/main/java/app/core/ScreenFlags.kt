package app.core

/** Screen and logging switches: the debug log level (1 error, 2 warning, 3 info, 4 all) and off. */
object ScreenFlags {
    @JvmField
    var logLevel = 0
    @JvmField
    var disabled = false
    /** The blur radius a blur rule gets when its config names none. */
    @JvmField
    var defaultBlurRadius = 10
    @JvmField
    var reportStartup = false
}

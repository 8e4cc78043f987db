package logging

/** The SDK's logger handle. */
open class Logger

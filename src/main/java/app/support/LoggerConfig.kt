/*
 * Component exposing the default tag from LoggerDefaults as its tag.
 */
package app.support

import core.Component
import logging.Logger

class LoggerConfig(logger: Logger) : Component() {
    @JvmField
    val tag: String = LoggerDefaults.tag
}

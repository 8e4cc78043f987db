/*
 * Builds a new facade over a fresh ApiHandler on every read.
 */
package common

import api.InternalApiFacadeImpl
import handlers.ApiHandler

object FacadeDefaults {
    val defaultFacade: Any
        get() = InternalApiFacadeImpl(ApiHandler())
}

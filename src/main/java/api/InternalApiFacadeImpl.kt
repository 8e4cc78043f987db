package api

import handlers.ApiHandler

/** The SDK's internal API: calls go to its handler. */
class InternalApiFacadeImpl(val handler: ApiHandler)

package app.error

/** A failure reported by, or while talking to, the store app's service. */
class ReferrerError(message: String) : Exception(message)

package app.model

/** A caller's request: [callback] gets the answer, or null when none came in time. */
class ReferrerRequest(val callback: (Any?) -> Unit)

package app.lambda

import app.model.ReferrerRequest
import app.sdk.ReferrerDependencies

/** Kind 19 hands a request's answer (or null) to the request's callback. */
class ResultLambda(
    private val dependencies: ReferrerDependencies,
    private val kind: Int,
    private val request: ReferrerRequest,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = request.callback(value)
}

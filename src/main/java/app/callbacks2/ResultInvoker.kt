/*
 * Adapts a one-argument result into ResultCallback calls. The kind is fixed at construction and
 * picks the cast, and each invoke calls either success or error once.
 */
package app.callbacks2

import cloud.mindbox.mobile_sdk.models.MindboxError

// Kinds 0 to 3 pass a string result on; any other kind reports a MindboxError.
class ResultInvoker : (Any?) -> Unit {
    val kind: Int
    val callback: ResultCallback

    constructor(cb: ResultCallback, kind: Int) {
        this.kind = kind
        callback = cb
    }

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val uuid = param as String
                callback.success(uuid)
            }
            1 -> {
                // Kinds 1 and 2 accept null and pass it to success, while kinds 0 and 3 throw on
                // null.
                val res = param as String?
                callback.success(res)
            }
            2 -> {
                val res = param as String?
                callback.success(res)
            }
            3 -> {
                val response = param as String
                callback.success(response)
            }
            else -> {
                val error = param as MindboxError
                // The status code becomes the error code string and the JSON form becomes the
                // message, and no details are passed.
                callback.error(error.statusCode.toString(), error.toJson(), null)
            }
        }
    }
}

package binding

import app.callbacks.OcclusionHandler
import app.callbacks2.ResultCallback
import app.channels.MethodCall
import app.channels.MethodCallHandler
import app.channels.MethodResultSink

/**
 * A channel's call handler: hands each call to the handler set on the owner's target (kinds 17, 19
 * and 20: mouse cursor, scribe, spell check); with none set, the method is not implemented.
 */
class HandlerAdapter(val kind: Int, val owner: OcclusionHandler) : MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodResultSink) {
        val handler = owner.target as? MethodCallHandler
        if (handler == null) (result as ResultCallback).notImplemented() else handler.onMethodCall(call, result)
    }
}

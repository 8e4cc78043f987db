package binding

import app.callbacks.OcclusionHandler
import app.callbacks2.ResultCallback
import app.channels.MethodCall
import app.channels.MethodCallHandler
import app.channels.MethodResultSink
import io.flutter.plugin.editing.ScribePlugin
import io.flutter.plugin.editing.SpellCheckPlugin
import io.flutter.plugin.mouse.MouseCursorPlugin

/**
 * A system channel's call handler: decodes each call's method and arguments for the plug-in on the
 * owner's target (kind 17: mouse cursor, 19: scribe, 20: spell check). With no plug-in, or a method
 * the channel does not know, the method is not implemented.
 */
class HandlerAdapter(val kind: Int, val owner: OcclusionHandler) : MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodResultSink) {
        val sink = result as ResultCallback
        val plugin = owner.target ?: return sink.notImplemented()
        when (kind) {
            // The arguments are a map whose "kind" names the system cursor.
            17 -> if (call.method == "activateSystemCursor") {
                (plugin as MouseCursorPlugin).activateSystemCursor((call.arguments as Map<*, *>)["kind"] as String)
                sink.success(true)
            } else sink.notImplemented()
            19 -> when (call.method) {
                "Scribe.isStylusHandwritingAvailable" -> sink.success((plugin as ScribePlugin).isStylusHandwritingAvailable())
                "Scribe.startStylusHandwriting" -> {
                    (plugin as ScribePlugin).startStylusHandwriting()
                    sink.success(null)
                }
                else -> sink.notImplemented()
            }
            // The arguments are a list: the locale, then the text to check; the plug-in answers.
            else -> if (call.method == "SpellCheck.initiateSpellCheck") {
                val args = call.arguments as List<*>
                (plugin as SpellCheckPlugin).initiateSpellCheck(args[0] as String, args[1] as String, sink)
            } else sink.notImplemented()
        }
    }
}

package app.bridge

import android.os.Trace
import app.components.Component
import app.components.ComponentFactory
import app.util.Container

// Smallest version of issue 3's CallbackDispatcher (its file is still excluded here): the
// tracing component factory (kind 8) FlutterPlugin.wrapComponents builds. Drop this file once
// CallbackDispatcher.kt compiles.
class CallbackDispatcher(val target: Any?, val kind: Int, val payload: Any?) : ComponentFactory {
    override fun runTraced(container: Container): Any? {
        val component = payload as Component
        try {
            Trace.beginSection(target as String)
            return component.factory.runTraced(container)
        } finally {
            Trace.endSection()
        }
    }
}

/*
 * Adapts one class to several roles that the kind value selects. It wraps registrar components so
 * that each named component gets a CallbackDispatcher factory, draws a window's dim layer and
 * recorded events onto a canvas, and returns a measurement setting picked by kind. The Messenger
 * constructor sets kind 19 and binds a ChannelHandler to the deferred-component method channel,
 * while the TouchTracker constructor sets kind 21. The companion holds static byte helpers: a
 * length-prefixed protocol encoder, a hex decoder, a UTF-8 encoder and a VM-name check.
 */
package app.plugin

import analytics.ComponentWrapper
import android.os.Build
import android.view.WindowManager
import app.lifecycle.ActivityProvider
import app.bridge.CallbackDispatcher
import app.bytes.ByteString
import app.bytes.HexDigits
import app.bytes.ProtocolBuffer
import app.channels.ChannelHandler
import app.channels.Codecs
import app.channels.MethodChannel
import app.components.Component
import app.components.Resolver
import app.coroutines.CoroutineScopeKt
import app.detect.LifecycleTracker
import app.draw.DrawDimJob
import app.draw.DrawEventsJob
import app.draw.DrawFallbackJob
import app.draw.DrawParams
import engine.Messenger
import app.engine.EngineHolder
import app.net.Protocol
import app.touch.TouchTracker
import app.util.EventDispatcher
import app.values.ValueProvider
import app.values.ValueVisitor
import com.bumptech.glide.manager.q_2
import com.google.android.gms.internal.measurement.V2_2
import com.google.android.gms.internal.measurement.X2_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.g3
import com.google.android.gms.internal.measurement.i3
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.v3
import com.google.android.gms.internal.measurement.v4_2
import com.google.firebase.components.ComponentRegistrar

/**
 * The kind value picks the getValue branch; any value outside 4 to 17, including the 19 and 21 set
 * by the secondary constructors, falls through to the else branch.
 */
class FlutterPlugin(val kind: Int) : ComponentWrapper, ValueProvider, Resolver {

    constructor(engine: Messenger) : this(19) {
        val handler = ChannelHandler(16, this)
        // The handler is built with code 16 and this plugin, then attached to a channel that uses
        // the default codec and a null last argument.
        MethodChannel(engine, "flutter/deferredcomponent", Codecs.DEFAULT, null).setHandler(handler)
        LifecycleTracker.current()
        HashMap<Any, Any>()
    }

    constructor(tracker: TouchTracker) : this(21)

    /**
     * Keeps the registrar's order. A component with a null name passes through unchanged. Any
     * other component is rebuilt with every field copied except the factory, which becomes a
     * CallbackDispatcher holding the name, code 8 and the original component.
     */
    override fun wrapComponents(registrar: ComponentRegistrar): List<Component?> {
        val components = registrar.getComponents() as List<Component>
        val result: MutableList<Component?> = ArrayList()
        for (component in components) {
            var info = component
            val name = component.name
            if (name != null) {
                val factory = CallbackDispatcher(name, 8, component)
                info = Component(
                    name,
                    component.providedInterfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    factory,
                    component.publishedEvents
                )
            }
            result.add(info)
        }
        return result
    }

    fun drawWindowDim(params: DrawParams, root: q_2) {
        val canvas = params.canvas
        val viewRoot = params.viewRoot
        val layout = viewRoot.layoutParams
        // The canvas is filled only when FLAG_DIM_BEHIND is set. The alpha is dimAmount scaled to
        // 0–255, so a dimAmount of 0.6 gives black at alpha 153.
        if (layout.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
            canvas.drawARGB((layout.dimAmount * 255).toInt(), 0, 0, 0)
        }
        // Below API 23 the whole path is replaced by DrawFallbackJob followed by a return. From
        // API 23 up, nothing more is drawn unless the root view is attached to a window.
        if (params.sdkVersion >= Build.VERSION_CODES.M) {
            if (viewRoot.view.isAttachedToWindow) {
                // The dim job runs before the recorded-events job and the channel handler, so
                // those later layers land on top of it.
                CoroutineScopeKt.runBlocking(DrawDimJob(params, this, null))
                EventDispatcher.dispatch(this)
                // Draw recorded events
                if (params.recordEvents) {
                    val session = params.session
                    if (session != null) {
                        // Events are drawn only when recording is on, a session exists and its
                        // event list is non-empty. The cast requires that list to be an ArrayList.
                        val events = session.events as ArrayList<*>
                        if (events.isNotEmpty()) {
                            System.currentTimeMillis()
                            CoroutineScopeKt.runBlocking(DrawEventsJob(events, canvas, null))
                            System.currentTimeMillis()
                            EventDispatcher.dispatch(this)
                        }
                    }
                }
                val viewRef = params.viewRef
                try {
                    if (viewRef?.get() != null) {
                        if (viewRef.get()!!.isShown) {
                            if (viewRef.get()!!.measuredWidth > 0) {
                                viewRef.get()!!.measuredHeight
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Last, a ChannelHandler with code 29 on the default engine is given the last
                // active activity and the canvas.
                ChannelHandler(29, EngineHolder.defaultEngine).handle(ActivityProvider.getLastActiveActivity(), canvas, null)
            }
        } else {
            CoroutineScopeKt.runBlocking(DrawFallbackJob(params, null))
            return
        }
    }

    // Reads the measurement setting selected by kind
    override fun getValue(): Any? {
        // Each branch calls get() on one holder first, then reads a flag cast to that branch's
        // type: Long, Boolean or String. Kind 13 narrows its Long to Int.
        return when (kind) {
            4 -> {
                V2_2.b.get()
                X2_2.a.a() as Long
            }
            5 -> {
                c4_2.b.get()
                e4_2.g.a() as Boolean
            }
            6 -> {
                m3_2.b.get()
                o3_2.a.a() as Boolean
            }
            7 -> {
                g3.b.get()
                i3.a.a() as Boolean
            }
            8 -> {
                u4_2.b.get()
                v4_2.a.a() as Boolean
            }
            9 -> {
                V2_2.b.get()
                X2_2.N.a() as Long
            }
            10 -> {
                V2_2.b.get()
                X2_2.w.a() as Long
            }
            11 -> {
                V2_2.b.get()
                X2_2.X.a() as Long
            }
            12 -> {
                b3_2.b.get()
                d3_2.d.a() as Boolean
            }
            13 -> {
                V2_2.b.get()
                (X2_2.d.a() as Long).toInt()
            }
            14 -> {
                V2_2.b.get()
                X2_2.G.a() as String
            }
            15 -> {
                V2_2.b.get()
                X2_2.H.a() as Long
            }
            16 -> {
                t3_2.b.get()
                v3.a.a() as Boolean
            }
            17 -> {
                n3_2.b.get()
                p3_2.a.a() as Boolean
            }
            else -> {
                j4_2.b.get()
                l4_2.e.a() as Boolean
            }
        }
    }

    /**
     * The visitor decides how to handle this provider, and whatever it returns is passed back
     * unchanged.
     */
    override fun resolve(visitor: ValueVisitor): Any? {
        return visitor.accept(this)
    }

    /**
     * Rejects every sequence, whatever its content.
     */
    fun allowsSequence(string: CharSequence): Boolean {
        return false
    }

    companion object {

        @JvmField
        var instance: FlutterPlugin? = null

        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val buffer = ProtocolBuffer()
            for (protocol in withoutHttp10(protocols)) {
                // Each entry is written as its one-byte length followed by its UTF-8 bytes, so "h2"
                // becomes length 2 then 'h', '2'. The length is a char count, which equals the byte
                // count only for ASCII names.
                buffer.writeByte(protocol.length)
                buffer.writeUtf8(protocol)
            }
            // Reading exactly buffer.size bytes returns everything written, with entries in list
            // order.
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun withoutHttp10(protocols: List<Protocol>): List<String> {
            val parts = mutableListOf<Protocol>()
            for (p in protocols) {
                if (p !== Protocol.HTTP_1_0) parts.add(p)
            }
            return parts.map { it.protocol }
        }

        @JvmStatic
        fun decodeHex(encoded: String): ByteString {
            // Two hex characters make one byte, so odd lengths are rejected before any decoding.
            // An empty string yields an empty ByteString.
            if (encoded.length % 2 != 0) throw IllegalArgumentException("Unexpected hex string: $encoded")
            val out = ByteArray(encoded.length / 2)
            for (i in out.indices) {
                // The first digit goes into the high nibble, so "7f" gives 7 shl 4 = 112, plus 15,
                // which is 127. Sums above 127, such as "ff" = 255, wrap to negative bytes through
                // toByte.
                val d1 = HexDigits.decodeHexDigit(encoded[i * 2]) shl 4
                val d2 = HexDigits.decodeHexDigit(encoded[i * 2 + 1])
                out[i] = (d1 + d2).toByte()
            }
            return ByteString(out)
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteString {
            // Kotlin's toByteArray defaults to UTF-8, and the original string is kept in utf8
            // alongside the bytes.
            val buffer = ByteString(s.toByteArray())
            buffer.utf8 = s
            return buffer
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // Compares with the constant on the left, so a missing java.vm.name property gives
            // false rather than an exception.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }
}

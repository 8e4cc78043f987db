/*
 * Wraps a kind code and one payload object so that a single class can serve many callback
 * interfaces. Each method casts payload to the type it needs, so a method works only on an
 * instance built with the matching payload. One group of methods builds a JSON-like tree on an
 * ArrayDeque stack. writeValue dispatches by type; writeCollection and writeMap push a new
 * container, fill it, then pop it and give it to putValue, which adds to a list on top or stores
 * under a pending String key above a map. The other methods forward menu, connection, fragment
 * result, profile install and permission callbacks to the payload's fields.
 */
package app.bridge2

import A.Y_2
import A.g0_2
import A.z
import D4.K5_2
import D4.R7_2
import D4.b6
import D4.d0_2
import L7.o_2
import T0.E_2
import Z.v_2
import android.app.Activity
import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AndroidComposeView
import androidx.fragment.app.M_2
import androidx.fragment.app.Q_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase
import c3.C_2
import c3.D_2
import c3.t_2
import com.bumptech.glide.manager.s_2
import com.google.android.gms.common.ConnectionResult
import g4.F_2
import g4.S_2
import g4.p_2
import h4.q_2
import io.sentry.A_2
import io.sentry.ILogger
import io.sentry.JsonSerializable
import io.sentry.K0_2
import io.sentry.L0_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.m_2
import io.sentry.w0_2
import io.sentry.x0_2
import j.x_2
import j.y
import java.io.File
import java.io.Serializable
import java.net.InetAddress
import java.net.URI
import java.util.ArrayDeque
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import m.j_2
import m.l_2
import m.n_2
import m.w
import n.F0_2
import x8.r_2

/**
 * kind is read only by the single-argument constructor (16), A (4 and 5) and toString (8);
 * everywhere else the caller must pair each method with the right payload type.
 */
class MultiPurposeHolder(
    @JvmField val kind: Int,
    @JvmField var payload: Any?
) : T0.g_2,
    g.b_2,
    t_2,
    c3.a_2,
    C_2,
    s_2,
    com.dexterous.flutterlocalnotifications.f_2,
    N4.c_2,
    S_2,
    L0_2,
    w0_2,
    w,
    p_2,
    F0_2,
    j_2,
    n1.b_2,
    p5.c_2,
    p7.a_2,
    x5.a_2 {

    // kind == 16
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            // Kind 16 gets a Handler on the main thread's Looper; any other kind passed here
            // leaves payload null.
            16 -> payload = Handler(Looper.getMainLooper())
            else -> {}
        }
    }

    // kind == 2
    constructor(layoutNode: v_2) : this(2, z.v(null, Y_2.e))

    // kind == 1
    constructor(workDatabase: WorkDatabase) : this(1, workDatabase)

    // kind == 13
    constructor(view: AndroidComposeView) : this(13, view) {
        d0_2.a(g0_2(27, this))
    }

    // kind == 17; the stack starts with the given map
    constructor(map: HashMap<*, *>) : this(17, ArrayDeque<Any?>()) {
        // With the map at the bottom of the stack, putValue has a Map to store into once a name is
        // pushed: G("id") then putValue(5) sets map["id"] = 5.
        val deque = payload as ArrayDeque<Any?>
        deque.addLast(map)
    }

    override fun a(): Any {
        // The provided object must be an s5.j_2, otherwise the cast throws ClassCastException.
        val provided = (payload as x5.b_2).a()
        return s5.g_2(provided as s5.j_2)
    }

    /**
     * Finds the panel whose menu is the root of the one being closed. For a submenu it calls q
     * with the panel and root menu, then closes the panel with true. For a root menu it closes
     * with the caller's closeAll. If no panel matches, nothing happens.
     */
    override fun a(menu: l_2, closeAll: Boolean) {
        var closingMenu = menu
        val rootMenu = menu.k()
        var index = 0
        val isSubMenu = rootMenu !== menu
        if (isSubMenu) {
            closingMenu = rootMenu
        }
        val owner = payload as y
        val panels = owner.L
        // A null panel array counts as empty, so the search below ends at once with no panel.
        val count = if (panels != null) panels.size else 0
        var panel: x_2? = null
        while (true) {
            if (index >= count) {
                panel = null
                break
            }
            panel = panels[index]
            if (panel != null && panel.h === closingMenu) {
                break
            }
            index++
        }
        if (panel != null) {
            if (isSubMenu) {
                owner.q(panel.a, panel, rootMenu)
                owner.t(panel, true)
            } else {
                owner.t(panel, closeAll)
            }
        }
    }

    /**
     * Kind 4 builds from an AssetManager payload. Kind 5 asks the factory for a Uri to
     * AssetFileDescriptor loader and pairs it with a Resources payload. Every other kind returns a
     * D_2 over this holder.
     */
    override fun A(factory: c3.y): c3.s_2 {
        return when (kind) {
            4 -> c3.b_2(payload as AssetManager, 0, this)
            5 -> {
                val uriLoader = factory.a(Uri::class.java, AssetFileDescriptor::class.java)
                c3.b_2(payload as Resources, uriLoader)
            }
            else -> D_2(this)
        }
    }

    override fun B(logger: ILogger, value: Any?): w0_2 {
        writeValue(logger, value)
        return this
    }

    override fun C(value: Boolean?): w0_2 {
        putValue(value)
        return this
    }

    /**
     * Both arguments are checked first. An outbox path that is set and passes L0_2.F yields a K0_2
     * on that directory, fed by an x0_2 built from the options' reader, serializer, logger, flush
     * timeout and queue size. Otherwise an error is logged and null is returned, with the same
     * message also when the path is set but the check fails.
     */
    override fun D(hub: A_2?, options: SentryOptions?): K0_2? {
        b6.b(hub, "Hub is required")
        b6.b(options, "SentryOptions is required")
        val outboxPath = (payload as m_2).a.getOutboxPath()
        if (outboxPath != null && L0_2.F(outboxPath, options!!.getLogger())) {
            val sender = x0_2(
                hub,
                options.getEnvelopeReader(),
                options.getSerializer(),
                options.getLogger(),
                options.getFlushTimeoutMillis(),
                options.getMaxQueueSize()
            )
            val logger = options.getLogger()
            val file = File(outboxPath)
            return K0_2(logger, outboxPath, sender, file)
        }
        options!!.getLogger().log(SentryLevel.ERROR, "No outbox dir path is defined in options.")
        return null
    }

    override fun E(value: Boolean) {
        (payload as o_2).success(value)
    }

    /**
     * Pushes the name as the pending key; the next putValue pops it and stores the value under it
     * in the map beneath.
     */
    override fun G(name: String?): w0_2 {
        (payload as ArrayDeque<Any?>).add(name)
        return this
    }

    /**
     * Stores the result and runs k while holding lock t, the same lock q and r take, so these
     * updates never interleave.
     */
    override fun H(r: ConnectionResult) {
        val self = payload as g4.s_2
        val lock = self.t
        lock.lock()
        try {
            self.r = r
            g4.s_2.k(self)
        } finally {
            lock.unlock()
        }
    }

    override fun I(listener: p7.d_2) {
        (payload as A6.g_2).o(listener)
    }

    /**
     * The property argument is ignored; the payload itself is returned and must be a List.
     */
    fun getValue(property: kotlin.reflect.KProperty<*>): List<*> {
        return payload as List<*>
    }

    fun isConnected(): Boolean {
        val connection = (payload as F_2).d
        // False when the connection field is null, otherwise whatever its c() reports.
        return connection != null && connection.c()
    }

    // Adds the value to the list on top of the stack, or stores it in the
    // map below under the pending key on top of the stack.
    fun putValue(value: Any?) {
        val stack = payload as ArrayDeque<Any?>
        val top = stack.peekLast()
        if (top is List<*>) {
            (top as MutableList<Any?>).add(value)
        } else {
            // A map on top with no pending key, or an empty stack (peekLast gives null), fails
            // here.
            if (top !is String) {
                throw IllegalStateException("Invalid stack state, expected array or string on top")
            }
            // Example: with stack [map, "a"], putValue(3) pops "a", leaves [map] and sets map["a"]
            // = 3.
            val key = stack.removeLast() as String
            val parent = stack.peekLast()
            if (parent == null) {
                throw IllegalStateException("Stack is empty.")
            }
            if (parent !is Map<*, *>) {
                throw IllegalStateException("Stack element is not a Map.")
            }
            (parent as MutableMap<Any?, Any?>)[key] = value
        }
    }

    fun saveResult(paths: ArrayList<String>?, errorCode: String?, errorMessage: String?) {
        val editor = (payload as Activity)
            .getSharedPreferences("flutter_image_picker_shared_preference", 0).edit()
        if (paths != null) {
            // Copying into a HashSet drops duplicate paths and their order; null arguments leave
            // earlier stored values as they were.
            editor.putStringSet("flutter_image_picker_image_path", HashSet(paths))
        }
        if (errorCode != null) {
            editor.putString("flutter_image_picker_error_code", errorCode)
        }
        if (errorMessage != null) {
            editor.putString("flutter_image_picker_error_message", errorMessage)
        }
        editor.apply()
    }

    fun writeCollection(logger: ILogger, collection: Collection<*>) {
        val stack = payload as ArrayDeque<Any?>
        // A new list on top collects the items. Popping it after the loop and passing it to
        // putValue attaches it to the container below, so [1, 2] written onto stack [map, "k"]
        // gives map["k"] = [1, 2].
        stack.add(ArrayList<Any?>())
        for (item in collection) {
            writeValue(logger, item)
        }
        putValue(stack.removeLast())
    }

    fun writeMap(logger: ILogger, map: Map<*, *>) {
        val stack = payload as ArrayDeque<Any?>
        stack.addLast(HashMap<Any?, Any?>())
        for (key in map.keys) {
            // Only String keys are written; other keys and their values are skipped with no log.
            if (key is String) {
                stack.add(key)
                writeValue(logger, (map as Map<Any?, Any?>)[key])
            }
        }
        putValue(stack.removeLast())
    }

    /**
     * Wraps the transform and reads the store's current state. It queues on store.h a T0.l_2
     * message holding the wrapper, the ack, that state and the caller's coroutine context, then
     * returns what ack.q gives for the continuation.
     */
    fun updateData(transform: (Any?, Any?) -> Any?, continuation: g8.h_2): Any? {
        val update = UpdateTransform(transform, null)
        val store = payload as E_2
        val ack = r_2(true)
        ack.I(null)
        // The state is read before the message is queued, so the message carries this snapshot.
        val state = store.f.value as T0.F_2
        val message = T0.l_2(update, ack, state, continuation.context)
        store.h.z(message)
        return ack.q(continuation)
    }

    /**
     * Types are checked in order and the first match wins. A Char becomes a one-letter String and
     * a TimeZone its id. A JsonSerializable writes itself through this holder, and collections and
     * arrays become lists. Maps keep only String keys, and AtomicIntegerArray and Calendar are
     * converted by helpers first. Locale, URI, InetAddress, UUID, Currency and enums become their
     * toString. Anything else is only logged, and nothing is put.
     */
    fun writeValue(logger: ILogger, value: Any?) {
        if (value == null) {
            putValue(null)
        } else if (value is Char) {
            putValue(Character.toString(value))
        } else if (value is String) {
            putValue(value)
        } else if (value is Boolean) {
            putValue(value)
        } else if (value is Number) {
            putValue(value)
        } else if (value is Date) {
            // A failed conversion is logged and null is put instead, so a pending key still gets a
            // value.
            try {
                putValue(K5_2.d(value))
            } catch (e: Exception) {
                logger.log(SentryLevel.ERROR, "Error when serializing Date", e)
                putValue(null)
            }
        } else if (value is TimeZone) {
            try {
                putValue(value.id)
            } catch (e: Exception) {
                logger.log(SentryLevel.ERROR, "Error when serializing TimeZone", e)
                putValue(null)
            }
        } else if (value is JsonSerializable) {
            value.serialize(this, logger)
        } else if (value is Collection<*>) {
            writeCollection(logger, value)
        } else if (value.javaClass.isArray) {
            writeCollection(logger, (value as Array<Any?>).asList())
        } else if (value is Map<*, *>) {
            writeMap(logger, value)
        } else if (value is Locale) {
            putValue(value.toString())
        } else if (value is AtomicIntegerArray) {
            writeCollection(logger, io.sentry.util.a_2.a(value))
        } else if (value is AtomicBoolean) {
            putValue(value.get())
        } else if (value is URI) {
            putValue(value.toString())
        } else if (value is InetAddress) {
            putValue(value.toString())
        } else if (value is UUID) {
            putValue(value.toString())
        } else if (value is Currency) {
            putValue(value.toString())
        } else if (value is Calendar) {
            writeMap(logger, io.sentry.util.a_2.b(value))
        } else if (value.javaClass.isEnum) {
            putValue(value.toString())
        } else {
            logger.log(SentryLevel.WARNING, "Failed serializing unknown object.", value)
        }
    }

    /**
     * Writes 1 and the parcelled request into the service's parcel, or just 0 when the payload is
     * null. It sends this as transaction 1 with flag 1 (one-way, no reply parcel) and recycles the
     * parcel even if sending throws. Only after a successful send is the sink completed with null.
     */
    override fun accept(t: Any?, u: Any?) {
        val client = t as j4.c_2
        val sink = u as N4.j_2
        val service = client.w() as j4.a_2
        val data = service.L()
        val request = payload as q_2?
        if (request == null) {
            data.writeInt(0)
        } else {
            data.writeInt(1)
            request.writeToParcel(data, 0)
        }
        try {
            service.i.transact(1, data, null, 1)
        } finally {
            data.recycle()
        }
        sink.b(null)
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with data cast to Throwable. All other codes go to the
     * debug log, and unknown codes are logged with an empty message. The code is then set as the
     * receiver's result.
     */
    override fun b(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }

        (payload as ProfileInstallReceiver).setResultCode(code)
    }

    override fun c(): Any? {
        return (payload as c3.e_2).a
    }

    override fun d(value: Long): w0_2 {
        putValue(value)
        return this
    }

    /**
     * Removes every pending callback on the popup's handler and finds the entry whose menu
     * matches. It then posts an R7_2 action for the following entry 200 ms from now, using the
     * menu as token so w can cancel it. A menu with no entry posts nothing.
     */
    override fun e(menu: l_2, item: n_2) {
        val popup = payload as m.f_2
        val handler = popup.f
        handler.removeCallbacksAndMessages(null)
        val items = popup.h
        val size = items.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (items[index] as m.e_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Example: a match at index 0 of two entries passes entry 1; a match at index 1 passes
        // null.
        index++
        val next = if (index < items.size) items[index] as m.e_2 else null
        val action = R7_2(this, next, item, menu, 8)
        val time = SystemClock.uptimeMillis() + 200L
        popup.f.postAtTime(action, menu, time)
    }

    /**
     * Takes the oldest pending IntentSender record. If there is none, or its id no longer resolves
     * to a fragment, it only logs a warning. Otherwise the fragment gets the record's b value with
     * the result's code and data.
     */
    override fun f(o: Any?) {
        val result = o as g.a_2
        val manager: Q_2 = payload as androidx.fragment.app.S_2
        val info = manager.E.pollFirst() as M_2?
        if (info == null) {
            Log.w("FragmentManager", "No IntentSenders were started for $this")
        } else {
            val who = info.a
            val fragment = manager.c.r(who)
            if (fragment == null) {
                Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $who")
            } else {
                val resultCode = result.a
                fragment.q(info.b, resultCode, result.b)
            }
        }
    }

    override fun g(value: Double): w0_2 {
        putValue(value)
        return this
    }

    override fun h(value: String?): w0_2 {
        putValue(value)
        return this
    }

    override fun i(menu: l_2) {
        val callback = (payload as ActionMenuView).v
        if (callback != null) {
            callback.i(menu)
        }
    }

    override fun j(value: Boolean) {
        // Nothing to do.
    }

    /**
     * Only the root menu can trigger the callback, and only when F is set, f0 is not, and a window
     * callback exists; the method returns true in every case.
     */
    override fun k(menu: l_2): Boolean {
        if (menu === menu.k()) {
            val owner = payload as y
            if (owner.F) {
                val callback = owner.l.callback
                if (callback != null && !owner.f0) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    override fun l() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun m(): Activity {
        val activity = (payload as A6.g_2).a as B7.e_2
        return activity
    }

    override fun n(value: Boolean): w0_2 {
        putValue(value)
        return this
    }

    override fun o() {
        (payload as o_2).error(
            "permissionRequestInProgress",
            "Another permission request is already in progress",
            null
        )
    }

    /**
     * Pops the finished container and puts it into its parent, closing what y or a writer opened.
     */
    override fun p(): w0_2 {
        putValue((payload as ArrayDeque<Any?>).removeLast())
        return this
    }

    /**
     * Under the shared lock it alternates: when s is clear it sets s and forwards to
     * onConnectionSuspended, and the next call clears s and passes the cause to j.
     */
    override fun q(i: Int) {
        val self = payload as g4.s_2
        val lock = self.t
        lock.lock()
        try {
            if (self.s) {
                self.s = false
                g4.s_2.j(self, i)
            } else {
                self.s = true
                self.k.onConnectionSuspended(i)
            }
        } finally {
            lock.unlock()
        }
    }

    override fun r(bundle: Bundle?) {
        val self = payload as g4.s_2
        val lock = self.t
        lock.lock()
        try {
            // Stores ConnectionResult.e as the result, then runs k under the lock as H does.
            self.r = ConnectionResult.e
            g4.s_2.k(self)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Returns true only when a listener exists and either the toolbar's G.a() is true or the item
     * listener chain reports the selection as handled.
     */
    override fun s(menu: l_2, item: MenuItem): Boolean {
        val listener = (payload as ActionMenuView).A
        var handled = false
        if (listener != null) {
            val toolbar = (listener as b7.d_2).b as Toolbar
            val consumed: Boolean
            if (toolbar.G.a()) {
                consumed = true
            } else {
                val itemListener = toolbar.I
                consumed = if (itemListener != null) {
                    ((itemListener as S4.b_2).b as j.E_2).b.a.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (consumed) {
                handled = true
            }
        }
        return handled
    }

    override fun t(value: Number?): w0_2 {
        putValue(value)
        return this
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 8 appends the payload's own toString as the fragment part.
            8 -> super.toString() + "{fragment=" + (payload as com.bumptech.glide.manager.p_2) + "}"
            else -> super.toString()
        }
    }

    override fun u(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.o_2(1, uri, payload as ContentResolver)
    }

    override fun v(): w0_2 {
        return this
    }

    /**
     * Cancels only the callbacks that e posted with this menu as token.
     */
    override fun w(menu: l_2, item: n_2) {
        (payload as m.f_2).f.removeCallbacksAndMessages(menu)
    }

    /**
     * Resumes the waiting continuation with a CancellationException failure.
     */
    override fun x() {
        val failure = Result.failure<Any?>(CancellationException())
        (payload as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWith(failure)
    }

    /**
     * Pushes an empty map for G and putValue to fill; p later pops it into its parent.
     */
    override fun y(): w0_2 {
        (payload as ArrayDeque<Any?>).addLast(HashMap<Any?, Any?>())
        return this
    }

    override fun z(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k(manager, path, 1)
    }
}

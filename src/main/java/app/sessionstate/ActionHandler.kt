package app.sessionstate

import access.AccessHelper
import actionmode.ActionModeCallback
import actionmode.ActionModeSession
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import android.view.KeyEvent
import android.view.MenuItem
import androidx.compose.ui.platform.AndroidComposeView
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.w
import appcompat.CompatCallback
import appcompat.CompatDelegate
import appcompat.FadeListener
import cachekeys.CacheKey
import com.bumptech.glide.manager.n_2
import com.google.android.gms.common.api.Status
import com.google.gson.reflect.TypeToken
import conversion.ValueReader
import core.BoundFunction
import app.callbacks.OcclusionHandler
import dao.InsertAdapter
import db.Database
import db.SqlQuery
import digest.DigestHolder
import editing.TextState
import encoder.EncoderManager
import encoder.EncoderOptions
import encoder.EventLogger
import encoder.FrameEncoder
import encoder.Logger
import engine.Messenger
import factories.ObjectFactory
import futures.ResultFuture
import geolocation.NotificationOptions
import handlers.CallHandler
import hashing.HexTables
import icons.IconResource
import input.InputConnector
import io.sentry.android.core.p_2
import keyboard.CharacterCombiner
import keyboard.KeyEventHandledCallback
import keyboard.KeyEventResponder
import keyboard.ReplyHandler
import menu.ActionMenu
import messaging.CallChannel
import messaging.CallCodec
import notifications.NotificationBuilder
import notifications.NotificationPoster
import org.json.JSONArray
import playcore.PlayLogger
import playcore.ServiceConnector
import pools.PoolFactories
import primary.PrimarySource
import providers.InstanceProvider
import reflection.ReflectiveConstructor
import review.ReviewClient
import review.ReviewRunnable
import reviewerrors.ReviewErrors
import reviewexception.ReviewException
import secondary.SecondarySource
import taskutil.TaskFactory
import tasks.CompletableTask
import tasks.TaskBase
import tasks.TaskCompleteListener
import tasks.TaskSource
import text.AnnotatedText
import text.layout.TextRange
import threadmaps.ThreadMap
import threadmaps.ThreadMaps
import typed.TypedConstructor
import util.Checks
import util.LazyValues
import util.WorkState
import viewcompat.InsetsHelper
import viewcompat.ViewHelper
import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.net.MalformedURLException
import java.net.URI
import java.util.Arrays
import java.util.EnumSet
import java.util.Locale
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.atomic.AtomicReference

// One class serving several roles; `kind` tells which role an instance plays.
open class ActionHandler : KeyEventResponder, w, ActionModeCallback, TaskCompleteListener {

    /**
     * Role selector: each constructor fixes it (0, 2, 3, 4, 6, 8, 11, 12, 14, 15 or 18), or takes
     * it as an argument. Every method casts target and extra to the types its own role stores, so
     * calling a method meant for another role fails with ClassCastException.
     */
    @JvmField
    val kind: Int
    /**
     * Main object for the role, for example the FrameEncoder, SharedPreferences, ReviewClient,
     * database, Context or type map, depending on which constructor ran.
     */
    @JvmField
    var target: Any? = null
    /**
     * Secondary state for the role, such as a CharacterCombiner, NotificationBuilder, lock object,
     * object pool or the session-id array.
     */
    @JvmField
    var extra: Any? = null

    companion object {
        @JvmField
        var enabled: Boolean = true
        /**
         * Static slot shared by every instance, starting as null.
         */
        @JvmField
        var instance: ActionHandler? = null
    }

    /**
     * Stores kind, target and extra exactly as given.
     */
    constructor(kind: Int, target: Any?, extra: Any?, flag: Boolean) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    /**
     * Takes extra first and target last, and ends up with the same fields as the four-argument
     * form.
     */
    constructor(extra: Any?, kind: Int, target: Any?) {
        this.kind = kind
        this.target = extra.let { target }
        this.extra = extra
    }

    /**
     * Frame-encoding role. extra stays null here, so encodeCurrentFrame encodes nothing until a
     * Bitmap is assigned to extra.
     */
    constructor(encoder: FrameEncoder) {
        kind = 3
        target = encoder
    }

    // Restores the stored session ids, kept as a JSON array.
    constructor(preferences: SharedPreferences) {
        kind = 4
        target = preferences
        // Three fixed slots, each pre-filled with "", so every slot is non-null even when nothing
        // is stored or parsing fails.
        val ss = arrayOfNulls<String>(3)
        extra = ss
        Arrays.fill(ss, "")
        val string = preferences.getString("last_session_id", null)
        if (string != null) {
            try {
                val array = JSONArray(string)
                // Each JSON entry goes into the slot with the same index. For '["a","b"]' the
                // result is ["a","b",""]. A fourth entry would overflow the array, and the catch
                // below absorbs that, keeping the slots already written.
                for (i in 0 until array.length()) {
                    (extra as Array<String?>)[i] = array.getString(i)
                }
            } catch (e: Exception) {
                // Malformed JSON and overflow both land here. The slots keep whatever was written
                // before the failure.
                e.printStackTrace()
                e.message
            }
        }
    }

    constructor(reviewClient: ReviewClient) {
        kind = 18
        // The Handler is bound to the main looper. requestReviewFlow reads only target.
        extra = Handler(Looper.getMainLooper())
        target = reviewClient
    }

    constructor(url: String?, headers: HashMap<*, *>) {
        kind = 15
        // A null url fails here, before any parsing.
        Checks.requireNonNull(url, "url is required")
        try {
            // URI.create rejects bad syntax with its own IllegalArgumentException.
            // MalformedURLException from toURL is wrapped below, so callers only ever see
            // IllegalArgumentException.
            target = URI.create(url).toURL()
        } catch (e: MalformedURLException) {
            throw IllegalArgumentException("Failed to compose the Sentry's server URL.", e)
        }
        extra = headers
    }

    constructor(report: WorkDatabase_Impl) {
        kind = 0
        target = report
        // The insert adapter is built over the same database that dependentWorkIds queries through
        // target.
        extra = InsertAdapter(report, 1)
    }

    constructor(channel: OcclusionHandler) {
        kind = 2
        // The combiner keeps state between calls, so one instance must serve every key event
        // passed to handleEvent.
        extra = CharacterCombiner()
        target = channel
    }

    constructor(context: Context, options: NotificationOptions) {
        kind = 8
        this.target = context
        val notificationBuilder = NotificationBuilder(context, "geolocator_channel_01")
        notificationBuilder.priority = 1
        // extra must be assigned before updateNotification runs, because that method casts extra
        // to NotificationBuilder.
        extra = notificationBuilder
        // show=false fills in the builder's title, icon, text, intent and color without posting
        // anything.
        this.updateNotification(options, false)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // setState runs last because it casts both target and extra, so both must already be
            // assigned.
            7 -> {
                target = androidx.lifecycle.A_2()
                extra = ResultFuture()
                setState(w.Q)
            }
            // Queue shared by pushFrame and pollFrame.
            9 -> target = ConcurrentLinkedQueue<Bitmap>()
            10 -> {
                // Holder and pool that safeKeyFor uses as its cache and digest source.
                target = p_2(1000L)
                extra = PoolFactories.threadSafe(10, ObjectFactory(27))
            }
            // Leaves target and extra null.
            20 -> {}
            else -> {
                // Per-thread value role. The AtomicReference holds an immutable-looking snapshot,
                // and extra is a plain lock object that setCurrentValue synchronizes on.
                target = AtomicReference<Any?>(ThreadMaps.EMPTY)
                extra = Any()
            }
        }
    }

    constructor(json: Map<*, *>) {
        kind = 12
        // Used by constructorFor to open up non-public no-arg constructors.
        extra = AccessHelper.INSTANCE
        target = json
    }

    constructor(messenger: Messenger, packageManager: PackageManager) {
        kind = 6
        // The handler receives this instance. target is assigned before the handler is registered,
        // and extra stays null.
        val handler = CallHandler(21, this)
        target = packageManager
        CallChannel(messenger, "flutter/processtext", CallCodec.INSTANCE, null).setHandler(handler)
    }

    constructor(ctx: Context?) {
        kind = 11
        extra = ctx
        // Left null so rootDirectory builds the directory on its first call.
        target = null
    }

    constructor(view: AndroidComposeView) {
        kind = 14
        InputConnector(view)
        Choreographer.getInstance()
        target = view
        val zero = TextRange.ZERO
        val text = AnnotatedText("")
        TextState(text, zero, null)
        ArrayList<Any?>()
        // The lazy value is bound to this instance.
        extra = LazyValues.create(BoundFunction(28, this))
    }

    /**
     * Forwards key down and up events as a map over the channel held by the OcclusionHandler in
     * target, and hands the callback on inside ReplyHandler wrappers together with the send.
     */
    override fun handleEvent(event: KeyEvent, callback: KeyEventHandledCallback) {
        val action = event.action
        // Only ACTION_DOWN (0) and ACTION_UP (1) go over the channel. Any other action is reported
        // as unhandled at once.
        if (action != 0 && action != 1) {
            callback.onHandled(false)
            return
        }
        // The combiner runs only after the action filter, so its state changes only for down and
        // up events.
        val unicode = (extra as CharacterCombiner).combine(event.unicodeChar)
        val isUp = action != 0
        val handledReply = ReplyHandler(0, callback)
        val channel = (target as OcclusionHandler).target as MessageChannel

        val map = HashMap<String, Any?>()
        map.put("type", if (isUp) "keyup" else "keydown")
        map.put("keymap", "android")
        map.put("flags", event.flags)
        // getUnicodeChar(0) ignores meta state while unicodeChar applies it. For Shift+A,
        // plainCodePoint is 97 and codePoint is 65.
        map.put("plainCodePoint", event.getUnicodeChar(0))
        map.put("codePoint", event.unicodeChar)
        map.put("keyCode", event.keyCode)
        map.put("scanCode", event.scanCode)
        map.put("metaState", event.metaState)
        map.put("character", unicode.toString())
        map.put("source", event.source)
        map.put("deviceId", event.deviceId)
        map.put("repeatCount", event.repeatCount)
        // The callback is not called directly here. It reaches the channel wrapped twice, first in
        // handledReply and then in this reply.
        val reply = ReplyHandler(8, handledReply)
        channel.send(map, reply)
    }

    /**
     * Wraps an inner ActionModeCallback held in target, using the CompatDelegate held in extra.
     */
    override fun prepareActionMode(mode: ActionModeSession, menu: ActionMenu): Boolean {
        // Re-apply insets on the sub-decor before delegating to the inner callback.
        val subDecor = (extra as CompatDelegate).subDecor
        InsetsHelper.requestApplyInsets(subDecor)
        return (target as ActionModeCallback).prepareActionMode(mode, menu)
    }

    /**
     * Encodes the Bitmap held in extra at the given time. IOException is logged as an event rather
     * than thrown.
     */
    fun encodeCurrentFrame(curTime: Int) {
        try {
            val bm = (extra as Bitmap?)
            // With no Bitmap in extra, nothing is encoded and the singletons below are not
            // created.
            if (bm != null) {
                (target as FrameEncoder).encodeFrame(curTime, bm)

                // Builds the singletons in dependency order: the primary source, then the
                // secondary source, then the manager built from both. Sources that already exist
                // are reused.
                if (EncoderManager.instance == null) {
                    if (PrimarySource.instance == null) {
                        PrimarySource.instance = PrimarySource()
                    }
                    val primary = PrimarySource.instance!!
                    if (SecondarySource.instance == null) {
                        SecondarySource.instance = SecondarySource()
                    }
                    val secondary = SecondarySource.instance!!
                    EncoderManager.instance = EncoderManager(primary, secondary)
                }
                val manager = EncoderManager.instance!!

                val e1 = manager.getConfig()
                // A zero or negative rate is replaced by the parsed default. A positive rate is
                // kept.
                if (e1.rate <= 0.0F) {
                    e1.rate = ValueReader.readFloat(EncoderOptions.defaultRate)
                }
            }
        } catch (e: IOException) {
            Logger.tag("cj")
            // The placeholder is replaced, giving "[ EXCEPTION ]".
            val eventFire = "[ #event# ]".replace("#event#", "EXCEPTION")
            val localParams = HashMap<String, Any?>()
            localParams["site_of_error"] = "EncodeVideo::doEncode()"
            localParams["reason"] = e.message
            EventLogger.logEvent(eventFire, localParams)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun pushFrame(bitmap: Bitmap) {
        // extra always holds the newest bitmap for encodeCurrentFrame, while the queue keeps every
        // pushed bitmap for pollFrame.
        extra = bitmap
        (target as ConcurrentLinkedQueue<Bitmap>).add(bitmap)
    }

    override fun createActionMode(mode: ActionModeSession, menu: ActionMenu): Boolean {
        return (target as ActionModeCallback).createActionMode(mode, menu)
    }

    /**
     * The inner callback runs first, and only then does the delegate's own action-mode UI get torn
     * down.
     */
    override fun destroyActionMode(mode: ActionModeSession) {
        // Call the inner callback
        (target as ActionModeCallback).destroyActionMode(mode)
        val delegate = extra as CompatDelegate
        // Cancels a pending popup show that was posted to the decor view.
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            // Any running fade is cancelled before a new fade to alpha 0 is started and stored in
            // fadeAnim.
            val oldAnim = delegate.fadeAnim
            oldAnim?.cancel()

            val anim = ViewHelper.animate(delegate.actionModeView)
            anim.alpha(0.0f)
            delegate.fadeAnim = anim
            anim.setListener(FadeListener(2, this))
        }

        (delegate.callbackHost as CompatCallback).onSupportActionModeFinished(delegate.actionMode)
        // Cleared only after the host has been handed the finished action mode on the line above.
        delegate.actionMode = null

        // Re-apply insets on the sub-decor
        val subDecor = delegate.subDecor
        InsetsHelper.requestApplyInsets(subDecor)
        delegate.refreshState()
    }

    /**
     * Builds an object constructor for the token. The order is: reject types registered in the
     * target map, then use a no-arg constructor, then pick a collection or map fallback, then fall
     * back to InstanceProvider.
     */
    fun constructorFor(token: TypeToken<*>?): com.google.gson.internal.ObjectConstructor<Any> {
        // The token must be non-null, or !! throws NullPointerException.
        val type = token!!.type
        val rawType = token.rawType
        val d2 = target as Map<*, *>

        // Any entry for the exact type or the raw class makes this method throw ClassCastException
        // instead of building a constructor.
        if (d2[type] != null) {
            throw ClassCastException()
        }
        if (d2[rawType] != null) {
            throw ClassCastException()
        }

        // Try the no-args constructor first
        var typeAdapter: com.google.gson.internal.ObjectConstructor<Any>? = null
        try {
            // Interfaces have no constructors, so for a request such as SortedSet this throws
            // NoSuchMethodException and the code falls through to the fallbacks below.
            val ctor = rawType.getDeclaredConstructor()
            // Non-accessible constructors, such as private ones, are opened through the
            // AccessHelper held in extra.
            if (!ctor.isAccessible) {
                (extra as AccessHelper).makeAccessible(ctor)
            }
            typeAdapter = ReflectiveConstructor(6, ctor)
        } catch (_: NoSuchMethodException) {}
        if (typeAdapter != null) {
            return typeAdapter
        }

        if (Collection::class.java.isAssignableFrom(rawType)) {
            // The more specific interfaces are checked first. SortedSet must come before Set,
            // which it extends, and anything that is not a set or queue lands in the last branch.
            typeAdapter = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                n_2()
            } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                TypedConstructor(9, type)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                com.bumptech.glide.manager.q_2()
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                com.bumptech.glide.load.data.l_2(2)
            } else {
                com.bumptech.glide.manager.a_2(2, 0.toByte())
            }
        } else if (MutableMap::class.java.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap extends ConcurrentMap, so it has to be tested first to reach
            // its own branch.
            typeAdapter = if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                com.bumptech.glide.manager.e_2(2)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                com.bumptech.glide.manager.e_2(1)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                com.bumptech.glide.manager.f_2(1)
            } else if (type is ParameterizedType && !String::class.java.isAssignableFrom(TypeToken.get(type.actualTypeArguments[0]).rawType)) {
                com.bumptech.glide.manager.g_2(1)
            } else {
                com.bumptech.glide.manager.i_2()
            }
        }
        if (typeAdapter != null) {
            return typeAdapter
        } else {
            // Used for types that are neither collections nor maps and have no no-arg constructor.
            return InstanceProvider(rawType, type)
        }
    }

    /**
     * Computed on first call as a "volley" entry under the context's cache directory, then cached
     * in target. Only a File path is built; nothing is created on disk here.
     */
    fun rootDirectory(): File {
        if ((this.target as File?) == null) {
            val dir = File((this.extra as Context).cacheDir, "volley")
            this.target = dir
        }
        return this.target as File
    }

    override fun actionItemClicked(mode: ActionModeSession, item: MenuItem): Boolean {
        return (target as ActionModeCallback).actionItemClicked(mode, item)
    }

    /**
     * Reads the current snapshot without taking the lock. A thread with no entry gets null, the
     * same result as a thread that stored null.
     */
    fun currentValue(): Any? {
        val map = (target as AtomicReference<*>).get() as ThreadMap
        val index = map.find(Thread.currentThread().id)
        return if (index >= 0) map.values[index] else null
    }

    fun dependentWorkIds(prerequisiteId: String?): ArrayList<String?> {
        val acquire = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")

        if (prerequisiteId == null) {
            // Binding NULL makes the comparison "prerequisite_id = NULL", which is never true in
            // SQL, so the list comes back empty.
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, prerequisiteId)
        }
        val bt: Database = target as WorkDatabase_Impl
        // Runs before the query so the database's check happens before any cursor is opened.
        bt.assertNotSuspending()
        val query = bt.query(acquire, null)

        try {
            val list = ArrayList<String?>(query.count)
            while (query.moveToNext()) {
                val item: String?
                if (query.isNull(0)) {
                    item = null
                } else {
                    item = query.getString(0)
                }
                list.add(item)
            }
            return list
        } finally {
            // Runs even when reading throws. The cursor is closed before the statement is
            // released.
            query.close()
            acquire.release()
        }
    }

    /**
     * Returns the cached string for the key. On a miss it hashes the key with a pooled digest and
     * hex-encodes the result.
     */
    fun safeKeyFor(key: CacheKey?): String? {
        var safeKey: String? = null
        // The lookup holds the lock on the cache object so it cannot interleave with the store at
        // the end.
        synchronized(target as p_2) {
            safeKey = (target as p_2).a(key) as String?
        }
        if (safeKey == null) {
            val messageDigest = (extra as InstanceProvider).acquire() as DigestHolder
            try {
                // On a miss the key must be non-null, or !! throws before the digest is used.
                key!!.updateDigest(messageDigest.messageDigest)
                val raw = messageDigest.messageDigest.digest()
                val chars = HexTables.digestChars
                // The character buffer is shared across calls, so encoding into it and reading it
                // back happen under one lock.
                synchronized(chars) {
                    for (i in raw.indices) {
                        val b = raw.get(i).toInt()
                        // Each byte becomes two characters, high nibble first. For the byte 0xAB
                        // (-85 as Int), the indices are (0xAB) ushr 4 = 10 and -85 and 0x0F = 11.
                        chars[i * 2] = HexTables.hexDigits.get((b and 0xFF) ushr 4)
                        chars[i * 2 + 1] = HexTables.hexDigits.get(b and 0x0F)
                    }
                    // The whole buffer becomes the string, so it must be exactly twice the digest
                    // length.
                    safeKey = chars.concatToString()
                }
            } finally {
                (extra as InstanceProvider).release(messageDigest)
            }
        }
        // Stores the key under the lock on every call, including cache hits, and returns it.
        synchronized(target as p_2) {
            (target as p_2).d(key, safeKey)
            return safeKey
        }
    }

    fun setState(state: WorkState) {
        (target as androidx.lifecycle.A_2).h(state)
        val future = extra as ResultFuture
        if (state is androidx.work.v_2) {
            future.complete(state)
        } else if (state is androidx.work.t_2) {
            // Fails the future with the state's a field. Any other state leaves the future
            // pending.
            future.fail(state.a)
        }
    }

    /**
     * Synchronized on this instance. Returns null when the queue is empty.
     */
    @Synchronized
    fun pollFrame(): Bitmap? {
        return (target as ConcurrentLinkedQueue<*>).poll() as Bitmap?
    }

    /**
     * Returns a task for a review request. With no service client it is an already-failed task;
     * otherwise the request is queued on the connection's handler and its task is returned.
     */
    fun requestReviewFlow(): CompletableTask {
        val client = target as ReviewClient
        val logger = ReviewClient.LOGGER
        logger.info("requestInAppReview (%s)", client.packageName)
        val result: CompletableTask
        if (client.serviceClient == null) {
            // Priority 6 is Log.ERROR, so the message is written only when that level is loggable
            // for the tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e(
                    "PlayCore",
                    PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version")
                )
            }
            val messages = ReviewErrors.MESSAGES
            // With no message stored for code -1, details is "" and the status text becomes
            // "Review Error(-1): ".
            val details = if (!messages.containsKey(-1)) {
                ""
            } else {
                (messages.get(-1) as String?) +
                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                    (ReviewErrors.ANCHORS.get(-1) as String?) + ")"
            }
            val message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1, details)
            val status = Status(-1, message, null, null)
            result = TaskFactory.failed(ReviewException(status))
        } else {
            val source = TaskSource()
            val connection = client.serviceClient
            val request = ReviewRunnable(client, source, source, 0)
            // The source is registered as pending and given its completion listener inside one
            // lock, so no other thread sees it half set up.
            synchronized(connection.lock) {
                connection.pendingSources.add(source)
                source.task.addCompletionListener(io.sentry.internal.debugmeta.c_2(connection, 16, source))
            }
            synchronized(connection.lock) {
                // getAndIncrement returns the old count, so only calls after the first log
                // "Already connected", and only when Log.DEBUG (3) is enabled.
                if (connection.connectCount.getAndIncrement() > 0) {
                    val connectionLogger = connection.logger
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", PlayLogger.format(connectionLogger.tag, "Already connected to the service."))
                    }
                }
            }
            val connect = ReviewRunnable(connection, source, request, 1)
            // The connect runnable goes onto the connection's handler. The returned task completes
            // through source later.
            connection.handler().post(connect)
            result = source.task
        }
        return result
    }

    /**
     * Drops the finished TaskSource held in extra from the connector's pending set, under the same
     * lock used when it was added.
     */
    override fun onComplete(task: TaskBase?) {
        val connector = target as ServiceConnector
        val taskCompletionSource = extra as TaskSource
        synchronized(connector.lock) {
            connector.pendingSources.remove(taskCompletionSource)
        }
    }

    /** Stores the given value for the calling thread. */
    @Suppress("UNCHECKED_CAST")
    fun setCurrentValue(value: Any?) {
        val threadId = Thread.currentThread().id
        // Writers serialize on the lock object, while currentValue reads without it.
        synchronized(extra!!) {
            val prev = (target as AtomicReference<Any?>).get() as ThreadMap
            val i = prev.find(threadId)
            if (i >= 0) {
                // An existing entry is overwritten in place in the shared values array, so readers
                // holding the current snapshot see the change.
                prev.values[i] = value
            }
            if (i < 0) {
                (target as AtomicReference<Any?>).set(prev.with(threadId, value))
            }
        }
    }

    fun updateNotification(options: NotificationOptions, show: Boolean) {
        val icon = (options.icon as IconResource)
        val iconResName = icon.name as String
        val ctx = target as Context
        var identifier = ctx.resources.getIdentifier(iconResName, icon.type as String, ctx.packageName)
        // getIdentifier returns 0 when the named resource is missing, so the launcher mipmap is
        // used in its place.
        if (identifier == 0) {
            identifier = ctx.resources.getIdentifier("ic_launcher", "mipmap", ctx.packageName)
        }
        val ncBuilder = (extra as NotificationBuilder)
        ncBuilder.title = NotificationBuilder.limitText(options.title as String?)
        ncBuilder.notification.icon = identifier
        ncBuilder.text = NotificationBuilder.limitText(options.text as String?)
        val intentLaunchMainActivity =
            ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)

        val pendingIntent =
            if (intentLaunchMainActivity != null) {
                // Clears the package restriction, then sets the flags that start a new task or
                // bring an existing one forward.
                intentLaunchMainActivity.setPackage(null)
                intentLaunchMainActivity.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                PendingIntent.getActivity(
                    ctx, 0, intentLaunchMainActivity,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                // Without a launch intent, contentIntent is set to null.
                null
            }
        ncBuilder.contentIntent = pendingIntent
        ncBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, options.ongoing)
        extra = ncBuilder
        val channelColor = (options.color as Int?)
        // Color changes only when one is given. Otherwise any color set on an earlier call stays.
        if (channelColor != null) {
            ncBuilder.color = channelColor
            extra = ncBuilder
        }
        if (show) {
            // A fixed id, so each posted update replaces the notification already shown under that
            // id.
            NotificationPoster(ctx).notify(null, 75415, (extra as NotificationBuilder).build())
        }
    }

    override fun toString(): String {
        when (kind) {
            4 -> {
                val sb = StringBuilder()
                // Produces, for example, "SManager{ index:0 => a ; index:1 => b ; index:2 =>  ;
                // }".
                for (count in 0..(extra as Array<String>).size - 1) {
                    sb.append("index:").append(count).append(" => ")
                        .append((extra as Array<String>)[count]).append(" ; ")
                }
                return "SManager{ $sb }"
            }
            // Returns the type map's own text. Every other kind uses the default Object form.
            12 -> return (target as Map<*, *>).toString()
            else -> return super.toString()
        }
    }
}

/*
 * Puts many unrelated roles in one class: the integer kind chosen at construction decides what
 * target holds and which methods apply. The roles include occlusion rules built from JSON, an int
 * max-heap kept in a list, an int array indexed by key, a consent map, a ContentInfo builder, a
 * latch released by task callbacks, a method-call dispatcher, rage-tap and network logging, and
 * opening a PDF from a Uri. Each method casts target to the type it needs, so calling it on an
 * instance built for another role throws ClassCastException. For occlusion, applyOcclusionRules
 * clears the Occluder, sends each rule JSON to applyRule or collects it for applyRecordRule, and
 * applies the default rule last; applyScreenRules and handleEvents add more rules on top.
 */
package app.callbacks

import android.app.Service
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import binding.HandlerAdapter
import binding.ParcelCodec
import binding.ResultStub
import binding.ServiceHolder
import binding.ServiceStub
import blur.BlurConfig
import bridge.ErrorFactory
import app.callbacks2.ResultCallback
import bridge.TouchEvent
import messaging.CallChannel
import app.channels.MethodCallHandler
import channels.JsonMessageFormat
import channels.JsonMethodFormat
import messaging.CallCodec
import engine.Messenger
import app.channels.MethodCall
import app.channels.MethodResultSink
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import compat.BridgeUtils
import compat.TextFieldOcclusionConfig
import app.core.ConfigProvider
import content.ContentBuilder
import content.Result
import contentwrap.ContentWrapper
import app.detect.Disposable
import app.result.ResultType
import events.Broadcaster
import gestures.TapEvent
import http.Headers
import http.Request
import io.flutter.plugin.platform.n_2
import io.flutter.plugin.platform.p_2
import io.sentry.internal.debugmeta.c_2
import listeners.Listener
import measurement.AnalyticsCore
import analytics.MeasurementService
import analytics.Logger
import measurement.ConsentState
import measurement.ConsentType
import measurement.EventSink
import measurement.LogLevelSwitchMap
import app.sessionstate.MessageChannel
import nodes.Handler
import nodes.Pending
import occlusion.Occluder
import pdf.PdfSource
import remote.TaskListener
import android.os.Parcelable
import rules.BlurRule
import rules.OverlayConfig
import rules.OverlayRule
import rules.Rule
import rules.TextFieldRule
import shared.NetworkEntry
import app.state.ProcessState
import tasks.Acceptor
import tasks.CompletionListener
import tasks.TaskSource
import app.async.FailureListener
import threads.NamedThreadFactory
import uxcam.RageClickTracker
import app.core.ScreenFlags
import app.core.SessionTracker
import uxcam.TimerRegistry
import app.core.UxCamUtils
import uxcam.ViewCreationRequest
import java.io.FileNotFoundException
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Multi-purpose holder: `kind` selects which role the instance plays and what `target` holds.
open class OcclusionHandler : TaskListener, PdfSource, EventSink, MethodCallHandler, ContentBuilder, CompletionListener,
    FailureListener, Acceptor {
    /**
     * Fixed at construction. The constructors below set 12 (consent map), 17 (key event channel),
     * 16 (thread pool), 23 (ContentInfo builder), or whatever value the caller passes.
     * handleEvents and toString branch on it.
     */
    val kind: Int
    /**
     * Holds the role's state, and its type depends on kind. Methods cast it without checking.
     * putIndexedValue may replace it with a larger array, so other code must not keep the old
     * reference.
     */
    var target: Any? = null

    /**
     * Stores a caller-supplied kind and target as given. Use this when the methods to be called
     * expect an object built elsewhere, such as an Occluder, Uri, AnalyticsCore or
     * RageClickTracker.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The flag is not read, and target stays null until something assigns it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Installs a HandlerAdapter that wraps this instance as the handler of a new CallChannel on
     * the given Messenger. Kind 20 uses "flutter/scribe" with the JSON method format, 21 uses
     * "flutter/spellcheck", and every other kind uses "flutter/mousecursor". The last two use
     * CallCodec. The adapter's first argument differs per channel: 19, 20 or 17.
     */
    constructor(executor: Messenger, kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                val handler = HandlerAdapter(19, this)
                CallChannel(executor, "flutter/scribe", JsonMethodFormat.INSTANCE, null).setHandler(handler)
            }
            21 -> {
                val handler = HandlerAdapter(20, this)
                CallChannel(executor, "flutter/spellcheck", CallCodec.INSTANCE, null).setHandler(handler)
            }
            else -> {
                val handler = HandlerAdapter(17, this)
                CallChannel(executor, "flutter/mousecursor", CallCodec.INSTANCE, null).setHandler(handler)
            }
        }
    }

    /**
     * Stores a fresh EnumMap filled from the argument. Later setConsentState or setConsentFromCode
     * calls change only this copy, never the caller's map.
     */
    constructor(map: EnumMap<ConsentType, ConsentState>) {
        this.kind = 12
        val copyOf = EnumMap<ConsentType, ConsentState>(ConsentType::class.java)
        this.target = copyOf
        copyOf.putAll(map)
    }

    /**
     * Wraps a MessageChannel on "flutter/keyevent" with the JSON message format. Nothing in this
     * class reads it back except through target.
     */
    constructor(messenger: Messenger) {
        this.kind = 17
        this.target = MessageChannel(messenger, "flutter/keyevent", JsonMessageFormat.INSTANCE, null)
    }

    constructor(threadFactory: NamedThreadFactory) {
        this.kind = 16
        // With zero core threads and a SynchronousQueue, each task is handed straight to a thread,
        // and a new thread is started whenever none is idle. The Int.MAX_VALUE limit means it
        // never rejects for lack of threads. Idle threads end after 60 seconds, so the pool
        // shrinks to nothing when unused.
        this.target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    constructor(data: ClipData, source: Int) {
        this.kind = 23
        // build, setExtras, setLinkUri and setFlags all cast target to ContentInfo.Builder, so
        // they work on instances made here.
        this.target = BridgeUtils.newBuilder(data, source)
    }

    /**
     * Chooses target from kind alone. The ArrayList made in the default branch is the list
     * insertHeapValue and pollMaxValue treat as a heap.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                val array = SparseArray<Any>(10)
                this.target = array
            }
            8 -> {
                val intArray = IntArray(128)
                this.target = intArray
                // Integer.MIN_VALUE marks an empty slot. This is why putIndexedValue refuses to
                // store that value.
                Arrays.fill(intArray, Integer.MIN_VALUE)
            }
            12 -> this.target = EnumMap<ConsentType, ConsentState>(ConsentType::class.java)
            22 -> this.target = null
            // The Handler receives this instance at creation, so it is built before the
            // constructor returns.
            24 -> this.target = Handler(this)
            // A count of one means the first of onSuccess, onFailure or onCanceled releases any
            // waiter. Later countDown calls have no effect.
            25 -> this.target = CountDownLatch(1)
            else -> {
                val list = ArrayList<Any?>()
                this.target = list
            }
        }
    }

    /**
     * Builds a JSON record for a request that has no response data. Only the URL's host goes into
     * requestUrl, without scheme, path or query. Timing, status and size fields hold -1 or empty
     * placeholders.
     */
    fun buildNetworkLog(entry: NetworkEntry): JSONObject {
        val request = entry.request as Request
        val url = try {
            URL(request.url)
        } catch (e: MalformedURLException) {
            // A malformed URL is not logged. It escapes as an unchecked RuntimeException wrapping
            // the MalformedURLException.
            throw RuntimeException(e)
        }

        val host = url.getHost()
        val iterator = ((this.target as NetworkFilters).urlFilters).iterator()
        if (iterator.hasNext()) {
            throw ErrorFactory.castFailure(iterator)
        }
        val method = entry.method as String
        val jsonObject = JSONObject()
        try {
            jsonObject.put("protocol", "")
            jsonObject.put("requestUrl", host)
            jsonObject.put("httpVerb", method)
            jsonObject.put("httpStatusCode", "-1")
            jsonObject.put("callDurationMs", -1)
            jsonObject.put("responseSizeBytes", -1)
            jsonObject.put("sentRequestAt", -1)
            jsonObject.put("receivedResponseAt", -1)
            jsonObject.put("requestHeaders", headersToJson(entry.headers as Headers))
            jsonObject.put("throwableMessage", "")
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Turns each header pair into an object with lowercased key and value. It keeps the order the
     * headers come in and leaves out those excluded by the filter patterns.
     */
    fun headersToJson(headers: Headers): JSONArray {
        val array = JSONArray()
        val headerIterator = headers.iterator()
        while (headerIterator.hasNext()) {
            val pair = headerIterator.next()
            val header = JSONObject()
            val key = pair.first as String
            // Locale.ENGLISH makes lowercasing the same on every device. Under some default
            // locales, such as Turkish, "I" would not become "i".
            val locale = Locale.ENGLISH
            val lowerCase = key.lowercase(locale)
            val lowerCase2 = (pair.second as String).lowercase(locale)
            try {
                header.put("key", lowerCase)
                header.put("value", lowerCase2)
            } catch (e: JSONException) {
            }
            var excluded = false
            // Headers whose key matches any filter pattern are left out
            for (pattern in (this.target as NetworkFilters).headerPatterns) {
                // find(0) looks for the pattern anywhere in the lowercased key, not as a
                // whole-string match. For example, the pattern "auth" excludes "authorization".
                // Patterns must therefore be written for lowercase keys.
                excluded = pattern.matcher(lowerCase).find(0)
                pattern.toString()
                if (excluded) {
                    break
                }
            }
            if (!excluded) {
                array.put(header)
            }
        }
        return array
    }

    fun getTracker(): Logger {
        // Gets the log of a MeasurementService made for the Service held in target.
        // checkInitialized runs before returning, so callers always get a checked logger.
        val tracker = MeasurementService.create(this.target as Service, null, null).log
        MeasurementService.checkInitialized(tracker)
        return tracker
    }

    /**
     * Subscription, completion and failure events of this listener role are ignored. Only onNext
     * does work.
     */
    override fun onSubscribe(subscription: Disposable) { }

    /**
     * Writes the Parcelable in target, then a binder callback wrapping the completion TaskSource,
     * then a null string, and sends them with transaction code 63. The write order must stay as it
     * is, because the receiving side reads the parcel in sequence.
     */
    override fun accept(client: Any?, completion: Any?) {
        val completionSource = completion as TaskSource
        val serviceHolder = client as ServiceHolder
        val request = this.target as Parcelable
        val serviceProxy = serviceHolder.getService() as ServiceStub
        val callback = ResultStub(0, completionSource)
        val stubData = serviceProxy.obtainParcel()
        ParcelCodec.write(stubData, request)
        stubData.writeStrongBinder(callback)
        stubData.writeString(null)
        serviceProxy.transact(stubData, 63)
    }

    override fun onComplete() { }

    /**
     * Builds the ContentInfo and wraps it so callers get a Result rather than the platform type.
     */
    override fun build(): Result {
        val cwBuilder = this.target as ContentInfo.Builder
        return Result(ContentWrapper(cwBuilder.build()))
    }

    override fun setExtras(extras: Bundle?) {
        val cwBuilder = this.target as ContentInfo.Builder
        BridgeUtils.setExtras(cwBuilder, extras)
    }

    override fun setLinkUri(uri: Uri?) {
        val cwBuilder = this.target as ContentInfo.Builder
        BridgeUtils.setLinkUri(cwBuilder, uri)
    }

    override fun setFlags(flags: Int) {
        val cwBuilder = this.target as ContentInfo.Builder
        BridgeUtils.setFlags(cwBuilder, flags)
    }

    override fun onNext(msg: Any?) {
        // Iterating a CopyOnWriteArraySet walks a snapshot. Listeners added or removed during this
        // dispatch do not change who receives the current message.
        val observers = (this.target as Broadcaster).listeners as CopyOnWriteArraySet<Listener>
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()
            // Each listener gets the value and then onFinished right away. Every message is
            // therefore treated as a complete, single-value delivery.
            listener.onValue(msg)
            listener.onFinished()
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openDocument(context: Context, core: PdfiumCore, password: String?): PdfDocument {
        val targetUri = this.target as Uri
        val openFileDescriptor = context.contentResolver.openFileDescriptor(targetUri, "r")
        try {
            return core.newDocument(openFileDescriptor, password)
        } catch (e: Exception) {
            openFileDescriptor?.close()
            throw e
        }
    }

    override fun onEvent(name: String?, params: String?, msg: Bundle?) {
        // TextUtils.isEmpty is true for both null and "", so both take the error path.
        val empty = TextUtils.isEmpty(name)
        val core = this.target as AnalyticsCore
        if (empty) {
            val session = core.session
            // With an empty name and no session, the event is dropped without any log.
            if (session != null) {
                val myAnalyticsSession = session.log
                MeasurementService.checkInitialized(myAnalyticsSession)
                myAnalyticsSession.error.logWithValue(params, "AppId not known when logging event")
                return
            }
        } else {
            // Named events are not handled on the calling thread. A DeferredEvent carrying this
            // handler and the raw arguments is posted to the core's scheduler.
            core.getScheduler().post(DeferredEvent(this, name, params, msg))
        }
    }

    /**
     * A failure releases the latch the same way a success or cancellation does, so a waiter cannot
     * tell the outcomes apart from the latch alone.
     */
    override fun onFailure(throwable: Throwable) {
        (this.target as CountDownLatch).countDown()
    }

    /**
     * Dispatches by method name to the object held in field c of target. While c is null, the call
     * returns without sending any reply to result. In the branches that catch
     * IllegalStateException, that exception becomes an "error" reply carrying the stack trace, and
     * other exceptions, such as bad argument casts, propagate. Unknown names get notImplemented.
     */
    override fun onMethodCall(source: MethodCall, result: MethodResultSink) {
        val obj = this.target as c_2
        if (obj.c == null) {
            return
        }
        val seg0 = source.method
        when (seg0) {
            "dispose" -> {
                val args = source.arguments as Map<String, Any>

                // The argument map must hold an Int under "id", or the cast fails before the try
                // block.
                val viewId = args.get("id") as Int
                try {
                    val platformViewsController = obj.c as n_2
                    platformViewsController.e(viewId)
                    (result as ResultCallback).success(null)
                } catch (e: IllegalStateException) {
                    val errorDetails = Log.getStackTraceString(e)
                    (result as ResultCallback).error("error", errorDetails, null)
                }
            }
            "isSurfaceControlEnabled" -> {
                val platformViewsController = obj.c as n_2

                var isSurfaceControlEnabled = false
                // Reports false when the object in field e is null, instead of failing.
                val controller = (platformViewsController.b as p_2)
                val flutterJNI = controller.e
                if (flutterJNI != null) {
                    isSurfaceControlEnabled = flutterJNI.IsSurfaceControlEnabled()
                }

                (result as ResultCallback).success(isSurfaceControlEnabled)
            }
            "setDirection" -> {
                val args = source.arguments as Map<String, Any>

                val viewId = args.get("id") as Int
                val directionData = args.get("direction") as Int
                try {
                    val platformViewsController = obj.c as n_2
                    platformViewsController.l(viewId, directionData)
                    (result as ResultCallback).success(null)
                } catch (e: IllegalStateException) {
                    val errorDetails = Log.getStackTraceString(e)
                    (result as ResultCallback).error("error", errorDetails, null)
                }
            }
            "touch" -> {
                // Arguments arrive as a positional list of 16 entries. Indexes 0 to 15 must keep
                // this exact order, and indexes 9 and 10 must be Doubles, which are narrowed to
                // Float.
                val base = source.arguments as List<Any?>
                val viewId = base.get(0) as Int
                val downTime = base.get(1) as Number
                val eventTime = base.get(2) as Number
                val action = base.get(3) as Int
                val pointerCount = base.get(4) as Int
                val pointerProperties = base.get(5)
                val pointerCoords = base.get(6)
                val metaState = base.get(7) as Int
                val buttonState = base.get(8) as Int
                val xPrecision = (base.get(9) as Double).toFloat()
                val yPrecision = (base.get(10) as Double).toFloat()
                val deviceId = base.get(11) as Int
                val edgeFlags = base.get(12) as Int
                // This local is element 13 of the list and hides the MethodCall parameter of the
                // same name for the rest of the branch.
                val source = base.get(13) as Int
                val flags = base.get(14) as Int
                // The id may arrive as any Number, for example an Int or a Long, and is widened to
                // Long here.
                val motionEventId = (base.get(15) as Number).toLong()
                val event = TouchEvent(viewId, downTime, eventTime, action, pointerCount, pointerProperties, pointerCoords, metaState, buttonState, xPrecision, yPrecision, deviceId, edgeFlags, source, flags, motionEventId)
                try {
                    val platformViewsController = obj.c as n_2
                    platformViewsController.i(event)
                    (result as ResultCallback).success(null)
                } catch (e: IllegalStateException) {
                    val errorDetails = Log.getStackTraceString(e)
                    (result as ResultCallback).error("error", errorDetails, null)
                }
            }
            "clearFocus" -> {
                // Unlike the other branches, the arguments here are a bare Int id, not a map.
                val viewId = source.arguments as Int
                try {
                    val platformViewsController = obj.c as n_2
                    platformViewsController.b(viewId)
                    (result as ResultCallback).success(null)
                } catch (e: IllegalStateException) {
                    val errorDetails = Log.getStackTraceString(e)
                    (result as ResultCallback).error("error", errorDetails, null)
                }
            }
            "create" -> {
                val args = source.arguments as Map<String, Any>
                // "params" is optional. When it is missing, null is passed on instead of an empty
                // buffer.
                var params = if (args.containsKey("params")) {
                    ByteBuffer.wrap(args.get("params") as ByteArray)
                } else {
                    null
                }
                try {
                    // These casts are inside the try block, but only IllegalStateException is
                    // caught, so a wrong type still propagates.
                    val viewId = args.get("id") as Int
                    val viewType = args.get("viewType") as String
                    val direction = args.get("direction") as Int
                    val v = ViewCreationRequest(viewType, params, viewId, direction)
                    val platformViewsController = obj.c as n_2
                    platformViewsController.d(v)
                    (result as ResultCallback).success(null)
                } catch (e: IllegalStateException) {
                    val errorDetails = Log.getStackTraceString(e)
                    (result as ResultCallback).error("error", errorDetails, null)
                }
            }
            else -> (result as ResultCallback).notImplemented()
        }
    }

    /**
     * Any success releases the waiter. The parsed value is ignored.
     */
    override fun onSuccess(parsed: Any?) {
        (this.target as CountDownLatch).countDown()
    }

    /**
     * Replaces every rule in the Occluder in target. All seven collections and fields are cleared
     * first. Then each element is parsed again from its string form and routed by type. If any
     * element fails to parse, the outer catch stops processing, and the rules cleared or added so
     * far stay as they are.
     */
    fun applyOcclusionRules(list: JSONArray, showGestures: Boolean) {
        val occluder = this.target as Occluder
        val collection = ArrayList<JSONObject>()
        try {
            occluder.screenRules.clear()
            occluder.defaultRule = null
            occluder.overlayRules.clear()
            occluder.textFieldRule = null
            occluder.blurRules.clear()
            occluder.textFieldRules.clear()
            occluder.occludedScreens.clear()
            var defaultRule: JSONObject? = null
            var i = 0
            while (i < list.length()) {
                val ruleJson = list.get(i).toString()
                val rule = JSONObject(ruleJson)
                // When several rules are marked default, each overwrites the previous one, so the
                // last one wins.
                if (rule.optBoolean("isDefault", false) as Boolean) {
                    defaultRule = rule
                } else {
                    // A rule with no "rule" key gets "" here, so it goes to applyRule, which reads
                    // the missing key as "occlude".
                    val ruleType = rule.optString("rule", "")
                    if ("record" == ruleType) {
                        collection.add(rule)
                    } else {
                        this.applyRule(rule, showGestures)
                    }
                }
                ++i
            }
            // The default rule is applied only after the loop, because its form depends on whether
            // any record rules were seen.
            if (defaultRule != null) {
                if (collection.isEmpty()) {
                    // With no record rules, the default applies to all screens. "occlude" gives an
                    // overlay with no screen list, "blur" gives a blur rule with null screens, and
                    // any other type adds nothing.
                    val defaultType = defaultRule.optString("rule", "occlude")
                    try {
                        val builder: Rule? = if ((defaultType as String) == "occlude") {
                            val r = OverlayConfig(0)
                            r.hideGestures = !showGestures
                            OverlayRule(r)
                        } else if ((defaultType as String) == "blur") {
                            Companion.createBlurRule(defaultRule, null, true, showGestures)
                        } else {
                            null
                        }
                        if (builder != null) {
                            occluder.addRule(builder)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // With record rules present, the default instead excludes the screens those
                    // rules list.
                    this.applyRecordRule(defaultRule, collection, showGestures)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Gathers the screens from every record rule and builds one rule of the default's type that
     * excludes them. For example, record screens ["A"] and ["B"] with an "occlude" default give an
     * overlay on all screens except A and B. If no screens are found, excludeMentionedScreens
     * stays unset.
     */
    fun applyRecordRule(rule: JSONObject, recordRules: ArrayList<JSONObject>, showGestures: Boolean) {
        val ruleTypeStr = (rule as JSONObject).optString("rule", "occlude")
        val screens = ArrayList<String>()
        for (r in recordRules) {
            val jsonArray = r.optJSONArray("screens")
            if (jsonArray != null) {
                var i = 0
                while (i < jsonArray.length()) {
                    try {
                        // A non-string entry only prints a stack trace and is skipped. The other
                        // entries are still gathered.
                        screens.add(jsonArray.getString(i))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    ++i
                }
            }
        }
        var ruleModel: Rule? = null
        try {
            ruleModel = if ((ruleTypeStr as String) == "occlude") {
                val r = OverlayConfig(0)
                r.hideGestures = !showGestures
                r.screens = screens
                if (!screens.isEmpty()) {
                    r.excludeMentionedScreens = true
                }
                OverlayRule(r)
            } else if ((ruleTypeStr as String) == "blur") {
                // Blur rules take the exclusion flag from the third argument. createBlurRule sets
                // it only when the list is not empty, matching the overlay branch.
                Companion.createBlurRule(rule, screens, true, showGestures)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (ruleModel != null) {
            (this.target as Occluder).addRule(ruleModel)
        }
    }

    /**
     * Adds rules on top of those already in the Occluder, without clearing anything.
     * occludeAllTextFields adds one TextFieldRule. Each entry in screensNotToOcclude and
     * screensToOcclude becomes its own overlay rule naming that single screen.
     */
    fun applyScreenRules(config: JSONObject, showGestures: Boolean) {
        val occludeAllTextFields = config.optBoolean("occludeAllTextFields", false)
        val occluder = this.target as Occluder
        if (occludeAllTextFields as Boolean) {
            val textFieldConfig = TextFieldOcclusionConfig(4)
            occluder.addRule(TextFieldRule(textFieldConfig))
        }
        val screensArray = config.optJSONArray("screensNotToOcclude")
        // The outer while(true) always ends after one pass. It only lets a null array skip the
        // inner loop.
        run {
            var i = 0
            while (true) {
                if (screensArray == null) {
                    break
                }
                while (i < screensArray.length()) {
                    try {
                        // Entries are converted with toString, so non-string values, such as
                        // numbers, become screen names instead of failing.
                        val screenName = screensArray.get(i).toString()
                        val rule = OverlayConfig(0)
                        rule.screens = listOf(screenName)
                        rule.hideGestures = !showGestures
                        rule.excludeMentionedScreens = true
                        val gRule = OverlayRule(rule)
                        // Exclusion rules go to the Occluder of the process-wide ProcessState,
                        // which is created here if missing, not to the one in target.
                        if (ProcessState.instance == null) {
                            ProcessState.instance = ProcessState()
                        }
                        val state = ProcessState.instance as ProcessState
                        (state.occluder as Occluder).addRule(gRule)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    ++i
                }
                break
            }
        }
        val screensArray2 = config.optJSONArray("screensToOcclude")
        if (screensArray2 != null) {
            var i = 0
            while (i < screensArray2.length()) {
                try {
                    val screenName = screensArray2.get(i).toString()
                    val rule = OverlayConfig(0)
                    rule.screens = listOf(screenName)
                    rule.hideGestures = !showGestures
                    occluder.addRule(OverlayRule(rule))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                ++i
            }
        }
    }

    /**
     * Builds one rule from a single rule JSON. Its screens are the ones the rule applies to, and
     * nothing is excluded. A missing "rule" key means "occlude". Types other than "occlude" and
     * "blur" add nothing.
     */
    fun applyRule(rule: JSONObject, showGestures: Boolean) {
        val ruleTypeStr = rule.optString("rule", "occlude")
        val screens = ArrayList<String>()
        val jsonArray = rule.optJSONArray("screens")
        if (jsonArray != null) {
            var i = 0
            while (i < jsonArray.length()) {
                try {
                    val screenName = jsonArray.getString(i)
                    // Each screen is logged as it is read, before the rule is built. Screens are
                    // logged even if building the rule fails afterwards.
                    UxCamUtils.logInfo(8, "Occlusion has been set on ${screenName}")
                    screens.add(screenName)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                ++i
            }
        }
        var ruleModel: Rule? = null
        try {
            ruleModel = if ((ruleTypeStr as String) == "occlude") {
                val r = OverlayConfig(0)
                r.hideGestures = !showGestures
                r.screens = screens
                OverlayRule(r)
            } else if ((ruleTypeStr as String) == "blur") {
                // Passing false means a blur rule always covers its listed screens rather than
                // excluding them.
                Companion.createBlurRule(rule, screens, false, showGestures)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (ruleModel != null) {
            (this.target as Occluder).addRule(ruleModel)
        }
    }

    /**
     * The meaning of the list depends on kind. For 7 it holds rule JSONs and target is an
     * Occluder. For every other kind it holds TapEvents and target is a RageClickTracker.
     */
    fun handleEvents(events: ArrayList<*>?) {
        when (this.kind) {
            7 -> {
                val screenNames = ArrayList<String>()
                for (json in events as ArrayList<JSONObject>) {
                    val screensArray = json.optJSONArray("screens")
                    if (screensArray != null) {
                        var i = 0
                        while (i < screensArray.length()) {
                            try {
                                screenNames.add(screensArray.getString(i))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            ++i
                        }
                    }
                }
                // Builds one text-field rule that excludes every screen gathered above. With no
                // screens listed, it covers text fields on all screens.
                var occlude = TextFieldOcclusionConfig(4)
                occlude.screens = screenNames
                occlude.excludeMentionedScreens = true
                val TXT_FIELDS_OCCLUDE = TextFieldRule(occlude)
                (this.target as Occluder).addRule(TXT_FIELDS_OCCLUDE)
                try {
                    // Lazily creates the SessionTracker from the ProcessState and ConfigProvider
                    // singletons, creating those first if needed, so that the config can be read.
                    if (SessionTracker.instance == null) {
                        if (ProcessState.instance == null) {
                            ProcessState.instance = ProcessState()
                        }
                        val state = ProcessState.instance as ProcessState
                        if (ConfigProvider.instance == null) {
                            ConfigProvider.instance = ConfigProvider()
                        }
                        val provider = ConfigProvider.instance as ConfigProvider
                        SessionTracker.instance = SessionTracker(state, provider)
                    }
                    val sessionTracker = SessionTracker.instance as SessionTracker
                    val config = sessionTracker.config()
                    // The info line is written only when the settings are enabled and
                    // UxCamUtils.minusOne(1) returns 0.
                    if (config.settings().enabled && UxCamUtils.minusOne(1) == 0) {
                        Log.i("UXCam: Occlusion", "Occlusion has been set on All Text Fields from Backend")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // A null or empty list logs nothing. Otherwise each tap is marked consumed, and
                // one "rageTap" event is logged for the first tap.
                if (events != null && !events.isEmpty()) {
                    val tracker = this.target as RageClickTracker
                    for (tap in events) {
                        (tap as TapEvent).consumed = true
                        TimerRegistry.lookup("rageClickDetector")
                    }
                    TimerRegistry.lookup("rageClickDetector")
                    val data = HashMap<String?, String?>()
                    val custom = (events.get(0)) as TapEvent
                    val diff = custom.time
                    val delta = tracker.session.startTime
                    // Formatting with three decimals and parsing back rounds the offset from
                    // session start. For example, 12.34567 becomes "12.346" and then 12.346.
                    // Locale.ENGLISH keeps the decimal point a dot, so parsing does not fail under
                    // locales that use commas.
                    val duration = String.format(Locale.ENGLISH, "%.3f", java.lang.Float.valueOf(diff - delta)).toFloat()
                    val activityName = (events.get(0)) as TapEvent
                    val name = activityName.activityName
                    // A missing activity name is sent as "", so the map never holds null under
                    // "activity".
                    data["activity"] = name ?: ""
                    tracker.eventLogger.logEvent("rageTap", duration, data)
                }
            }
        }
    }

    fun setConsentState(consentType: ConsentType, consentState: ConsentState) {
        val consentMap = this.target as EnumMap<ConsentType, ConsentState>
        consentMap.put(consentType, consentState)
    }

    /**
     * Returns null in this class. Subclasses may override it.
     */
    open fun getPendingAt(n: Int): Pending? {
        return null
    }

    // Adds a value to the max-heap kept in `target`, skipping it if it already sits at either end.
    fun insertHeapValue(value: Int) {
        val data = this.target as MutableList<Int>
        // Only the root and the last element are checked, so a duplicate deeper in the heap is
        // still added. For example, inserting 9 into [9, 5, 7] is skipped.
        if (!data.isEmpty() && (data.get(0) == value || data.get(data.size - 1) == value)) {
            return
        }
        var k = data.size
        data.add(value)
        while (k > 0) {
            // For k greater than 0, this equals (k - 1) / 2, the parent index. For example, k = 3
            // gives (4 >>> 1) - 1 = 1, and k = 2 gives 0.
            val j = (k + 1).ushr(1) - 1
            val e = data.get(j)
            // Sifts up by moving smaller parents down into the hole. For example, inserting 8 into
            // [9, 5, 7] moves 5 to index 3, stops under 9, and gives [9, 8, 7, 5].
            if (value <= e) {
                break
            }
            data.set(k, e)
            k = j
        }
        data.set(k, value)
    }

    /**
     * Maps a numeric code to a state and stores it. 30 gives INITIALIZATION, -30 TCF, -20 and 0
     * both API, -10 MANIFEST, and any other code UNSET.
     */
    fun setConsentFromCode(consentType: ConsentType, code: Int) {
        val consentState = when (code) {
            30 -> {
                ConsentState.INITIALIZATION
            }
            -30 -> {
                ConsentState.TCF
            }
            -20 -> {
                ConsentState.API
            }
            -10 -> {
                ConsentState.MANIFEST
            }
            0 -> {
                ConsentState.API
            }
            else -> {
                ConsentState.UNSET
            }
        }
        val consentMap = this.target as EnumMap<ConsentType, ConsentState>
        consentMap.put(consentType, consentState)
    }

    /**
     * Returns null in this class. Subclasses may override it.
     */
    open fun getPendingAtOrNull(n: Int): Pending? {
        return null
    }

    /**
     * Returns false in this class. Subclasses may override it.
     */
    open fun handleTransact(eventId: Int, flags: Int, params: Bundle?): Boolean {
        return false
    }

    /**
     * A cancellation releases the waiter just like a success or a failure.
     */
    override fun onCanceled() {
        (this.target as CountDownLatch).countDown()
    }

    // Removes the largest value from the max-heap, together with any duplicates of it at the top.
    fun pollMaxValue(): Int {
        // The list in target must already satisfy the max-heap order kept by insertHeapValue.
        // Otherwise the value at index 0 is not the largest.
        val data = this.target as MutableList<Int>
        if (data.size <= 0) {
            Failures.fail("Set is empty")
            throw NullPointerException()
        }
        val maxValue = data.get(0)
        // Repeats while the root still equals the removed maximum, so all copies that surface are
        // removed. For example, [9, 9, 3] first becomes [9, 3] and then [3], and 9 is returned.
        while (!data.isEmpty() && data.get(0) == maxValue) {
            data.set(0, data.last())
            data.removeAt(data.size - 1)
            val newSize = data.size
            var k = 0
            // Only indexes below half have a left child. Once k reaches half, the node is a leaf
            // and sifting stops.
            val half = data.size ushr 1
            while (k < half) {
                val val0 = data.get(k)
                // Children of k sit at 2k + 1 (val1) and 2k + 2 (k2). The right child is looked at
                // only when it exists, and the larger child is swapped up only if it beats the
                // moving value.
                val val1 = ((k + 1) * 2) - 1
                val val2 = data.get(val1)
                val k2 = (k + 1) * 2
                if (k2 < newSize) {
                    val val3 = data.get(k2)
                    if (val3 > val2) {
                        if (val3 > val0) {
                            data.set(k, val3)
                            data.set(k2, val0)
                            k = k2
                            continue
                        } else break
                    }
                }
                if (val2 > val0) {
                    data.set(k, val2)
                    data.set(val1, val0)
                    k = val1
                } else break
            }
        }
        return maxValue
    }

    /**
     * Stores a value in the array in target at any non-negative index. Slots never written read as
     * Integer.MIN_VALUE, which is why that value is refused.
     */
    fun putIndexedValue(index: Int, value: Int) {
        if (value == Integer.MIN_VALUE) {
            throw IllegalArgumentException("This implementation can not store -2147483648")
        }
        val data = this.target as IntArray
        if (data.size <= index) {
            // Grows to index + 128, not to double the size, and fills the new slots with the empty
            // marker. For example, a 128-slot array and index 200 give 328 slots, with 128 to 327
            // marked empty.
            val len = index + 128
            val newData = IntArray(len)
            System.arraycopy(data, 0, newData, 0, data.size)
            Arrays.fill(newData, (this.target as IntArray).size, len, Integer.MIN_VALUE)
            this.target = newData
        }
        val oldData = this.target as IntArray
        oldData[index] = value
    }

    override fun toString(): String {
        when (this.kind) {
            12 -> {
                // For the consent role, the result is "1" followed by the id of each ConsentType's
                // state in enum order. Absent entries count as UNSET, so the string length always
                // equals 1 plus the number of consent types.
                val sb = java.lang.StringBuilder("1")
                for (consentType in ConsentType.values()) {
                    val consentState = (this.target as EnumMap<ConsentType, ConsentState>).get(consentType) ?: ConsentState.UNSET
                    sb.append(consentState.id)
                }
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Chooses a log channel from the level. The level is first mapped through ResultType.ordinal
     * and LogLevelSwitchMap. For errors and warnings, isService wins over isPublic: service, then
     * internal when not public, then the public channel. Unmapped values go to info.
     */
    fun logEvent(level: Int, message: String?, args: List<Any?>, isService: Boolean, isPublic: Boolean) {
        val str = LogLevelSwitchMap.levels[ResultType.ordinal(level)]
        val obj = this.target as BaseHolder
        val logger = when (str) {
            1 -> {
                obj.getLogger().debug
            }
            2 -> {
                if (isService) obj.getLogger().serviceError
                else if (!isPublic) obj.getLogger().internalError
                else obj.getLogger().error
            }
            3 -> {
                if (isService) obj.getLogger().serviceWarning
                else if (!isPublic) obj.getLogger().internalWarning
                else obj.getLogger().warning
            }
            4 -> {
                obj.getLogger().verbose
            }
            else -> {
                obj.getLogger().info
            }
        }
        // Three, two or one arguments use the matching logger overloads. Any other count,
        // including more than three, logs only the message and drops the arguments.
        when (args.size) {
            3 -> logger.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2))
            2 -> logger.logWithTwoArgs(args.get(0), args.get(1), message)
            1 -> logger.logWithValue(args.get(0), message)
            else -> logger.log(message)
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun createBlurRule(body: JSONObject, screens: ArrayList<String>?, excludeScreens: Boolean, showGestures: Boolean): BlurRule {
            // getJSONObject throws JSONException when "config" is missing, and callers catch it. A
            // config without "radius" uses ScreenFlags.defaultBlurRadius.
            val radius = body.getJSONObject("config").optInt("radius", ScreenFlags.defaultBlurRadius)
            val configModel = BlurConfig()
            configModel.radius = radius
            configModel.hideGestures = !showGestures
            // A null or empty list leaves the config's screens unset, so the rule covers all
            // screens. excludeScreens has effect only when screens are present.
            if (screens != null && !screens.isEmpty()) {
                configModel.screens = screens
            }
            if (excludeScreens && screens != null && !screens.isEmpty()) {
                configModel.excludeMentionedScreens = true
            }
            return BlurRule(configModel)
        }
    }
}

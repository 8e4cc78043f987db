/*
 * Routes many unrelated callback interfaces through one class that stores a target, an integer
 * kind and a payload, and each override casts target and payload to the types its case needs.
 * Methods serving several roles switch on kind and fall to a default branch otherwise, so the kind
 * given at construction must match the objects supplied. Paths include loading batched events with
 * their metadata from SQLite, deleting or counting dropped events, tracing component creation,
 * forwarding task, Volley and update results to reply callbacks, and filling scope-related values.
 * No state is kept beyond the three constructor values, apart from fields written on the target or
 * payload objects.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Trace
import android.util.Log
import android.webkit.WebView
import androidx.work.r_2
import app.async.OnCompleteListener
import app.async.Task
import app.async.TaskCallback
import app.callbacks.Callback
import app.callbacks2.ResultCallback
import app.collection.KeyedMap
import app.components.Component
import app.components.ComponentFactory
import app.core.DeferredAction
import app.events.BackgroundEventSender
import app.imageloading.BitmapLoader
import app.images.BitmapCallback
import inappview.WebViewRef
import app.logging.EventLogger
import app.messaging.IntentHandler
import app.messaging.RequestDeduplicator
import app.persistence.DatabaseFunction
import app.persistence.Metadata
import app.persistence.PersistedEvent
import app.persistence.SQLiteEventStore
import app.platform.AttributeExtractor
import app.plugin.CallResult
import app.priority.Priority
import app.reasons.DropReason
import replies.ListReply
import app.review.ReviewFlowHandler
import app.reviewapi.ReviewToken
import app.runtime.TransportContext
import app.scope.InAppScope
import app.sync.CriticalSection
import app.async.SuccessListener
import app.tracing.PropagationContext
import updateclient.UpdateHolder
import app.util.Container
import app.util.ScopeUtils
import app.versions.LibraryVersion
import appupdate.messages.AvailableUpdate
import cloud.mindbox.mobile_sdk.inapp.domain.models.Layer
import cloud.mindbox.mobile_sdk.utils.p_2
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bumptech.glide.manager.u_2
import com.google.firebase.FirebaseCommonRegistrar
import io.sentry.G0_2
import io.sentry.H0
import io.sentry.I0_2
import io.sentry.Q_2
import io.sentry.a0
import io.sentry.android.core.internal.gestures.f_2
import io.sentry.flutter.SentryFlutterPlugin
import io.sentry.g0_2
import io.sentry.h1_2
import io.sentry.protocol.E_2
import io.sentry.protocol.t_2
import io.sentry.vendor.gson.stream.a_2
import io.sentry.x1_2
import java.util.HashMap
import java.util.HashSet
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

// Shared callback implementation; [kind] selects which behaviour applies.
class CallbackDispatcher(
    val target: Any?,
    val kind: Int,
    val payload: Any?
) :
    CriticalSection,
    OnCompleteListener,
    DatabaseFunction,
    TaskCallback,
    ComponentFactory,
    SuccessListener,
    BitmapCallback,
    a0,
    I0_2,
    G0_2,
    Response.Listener<Any>,
    Response.ErrorListener {

    /**
     * Binds a BackgroundEventSender and its Callback with kind 22, which onResponse sends to its
     * non-20 branch, where the JSON reply is logged and passed on as a string.
     */
    constructor(target: BackgroundEventSender, payload: Callback) : this(target, 22, payload)

    /**
     * Removes the payload key from the deduplicator's pendingRequests while holding the
     * deduplicator's monitor, so other code synchronizing on it sees the map change whole; the
     * same task is returned as the result.
     */
    override fun removeKey(task: Task): Any? {
        val deduplicator = target as RequestDeduplicator
        val key = payload as String
        synchronized(deduplicator) { (deduplicator.pendingRequests as KeyedMap).remove(key) }
        return task
    }

    /**
     * Loads up to loadBatchSize events for the payload context and tops the list up from the other
     * priorities. It then fetches every metadata row for the loaded ids in one query and rebuilds
     * each event with them. Example: with loadBatchSize 100 and 70 events found, the next priority
     * is asked for at most 30.
     */
    override fun apply(o: Any?): Any? {
        val database = o as SQLiteDatabase
        val store = target as SQLiteEventStore
        val config = store.config
        val limit = config.loadBatchSize
        val context = payload as TransportContext
        val events = store.loadEvents(database, context, limit)
        // Fill the remaining batch with events of the other priorities.
        for (priority in Priority.values()) {
            if (priority != context.priority) {
                val size = events.size
                // Recomputed on each pass because events grows; once it reaches zero the loop
                // stops and the remaining priorities are not queried.
                val remaining = config.loadBatchSize - size
                if (remaining <= 0) {
                    break
                }
                // The derived context keeps the backend name and extras and changes only the
                // priority.
                val builder = TransportContext.builder()
                builder.setBackendName(context.backendName)
                if (priority == null) {
                    throw NullPointerException("Null priority")
                }
                builder.priority = priority
                builder.extras = context.extras
                events.addAll(store.loadEvents(database, builder.build(), remaining))
            }
        }
        val metadataByEvent = HashMap<Long, MutableSet<Metadata>>()
        // Builds a comma-separated id list, so ids 4, 9 and 12 give event_id IN (4,9,12); no comma
        // follows the last id.
        val where = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            where.append((events[i] as PersistedEvent).id)
            if (i < events.size - 1) {
                where.append(',')
            }
        }
        where.append(')')
        // Only event_id, name and value are read, so cursor indexes 0, 1 and 2 below follow this
        // column order.
        val cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            where.toString(),
            null,
            null,
            null,
            null
        )
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                // Groups rows by event id, creating the set the first time an id is seen.
                var set = metadataByEvent[eventId]
                if (set == null) {
                    set = HashSet()
                    metadataByEvent[eventId] = set
                }
                set.add(Metadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close()
        }
        // Attach the stored metadata to each loaded event.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val persisted = iterator.next() as PersistedEvent
            // Events without metadata rows keep their original object.
            if (!metadataByEvent.containsKey(persisted.id)) {
                continue
            }
            val eventBuilder = persisted.event.toBuilder()
            val eventId = persisted.id
            // The !! holds because containsKey was checked above for this id.
            for (metadata in metadataByEvent[eventId]!!) {
                eventBuilder.addMetadata(metadata.name, metadata.value)
            }
            val event = eventBuilder.build()
            // iterator.set replaces the element in place, keeping list order, with the same id and
            // transport context around the rebuilt event.
            iterator.set(PersistedEvent(eventId, persisted.transportContext, event))
        }
        return events
    }

    /**
     * Kind 12 copies scope.b and scope.r into the two AtomicReference holders, kind 15 binds the
     * payload transaction only while scope.a is null, and every other kind passes target, payload
     * and scope to SentryFlutterPlugin.a.
     */
    override fun b(
        scope: H0
    ) {
        when (kind) {
            12 -> {
                val user = scope.b
                (target as AtomicReference<E_2>).set(user)
                val replayId = scope.r
                (payload as AtomicReference<t_2>).set(replayId)
            }
            15 -> {
                val gestureTracker = target as f_2
                val transaction = payload as Q_2

                // Holds scope.m so that the check and the bind happen together. An already bound
                // transaction is kept and only logged at debug level.
                synchronized(scope.m) {
                    if (scope.a == null) {
                        scope.d(transaction)
                    } else {
                        gestureTracker.c.getLogger()
                            .m(
                                h1_2.DEBUG,
                                "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                                transaction.getName()
                            )
                    }
                }
            }
            else -> SentryFlutterPlugin.a(
                target as String,
                payload as CallResult,
                scope
            )
        }
    }

    override fun c(): Any? {
        val reader = payload as g0_2
        var res: Any? = reader
        try {
            res = (reader.b as a_2).K()
        } catch (e: Exception) {
            try {
                res = (reader.b as a_2).I()
            } catch (e2: Exception) {
                res = (reader.b as a_2).L()
            }
        }
        return res
    }

    /**
     * Creates the baggage on the propagation context if it is absent, using the logger from
     * target. While the baggage flag b is true it writes the sentry-* keys from the payload scope
     * and the target options, then clears the flag, so later calls leave those values untouched.
     */
    override fun e(propagationContext: PropagationContext) {
        var baggage: u_2? = propagationContext.baggage as u_2?
        val optionsWrapper = target as x1_2
        if (baggage == null) {
            baggage = u_2(optionsWrapper.getLogger())
            propagationContext.baggage = baggage
        }
        if (baggage.b) {
            val scope = payload as H0
            val scopeContext = scope.q
            val user = scope.b
            val replayId = scope.r
            baggage.h("sentry-trace_id", scopeContext.traceId.toString())
            baggage.h("sentry-public_key", optionsWrapper.retrieveParsedDsn().b)
            baggage.h("sentry-release", optionsWrapper.getRelease())
            baggage.h("sentry-environment", optionsWrapper.getEnvironment())
            // sentry-replay_id is written only when replayId differs from t_2.b.
            if (t_2.b != replayId) {
                baggage.h("sentry-replay_id", replayId.toString())
            }
            baggage.h("sentry-user_segment", if (user != null) u_2.e(user) else null)
            // These three keys are written with null values rather than being skipped.
            baggage.h("sentry-transaction", null)
            baggage.h("sentry-sample_rate", null)
            baggage.h("sentry-sampled", null)
            baggage.b = false
        }
    }

    /**
     * Kind 0 deletes the payload ids from the events table. Any other kind records each map
     * entry's count as dropped under its key with reason INVALID_PAYLOD. Both return null.
     */
    override fun execute(): Any? {
        when (kind) {
            0 -> {
                val eventIds = payload as Iterable<*>
                // Deletion uses the target's eventStore, while the other branch writes to its
                // metricsStore.
                val storage = (target as EventUploader).eventStore as SQLiteEventStore

                // An empty id collection skips the statement, so no DELETE with an empty id list
                // is compiled.
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(eventIds)
                    storage.getDb().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val batch = target as EventUploader
                for (entry in (payload as HashMap<*, *>).entries) {
                    // The value is cast to Int before widening, so map entries must hold Int
                    // values.
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String?
                    (batch.metricsStore as SQLiteEventStore).recordDroppedEvent(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * The latch is counted down before the bitmap is forwarded, so threads awaiting it are
     * released even if the forwarded callback throws.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        val loader = target as BitmapLoader
        val futureListener = payload as BitmapCallback

        (loader.latch as CountDownLatch).countDown()
        futureListener.onBitmapLoaded(bitmap)
    }

    /**
     * Kind 7 builds a LibraryVersion named by target, with a value read from the Context in the
     * container. Any other kind runs the component's factory inside a systrace section named by
     * target.
     */
    override fun runTraced(container: Container): Any? {
        when (kind) {
            7 -> {
                val context = (container.get(Context::class.java)) as Context
                // Extractor kind 0 gives targetSdkVersion, 1 minSdkVersion, 2 a device form, and
                // any other the installer package name passed through FirebaseCommonRegistrar.a; a
                // missing value becomes an empty string.
                return LibraryVersion(target as String, when ((payload as AttributeExtractor).kind) {
                    0 -> context
                        .applicationInfo
                        ?.targetSdkVersion
                        ?.toString()
                        .orEmpty()
                    1 -> context
                        .applicationInfo
                        ?.minSdkVersion
                        ?.toString()
                        .orEmpty()
                    // Features are checked in order, so a device reporting both television and
                    // watch yields tv, and one reporting none yields an empty string.
                    2 -> when {
                        context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                        context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
                        context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                        context.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
                        else -> ""
                    }
                    else -> context
                        .packageManager
                        .getInstallerPackageName(context.packageName)
                        ?.let { FirebaseCommonRegistrar.a(it) }
                        .orEmpty()
                })
            }
            else -> {
                val sectionName = target as String
                val component = payload as Component
                try {
                    // endSection in finally closes the section even when the factory throws,
                    // keeping begin and end calls paired.
                    Trace.beginSection(sectionName)

                    return component.factory.runTraced(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Kind 3 forwards a task result to the payload callback or reports an error, kind 5 hands the
     * payload intent to target, and other kinds store a review token on the handler and answer
     * true or false.
     */
    override fun onComplete(task: Task) {
        when (kind) {
            3 -> {
                val isSuccessful = task.isSuccessful()
                val instance = payload as ResultCallback

                if (isSuccessful) {
                    instance.success(task.getResult())
                } else {
                    val e: Throwable? = task.getException()
                    val message = e?.message
                    // The details map gets a message entry that falls back to a fixed text when
                    // the task has no exception, while the separate message argument stays null in
                    // that case.
                    val errorDetails: HashMap<String, Any?> = r_2.o("code", "unknown")
                    if (e != null) {
                        errorDetails.put("message", e.message)
                    } else {
                        errorDetails.put("message", "An unknown error has occurred.")
                    }
                    instance.error(
                        "firebase_messaging",
                        message,
                        errorDetails
                    )
                }
            }
            5 -> {
                val dispatch = target as IntentHandler
                val intent = payload as Intent
                dispatch.handle(intent)
            }
            else -> {
                val handler = target as ReviewFlowHandler
                val isSuccessful = task.isSuccessful()

                val promise = payload as ResultCallback
                if (isSuccessful) {
                    Log.i(
                        "InAppReviewPlugin",
                        "onComplete: Successfully requested review flow"
                    )
                    // Even on success the token can be null; it is stored as is and the promise
                    // still gets true.
                    val reviewInfo: ReviewToken? = task.getResult() as ReviewToken?
                    handler.reviewInfo = reviewInfo
                    promise.success(true)
                } else {
                    Log.w(
                        "InAppReviewPlugin",
                        "onComplete: Unsuccessfully requested review flow"
                    )
                    // Failure is reported as success(false) rather than as an error, so the caller
                    // receives a boolean either way.
                    promise.success(false)
                }
            }
        }
    }

    /**
     * Any Volley failure cancels the in-app scope with a message containing the error, then
     * destroys the shared web view reference.
     */
    override fun onErrorResponse(error: VolleyError) {
        val scope = this.target as InAppScope
        val msg = "Failed to fetch HTML content for In-App: $error. Destroying."

        ScopeUtils.cancel(scope, msg, null)
        WebViewRef.destroy()
    }

    /**
     * Kind 20 loads the fetched HTML into the current web view and starts a repeating close timer;
     * other kinds log the event and pass the JSON body to the callback.
     */
    override fun onResponse(content: Any?) {
        when (kind) {
            20 -> {
                val html = content as String
                // When no web view is current, loading is skipped but the timer is still
                // scheduled.
                val view = WebViewRef.currentWebView.get() as WebView?
                view?.loadDataWithBaseURL(
                    (this.target as Layer.WebViewLayer).baseUrl,
                    html,
                    "text/html",
                    "UTF-8",
                    null
                )
                p_2.a("CLOSE_INAPP_TIMER")
                // A non-daemon timer first runs DeferredAction(2, scope) after 7000 ms and then
                // every 7000 ms; the timer is kept in the scope's closeTimer field.
                val closeInAppTimer = Timer(false)
                val scope = this.payload as WebViewRef
                closeInAppTimer.schedule(
                    DeferredAction(2, scope),
                    7000L,
                    7000L
                )
                scope.closeTimer = closeInAppTimer
            }
            else -> {
                val json = content as JSONObject
                val sender = this.target as BackgroundEventSender
                val callback = this.payload as Callback
                EventLogger.log(sender, "Event from background successful sent")
                val body = json.toString()
                callback.invoke(body)
            }
        }
    }

    /**
     * Copies version code, package name, availability and install status into an AvailableUpdate,
     * widening the two status ints to Long. It then stores the raw info on the holder and replies
     * with the copy.
     */
    override fun onSuccess(o: Any?) {
        val appUpdateInfo = o as AppUpdateInfo
        val appUpdateInfoProvider = target as UpdateHolder
        val result = payload as ListReply
        val availableVersionCode = appUpdateInfo.availableVersionCode
        val packageName = appUpdateInfo.packageName
        val updateAvailability = appUpdateInfo.updateAvailability.toLong()
        val installStatus = appUpdateInfo.installStatus.toLong()
        val availableUpdate = AvailableUpdate()
        availableUpdate.availableVersionCode = availableVersionCode
        availableUpdate.installStatus = installStatus
        // A null packageName throws before the holder is updated or the reply is sent, so this
        // path neither stores the info nor answers the caller.
        if (packageName == null) {
            throw IllegalStateException("Nonnull field \"packageName\" is null.")
        }
        availableUpdate.packageName = packageName
        availableUpdate.updateAvailability = updateAvailability

        appUpdateInfoProvider.appUpdateInfo = appUpdateInfo

        result.success(availableUpdate)
    }
}

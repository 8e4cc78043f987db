/*
 * Runs one of many unrelated jobs chosen by taskId, casting payload to the type that branch
 * expects, so one Runnable class can carry all of them. Several branches drive screen capture:
 * task 3 assigns the ScreenVideoHandler instance, task 1 encodes a frame only when
 * ScreenVideoHandler.getInstance() is non-null, task 2 times a capture suspension and an optional
 * pause, and task 4 loops over encoder frames until ScreenVideoHandler.stopRequested is set. Other
 * branches persist a preference queue, prune WebView instance maps, diff Compose semantics into
 * accessibility events, load emoji fonts, delegate constrained work, step the process lifecycle,
 * fan values out to one-shot listeners, or pass the payload to a method of its own class. Branches
 * 2, 4 and 6 share the SdkConfig, RecordingConfig and SdkComponents singletons, each creating them
 * when it finds them null.
 */
package app.core

import android.content.SharedPreferences
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Trace
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.webkit.WebView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker
import api.InternalApiFacadeImpl
import arrays.CompactSet
import arrays.CompactSetIterator
import callbacks.IndexedCallback
import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadInitializer
import com.yandex.mapkit.offline_cache.internal.BackgroundDownloadJob
import common.FacadeDefaults
import common.FileMapper
import common.TextJoin
import config.SdkConfig
import constraints.ConstraintTracker
import display.ScreenInfo
import encoder.EventLogger
import encoder.Logger
import fonts.TypefaceFactory
import futures.CancelledMarker
import handlers.ApiHandler
import imageio.RequestExecutor
import images.ImageRequest
import io.appmetrica.analytics.impl.m2_2
import loader.EngineLoader
import modules.EncodeVideo
import app.sessionstate.MessageChannel
import observers.ScrollObservation
import prefs.PreferenceQueue
import recording.RecordingConfig
import runtime.IntentTask
import runtime.ResourceHolder
import semantics.LabeledAction
import semantics.NodeRole
import semantics.PropertyKey
import semantics.SemanticsActionKeys
import semantics.SemanticsKeys
import semantics.SemanticsNodeData
import shared.MetadataReader
import shared.SemanticsLookup
import shared.TraceNames
import startup.InitTask
import text.AnnotatedText as StyledText
import text.TextSpan
import tokens.TokenCallbacks
import units.Dimensions
import utils.ReportHelpers
import webview.InstanceManager
import webview.InstanceManagerApi
import webview.RemovalReply
import workers.ConstraintLog
import workruntime.WorkRuntime
import java.util.ArrayDeque
import java.util.concurrent.CountDownLatch

/**
 * taskId and payload are fixed at construction, so every run of one instance repeats the same job
 * on the same object.
 */
class MultiTaskRunnable(val taskId: Int, val payload: Any?) : Runnable {

    /**
     * Each branch casts payload to its own expected type, so a payload that does not match throws
     * ClassCastException out of run. Any taskId without its own branch, including negative values,
     * falls into the final else branch, which calls o() on the payload.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                // The tracker supplies both the start time and the target whose elapsedMillis is
                // written.
                val tracker = payload as TimeSpanTracker
                val elapsed = System.currentTimeMillis() - tracker.startTimeMillis
                // The elapsed time is clamped at zero. For example, a start of 1000 read at 900
                // after a clock change gives -100, which is stored as 0.
                tracker.target.elapsedMillis = if (elapsed > 0L) elapsed else 0L
            }

            1 -> {
                // With no handler instance, the frame is not encoded and an error event is logged
                // instead.
                if (ScreenVideoHandler.getInstance() != null) {
                    // The encoder is built from the shared frameConfig before the enabled check.
                    // When EncodeVideo.enabled is false, the branch does nothing more and logs
                    // nothing.
                    val encodeVideo = EncodeVideo(ScreenVideoHandler.frameConfig)
                    val frame = payload as ScreenFrame
                    val frameIndex = frame.frameIndex

                    if (EncodeVideo.enabled) {
                        try {
                            // Frame data must be assigned before processScreenBitmap runs, because
                            // that call receives only the index.
                            encodeVideo.frameData = frame.frameData
                            encodeVideo.processScreenBitmap(frameIndex)
                            val pendingFrames = ScreenVideoHandler.pendingFrames
                            // The frame leaves the pending set only after processing returns
                            // normally. If processing throws, the catch below runs and the frame
                            // stays in the set.
                            pendingFrames?.remove(frame)
                            // The handler is read again after encoding rather than reusing the
                            // earlier check. If it is now null, the encoded config is not
                            // delivered and an event is logged instead.
                            val screenVideoHandler = ScreenVideoHandler.getInstance()
                            if (screenVideoHandler != null) {
                                screenVideoHandler.onFrameEncoded(encodeVideo.config as FrameConfig)
                            } else {
                                val map = HashMap<String, String?>()
                                // The placeholder replacement yields the event name "[ Exception
                                // ]". The catch below builds "[ EXCEPTION ]" the same way.
                                val event = "[ #event# ]".replace("#event#", "Exception")
                                map["site_of_error"] = "EncodeVideo::processScreenBitmap()"
                                map["reason"] = "ScreenVideoHandler is null, cannot finish encoding."
                                EventLogger.logEvent(event, map)
                            }
                        } catch (th: Exception) {
                            // Only Exception is caught, so an Error raised while encoding still
                            // propagates out of run.
                            Logger.tag("cj")
                            val map = HashMap<String, String?>()
                            val event = "[ #event# ]".replace("#event#", "EXCEPTION")
                            ReportHelpers.putSiteAndReason(map, "site_of_error", "EncodeVideo::processScreenBitmap()", th, "reason")
                            EventLogger.logEvent(event, map)
                        }
                    }
                } else {
                    // This path reports itself with a different site name than the encoding path,
                    // so the two cases can be told apart in the logged events.
                    val map = HashMap<String, String?>()
                    val event = "[ #event# ]".replace("#event#", "Exception")
                    map["site_of_error"] = "JCodeArray::processImages()"
                    map["reason"] = "ScreenVideoHandler is null, cannot process bitmap"
                    EventLogger.logEvent(event, map)
                }
            }

            2 -> {
                // The sequence is fixed: suspend capture for 2000 ms, clear isCapturing, lift the
                // suspension, optionally pause, clear captureScheduled, then either signal ready
                // or mark a pending resume.
                val scheduler = payload as CaptureScheduler
                val gate = scheduler.gate
                try {
                    if (SdkConfig.instance == null) {
                        SdkConfig.instance = SdkConfig()
                    }
                    // SdkConfig.instance is checked before each of its three reads, so a null
                    // value found after either sleep is replaced by a fresh SdkConfig rather than
                    // failing.
                    val firstConfig = SdkConfig.instance!!
                    (firstConfig.sessionState as SessionState).captureSuspended = true
                    Thread.sleep(2000)
                    // isCapturing is cleared only after the 2000 ms window, so it stays true
                    // throughout the suspension.
                    scheduler.isCapturing = false
                    if (SdkConfig.instance == null) {
                        SdkConfig.instance = SdkConfig()
                    }
                    val secondConfig = SdkConfig.instance!!
                    (secondConfig.sessionState as SessionState).captureSuspended = false
                    // The pause happens only when pauseMillis is positive and the scheduler was
                    // not interrupted. pauseMillis is then reset to 0, so each requested pause is
                    // taken once, and the gate stays paused for its whole length.
                    if (ScreenVideoHandler.pauseMillis > 0L && !scheduler.interrupted) {
                        gate.setPaused(true)
                        Thread.sleep(ScreenVideoHandler.pauseMillis)
                        ScreenVideoHandler.pauseMillis = 0L
                        gate.setPaused(false)
                    }
                    if (SdkConfig.instance == null) {
                        SdkConfig.instance = SdkConfig()
                    }
                    val thirdConfig = SdkConfig.instance!!
                    (thirdConfig.sessionState as SessionState).captureScheduled = false
                    // Three outcomes are possible. If visible with pendingCount 0, the listener is
                    // told it is ready. If not visible, pendingResume is set. If visible with
                    // pendingCount above 0, neither happens.
                    if (CaptureScheduler.pendingCount == 0 && scheduler.isVisible) {
                        scheduler.listener.onReady()
                    } else if (!scheduler.isVisible) {
                        scheduler.pendingResume = true
                    }
                } catch (e: InterruptedException) {
                    Logger.tag("UXCam")
                    return
                } finally {
                    // This runs on every exit, including the early return, so the interrupted flag
                    // never carries over into the next run.
                    scheduler.interrupted = false
                }
            }

            3 -> {
                // The latch lets a waiting thread block until the handler exists.
                val latch = payload as CountDownLatch
                try {
                    ScreenVideoHandler.instance = ScreenVideoHandler()
                    // countDown is reached only after the constructor and assignment succeed. If
                    // construction throws, the exception is logged and the latch is left as it
                    // was.
                    latch.countDown()
                } catch (e: Exception) {
                    e.printStackTrace()
                    val map = HashMap<String, String?>()
                    val event = "[ #event# ]".replace("#event#", "Exception")
                    ReportHelpers.putSiteAndReason(map, "site_of_error", "ScreenVideoHandler::getInstance()::run()", e, "reason")
                    EventLogger.logEvent(event, map)
                }
            }

            4 -> {
                val encoder = payload as GLMediaCodecEncoder
                // The listeners are read before the try, so they are still at hand after release
                // in the finally block.
                val listeners = encoder.listeners
                // Width and height come from the current screen, passed through Dimensions.align.
                // The bit rate is fixed at 150000 on every run.
                encoder.width = Dimensions.align(ScreenInfo.current().width)
                encoder.height = Dimensions.align(ScreenInfo.current().height)
                encoder.bitRate = 150000
                var isExceptionOccurred = false
                try {
                    // prepare must come first, because eglHolder is read right after it. The
                    // holder's first, second and third parts are cast to display, context and
                    // surface, and the surface is bound for both drawing and reading.
                    encoder.prepare()
                    val eglHolder = encoder.eglHolder
                    val eglDisplay = eglHolder.first as EGLDisplay
                    val eglSurface = eglHolder.third as EGLSurface
                    EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglHolder.second as EGLContext)
                    // The EGL error check follows immediately, so a failed bind surfaces before
                    // any frame is encoded.
                    ResourceHolder.checkError("eglMakeCurrent")
                    // This interval is read once and used for every encodeFrame call. The
                    // frame-rate fallback below reads FrameTiming.frameInterval again instead.
                    val frameInterval = FrameTiming.frameInterval
                    // The stop flag is checked both here and after every short sleep, so a stop
                    // request ends the loop within one sleep step.
                    outer_loop@ while (!ScreenVideoHandler.stopRequested) {
                        encoder.encodeFrame(frameInterval)
                        // SdkComponents is built from SdkConfig and RecordingConfig, each created
                        // first if null, because the frame stats come from it.
                        if (SdkComponents.instance == null) {
                            if (SdkConfig.instance == null) {
                                SdkConfig.instance = SdkConfig()
                            }
                            val sdkConfig = SdkConfig.instance!!
                            if (RecordingConfig.instance == null) {
                                RecordingConfig.instance = RecordingConfig()
                            }
                            val recordingConfig = RecordingConfig.instance!!
                            SdkComponents.instance = SdkComponents(sdkConfig, recordingConfig)
                        }
                        val components = SdkComponents.instance!!
                        val frameStats = components.frameStats()
                        // A frame rate that is zero or negative is replaced by one derived from
                        // the frame interval. A positive rate is never overwritten.
                        if (frameStats.frameRate <= 0.0f) {
                            frameStats.frameRate = Dimensions.toFrameRate(FrameTiming.frameInterval)
                        }
                        // Wait up to 100 short steps, stopping early once recording ends.
                        for (i in 0 until 100) {
                            Thread.sleep((10 / GLMediaCodecEncoder.speedFactor).toLong())
                            if (ScreenVideoHandler.stopRequested) {
                                break@outer_loop
                            }
                        }
                    }
                    // finish(true) runs only when the loop ends normally through the stop flag.
                    // Any exception skips it and goes to the catch.
                    encoder.finish(true)
                } catch (e: Exception) {
                    val map = HashMap<String, String?>()
                    val event = "[ #event# ]".replace("#event#", "EXCEPTION")
                    map["site_of_error"] = "GLMediaCodecEncoder::encodeVideoToMp4()"
                    map["reason"] = e.message
                    EventLogger.logEvent(event, map)
                    // This flag picks which listener callback is sent after release.
                    isExceptionOccurred = true
                } finally {
                    // release always runs, on both paths, before any listener is notified.
                    encoder.release()
                }
                // Each listener gets exactly one callback, either onEncodingFailed or onEncoded.
                if (isExceptionOccurred) {
                    for (listener in listeners) listener.onEncodingFailed()
                } else {
                    for (listener in listeners) listener.onEncoded()
                }
            }

            5 -> {
                // The whole branch does nothing unless SdkFlags.webViewBridgeEnabled is set.
                if (SdkFlags.webViewBridgeEnabled) {
                    val sessionState = payload as SessionState
                    val weakReference = sessionState.webViewRef
                    // The interface is added only while the weak reference still holds a WebView.
                    // Otherwise the call is skipped without any error.
                    if (weakReference != null && weakReference.get() != null) {
                        (sessionState.webViewRef!!.get() as WebView).addJavascriptInterface(JavascriptBridge(), "UXCam")
                    }
                }
            }

            6 -> {
                // The same lazy build of SdkComponents as in the encoding loop, so this branch
                // also works when it runs first.
                if (SdkComponents.instance == null) {
                    if (SdkConfig.instance == null) {
                        SdkConfig.instance = SdkConfig()
                    }
                    val sdkConfig = SdkConfig.instance!!
                    if (RecordingConfig.instance == null) {
                        RecordingConfig.instance = RecordingConfig()
                    }
                    val recordingConfig = RecordingConfig.instance!!
                    SdkComponents.instance = SdkComponents(sdkConfig, recordingConfig)
                }
                val components = SdkComponents.instance!!
                // A missing facade is filled in with FacadeDefaults.defaultFacade, and it stays on
                // the components for later reads.
                if (components.apiFacade == null) {
                    components.apiFacade = FacadeDefaults.defaultFacade
                }
                // The facade must be an InternalApiFacadeImpl, because its handler is passed to
                // the LevelUpdater.
                val facade = components.apiFacade as InternalApiFacadeImpl
                (payload as LevelUpdater).update(facade.handler as ApiHandler)
            }

            // The InitTask's target must be an EngineLoader. The branch then asks its native
            // bridge to prefetch the default font manager.
            7 -> {
                ((payload as InitTask).target as EngineLoader).nativeBridge.prefetchDefaultFontManager()
            }

            8 -> {
                val request = payload as ImageRequest
                // The request is wrapped in an IndexedCallback before being submitted to the
                // request's own executor.
                val callback = IndexedCallback(18, request)
                (request.executor as RequestExecutor).submit(callback)
            }

            9 -> {
                val manager = payload as InstanceManager
                // A closed manager does nothing and is not rescheduled, which ends the periodic
                // cleanup.
                if (!manager.isClosed) {
                    while (true) {
                        // poll does not block, so the loop drains every reference already enqueued
                        // and then stops.
                        val reference = manager.referenceQueue.poll() ?: break
                        // The reference-to-identifier mapping is removed as it is read, so each
                        // reference is handled once. A reference with no recorded identifier is
                        // dropped with no further action.
                        val identifier = (manager.referenceIds as MutableMap<Any?, Any?>).remove(reference) as Long?
                        if (identifier != null) {
                            // The identifier is cleared from both the weak and strong maps before
                            // the removal message is sent.
                            manager.weakInstances.remove(identifier)
                            manager.strongInstances.remove(identifier)
                            val finalizationListener = manager.finalizationListener
                            val reply = RemovalReply(identifier)
                            val instanceManagerApi = finalizationListener.api as InstanceManagerApi
                            val codec = InstanceManagerApi.codec.value
                            val messenger = instanceManagerApi.messenger
                            // The identifier is sent as a one-element list over a channel built on
                            // the API's messenger and codec. The reply object goes into the
                            // callback.
                            MessageChannel(
                                messenger,
                                "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                codec,
                                null
                            ).send(listOf(identifier), IndexedCallback(22, reply))
                        }
                    }
                    // The cleanup is re-posted after every pass while the manager is open, so it
                    // repeats at cleanupInterval.
                    manager.handler.postDelayed(manager.cleanupRunnable, manager.cleanupInterval)
                }
            }

            10 -> {
                val preferenceQueue = payload as PreferenceQueue
                // The lock is held on the queue for the whole join and commit, so the queue cannot
                // change while it is being written out.
                synchronized(preferenceQueue.queue as ArrayDeque<*>) {
                    val editor = (preferenceQueue.preferences as SharedPreferences).edit()
                    val key = preferenceQueue.key as String
                    val builder = StringBuilder()
                    // A separator follows every item, including the last. For example, items "a"
                    // and "b" with separator "," are stored as "a,b,", and an empty queue stores
                    // an empty string.
                    for (item in preferenceQueue.queue as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(preferenceQueue.separator as String)
                    }
                    // commit writes synchronously on the running thread while the queue lock is
                    // still held.
                    editor.putString(key, builder.toString()).commit()
                }
            }

            11 -> {
                // This branch only warns that the intent took too long and then finishes its
                // completion.
                val intentTask = payload as IntentTask
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + intentTask.intent.action + " finishing."
                )
                // The completion is finished with null after the warning.
                intentTask.completion.finish(null)
            }

            12 -> {
                val pending = payload as androidx.activity.l_2
                val runnable = pending.b
                if (runnable != null) {
                    // The stored runnable runs at most once. It is cleared after it returns, so a
                    // second run finds null, but if it throws, it stays set.
                    runnable.run()
                    pending.b = null
                }
            }

            13 -> {
                // The payload is passed to a static method of its own class.
                androidx.activity.q_2.a(payload as androidx.activity.q_2)
            }

            14 -> {
                val composeView = payload as AndroidComposeView
                composeView.z0 = false
                val motionEvent = composeView.t0!!
                // The stored event must have masked action 10, the case the message calls hover
                // exit. Any other action throws before the event is passed on.
                if (motionEvent.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                composeView.w(motionEvent)
            }

            15 -> {
                // The payload is a no-argument lambda that is invoked on the running thread.
                val block = payload as () -> Unit
                block.invoke()
            }

            16 -> {
                // Compare the new semantics tree with the cached one and send accessibility events for the changes.
                val delegate = payload as androidx.compose.ui.platform.x_2
                val composeView = delegate.d
                // After l(true) and A(...), q() supplies the map whose keys are walked. Later
                // loops call q() again rather than reusing this map.
                composeView.l(true)
                delegate.A(composeView.semanticsOwner.a(), delegate.B)
                val newSemanticsNodes = delegate.q()
                val pendingScrollEvents = delegate.E
                // The list is copied and then cleared, so this pass rebuilds it. Entries found
                // again for a node are carried over, and entries whose node no longer reports a
                // scroll range are dropped.
                val previousScrollEvents = ArrayList(pendingScrollEvents)
                pendingScrollEvents.clear()
                val previousNodes = delegate.A
                for (nodeKey in newSemanticsNodes.keys) {
                    val id = (nodeKey as Number).toInt()
                    // Only ids present in both the new map and previousNodes are compared. New
                    // nodes are skipped here and reach the pane pass and the rebuild at the end.
                    val oldNode = previousNodes[id] ?: continue
                    val newNode = newSemanticsNodes[id]?.a!!
                    val unmergedConfig: SemanticsConfiguration = newNode.unmergedConfig
                    var propertyChanged = false
                    val oldConfig = oldNode.b
                    // Every property of the new node's unmerged config is checked against the old
                    // config's value for the same key.
                    for (item in unmergedConfig) {
                        val entry = item as Map.Entry<*, *>
                        val horizontalScrollKey = SemanticsKeys.horizontalScrollRange
                        val newlyAdded: Boolean
                        if (entry.key != horizontalScrollKey && entry.key != SemanticsKeys.verticalScrollRange) {
                            newlyAdded = false
                        } else {
                            // A node seen in the previous pass keeps its scroll entry. A node
                            // without one gets a new entry, and newlyAdded forces the property to
                            // count as changed even when its value equals the old one.
                            var scrollEvent = androidx.compose.ui.platform.a0.e(previousScrollEvents, id)
                            if (scrollEvent != null) {
                                newlyAdded = false
                            } else {
                                scrollEvent = androidx.compose.ui.platform.o0_2(pendingScrollEvents, id)
                                newlyAdded = true
                            }
                            pendingScrollEvents.add(scrollEvent)
                        }
                        // A property counts as changed when it is newly added, or when its value
                        // differs from the old config's value. An old config lacking the key gives
                        // null from getOrNull, so any non-null new value counts.
                        if (newlyAdded || entry.value != SemanticsLookup.getOrNull(oldConfig, entry.key as PropertyKey)) {
                            val changedKey = entry.key as PropertyKey
                            val paneTitleKey = SemanticsKeys.paneTitle
                            if (changedKey == paneTitleKey) {
                                val paneTitle = entry.value as String
                                // An event is sent only when the old config already had a pane
                                // title. A pane that appears for the first time is announced in
                                // the pane pass below.
                                if (oldConfig.d(paneTitleKey)) {
                                    delegate.y(id, 8, paneTitle)
                                }
                            } else if (changedKey == SemanticsKeys.stateDescription || changedKey == SemanticsKeys.toggleableState) {
                                androidx.compose.ui.platform.x_2.x(delegate, delegate.u(id), 2048, 64, 8)
                                androidx.compose.ui.platform.x_2.x(delegate, delegate.u(id), 2048, 0, 8)
                            } else if (changedKey == SemanticsKeys.progressRange) {
                                androidx.compose.ui.platform.x_2.x(delegate, delegate.u(id), 2048, 64, 8)
                                androidx.compose.ui.platform.x_2.x(delegate, delegate.u(id), 2048, 0, 8)
                            } else {
                                val selectedKey = SemanticsKeys.selected
                                if (changedKey == selectedKey) {
                                    // A role for which matches(4) is false, or no role at all,
                                    // takes the two-call path used for state changes.
                                    val role = SemanticsLookup.getOrNull(newNode.config(), SemanticsKeys.role) as NodeRole?
                                    if (if (role == null) false else role.matches(4)) {
                                        // When the node is now selected, the event carries the
                                        // merged node's joined content description and text. Each
                                        // is set only when it is present.
                                        if (SemanticsLookup.getOrNull(newNode.config(), selectedKey) == true) {
                                            val event: AccessibilityEvent = delegate.m(delegate.u(id), 4)
                                            val mergedNode = SemanticsNodeData(newNode.outerNode, true)
                                            val descriptions = SemanticsLookup.getOrNull(mergedNode.config(), SemanticsKeys.contentDescription) as List<*>?
                                            val description = if (descriptions != null) TextJoin.join(descriptions) else null
                                            val texts = SemanticsLookup.getOrNull(mergedNode.config(), SemanticsKeys.text) as List<*>?
                                            val joinedText = if (texts != null) TextJoin.join(texts) else null
                                            if (description != null) {
                                                event.contentDescription = description
                                            }
                                            if (joinedText != null) {
                                                event.text.add(joinedText)
                                            }
                                            delegate.v(event)
                                        } else {
                                            androidx.compose.ui.platform.x_2.x(delegate, delegate.u(id), 2048, 0, 8)
                                        }
                                    } else {
                                        androidx.compose.ui.platform.x_2.x(delegate, delegate.u(id), 2048, 64, 8)
                                        androidx.compose.ui.platform.x_2.x(delegate, delegate.u(id), 2048, 0, 8)
                                    }
                                } else if (changedKey == SemanticsKeys.contentDescription) {
                                    // The new content description list is passed on with the
                                    // node's converted id.
                                    val virtualId = delegate.u(id)
                                    delegate.w(virtualId, 2048, 4, entry.value as List<String>)
                                } else {
                                    val editableTextKey = SemanticsKeys.editableText
                                    val isEditableText = changedKey == editableTextKey
                                    var plainText = ""
                                    var newText: CharSequence = plainText
                                    if (isEditableText) {
                                        // Without a setText action, the edited text gets only a
                                        // single notification call and no text diff.
                                        if (unmergedConfig.d(SemanticsActionKeys.setText)) {
                                            // A missing old text is treated as empty, so the whole
                                            // new text counts as added. For example, nothing
                                            // becoming "hi" gives start 0, removed 0, added 2.
                                            var oldText: CharSequence? = SemanticsLookup.getOrNull(oldConfig, editableTextKey) as StyledText?
                                            if (oldText == null) {
                                                oldText = ""
                                            }
                                            val newStyledText = SemanticsLookup.getOrNull(unmergedConfig, editableTextKey) as StyledText?
                                            if (newStyledText != null) {
                                                newText = newStyledText
                                            }
                                            val trimmedText = androidx.compose.ui.platform.x_2.F(newText)
                                            // The diff finds one changed span between a shared
                                            // prefix and a shared suffix, both bounded by the
                                            // shorter length.
                                            val oldLength = oldText.length
                                            val newLength = newText.length
                                            val minLength = if (oldLength > newLength) newLength else oldLength
                                            // Length of the common prefix, then of the common suffix.
                                            var startCount = 0
                                            // Counts leading characters that are equal in both
                                            // texts, stopping at the first mismatch.
                                            while (startCount < minLength && oldText[startCount] == newText[startCount]) {
                                                startCount++
                                            }
                                            var endCount = 0
                                            // The suffix limit of minLength minus startCount keeps
                                            // the suffix from overlapping the prefix. For example,
                                            // "aa" to "aaa" gives a prefix of 2 and a suffix of 0,
                                            // so 1 character is added at index 2.
                                            while (endCount < minLength - startCount &&
                                                oldText[oldLength - 1 - endCount] == newText[newLength - 1 - endCount]
                                            ) {
                                                endCount++
                                            }
                                            // For example, "cat" to "cart" gives a prefix of 2 and
                                            // a suffix of 1, so removed is 3-1-2=0 and added is
                                            // 4-1-2=1, with fromIndex 2.
                                            val removedCount = oldLength - endCount - startCount
                                            val addedCount = newLength - endCount - startCount
                                            val oldNodeData = oldNode.a
                                            val becamePassword: Boolean
                                            // becamePassword requires the old node data to pass
                                            // the a0.h check, the old config to lack the password
                                            // key and the new config to have it.
                                            if (androidx.compose.ui.platform.a0.h(oldNodeData)) {
                                                val oldNodeConfig = oldNodeData.config()
                                                val passwordKey = SemanticsKeys.password
                                                becamePassword = !oldNodeConfig.d(passwordKey) && newNode.config().d(passwordKey)
                                            } else {
                                                becamePassword = false
                                            }
                                            val setTextKey = SemanticsActionKeys.setText
                                            val stoppedPassword: Boolean
                                            // stoppedPassword requires the old node to have had
                                            // setText, and the password key to be present before
                                            // and absent now.
                                            if (oldNodeData.unmergedConfig.d(setTextKey)) {
                                                val oldNodeConfig = oldNodeData.config()
                                                val passwordKey = SemanticsKeys.password
                                                stoppedPassword = oldNodeConfig.d(passwordKey) && !newNode.config().d(passwordKey)
                                            } else {
                                                stoppedPassword = false
                                            }
                                            val event: AccessibilityEvent
                                            // Without a password switch, a diff-based event
                                            // reports the changed span and the before text. With a
                                            // switch, n builds the event from 0, 0 and the new
                                            // length instead.
                                            if (!becamePassword && !stoppedPassword) {
                                                event = delegate.m(delegate.u(id), 16)
                                                event.fromIndex = startCount
                                                event.removedCount = removedCount
                                                event.addedCount = addedCount
                                                event.beforeText = oldText
                                                event.text.add(trimmedText)
                                            } else {
                                                event = delegate.n(delegate.u(id), 0, 0, newLength, trimmedText)
                                            }
                                            // The class name is set on both kinds of event before
                                            // the first send.
                                            event.className = "android.widget.EditText"
                                            delegate.v(event)
                                            // On a password switch, the same event object is sent
                                            // a second time, now with indices taken from the new
                                            // selection range.
                                            if (becamePassword || stoppedPassword) {
                                                val selection = (unmergedConfig.e(SemanticsKeys.textSelectionRange) as TextSpan).packedValue
                                                // The range is packed into one long, with the start
                                                // in the high 32 bits and the end in the low 32
                                                // bits. For example, 0x0000000300000007 gives from 3
                                                // and to 7.
                                                event.fromIndex = (selection shr 32).toInt()
                                                event.toIndex = (selection and 0xffffffffL).toInt()
                                                delegate.v(event)
                                            }
                                        } else {
                                            androidx.compose.ui.platform.x_2.x(delegate, delegate.u(id), 2048, 2, 8)
                                        }
                                    } else {
                                        val selectionKey = SemanticsKeys.textSelectionRange
                                        val isSelectionChange = changedKey == selectionKey
                                        val nodeId = newNode.id
                                        if (isSelectionChange) {
                                            // The text length and text come from the editable
                                            // text's plain string when present. Otherwise they
                                            // stay empty, giving a length of 0.
                                            val styledText = SemanticsLookup.getOrNull(unmergedConfig, editableTextKey) as StyledText?
                                            if (styledText != null) {
                                                val rawText = styledText.text
                                                if (rawText != null) {
                                                    plainText = rawText
                                                    newText = plainText
                                                }
                                            }
                                            val selection = unmergedConfig.e(selectionKey) as TextSpan
                                            val virtualId = delegate.u(id)
                                            val packedRange = selection.packedValue
                                            delegate.v(
                                                delegate.n(
                                                    virtualId,
                                                    (packedRange shr 32).toInt(),
                                                    (packedRange and 0xffffffffL).toInt(),
                                                    plainText.length,
                                                    androidx.compose.ui.platform.x_2.F(newText)
                                                )
                                            )
                                            // z(nodeId) runs after the selection event has been
                                            // sent.
                                            delegate.z(nodeId)
                                        } else if (changedKey == horizontalScrollKey || changedKey == SemanticsKeys.verticalScrollRange) {
                                            delegate.t(newNode.layoutNode)
                                            // The non-null assertion holds because, earlier in
                                            // this same property iteration, the scroll-key branch
                                            // added an entry for this id to pendingScrollEvents.
                                            val scrollEvent = androidx.compose.ui.platform.a0.e(pendingScrollEvents, id)!!
                                            // Each range is copied onto the scroll entry only when
                                            // the new config has a value for it. Otherwise the
                                            // entry keeps its previous range.
                                            SemanticsLookup.getOrNull(unmergedConfig, horizontalScrollKey)?.let { scrollEvent.horizontalRange = it }
                                            SemanticsLookup.getOrNull(unmergedConfig, SemanticsKeys.verticalScrollRange)?.let { scrollEvent.verticalRange = it }
                                            // Reads are observed only while the entry is still
                                            // contained in its own b collection, with a
                                            // ScrollObservation tied to this delegate.
                                            if (scrollEvent.b.contains(scrollEvent)) {
                                                val snapshotObserver = composeView.snapshotObserver
                                                val observation = ScrollObservation(scrollEvent, delegate)
                                                snapshotObserver.observeReads(scrollEvent, delegate.F, observation)
                                            }
                                        } else if (changedKey == SemanticsKeys.focused) {
                                            // A gain of focus sends an extra event before the
                                            // common notification. A loss of focus sends only the
                                            // notification.
                                            val focused = entry.value as Boolean
                                            if (focused) {
                                                delegate.v(delegate.m(delegate.u(nodeId), 8))
                                            }
                                            androidx.compose.ui.platform.x_2.x(delegate, delegate.u(nodeId), 2048, 0, 8)
                                        } else {
                                            val customActionsKey = SemanticsActionKeys.customActions
                                            if (changedKey != customActionsKey) {
                                                if (entry.value is LabeledAction) {
                                                    val newAction = entry.value as LabeledAction
                                                    val oldValue = SemanticsLookup.getOrNull(oldConfig, entry.key as PropertyKey)
                                                    val sameAction: Boolean
                                                    // Two actions are the same when they are the same
                                                    // object, or when they share a label and both
                                                    // callbacks are null or both non-null. Any other old
                                                    // value means a change.
                                                    if (newAction !== oldValue) {
                                                        if (oldValue is LabeledAction) {
                                                            if (newAction.label == oldValue.label) {
                                                                val oldCallback = oldValue.action
                                                                val newCallback = newAction.action
                                                                sameAction = (newCallback != null || oldCallback == null) &&
                                                                    (newCallback == null || oldCallback != null)
                                                            } else {
                                                                sameAction = false
                                                            }
                                                        } else {
                                                            sameAction = false
                                                        }
                                                    } else {
                                                        sameAction = true
                                                    }
                                                    // propertyChanged is assigned here rather than
                                                    // combined, so its value comes from the last
                                                    // property that reaches this branch or the others
                                                    // below.
                                                    propertyChanged = !sameAction
                                                } else {
                                                    propertyChanged = true
                                                }
                                            } else {
                                                val newActions = unmergedConfig.e(customActionsKey) as List<*>
                                                val oldActions = SemanticsLookup.getOrNull(oldConfig, customActionsKey) as List<*>?
                                                if (oldActions != null) {
                                                    // Only labels are compared, as sets, so order and
                                                    // duplicates do not matter. For example, old [Copy,
                                                    // Paste] and new [Paste, Copy] count as unchanged.
                                                    val newLabels = newActions.mapTo(LinkedHashSet()) { (it as LabeledAction).label }
                                                    val oldLabels = oldActions.mapTo(LinkedHashSet()) { (it as LabeledAction).label }
                                                    propertyChanged = !(newLabels.containsAll(oldLabels) && oldLabels.containsAll(newLabels))
                                                } else if (!newActions.isEmpty()) {
                                                    propertyChanged = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This check runs only when no change was flagged. It looks for keys in the
                    // old config that the new merged config no longer has.
                    if (!propertyChanged) {
                        // A property that existed before but is gone now also counts as a change.
                        for (oldItem in oldConfig) {
                            val oldEntry = oldItem as Map.Entry<*, *>
                            if (!newNode.config().d(oldEntry.key as PropertyKey)) {
                                propertyChanged = true
                                break
                            }
                        }
                    }
                    // A single notification per node covers every generic change found above.
                    if (propertyChanged) {
                        androidx.compose.ui.platform.x_2.x(delegate, delegate.u(id), 2048, 0, 8)
                    }
                }
                // Pane ids to drop are collected first and removed only after the iteration, so
                // the displayed set is not modified while it is being iterated.
                val removedPanes = CompactSet(0)
                val displayedPanes = delegate.v
                val paneIterator = CompactSetIterator(displayedPanes)
                while (paneIterator.hasNext()) {
                    val paneId = paneIterator.next() as Int
                    val paneNode = delegate.q()[paneId]?.a
                    // A pane whose node still has a pane title is kept. A pane whose node is gone
                    // or no longer has a title is treated as removed.
                    if (paneNode != null && paneNode.config().d(SemanticsKeys.paneTitle)) {
                        continue
                    }
                    removedPanes.add(paneId)
                    val previousNode = previousNodes[paneId]
                    val previousConfig = previousNode?.b
                    // The removal event uses the title from the previous pass's config, or null if
                    // the node was not known then.
                    val paneTitle = if (previousConfig != null) {
                        SemanticsLookup.getOrNull(previousConfig, SemanticsKeys.paneTitle) as String?
                    } else {
                        null
                    }
                    delegate.y(paneId, 32, paneTitle)
                }
                for (i in 0 until removedPanes.size) {
                    displayedPanes.remove(removedPanes.elements[i])
                }
                // previousNodes is rebuilt from the current map, so the next pass compares against
                // this pass's state.
                previousNodes.clear()
                for (nodeEntry in delegate.q().entries) {
                    val nodeInfo = nodeEntry.value
                    val nodeConfig = nodeInfo.a.config()
                    val paneTitleKey = SemanticsKeys.paneTitle
                    // add returns false for an id already displayed, so each pane title that
                    // appears is announced once, with 16, until it goes away again.
                    if (nodeConfig.d(paneTitleKey) && displayedPanes.add(nodeEntry.key)) {
                        delegate.y(
                            (nodeEntry.key as Number).toInt(), 16,
                            nodeInfo.a.unmergedConfig.e(paneTitleKey) as String
                        )
                    }
                    previousNodes[nodeEntry.key] = androidx.compose.ui.platform.u_2(nodeInfo.a, delegate.q())
                }
                // The root snapshot in B is refreshed and C is cleared at the end, after every
                // event of this pass has been sent.
                delegate.B = androidx.compose.ui.platform.u_2(composeView.semanticsOwner.a(), delegate.q())
                delegate.C = false
            }

            17 -> {
                val emojiLoader = payload as androidx.emoji2.text.o_2
                synchronized(emojiLoader.d) {
                    // With no callback set in h, the branch returns before fetching anything. The
                    // check runs under lock d.
                    if (emojiLoader.h == null) return
                }
                try {
                    // c() supplies the font result. Any result code other than 0 throws and goes
                    // to the failure path.
                    val fontResult = emojiLoader.c()
                    val resultCode = fontResult.resultCode
                    if (resultCode == 2) {
                        synchronized(emojiLoader.d) {
                        }
                    }
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
                    }
                    // Each Trace.beginSection is paired with an endSection in a finally block, so
                    // the sections stay balanced even when typeface or metadata creation throws.
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = emojiLoader.a
                        val fonts = arrayOf(fontResult)
                        Trace.beginSection(TraceNames.section("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceFactory.impl.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val byteBuffer = FileMapper.mmap(emojiLoader.a, fontResult.uri)
                        // Both the mapped font file and the typeface are required. Either one
                        // missing throws "Unable to open file." and reaches onFailed.
                        if (byteBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            // The holder pairs the typeface with the metadata read from the mapped
                            // buffer, and becomes the value passed to onLoaded.
                            ResourceHolder(typeface, MetadataReader.read(byteBuffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // h is read again under lock d and called through a safe call, so a callback
                    // cleared meanwhile is skipped.
                    synchronized(emojiLoader.d) {
                        emojiLoader.h?.onLoaded(metadataRepo)
                    }
                    // b() runs after delivery on both the success and failure paths.
                    emojiLoader.b()
                } catch (th: Throwable) {
                    synchronized(emojiLoader.d) {
                        emojiLoader.h?.onFailed(th)
                    }
                    emojiLoader.b()
                }
            }

            19 -> {
                val coroutineWorker = payload as CoroutineWorker
                // The job a is cancelled with a null cause only when the value held in b is a
                // CancelledMarker.
                if (coroutineWorker.b.value is CancelledMarker) {
                    coroutineWorker.a.cancel(null)
                }
            }

            20 -> {
                val worker = payload as ConstraintTrackingWorker
                // A worker whose future d already holds a CancelledMarker does nothing at all.
                if (worker.d.value !is CancelledMarker) {
                    val className = worker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = androidx.work.q_2.d()
                    // A null or empty class name logs an error and completes with l_2(), the same
                    // result used when no delegate can be created.
                    if (className != null && className.length != 0) {
                        // The delegate is built by the worker factory from the class name and the
                        // worker's own parameters, and stored in e.
                        worker.e = worker.workerFactory.b(worker.applicationContext, className, worker.a)
                        if (worker.e == null) {
                            logger.a(ConstraintLog.tag, "No worker to delegate to.")
                            worker.d.complete(androidx.work.l_2())
                        } else {
                            val workRuntime = WorkRuntime.getInstance(worker.applicationContext)
                            val workSpecDao = workRuntime.database.workSpecDao()
                            val workSpecId = worker.id.toString()
                            // With no stored work spec for this worker's id, the worker completes
                            // with l_2() without checking any constraint.
                            val spec: WorkSpec? = workSpecDao.getWorkSpec(workSpecId)
                            if (spec == null) {
                                worker.d.complete(androidx.work.l_2())
                            } else {
                                val trackers = workRuntime.trackers
                                // The tracker is loaded with just this worker's spec, so
                                // allConstraintsMet checks that spec alone.
                                val constraintTracker = ConstraintTracker(trackers, worker)
                                constraintTracker.replace(listOf(spec))
                                val trackedId = worker.id.toString()
                                if (constraintTracker.allConstraintsMet(trackedId)) {
                                    logger.a(ConstraintLog.tag, "Constraints met for delegate ".plus(className))
                                    try {
                                        val delegateWorker = worker.e!!
                                        val startWork = delegateWorker.startWork()
                                        // The listener runs on the background executor once the
                                        // delegate's work finishes, and completes this worker
                                        // under lock b.
                                        startWork.addListener({
                                            // The delegate's result, or a retry once constraints changed.
                                            synchronized(worker.b) {
                                                // If c was set while the delegate ran, the worker
                                                // completes with m_2(), the result logged elsewhere
                                                // as a retry. Otherwise it passes on the delegate's
                                                // own result.
                                                worker.d.complete(if (worker.c) androidx.work.m_2() else startWork.get())
                                            }
                                        }, worker.backgroundExecutor)
                                    } catch (th: Throwable) {
                                        val tag = ConstraintLog.tag
                                        val message = ReportHelpers.concat("Delegated worker ", className, " threw exception in startWork.")
                                        // The stack trace is logged only when the logger's level
                                        // value is 3 or lower.
                                        if (logger.a <= 3) {
                                            Log.d(tag, message, th)
                                        }
                                        // After a throw from startWork, the worker retries if c is
                                        // set and otherwise completes with l_2(). Both outcomes
                                        // are decided under lock b.
                                        synchronized(worker.b) {
                                            if (worker.c) {
                                                logger.a(tag, "Constraints were unmet, Retrying.")
                                                worker.d.complete(androidx.work.m_2())
                                            } else {
                                                worker.d.complete(androidx.work.l_2())
                                            }
                                        }
                                    }
                                } else {
                                    // When constraints are unmet at start, the worker completes
                                    // with m_2() without starting the delegate.
                                    logger.a(ConstraintLog.tag, "Constraints not met for delegate " + className + ". Requesting retry.")
                                    worker.d.complete(androidx.work.m_2())
                                }
                            }
                        }
                    } else {
                        logger.b(ConstraintLog.tag, "No worker to delegate to.")
                        worker.d.complete(androidx.work.l_2())
                    }
                }
            }

            18 -> {
                val processLifecycleOwner = payload as ProcessLifecycleOwner
                val lifecycleRegistry = processLifecycleOwner.f
                // ON_PAUSE is dispatched when b is 0. Setting c first lets the ON_STOP check below
                // pass in the same run.
                if (processLifecycleOwner.b == 0) {
                    processLifecycleOwner.c = true
                    lifecycleRegistry.e(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP requires a to be 0 and c to be set, so it never comes before the pause
                // step. After it, d is set.
                if (processLifecycleOwner.a == 0 && processLifecycleOwner.c) {
                    lifecycleRegistry.e(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    processLifecycleOwner.d = true
                }
            }

            22 -> {
                // The initializer is passed to a static method on BackgroundDownloadJob.
                BackgroundDownloadJob.a(payload as BackgroundDownloadInitializer)
            }

            // The payload's g() is called.
            21 -> {
                (payload as com.google.android.material.timepicker.e_2).g()
            }

            23 -> {
                // Every listener receives the same value: the value of the tokens map's last entry
                // in iteration order, or null when the map is empty.
                val tokens = payload as Map<*, *>
                val tokenListeners = TokenCallbacks.tokenListeners
                for (key in tokenListeners.keys) {
                    val callback = tokenListeners[key] as ((String?) -> Unit)?
                    if (callback != null) {
                        val entry = tokens.entries.lastOrNull()
                        callback(if (entry != null) entry.value as String? else null)
                    }
                    // Each listener is removed after its turn, so a registered callback fires at
                    // most once. A null entry is removed without being called.
                    tokenListeners.remove(key)
                }
            }

            24 -> {
                // The device id is passed unchanged to every registered listener.
                val deviceUuid = payload as String
                val deviceIdListeners = TokenCallbacks.deviceIdListeners
                for (key in deviceIdListeners.keys) {
                    val callback = deviceIdListeners[key] as ((String?) -> Unit)?
                    if (callback != null) {
                        callback(deviceUuid)
                    }
                    // As with token listeners, each entry is removed after use, so one delivery
                    // consumes it.
                    deviceIdListeners.remove(key)
                }
            }

            // Each branch from here to the end hands the cast payload to a method of its own
            // class.
            25 -> {
                (payload as io.appmetrica.analytics.impl.e_2).a()
            }

            26 -> {
                // The payload is passed to a static method of its own class.
                m2_2.a(payload as m2_2)
            }

            // The payload's e() is called.
            27 -> {
                (payload as io.appmetrica.analytics.impl.s1_2).e()
            }

            // The payload must be an object array, which is passed whole to a static method.
            28 -> {
                io.appmetrica.analytics.impl.s1_2.a(payload as Array<Any?>)
            }

            else -> {
                (payload as io.appmetrica.analytics.impl.w0_2).o()
            }
        }
    }
}

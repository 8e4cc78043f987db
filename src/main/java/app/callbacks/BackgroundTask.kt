/*
 * Packs many unrelated deferred jobs into one no-argument function: a constructor stores three
 * untyped slots and an integer kind, and invoke() switches on kind, casts the slots to what that
 * case expects and runs it. Kinds 9 to 14 pass fixed keys with values to a call on the target's i
 * member, kinds 5 to 8 handle push tokens, received and clicked pushes and a time-zone event, kind
 * 4 removes view listeners, kind 3 replays a child placement pass, kind 0 runs or skips a
 * composition group, and kinds 1 and 2 clean certificate chains. Any other kind posts an install
 * event over HTTP. Callers must fill context, target and payload exactly as the chosen kind reads
 * them, or a cast throws ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import app.sdk.FsaEventDto
import app.sdk.HostVerifier
import attribution.InstallReporter
import common.PoolingHolders
import composables.ComposableContent
import events.ConfigStore
import events.EventTask
import kotlinx.coroutines.launch
import layout.Coordinator
import layout.LayoutPass
import layout.LayoutStage
import layout.StageListener
import layout.TreeNode
import logging.PushLog
import pinning.Endpoint
import pinning.HandshakeInfo
import pinning.PinVerifier
import push.PushClickTask
import sdk.PushFacade
import sdk.PushReceivedWork
import sdk.TokenUpdateWork
import startup.InitState
import support.Background
import support.DateFormats
import support.Logs
import tokens.TokenService
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Date
import java.util.TimeZone

class BackgroundTask : () -> Any? {

    /**
     * Selects the branch in invoke(). Kinds 0 to 14 each have their own case, and every other
     * value falls through to the install-event request.
     */
    val kind: Int
    /**
     * Like target and payload, this slot's type depends on kind. For example, it is a Context in
     * kinds 6 to 8, a PinVerifier in kinds 1 and 2, and an InstallReporter in the fallback.
     */
    val context: Any?
    val target: Any?
    val payload: Any?

    constructor(payload: Any?, context: Any?, target: io.sentry.android.replay.capture.d_2, kind: Int) {
        // Differs from the other constructor only in argument order and in typing target as the
        // type that kinds 9 to 14 cast it to.
        this.kind = kind
        this.payload = payload
        this.context = context
        this.target = target
    }

    constructor(context: Any?, target: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.context = context
        this.target = target
        this.payload = payload
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The result is Unit for most kinds, null or Unit for kind 7, a Boolean for kind 5, a
        // certificate list for kind 1, the clean result for kind 2, and the response for the
        // fallback.
        return when (kind) {
            14 -> {
                val y = (target as io.sentry.android.replay.capture.d_2)
                // The value is placed in a string template, so a null screen is sent as the text
                // "null".
                val screenAtStart: String? = context as String?

                y.i?.i("replay.screen-at-start", "${screenAtStart}")
                Unit
            }

            13 -> {
                val y = (target as io.sentry.android.replay.capture.d_2)
                // Unlike the other tags, a null timestamp sends null itself, because let skips the
                // formatter.
                val frameTimestamp: Date? = context as Date?

                y.i?.i("segment.timestamp", frameTimestamp?.let { DateFormats.format(it) })
                Unit
            }

            12 -> {
                val y = (target as io.sentry.android.replay.capture.d_2)
                val replayType: io.sentry.y1_2? = context as io.sentry.y1_2?

                y.i?.i("replay.type", "$replayType")
                Unit
            }

            11 -> {
                val y = (target as io.sentry.android.replay.capture.d_2)
                // A template turns 3 into "3" and null into "null". The same holds for the type
                // and id tags.
                val segmentId: Int? = context as Int?

                y.i?.i("segment.id", "$segmentId")
                Unit
            }

            10 -> {
                val y = (target as io.sentry.android.replay.capture.d_2)
                val replayId: io.sentry.protocol.t_2? = context as io.sentry.protocol.t_2?

                y.i?.i("replay.id", "$replayId")
                Unit
            }

            9 -> {
                val y = (target as io.sentry.android.replay.capture.d_2)
                // Nothing is written for a null config. Otherwise fields b, a, e and f go out in
                // that order, under the height, width, frame-rate and bit-rate keys.
                val replayConfig: io.sentry.android.replay.y? = context as io.sentry.android.replay.y?

                replayConfig?.let { replay ->
                    y.i?.i("config.height", "${replayConfig.b}")
                    y.i?.i("config.width", "${replayConfig.a}")
                    y.i?.i("config.frame-rate", "${replayConfig.e}")
                    y.i?.i("config.bit-rate", "${replayConfig.f}")
                }
                Unit
            }

            8 -> {
                val context = (context as Context)
                // prepare runs before any check, so it still happens when the token is rejected
                // afterwards.
                PushFacade.prepare(context)
                val token = (target as String)
                val provider = (payload as TokenService)

                Logs.info(PushFacade, "updatePushToken token: $token with provider $provider")
                // A token of only whitespace, such as "  ", trims to length 0 and is rejected
                // before the init check.
                if (token.trim().length == 0) {
                    Logs.error(PushFacade, "Token is empty! Skipping update token.", null)
                } else if (!InitState.wasNeverInitialized()) {
                    val service = PushFacade.pushServices.firstOrNull {
                        // Services are matched by the given provider's name; no match logs and
                        // skips the update.
                        provider.name == (it as TokenService).name
                    }
                    if (service == null) {
                        Logs.error(
                            PushFacade,
                            "Unknown token provider " + provider.name + ". Skipping token update.",
                            null
                        )
                    } else {
                        // The update is launched on the facade scope, and this branch returns Unit
                        // without waiting for it.
                        PushFacade.scope.launch(block = TokenUpdateWork(context, provider, token, null))
                    }
                } else {
                    // Reached only when the token is non-blank but init was never run.
                    Logs.error(PushFacade, "Mindbox init was never called. Skipping update token.", null)
                }
                Unit
            }

            7 -> {
                // Stays null, and so does the result of invoke, when there is no configuration or
                // it lacks an endpoint id. In that case no event is sent.
                var result: Any? = null
                val configuration = ConfigStore.current()
                if (configuration != null) {
                    val endpointId = configuration.endpointId
                    if (endpointId != null) {
                        val applicationContext = (context as Context).applicationContext
                        // The device's default zone id, such as "Europe/Berlin", is the event's
                        // first field.
                        val id = TimeZone.getDefault().id
                        val event = cloud.mindbox.mobile_sdk.models.U_2(
                            id,
                            endpointId,
                            target as String?,
                            payload as String?,
                            11
                        )
                        // The task is given the application context, not the caller's context,
                        // together with 1 and the event.
                        Background.run(EventTask(applicationContext, 1, event))
                        result = Unit
                    }
                }
                result
            }

            6 -> {
                val context = (context as Context)
                // prepare runs before logging and before the init check.
                PushFacade.prepare(context)

                val uniqKey = (payload as String?)

                val logMessage = "onPushReceived. uniqKey: $uniqKey"
                PushLog.info(target as PushFacade, logMessage)
                // Work is launched only after init has run; otherwise the push is just logged.
                // uniqKey is only used in the log line.
                if (!InitState.wasNeverInitialized()) {
                    PushFacade.scope.launch(block = PushReceivedWork(context, null))
                }
                Unit
            }

            5 -> {
                PushLog.info(context as PushFacade, "onPushClicked with intent")

                val intent = (target as Intent)
                // Without the uniq_push_key extra, the click is ignored and false is returned. The
                // button key may be null.
                val pushKey = intent.getStringExtra("uniq_push_key")
                if (pushKey != null) {
                    val buttonKey = intent.getStringExtra("uniq_push_button_key")
                    val context = (payload as Context)
                    // The click task receives payload as its context, the facade and both keys.
                    // true is returned once it has been handed over.
                    cloud.mindbox.mobile_sdk.utils.e_2.a.b(
                        Unit,
                        PushClickTask(context, PushFacade, pushKey, buttonKey)
                    )
                    true
                } else {
                    false
                }
            }

            4 -> {
                val view = (context as androidx.compose.ui.platform.a_2)

                // Both registrations are dropped: target from the view itself, and payload from
                // the listener list that PoolingHolders keeps for this view.
                view.removeOnAttachStateChangeListener(target as androidx.compose.ui.platform.r0_2)
                val listener = (payload as androidx.compose.ui.platform.D0_2)
                PoolingHolders.holderOf(view).listeners.remove(listener)

                Unit
            }

            3 -> {
                val pass = (context as LayoutPass)
                val root = pass.node

                // Reset to 0 before the children are placed again.
                root.nextPlaceOrder = 0

                // Remember the previous order of every child before placing again.
                val children = root.children()
                val genSize = children.size
                if (genSize > 0) {
                    val gen = children.content
                    var index = 0

                    do {
                        val testChild = gen[index] as TreeNode

                        testChild.previousPlaceOrder = testChild.placeOrder
                        // Int.MAX_VALUE marks a child as not yet placed in this pass. Any child
                        // the placement reaches gets a new order that replaces it.
                        testChild.placeOrder = Int.MAX_VALUE

                        // Usage state 2 becomes 3 before placing. Other states are left unchanged.
                        if (testChild.usageState == 2) {
                            testChild.usageState = 3
                        }
                    } while (++index < genSize)
                }

                val listener = (target as StageListener)
                // BEGIN and END bracket the placement call, so the listener's stage covers the
                // whole pass.
                listener.setStage(LayoutStage.BEGIN)

                ((payload as TreeNode).chain.inner as Coordinator).measureResult().placeChildren()

                val node = pass.node
                val placed = node.children()
                val count = placed.size

                if (count > 0) {
                    val items = placed.content
                    var i = 0

                    do {
                        val child = items[i] as TreeNode

                        // A changed order, such as 2 becoming 0, triggers a z-index change and a
                        // layer invalidation on the parent, once per changed child. A child still
                        // at Int.MAX_VALUE was skipped by this pass and is marked not placed.
                        if (child.previousPlaceOrder != child.placeOrder) {
                            node.onZIndexChange()
                            node.invalidateLayer()

                            if (child.placeOrder == Int.MAX_VALUE) {
                                child.markNotPlaced()
                            }
                        }
                    } while (++i < count)
                }

                listener.setStage(LayoutStage.END)
                Unit
            }

            0 -> {
                val composer = (target as SlotComposer)
                val key = Composing.invocationKey
                val content = (context as ComposableContent?)

                // Runs the content inside a group, or skips the current group.
                if (content != null) {
                    // Both content branches open a group with key 200 and the invocation key, and
                    // close it with endGroup(false).
                    composer.startGroup(200, key)
                    Composing.invokeContent(composer, content)
                    composer.endGroup(false)
                } else if (composer.providersInvalid && payload != null && payload != Sentinels.EMPTY) {
                    // payload serves as fallback content only when providers are invalid and it is
                    // neither null nor the EMPTY sentinel.
                    composer.startGroup(200, key)
                    Composing.invokeContent(composer, payload as (SlotComposer, Int) -> Unit)
                    composer.endGroup(false)
                } else if (composer.invalidations.isEmpty()) {
                    // With no pending invalidations, the whole group is skipped and nodeIndex
                    // grows by the value skipGroup returns.
                    composer.nodeIndex += composer.reader.skipGroup()
                } else {
                    // Otherwise the group is entered, recomposed up to its end and exited.
                    // enterGroup and exitGroup receive the same object key, group key and aux.
                    val reader = composer.reader
                    val groupKey = reader.groupKey()
                    val gen = reader.currentGroup
                    val genCount = reader.currentEnd
                    val groups = reader.groups
                    // An object key is read only while the current group lies before the end;
                    // otherwise null is passed.
                    val objectKey = if (gen < genCount) reader.objectKeyAt(groups, gen) else null
                    val aux = reader.groupAux()
                    composer.enterGroup(objectKey, groupKey, aux)

                    val node = Composing.isNode(groups, reader.currentGroup)
                    composer.startReaderGroup(node, null)

                    composer.recomposeToGroupEnd()
                    reader.endGroup()

                    composer.exitGroup(objectKey, groupKey, aux)
                }

                Unit
            }

            1 -> {
                val chain = (target as List<Certificate>)
                val verifier = (context as PinVerifier)

                val cleaner = verifier.chainCleaner

                // Without a cleaner, the chain is used as it is. With one, the payload string and
                // the chain are passed to it.
                val certificates = cleaner?.clean(payload as String, chain) ?: chain

                // Each certificate is cast to X509Certificate, so any other certificate type
                // throws ClassCastException.
                certificates.map { it as X509Certificate }
            }

            2 -> {
                val verifier = (context as PinVerifier)
                // A cleaner is required here; a null one throws NullPointerException. Kind 1
                // instead falls back to the raw chain.
                val cleaner = verifier.chainCleaner!!
                val certificates = (target as HandshakeInfo).peerCertificates()
                // The cleaner gets the endpoint URL's host and the handshake's peer certificates,
                // and its result is returned.
                cleaner.clean((payload as Endpoint).url.host, certificates)
            }

            else -> {
                // In this branch the locals shadow the fields: context holds the event DTO and
                // payload holds the token string.
                val reporter = (context as InstallReporter)
                val context = (target as FsaEventDto)
                val payload = (payload as String)
                // The body has the form
                // {"phone_sha256":…,"platform":"android","partner":…,"event":{"customEventName":"install","eventTimestamp":…}}.
                val json = org.json.JSONObject()
                json.put("phone_sha256", context.phoneSha256)
                json.put("platform", "android")
                json.put("partner", context.partner)
                val event = org.json.JSONObject()
                event.put("customEventName", "install")
                event.put("eventTimestamp", context.eventTimestamp.toString())
                json.put("event", event)

                val body = json.toString()

                val url = java.net.URL(reporter.endpoint)
                val connection = (url.openConnection() as java.net.HttpURLConnection)
                // 30000 ms gives 30 seconds each for connecting and for reading.
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                // Only HTTPS connections get the HostVerifier built for this URL.
                if (connection is javax.net.ssl.HttpsURLConnection) connection.hostnameVerifier = HostVerifier(url, 0)
                connection.requestMethod = "POST"
                // The header reads "Token " followed by the payload, for example "Token abc".
                connection.setRequestProperty("Authorization", "Token".plus(" ").plus("$payload"))
                connection.doOutput = true
                // use closes the output stream after the bytes are written and flushed, even when
                // the write throws.
                connection.outputStream.use { outputStream ->
                    val bytes = body.toByteArray(charset = java.nio.charset.StandardCharsets.UTF_8)

                    outputStream.write(bytes)
                    outputStream.flush()
                }
                // The connection is only closed once the response has been read or reading failed.
                val response = try {
                    com.bumptech.glide.manager.q_2.d(connection)
                } catch (e: Throwable) {
                    // The connection is released before the error is rethrown, and on success at
                    // 356.
                    connection.disconnect()
                    throw e
                }
                connection.disconnect()
                response
            }
        }
    }
}

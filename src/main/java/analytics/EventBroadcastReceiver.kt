/*
 * Runs one of several broadcast handlers chosen by kind, each casting target to its own type:
 * measurement trigger notices, battery and storage constraint changes, closing a web view
 * activity, a one-shot connectivity wait for FirebaseMessaging, a call on a b_2 target, and
 * install update broadcasts passed on to registered listeners. Kind 0 comes from the
 * MeasurementService constructor, 3 from the no-argument one, and the others from the
 * kind-and-target constructor. Any kind above 4 falls to the install update branch, so target must
 * match the branch its kind selects or the cast fails.
 */
package analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.compose.ui.platform.b_2
import androidx.work.q_2
import app.core.DispatchRunnable
import app.util.ConnectivitySyncTask
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.play.core.install.zza
import com.google.firebase.messaging.FirebaseMessaging
import constraints.BatteryChargingTag
import constraints.BatteryNotLowTag
import constraints.ReceiverConstraintTracker
import constraints.StorageNotLowTag
import io.flutter.plugins.urllauncher.WebViewActivity
import updates.InstallListenerRegistry
import java.util.HashSet

class EventBroadcastReceiver : BroadcastReceiver {
    // Selects which receiver behaviour onReceive runs and what [target] holds.
    val kind: Int
    /**
     * Mutable because the connectivity branch clears it after starting sync, which turns later
     * broadcasts into no-ops.
     */
    var target: Any? = null

    /**
     * Leaves target null, so it must be set to a ConnectivitySyncTask before registerReceiver is
     * called; until then kind 3 ignores broadcasts.
     */
    constructor() : super() {
        kind = 3
    }

    constructor(
        kind: Int,
        target: Any?,
    ) : super() {
        this.kind = kind
        this.target = target
    }

    constructor(
        service: MeasurementService,
    ) : super() {
        kind = 0
        target = service
    }

    /**
     * Only suits kind 3: it casts target to ConnectivitySyncTask and registers through its
     * FirebaseMessaging owner's b for connectivity changes, which onReceive later unregisters.
     */
    fun registerReceiver() {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                    "FirebaseMessaging", "Connectivity change received registered"
            )
        }
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        val firebaseMessaging = (target as ConnectivitySyncTask).owner as FirebaseMessaging
        firebaseMessaging.b.registerReceiver(this, intentFilter)
    }

    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        when (kind) {
            0 -> {
                val service = target as MeasurementService
                // A null intent, a null action and any action other than TRIGGERS_AVAILABLE each
                // only log a warning, after checkInitialized on the log.
                if (intent == null) {
                    val log = service.log
                    MeasurementService.checkInitialized(log)
                    log.warning.log("App receiver called with null intent")
                } else {
                    val action = intent.action
                    if (action == null) {
                        val log = service.log
                        MeasurementService.checkInitialized(log)
                        log.warning.log("App receiver called with null action")
                    } else if (action != "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                        val log = service.log
                        MeasurementService.checkInitialized(log)
                        log.warning.log("App receiver called with unknown action")
                    } else {
                        c4_2.a()
                        // Nothing happens when the trigger receiver flag is off; otherwise the
                        // work is posted to the service scheduler as a DispatchRunnable aimed at
                        // the service rather than run inside this call.
                        if (service.config.isFlagEnabled(null, MeasurementFlags.TRIGGER_RECEIVER_ENABLED)) {
                            val log = service.log
                            MeasurementService.checkInitialized(log)
                            log.verbose.log(
                                    "App receiver notified triggers are available"
                            )
                            val scheduler = service.scheduler
                            MeasurementService.checkInitialized(scheduler)
                            val task = DispatchRunnable(4)
                            task.target = service
                            scheduler.post(task)
                        }
                    }
                }
            }

            1 -> {
                val tracker = target as ReceiverConstraintTracker
                // This branch, kind 2 and the install branch assume a non-null intent; a null one
                // throws.
                val trackerIntent = intent!!
                // trackerKind 0 follows charging, 1 battery-not-low, and any other value
                // storage-not-low; each branch logs the action under its own tag before mapping it
                // to a state.
                when (tracker.trackerKind) {
                    0 -> {
                        run {
                            // Because run is inline, this return leaves onReceive, so a null
                            // action skips both logging and state changes.
                            val action = trackerIntent.action ?: return
                            q_2.d().a(
                                    BatteryChargingTag.TAG, "Received ${action}"
                            )

                            // Example: ACTION_POWER_CONNECTED or CHARGING sets true,
                            // ACTION_POWER_DISCONNECTED or DISCHARGING sets false; any other
                            // action is only logged.
                            when (action) {
                                "android.intent.action.ACTION_POWER_DISCONNECTED"
                                    -> tracker.setState(false)

                                "android.os.action.DISCHARGING" -> tracker.setState(false)

                                "android.os.action.CHARGING" -> tracker.setState(true)

                                "android.intent.action.ACTION_POWER_CONNECTED"
                                    -> tracker.setState(true)

                            }
                        }
                    }

                    1 -> {
                        run {
                            if (trackerIntent.action == null) return
                            q_2.d().a(
                                    BatteryNotLowTag.TAG, "Received ${trackerIntent.action}"
                            )

                            when (trackerIntent.action) {
                                "android.intent.action.BATTERY_OKAY" -> tracker.setState(true)
                                "android.intent.action.BATTERY_LOW" -> tracker.setState(false)
                            }
                        }
                    }

                    else -> {
                        run {
                            if (trackerIntent.action == null) return
                            q_2.d().a(
                                    StorageNotLowTag.TAG, "Received ${trackerIntent.action}"
                            )

                            when (trackerIntent.action) {
                                "android.intent.action.DEVICE_STORAGE_LOW" -> tracker.setState(false)
                                "android.intent.action.DEVICE_STORAGE_OK" -> tracker.setState(true)
                            }
                        }
                    }
                }
            }

            2 -> {
                // Only the "close action" action finishes the activity; every other action is
                // ignored.
                if ("close action" == intent!!.action) {
                    val webViewActivity = target as WebViewActivity
                    webViewActivity.finish()
                }
            }

            3 -> {
                // While the target is null or not connected, the receiver stays registered and
                // waits for the next broadcast.
                val syncTask = target as ConnectivitySyncTask?
                if (syncTask != null && syncTask.isConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d(
                                "FirebaseMessaging",
                                "Connectivity changed. Starting background sync."
                        )
                    }
                    FirebaseMessaging.b(
                            syncTask, 0L
                    )
                    val firebaseMessaging = syncTask.owner as FirebaseMessaging
                    // Unregistering and clearing target make this one-shot: sync starts on the
                    // first connected broadcast, and a late delivery finds a null target and does
                    // nothing.
                    firebaseMessaging.b.unregisterReceiver(this)
                    target = null
                }
            }

            4 -> (target as b_2).j()
            else -> {
                val registry = target as InstallListenerRegistry
                val updateIntent = intent!!
                // Broadcasts naming another package, or no package, are only logged and reach no
                // listener.
                if (context.packageName != updateIntent.getStringExtra("package.name")) {
                    registry.logger.info(
                            "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                            updateIntent.getStringExtra("package.name")
                    )
                } else {
                    registry.logger.info("List of extras in received intent:")
                    // extras is assumed non-null here; the loop logs every extra before the
                    // install state is built.
                    for (key in updateIntent.extras!!.keySet()) {
                        registry.logger.info(
                                "Key: %s; value: %s", key, updateIntent.extras!!.get(key)
                        )
                    }

                    val logger = registry.logger
                    logger.info("List of extras in received intent needed by fromUpdateIntent:")
                    logger.info(
                            "Key: %s; value: %s",
                            "install.status",
                            updateIntent.getIntExtra("install.status", 0)
                    )
                    logger.info(
                            "Key: %s; value: %s",
                            "error.code",
                            updateIntent.getIntExtra("error.code", 0)
                    )

                    // Missing extras default to 0 or 0L and packageName may be null; these five
                    // values build the state handed to every listener.
                    val installStatus = updateIntent.getIntExtra("install.status", 0)
                    val bytesDownloaded = updateIntent.getLongExtra("bytes.downloaded", 0L)
                    val totalBytesToDownload = updateIntent.getLongExtra("total.bytes.to.download", 0L)
                    val errorCode = updateIntent.getIntExtra("error.code", 0)
                    val packageName = updateIntent.getStringExtra("package.name")
                    val installState = zza(
                            installStatus,
                            packageName,
                            bytesDownloaded,
                            totalBytesToDownload,
                            errorCode
                    )
                    registry.logger.info("ListenerRegistryBroadcastReceiver.onReceive: %s", installState)

                    synchronized(registry) {
                        // Listeners are called on a copy of the set while holding the registry
                        // lock, so a listener that adds or removes listeners inside onStateUpdate
                        // does not change the loop.
                        for (listener in HashSet(registry.listeners)) {
                            listener.onStateUpdate(installState)
                        }
                    }
                }
            }
        }
    }
}

package analytics

/**
 * The measurement service: its log, worker [scheduler], config and the parts that engagement
 * recording reads. The callers' AnalyticsHost and measurement.AnalyticsSession are this class.
 */
class MeasurementService(val scheduler: Scheduler) {
    val log = Logger()
    val config = MeasurementConfig()
    val preferences = MeasurementPreferences()
    val screens = ScreenService()
    val events = EventLogger(log)
    val store = MeasurementStore()
    val engagement = EngagementComponent(this)
    var enabled = true

    /** How many times the triggers made available by the trigger receiver were processed. */
    var triggerRuns = 0
        private set

    fun isEnabled(): Boolean = enabled

    /** Sets the service going in [app]: loads the app's stored config, records engagement on pauses. */
    fun start(app: android.app.Application) {
        store.configCache.get(app.packageName)
        engagement.initialize()
        app.registerActivityLifecycleCallbacks(engagement)
    }

    /** Runs on the worker once the trigger receiver hears that triggers are available. */
    fun processTriggers() {
        scheduler.checkOnWorkerThread()
        triggerRuns++
        log.verbose.log("Processing available triggers")
    }

    companion object {
        @Volatile
        private var shared: MeasurementService? = null

        /** The process's service, created on first use with a worker on the main looper. */
        @JvmStatic
        fun create(context: android.content.Context?, appId: String?, options: Any?): MeasurementService =
            shared ?: synchronized(this) {
                shared ?: MeasurementService(Scheduler(android.os.Handler(android.os.Looper.getMainLooper()))).also { shared = it }
            }

        /** Throws when a part of the service was never created. */
        @JvmStatic
        fun checkInitialized(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }
    }
}

/** A flag with its default; [MeasurementConfig] may override it. */
class MeasurementFlag<T>(val name: String, private val defaultValue: T) {
    fun get(override: T?): T = override ?: defaultValue
}

object MeasurementFlags {
    @JvmField val ENGAGEMENT_TIMEOUT = MeasurementFlag("measurement.engagement_interval", 3_600_000L)
    @JvmField val TRIGGER_RECEIVER_ENABLED = MeasurementFlag("measurement.trigger_receiver", true)
}

class MeasurementConfig {
    var restricted = false
    private val overrides = HashMap<String, Any?>()

    fun isRestricted(): Boolean = restricted

    fun <T> set(flag: MeasurementFlag<T>, value: T) {
        overrides[flag.name] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun isFlagEnabled(appId: String?, flag: MeasurementFlag<Boolean>): Boolean =
        flag.get(overrides[flag.name] as Boolean?)
}

class MeasurementPreferences {
    val lastEngagementTime = LongPreference()
}

class LongPreference {
    @Volatile var value = 0L
        private set

    fun set(newValue: Long) {
        value = newValue
    }
}

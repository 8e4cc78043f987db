/*
 * Once register runs, lifecycle callbacks keep a weak reference to the most recently resumed
 * activity and pass each resumed activity to the screen tag tracker's fragment manager capture.
 * Before register both getters return null.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.core.UxCamUtils
import java.lang.ref.WeakReference

/**
 * Knows the application context and the last resumed activity, once registered; screen tags are
 * built under that activity.
 */
object ActivityProvider : Application.ActivityLifecycleCallbacks {
    private var context: Context? = null
    /**
     * Weak so a finished activity can still be collected; getLastActiveActivity then returns null.
     */
    private var lastActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun register(application: Application) {
        context = application
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun getLastActiveActivity(): Activity? = lastActivity?.get()

    override fun onActivityResumed(activity: Activity) {
        // Only a resume updates this; pause, stop and destroy leave it pointing at the last
        // resumed activity.
        lastActivity = WeakReference(activity)
        UxCamUtils.getInstance().screenTagTracker().captureFragmentManager(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/*
 * Saves the display rotation and the time of each configuration change into the shared
 * SessionHolder's screen state. The holder and its dependencies are created on first use, in the
 * same way as in the lifecycle tracker. Low-memory callbacks are ignored.
 */
package app.uxcam.plugin

import app.core.SessionHolder
import app.core.ConfigProvider
import app.state.ProcessState

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.view.WindowManager

import com.uxcam.UXCamContentProvider

class ConfigurationTracker(val contentProvider: UXCamContentProvider) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        // The rotation is read before the holder is touched; contentProvider.context must not be
        // null here or the !! throws.
        val orientation = (contentProvider.context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        // Lazily create the shared session holder
        if (SessionHolder.instance == null) {
            if (ProcessState.instance == null) {
                ProcessState.instance = ProcessState()
            }
            val processState = ProcessState.instance!!
            if (ConfigProvider.instance == null) {
                ConfigProvider.instance = ConfigProvider()
            }
            val configProvider = ConfigProvider.instance!!
            SessionHolder.instance = SessionHolder(processState, configProvider)
        }
        val screenState = SessionHolder.instance!!.screenState()
        val timestamp = System.currentTimeMillis()
        screenState.rotation = orientation
        screenState.rotationChangedAt = timestamp
    }

    override fun onLowMemory() { }
}

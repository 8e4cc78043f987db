package updates

import android.content.Context
import app.outcome.ResultSuccess
import java.util.concurrent.CopyOnWriteArraySet
import ru.rustore.sdk.appupdate.StoreHost
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import service.AppUpdateService
import tasks.Task
import updateclient.InstallStateListener

/** Runs the app's update through the store: flows, completion and install-state listeners. */
class UpdateManager(context: Context) {
    @JvmField
    val serviceLazy: Lazy<AppUpdateService> = lazy { AppUpdateService(context) }

    @JvmField
    val listeners = CopyOnWriteArraySet<InstallStateListener>()

    /** Starts the flow for the given info; the task gives the flow's result code. */
    fun startUpdateFlow(info: AppUpdateInfo, options: AppUpdateOptions): Task = run {
        StoreHost.startUpdateFlow(info, options) { state -> listeners.forEach { it.onStateUpdated(state) } }
    }

    /** Installs the downloaded update; the task succeeds with a unit ResultSuccess. */
    fun completeUpdate(options: AppUpdateOptions): Task = run {
        StoreHost.completeUpdate(options) { state -> listeners.forEach { it.onStateUpdated(state) } }
        ResultSuccess(Unit)
    }

    private fun run(call: () -> Any?): Task {
        val task = Task()
        try {
            task.succeed(call())
        } catch (e: Exception) {
            task.fail(e)
        }
        return task
    }
}

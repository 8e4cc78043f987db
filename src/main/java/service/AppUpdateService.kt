package service

import android.content.Context
import reactive.RxSource
import ru.rustore.sdk.appupdate.StoreHost
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

/** The client of the app store's update service. */
class AppUpdateService(private val context: Context) {
    /** A source that runs the request on each subscription. */
    fun execute(request: ServiceRequest): RxSource = RxSource { onSuccess, onError ->
        val value = try {
            request.call()
        } catch (e: Exception) {
            onError.onFailure(e)
            return@RxSource
        }
        onSuccess.onSuccess(value)
    }

    fun appUpdateInfo(): AppUpdateInfo = StoreHost.info(context.packageName)
}

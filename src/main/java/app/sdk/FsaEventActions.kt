/*
 * Either removes the stored FSA event from shared preferences or builds a source chain that posts
 * it to the remote data source. The chain runs in this order: the HTTP call, a status check, the
 * removal action, and then a final map that captures the credentials. The sending branch returns
 * that composed source instead of Unit.
 */
package app.sdk

import app.func.CapturedFunction
import app.callbacks.BackgroundTask
import attribution.InstallReporter
import app.reactive.rx.CallableSource
import app.reactive.rx.MapSource
import app.reactive.rx.ObserveOnSource

import android.content.SharedPreferences

import androidx.core.content.edit

/**
 * Lambdas over the FSA repositories: kind 0 clears the stored FSA event; any other kind
 * sends the stored event and clears it once the request succeeded.
 */
class FsaEventActions(
    private val repositories: FsaRepositories,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // androidx edit applies the removal asynchronously by default; only this one key is
            // touched.
            0 -> {
                val preferences: SharedPreferences = repositories.fsaLocalRepository.preferences
                preferences.edit {
                    remove("fsa_event_key")
                }
                return Unit
            }
            else -> {
                // A null input fails with IllegalStateException before any request is built.
                @Suppress("UNCHECKED_CAST")
                val formattedAuthEvent = p1 as FsaCredentials?
                val fsaEvent = formattedAuthEvent ?: error("fsaEvent in null")
                val remoteRepository = repositories.fsaRemoteRepository
                val packageName = remoteRepository.dispatcher.context.packageName
                val currentTimeMillis = System.currentTimeMillis()
                // The DTO carries the phone hash, this app's package name from the dispatcher's
                // context, and the send time in epoch milliseconds.
                val event = FsaEventDto(fsaEvent.phoneSha256, packageName, currentTimeMillis)
                val networkClient = remoteRepository.fsaRemoteDataSource
                val request = CallableSource(BackgroundTask(InstallReporter(networkClient), event, fsaEvent.authToken, 15))
                // The status check is chained ahead of the removal step, so a response code of 400
                // or more throws before the removal is reached.
                val checked = MapSource(request, ErrorHandlingFunction.CHECK_HTTP_RESPONSE, 2)
                val cleared = ObserveOnSource(checked, FsaEventActions(repositories, 0))
                return MapSource(cleared, CapturedFunction(2, fsaEvent), 2)
            }
        }
    }
}

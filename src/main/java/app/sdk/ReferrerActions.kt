/*
 * Runs the steps of the install referrer flow on one shared set of dependencies. Kind 0 checks two
 * package names, logs a request event, resolves and binds the referrer service, and wires its
 * reply to a DisposableEmitter through two ServiceBindResultHandler callbacks. Kind 1 logs a
 * received referrer id. Kind 2 wraps credentials in a source that enqueues an auth event. Any
 * other kind schedules a background job when its input is true. In kind 0, a missing service or a
 * failed bind is emitted as an error rather than thrown.
 */
package app.sdk

import app.error.ErrorResult
import app.lambda.TaskLambda
import app.model.InstallReferrer
import app.reactive.rx.CallableSource
import app.reactive.rx.DisposableEmitter
import app.util.PackageVerifier
import app.util.ReferrerResolver

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ResolveInfo

import kotlin.jvm.internal.Ref

import ru.rustore.sdk.install.referrer.internal.presentation.FsaEventSenderJobService

/**
 * Lambdas of the install referrer flow; [kind] selects the body.
 */
class ReferrerActions(
    private val dependencies: ReferrerDependencies,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val emitter = p1 as DisposableEmitter
                val context = dependencies.context
                // Passes if either package checks out; only when both fail is ErrorResult(2)
                // emitted, and nothing else in this branch runs.
                if (!PackageVerifier.check(context, "ru.vk.store.qa") &&
                    !PackageVerifier.check(context, "ru.vk.store")
                ) {
                    emitter.emitError(ErrorResult(2))
                } else {
                    val analyticsSender = dependencies.analyticsSender
                    // The built map is read-only, so it is copied to a mutable map for sendEvent;
                    // the app version code is stored as its decimal string.
                    val refidRequestParams = buildMap<String, String> {
                        put("sdkVersion", "10.0.0")
                        put("appVersion", analyticsSender.getAppVersionCode().toString())
                        with(analyticsSender) { fillSdkParams() }
                    }
                    analyticsSender.sendEvent("SDKInstallReferrerRefidRequest", refidRequestParams.toMutableMap())

                    val intent = Intent("ru.vk.store.sdk.install.referrer.InstallReferrerProvider")
                    val appContext = dependencies.context
                    // Finds every service that handles the referrer action; ReferrerResolver turns
                    // that list into a component, with null meaning none is usable.
                    val resolveInfoList: List<ResolveInfo> =
                        appContext.packageManager.queryIntentServices(intent, 0)
                    val resolved = ReferrerResolver.resolve(resolveInfoList)
                    if (resolved == null) {
                        // No service handles the install referrer intent.
                        emitter.emitError(ErrorResult(3))
                    } else {
                        intent.component = resolved
                        // Both handlers capture this holder before the connection exists. The
                        // connection is stored in it right after construction, so the handlers and
                        // the error path below can cast and unbind it.
                        val connectionHolder = Ref.ObjectRef<Any?>()
                        val callback = InstallReferrerConnection(
                            appContext.packageName,
                            dependencies.networkClient,
                            ServiceBindResultHandler(connectionHolder, dependencies, emitter, 0),
                            ServiceBindResultHandler(connectionHolder, dependencies, emitter, 1),
                        )
                        connectionHolder.element = callback
                        // A thrown exception, or a refused bind as ErrorResult(3) like a store
                        // with no referrer service, reaches the error path.
                        val error = runCatching {
                            if (!appContext.bindService(
                                    intent,
                                    callback,
                                    Context.BIND_AUTO_CREATE,
                                )
                            ) {
                                throw ErrorResult(3)
                            }
                        }.exceptionOrNull()
                        // On failure the connection is unbound first and then the error is
                        // emitted; on success nothing is emitted here.
                        if (error != null) {
                            PackageVerifier.unbindService(
                                appContext,
                                connectionHolder.element as ServiceConnection
                            )
                            emitter.emitError(error)
                        }
                    }
                }
                return Unit
            }
            // A null referrer returns Unit without logging. Otherwise the response event adds the
            // referrer id to the same base parameters used by the request event.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val referrer = p1 as InstallReferrer?
                if (referrer != null) {
                    val analyticsSender = dependencies.analyticsSender
                    val referrerId = referrer.referrerId
                    val params = buildMap<String, String> {
                        put("sdkVersion", "10.0.0")
                        put("appVersion", analyticsSender.getAppVersionCode().toString())
                        put("referrer_id", referrerId)
                        with(analyticsSender) { fillSdkParams() }
                    }
                    analyticsSender.sendEvent("SDKInstallReferrerRefidResponse", params.toMutableMap())
                }
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val authEvent = p1 as FsaCredentials
                val enqueueAuthEventUseCase = dependencies.enqueueAuthEventUseCase
                // Returns a CallableSource over TaskLambda holding the use case and credentials;
                // this branch does nothing else.
                return CallableSource(TaskLambda(enqueueAuthEventUseCase, 21, authEvent))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val isDelayFsa = p1 as Boolean
                // False leaves any scheduled job untouched. True cancels the job with the same
                // fixed id before scheduling a new one, so at most one such job is pending.
                if (isDelayFsa) {
                    val context = dependencies.jobContext.context
                    val jobScheduler = context.getSystemService(JobScheduler::class.java)
                    // If the system returns no JobScheduler, nothing is scheduled and no error is
                    // raised.
                    if (jobScheduler != null) {
                        jobScheduler.cancel(1847392651)
                        val componentName = ComponentName(context, FsaEventSenderJobService::class.java)
                        // The job waits for a network and does not survive a reboot. Retries back
                        // off exponentially from 30 seconds.
                        jobScheduler.schedule(
                            JobInfo.Builder(1847392651, componentName)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                .setPersisted(false)
                                .setBackoffCriteria(
                                    30000L,
                                    JobInfo.BACKOFF_POLICY_EXPONENTIAL
                                )
                                .build()
                        )
                    }
                }
                return Unit
            }
        }
    }
}

/*
 * Builds one SDK component per call, chosen by kind, from the holder's context and other
 * components of the same holder. Kinds 1, 3 and 4 and the fallback read other components from
 * holder properties and cast them, so they need those components to be present and of the expected
 * type. Kinds 0 and 2 need only the context. Each call returns a new instance.
 */
package app.sdk

import app.context.ContextProvider
import app.sessionstate.AppContextHolder
import app.jobs.JobContextHolder
import app.metrics.MetricsProvider
import app.network.NetworkClient
import app.parser.GaidParser

/**
 * Initializer for one of the lazily built SDK components of [holder]; [kind] selects which one.
 */
class ComponentFactory(
    private val holder: SdkComponents,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The reporter's metrics client comes from MetricsProvider for the same
                // application context.
                val applicationContext = holder.context
                return SdkMetricsReporter(
                    context = applicationContext,
                    metricsClient = MetricsProvider.getInstance(applicationContext).metrics
                )
            }
            // Wraps the local repository read from the holder; the cast throws ClassCastException
            // if that property holds another type.
            1 -> {
                return FsaLocalHolder(fsaLocalRepository = holder.fsaLocalRepository.value as FsaLocalRepository)
            }
            2 -> {
                val context = holder.context
                val crypto = com.bumptech.glide.manager.a_2(10, 0.toByte())
                return FsaLocalRepository(
                    context = context,
                    converter = crypto,
                )
            }
            3 -> {
                return FsaRemoteRepository(
                    fsaRemoteDataSource = holder.fsaRemoteDataSource.value as DataFetcherHolder,
                    dispatcher = ContextProvider(holder.context, 6, false),
                )
            }
            4 -> {
                return ReferrerDependencies(
                    context = holder.context,
                    appCallbacks = com.bumptech.glide.manager.i_2(),
                    networkClient = NetworkClient(2),
                    metricsReporter = com.bumptech.glide.manager.n_2(),
                    enqueueAuthEventUseCase = holder.enqueueAuthEventUseCase.value as FsaLocalHolder,
                    jobContext = JobContextHolder(holder.context, 4),
                    analyticsSender = holder.metricsReporter.value as SdkMetricsReporter,
                    requestHelper = RequestHelper(
                        0,
                        AppContextHolder(holder.context, GaidParser(2))
                    )
                )
            }
            else -> {
                // Any kind other than 0 to 4, such as 5 or -1, lands here and pairs the local and
                // remote repositories.
                return FsaRepositories(
                    fsaLocalRepository = holder.fsaLocalRepository.value as FsaLocalRepository,
                    fsaRemoteRepository = holder.fsaRemoteRepository.value as FsaRemoteRepository
                )
            }
        }
    }
}

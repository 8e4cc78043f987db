package app.sdk

import app.jobs.JobContextHolder
import app.network.NetworkClient

import android.content.Context

/** Dependencies captured by the install referrer lambdas. */
class ReferrerDependencies(
    val context: Context,
    val appCallbacks: com.bumptech.glide.manager.i_2,
    val networkClient: NetworkClient,
    val metricsReporter: com.bumptech.glide.manager.n_2,
    val enqueueAuthEventUseCase: FsaLocalHolder,
    val jobContext: JobContextHolder,
    val analyticsSender: SdkMetricsReporter,
    val requestHelper: RequestHelper,
)

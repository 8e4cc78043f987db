package app.sdk

/**
 * Local and remote FSA repositories used by [FsaEventActions].
 */
class FsaRepositories(
    val fsaLocalRepository: FsaLocalRepository,
    val fsaRemoteRepository: FsaRemoteRepository,
)

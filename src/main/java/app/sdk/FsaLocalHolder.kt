package app.sdk

/**
 * The "enqueue auth event" use case: stores the event for the FSA sender job.
 */
class FsaLocalHolder(private val fsaLocalRepository: FsaLocalRepository) {
    fun enqueue(event: FsaCredentials) = fsaLocalRepository.saveCredentials(event)
}

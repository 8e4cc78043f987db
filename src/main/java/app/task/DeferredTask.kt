package app.task

import app.sdk.FsaRepositories

/** Kind 6 reads the stored FSA credentials out of the captured FsaRepositories (null when none). */
class DeferredTask(private val kind: Int, private val target: Any?) : () -> Any? {
    override fun invoke(): Any? = (target as FsaRepositories).fsaLocalRepository.readCredentials()
}

package app.sdk

/**
 * Holds a FsaLocalRepository and declares no members of its own.
 */
class FsaLocalHolder(private val fsaLocalRepository: FsaLocalRepository) {
}

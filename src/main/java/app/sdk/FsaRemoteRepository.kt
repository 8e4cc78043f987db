package app.sdk

import app.core.Dispatcher

/**
 * Holds the remote data source and dispatcher; declares no members.
 */
class FsaRemoteRepository(
    private val fsaRemoteDataSource: DataFetcherHolder,
    private val dispatcher: Dispatcher,
)

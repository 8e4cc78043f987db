package app.sdk

import app.context.ContextProvider

/**
 * Holds the remote data source and the context provider.
 */
class FsaRemoteRepository(
    val fsaRemoteDataSource: DataFetcherHolder,
    val dispatcher: ContextProvider,
)

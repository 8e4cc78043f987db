package repository.invalidation

import cloud.mindbox.mobile_sdk.repository.MindboxDatabase_Impl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Marks a coroutine that runs inside a database query. */
internal class QueryContextElement : AbstractCoroutineContextElement(QueryContextElement) {
    companion object Key : CoroutineContext.Key<QueryContextElement>
}

/** The dispatcher the database runs its queries on. */
internal fun getDispatchersFromDatabase(database: MindboxDatabase_Impl): CoroutineDispatcher =
    database.queryExecutor.asCoroutineDispatcher()

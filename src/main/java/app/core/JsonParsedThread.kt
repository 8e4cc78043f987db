/*
 * Pairs a JSON array of threads with a top-of-stack string.
 */
package app.core

import org.json.JSONArray

data class JsonParsedThread(
    val threads: JSONArray,
    val topOfStack: String
)

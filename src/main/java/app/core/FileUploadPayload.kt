/*
 * Carries one file upload's request settings and its expected success status.
 */
package app.core

import org.json.JSONObject

data class FileUploadPayload(
    val contentType: String,
    val params: JSONObject,
    val url: String,
    val successActionStatus: String
)

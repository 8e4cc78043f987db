/*
 * Holds an extension, a response JSON key and a content type; equality and hash cover all three,
 * so instances with equal strings match as map keys.
 */
package app.core

class FileUploadInfo(
    val extension: String,
    val responseJsonKey: String,
    val contentType: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileUploadInfo) return false

        if (extension != other.extension) return false
        if (responseJsonKey != other.responseJsonKey) return false
        if (contentType != other.contentType) return false

        return true
    }

    override fun hashCode(): Int {
        // Works out to extension.hashCode()*961 + responseJsonKey.hashCode()*31 +
        // contentType.hashCode(), with Int overflow wrapping around.
        var result = extension.hashCode()
        result = 31 * result + responseJsonKey.hashCode()
        result = 31 * result + contentType.hashCode()
        return result
    }

    override fun toString(): String {
        return "UXCamFileUploadInfo(extension=$extension, responseJsonKey=$responseJsonKey, contentType=$contentType)"
    }
}

package app.dto

/** The referrer as the store app's referrer service answers it. */
class InstallReferrerDto(
    val packageName: String,
    val referrerId: String,
    val receivedTimestamp: String,
    val installAppTimestamp: String,
    val versionCode: Long?,
)

/*
 * Holds a phone hash and an auth token with value equality; hashCode combines the same two fields
 * that equals compares.
 */
package app.sdk

class FsaCredentials(val phoneSha256: String, val authToken: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FsaCredentials) {
            return false
        }
        return phoneSha256 == other.phoneSha256 && authToken == other.authToken
    }

    override fun hashCode(): Int = authToken.hashCode() + phoneSha256.hashCode() * 31
}

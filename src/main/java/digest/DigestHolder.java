/*
 * Creates one SHA-256 MessageDigest per holder so callers can reuse it.
 */
package digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A reusable SHA-256 digest. */
public class DigestHolder {
    public final MessageDigest messageDigest;

    public DigestHolder() {
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so the constructor declares no exception.
            throw new IllegalStateException(e);
        }
    }
}

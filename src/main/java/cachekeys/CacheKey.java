package cachekeys;

import java.security.MessageDigest;

/** A cache key that feeds its identity into a digest. */
public interface CacheKey {
    void updateDigest(MessageDigest digest);
}

/*
 * Maps review error codes to a message and to a documentation anchor; the static block fills both
 * maps when the class loads, and an unknown code looks up null.
 */
package reviewerrors;

import java.util.HashMap;
import java.util.Map;

/** Review error codes: their messages and the anchors of their documentation. */
public final class ReviewErrors {
    public static final Map<Integer, String> MESSAGES = new HashMap<>();
    public static final Map<Integer, String> ANCHORS = new HashMap<>();

    static {
        // Each code is put into both maps.
        MESSAGES.put(-1, "The Play Store app is either not installed or not the official version.");
        ANCHORS.put(-1, "PLAY_STORE_NOT_FOUND");
        MESSAGES.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        ANCHORS.put(-100, "INTERNAL_ERROR");
    }

    private ReviewErrors() {
    }
}

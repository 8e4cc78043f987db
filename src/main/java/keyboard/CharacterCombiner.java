/*
 * Keeps at most one pending accent across calls: an accent code point is stored and echoed back,
 * and the next plain character is combined with it.
 */
package keyboard;

import android.view.KeyCharacterMap;

/** Merges a dead key (a combining accent) into the character typed after it. */
public class CharacterCombiner {
    private int pendingAccent;

    public Character combine(int codePoint) {
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int accent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            // A second dead key merges with the pending one.
            pendingAccent = pendingAccent != 0 ? KeyCharacterMap.getDeadChar(pendingAccent, accent) : accent;
            return (char) accent;
        }
        char result = (char) codePoint;
        if (pendingAccent != 0) {
            int combined = KeyCharacterMap.getDeadChar(pendingAccent, codePoint);
            // getDeadChar gives 0 when no combination exists, so the plain character is kept.
            if (combined > 0) {
                result = (char) combined;
            }
            pendingAccent = 0;
        }
        return result;
    }
}

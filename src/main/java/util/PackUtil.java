package util;

public final class PackUtil {
    private PackUtil() {
    }

    /** Packs two ints into one long: the first in the high 32 bits, the second in the low 32 bits. */
    public static long pack(int high, int low) {
        return ((long) high << 32) | (low & 0xFFFFFFFFL);
    }
}

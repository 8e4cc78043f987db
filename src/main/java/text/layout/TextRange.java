package text.layout;

import strings.StringHelper;

import util.PackUtil;

/**
 * A range packed into one long. Equality and hashing use only packedValue.
 */
public final class TextRange {

    public final long packedValue;
    public static final long ZERO;
    public static final int ZERO_INDEX;

    // The start is kept in the high 32 bits, the end in the low 32 bits
    public static String toDisplayString(long packed) {
    	// Arithmetic shift, then narrowing. For example, packed 0x0000000300000007 gives start 3
    	// and end 7.
    	int start = ((int)(packed >> 32));
    	int end = ((int)(packed & 0xFFFFFFFFL));

        return StringHelper.appendAndBuild(new StringBuilder("TextRange(").append(start).append(", "), end, ')');
    }

    public TextRange(long value) {
    	this.packedValue = value;
    }

    @Override
    public boolean equals(Object other) {
    	boolean equal = true;

    	if(!(other instanceof TextRange)) {
    		return false;
    	}

    	if(this.packedValue != ((TextRange)other).packedValue) {
    		equal = false;
    	}

    	return equal;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public String toString() {
        return TextRange.toDisplayString(this.packedValue);
    }

    static {
    	ZERO_INDEX = 0;
    	ZERO = PackUtil.pack(0, 0);
    }
}

/*
 * Holds a lookup table sized by ResultType.values(3).length that maps index 2 to 1, index 0 to 2
 * and index 1 to 3; every other slot stays 0.
 */
package app.detect;

import app.result.ResultType;

public abstract class ResultMap {
    public static final int[] mapping;

    static {
        mapping = new int[ResultType.values(3).length];
        try {
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}

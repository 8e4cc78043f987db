package app.result;

/** Raw setting values of the region and environment tables (UrlBuilder, ConnectionTypeMap). */
public enum ResultType {
    V0, V1, V2, V3, V4, V5, V6, V7, V8, V9, V10;

    /** The first n values: the slots of a lookup table of size n. */
    public static ResultType[] values(int n) {
        ResultType[] out = new ResultType[n];
        System.arraycopy(values(), 0, out, 0, n);
        return out;
    }

    /** The table slot of a raw value. */
    public static int ordinal(int raw) {
        return values()[raw].ordinal();
    }
}

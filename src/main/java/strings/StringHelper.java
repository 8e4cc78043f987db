package strings;

public final class StringHelper {
    private StringHelper() {
    }

    /** Appends the value and the closing character, then returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, int value, char close) {
        return builder.append(value).append(close).toString();
    }
}

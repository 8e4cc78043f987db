// Stand-in for the Kotlin runtime's obfuscated match result b_2: c is the java.util.regex.Matcher it wraps.
package u6;

public class b_2 {
    public final Object c;

    public b_2(Object matcher) {
        this.c = matcher;
    }
}

// Stand-in for the Kotlin runtime's obfuscated match result b_2: c is the java.util.regex.Matcher it wraps.
package u6;

import java.util.regex.Matcher;

public class b_2 {
    public final Matcher c;

    public b_2(Matcher matcher) {
        this.c = matcher;
    }
}

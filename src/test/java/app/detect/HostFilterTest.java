package app.detect;

import static org.junit.Assert.*;

import org.junit.Test;

public class HostFilterTest {
    @Test
    public void sanitizeCollapsesEscapesDropsAndQuotes() {
        assertEquals("a/b\\\"c\\\"", HostFilter.sanitize("a\\/b-\"c\""));
        assertEquals("x y", HostFilter.sanitize("x\u200B\ty"));
        assertEquals("", HostFilter.sanitize(null));
    }
}

package app.bridge2;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import io.sentry.ILogger;

public class MultiPurposeHolderTest {
    @Test
    public void nestedMapWrittenAsJsonTree() {
        HashMap<String, Object> root = new HashMap<>();
        MultiPurposeHolder writer = new MultiPurposeHolder(root);
        Map<Object, Object> inner = new LinkedHashMap<>();
        inner.put("ok", true);
        inner.put(7, "dropped: not a String key");
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("n", 1);
        event.put("list", Arrays.asList("a", inner, null));
        event.put("at", new Date(0));
        writer.G("event").B(new ILogger(), event);
        writer.G("user").y().G("id").h("42").p();

        Map<String, Object> ok = new HashMap<>();
        ok.put("ok", true);
        Map<String, Object> expectedEvent = new HashMap<>();
        expectedEvent.put("n", 1);
        expectedEvent.put("list", Arrays.asList("a", ok, null));
        expectedEvent.put("at", "1970-01-01T00:00:00.000Z");
        Map<String, Object> expected = new HashMap<>();
        expected.put("event", expectedEvent);
        expected.put("user", new HashMap<>(Map.of("id", "42")));
        assertEquals(expected, root);
    }
}

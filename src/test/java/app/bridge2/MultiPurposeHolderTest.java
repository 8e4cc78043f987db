package app.bridge2;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.SharedPreferences;
import io.sentry.SentryOptions;
import io.sentry.android.core.m_2;

import io.sentry.ILogger;

@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void imagePickerResultSavedToPreferences() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new MultiPurposeHolder(0, activity).saveResult(new java.util.ArrayList<>(Arrays.asList("/a", "/a", "/b")), null, "no camera");
        SharedPreferences prefs = activity.getSharedPreferences("flutter_image_picker_shared_preference", 0);
        assertEquals(new java.util.HashSet<>(Arrays.asList("/a", "/b")), prefs.getStringSet("flutter_image_picker_image_path", null));
        assertEquals(null, prefs.getString("flutter_image_picker_error_code", null));
        assertEquals("no camera", prefs.getString("flutter_image_picker_error_message", null));
    }

    @Test
    public void outboxSenderNeedsAnOutboxPath() throws Exception {
        SentryOptions options = new SentryOptions();
        MultiPurposeHolder holder = new MultiPurposeHolder(0, new m_2(options));
        assertEquals(null, holder.D(new io.sentry.A_2(), options));
        java.io.File dir = java.nio.file.Files.createTempDirectory("outbox").toFile();
        options.setOutboxPath(dir.getPath());
        assertEquals(dir, holder.D(new io.sentry.A_2(), options).file);
    }
}

/*
 * Checks that DispatchingListener fans each event out to its listeners and that ResultInvoker
 * turns an error into a callback. The recorders share one log, so the order both across listeners
 * and across events is visible. The callback test captures the error's code, message and details
 * in one list.
 */
package app.callbacks2;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import listener.Listener;
import org.junit.Test;

public class DispatchingListenerTest {
    static Listener recorder(String name, List<String> log) {
        return new Listener() {
            public void onRedirect(String id, String url, String payload) {
                log.add(name + " redirect " + id + " " + url + " " + payload);
            }

            public void onDismiss(String id) {
                log.add(name + " dismiss " + id);
            }
        };
    }

    @Test
    public void fansEventsOutInOrder() {
        List<String> log = new ArrayList<>();
        // Each event reaches every listener in array order before the next event starts.
        DispatchingListener listener = new DispatchingListener(new Listener[] {recorder("a", log), recorder("b", log)});
        listener.onRedirect("1", "u", "p");
        listener.onDismiss("1");
        assertEquals(Arrays.asList("a redirect 1 u p", "b redirect 1 u p", "a dismiss 1", "b dismiss 1"), log);
    }

    @Test
    public void errorResultGivesStatusCodeAndJson() {
        List<Object> got = new ArrayList<>();
        ResultCallback cb = new ResultCallback() {
            public void success(Object result) {
                got.add(result);
            }

            public void error(String code, String message, Object details) {
                got.addAll(Arrays.asList(code, message, details));
            }

            public void notImplemented() {
            }
        };
        // Status 404 becomes the string code, the message carries "gone" as a JSON field, and
        // details is null.
        new ResultInvoker(cb, 4).invoke(new cloud.mindbox.mobile_sdk.models.MindboxError(404, "gone"));
        assertEquals("404", got.get(0));
        assertTrue(((String) got.get(1)).contains("\"message\":\"gone\""));
        assertNull(got.get(2));
        try {
            // A null error throws NullPointerException before the callback runs, so the list keeps
            // only the three items from the earlier call.
            new ResultInvoker(cb, 0).invoke(null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals(3, got.size());
        }
    }
}

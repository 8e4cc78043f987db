// Stand-in for the messaging plug-in's background service: its executor (i) hands each message to the background isolate.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundService {
    public static final BackgroundExecutor i = new BackgroundExecutor();

    public static class BackgroundExecutor {
        /** The messages handed to the background isolate, in order. */
        public final List<Intent> delivered = new CopyOnWriteArrayList<>();

        /** Hands the message on, then releases the latch the caller waits on. */
        public void K(Intent intent, CountDownLatch latch) {
            delivered.add(intent);
            if (latch != null) latch.countDown();
        }
    }
}

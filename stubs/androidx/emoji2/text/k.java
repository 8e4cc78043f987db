// Stand-in for the emoji library's loader callback: tells the listener and ends the executor.
package androidx.emoji2.text;

import app.util.EmojiInitListener;
import java.util.concurrent.ThreadPoolExecutor;

public final class k {
    private final EmojiInitListener listener;
    private final ThreadPoolExecutor executor;

    public k(EmojiInitListener listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    /** The metadata loaded. */
    public void b() {
        try {
            listener.onLoaded();
        } finally {
            executor.shutdown();
        }
    }
}

// Stand-in for the emoji library's loader callback: tells the listener the metadata loaded or failed, and ends the executor.
package androidx.emoji2.text;

import app.util.EmojiInitListener;
import java.util.concurrent.ThreadPoolExecutor;

public final class k extends MetadataRepoLoaderCallback {
    private final EmojiInitListener listener;
    private final ThreadPoolExecutor executor;

    public k(EmojiInitListener listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadataRepo) {
        try {
            listener.onLoaded();
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            listener.onError(error);
        } finally {
            executor.shutdown();
        }
    }
}

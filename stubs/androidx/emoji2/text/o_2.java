// Stand-in for the emoji library's font-request metadata loader: keeps the callback in h and runs the project's loader (MultiTaskRunnable 17) on its executor f, guarded by d; a the context.
package androidx.emoji2.text;

import android.content.Context;
import androidx.core.provider.FontInfo;
import app.core.MultiTaskRunnable;
import java.util.concurrent.Executor;

public class o_2 implements i_2 {
    public final Object d = new Object();
    public Executor f;
    public Context a;
    public MetadataRepoLoaderCallback h;
    /** The font the device's font provider has; with none set, it answers "not found" (1). */
    public static FontInfo font;

    public o_2(Context a) {
        this.a = a;
    }

    @Override
    public void a(k callback) {
        Executor executor;
        synchronized (d) {
            h = callback;
            executor = f;
        }
        executor.execute(new MultiTaskRunnable(17, this));
    }

    public FontInfo c() {
        return font != null ? font : new FontInfo(null, 1);
    }

    /** Ends the load: the callback is dropped. */
    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}

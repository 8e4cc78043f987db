// Stand-in for the emoji library's font-request metadata loader: loads on its executor f, guarded by d; a the context, h the callback.
package androidx.emoji2.text;

import android.content.Context;
import androidx.core.provider.FontInfo;
import java.util.concurrent.Executor;

public class o_2 implements i_2 {
    public final Object d = new Object();
    public Executor f;
    public Context a;
    public MetadataRepoLoaderCallback h;
    /** The font the provider returned; with none, the provider answers "not found" (1). */
    public FontInfo font;

    @Override
    public void a(k callback) {
        Executor executor;
        synchronized (d) {
            executor = f;
        }
        executor.execute(callback::b);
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

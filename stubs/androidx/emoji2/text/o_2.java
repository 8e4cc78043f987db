// Stand-in for the emoji library's font-request metadata loader: loads on its executor f, guarded by d.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public class o_2 implements i_2 {
    public final Object d = new Object();
    public Executor f;

    @Override
    public void a(k callback) {
        Executor executor;
        synchronized (d) {
            executor = f;
        }
        executor.execute(callback::b);
    }
}

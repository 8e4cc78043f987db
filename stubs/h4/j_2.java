// Stand-in for Play services' obfuscated service client base: holds what it was built with; the
// subclass names the service (x descriptor, y start action, k min version, t features, r binder wrap, B telemetry).
package h4;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class j_2 {
    public final Context context;
    public final Looper looper;
    public final int clientId;

    public j_2(Context context, Looper looper, int clientId, A6.g_2 settings, f4.i_2 callbacks, f4.j_2 failureListener) {
        this.context = context;
        this.looper = looper;
        this.clientId = clientId;
    }

    public abstract int k();

    public abstract IInterface r(IBinder binder);

    public abstract e4.c_2[] t();

    public abstract String x();

    public abstract String y();

    public abstract boolean B();
}

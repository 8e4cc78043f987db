// Stand-in for Play services' obfuscated API client connection state: its lock, last result and callbacks.
package g4;

public class s_2 {
    public interface Callbacks {
        void onConnectionSuspended(int cause);
    }

    public final java.util.concurrent.locks.Lock t = new java.util.concurrent.locks.ReentrantLock();
    public com.google.android.gms.common.ConnectionResult r;
    public boolean s;
    public Callbacks k;
    public final java.util.List<String> events = new java.util.ArrayList<>();

    public static void k(s_2 self) {
        self.events.add("result " + (self.r == null ? null : self.r.code));
    }

    public static void j(s_2 self, int cause) {
        self.events.add("suspended " + cause);
    }
}

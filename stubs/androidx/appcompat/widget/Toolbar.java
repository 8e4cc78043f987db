// Stand-in for appcompat's toolbar: its menu-host check and item listener.
package androidx.appcompat.widget;

public class Toolbar {
    public static class Host {
        public boolean handled;

        public boolean a() {
            return handled;
        }
    }

    public Host G = new Host();
    public Object I;
}

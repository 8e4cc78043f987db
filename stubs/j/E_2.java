// Stand-in for appcompat's obfuscated toolbar action bar: b.a is the window callback.
package j;

public class E_2 {
    public static class Holder {
        public android.view.Window.Callback a;
    }

    public Holder b;
}

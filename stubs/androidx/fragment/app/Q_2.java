// Stand-in for the fragment library's obfuscated fragment manager: launched intents and its fragment store.
package androidx.fragment.app;

public class Q_2 {
    /** A fragment as the manager sees it: q delivers an activity result. */
    public static class Entry {
        public final java.util.List<Object[]> results = new java.util.ArrayList<>();

        public void q(int requestCode, int resultCode, android.content.Intent data) {
            results.add(new Object[] {requestCode, resultCode, data});
        }
    }

    public static class Store {
        public final java.util.Map<String, Entry> byWho = new java.util.HashMap<>();

        public Entry r(String who) {
            return byWho.get(who);
        }
    }

    public final java.util.ArrayDeque<M_2> E = new java.util.ArrayDeque<>();
    public final Store c = new Store();
}

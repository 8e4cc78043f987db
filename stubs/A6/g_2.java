// Stand-in for Play services' obfuscated client settings: a is the host activity, o registers a lifecycle listener.
package A6;

public class g_2 {
    public Object a;
    public final java.util.List<Object> listeners = new java.util.ArrayList<>();

    public void o(Object listener) {
        listeners.add(listener);
    }
}

// Stand-in for DataStore's obfuscated single-process store: f holds the current state, h is the actor taking update messages.
package T0;

public class E_2 {
    public static class State {
        public Object value;
    }

    public static class Actor {
        public final java.util.concurrent.ConcurrentLinkedQueue<Object> messages = new java.util.concurrent.ConcurrentLinkedQueue<>();

        public void z(Object message) {
            messages.add(message);
        }
    }

    public final State f = new State();
    public final Actor h = new Actor();
}

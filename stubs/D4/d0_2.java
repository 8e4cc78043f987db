// Stand-in for Compose runtime's obfuscated global observer registry.
package D4;

public final class d0_2 {
    public static final java.util.List<Object> observers = new java.util.ArrayList<>();

    public static Object a(Object observer) {
        observers.add(observer);
        return observer;
    }
}

// Stand-in for the Flutter engine's method result.
package L7;

public interface o_2 {
    void success(Object result);

    void error(String code, String message, Object details);
}

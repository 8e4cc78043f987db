// Stand-in for Play services' obfuscated activity-bound listener registration.
package p7;

public interface a_2 {
    void I(d_2 listener);

    android.app.Activity m();
}

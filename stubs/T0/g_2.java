// Stand-in for DataStore's obfuscated cancel and write-done hooks.
package T0;

public interface g_2 {
    void x();

    void j(boolean value);
}

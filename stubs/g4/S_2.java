// Stand-in for Play services' obfuscated connection failure listener.
package g4;

public interface S_2 {
    void H(com.google.android.gms.common.ConnectionResult result);
}

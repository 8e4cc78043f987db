// Stand-in for Play services' obfuscated parcelable request.
package h4;

public class q_2 {
    public void writeToParcel(android.os.Parcel out, int flags) {
    }
}

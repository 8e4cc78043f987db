// Stand-in for Play services' obfuscated service proxy: L() obtains a parcel, i is the binder.
package j4;

public class a_2 {
    public android.os.IBinder i;

    public android.os.Parcel L() {
        return android.os.Parcel.obtain();
    }
}

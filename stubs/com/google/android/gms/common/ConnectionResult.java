// Stand-in for Play services' connection result; e is success.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final ConnectionResult e = new ConnectionResult(0);
    public final int code;

    public ConnectionResult(int code) {
        this.code = code;
    }
}

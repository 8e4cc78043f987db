// Stand-in for Play services' map object (no map rendering on this machine).
package com.google.android.gms.maps;

public final class GoogleMap {
}

// Stand-in for the notifications plug-in's permission request listener.
package com.dexterous.flutterlocalnotifications;

public interface f_2 {
    void E(boolean granted);

    void o();
}

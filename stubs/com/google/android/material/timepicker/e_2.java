// Stand-in for the material library's obfuscated time-picker text watcher: g() re-applies the entered time.
package com.google.android.material.timepicker;

public class e_2 {
    public int applied;

    public void g() {
        applied++;
    }
}

// Stand-in for the activity library's obfuscated pending-runnable holder: b runs once.
package androidx.activity;

public class l_2 {
    public Runnable b;

    public l_2(Runnable b) {
        this.b = b;
    }
}

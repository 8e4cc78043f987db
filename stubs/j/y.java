// Stand-in for appcompat's obfuscated delegate: its panels, window and panel closing.
package j;

public class y {
    public x_2[] L;
    public boolean F;
    public boolean f0;
    public android.view.Window l;
    public final java.util.List<String> closed = new java.util.ArrayList<>();

    public void q(int featureId, x_2 panel, android.view.Menu menu) {
        closed.add("closed " + featureId);
    }

    public void t(x_2 panel, boolean doCallback) {
        closed.add("panel " + panel.a + " " + doCallback);
    }
}

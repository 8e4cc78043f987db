// Stand-in for appcompat's action menu view: its menu callback and item-click listener.
package androidx.appcompat.widget;

public class ActionMenuView {
    public m.j_2 v;
    public Object A;
}

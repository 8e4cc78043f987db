// Stand-in for appcompat's obfuscated delayed submenu action.
package D4;

public class R7_2 implements Runnable {
    public final Object owner, next, item, menu;
    public final int kind;

    public R7_2(Object owner, Object next, Object item, Object menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    /**
     * run has an empty body, so running this action does nothing.
     */
    @Override
    public void run() {
    }
}

// Stand-in for the work library's WorkSpec: a stored work item's id and whether its constraints hold.
package androidx.work.impl.model;

public class WorkSpec {
    public final String id;
    public boolean constraintsMet;

    public WorkSpec(String id, boolean constraintsMet) {
        this.id = id;
        this.constraintsMet = constraintsMet;
    }
}

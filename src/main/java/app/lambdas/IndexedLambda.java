package app.lambdas;

/** A callable picked by kind, bound to its target. */
public class IndexedLambda {
    public final int kind;
    public final Object target;

    public IndexedLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}

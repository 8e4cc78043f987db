package app.evaluators;

/** Evaluates the entry at an index (kind names the table). */
public class IndexedEvaluator {
    public final int kind;

    public IndexedEvaluator(int kind) {
        this.kind = kind;
    }
}

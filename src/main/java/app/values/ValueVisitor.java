package app.values;

/** Visits a value holder and makes a result of it. */
public interface ValueVisitor {
    ProviderResult accept(Object holder);
}

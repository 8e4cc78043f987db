package app.components;

import app.values.ValueVisitor;

/** Hands itself to a visitor and returns what the visitor makes of it. */
public interface Resolver {
    Object resolve(ValueVisitor visitor);
}

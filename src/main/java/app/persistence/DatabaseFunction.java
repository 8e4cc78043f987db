/*
 * A function applied to a database object, returning any result.
 */
package app.persistence;

public interface DatabaseFunction {
    Object apply(Object database);
}

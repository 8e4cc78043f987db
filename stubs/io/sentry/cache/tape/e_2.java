// Stand-in for the error reporter's object queue.
package io.sentry.cache.tape;

public abstract class e_2 {
}

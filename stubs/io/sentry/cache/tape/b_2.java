// Stand-in for the error reporter's in-memory object queue.
package io.sentry.cache.tape;

public class b_2 extends e_2 {
}

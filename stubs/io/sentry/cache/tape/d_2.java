// Stand-in for the error reporter's file-backed object queue.
package io.sentry.cache.tape;

public class d_2 extends e_2 {
    public final h_2 queue;
    public final Object converter;

    public d_2(h_2 queue, Object converter) {
        this.queue = queue;
        this.converter = converter;
    }
}

// Stand-in for the error reporter's file-backed queue.
package io.sentry.cache.tape;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class h_2 {
    public final File file;
    public final int maxElements;

    /**
     * Ignores raf, where Tape's QueueFile reads its header from it.
     */
    public h_2(File file, RandomAccessFile raf, int maxElements) {
        this.file = file;
        this.maxElements = maxElements;
    }

    public static RandomAccessFile j(File file) throws IOException {
        file.getParentFile().mkdirs();
        return new RandomAccessFile(file, "rwd");
    }
}

package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.sentry.internal.debugmeta.c_2;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFiltersTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void sessionFilterKinds() {
        File d = dir.getRoot();
        assertTrue(new SessionFileFilter(0).accept(d, "data_1"));
        assertFalse(new SessionFileFilter(0).accept(d, "a.usid"));
        assertTrue(new SessionFileFilter(1).accept(d, "a.usid"));
        assertTrue(new SessionFileFilter(2).accept(d, "a.envelope"));
    }

    @Test
    public void cacheFilterKeepsTheAppsNonEmptySessions() throws Exception {
        String prefix = String.valueOf("key".hashCode());
        File full = dir.newFolder(prefix + "_1"), empty = dir.newFolder(prefix + "_2"), other = dir.newFolder("9_3");
        Files.write(new File(full, "data.json").toPath(), new byte[] {1});
        new File(empty, "data.json").createNewFile();
        Files.write(new File(other, "data.json").toPath(), new byte[] {1});
        String[] kept = dir.getRoot().list(new CacheFileFilter(new c_2(null, 0, null), "key"));
        assertArrayEquals(new String[] {full.getName()}, kept);
    }
}

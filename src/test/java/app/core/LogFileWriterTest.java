/*
 * Checks that LogFileWriter.trimLogFile drops the oldest lines of an oversized log and leaves a
 * log alone once it is small enough.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.List;
import kotlinx.coroutines.Dispatchers;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogFileWriterTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void trimDropsOldestLines() throws Exception {
        File file = new File(dir.getRoot(), "log/log.txt");
        LogFileWriter writer = new LogFileWriter(file, Dispatchers.getIO());
        try (PrintWriter out = new PrintWriter(file)) {
            // Each line is 5 digits, a space, 50 x's and a newline, 57 bytes, so 17545 lines make
            // 1,000,065 bytes.
            for (int i = 0; i < 17545; i++) out.print(String.format("%05d %s\n", i, "x".repeat(50)));
        }
        writer.trimLogFile();
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(17295, lines.size());
        assertTrue(lines.get(0).startsWith("00250 "));

        long small = file.length();
        // A second trim leaves the size unchanged.
        writer.trimLogFile();
        assertEquals(small, file.length());
    }
}

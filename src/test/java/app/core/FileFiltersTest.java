/*
 * Tests SessionFileFilter's name matching for each kind and the upload done by
 * HttpPostService.upload. The upload test creates session folders whose names begin with the hash
 * of an app key, then posts to a local server named in a targets JSON. It checks the returned file
 * names and the multipart body the server received.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.uxcam.service.HttpPostService;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFiltersTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void sessionFilterKinds() {
        File d = dir.getRoot();
        // Kind 0 accepts "data_1" but not ".usid" names; kind 1 accepts ".usid" and kind 2
        // ".envelope".
        assertTrue(new SessionFileFilter(0).accept(d, "data_1"));
        assertFalse(new SessionFileFilter(0).accept(d, "a.usid"));
        assertTrue(new SessionFileFilter(1).accept(d, "a.usid"));
        assertTrue(new SessionFileFilter(2).accept(d, "a.envelope"));
    }

    @Test
    public void recordedSessionsOfTheAppAreUploaded() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            bodies.add(new String(ex.getRequestBody().readAllBytes()));
            // 201 with length -1 sends no response body.
            ex.sendResponseHeaders(201, -1);
            ex.close();
        });
        server.start();
        // Folder prefixes are String.hashCode of "key", the key passed to upload; "9_3" uses
        // another prefix.
        String prefix = String.valueOf("key".hashCode());
        // Of the three folders only full holds a non-empty data.json under the key's prefix, and
        // upload returns just that one name.
        File full = dir.newFolder(prefix + "_1"), empty = dir.newFolder(prefix + "_2"), other = dir.newFolder("9_3");
        Files.write(new File(full, "data.json").toPath(), new byte[] {'{', '}'});
        new File(empty, "data.json").createNewFile();
        Files.write(new File(other, "data.json").toPath(), new byte[] {1});
        // data.url is the server and data.params become form fields, here key=s1.
        JSONObject targets = new JSONObject().put("data", new JSONObject()
                .put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").put("params", new JSONObject().put("key", "s1")));
        try {
            assertEquals(List.of("data.json"), HttpPostService.upload(dir.getRoot(), List.of("key"), targets));
        } finally {
            server.stop(0);
        }
        // The body carries the param as a form field and the file's "{}" under application/json.
        assertTrue(bodies.get(0).contains("name=\"key\"\r\n\r\ns1\r\n"));
        assertTrue(bodies.get(0).contains("Content-Type: application/json\r\n\r\n{}"));
        // Polls up to 100 times, 20 ms apart, until HttpPostService.b reads false.
        for (int i = 0; i < 100 && HttpPostService.b; i++) Thread.sleep(20);
        assertFalse(HttpPostService.b);
    }
}

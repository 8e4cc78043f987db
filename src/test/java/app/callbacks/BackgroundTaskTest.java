/*
 * Runs two kinds of BackgroundTask, each built through its own constructor. One posts an install
 * event through an InstallReporter to an in-process HTTP server, which records what it receives in
 * AtomicReferences so the reply, request method, header and JSON body can be checked. The other
 * runs a PinVerifier over certificate chains taken from the JVM's default trust roots. It checks
 * cleaning down to a trusted root, pass-through with no cleaner, and taking the host from an
 * Endpoint. It also checks the failure when no trusted root is reached.
 */
package app.callbacks;

import static org.junit.Assert.*;

import app.sdk.FsaEventDto;
import attribution.InstallReporter;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import org.json.JSONObject;
import org.junit.Test;
import pinning.ChainCleaner;
import pinning.Endpoint;
import pinning.HandshakeInfo;
import pinning.PinVerifier;

public class BackgroundTaskTest {
    @Test
    public void installEventIsPostedToTheSetEndpoint() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back from getAddress when the
        // endpoint URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicReference<String> auth = new AtomicReference<>(), body = new AtomicReference<>();
        // Method and Authorization header go into one string so a single assertion checks both;
        // headers must be sent with length 2 before the two-byte "ok" body is written.
        server.createContext("/fsa/", ex -> {
            auth.set(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Authorization"));
            body.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        try {
            InstallReporter reporter = new InstallReporter(null);
            reporter.setEndpoint("http://127.0.0.1:" + server.getAddress().getPort() + "/fsa/");
            // The dto's 42L timestamp comes back in the posted JSON as the string "42".
            Object reply = new BackgroundTask(reporter, new FsaEventDto("h1", "p1", 42L), "secret", 15).invoke();
            assertEquals("ok", ((app.sdk.NetworkRequestResult) reply).getResponseBody());
            // The secret travels as "Token secret", and the request is a POST.
            assertEquals("POST Token secret", auth.get());
            JSONObject sent = new JSONObject(body.get());
            assertEquals("h1", sent.getString("phone_sha256"));
            assertEquals("p1", sent.getString("partner"));
            assertEquals("42", sent.getJSONObject("event").getString("eventTimestamp"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void certificateChainIsCleanedToATrustedRoot() throws Exception {
        TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the JVM's default trust store; at least two
        // accepted issuers are needed for the chains below.
        f.init((KeyStore) null);
        X509Certificate[] roots = ((X509TrustManager) f.getTrustManagers()[0]).getAcceptedIssuers();
        List<Certificate> chain = Arrays.asList(roots[0], roots[1]);
        AtomicReference<String> host = new AtomicReference<>();
        // The subclass records the host it is asked to clean for, so the Endpoint case can check
        // which host was passed on.
        ChainCleaner cleaner = new ChainCleaner(Arrays.asList(roots[0])) {
            @Override
            public List<Certificate> clean(String h, List<? extends Certificate> c) {
                host.set(h);
                return super.clean(h, c);
            }
        };
        // Only roots[0] is trusted here, so the two-certificate chain cleans down to just
        // roots[0].
        PinVerifier pins = new PinVerifier(cleaner);
        assertEquals(Arrays.asList(roots[0]), new BackgroundTask(pins, chain, "a.test", 1).invoke());
        // With a null cleaner the verifier hands back the chain unchanged.
        assertEquals(chain, new BackgroundTask(new PinVerifier(null), chain, "a.test", 1).invoke());
        // In this form the host is not passed directly but comes from the Endpoint's URL, so the
        // cleaner sees "b.test".
        Object cleaned = new BackgroundTask(pins, new HandshakeInfo(chain), new Endpoint(new URL("https://b.test/x")), 2).invoke();
        assertEquals(Arrays.asList(roots[0]), cleaned);
        assertEquals("b.test", host.get());
        try {
            // A chain of only roots[1] never reaches the trusted roots[0], so invoke must throw
            // SSLPeerUnverifiedException.
            new BackgroundTask(pins, Arrays.asList(roots[1]), "a.test", 1).invoke();
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof SSLPeerUnverifiedException);
        }
    }
}

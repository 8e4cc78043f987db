/*
 * Checks that a stored FSA event is posted to an HTTP endpoint and is then cleared or kept
 * depending on the response. send() starts a loopback HttpServer that records the Authorization
 * header and body and answers with the given status. It then points the app.fsa.endpoint property
 * at that server, resets the SDK singleton, enqueues credentials through the auth-event use case,
 * and subscribes to the job service's dispatch source. The callbacks write the outcome into
 * answer, and tearDown stops the server after each test.
 */
package app.sdk;

import static org.junit.Assert.*;

import app.async.DispatchLambda;
import app.reactive.rx.GuardedObserver;
import app.reactive.rx.ObservableSource;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.rustore.sdk.install.referrer.internal.presentation.FsaEventSenderJobService;

@RunWith(RobolectricTestRunner.class)
public class FsaEventSendTest {
    private HttpServer server;
    private final AtomicReference<String> received = new AtomicReference<>();
    private final AtomicReference<Object> answer = new AtomicReference<>();

    private FsaRepositories send(int code) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the endpoint
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.set(exchange.getRequestHeaders().getFirst("Authorization") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("app.fsa.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/fsa/");
        // Reset so that each test starts without components cached by an earlier one.
        SdkComponents.instance = null;
        FsaEventSenderJobService service = Robolectric.buildService(FsaEventSenderJobService.class).create().get();
        ReferrerDependencies deps = (ReferrerDependencies) SdkInfoRegistry.getInstance(RuntimeEnvironment.getApplication()).referrerDependencies.getValue();
        // Stores the credentials hash and tok that the posted request should carry.
        new app.lambda.TaskLambda(deps.getEnqueueAuthEventUseCase(), 21, new FsaCredentials("hash", "tok")).invoke();
        ((ObservableSource) new DispatchLambda.DispatchSendEvents(service).invoke(Unit.INSTANCE)).subscribeActual(new GuardedObserver(
                e -> { answer.set(e); return Unit.INSTANCE; }, v -> { answer.set(v); return Unit.INSTANCE; }));
        return service.eventActions;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void storedEventIsPostedAndClearedOnSuccess() throws Exception {
        FsaRepositories repos = send(200);
        // The header value and the body are joined by a space, so one prefix check covers both the
        // Token scheme and the start of the JSON.
        assertTrue(received.get(), received.get().startsWith("Token tok {\"phone_sha256\":\"hash\",\"platform\":\"android\",\"partner\":\"org.robolectric.default\""));
        assertEquals(new FsaCredentials("hash", "tok"), answer.get());
        // A successful post is expected to remove the stored credentials.
        assertNull(repos.getFsaLocalRepository().readCredentials());
    }

    @Test
    public void serverErrorKeepsTheStoredEvent() throws Exception {
        FsaRepositories repos = send(500);
        // A 500 reaches the observer as an IllegalStateException, matching the CHECK_HTTP_RESPONSE
        // rule, and the credentials stay stored.
        assertTrue(answer.get() instanceof IllegalStateException);
        assertEquals(new FsaCredentials("hash", "tok"), repos.getFsaLocalRepository().readCredentials());
    }
}

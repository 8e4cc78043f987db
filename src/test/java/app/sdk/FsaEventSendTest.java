package app.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import app.async.DispatchLambda;
import app.error.ErrorResult;
import app.parser.GaidParser;
import app.reactive.rx.CallableSource;
import app.reactive.rx.GuardedObserver;
import app.reactive.rx.ObservableSource;
import app.sessionstate.AppContextHolder;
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
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.set(exchange.getRequestHeaders().getFirst("Authorization") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("app.fsa.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/fsa/");
        SdkComponents.instance = null;
        FsaEventSenderJobService service = Robolectric.buildService(FsaEventSenderJobService.class).create().get();
        ReferrerDependencies deps = (ReferrerDependencies) SdkInfoRegistry.getInstance(RuntimeEnvironment.getApplication()).networkClient.getValue();
        new app.lambda.TaskLambda(deps.getEnqueueAuthEventUseCase(), 21, new FsaCredentials("hash", "tok")).invoke();
        ((ObservableSource) new DispatchLambda.DispatchSendEvents(service).invoke(Unit.INSTANCE)).subscribeActual(new GuardedObserver(
                e -> { answer.set(e); return Unit.INSTANCE; }, v -> { answer.set(v); return Unit.INSTANCE; }));
        return service.eventActions;
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void storedEventIsPostedAndClearedOnSuccess() throws Exception {
        FsaRepositories repos = send(200);
        assertTrue(received.get(), received.get().startsWith("Token tok {\"phone_sha256\":\"hash\",\"platform\":\"android\",\"partner\":\"org.robolectric.default\""));
        assertEquals(new FsaCredentials("hash", "tok"), answer.get());
        assertNull(repos.getFsaLocalRepository().readCredentials());
    }

    @Test
    public void refusedReferrerBindGivesAnError() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "ru.vk.store";
        ComponentName component = new ComponentName("ru.vk.store", "Referrer");
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter("ru.vk.store.sdk.install.referrer.InstallReferrerProvider"));
        shadowOf(app).declareComponentUnbindable(component);
        new CallableSource(new DispatchLambda.DispatchReactive(new AppContextHolder(app, new GaidParser(0)))).subscribeActual(new GuardedObserver(
                e -> { answer.set(e); return Unit.INSTANCE; }, v -> { answer.set(v); return Unit.INSTANCE; }));
        assertEquals(3, ((ErrorResult) answer.get()).getCode());
    }

    @Test
    public void serverErrorKeepsTheStoredEvent() throws Exception {
        FsaRepositories repos = send(500);
        assertTrue(answer.get() instanceof IllegalStateException);
        assertEquals(new FsaCredentials("hash", "tok"), repos.getFsaLocalRepository().readCredentials());
    }
}

/*
 * Drives the install-referrer and GAID requests against a fake store app set up in Robolectric's
 * package manager. setUp resets the SDK singleton and builds the referrer dependencies.
 * storeService() installs the store package and declares one of its services with an intent filter
 * for the given action. It binds that service name to a StoreProviderService, which answers only
 * when given JSON. request() subscribes to the application's referrer source and idles the main
 * looper so that binding and callbacks run before the assertions. The tests vary which service
 * exists, whether it answers and whether binding is refused, and read the outcome from the shared
 * answer slot.
 */
package app.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import app.async.DispatchLambda;
import app.dto.GaidDto;
import app.error.ErrorResult;
import app.func.CapturedFunction;
import app.metrics.MetricsProvider;
import app.metrics.MetricsRequest;
import app.model.InstallReferrer;
import app.model.ReferrerRequest;
import app.parser.GaidParser;
import app.reactive.rx.CallableSource;
import app.sessionstate.AppContextHolder;
import app.start.StartApplication;
import app.start.StartLauncher;
import app.reactive.rx.GuardedObserver;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import ru.vk.store.StoreProviderService;

@RunWith(RobolectricTestRunner.class)
public class ReferrerRequestTest {
    private Application app;
    private ReferrerDependencies deps;
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stops Robolectric from calling onServiceDisconnected on unbind, so the connection sees
        // only what a device would send.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // Android does not call it on unbind
        SdkComponents.instance = null;
        deps = (ReferrerDependencies) SdkInfoRegistry.getInstance(app).referrerDependencies.getValue();
    }

    /**
     * A null json leaves the service without an answer, which the error test uses to get a
     * ReferrerError.
     */
    private ComponentName storeService(String action, String name, String json) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "ru.vk.store";
        pm.installPackage(store);
        ComponentName component = new ComponentName("ru.vk.store", name);
        pm.addServiceIfNotPresent(component);
        pm.addIntentFilterForService(component, new IntentFilter(action));
        StoreProviderService service = new StoreProviderService();
        // The answer is keyed by this app's package name.
        if (json != null) service.setAnswer(app.getPackageName(), json);
        shadowOf(app).setComponentNameAndServiceForBindService(component, service);
        return component;
    }

    private void request() {
        ((StartApplication) app).referrer.subscribeActual(new GuardedObserver(
                e -> { answer.set(e); return Unit.INSTANCE; }, v -> { answer.set(v); return Unit.INSTANCE; }));
        // Binding and its callbacks are posted to the main looper, so without idling it the answer
        // would still be null.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerRequestReturnsTheStoreServicesReferrer() throws Exception {
        // The JSON gives the timestamps as strings, and the expected InstallReferrer holds them as
        // the longs 10 and 20.
        storeService("ru.vk.store.sdk.install.referrer.InstallReferrerProvider", "Referrer",
                "{packageName:'" + app.getPackageName() + "',referrerId:'ref-1',receivedTimestamp:'10',installAppTimestamp:'20',versionCode:3}");
        request();
        assertEquals(new InstallReferrer(app.getPackageName(), "ref-1", 10L, 20L, 3L), answer.get());
        // The connection must be unbound once the answer has arrived.
        assertTrue(shadowOf(app).getUnboundServiceConnections().stream().anyMatch(c -> c instanceof InstallReferrerConnection));
        // the SDK info, request and response events are sent on the io dispatcher
        List<String> events = List.of("SDKInfoNewImplementationTemporary", "SDKInstallReferrerRefidRequest", "SDKInstallReferrerRefidResponse");
        // The events are sent on another thread, so this polls up to 300 times at 10 ms each,
        // about three seconds.
        for (int i = 0; i < 300 && !sentEvents().containsAll(events); i++) Thread.sleep(10);
        assertTrue(sentEvents().toString(), sentEvents().containsAll(events));
    }

    private List<String> sentEvents() {
        return MetricsProvider.getInstance(app).getMetrics().getSent().stream().map(MetricsRequest::getEventType).collect(Collectors.toList());
    }

    @Test
    public void fsaJobIsScheduledOnTheDeclaredJobService() throws Exception {
        // Starts the app with its manifest services registered, so the scheduled job can point at
        // a declared service.
        StartLauncher.startWithBrowser();
        new ReferrerActions(deps, 3).invoke(true);
        // Reads back the job pending under this fixed id.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1847392651);
        // The job's service must require BIND_JOB_SERVICE.
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, app.getPackageManager().getServiceInfo(job.getService(), 0).permission);
    }

    @Test
    public void storeMissingOrWithoutServiceOrAnswerGivesErrors() {
        // With no store package installed, the error code is 2.
        request();
        assertEquals(2, ((ErrorResult) answer.get()).getCode());
        // The store is present but only has a service for another action, which gives code 3.
        storeService("other.Action", "Other", null);
        request();
        assertEquals(3, ((ErrorResult) answer.get()).getCode());
        // The right service with no answer configured gives a ReferrerError.
        storeService("ru.vk.store.sdk.install.referrer.InstallReferrerProvider", "Referrer", null);
        request();
        assertTrue(answer.get() instanceof app.error.ReferrerError);
    }

    @Test
    public void refusedReferrerBindGivesAnError() {
        // Binding is refused, and the reactive dispatch is subscribed directly with no looper
        // idling, so code 3 must be set synchronously.
        shadowOf(app).declareComponentUnbindable(storeService("ru.vk.store.sdk.install.referrer.InstallReferrerProvider", "Referrer", null));
        new CallableSource(new DispatchLambda.DispatchReactive(new AppContextHolder(app, new GaidParser(0)))).subscribeActual(new GuardedObserver(
                e -> { answer.set(e); return Unit.INSTANCE; }, v -> { answer.set(v); return Unit.INSTANCE; }));
        assertEquals(3, ((ErrorResult) answer.get()).getCode());
    }

    @Test
    public void gaidRequestAnswersTheGaidWithinTheTimeout() throws Exception {
        // The GAID service uses its own action and answers under GAID_KEY.
        storeService(CapturedFunction.GAID_ACTION, "Gaid", "{GAID_KEY:'g-1'}");
        new ReferrerRequestFunction(deps).invoke(new ReferrerRequest(v -> { answer.set(v); return Unit.INSTANCE; }));
        // Idles the looper and sleeps for up to 100 rounds of 20 ms, about two seconds, because
        // the answer may come from another thread.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("g-1", ((GaidDto) answer.get()).getGaid());
    }
}

/*
 * Starts the process-wide services in a fixed order from onCreate and appends a text entry for
 * each to started, so the list reads as a record of what was set going and in which order. Answers
 * from asynchronous requests (push token, install referrer, GAID, push SDK monitoring, emoji font)
 * are appended through answer whenever they arrive, so they can land among or after the startup
 * entries. The connectivity sync task is handed to the connectivity receiver. The install-referrer
 * dependencies from the SDK registry feed both the referrer source and the GAID request. The
 * static block makes sure a key store provider exists before onCreate looks it up.
 */
package app.start;

import android.app.Application;

import analytics.EventBroadcastReceiver;
import app.util.ConnectivitySyncTask;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yandex.maps.flutter.ActivityLifecycleWrapper;
import app.lifecycle.ActivityProvider;
import app.uxcam.plugin.ActivityLifecycleTracker;
import app.uxcam.plugin.ConfigurationTracker;
import com.uxcam.UXCamContentProvider;

import app.reactive.rx.CallableSource;
import app.reactive.rx.GuardedObserver;
import app.reactive.rx.ObserveOnSource;
import app.model.ReferrerRequest;
import app.sdk.ReferrerActions;
import app.sdk.ReferrerDependencies;
import app.sdk.ReferrerRequestFunction;
import app.sdk.SdkComponents;
import app.sdk.SdkInfoRegistry;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The program's Application: sets going the project's parts that live as long as the process.
 * Each part it starts is named in {@link #started}.
 */
public class StartApplication extends Application {
    public final List<String> started = new ArrayList<>();
    public final ActivityLifecycleWrapper mapLifecycle = new ActivityLifecycleWrapper();
    public analytics.MeasurementService measurement;
    public app.core.EmojiSetup emoji;
    /** The install-referrer request: each subscription asks the store again. */
    public app.reactive.rx.ObservableSource referrer;

    @Override
    public void onCreate() {
        super.onCreate();
        started.add("application " + getClass().getName());
        // Registered before any activity is created, so the map plug-in wrapper is in place for
        // the first activity's lifecycle events.
        registerActivityLifecycleCallbacks(new PluginActivityCallbacks(mapLifecycle));
        started.add("map plug-in lifecycle wrapper " + ActivityLifecycleWrapper.class.getName());
        // Built before the connectivity receiver below, which takes it; its runnable only appends
        // an entry when the receiver runs it.
        ConnectivitySyncTask sync = new ConnectivitySyncTask(new FirebaseMessaging(this), () -> started.add("push sync after connectivity change"));
        // The value and the error are both recorded under the same prefix, so the entry text alone
        // does not tell success from failure.
        FirebaseMessaging.c().getToken().addListeners(value -> answer("push token answer: " + value), error -> answer("push token answer: " + error));
        started.add("push token request " + app.messenger.MessengerIpcClient.class.getName());
        new EventBroadcastReceiver(3, sync).registerReceiver();
        started.add("connectivity receiver " + EventBroadcastReceiver.class.getName());
        ActivityProvider.register(this);
        started.add("activity provider (context, last resumed activity)");
        UXCamContentProvider provider = new UXCamContentProvider();
        // attachInfo gives the provider this context and runs its onCreate, which an instance made
        // with new does not get otherwise.
        provider.attachInfo(this, null);
        registerComponentCallbacks(new ConfigurationTracker(provider));
        started.add("configuration tracker (rotation)");
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        started.add("launch timing " + ActivityLifecycleTracker.class.getName());
        SdkComponents sdk = SdkInfoRegistry.getInstance(this);
        started.add("install referrer SDK " + sdk.getClass().getName());
        // Both the referrer source and the GAID request below take their dependencies from this
        // registry value.
        ReferrerDependencies referrerDeps = (ReferrerDependencies) sdk.referrerDependencies.getValue();
        referrer = new ObserveOnSource(new CallableSource((Function1) new ReferrerActions(referrerDeps, 0)), new ReferrerActions(referrerDeps, 1));
        // The observer's first lambda takes the error and the second the value, the reverse of the
        // order in the token listener above.
        referrer.subscribeActual(new GuardedObserver(
                        error -> answer("install referrer answer: " + error), value -> answer("install referrer answer: " + value)));
        started.add("install referrer request");
        new ReferrerRequestFunction((ReferrerDependencies) sdk.referrerDependencies.getValue()).invoke(new ReferrerRequest(value -> answer("GAID answer: " + value)));
        started.add("GAID request " + ReferrerRequestFunction.class.getName());
        cloud.mindbox.mobile_sdk.Mindbox.INSTANCE.init(this, List.of(new cloud.mindbox.mobile_sdk.FirebaseTokenProvider()));
        started.add("push SDK init: notification flag saved, push tokens collected in the background (" + app.settings.SettingsStore.class.getName() + ")");
        cloud.mindbox.mobile_sdk.Mindbox.INSTANCE.subscribeMonitoring(events -> answer("push SDK monitoring events (kept log lines): " + events));
        started.add("push SDK monitoring table flow " + repository.invalidation.InvalidationFlowLauncher.class.getName());
        com.uxcam.service.HttpPostService.upload(getFilesDir(), app.core.UxCamUtils.INSTANCE.loadAppKeys(), new org.json.JSONObject());
        started.add("session upload of the stored app keys' recorded sessions (no upload targets yet) " + com.uxcam.service.HttpPostService.class.getName());
        measurement = new analytics.MeasurementService(new analytics.Scheduler(new android.os.Handler(getMainLooper())));
        measurement.start(this);
        started.add("measurement: app config through " + analytics.MeasurementValueCache.class.getName() + ", engagement recorded on activity pause (" + analytics.EngagementTimer.class.getName() + ")");
        // There is no null check here; the static initializer adds a provider when the platform
        // has none, so this lookup has one to return.
        started.add("platform key store " + java.security.Security.getProvider("AndroidKeyStore").getClass().getName() + " (stored app keys encrypted)");
        // Every receiver tracker the work runtime holds is started with this application context.
        for (constraints.ReceiverConstraintTracker tracker : workruntime.WorkRuntime.getInstance(this).getReceiverTrackers()) tracker.startTracking(this);
        started.add("work constraint trackers (charging, battery not low, storage not low broadcasts) " + workruntime.WorkRuntime.class.getName());
        emoji = new app.core.EmojiSetup(this);
        // Load results are posted to the main looper, so answer runs on the main thread whichever
        // thread the loader reports from.
        android.os.Handler main = new android.os.Handler(getMainLooper());
        emoji.load(new app.util.EmojiInitListener() {
            public void onLoaded() { main.post(() -> answer("emoji font loaded")); }
            public void onError(Throwable error) { main.post(() -> answer("emoji font: " + error.getMessage())); }
        });
        started.add("emoji font load in the background " + app.core.EmojiSetup.class.getName());
    }

    /**
     * Returns Unit so the method can be the body of the Kotlin Function1 lambdas above, which must
     * return a value.
     */
    private Unit answer(String part) {
        started.add(part);
        return Unit.INSTANCE;
    }

    // The platform installs its key store provider before the app's code runs; Robolectric has none.
    static {
        if (java.security.Security.getProvider("AndroidKeyStore") == null) java.security.Security.addProvider(new keystore.AndroidKeyStoreStandIn());
    }
}

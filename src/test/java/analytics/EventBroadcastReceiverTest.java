package analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import app.start.StartApplication;
import com.google.android.play.core.install.zza;
import constraints.ReceiverConstraintTracker;
import constraints.StateListener;
import kotlin.Unit;
import workruntime.WorkRuntime;
import io.flutter.plugins.urllauncher.WebViewActivity;
import updates.InstallListenerRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventBroadcastReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void triggersAvailablePostsProcessingWhileTheFlagIsOn() {
        MeasurementService service = new MeasurementService(new Scheduler(new Handler(Looper.getMainLooper())));
        Intent triggers = new Intent("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
        new EventBroadcastReceiver(service).onReceive(context, triggers);
        new EventBroadcastReceiver(service).onReceive(context, new Intent("other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.getTriggerRuns());

        service.getConfig().set(MeasurementFlags.TRIGGER_RECEIVER_ENABLED, false);
        new EventBroadcastReceiver(service).onReceive(context, triggers);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.getTriggerRuns());
    }

    @Test
    public void constraintBroadcastsReachTheStartsTrackersAndCloseAction() {
        List<ReceiverConstraintTracker> trackers = WorkRuntime.getInstance(context).getReceiverTrackers();
        List<Object> seen = new ArrayList<>();
        trackers.get(0).getListeners().add(new StateListener(value -> { seen.add(value); return Unit.INSTANCE; }));
        context.sendBroadcast(new Intent("android.intent.action.ACTION_POWER_CONNECTED"));
        context.sendBroadcast(new Intent("android.intent.action.DEVICE_STORAGE_LOW"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, trackers.get(0).getState());
        assertEquals(Boolean.FALSE, trackers.get(2).getState());
        assertEquals(List.of(true), seen);

        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class).create().get();
        new EventBroadcastReceiver(2, webView).onReceive(context, new Intent("close action"));
        assertTrue(webView.isFinishing());
    }

    @Test
    public void connectivityChangeStartsOneSyncFromTheStart() {
        StartApplication app = (StartApplication) context;
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, Collections.frequency(app.started, "push sync after connectivity change"));
    }

    @Test
    public void updateBroadcastForThisPackageReachesListeners() {
        InstallListenerRegistry registry = new InstallListenerRegistry();
        List<zza> states = new ArrayList<>();
        registry.getListeners().add(states::add);
        EventBroadcastReceiver receiver = new EventBroadcastReceiver(5, registry);
        Intent update = new Intent("update").putExtra("package.name", "other.app").putExtra("install.status", 2);
        receiver.onReceive(context, update);
        receiver.onReceive(context, update.putExtra("package.name", context.getPackageName()));
        assertEquals(1, states.size());
        assertEquals(2, states.get(0).installStatus);
    }
}

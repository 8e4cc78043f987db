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
    public void constraintChangesAndCloseAction() {
        ReceiverConstraintTracker charging = new ReceiverConstraintTracker(0);
        new EventBroadcastReceiver(1, charging).onReceive(context, new Intent("android.intent.action.ACTION_POWER_CONNECTED"));
        assertEquals(Boolean.TRUE, charging.getState());
        ReceiverConstraintTracker storage = new ReceiverConstraintTracker(2);
        new EventBroadcastReceiver(1, storage).onReceive(context, new Intent("android.intent.action.DEVICE_STORAGE_LOW"));
        assertEquals(Boolean.FALSE, storage.getState());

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

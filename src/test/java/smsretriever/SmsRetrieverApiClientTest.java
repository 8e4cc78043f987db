/*
 * Tests how the SmsRetriever client turns the binder it gets from binding the service into a
 * service object. A plain remote binder is wrapped in SmsRetrieverService. A binder that already
 * has a local interface attached under the service descriptor is used as that interface.
 */
package smsretriever;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;

import app.start.StartActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsRetrieverApiClientTest {
    @Test
    public void wrapsRemoteBindersAndKeepsLocalServices() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        SmsRetrieverClient client = SmsRetriever.getClient(activity);
        AtomicReference<IInterface> service = new AtomicReference<>();
        ComponentName gms = new ComponentName("com.google.android.gms", "SmsRetrieverApiService");

        Binder remote = new Binder();
        // Robolectric hands this binder to any bindService call for the given component.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(gms, remote);
        assertTrue(SmsRetriever.startSmsRetriever(client, service::set));
        // The connection callback is delivered through the main looper, so the looper must be
        // idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.get() instanceof SmsRetrieverService);
        assertSame(remote, service.get().asBinder());

        Binder local = new Binder();
        SmsRetrieverService own = new SmsRetrieverService(local);
        // With the interface attached under the service descriptor, queryLocalInterface finds own,
        // so no wrapper is made.
        local.attachInterface(own, "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(gms, local);
        SmsRetriever.startSmsRetriever(client, service::set);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(own, service.get());
    }
}

package smsretriever;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsRetrieverApiClientTest {
    @Test
    public void wrapsRemoteBindersAndKeepsLocalServices() {
        SmsRetrieverApiClient client = new SmsRetrieverApiClient(RuntimeEnvironment.getApplication(),
                Looper.getMainLooper(), 126, new A6.g_2(), null, null);
        assertNull(client.r(null));
        Binder remote = new Binder();
        IInterface proxy = client.r(remote);
        assertTrue(proxy instanceof d_2);
        assertSame(remote, proxy.asBinder());

        Binder local = new Binder();
        d_2 service = new d_2(local);
        local.attachInterface(service, client.x());
        assertSame(service, client.r(local));
    }
}

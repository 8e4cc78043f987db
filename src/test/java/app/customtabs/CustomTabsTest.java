package app.customtabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.TabsCallbackInterface;
import app.ipc.TabsServiceStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsTest {
    private static Parcel call(String name) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(TabsCallbackInterface.descriptor);
        data.writeString(name);
        data.writeInt(0);
        return data;
    }

    @Test
    public void callbackBinderPostsCallsToMainThreadAndAnswersCodeSevenAtOnce() throws RemoteException {
        List<String> calls = new ArrayList<>();
        CustomTabsCallbackStub stub = new CustomTabsCallbackStub(new CallbackListener() {
            @Override
            public void extraCallback(String name, Bundle args) {
                calls.add(name);
            }

            @Override
            public Bundle extraCallbackWithResult(String name, Bundle args) {
                Bundle result = new Bundle();
                result.putString("echo", name);
                return result;
            }
        });
        stub.transact(3, call("event"), Parcel.obtain(), 0);
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("event"), calls);

        Parcel reply = Parcel.obtain();
        stub.transact(7, call("query"), reply, 0);
        reply.readException();
        assertEquals(1, reply.readInt());
        assertEquals("query", Bundle.CREATOR.createFromParcel(reply).getString("echo"));
    }

    @Test
    public void connectedSessionSendsExtrasInProcessAndThroughTheBinder() throws RemoteException {
        List<Bundle> received = new ArrayList<>();
        TabsServiceStub service = new TabsServiceStub() {
            @Override
            public boolean sendWithCallback(TabsCallbackInterface callback, Bundle extras) {
                received.add(extras);
                return callback != null;
            }
        };
        List<TabsServiceClient> clients = new ArrayList<>();
        CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, TabsServiceClient client) {
                clients.add(client);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        connection.setApplicationContext(RuntimeEnvironment.getApplication());
        ComponentName name = new ComponentName("browser", "TabsService");
        connection.onServiceConnected(name, service);
        connection.onServiceConnected(name, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        });
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        for (TabsServiceClient client : clients) {
            assertTrue(client.newSession(new CallbackListener()).sendExtras(extras));
        }
        assertEquals(2, received.size());
        assertEquals("v", received.get(1).getString("k"));
    }
}

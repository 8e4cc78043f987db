package app.customtabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import app.ipc.TabsCallbackInterface;
import app.ipc.TabsServiceStub;
import app.start.StartApplication;
import app.start.StartLauncher;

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
            public void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) {
                calls.add(relation + " " + origin + " " + result);
            }

            @Override
            public Bundle extraCallbackWithResult(String name, Bundle args) {
                Bundle result = new Bundle();
                result.putString("echo", name);
                return result;
            }
        });
        stub.transact(3, call("event"), Parcel.obtain(), 0);
        Parcel validation = Parcel.obtain();
        validation.writeInterfaceToken(TabsCallbackInterface.descriptor);
        validation.writeInt(2);
        validation.writeInt(1);
        Uri.writeToParcel(validation, Uri.parse("https://example.test"));
        validation.writeInt(7);
        validation.writeInt(0);
        stub.transact(6, validation, Parcel.obtain(), 0);
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("event", "2 https://example.test true"), calls);

        Parcel reply = Parcel.obtain();
        stub.transact(7, call("query"), reply, 0);
        reply.readException();
        assertEquals(1, reply.readInt());
        assertEquals("query", Bundle.CREATOR.createFromParcel(reply).getString("echo"));
    }

    @Test
    public void startBindsBrowserWhoseCallbacksReachTheSession() throws Exception {
        StartApplication app = (StartApplication) StartLauncher.startWithBrowser().getApplication();
        DisplayMetrics display = app.getResources().getDisplayMetrics();
        assertTrue(app.started.contains("custom tabs session extras taken: true"));
        assertTrue(app.started.contains("custom tabs callback: warmup completed"));
        assertTrue(app.started.contains("custom tabs callback: layout 0,0," + display.widthPixels + "," + display.heightPixels + " state 5"));
    }

    @Test
    public void remoteServiceIsCalledThroughTheBinder() throws RemoteException {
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
        connection.onServiceConnected(new ComponentName("browser", "TabsService"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        });
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        assertTrue(clients.get(0).newSession(new CallbackListener()).sendExtras(extras));
        assertEquals("v", received.get(0).getString("k"));
    }
}

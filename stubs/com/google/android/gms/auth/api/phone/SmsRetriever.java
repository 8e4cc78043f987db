// Stand-in for Play services' SMS Retriever entry point and its service connection: getClient
// builds the client for an activity; startSmsRetriever binds the retriever service that the API
// client names and hands the binder to that client.
package com.google.android.gms.auth.api.phone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import app.plugin.bridge.HostActivity;
import java.util.function.Consumer;
import smsretriever.SmsRetrieverApiClient;
import smsretriever.SmsRetrieverClient;

public final class SmsRetriever {
    public static final f4.e_2 API = new f4.e_2();

    public static SmsRetrieverClient getClient(HostActivity activity) {
        return new SmsRetrieverClient(activity, activity, API, null, new f4.g_2());
    }

    /** Binds the retriever service; onConnected gets its interface, null when no service answers. */
    public static boolean startSmsRetriever(SmsRetrieverClient client, Consumer<IInterface> onConnected) {
        A6.g_2 settings = new A6.g_2();
        settings.a = client.activity;
        SmsRetrieverApiClient api = new SmsRetrieverApiClient(client.context, client.context.getMainLooper(), 126, settings, null, null);
        Intent intent = new Intent(api.y()).setPackage("com.google.android.gms");
        return client.context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                onConnected.accept(api.r(binder));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}

package smsretriever;

import android.os.IBinder;
import android.os.IInterface;

/** The SMS retriever service as reached through its binder. */
public class SmsRetrieverService implements IInterface {
    private final IBinder binder;

    public SmsRetrieverService(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}

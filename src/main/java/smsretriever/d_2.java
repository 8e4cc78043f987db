package smsretriever;

import android.os.IBinder;
import android.os.IInterface;

/** The SMS retriever service as reached through its binder. */
public class d_2 implements IInterface {
    private final IBinder binder;

    public d_2(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}

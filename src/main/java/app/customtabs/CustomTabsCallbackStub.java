/*
 * Receives Custom Tabs callback transactions as a Binder and reads each call's arguments from the
 * Parcel in the fixed order the sender wrote them. Most calls are wrapped in a task object and
 * posted to a main-looper Handler, so the CallbackListener runs on the main thread rather than a
 * binder thread. Code 7 instead calls the listener directly and returns its Bundle in the reply.
 * With no listener, the arguments are still read but nothing is dispatched.
 */
package app.customtabs;

import app.ipc.TabsCallbackInterface;
import app.poster.RelationshipTask;
import app.runner.ActivityLayoutTask;
import app.util.ParcelReader;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

public final class CustomTabsCallbackStub extends Binder implements TabsCallbackInterface {
    public final CallbackListener callback;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread in the order they were
     * posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CustomTabsCallbackStub(CallbackListener callbackListener) {
        this.callback = callbackListener;
        // Registers this object under the descriptor, so queryLocalInterface in the same process
        // returns it instead of a proxy.
        attachInterface(this, TabsCallbackInterface.descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        Bundle bundle;
        boolean requestSuccess = true;
        // Only user call codes (FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION) carry the
        // interface token; a mismatched token makes enforceInterface throw SecurityException.
        if (code >= 1 && code <= 16777215) {
            parcel.enforceInterface(descriptor);
        }
        // 1598968902 is IBinder.INTERFACE_TRANSACTION, and the reply is the descriptor string.
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        switch (code) {
            case 2:
                // Reads must follow the sender's write order: one int, then a Bundle.
                int readInt = parcel.readInt();
                Bundle bundle2 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback == null) {
                    return true;
                }
                this.handler.post(new ActivityLayoutTask(this, readInt, bundle2, 4));
                return true;
            case 3:
                String readString = parcel.readString();
                Bundle bundle3 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback == null) {
                    return true;
                }
                this.handler.post(new StringBundleTask(this, readString, bundle3, 0));
                return true;
            case 4:
                Bundle bundle4 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback != null) {
                    this.handler.post(new CallbackTask(this, bundle4, 1));
                }
                // Codes 4 and 5 write a no-exception header, so a caller reading the reply sees
                // success even when no listener is set.
                reply.writeNoException();
                return true;
            case 5:
                String readString2 = parcel.readString();
                Bundle bundle5 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback != null) {
                    this.handler.post(new StringBundleTask(this, readString2, bundle5, 1));
                }
                reply.writeNoException();
                return true;
            case 6:
                int readInt2 = parcel.readInt();
                Uri uri2 = (Uri) ParcelReader.readParcelable(parcel, Uri.CREATOR);
                // The flag travels as an int where 0 means false and any other value true; it sits
                // between the Uri and the Bundle.
                if (parcel.readInt() == 0) {
                    requestSuccess = false;
                }
                Bundle bundle6 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback == null) {
                    return true;
                }
                this.handler.post(new ValidationTask(this, readInt2, uri2, requestSuccess, bundle6));
                return true;
            case 7:
                String readString3 = parcel.readString();
                Bundle bundle7 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback == null) {
                    bundle = null;
                } else {
                    // Runs on the binder thread, because the result must be in the reply before
                    // onTransact returns.
                    bundle = this.callback.extraCallbackWithResult(readString3, bundle7);
                }
                reply.writeNoException();
                // The reply holds a presence int, then the Bundle: 1 followed by its contents, or
                // only 0 for null.
                if (bundle != null) {
                    reply.writeInt(1);
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 8:
                int readInt3 = parcel.readInt();
                int readInt4 = parcel.readInt();
                Bundle bundle8 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback == null) {
                    return true;
                }
                this.handler.post(new RelationshipTask(this, readInt3, readInt4, bundle8));
                return true;
            case 9:
                Bundle bundle9 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback == null) {
                    return true;
                }
                // Code 9 maps to onWarmupCompleted, 11 to onMinimized, 12 to onUnminimized and 4
                // to onMessageChannelReady.
                this.handler.post(new CallbackTask(this, bundle9, 2));
                return true;
            case 10:
                int readInt5 = parcel.readInt();
                int readInt6 = parcel.readInt();
                int readInt7 = parcel.readInt();
                int readInt8 = parcel.readInt();
                int readInt9 = parcel.readInt();
                Bundle bundle10 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback == null) {
                    return true;
                }
                // The five ints go to LayoutTask as left, top, right, bottom and state, in that
                // order.
                this.handler.post(new LayoutTask(this, readInt5, readInt6, readInt7, readInt8, readInt9, bundle10));
                return true;
            case 11:
                Bundle bundle11 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback == null) {
                    return true;
                }
                this.handler.post(new CallbackTask(this, bundle11, 3));
                return true;
            case 12:
                Bundle bundle12 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                if (this.callback == null) {
                    return true;
                }
                this.handler.post(new CallbackTask(this, bundle12, 0));
                return true;
            default:
                // Unknown codes go to Binder, which handles its own system transactions.
                return super.onTransact(code, parcel, reply, flags);
        }
    }
}

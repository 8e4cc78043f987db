/*
 * Connects to the Google Play services SMS Retriever service over a binder by supplying what its
 * base class j_2 requests. It provides the interface descriptor and start action strings, the
 * feature list from t, a fixed number from k, true from B, and the binder-to-interface conversion
 * in r. The constructor passes all of its arguments straight to j_2.
 */
package smsretriever;

import A6.g_2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import f4.i_2;

import h4.j_2;

public final class SmsRetrieverApiClient extends j_2 {
   @Override
   public final int k() {
      return 12451000;
   }

   @Override
   public final IInterface r(IBinder iBinder) {
      // A null binder gives null. A same-process binder returns its local SmsRetrieverService. Otherwise a new SmsRetrieverService
      // wraps the remote binder.
      SmsRetrieverService service;
      if (iBinder == null) {
         service = null;
      } else {
         // Uses the same descriptor literal that x returns, so the two must stay in step.
         IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
         if (queryLocalInterface instanceof SmsRetrieverService) {
            service = (SmsRetrieverService)queryLocalInterface;
         } else {
            service = new SmsRetrieverService(iBinder);
         }
      }

      return service;
   }

   @Override
   public final e4.c_2[] t() {
      return SmsRetrieverFeatures.FEATURES;
   }

   @Override
   public final String x() {
      return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
   }

   @Override
   public final String y() {
      return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
   }

   public SmsRetrieverApiClient(Context context, Looper looper, int clientId, g_2 clientSettings, i_2 connectionCallbacks, f4.j_2 failureListener) {
      super(context, looper, clientId, clientSettings, connectionCallbacks, failureListener);
   }

   @Override
   public final boolean B() {
      return true;
   }
}

/*
 * A thin subclass of a_2 that passes its context, host activity, API, options and settings
 * straight to the superclass and adds no behavior.
 */
package smsretriever;

import android.content.Context;

import app.plugin.bridge.HostActivity;
import f4.g_2;

public final class SmsRetrieverClient extends a4.a_2 {
   public SmsRetrieverClient(Context context, HostActivity hostActivity, f4.e_2 api, f4.b_2 options, g_2 settings) {
      super(context, hostActivity, api, options, settings);
   }
}

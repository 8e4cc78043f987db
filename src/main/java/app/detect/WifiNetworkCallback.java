/*
 * Forwards Wi-Fi details to the WifiSignalReporter held in the owner channel's link field. When
 * capabilities change and the transport info is a WifiInfo, it reports that info, and on API 31 or
 * above it unregisters the callback stored in the channel's listener field through the channel's
 * ConnectivityManager. A change to blocked status reports null. Exceptions in
 * onCapabilitiesChanged are swallowed.
 */
package app.detect;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;


public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
   public final MessageChannel owner;

   public WifiNetworkCallback(MessageChannel owner) {
      // Flag 1 is NetworkCallback.FLAG_INCLUDE_LOCATION_INFO, which asks for location-sensitive
      // WifiInfo fields when the app holds the needed permissions.
      super(1);
      this.owner = owner;
   }

   @Override
   public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
      MessageChannel channel = this.owner;

      try {
         TransportInfo info = networkCapabilities.getTransportInfo();
         if (info instanceof WifiInfo) {
            WifiInfo wifi = (WifiInfo)info;
            WifiSignalReporter reporter = (WifiSignalReporter)channel.link;
            if (reporter != null) {
               reporter.reportWifiInfo(wifi);
            }

            // One report is enough: unregister this callback
            if (Build.VERSION.SDK_INT >= 31) {
               // The callback is unregistered only if both the service and the listener stored in
               // the channel are non-null.
               ConnectivityManager manager = (ConnectivityManager)channel.service;
               if (manager != null) {
                  WifiNetworkCallback callback = (WifiNetworkCallback)channel.listener;
                  if (callback != null) {
                     manager.unregisterNetworkCallback(callback);
                  }
               }
            }
         }
      } catch (Exception e) {
      }
   }

   @Override
   public final void onBlockedStatusChanged(Network network, boolean blocked) {
      // Changes back to unblocked are ignored.
      if (blocked) {
         WifiSignalReporter reporter = (WifiSignalReporter)this.owner.link;
         if (reporter != null) {
            reporter.reportWifiInfo(null);
         }
      }

   }
}

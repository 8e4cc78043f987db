/*
 * Runs Android DNS-SD network service discovery for service types the caller names, collects the
 * services found into a shared list, and pushes them as a JSON string into a JavaScript bridge.
 * Each startDiscovery call creates one ServiceDiscoveryListener that shares foundServices and
 * queue with this scanner. TCP listeners are kept in listeners so stopAllListeners can cancel
 * them, and the listener for the service-type enumeration query is kept in servicesListener.
 * publishBonjourInfo serializes foundServices and calls setBonjourInfo in the script context. stop
 * cancels the timer, interrupts the discovery thread, stops servicesListener and the tracked
 * listeners, and resets runState to 0.
 */
package app.detect;

import android.content.Context;
import android.net.nsd.NsdManager;

import app.text.DebugLog;
import webbridge.EventLogger;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public final class BonjourScanner {
   public DiscoveryTimer timeoutTimer;
   public final WifiSignalReporter callback;
   public final NsdManager nsdManager;
   public Thread discoveryThread;
   public int runState = 0;
   /**
    * Counts discoverServices calls since the last reset. After ten calls it reads 10, so the
    * eleventh call first stops the tracked listeners, resets it to 0 and then raises it to 1.
    */
   public int restartCount = 0;
   /**
    * The same list instance is handed to every listener created in startDiscovery, and
    * publishBonjourInfo reads it from here.
    */
   public final CopyOnWriteArrayList foundServices = new CopyOnWriteArrayList();
   /**
    * Holds only listeners for types ending in "._tcp.". It is swapped for a new empty list after
    * stopAllListeners.
    */
   public CopyOnWriteArrayList listeners;
   public ServiceDiscoveryListener servicesListener;
   public final ConcurrentLinkedQueue queue;

   public BonjourScanner(Context ctx, WifiSignalReporter callback) {
      this.listeners = new CopyOnWriteArrayList();
      this.queue = new ConcurrentLinkedQueue();
      this.callback = callback;
      // "servicediscovery" is the Context.NSD_SERVICE name. The result is null-checked before each
      // use.
      this.nsdManager = (NsdManager)ctx.getSystemService("servicediscovery");
   }

   /**
    * Does nothing when the list is null or empty, when serialization throws, or when the callback
    * or its bridge is null. The JSON is escaped so it fits inside the single-quoted literal of
    * setBonjourInfo('...').
    */
   public static void publishBonjourInfo(BonjourScanner scanner) {
      CopyOnWriteArrayList foundServices = scanner.foundServices;
      if (foundServices != null) {
         if (foundServices.size() != 0) {
            int size = foundServices.size();
            String referrer = "";
            if (size != 0) {
               try {
                  JSONArray jSONArray = new JSONArray();
                  // ServiceJsonWriter receives each element along with the target array. An
                  // exception there leaves referrer empty, so nothing is sent.
                  foundServices.forEach(new ServiceJsonWriter(scanner, jSONArray));
                  referrer = jSONArray.toString();
               } catch (Exception e) {
               }
            }

            if (!referrer.isEmpty()) {
               WifiSignalReporter cb = scanner.callback;
               if (cb != null) {
                  EventLogger evl = cb.host.jsBridge;
                  if (evl != null) {
                     DebugLog.evaluateJoined("setBonjourInfo('", escapeForScriptString(referrer), "')", evl, null);
                  }
               }
            }
         }
      }
   }

   /**
    * Escapes backslash, single quote, CR, LF, U+2028 and U+2029 so the text stays one valid
    * single-quoted JavaScript string. For example, a'b becomes a\'b.
    */
   private static String escapeForScriptString(String value) {
      StringBuilder out = new StringBuilder(value.length());
      for (int i = 0; i < value.length(); i++) {
         char ch = value.charAt(i);
         switch (ch) {
            case '\\' -> out.append("\\\\");
            case '\'' -> out.append("\\'");
            case '\n' -> out.append("\\n");
            case '\r' -> out.append("\\r");
            case '\u2028' -> out.append("\\u2028");
            case '\u2029' -> out.append("\\u2029");
            default -> out.append(ch);
         }
      }
      return out.toString();
   }

   /**
    * The type is ignored without error unless it is non-null, non-empty and ends with ".", as in
    * the fully qualified form "_http._tcp.".
    */
   public final void startDiscovery(String type) {
      NsdManager nsdMgr = this.nsdManager;
      if (nsdMgr != null) {
         if (type != null) {
            if (!type.isEmpty()) {
               if (type.endsWith(".")) {
                  // Too many listeners started: stop them before starting more
                  if (restartCount > 9) {
                     stopAllListeners();
                     restartCount = 0;
                  }

                  // Only TCP types are added to listeners. Other listeners, such as the one for
                  // the enumeration type, are not reached by stopAllListeners.
                  boolean active = type.endsWith("._tcp.");
                  ServiceDiscoveryListener listener = new ServiceDiscoveryListener(nsdMgr, active, foundServices, queue);
                  if (active) {
                     listeners.add(listener);
                  }

                  // "_services._dns-sd._udp." is the DNS-SD query that enumerates service types.
                  // Keeping its listener lets stop cancel it even though it is not in listeners.
                  if (type.equals("_services._dns-sd._udp.")) {
                     servicesListener = listener;
                  }

                  nsdMgr.discoverServices(type, NsdManager.PROTOCOL_DNS_SD, listener);
                  // The counter is raised after the request, so a call that throws from
                  // discoverServices is not counted.
                  restartCount += 1;
               }
            }
         }
      }
   }

   /**
    * Stops each tracked listener, ignoring per-listener exceptions such as a listener that was
    * never registered, and then replaces the list. Nothing happens when the list is empty or the
    * manager is null.
    */
   public final void stopAllListeners() {
      CopyOnWriteArrayList listeners = this.listeners;
      if (listeners != null) {
         if (!listeners.isEmpty()) {
            NsdManager nsdMgr = this.nsdManager;
            if (nsdMgr != null) {
               for(NsdManager.DiscoveryListener listener : (CopyOnWriteArrayList<NsdManager.DiscoveryListener>)this.listeners) {
                  try {
                     nsdMgr.stopServiceDiscovery(listener);
                  } catch (Exception e) {
                  }
               }

               this.listeners = new CopyOnWriteArrayList();
            }
         }
      }
   }

   /**
    * Each step has its own exception guard, so a failure in one step does not skip the next.
    * servicesListener is stopped but keeps its reference.
    */
   public final void stop() {
      if(timeoutTimer != null) {
         timeoutTimer.cancel();
      }

      if(discoveryThread != null) {
         try {
            discoveryThread.interrupt();
            discoveryThread = null;
         } catch(Exception e) {
         }
      }

      try {
         NsdManager nsdMgr = nsdManager;
         if(nsdMgr != null) {
            ServiceDiscoveryListener listener = servicesListener;
            if(listener != null) {
               try {
                  nsdMgr.stopServiceDiscovery(listener);
               } catch(Exception e) {
               }
            }

            stopAllListeners();
         }
      } catch(Exception e) {
      }

      runState = 0;
   }
}

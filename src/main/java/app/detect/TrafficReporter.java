/*
 * Gathers per-interface network samples over ten counted rounds and then sends them once to the
 * script bridge. Each flushTraffic call takes samples from DebugFlags.collectSamples, groups them
 * by name in trafficMap and increments counter.ticks. On the tenth tick it removes counter.payload
 * from the scheduler's ONE_SECOND queue. It then merges each interface's samples into an
 * InterfaceTraffic and calls setInterfaceTrafficList with the escaped JSON array. trafficMap and
 * counter come from the constructor, so their state is shared with whoever created this reporter.
 */
package app.detect;

import app.plugin.bridge.DebugFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import webbridge.EventLogger;

public final class TrafficReporter {
   public final DebugFlags counter;
   public final ConcurrentHashMap trafficMap;
   public final HostRef sender;

   public TrafficReporter(DebugFlags counter, ConcurrentHashMap trafficMap, HostRef sender) {
      this.counter = counter;
      this.trafficMap = trafficMap;
      this.sender = sender;
   }

   public void onFlush() {
   }

   /**
    * Applies the same escaping rules as BonjourScanner, keeping the JSON valid inside
    * setInterfaceTrafficList('...').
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
    * A call with no samples returns before ticks is incremented, so only rounds that yield samples
    * count. ticks is compared with ==, so the send happens only on the tenth counted round.
    */
   public final void flushTraffic() {
      DebugFlags c = counter;
      ArrayList samples = DebugFlags.collectSamples();
      if (!samples.isEmpty()) {
         Iterator iterator = samples.iterator();

         while (iterator.hasNext()) {
            // The first sample for a given name creates its synchronized list through
            // ListFactory(1), and later samples with that name append to the same list.
            NetworkInfo sample = (NetworkInfo)iterator.next();
            ((List)trafficMap.computeIfAbsent(sample.name, new ListFactory(1))).add(sample);
         }

         c.ticks += 1;
         // After ten rounds, unschedule this reporter and send the collected traffic
         if (c.ticks == 10) {
            TaskScheduler scheduler = TaskScheduler.getInstance();
            // The payload is removed from the ONE_SECOND queue while the scheduler's monitor is
            // held, and any exception during removal is ignored.
            TrafficReporter obj = (TrafficReporter)c.payload;
            ScanInterval[] intervals = {ScanInterval.ONE_SECOND};
            synchronized(scheduler) {
               if (obj != null) {
                  try {
                     ScanInterval interval = intervals[0];
                     ConcurrentLinkedQueue queue = scheduler.tasks.get(interval);
                     if (queue != null) {
                        queue.remove(obj);
                     }
                  } catch (Exception e) {
                  }
               }
            }

            ConcurrentHashMap map = trafficMap;
            if (map.isEmpty()) {
               return;
            }

            try {
               final JSONArray arr = new JSONArray();

               for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                  final InterfaceTraffic info = new InterfaceTraffic();
                  info.interfaceName = (String)entry.getKey();
                  // This is the tick count, which is 10 at this point, not the number of samples
                  // stored for the interface.
                  info.sampleCount = c.ticks;

                  for(NetworkInfo itf : (List<NetworkInfo>)entry.getValue()) {
                     // The first non-empty IPv4 and IPv6 values win. active ends up as the last
                     // sample's value, and the byte counters and timestamps are appended in sample
                     // order.
                     if (info.ipv4.isEmpty() && !itf.ipv4.isEmpty()) {
                        info.ipv4 = itf.ipv4;
                     }

                     if (info.ipv6.isEmpty() && !itf.ipv6.isEmpty()) {
                        info.ipv6 = itf.ipv6;
                     }

                     info.active = itf.active;
                     info.rxBytes.add(Long.valueOf(itf.rxBytes));
                     info.txBytes.add(Long.valueOf(itf.txBytes));
                     info.timestamps.add(Long.valueOf(itf.timestamp));
                  }

                  JSONObject object = info.toJson();
                  // Interfaces whose JSON object comes out empty are left out of the array.
                  if (object.length() != 0) {
                     arr.put(object);
                  }
               }

               if (arr.length() == 0) {
                  return;
               }

               String json = arr.toString();
               // A length of 2 corresponds to the text "[]".
               if (json == null || json.isEmpty() || json.length() == 2) {
                  return;
               }

               EventLogger evl = sender.host.jsBridge;
               if (evl == null) {
                  return;
               }

               // Exceptions in building or sending are swallowed, and trafficMap is not cleared
               // here.
               evl.evaluate(null, "setInterfaceTrafficList('" + escapeForScriptString(json) + "')");
               return;
            } catch (Exception e) {
            }
         }
      }
   }
}

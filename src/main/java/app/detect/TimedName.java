/*
 * Holds a name with first-seen and last-seen times. toString joins them with colons, for example
 * "wlan0:100:250".
 */
package app.detect;

public final class TimedName {
   public String name;
   public long firstSeen;
   public long lastSeen;

   @Override
   public final String toString() {
      return name + ":" + firstSeen + ":" + lastSeen;
   }
}

/*
 * Creates an empty collection for use with computeIfAbsent. Kind 0 gives a ConcurrentLinkedQueue
 * for ScanInterval keys, and any other kind gives a synchronized ArrayList for String keys. The
 * key is only cast, so a key of the wrong type throws ClassCastException.
 */
package app.detect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Function;

public final class ListFactory implements Function {
   public final int kind;

   public ListFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object apply(Object key) {
      switch (kind) {
         case 0 -> {
            ScanInterval interval = (ScanInterval) key;
            return new ConcurrentLinkedQueue();
         }
         default -> {
            String name = (String) key;
            return Collections.synchronizedList(new ArrayList());
         }
      }
   }
}

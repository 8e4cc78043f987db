/*
 * Fills two lookup tables at class load that map an index to a 1-based code. primaryMap is sized
 * from ResultType.values(11) and secondaryMap from ResultType.values(4). Each assigned slot i
 * holds i + 1, so index 0 maps to 1 and index 10 maps to 11. Any slot beyond those assigned stays
 * 0.
 */
package app.detect;

import app.result.ResultType;

public abstract class ConnectionTypeMap {
   public static final int[] primaryMap = new int[ResultType.values(11).length];
   public static final int[] secondaryMap;

   static {
      try {
         primaryMap[0] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         primaryMap[1] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         primaryMap[2] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         primaryMap[3] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         primaryMap[4] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         primaryMap[5] = 6;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         primaryMap[6] = 7;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         primaryMap[7] = 8;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         primaryMap[8] = 9;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         primaryMap[9] = 10;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         primaryMap[10] = 11;
      } catch (NoSuchFieldError ignored) {
      }

      // secondaryMap is sized by a separate call with argument 4, and indices 0 to 3 receive codes
      // 1 to 4.
      secondaryMap = new int[ResultType.values(4).length];

      try {
         secondaryMap[0] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         secondaryMap[1] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         secondaryMap[2] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         secondaryMap[3] = 4;
      } catch (NoSuchFieldError ignored) {
      }
   }
}

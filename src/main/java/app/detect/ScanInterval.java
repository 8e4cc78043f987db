/*
 * Keys for the scheduler's per-interval task queues; TrafficReporter looks up ONE_SECOND.
 */
package app.detect;

public enum ScanInterval {
   ONE_SECOND,
   FIVE_SECOND,
   TEN_SECOND;
}

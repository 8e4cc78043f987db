// Stand-in for the obfuscated multi-role Runnable c_2: kind 12 runs a Bonjour scan.
package io.sentry.android.replay.capture;

import app.detect.BonjourScanner;
import app.detect.DiscoveryTimer;

public class c_2 implements Runnable {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 12) {
            scan((BonjourScanner) target);
        }
    }

    /** Enumerates service types, discovers each type found, and sends the services after 10 s. */
    private static void scan(BonjourScanner scanner) {
        try {
            scanner.runState = 1;
            scanner.timeoutTimer = new DiscoveryTimer(scanner, 10000L);
            scanner.startDiscovery("_services._dns-sd._udp.");
            while (scanner.runState == 1 && !Thread.currentThread().isInterrupted()) {
                Object type = scanner.queue.poll();
                if (type != null) scanner.startDiscovery((String) type);
                else Thread.sleep(200L);
            }
        } catch (InterruptedException ignored) {
        } catch (Exception e) {
            scanner.stop();
        }
    }
}

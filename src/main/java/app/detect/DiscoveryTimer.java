package app.detect;

import java.util.Timer;
import java.util.TimerTask;

/** Ends a Bonjour scan after its time: sends what was found, then stops the scanner. */
public final class DiscoveryTimer extends Timer {
    public DiscoveryTimer(BonjourScanner scanner, long delayMs) {
        super(true);
        schedule(new TimerTask() {
            @Override
            public void run() {
                BonjourScanner.publishBonjourInfo(scanner);
                scanner.stop();
            }
        }, delayMs);
    }
}

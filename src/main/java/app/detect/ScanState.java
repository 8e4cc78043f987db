/*
 * Mutable holder for a list of found items and a counter, both starting empty.
 */
package app.detect;

import java.util.ArrayList;

public final class ScanState {
    public final ArrayList items = new ArrayList<>();
    public int count = 0;
    public ScanState() {}
}

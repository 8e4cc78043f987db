/*
 * Holds one traffic step's fixed kind and flag, plus its mutable payload and round counter, and
 * gives a static snapshot of every network interface. collectSamples walks the interfaces the
 * platform lists and keeps the first IPv4 and first IPv6 address of each. It reads the receive and
 * transmit byte counters from sysfs through counter, and stamps each sample with the wall-clock
 * time at which it was built. No call here changes ticks or payload; the traffic step sets them.
 */
package app.plugin.bridge;

import app.detect.NetworkInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

/** The traffic step's state: payload is its TrafficReporter, ticks counts rounds with samples. */
public final class DebugFlags {
    public final int kind;
    public final boolean flag;
    public Object payload;
    public int ticks;

    public DebugFlags(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** One sample per network interface: addresses, state and byte counters, stamped now. */
    public static ArrayList<NetworkInfo> collectSamples() {
        ArrayList<NetworkInfo> samples = new ArrayList<>();
        try {
            for (NetworkInterface itf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                NetworkInfo info = new NetworkInfo();
                info.name = itf.getName();
                info.active = itf.isUp();
                // Loopback interfaces are marked virtual as well, so both kinds are flagged alike.
                info.isVirtual = itf.isVirtual() || itf.isLoopback();
                // Starting both addresses empty lets the loop below keep only the first address of
                // each family it meets.
                info.ipv4 = "";
                info.ipv6 = "";
                for (InetAddress address : Collections.list(itf.getInetAddresses())) {
                    if (address instanceof Inet4Address && info.ipv4.isEmpty()) info.ipv4 = address.getHostAddress();
                    if (address instanceof Inet6Address && info.ipv6.isEmpty()) info.ipv6 = address.getHostAddress();
                }
                // counter gives 0 when the sysfs file is missing or unreadable, so a sample can
                // hold a real name with zero counters.
                info.rxBytes = counter(info.name, "rx_bytes");
                info.txBytes = counter(info.name, "tx_bytes");
                info.timestamp = System.currentTimeMillis();
                samples.add(info);
            }
        } catch (Exception ignored) {
        }
        // An exception partway through ends the walk, and the interfaces already added are still
        // returned.
        return samples;
    }

    private static long counter(String name, String file) {
        // For an interface named wlan0 this opens /sys/class/net/wlan0/statistics/rx_bytes, or
        // tx_bytes.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/" + name + "/statistics/" + file))) {
            // trim drops the trailing newline. An empty file makes readLine return null, and that
            // failure, like a parse failure, ends in 0.
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}

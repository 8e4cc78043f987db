package app.detect;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An NSD discovery listener. For a TCP service type (resolve set) each service found is resolved
 * into a DiscoveredService and added to found once. For the service-type enumeration each type found
 * ("_http" + "_tcp.local.") is queued as "_http._tcp." for the scanner to discover.
 */
public final class ServiceDiscoveryListener implements NsdManager.DiscoveryListener {
    public final NsdManager nsdManager;
    public final boolean resolve;
    public final CopyOnWriteArrayList found;
    public final ConcurrentLinkedQueue queue;

    public ServiceDiscoveryListener(NsdManager nsdManager, boolean resolve, CopyOnWriteArrayList found, ConcurrentLinkedQueue queue) {
        this.nsdManager = nsdManager;
        this.resolve = resolve;
        this.found = found;
        this.queue = queue;
    }

    @Override
    public void onServiceFound(NsdServiceInfo service) {
        if (!resolve) {
            String type = service.getServiceType();
            if (type == null) return;
            int local = type.indexOf("local.");
            queue.add(service.getServiceName() + "." + (local >= 0 ? type.substring(0, local) : type));
            return;
        }
        nsdManager.resolveService(service, new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo info, int errorCode) {
            }

            @Override
            public void onServiceResolved(NsdServiceInfo info) {
                DiscoveredService record = new DiscoveredService();
                record.name = info.getServiceName();
                record.type = info.getServiceType();
                record.ip = info.getHost() == null ? null : info.getHost().getHostAddress();
                record.port = String.valueOf(info.getPort());
                HashMap<String, String> txt = new HashMap<>();
                for (Map.Entry<String, byte[]> entry : info.getAttributes().entrySet()) {
                    txt.put(entry.getKey(), entry.getValue() == null ? "" : new String(entry.getValue()));
                }
                record.txt = txt;
                found.addIfAbsent(record);
            }
        });
    }

    @Override
    public void onServiceLost(NsdServiceInfo service) {
    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
    }
}

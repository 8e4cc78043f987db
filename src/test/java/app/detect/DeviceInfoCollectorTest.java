package app.detect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Environment;
import app.plugin.bridge.DebugFlags;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowStatFs;
import webbridge.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    DeviceInfoCollector dic;
    EventLogger page;

    /** A collector built as DeviceProbeTask finds it: config with the context, and the page. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dic = new DeviceInfoCollector();
        dic.config = new BridgeConfig();
        dic.config.context = app;
        dic.jsBridge = page = new EventLogger();
    }

    String sent(String prefix) {
        for (String s : page.scripts) if (s.startsWith(prefix)) return s;
        return null;
    }

    @Test
    public void installedAppsAndStorageAreSent() {
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(info);
        DeviceInfoCollector.collectInstalledApps(dic);
        assertTrue(sent("setHas('").contains("\\\"label\\\":\\\"Notes\\\""));
        assertNotNull(sent("setRootedDeviceInfo('"));

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 30000000, 3000000, 2621440);
        DeviceInfoCollector.collectStorage(dic);
        assertTrue(page.scripts.contains("getAllSpace(114.0)"));
        assertTrue(page.scripts.contains("getFreeSpace(10.0)"));
    }

    @Test
    public void gyroscopeReadingsAreSentWithThreeDecimalsUntilTheTwentyFirst() throws Exception {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        DeviceInfoCollector.collectGyroscope(dic);
        assertTrue(shadow.hasListener(dic.sensorListener));
        SensorEvent event = SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                new float[] {0.12345f, -1.9996f, 2f}).setTimestamp(1).build();
        for (int i = 0; i < 21; i++) shadow.sendSensorEventToListeners(event);
        assertEquals("setGyroscopeAngles(0.123,-2.0,2.0)", page.scripts.get(0));
        assertEquals(21, page.scripts.size());
        assertFalse(shadow.hasListener(dic.sensorListener));
    }

    @Test
    public void rootCheckFindsSuOnPath() throws Exception {
        File dir = tmp.newFolder();
        Map<String, String> env = environment();
        String path = env.put("PATH", dir.getPath());
        try {
            assertFalse(DeviceProbe.isCommandInPath("su"));
            File su = new File(dir, "su");
            assertTrue(su.createNewFile());
            assertTrue(DeviceProbe.isCommandInPath("su"));
            dic.collectRootInfo(null);
            assertTrue(page.scripts.get(0).contains("\"DangerousFilesUtils\":true"));
        } finally {
            env.put("PATH", path);
        }
    }

    /** The process environment as System.getenv sees it, writable. */
    @SuppressWarnings("unchecked")
    static Map<String, String> environment() throws Exception {
        Field m = Class.forName("java.util.Collections$UnmodifiableMap").getDeclaredField("m");
        m.setAccessible(true);
        return (Map<String, String>) m.get(System.getenv());
    }

    @Test
    public void trafficIsSentOnTheTenthTickAndLeavesTheSchedule() {
        TaskScheduler.getInstance().shutdown(); // an earlier start's timer would tick this reporter too
        DebugFlags flags = new DebugFlags(8, false);
        TrafficReporter reporter = new TrafficReporter(flags, new ConcurrentHashMap(), new HostRef(dic));
        flags.payload = reporter;
        ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();
        queue.add(reporter);
        TaskScheduler.getInstance().tasks.put(ScanInterval.ONE_SECOND, queue);
        for (int i = 0; i < 9; i++) reporter.flushTraffic();
        assertTrue(page.scripts.isEmpty());
        assertTrue(queue.contains(reporter));
        reporter.flushTraffic();
        assertEquals(1, page.scripts.size());
        assertTrue(page.scripts.get(0).startsWith("setInterfaceTrafficList('[{"));
        assertTrue(page.scripts.get(0).contains("\"count\":10"));
        assertFalse(queue.contains(reporter));
    }

    @Test
    public void hostNameIsSentOnlyOnceTheNativeLibraryHashes() {
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        app.getSystemService(BluetoothManager.class).getAdapter().setName("phone");
        for (boolean loaded : new boolean[] {false, true}) {
            NativeLibrary.loaded = loaded;
            page.scripts.clear();
            new DeviceProbeTask(dic, 1).run();
            assertEquals(loaded, page.scripts.stream().anyMatch(s -> s.startsWith("setHostName('")));
        }
    }

    @Test
    public void virtualCheckIsSentWhenThePropertyLookupFails() {
        // a class loader that finds no hidden class, so each property lookup throws
        dic.config.context = new ContextWrapper(app) {
            @Override public ClassLoader getClassLoader() { return new ClassLoader(null) {}; }
        };
        DeviceInfoCollector.collectVirtualEnvironment(dic);
        assertNotNull(sent("(function(w){w.setVirtual('"));
    }

    @Test
    public void bonjourServicesAreSentAsJson() {
        BonjourScanner scanner = new BonjourScanner(app, new WifiSignalReporter(dic));
        for (String name : new String[] {"printer", "tv"}) {
            DiscoveredService s = new DiscoveredService();
            s.name = name;
            s.type = "_ipp._tcp.";
            s.port = "631";
            scanner.foundServices.add(s);
        }
        BonjourScanner.publishBonjourInfo(scanner);
        assertEquals("setBonjourInfo('[{\"name\":\"printer\",\"type\":\"_ipp._tcp.\",\"port\":\"631\"},"
                + "{\"name\":\"tv\",\"type\":\"_ipp._tcp.\",\"port\":\"631\"}]')", page.scripts.get(0));
    }
}

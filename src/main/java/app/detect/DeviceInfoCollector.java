/*
 * Gathers device, install, sensor, storage, timing, network, app, location, emulator and root
 * signals, and passes each result to page script by calling evaluate on jsBridge with a call such
 * as setUptime(5000). Most collectors are static methods that take the collector instance and read
 * its shared fields: config supplies the Context and per-signal toggles, jsBridge receives
 * results, and logger receives diagnostics. Some collectors store long-lived objects back on the
 * instance (sensorListener, bonjourScanner, screenRecordingCallback). checkInstallSource sets the
 * static flag HostFilter.enabled. collectInstalledApps passes its list of installed package ids to
 * collectRootInfo before catalog matching removes entries from that list. Most failures are caught
 * and swallowed, so a collector that fails sends nothing.
 */
package app.detect;

import app.apps.AppInfoCollector;
import app.apps.ValueHolder;
import app.tasks.BackgroundStep;
import app.core.AppCatalog;
import webbridge.EventLogger;
import logging.ErrorLogger;
import app.permission.PermissionChecker;
import app.plugin.bridge.DebugFlags;
import uxcam.session.SessionController;
import sessionstate.LocationBroker;
import app.text.DebugLog;
import app.sdk.TaskRunner;
import app.signing.SigningResult;
import app.util.DeferredTask;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Size;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.google.android.gms.internal.measurement.J1_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects device, app and environment signals and reports them to the JS bridge.
 */
public final class DeviceInfoCollector {

    /**
     * Supplies the Context and the per-signal switches (storageEnabled, uptimeEnabled,
     * bootTimeEnabled, bonjourEnabled, appsEnabled, callsEnabled); most collectors return early
     * when it or its context is null.
     */
    public BridgeConfig config;
    /**
     * Receives debug lines, the "NULL sensor" error, and coded reports: code 3 from logWarning and
     * code 1 from collectActiveCalls.
     */
    public ErrorLogger logger;
    /**
     * Every result leaves through evaluate(null, script) on this bridge; when it is null, the
     * computed value is dropped without any error.
     */
    public EventLogger jsBridge;
    /**
     * handleLocation disposes the subscription held here when a one-shot fix (fromStream false)
     * arrives.
     */
    public LocationBroker locationHolder;
    public MessageChannel signalChannel;
    public TaskRunner taskRunner;
    public ErrorLogger debugLogger;
    public MessageChannel wifiChannel;
    public J1_2 pollTimer;
    public long timestamp;
    /**
     * Volatile, so a write from one thread is seen by readers on other threads without locking.
     */
    public volatile boolean running;
    public StateReceiver receiver;
    /**
     * collectGyroscope assigns this in every path past its null guard, including when registration
     * threw or was rolled back.
     */
    public GyroscopeListener sensorListener;
    /**
     * Assigned by collectAndScanNetworks before the discovery thread is started, so it is set even
     * if starting that thread fails.
     */
    public BonjourScanner bonjourScanner;
    /**
     * Holds the screen-recording callback, the WindowManager and the state consumer set up by
     * registerScreenRecordingCallback, or only the callback if setup failed.
     */
    public ValueHolder screenRecordingCallback;
    public LifecycleTracker lifecycleTracker;
    public CountdownTickTimer countdownTimer;
    /**
     * Volatile for the same cross-thread visibility as running.
     */
    public volatile boolean stopRequested;

    // ── Install source check ──────────────────────────────────────────────────

    public static void checkInstallSource(DeviceInfoCollector self) {
        // Looks up which package installed this app: from API 30 (R) through getInstallSourceInfo,
        // before that through the older getInstallerPackageName.
        if (self.config == null) return;
        Context ctx = self.config.context;
        if (ctx == null) return;

        try {
            String appPackage = ctx.getApplicationContext().getPackageName();
            String installer;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = ctx.getPackageManager().getInstallSourceInfo(appPackage).getInstallingPackageName();
            } else {
                installer = ctx.getPackageManager().getInstallerPackageName(appPackage);
            }
            // The comparison starts from the constant, so a null installer gives false without
            // throwing, and HostFilter.enabled is then set to true.
            boolean fromPlayStore = "com.android.vending".equals(installer);
            // Written to a static field, so the value is shared by every collector instance and by
            // HostFilter's other users.
            HostFilter.enabled = !fromPlayStore;
            EventLogger js = self.jsBridge;
            // The installer name is placed inside a single-quoted script argument, for example
            // setStorePackageId('com.android.vending'); nothing is sent when no installer is
            // recorded.
            if (js != null && installer != null) {
                js.evaluate(null, "setStorePackageId('" + installer + "')");
            }
        } catch (Exception ignored) {}
    }

    // ── Gyroscope ─────────────────────────────────────────────────────────────

    public static void collectGyroscope(DeviceInfoCollector self) {
        if (self.config == null || self.config.context == null) return;
        Context ctx = self.config.context;
        // The wrapper around this collector is the listener that receives the gyroscope readings.
        HostWrapper callback = new HostWrapper(self);
        GyroscopeListener listener = new GyroscopeListener();
        // Resets the sample timestamp so the first reading is not compared against a stale time.
        listener.lastSampleTime = 0L;
        try {
            listener.listener = callback;
            listener.sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
            // getDefaultSensor returns null on devices without a gyroscope; the list then stays
            // empty and only the "NULL sensor" error is logged.
            Sensor gyroscope = listener.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            List<Sensor> sensors = new ArrayList<>();
            if (gyroscope != null) {
                sensors.add(gyroscope);
            }
            if (sensors.size() == 0) {
                ErrorLogger log = self.logger;
                if (log != null) {
                    log.error("NULL sensor");
                }
            } else {
                SensorManager manager = listener.sensorManager;
                // Starts false so the rollback below also runs for a non-null manager if a null
                // sensor interrupts the loop partway.
                boolean allRegistered = false;
                if (manager != null) {
                    allRegistered = true;
                    for (Sensor sensor : sensors) {
                        if (sensor == null) {
                            allRegistered = false;
                            break;
                        }
                        // The sampling period is in microseconds, so 500000 asks for about two
                        // readings per second.
                        manager.registerListener(listener, sensor, 500000);
                    }
                }
                // Roll back the registration unless every sensor was registered
                if (!allRegistered && listener.sensorManager != null) {
                    listener.sensorManager.unregisterListener(listener);
                }
            }
        } catch (Exception ignored) {}
        // Stored after the try block, so callers can reach the listener even if registration threw
        // or was undone.
        self.sensorListener = listener;
    }

    // ── Build / debug flags ───────────────────────────────────────────────────

    public static void collectDevModeSetting(DeviceInfoCollector self) {
        if (self.config == null || self.config.context == null) return;
        try {
            ContentResolver cr = self.config.context.getContentResolver();
            // Reads the system-wide developer-options switch, defaulting to 0 when the setting is
            // absent; the integer is sent quoted, for example setDevModeEnabled('1').
            int enabled = Settings.Global.getInt(cr, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            EventLogger js = self.jsBridge;
            if (js != null) {
                js.evaluate(null, "setDevModeEnabled('" + enabled + "')");
            }
        } catch (Exception ignored) {}
    }

    public static void collectDebuggable(DeviceInfoCollector self) {
        if (self.config == null || self.config.context == null) return;
        try {
            // FLAG_DEBUGGABLE comes from this app's own manifest, not from the device, so it marks
            // a debuggable build of the app and is sent as '1' or '0'.
            boolean debuggable = (self.config.context.getApplicationInfo().flags &
                    ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            int value = debuggable ? 1 : 0;
            EventLogger js = self.jsBridge;
            if (js != null) {
                js.evaluate(null, "setDevModeActive('" + value + "')");
            }
        } catch (Exception ignored) {}
    }

    // ── Battery ───────────────────────────────────────────────────────────────

    public static void collectBatteryCycles(DeviceInfoCollector self) {
        // The cycle-count extra exists only from API 34 (UPSIDE_DOWN_CAKE), so earlier versions
        // report nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return;
        if (self.config == null || self.config.context == null) return;
        int cycles;
        try {
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns
            // its last intent without leaving a receiver registered.
            Intent intent = self.config.context.registerReceiver(
                    null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                cycles = intent.getIntExtra(BatteryManager.EXTRA_CYCLE_COUNT, -1);
            } else {
                cycles = -1;
            }
        } catch (Exception ignored) {
            cycles = -1;
        }
        // -1 marks every unknown case (missing extra, null intent or exception), and in those
        // cases no call is made.
        if (cycles != -1) {
            EventLogger js = self.jsBridge;
            if (js != null) {
                js.evaluate(null, "setBatteryRechargeCount('" + cycles + "')");
            }
        }
    }

    // ── Storage ───────────────────────────────────────────────────────────────

    public static void collectStorage(DeviceInfoCollector self) {
        if (self.config == null) return;
        if (!self.config.storageEnabled) return;
        boolean pirated = HostFilter.enabled;

        // Total size is blocks times block size, computed as a long, then divided by 2^30 as a
        // float and truncated to whole GiB; for example 64,000,000,000 bytes / 1,073,741,824 ≈
        // 59.6, which becomes 59.
        StatFs dataRoot = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = dataRoot.getBlockSizeLong();
        long blockTotal = dataRoot.getBlockCountLong();
        int totalGb = (int) ((blockTotal * blockSize) / (float) (1L << 30));

        StatFs dataRootForFree = new StatFs(Environment.getDataDirectory().getPath());
        // getAvailableBlocksLong counts the blocks usable by apps, so reserved blocks are excluded
        // from the free figure, which is truncated to GiB the same way.
        long freeBytes = dataRootForFree.getAvailableBlocksLong() * dataRootForFree.getBlockSizeLong();
        int freeGb = (int) (freeBytes / (float) (1L << 30));

        EventLogger js = self.jsBridge;
        if (js != null) {
            // Both figures are sent as doubles, for example getAllSpace(59.0) and
            // getFreeSpace(12.0).
            js.evaluate(null, "getAllSpace(" + (double) totalGb + ")");
            js.evaluate(null, "getFreeSpace(" + (double) freeGb + ")");
        }
    }

    // ── Uptime ────────────────────────────────────────────────────────────────

    public static void collectUptime(DeviceInfoCollector self) {
        if (self.config == null || !self.config.uptimeEnabled) return;
        // elapsedRealtime counts milliseconds since boot including deep sleep; dividing by 1000
        // truncates to whole seconds.
        int seconds = (int) (SystemClock.elapsedRealtime() / 1000L);
        // Report uptime in seconds as a coarse bucket rather than the exact value
        int bucket;
        // Each bucket is the upper bound of its range. For example, 3,600 s falls in (1000, 5000]
        // and sends 5000, 500 s sends 500, and anything above 25,000 s sends 50000.
        if (seconds >= 0 && seconds <= 500) bucket = 500;
        else if (seconds > 500 && seconds <= 1000) bucket = 1000;
        else if (seconds > 1000 && seconds <= 5000) bucket = 5000;
        else if (seconds > 5000 && seconds <= 10000) bucket = 10000;
        else if (seconds > 10000 && seconds <= 15000) bucket = 15000;
        else if (seconds > 15000 && seconds <= 25000) bucket = 25000;
        else bucket = 50000;
        EventLogger js = self.jsBridge;
        if (js != null) {
            js.evaluate(null, "setUptime(" + bucket + ")");
        }
    }

    public static void collectBootTime(DeviceInfoCollector self) {
        if (self.config == null || !self.config.bootTimeEnabled) return;
        // Wall-clock time minus time since boot gives the boot moment in epoch seconds. Truncating
        // to an int and subtracting the remainder modulo 3600 floors it to the hour; for example
        // 7,300.5 becomes 7300 - 100 = 7200.
        double bootTimeS = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000.0d;
        // Round the boot time down to the full hour
        int rounded = (int) bootTimeS - (int) (bootTimeS % 3600.0d);
        EventLogger js = self.jsBridge;
        if (js != null) {
            // Sent as a double, for example setBootTime(7200.0).
            js.evaluate(null, "setBootTime(" + (double) rounded + ")");
        }
    }

    // ── Bonjour network scan ──────────────────────────────────────────────────

    public static void collectAndScanNetworks(DeviceInfoCollector self) {
        if (self.config == null) return;
        Context ctx = self.config.context;
        if (ctx == null) return;
        // When Bonjour collection is switched off, the warning goes through logWarning (report
        // code 3 plus a debug line) and no scanner is created.
        if (!self.config.bonjourEnabled) {
            self.logWarning("JuicyScore integration warning: setBonjourInfo is false. This parameter is important for collecting information about the status  about devices on this network that work with the Bonjour protocol.");
            return;
        }
        // The reporter wraps this collector and receives what the scanner finds; the scanner is
        // stored on the instance before its thread starts.
        WifiSignalReporter reporter = new WifiSignalReporter(self);
        BonjourScanner scanner = new BonjourScanner(ctx, reporter);
        self.bonjourScanner = scanner;
        // Discovery runs on its own thread
        try {
            // The runnable is built from the code 12 and the scanner. Failure to create or start
            // the thread is swallowed, and bonjourScanner stays set.
            scanner.discoveryThread = new Thread(new io.sentry.android.replay.capture.c_2(12, scanner));
            scanner.discoveryThread.start();
        } catch (Exception ignored) {}
    }

    // ── Screen recording ──────────────────────────────────────────────────────

    public static void registerScreenRecordingCallback(DeviceInfoCollector self) {
        // WindowManager.addScreenRecordingCallback exists only from API 35, so older systems skip
        // registration and leave the field unchanged.
        if (Build.VERSION.SDK_INT < 35) return;
        if (self.config == null || self.config.context == null) return;
        Context ctx = self.config.context;
        HostWrapper callback = new HostWrapper(self);
        // The holder is filled in order: callback as primary, WindowManager as secondary, then the
        // consumer as tertiary once the executor exists.
        ValueHolder holder = new ValueHolder(2);
        holder.primary = callback;
        try {
            WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            holder.secondary = windowManager;
            if (windowManager != null) {
                // The single-thread executor delivers later state changes to the consumer off the
                // caller's thread.
                ExecutorService service = Executors.newSingleThreadExecutor();
                if (service != null) {
                    RecordingStateConsumer consumer = new RecordingStateConsumer(holder);
                    holder.tertiary = consumer;
                    // Deliver the initial recording state, then keep listening for changes
                    consumer.accept(windowManager.addScreenRecordingCallback(service, consumer));
                }
            }
        } catch (Exception | NoSuchMethodError | NoClassDefFoundError | ClassFormatError ignored) {}
        // Stored even when registration failed, in which case only the fields filled before the
        // failure are set.
        self.screenRecordingCallback = holder;
    }

    // ── Forensic / build info ─────────────────────────────────────────────────

    public static void collectBuildInfo(DeviceInfoCollector self) {
        // Starts empty, so an exception anywhere while building the JSON means nothing is sent.
        String buildInfo = "";
        try {
            // ODM_SKU exists only from API 31 (S); earlier versions pass an empty string instead.
            String oem = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    ? ""
                    : Build.ODM_SKU;
            String brand = Build.BRAND;
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            long buildTime = Build.TIME;
            String securityPatch = Build.VERSION.SECURITY_PATCH;
            JSONObject obj = new JSONObject();
            DeviceProbe.putIfPresent(obj, "ODM_SKU", oem);
            DeviceProbe.putIfPresent(obj, "BRAND", brand);
            DeviceProbe.putIfPresent(obj, "MANUFACTURER", manufacturer);
            DeviceProbe.putIfPresent(obj, "MODEL", model);
            // TIME is a long in epoch milliseconds and is put directly rather than through
            // putIfPresent.
            try { obj.put("TIME", buildTime); } catch (Exception ignored) {}
            DeviceProbe.putIfPresent(obj, "SECURITY_PATCH", securityPatch);
            buildInfo = obj.toString();
        } catch (Exception ignored) {}
        if (!buildInfo.isEmpty()) {
            EventLogger js = self.jsBridge;
            if (js != null) {
                DebugLog.evaluateJoined("setApplicationBuildInfo('", buildInfo, "')", js, null);
            }
        }
    }

    public static void collectApplicationHash(DeviceInfoCollector self) {
        if (self.config == null || self.config.context == null) return;
        String sha256 = "";
        try {
            Context ctx = self.config.context;
            PackageManager pm = ctx.getPackageManager();
            // Looks up this app's own package; sourceDir is the path of its installed base APK,
            // which is hashed with SHA-256.
            PackageInfo info = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.applicationInfo != null) {
                File apk = new File(info.applicationInfo.sourceDir);
                sha256 = DeviceProbe.fileSha256(apk);
            }
        } catch (Exception ignored) {}
        // An empty hash means the lookup or hashing failed, and then nothing is sent.
        if (!sha256.isEmpty()) {
            EventLogger js = self.jsBridge;
            if (js != null) {
                DebugLog.evaluateJoined("setApplicationHash('", sha256, "')", js, null);
            }
        }
    }

    public static void collectInterfaces(DeviceInfoCollector self) {
        String result = "";
        try {
            JSONArray array = new JSONArray();
            // Entries whose JSON form is empty are skipped. If the list is non-empty but every
            // entry is skipped, the string "[]" is still sent; an empty list sends nothing.
            ArrayList<NetworkInfo> list = DebugFlags.collectSamples();
            if (!list.isEmpty()) {
                for (NetworkInfo n : list) {
                    JSONObject j = n.toJson();
                    if (j.length() == 0) continue;
                    array.put(j);
                }
                result = array.toString();
            }
        } catch (Exception ignored) {}
        if (!result.isEmpty()) {
            EventLogger js = self.jsBridge;
            if (js != null) {
                DebugLog.evaluateJoined("setInterfaceList('", result, "')", js, null);
            }
        }
    }

    public static void collectFraudFlag(DeviceInfoCollector self) {
        // Starts false, and any of three checks sets it true; a failure inside a check also sets
        // it true.
        if (self.config == null || self.config.context == null) return;
        boolean pirated = HostFilter.enabled;
        long expiry = 1756720441L;
        long nowS = System.currentTimeMillis() / 1000L;
        boolean fraud = false;
        // The current epoch seconds are compared with the constant, and any later time sets the
        // flag.
        if ((nowS - expiry) > 0L) fraud = true;
        try {
            ContentResolver cr = self.config.context.getContentResolver();
            // The setting defaults to 1 when absent, so a missing boot_count also sets the flag.
            if (Settings.Global.getInt(cr, "boot_count", 1) > 0) fraud = true;
        } catch (Exception ignored) { fraud = true; }
        try {
            String className = new String(new byte[]{106,97,118,97,46,117,116,105,108,46,82,97,110,100,111,109});
            String methodName = new String(new byte[]{110,101,120,116,73,110,116});
            // A class and method named by the byte arrays are loaded and invoked reflectively with
            // the argument 1722; a result above 30 after adding 153, or any reflection failure,
            // sets the flag.
            Class<?> cls = Class.forName(className);
            Object inst = cls.getDeclaredConstructor().newInstance();
            Method m = cls.getMethod(methodName, int.class);
            int r = (Integer) m.invoke(inst, 1722);
            if ((r + 153) > 30) fraud = true;
        } catch (Exception ignored) { fraud = true; }
        EventLogger js = self.jsBridge;
        if (js != null) {
            // Sent unquoted as a script boolean, for example setIsFraud(true).
            js.evaluate(null, "setIsFraud(" + fraud + ")");
        }
    }

    public static void collectDebuggingFlag(DeviceInfoCollector self) {
        if (self.config == null || self.config.context == null) return;
        boolean pirated = HostFilter.enabled;
        // Built from the same three kinds of check as collectFraudFlag, in a different order and
        // with different constants (argument 1812, threshold 20 after adding 123); any check or
        // failure sets it true.
        boolean flag = false;
        try {
            String className = new String(new byte[]{106,97,118,97,46,117,116,105,108,46,82,97,110,100,111,109});
            String methodName = new String(new byte[]{110,101,120,116,73,110,116});
            Class<?> cls = Class.forName(className);
            Object inst = cls.getDeclaredConstructor().newInstance();
            Method m = cls.getMethod(methodName, int.class);
            int r = (Integer) m.invoke(inst, 1812);
            if ((r + 123) > 20) flag = true;
        } catch (Exception ignored) { flag = true; }
        long expiry = 1756720441L;
        long nowS = System.currentTimeMillis() / 1000L;
        if ((nowS - expiry) > 0L) flag = true;
        try {
            ContentResolver cr = self.config.context.getContentResolver();
            if (Settings.Global.getInt(cr, "boot_count", 1) > 0) flag = true;
        } catch (Exception ignored) { flag = true; }
        EventLogger js = self.jsBridge;
        if (js != null) {
            // Sent unquoted, for example setIsDebuggingNow(false).
            js.evaluate(null, "setIsDebuggingNow(" + flag + ")");
        }
    }

    public static void startScheduledTasks(DeviceInfoCollector self) {
        // The HostRef wrapping this collector is handed to the TrafficReporter as its listener.
        HostRef listener = new HostRef(self);
        DebugFlags task = new DebugFlags(8, false);

        // Ensure the host scheduler singleton has a live executor.
        ExecutorService executor = TaskScheduler.getInstance().executor;
        // The executor is checked again on the singleton before a new one is created, and
        // startTime is set only the first time, in epoch seconds.
        if (executor == null || executor.isShutdown()) {
            TaskScheduler sched = TaskScheduler.getInstance();
            ExecutorService current = sched.executor;
            if (current == null || current.isShutdown()) {
                sched.createExecutor();
                if (sched.startTime == 0L) {
                    sched.startTime = System.currentTimeMillis() / 1000L;
                }
            }
        }

        ConcurrentHashMap map = new ConcurrentHashMap<>();
        // The reporter gets its own new ConcurrentHashMap and is stored as the task's payload,
        // then read back with a cast for queueing.
        task.payload = new TrafficReporter(task, map, listener);
        TaskScheduler sched = TaskScheduler.getInstance();
        TrafficReporter reporter = (TrafficReporter) task.payload;
        ScanInterval[] intervals = {ScanInterval.ONE_SECOND};
        // Queue the reporter to run on the one-second tick
        synchronized (sched) {
            if (reporter != null) {
                try {
                    ScanInterval interval = intervals[0];
                    ((ConcurrentLinkedQueue) sched.tasks
                            .computeIfAbsent(interval, new ListFactory(0))).add(reporter);
                } catch (Exception ignored) {}
            }
        }
    }

    // ── App / package scan ────────────────────────────────────────────────────

    public static void collectInstalledApps(DeviceInfoCollector self) {
        BridgeConfig config = self.config;
        if (config == null) return;
        ArrayList<String> emptyList = new ArrayList<>();
        // With app collection switched off, root info is still computed, but with an empty list,
        // so AppsNeedRoot comes out false.
        if (!config.appsEnabled) {
            self.collectRootInfo(emptyList);
            return;
        }
        Context context = config.context;
        if (context == null) return;

        // 1. Accessibility services
        HostWrapper callback = new HostWrapper(self);
        // The collector starts with an empty pending queue and is later handed to the DeferredTask
        // thread.
        AppInfoCollector appCollector = new AppInfoCollector();
        appCollector.pending = new ConcurrentLinkedQueue<>();
        List<AccessibilityServiceInfo> services = new ArrayList<>();
        try {
            AccessibilityManager am = (AccessibilityManager) context.getSystemService(
                    Context.ACCESSIBILITY_SERVICE);
            // FEEDBACK_ALL_MASK returns every enabled accessibility service whatever its feedback
            // type; a failure leaves the empty list.
            services = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        } catch (Exception ignored) {}
        // Later bridge calls in this method go through the collector read back from the wrapper.
        DeviceInfoCollector owner = callback.host;
        if (services != null && !services.isEmpty()) {
            JSONArray array = new JSONArray();
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    for (AccessibilityServiceInfo asi : services) {
                        // Services whose JSON is empty are skipped; setAcca is sent only when at
                        // least one entry remains, after HostFilter.sanitize has processed the
                        // array text.
                        JSONObject obj = AppInfoCollector.buildAccessibilityJson(context, asi, pm);
                        if (obj.length() == 0) continue;
                        array.put(obj);
                    }
                    if (array.length() != 0) {
                        String accaJson = HostFilter.sanitize(array.toString());
                        EventLogger js = owner.jsBridge;
                        if (js != null) {
                            js.evaluate(null, "setAcca('" + accaJson + "')");
                        }
                    }
                }
            } catch (Exception ignored) {}
        }

        // 2. Installed applications
        List<ApplicationInfo> apps = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            // From API 30, this list covers only packages visible to this app unless it holds
            // QUERY_ALL_PACKAGES, which is checked later before matching.
            if (pm != null) apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        } catch (Exception ignored) {}

        ValueHolder holder;
        try {
            // seen removes duplicate package names across both loops below, so each package is
            // reported once, by the first loop that meets it.
            HashSet<String> seen = new HashSet<>();
            ArrayList<SessionHolder> userApps = new ArrayList<>();
            JSONArray appArray = new JSONArray();
            PackageManager pm = context.getPackageManager();
            if (apps != null) {
                for (ApplicationInfo ai : apps) {
                    try {
                        String bundleId = ai.packageName;
                        if (bundleId == null || seen.contains(bundleId)) continue;
                        String label = AppInfoCollector.resolveAppLabel(pm, ai, bundleId);
                        SigningResult sign = DeviceProbe.getSigningHashes(context, bundleId);
                        // -2 marks a category that could not be read; ApplicationInfo itself uses
                        // -1 for an undefined category, so the two cases stay distinct.
                        int category = -2;
                        try { category = ai.category; } catch (Exception ignored) {}
                        String sdkHash = sign.sha256;
                        String appHash = sign.hashCodes;
                        JSONObject obj = AppInfoCollector.buildAppJson(category, label, sdkHash, appHash);
                        if (obj.length() > 0) appArray.put(obj);
                        // The id is marked seen even when its JSON was empty, so it still counts
                        // as installed for root and catalog matching.
                        seen.add(bundleId);
                        // Keep install metadata of non-system apps
                        if (ai.sourceDir != null) {
                            SessionHolder meta = new SessionHolder(category, label, bundleId, ai.sourceDir);
                            // Only packages without FLAG_SYSTEM are kept as user apps.
                            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                userApps.add(meta);
                            }
                        }
                    } catch (Exception ignored) {}
                }
            }
            // Accessibility services also count as installed apps
            if (services != null) {
                for (AccessibilityServiceInfo asi : services) {
                    try {
                        ResolveInfo ri = asi.getResolveInfo();
                        if (ri == null) continue;
                        ServiceInfo si = ri.serviceInfo;
                        if (si == null) continue;
                        String bundleId = si.packageName;
                        // Packages already found in the installed list are skipped, so this loop
                        // adds only services whose packages were missing from that list.
                        if (seen.contains(bundleId)) continue;
                        // getApplicationInfo throws for an unknown package, which skips that
                        // service through the catch.
                        ApplicationInfo ai = pm.getApplicationInfo(bundleId, 0);
                        String label = AppInfoCollector.resolveAppLabel(pm, ai, bundleId);
                        int category = -2;
                        try { if (ai != null) category = ai.category; } catch (Exception ignored) {}
                        SigningResult sign = DeviceProbe.getSigningHashes(context, bundleId);
                        String sdkHash = sign.sha256;
                        String appHash = sign.hashCodes;
                        JSONObject obj = AppInfoCollector.buildAppJson(category, label, sdkHash, appHash);
                        if (obj.length() > 0) appArray.put(obj);
                        seen.add(bundleId);
                        if (ai.sourceDir != null) {
                            SessionHolder meta = new SessionHolder(category, label, bundleId, ai.sourceDir);
                            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                userApps.add(meta);
                            }
                        }
                    } catch (Exception ignored) {}
                }
            }
            // Ids come out in HashSet iteration order, not install order.
            ArrayList<String> bundleIds = new ArrayList<>(seen);
            String json = appArray.toString();
            // primary holds the app JSON, secondary the ids and tertiary the non-system app
            // metadata; this thread and the DeferredTask thread share this holder.
            holder = new ValueHolder(4);
            holder.primary = json;
            holder.secondary = bundleIds;
            holder.tertiary = userApps;
        } catch (Exception e) {
            // After a failure the holder has no fields set. appsJson and installedIds are then null, so
            // reporting and catalog matching are skipped, but root info still runs with a null
            // list.
            holder = new ValueHolder(4);
        }

        // Kick off the async lookup; we don't wait for it here.
        DeferredTask task = new DeferredTask(appCollector, context, holder, callback, 9);
        new Thread(task).start();

        // Report installed apps, then scan for root
        String appsJson = (String) holder.primary;
        // Sent only when the JSON is non-empty; an empty array "[]" still counts as non-empty and
        // is sent.
        if (appsJson != null && !appsJson.isEmpty() && owner.jsBridge != null) {
            String json = HostFilter.sanitize(appsJson);
            EventLogger js = owner.jsBridge;
            js.evaluate(null, "setHas('" + json + "')");
        }

        // collectRootInfo must receive installedIds before the catalog matching below removes entries
        // from the same list, or the root overlap would be computed on a trimmed list.
        ArrayList<String> installedIds = (ArrayList<String>) holder.secondary;
        self.collectRootInfo(installedIds);

        // The list is null only after the failure path above, which skips all catalog work.
        if (installedIds != null) {
            HostRef listener = new HostRef(self);
            if (config.appsEnabled) {
                TaggedHolder scanner = new TaggedHolder(19);
                scanner.listener = listener;
                ArrayList<String> labels = new ArrayList<>();
                // Starts as "[]", so if PackageManager fails the inner label string below becomes
                // empty.
                String labelsJson = labels.toString();
                try {
                    PackageManager pm = context.getPackageManager();
                    for (String bundleId : installedIds) {
                        // Ids whose label lookup fails are left out, so labels can be shorter than
                        // installedIds.
                        try { labels.add(pm.getApplicationLabel(pm.getApplicationInfo(bundleId, 0)).toString()); }
                        catch (Exception ignored) {}
                    }
                    labelsJson = labels.toString();
                } catch (Exception ignored) {}

                boolean pirated = HostFilter.enabled;
                String apkPath = "";
                // Strip the surrounding brackets of the list's string form
                String labelsInner = labelsJson.length() >= 3
                        ? labelsJson.substring(1, labelsJson.length() - 1)
                        : "";
                // Stripping the brackets turns "[a, b]" into "a, b" and "[x]" into "x", while "[]"
                // (length 2) becomes an empty string.
                String bundlesJson = installedIds.toString();
                String bundlesInner = bundlesJson.length() >= 3
                        ? bundlesJson.substring(1, bundlesJson.length() - 1)
                        : "";

                String catalogJson;
                try {
                    // The catalog asset's lines are joined with no separator. If the read fails,
                    // the empty string makes the JSONObject constructor throw, which records
                    // ExceptionReadJson and leaves an empty catalog.
                    InputStream is = context.getAssets().open("json/apps_data.json");
                    InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                    BufferedReader br = new BufferedReader(isr);
                    catalogJson = br.lines().collect(Collectors.joining());
                    br.close(); isr.close();
                } catch (Exception ignored) {
                    catalogJson = "";
                }
                AppCatalog catalog;
                try {
                    JSONObject parsed = new JSONObject(catalogJson);
                    String version;
                    // A missing version records NullVersion and an empty one records ErrorVersion;
                    // in both cases categories and apps are still parsed.
                    if (!parsed.has("version")) {
                        scanner.recordError("NullVersion", "Local JSON version error");
                        version = "";
                    } else {
                        version = parsed.getString("version");
                        if (version.isEmpty()) scanner.recordError("ErrorVersion", "Local JSON version error");
                    }
                    scanner.parseCategories(parsed);
                    LinkedHashSet<AppEntry> appsSet = scanner.parseApps(parsed);
                    catalog = new AppCatalog(version, appsSet);
                } catch (Exception e) {
                    scanner.recordError("ExceptionReadJson", "Local JSON exception");
                    LinkedHashSet<AppEntry> appsSet = new LinkedHashSet<>();
                    catalog = new AppCatalog("", appsSet);
                }

                HashMap<String, List<String>> categorized = new HashMap<>();
                try {
                    // Matching is skipped only when both the id and label strings are empty, which
                    // records NullAppsDevice.
                    if (labelsInner.isEmpty() && bundlesInner.isEmpty()) {
                        scanner.recordError("NullAppsDevice", "Local JSON device application list is empty");
                    } else {
                        AppInfoCollector pendingCollector = new AppInfoCollector();
                        boolean hasQueryAll;
                        try {
                            PackageInfo pi = context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(),
                                            PackageManager.GET_PERMISSIONS);
                            // requestedPermissions lists this app's manifest permissions; a null
                            // array makes Arrays.asList throw, and the catch then treats the
                            // permission as absent.
                            List<String> perms = Arrays.asList(pi.requestedPermissions);
                            hasQueryAll = perms.contains("android.permission.QUERY_ALL_PACKAGES");
                        } catch (Exception e) { hasQueryAll = false; }
                        LinkedHashSet<String> nonMatching = new LinkedHashSet<>();
                        for (AppEntry entry : catalog.apps) {
                            // Without the query-all permission, every catalog id is collected
                            // here, whether it matches an installed app or not.
                            if (!hasQueryAll) nonMatching.add(entry.bundleId);
                            // contains works on the comma-joined text, so a catalog id also
                            // matches when it appears inside a longer installed id; for example
                            // "com.app" matches the text "com.app.pro".
                            if (bundlesInner.contains(entry.bundleId)) {
                                // A non-empty id returned from counting is removed from
                                // installedIds, so the ids left afterwards are installed apps that
                                // no catalog entry matched.
                                String matchedId = TaggedHolder.countCategory(entry, categorized, true);
                                if (matchedId != null && !matchedId.isEmpty()) installedIds.remove(matchedId);
                            } else if (labelsInner.contains(entry.label)) {
                                String matchedId = TaggedHolder.countCategory(entry, categorized, true);
                                if (matchedId != null && !matchedId.isEmpty()) installedIds.remove(matchedId);
                            } else {
                                // Catalog entries that match neither the id nor the label are
                                // counted with false.
                                TaggedHolder.countCategory(entry, categorized, false);
                            }
                        }
                        // With the permission, statistics are sent at once. Without it, a
                        // SessionController carries the catalog, collected ids, category counts
                        // and remaining ids, and a BackgroundStep thread started with this app's
                        // APK path takes over.
                        if (hasQueryAll) {
                            scanner.sendPackageStatistics(catalog, categorized, installedIds);
                        } else {
                            SessionController sc = new SessionController(0);
                            sc.listener = scanner;
                            sc.context = catalog;
                            sc.requestBody = nonMatching;
                            sc.pendingOps = categorized;
                            sc.recordedFiles = installedIds;
                            pendingCollector.pending = sc;
                            try {
                                apkPath = context.getPackageManager()
                                        .getPackageInfo(context.getPackageName(),
                                                PackageManager.GET_PERMISSIONS)
                                        .applicationInfo.sourceDir;
                            } catch (Exception ignored) {}
                            // The background step starts only when this app's APK path was found.
                            if (apkPath != null && !apkPath.isEmpty()) {
                                BackgroundStep hashTask = new BackgroundStep(pendingCollector, 17, apkPath);
                                new Thread(hashTask).start();
                            }
                        }
                    }
                } catch (Exception ignored) {}
            }
        }
    }

    // ── Location ──────────────────────────────────────────────────────────────

    /** Called whenever a location fix lands. */
    public static void handleLocation(DeviceInfoCollector self, Location location, boolean fromStream) {
        try {
            // Logged before the null check, so a null fix shows as "null" in the debug line.
            String diagMsg = "LOCATION_DEBUG Called onLocationChanged " + location;
            ErrorLogger log = self.logger;
            if (log != null) log.debug(diagMsg);
            if (location == null) return;

            Boolean isMocked = Boolean.FALSE;
            // A one-shot fix disposes the broker's subscription; fixes from the stream leave it
            // running.
            if (!fromStream) {
                LocationBroker holder = self.locationHolder;
                if (holder != null) {
                    Disposable subscription = (Disposable) holder.disposable;
                    if (subscription != null) {
                        subscription.dispose();
                    }
                }
            }

            double lat = location.getLatitude();
            double lng = location.getLongitude();
            double accM = location.getAccuracy();

            int sdk = Build.VERSION.SDK_INT;
            // isFromMockProvider is used before API 31 (S) and isMock from API 31 on.
            if (sdk < Build.VERSION_CODES.S) {
                isMocked = location.isFromMockProvider();
            } else if (sdk >= Build.VERSION_CODES.S) {
                isMocked = location.isMock();
            }
            // On older systems also treat installed mock-location apps as a fake location
            if (!isMocked && sdk < Build.VERSION_CODES.R) {
                BridgeConfig config = self.config;
                if (config != null && config.context != null) {
                    // A null package list makes the state unknown, and a non-empty list marks the
                    // fix as mocked.
                    List suspicious = DeviceProbe.getSuspiciousPackages(config.context);
                    if (suspicious == null) {
                        isMocked = null;
                    } else {
                        isMocked = suspicious.size() > 0;
                    }
                }
            }
            String enFake;
            // Three-state result: unknown sends no fake-location call, true sends 1 and false
            // sends 0.
            if (isMocked == null) {
                enFake = "";
            } else if (isMocked.booleanValue()) {
                enFake = "1";
            } else {
                enFake = "0";
            }

            // Accuracy in metres is truncated to an int, for example 12.9 becomes 12.
            int accInt = (int) accM;
            String logLoc = "onLocationChanged: latitude: " + lat + " longitude: " + lng + " accuracy: " + accInt;
            ErrorLogger log2 = self.logger;
            if (log2 != null) log2.debug(logLoc);

            EventLogger js = self.jsBridge;
            if (js != null) {
                // Locale.US keeps a dot as decimal separator, and %.2f rounds, so 55.75583 is sent
                // as '55.76'.
                js.evaluate(null, String.format(Locale.US, "window.setLoc('%.2f', '%.2f', '%d');",
                        lat, lng, accInt));
                if (!enFake.isEmpty()) {
                    EventLogger js2 = self.jsBridge;
                    js2.evaluate(null, "(function(w){w.setFakeGeo(" + enFake + ");})(window);");
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the bridge, ends up as a debug line with the
            // message appended directly.
            String errMsg = "onLocationChanged" + e.getLocalizedMessage();
            ErrorLogger log = self.logger;
            if (log != null) log.debug(errMsg);
        }
    }

    // ── Version info ──────────────────────────────────────────────────────────

    public static String getSdkVersion() {
        // The two parts join into the fixed string "android-17.101.47".
        return "android-17.101." + 47;
    }

    // ── Environment detection (virtual / emulator heuristics) ─────────────────

    public static void collectVirtualEnvironment(DeviceInfoCollector self) {
        Context context = self.config.context;
        // SSIDs checked later in the Wi-Fi step, and launcher packages checked in check 4.
        List<String> emulatorSsids = Arrays.asList("WiredSSID", "z3qe5da8adb1473213d");
        ArrayList<String> emulatorPackages = new ArrayList<>();
        emulatorPackages.add("com.google.android.launcher.layouts.genymotion");
        emulatorPackages.add("com.bluestacks");
        emulatorPackages.add("com.bignox.app");
        String product = Build.PRODUCT;
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String hardware = Build.HARDWARE;
        // Any single property match marks the device as virtual and skips every later check.
        boolean result = Build.FINGERPRINT.startsWith("generic")
                || model.contains("google_sdk")
                || model.toLowerCase(Locale.ROOT).contains("droid4x")
                || model.contains("Emulator")
                || model.contains("Android SDK built for x86")
                || manufacturer.contains("Genymotion")
                || hardware.equals("goldfish")
                || hardware.equals("vbox86")
                || product.equals("sdk")
                || product.equals("google_sdk")
                || product.equals("sdk_x86")
                || product.equals("vbox86p")
                || Build.BOARD.toLowerCase(Locale.ROOT).contains("nox")
                || Build.BOOTLOADER.toLowerCase(Locale.ROOT).contains("nox")
                || hardware.toLowerCase(Locale.ROOT).contains("nox")
                || product.toLowerCase(Locale.ROOT).contains("nox")
                || Build.SERIAL.toLowerCase(Locale.ROOT).contains("nox")
                || hardware.equals("ranchu")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || "google_sdk".equals(product);

        if (!result) {
            // ── Check 1: File system emulator signatures ──
            if (DeviceProbe.anyFileExists(DeviceProbe.genymotionSockets)
                    || DeviceProbe.anyFileExists(DeviceProbe.andyFiles)
                    || DeviceProbe.anyFileExists(DeviceProbe.noxFiles)) {
                result = true;
            } else {
                // Inspect TTY drivers / cpuinfo for goldfish traces
                File[] kernelFiles = {new File("/proc/tty/drivers"), new File("/proc/cpuinfo")};
                boolean found = false;

                for (int idx = 0; idx < kernelFiles.length; ++idx) {
                    File f = kernelFiles[idx];
                    if (f.exists() && f.canRead()) {
                        // Only the first 1024 bytes of each file are read, so a marker further in
                        // is not seen.
                        byte[] buf = new byte[1024];
                        try {
                            InputStream fis = new FileInputStream(f);
                            fis.read(buf);
                            fis.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The buffer is decoded in full with the default charset, so unread bytes
                        // remain as zero characters.
                        String contents = new String(buf);
                        // Only the first entry of goldfishHardware is looked for.
                        if (contents.contains(DeviceProbe.goldfishHardware[0])) {
                            found = true;
                            break;
                        }
                    }
                }

                if (found) {
                    result = true;
                } else if (DeviceProbe.anyFileExists(DeviceProbe.qemuSockets)) {
                    result = true;
                } else {
                    // ── Check 2: Emulator default address on a network interface ──
                    if (PermissionChecker.checkPermission(context, "android.permission.INTERNET") == 0) {
                        String[] command = {"/system/bin/netcfg"};
                        StringBuilder output = new StringBuilder();
                        try {
                            ProcessBuilder processBuilder = new ProcessBuilder(command);
                            processBuilder.directory(new File("/system/bin/"));
                            processBuilder.redirectErrorStream(true);
                            InputStream inputStream = processBuilder.start().getInputStream();
                            byte[] buf = new byte[1024];
                            int count;
                            while ((count = inputStream.read(buf)) != -1) {
                                output.append(new String(buf, 0, count));
                            }
                            inputStream.close();
                        } catch (Exception ignored) {}
                        String netcfg = output.toString();
                        if (!TextUtils.isEmpty(netcfg)) {
                            for (String line : netcfg.split("\n")) {
                                // A line counts only when it names one of the three interfaces and
                                // also contains the address.
                                if ((line.contains("wlan0") || line.contains("tunl0") || line.contains("eth0"))
                                        && line.contains("10.0.2.15")) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (found) {
                        result = true;
                    } else {
                        // ── Check 3: System property heuristics ──
                        SystemProperty[] propChecks = DeviceProbe.systemProperties;
                        int suspiciousCount = 0;

                        // Reads exactly the first 15 entries, so systemProperties must hold at
                        // least 15, since this loop has no bounds guard.
                        for (int i = 0; i < 15; ++i) {
                            SystemProperty check = propChecks[i];
                            Object[] args = {(String) check.name};
                            String value = null;

                            try {
                                // android.os.SystemProperties is loaded by reflection; if that
                                // fails, value stays null and the property does not count.
                                Class<?> propClass = context.getClassLoader().loadClass("android.os.SystemProperties");
                                Method getMethod = propClass.getMethod("get", String.class);
                                value = (String) getMethod.invoke(propClass, args);
                            } catch (Exception ignored) {}

                            String expected = (String) check.expectedValue;
                            // A property without an expected value counts when it is present
                            if (expected == null && value != null) {
                                suspiciousCount++;
                            }
                            // With an expected value, a property counts when its value contains
                            // that text.
                            if (expected != null && value != null && value.contains(expected)) {
                                suspiciousCount++;
                            }
                        }

                        // 5+ matches AND x86-specific device files → emulator
                        result = suspiciousCount >= 5 && DeviceProbe.anyFileExists(DeviceProbe.x86Files);
                    }
                }
            }
        }

        if (!result) {
            // ── Check 4: Known emulator apps (BlueStacks, Nox, Genymotion) ──
            result = false;
            // Each candidate package needs a launch intent and at least one activity that resolves
            // it.
            if (!emulatorPackages.isEmpty()) {
                PackageManager pm = context.getPackageManager();
                Iterator<String> pkgIter = emulatorPackages.iterator();
                while (pkgIter.hasNext()) {
                    Intent launchIntent = pm.getLaunchIntentForPackage(pkgIter.next());
                    // Must have both a launch intent AND a resolvable activity
                    if (launchIntent != null
                            && !pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                        result = true;
                        break;
                    }
                }
            }
        }

        if (!result) {
            // ── Check 5: Private IP address probe (10.0.x.x) ──
            ArrayList<String> privateIps = new ArrayList<>();
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    Enumeration<InetAddress> addrs = interfaces.nextElement().getInetAddresses();
                    while (addrs.hasMoreElements()) {
                        InetAddress addr = addrs.nextElement();
                        // Keeps site-local addresses only (for IPv4: 10/8, 172.16/12 and
                        // 192.168/16), excluding loopback and link-local.
                        if (!addr.isLoopbackAddress()
                                && !addr.isLinkLocalAddress()
                                && addr.isSiteLocalAddress()) {
                            String hostAddr = addr.getHostAddress();
                            if (hostAddr != null) {
                                privateIps.add(hostAddr);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {}

            for (String ip : privateIps) {
                // Any address starting with 10.0. decides the result at once.
                if (ip.startsWith("10.0.")) {
                    result = true;
                    break;
                }
            }
            // Further scoring runs only with more than one private address, and scores are checked
            // in order: radio version, then Wi-Fi, then cameras.
            if (!result && privateIps.size() > 1) {
                // Detect empty radio version (emulators often have an empty version string)
                int score;
                try {
                    String radioVersion = Build.getRadioVersion();
                    // An empty (non-null) radio version scores 1; a null version or an exception
                    // scores 0.
                    if (radioVersion != null && radioVersion.isEmpty()) {
                        score = 1;
                    } else {
                        score = 0;
                    }
                } catch (Exception e) {
                    score = 0;
                }
                // The SSID check runs only up to API 30 (R).
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    boolean wifiMatches;
                    if (PermissionChecker.checkPermission(context, "android.permission.ACCESS_WIFI_STATE") == 0) {
                        try {
                            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                                    .getSystemService(Context.WIFI_SERVICE);
                            if (wifiManager != null) {
                                wifiMatches = emulatorSsids.contains(wifiManager.getConnectionInfo().getSSID());
                            } else {
                                wifiMatches = false;
                            }
                        } catch (Exception ignored) {
                            wifiMatches = false;
                        }
                    } else {
                        wifiMatches = false;
                    }
                    if (wifiMatches) {
                        score++;
                    }
                }

                // The camera check runs only when an earlier check already scored, so 2 needs two
                // of the three signals; for example, an empty radio version plus two cameras of
                // equal size gives 2.
                if (score >= 1) {
                    int sameCameras = 0;
                    if (context != null) {
                        try {
                            CameraManager cameraManager = (CameraManager) context.getSystemService(
                                    Context.CAMERA_SERVICE);
                            if (cameraManager != null) {
                                String[] cameraIds = cameraManager.getCameraIdList();
                                // Detect two-camera setup with identical sensor dimensions (virtual camera)
                                if (cameraIds.length == 2) {
                                    Size size1 = null;
                                    try {
                                        size1 = cameraManager.getCameraCharacteristics(cameraIds[0])
                                                .get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                                    } catch (Exception | AssertionError ignored) {}

                                    if (size1 != null) {
                                        Size size2 = null;
                                        try {
                                            size2 = cameraManager.getCameraCharacteristics(cameraIds[1])
                                                    .get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                                        } catch (Exception | AssertionError ignored) {}

                                        if (size2 != null
                                                && size1.getWidth() == size2.getWidth()
                                                && size1.getHeight() == size2.getHeight()) {
                                            sameCameras = 1;
                                        }
                                    }
                                }
                            }
                        } catch (Exception | AssertionError ignored) {
                        }
                    }
                    if (sameCameras != 0) {
                        score++;
                    }
                }

                // A score of 0 or 1 leaves the result false.
                result = score >= 2;
            }
        }
        EventLogger js = self.jsBridge;
        if (js != null) {
            String val = result ? "1" : "0";
            // Sends '1' or '0'.
            DebugLog.evaluateJoined("(function(w){w.setVirtual('", val, "');})(window);", js, null);
        }
    }

    // ── Network info ──────────────────────────────────────────────────────────

    public static void collectNetworkInfo(DeviceInfoCollector self) {
        Context context = self.config.context;
        String carrierNetworkName;
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Starts empty, so a null TelephonyManager leaves "" and an empty
                // setNetworkInfo('') is still sent.
                carrierNetworkName = "";
                if (tm != null) {
                    String cn = tm.getSimOperatorName();
                    if (cn != null) {
                        String networkCountryIso = tm.getNetworkCountryIso();
                        String simOperator = tm.getSimOperator();
                        String mcc = null;
                        String mnc = null;
                        // The SIM operator code is MCC plus MNC; for example "310260" gives "310"
                        // and "260". With three characters or fewer both stay null, and putting a
                        // null value removes the key from the JSONObject.
                        if (simOperator != null && simOperator.length() > 3) {
                            mcc = simOperator.substring(0, 3);
                            mnc = simOperator.substring(3);
                        }
                        JSONArray netArray = new JSONArray();
                        JSONObject netInfo = new JSONObject();
                        try {
                            netInfo.put("networkCountryIso", networkCountryIso);
                            // Keeps only letters, digits, whitespace and . : ; # ( ) ! _ - +, so
                            // "Carrier's®" becomes "Carriers" and no single quote can end the
                            // quoted script argument.
                            netInfo.put("simCarrierName", cn.replaceAll("[^A-Za-z0-9\\.:;#()!_\\-+\\s]", ""));
                            netInfo.put("mobileCountyCode", mcc);
                            netInfo.put("mobileNetworkCode", mnc);
                            netArray.put(netInfo);
                            carrierNetworkName = netArray.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON error leaves null, and then nothing is sent.
                            carrierNetworkName = null;
                        }
                    } else {
                        carrierNetworkName = null;
                    }
                }
            } catch (Exception ignored) {
                carrierNetworkName = null;
            }
        } else {
            carrierNetworkName = null;
        }
        if (carrierNetworkName != null) {
            EventLogger js = self.jsBridge;
            if (js != null) {
                DebugLog.evaluateJoined("setNetworkInfo('", carrierNetworkName, "')", js, null);
            }
        }
    }

    // ── Active calls ──────────────────────────────────────────────────────────

    public static void collectActiveCalls(DeviceInfoCollector self) {
        if (!self.config.callsEnabled) return;
        Context context = self.config.context;
        String json = null;
        if (context != null) {
            JSONArray arr = new JSONArray();
            JSONObject obj = new JSONObject();
            try {
                Boolean answered = null;
                // From API 31 (S), AudioManager mode 2 (in call) or 1 (ringtone) counts as
                // connected; earlier versions use the telephony call state OFFHOOK.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (am != null) {
                        answered = am.getMode() == 2 || am.getMode() == 1;
                    }
                } else {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // A null TelephonyManager returns before anything is sent, including the VoIP
                    // flag.
                    if (tm == null) return;
                    answered = tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
                }
                if (answered != null) obj.put("hasConnected", (boolean) answered);
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                Boolean voip = null;
                // Mode 3 is in-communication, which counts as a VoIP call.
                if (am != null) voip = am.getMode() == 3;
                if (voip != null) obj.put("voipConnected", (boolean) voip);
                // An object with neither key set serializes as "{}", and then nothing is sent.
                if (!obj.toString().equals("{}")) {
                    arr.put(obj);
                    json = arr.toString();
                }
            } catch (Exception ignored) {}
        }
        if (json != null) {
            EventLogger js = self.jsBridge;
            if (js != null) {
                DebugLog.evaluateJoined("setActiveCalls('", json, "')", js, null);
                // Finds a true value for either key; the match is never at index 0 because the
                // JSON starts with "[{".
                boolean anyTrue = json.indexOf(":true") > 0;
                ErrorLogger log = self.logger;
                if (log != null && anyTrue) {
                    // A report with code 1 is raised only when a call is active and the bridge is
                    // present.
                    log.report(1, "");
                }
            }
        }
    }

    // ── Helpers used by long-runners ──────────────────────────────────────────

    public final void logWarning(String msg) {
        ErrorLogger log = logger;
        if (log == null) return;
        // Reports with code 3 and then also writes the same text as a debug line.
        log.report(3, msg);
        logger.debug(msg);
    }

    public final void collectRootInfo(ArrayList<String> installedIds) {
        if (config == null || config.context == null) return;
        // The holder supplies the binary names (primary) and system directories (tertiary) used
        // below, and the isRootBinary checks.
        ValueHolder holder = new ValueHolder();
        Context context = config.context;
        boolean appsEnabled = config.appsEnabled;
        Process process = null;
        String rootedDeviceInfoJson = "";
        if (context != null) {
            HashMap<String, Object> appsForRoot = new HashMap<>();
            boolean appsNeedRoot;
            // The overlap is computed only when app collection is on and at least one installed id
            // was passed.
            if (appsEnabled && installedIds != null && !installedIds.isEmpty()) {
                String appsListJson;
                try {
                    // Reads the same catalog asset as collectInstalledApps, again with lines
                    // joined and no separator.
                    InputStreamReader inputStreamReader = new InputStreamReader(
                            context.getAssets().open("json/apps_data.json"), StandardCharsets.UTF_8);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    appsListJson = reader.lines().collect(Collectors.joining());
                    reader.close();
                    inputStreamReader.close();
                } catch (Exception ignored) {
                    appsListJson = "";
                }
                if (!appsListJson.isEmpty()) {
                    LinkedHashSet<String> childPackages;
                    try {
                        JSONObject jsonObject = new JSONObject(appsListJson);
                        if (!jsonObject.has("apps")) {
                            childPackages = new LinkedHashSet<>();
                        } else {
                            JSONArray appsArray = jsonObject.getJSONArray("apps");
                            childPackages = new LinkedHashSet<>();
                            for (int i = 0; i < appsArray.length(); ++i) {
                                JSONObject childItem = appsArray.getJSONObject(i);
                                String category = childItem.has("category") ? childItem.getString("category") : "";
                                // Keeps catalog entries whose category is "root" in any letter
                                // case and whose bundle_id is non-empty.
                                if (category.equalsIgnoreCase("root")) {
                                    String bundleId = childItem.has("bundle_id") ? childItem.getString("bundle_id") : "";
                                    if (!bundleId.isEmpty()) childPackages.add(bundleId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure gives an empty set; the union then equals the installed
                        // set, diff is 0 and 0 - 0 = 0, so the flag is false.
                        childPackages = new LinkedHashSet<>();
                    }
                    // Any overlap between installed apps and known root apps
                    int firstSet = installedIds.size();
                    // This counts the overlap between installed ids and root-category catalog ids,
                    // and assumes installedIds holds no duplicates. Example: installed {a, b, c}
                    // and root {c, d} combine to 4 entries, diff is 1, and 2 - 1 = 1, which is
                    // non-zero, so the flag is true.
                    int secondSet = childPackages.size();
                    HashSet<String> combined = new HashSet<>(installedIds);
                    combined.addAll(childPackages);
                    int diff = Math.abs(combined.size() - firstSet);
                    appsNeedRoot = (secondSet - diff) != 0;
                } else {
                    appsNeedRoot = false;
                }
            } else {
                appsNeedRoot = false;
            }
            appsForRoot.put("AppsNeedRoot", appsNeedRoot);
            String buildTags = Build.TAGS;
            boolean indicator = false;
            if (buildTags != null) {
                // Builds signed with test keys carry "test-keys" in Build.TAGS.
                indicator = buildTags.contains("test-keys");
            }
            appsForRoot.put("OSSignedTestKey", indicator);
            String buildType = Build.TYPE;
            indicator = false;
            if (buildType != null) {
                // Any build type other than "user", such as "userdebug" or "eng", counts as
                // non-release.
                indicator = !buildType.equals("user");
            }
            appsForRoot.put("OSNotRelease", indicator);

            // Searching for an su binary on the PATH is a common indicator of root
            boolean dangerousFiles = false;
            try {
                // which exits with 0 when it finds su on the PATH; waitFor blocks until it exits,
                // and the process is destroyed in every case.
                process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                if (process.waitFor() == 0) {
                    dangerousFiles = true;
                }
            } catch (Exception ignored) {
            } finally {
                if (process != null) process.destroy();
            }
            if (!dangerousFiles) {
                // Falls back to the holder's own checks for the su and magisk names.
                dangerousFiles = holder.isRootBinary("su") || holder.isRootBinary("magisk");
            }
            if (!dangerousFiles) {
                // Expected to be a non-null String array; the loop below has no guard against
                // null.
                String[] binaries = (String[]) holder.primary;
                for (String name : binaries) {
                    try {
                        if (new File("/data/local/tmp/" + name).exists()) {
                            dangerousFiles = true;
                            break;
                        }
                    } catch (Exception ignored) {}
                }
                if (!dangerousFiles) {
                    // Looks for the text "frida" in this process's unix socket table and memory
                    // map.
                    dangerousFiles = ValueHolder.fileContains("/proc/self/net/unix", "frida")
                            || ValueHolder.fileContains("/proc/self/maps", "frida");
                }
                if (!dangerousFiles) {
                    // Something listening on the local port 27042 counts as an instrumentation server
                    try (Socket socket = new Socket()) {
                        InetAddress byName = InetAddress.getByName("127.0.0.1");
                        // Waits at most 2000 ms for the connection; only a successful connect sets
                        // the flag, while a refusal or timeout moves on to the mount and OEM
                        // checks in the catch.
                        socket.connect(new InetSocketAddress(byName, 27042), 2000);
                        dangerousFiles = true;
                    } catch (Exception e) {
                        for (String name : binaries) {
                            // Any binary name appearing in this process's mount table counts.
                            if (ValueHolder.fileContains("/proc/self/mounts", name)) {
                                dangerousFiles = true;
                                break;
                            }
                        }
                        if (!dangerousFiles) {
                            String oemUnlock;
                            try {
                                oemUnlock = (String) Class.forName("android.os.SystemProperties")
                                        .getMethod("get", String.class)
                                        .invoke(null, "sys.oem_unlock_allowed");
                                if (oemUnlock == null || oemUnlock.isEmpty()) {
                                    oemUnlock = "";
                                }
                            } catch (Exception e2) {
                                oemUnlock = "";
                            }
                            // Only the exact value "1" counts; a missing or unreadable property
                            // gives "" and false.
                            dangerousFiles = oemUnlock.equals("1");
                        }
                    }
                }
            }
            appsForRoot.put("DangerousFilesUtils", dangerousFiles);

            String[] outputLines;
            Process mount = null;
            try {
                mount = Runtime.getRuntime().exec("mount");
                InputStream mountStream = mount.getInputStream();
                if (mountStream == null) {
                    outputLines = new String[0];
                } else {
                    // The \A delimiter reads the whole output as one token. Empty output makes
                    // next() throw, and the catch then leaves an empty array.
                    outputLines = new Scanner(mountStream).useDelimiter("\\A").next().split("\n");
                }
            } catch (Exception e) {
                outputLines = new String[0];
            } finally {
                // Ends the process and closes its streams, the scanner's source among them
                if (mount != null) mount.destroy();
            }

            indicator = false;
            // Checking for mounting the system directory with Read-Write access is a common flaw in rooted devices
            if (outputLines.length != 0) {
                for (int i = 0; i < outputLines.length; i++) {
                    String outputLine = outputLines[i];
                    String[] outputData = outputLine.split(" ");
                    // Lines look like "/dev/block/dm-0 on /system type ext4 (rw,seclabel)";
                    // splitting on spaces puts the target at index 2 and the options at index 5,
                    // which become "rw,seclabel" once the parentheses are removed and so contain
                    // rw.
                    if (outputData.length >= 6) {
                        String outputTarget = outputData[2];
                        String outputPermissions = outputData[5].replace("(", "").replace(")", "");
                        // Targets are compared with each directory ignoring case; the inner break
                        // only leaves the option loop.
                        String[] systemDirs = (String[]) holder.tertiary;
                        for (String systemDir : systemDirs) {
                            if (outputTarget.equalsIgnoreCase(systemDir)) {
                                String[] outputPermListSplice = outputPermissions.split(",");
                                for (String temp : outputPermListSplice) {
                                    if (temp.equalsIgnoreCase("rw")) {
                                        indicator = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // Stops scanning mount lines at the first read-write system directory.
                        if (indicator) {
                            break;
                        }
                    }
                }
            }
            appsForRoot.put("AccessSystemDirectory", indicator);
            JSONObject rootedDeviceObj;
            try {
                rootedDeviceObj = new JSONObject();
                // Keys come from a HashMap, so their order in the JSON is not fixed.
                Set<String> keys = appsForRoot.keySet();
                for (String key : keys) {
                    rootedDeviceObj.put(key, appsForRoot.get(key));
                }
            } catch (Exception ignored) {
                rootedDeviceObj = new JSONObject();
            }
            rootedDeviceInfoJson = rootedDeviceObj.toString();
        }
        if (rootedDeviceInfoJson.isEmpty()) return;
        EventLogger js = jsBridge;
        if (js != null) {
            DebugLog.evaluateJoined("setRootedDeviceInfo('", rootedDeviceInfoJson, "')", js, null);
        }
    }
}

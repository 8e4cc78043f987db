/*
 * Runs one of two device-probing jobs for a shared DeviceInfoCollector, chosen by the mode given
 * at construction. Mode 0 sets up telephony signal-strength reporting behind a 15-second
 * countdown. Any other mode runs a long, fixed sequence of probes, each reading a platform
 * service, setting, file list or shell output and passing the result to the collector's JavaScript
 * bridge as a script call, so the bridge receives values in probe order. Several probes leave
 * long-lived objects on the collector (lifecycle tracker, location holder, poll timer, Wi-Fi and
 * signal channels) for other code to use. Most probes guard on config and context and swallow
 * their own exceptions so later probes still run.
 */
package app.detect;


import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;

import app.bluetooth.BluetoothState;
import webbridge.EventLogger;
import common.Box;
import app.callback.CountdownListener;
import app.core.ScheduledTask;
import app.text.DebugLog;
import app.gms.PlayServicesAvailability;
import app.gmsclient.LocationClients;
import uxcam.session.SessionController;
import app.permission.PermissionChecker;
import app.platformlocation.PlatformLocationProvider;
import app.power.BatteryInfo;
import sessionstate.LocationBroker;
import app.tasks.BackgroundStep;

import com.google.android.gms.internal.measurement.J1_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Timer;
import java.util.UUID;

import juicyscorego.Juicyscorego;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Runnable, so the chosen job runs on whatever thread or executor the caller hands it to; run
 * does all the work in one pass.
 */
public final class DeviceProbeTask implements Runnable {
    /**
     * 0 selects the telephony setup in run; every other value, negative ones included, selects the
     * full probe sequence.
     */
    public final int mode;
    /**
     * Shared collector whose config, jsBridge and holder fields each step reads or writes; it is
     * never replaced after construction.
     */
    public final DeviceInfoCollector host;

    public DeviceProbeTask(DeviceInfoCollector collector, int mode) {
        this.mode = mode;
        this.host = collector;
    }

    /**
     * Starts a 15000 ms countdown on the collector, then builds a MessageChannel that ties the
     * telephony service to a SignalStrengthListener and stores it as the collector's
     * signalChannel. If signal is reported unavailable, it reports false with no strength at once.
     * On API 28 and later it reads the current strength synchronously and reports it. Below 28 it
     * registers the listener and leaves the report to the listener's callback. Any exception ends
     * setup silently, but the timer has already started.
     */
    private final void initTelephony() {
        DeviceInfoCollector collector = this.host;
        com.bumptech.glide.load.data.l_2 tickHelper = new com.bumptech.glide.load.data.l_2(15);
        CountdownListener tickListener = new CountdownListener(18, collector, tickHelper, false);

        // The countdown is started before the channel exists, so it keeps running even when
        // telephony setup below fails or returns early.
        collector.countdownTimer = new CountdownTickTimer(15000, tickListener);
        collector.countdownTimer.start();

        // reading the static field initialises the channel class first
        Object obj = MessageChannel.lock;
        Context context = collector.config.context;
        MessageChannel channel = new MessageChannel();
        SignalStrengthListener listener = new SignalStrengthListener(channel);
        // Listener and channel point at each other: the listener got the channel at construction,
        // and the channel keeps the listener so it can be passed to listen below.
        channel.listener = listener;
        channel.link = context;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        channel.source = telephonyManager;
        collector.signalChannel = channel;

        // owner must be set before the checks below, since the SDK branch tests it for null.
        channel.owner = new HostRef(collector);
        try {
            boolean cond = channel.isSignalAvailable();
            if (!cond) {
                channel.reportSignal(false, null);
                return;
            }
            // TelephonyManager.getSignalStrength exists only from API 28, so older devices fall
            // back to listen with flag 256 (LISTEN_SIGNAL_STRENGTHS) and get their value later
            // through the listener. With no TelephonyManager nothing is registered and nothing is
            // reported.
            if (Build.VERSION.SDK_INT < 28 || channel.owner == null || telephonyManager == null) {
                if (telephonyManager != null) {
                    telephonyManager.listen(listener, 256);
                    return;
                }
                return;
            }
            // isSignalAvailable is asked again here, so the reported flag reflects the state at
            // the moment of reading rather than the earlier check.
            channel.reportSignal(channel.isSignalAvailable(), telephonyManager.getSignalStrength());
        } catch (Exception ignore) {
        }
    }

    @Override
    public final void run() {
        // Only mode 0 is special-cased; the default branch runs every probe in sequence and
        // returns only at the end.
        switch (this.mode) {
            case 0:
                initTelephony();
                return;

            default:
                // Creates the process-wide LifecycleTracker at most once, under the class lock,
                // and shares it with every later collector. Only the first caller's SessionHolder
                // becomes its session callback; later collectors get the existing tracker
                // unchanged.
                DeviceInfoCollector collector = this.host;
                BridgeConfig config = collector.config;
                if (config != null && config.context != null) {
                    Context context = config.context;
                    SessionHolder sessionCallback = new SessionHolder(collector);

                    LifecycleTracker tracker;
                    synchronized (LifecycleTracker.class) {
                        if (LifecycleTracker.instance == null) {
                            // If registration throws, the tracker is still stored as the
                            // singleton, just without registered callbacks, and registration is
                            // never retried.
                            LifecycleTracker newTracker = new LifecycleTracker(0, false);
                            try {
                                newTracker.sessionCallback = sessionCallback;
                                newTracker.lifecycleCallbacks = new ActivityLifecycleRelay(2, newTracker);
                                Application app = (Application) context.getApplicationContext();
                                newTracker.application = app;
                                // getApplicationContext may return null in unusual contexts; the
                                // tracker is then kept without callbacks.
                                if (app != null) {
                                    app.registerActivityLifecycleCallbacks(newTracker.lifecycleCallbacks);
                                }
                            } catch (Exception ignore) {
                            }
                            LifecycleTracker.instance = newTracker;
                        }
                        tracker = LifecycleTracker.instance;
                    }
                    // Set only when config and context exist; otherwise the collector's
                    // lifecycleTracker keeps its previous value.
                    collector.lifecycleTracker = tracker;
                }

                DeviceInfoCollector collector2 = this.host;
                BridgeConfig config2 = collector2.config;
                // The folder list is sent only when the config opts in; failures while listing or
                // evaluating are ignored and the sequence continues.
                if (config2 != null && config2.collectFolders) {
                    try {
                        String list = DeviceProbe.listExtraFiles();
                        EventLogger bridge = collector2.jsBridge;
                        if (bridge != null) {
                            bridge.evaluate(null, "setFoldersList('" + list + "')");
                        }
                    } catch (Exception ignore) {
                    }
                }

                EventLogger bridge2 = this.host.jsBridge;
                if (bridge2 != null) {
                    bridge2.evaluate(null, "setSDKBuildTimestamp(1756720441)");
                }

                EventLogger bridge3 = this.host.jsBridge;
                if (bridge3 != null) {
                    // No callback is passed, so whatever the page function returns is dropped.
                    bridge3.evaluate(null, "(function(w){ w.getSavedDataId(1);})(window);");
                }

                EventLogger bridge4 = this.host.jsBridge;
                if (bridge4 != null) {
                    // Unlike the calls above, these two pass a JsValueCallback, with 2 here and 0
                    // below as its second argument, so the script's return value is handed back
                    // instead of dropped.
                    bridge4.evaluate(new JsValueCallback(bridge4, 2), "(function(w){return w.jslabApi.getVersion();})(window);");
                }

                EventLogger bridge5 = this.host.jsBridge;
                if (bridge5 != null) {
                    bridge5.evaluate(new JsValueCallback(bridge5, 0), "(function(w){return w.getSessionId();})(window);");
                }

                DeviceInfoCollector collector3 = this.host;
                // config is dereferenced here without a null check, so this and later unguarded
                // probes require the collector to have a config.
                if (collector3.config.collectDrmId) {
                    try {
                        // Builds the DRM scheme UUID from its two 64-bit halves and reads the
                        // deviceUniqueId property. The finally block releases the MediaDrm even
                        // when the read throws. The bytes go to a new thread through
                        // BackgroundStep with code 16, so their processing happens off this
                        // thread.
                        UUID widevineUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
                        MediaDrm mediaDrm = new MediaDrm(widevineUuid);
                        byte[] byteArray;
                        try {
                            byteArray = mediaDrm.getPropertyByteArray("deviceUniqueId");
                        } finally {
                            mediaDrm.release();
                        }
                        new Thread(new BackgroundStep(collector3, 16, byteArray)).start();
                    } catch (Exception ignore) {
                    }
                }

                DeviceInfoCollector collector4 = this.host;
                BridgeConfig config3 = collector4.config;
                if (config3.collectAndroidId) {
                    try {
                        Context ctx = config3.context;
                        // A null Android ID sends nothing; otherwise its bytes are hashed by the
                        // native helper and only the hash is sent to setDeviceId.
                        String androidIdValue = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
                        String hashedId;
                        if (androidIdValue != null) {
                            byte[] bytes = androidIdValue.getBytes();
                            // reads the flag so the helper class is initialised before hashing
                            boolean nativeReady = NativeLibrary.loaded;
                            hashedId = Juicyscorego.hashFromBytes(bytes);
                        } else {
                            hashedId = null;
                        }
                        EventLogger bridge6 = collector4.jsBridge;
                        if (bridge6 != null && hashedId != null) {
                            bridge6.evaluate(null, "(function(w){w.setDeviceId('" + hashedId + "');})(window);");
                        }
                    } catch (Exception ignore) {
                    }
                }

                DeviceInfoCollector collector5 = this.host;
                BridgeConfig config4 = collector5.config;
                if (config4 != null && config4.context != null) {
                    // The boot_count global setting defaults to 0 when absent, and 0 is treated as
                    // unknown, so no call is made.
                    int bootCount = Settings.Global.getInt(config4.context.getContentResolver(), "boot_count", 0);
                    if (bootCount != 0) {
                        EventLogger bridge7 = collector5.jsBridge;
                        if (bridge7 != null) {
                            bridge7.evaluate(null, "setBootCount(" + bootCount + ")");
                        }
                    }
                }

                DeviceInfoCollector collector6 = this.host;
                BridgeConfig config5 = collector6.config;
                if (config5 != null && config5.context != null) {
                    DisplayManager dm = (DisplayManager) config5.context.getSystemService("display");
                    if (dm != null) {
                        // One character per display: "1" when the state is 2 (Display.STATE_ON),
                        // otherwise "0", joined with "|". Example: two displays, the first on and
                        // the second off, give "1|0".
                        Display[] displays = dm.getDisplays();
                        ArrayList<String> statesList = new ArrayList<>();
                        for (Display display : displays) {
                            statesList.add(display.getState() == 2 ? "1" : "0");
                        }
                        if (!statesList.isEmpty() && collector6.jsBridge != null) {
                            String joined = TextUtils.join("|", statesList);
                            EventLogger bridge8 = collector6.jsBridge;
                            bridge8.evaluate(null, "setDisplayStates('" + joined + "')");
                        }
                    }
                }

                DeviceInfoCollector collector7 = this.host;
                BridgeConfig config6 = collector7.config;
                if (config6 != null && config6.context != null) {
                    // Builds a JSON array with one object per display: id, name, validity, mapped
                    // state, and flags and modes when they are non-empty. A JSONException drops
                    // only that display. Any other exception, such as a null DisplayManager, ends
                    // the loop but keeps displays already added, so a partial array can still be
                    // sent.
                    JSONArray rootArray = new JSONArray();
                    try {
                        DisplayManager dm2 = (DisplayManager) config6.context.getSystemService("display");
                        Display[] displays2 = dm2.getDisplays();
                        for (Display display2 : displays2) {
                            try {
                                JSONObject entry = new JSONObject();
                                entry.put("id", display2.getDisplayId());
                                entry.put("name", display2.getName());
                                entry.put("valid", display2.isValid());

                                int st = display2.getState();
                                String stStr;
                                // States 1, 3 and 4 (off, doze, doze-suspend) map to "0", 2 (on)
                                // to "1", and any other value to "-1". Example: a display
                                // reporting 3 is sent as "0".
                                switch (st) {
                                    case 1:
                                    case 3:
                                    case 4:
                                        stStr = "0";
                                        break;
                                    case 2:
                                        stStr = "1";
                                        break;
                                    default:
                                        stStr = "-1";
                                        break;
                                }
                                entry.put("state", stStr);

                                JSONArray flagsArr = DeviceProbe.describeDisplayFlags(display2.getFlags());
                                if (flagsArr.length() > 0) {
                                    entry.put("flags", flagsArr);
                                }
                                JSONArray modeArr = DeviceProbe.describeDisplayModes(display2);
                                if (modeArr.length() > 0) {
                                    entry.put("mode", modeArr);
                                }
                                rootArray.put(entry);
                            } catch (JSONException ignore) {
                            }
                        }
                    } catch (Exception ignore) {
                    }
                    String jsonStr = rootArray.toString();
                    if (!jsonStr.isEmpty()) {
                        EventLogger bridge9 = collector7.jsBridge;
                        if (bridge9 != null) {
                            DebugLog.evaluateJoined("setDisplayStatesInfo('", jsonStr, "')", bridge9, null);
                        }
                    }
                }

                DeviceInfoCollector collector8 = this.host;
                BridgeConfig config7 = collector8.config;
                if (config7 != null && config7.context != null) {
                    // getIntProperty(3) reads BATTERY_PROPERTY_CURRENT_AVERAGE; without a
                    // BatteryManager the value is the empty string and nothing is sent.
                    BatteryManager batteryManager = (BatteryManager) config7.context.getSystemService("batterymanager");
                    String currentInfo = batteryManager == null
                            ? ""
                            : String.valueOf(batteryManager.getIntProperty(3));
                    if (!currentInfo.isEmpty()) {
                        EventLogger bridge10 = collector8.jsBridge;
                        if (bridge10 != null) {
                            DebugLog.evaluateJoined("setBatteryCurrentAverage('", currentInfo, "')", bridge10, null);
                        }
                    }
                }

                DeviceInfoCollector collector9 = this.host;
                BridgeConfig config8 = collector9.config;
                // Chooses one location provider: Play services when available and not disabled in
                // the config, otherwise the platform LocationManager. NoClassDefFoundError, thrown
                // when the Play services classes are absent, counts as unavailable. The chosen
                // provider is stored as locator.disposable and started at once.
                if (config8.collectLocation) {
                    HostWrapper locCallback = new HostWrapper(collector9);
                    LocationBroker locator = new LocationBroker();
                    locator.disposable = null;
                    // With no context the broker stays unconfigured but is still stored on the
                    // collector, and the check below skips starting any provider.
                    if (config8.context != null) {
                        locator.wrapper = locCallback;
                        locator.config = config8;
                        locator.context = config8.context;
                    }
                    collector9.locationHolder = locator;
                    if (locator.context != null && locator.config != null) {
                        BridgeConfig locConfig = (BridgeConfig) locator.config;
                        boolean hasGms = false;
                        if (!locConfig.disablePlayServices) {
                            try {
                                // A result of 0 is ConnectionResult.SUCCESS; any other code takes
                                // the platform path.
                                hasGms = PlayServicesAvailability.instance.check((Context) locator.context, 1) == 0;
                            } catch (NoClassDefFoundError e) {
                                hasGms = false;
                            }
                        }
                        if (hasGms) {
                            locator.log("Google PlayService available");
                            Box bridgeHandler = new Box(locator);
                            // The controller's callback, context and location client are all
                            // assigned before start, which begins the location requests and relies
                            // on them.
                            SessionController controller = new SessionController(0);
                            controller.lastLocation = null;
                            controller.locationCallback = new LocationResultCallback(controller);
                            controller.log("JuicyGMSLocationManager initiated");
                            controller.callback = bridgeHandler;
                            controller.context = (Context) locator.context;
                            controller.locationClient = LocationClients.create((Context) locator.context);
                            locator.disposable = controller;
                            controller.start();
                        } else {
                            locator.log("Google PlayService NOT available");
                            Box handler = new Box(locator);
                            // The same order holds on the platform path: listener, context,
                            // callback and LocationManager are set before start.
                            PlatformLocationProvider provider = new PlatformLocationProvider();
                            provider.listener = new LocationUpdateListener(provider);
                            provider.context = (Context) locator.context;
                            provider.callback = handler;
                            provider.locationManager = (LocationManager) ((Context) locator.context).getSystemService(Context.LOCATION_SERVICE);
                            locator.disposable = provider;
                            provider.start();
                        }
                    }
                }

                DeviceInfoCollector collector10 = this.host;
                // Keeps the Timer reachable from the collector through the holder's a field. A
                // java.util.Timer runs PollTick every 1000 ms starting at once on the Timer's own
                // thread, and the Handler bound to the main looper lets each tick post work to the
                // UI thread.
                J1_2 timerWrap = new J1_2();
                timerWrap.b = 0;
                collector10.pollTimer = timerWrap;
                // Uses config.context without a check, so a missing context throws out of run here
                // and skips every later probe.
                Handler handler = new Handler(collector10.config.context.getMainLooper());
                J1_2 wrapper = collector10.pollTimer;
                PollTick timerTask = new PollTick(collector10, handler);
                Timer timer = new Timer();
                wrapper.a = timer;
                ScheduledTask timerTaskWrap = new ScheduledTask(wrapper, 1, timerTask);
                timer.schedule(timerTaskWrap, 0L, 1000L);

                DeviceInfoCollector collector11 = this.host;
                BridgeConfig config9 = collector11.config;
                if (config9 != null && config9.context != null) {
                    Context ctx2 = config9.context;
                    // Wi-Fi details are read on a new thread only when the active network has
                    // capability 12 (internet) and transport 1 (Wi-Fi). Otherwise
                    // reportWifiInfo(null) is called at once, so the reporter gets a result in
                    // both cases. An exception while checking leaves hasWifi false and takes the
                    // null path.
                    MessageChannel wifiChannel = new MessageChannel();
                    wifiChannel.source = ctx2;
                    collector11.wifiChannel = wifiChannel;
                    WifiSignalReporter callback = new WifiSignalReporter(collector11);
                    wifiChannel.link = callback;

                    boolean hasWifi = false;
                    try {
                        ConnectivityManager cm = (ConnectivityManager) ctx2.getSystemService("connectivity");
                        if (cm != null) {
                            // With no active network, getActiveNetwork returns null, the
                            // capabilities come back null, and the path counts as no Wi-Fi.
                            Network network = cm.getActiveNetwork();
                            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                            if (caps == null || !caps.hasCapability(12)) {
                                hasWifi = false;
                            } else {
                                hasWifi = caps.hasTransport(1);
                            }
                        }
                    } catch (Exception ignore) {
                    }

                    if (hasWifi) {
                        new Thread(new io.sentry.android.replay.capture.c_2(14, wifiChannel)).start();
                    } else {
                        ((WifiSignalReporter) wifiChannel.link).reportWifiInfo(null);
                    }
                }

                // root detection: known packages, su binary, rw system mounts, test-keys, "which su", magisk
                Context appContext = this.host.config.context;
                // Root checks run in a fixed order, and each later check runs only while nothing
                // has matched yet: listed packages installed, su on the PATH, a checked system
                // mount with rw, test-keys in Build.TAGS, output from "which su", then magisk on
                // the PATH. The combined flag is sent as "1" or "0" to setRooted.
                ArrayList<String> appList = new ArrayList<>(Arrays.asList(DeviceProbe.superuserPackages));
                PackageManager pm = appContext.getPackageManager();
                boolean suFiles = false;
                Iterator<String> iterator = appList.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    String pkg = iterator.next();
                    try {
                        // getPackageInfo throws NameNotFoundException for an absent package; every
                        // listed package is tried even after a hit, and the flag only goes from
                        // false to true.
                        pm.getPackageInfo(pkg, 0);
                        suFiles = true;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                if (!suFiles) {
                    suFiles = DeviceProbe.isCommandInPath("su");
                }
                boolean suRW = false;
                if (!suFiles) {
                    List<String> mounts = null;
                    Process mount = null;
                    try {
                        // Runs mount and reads its whole output as one token, using the \A
                        // start-of-input delimiter. Empty output throws NoSuchElementException,
                        // which leaves mounts null and suRW false.
                        mount = Runtime.getRuntime().exec("mount");
                        InputStream is = mount.getInputStream();
                        if (is != null) {
                            Scanner scanner = new Scanner(is);
                            String contents = scanner.useDelimiter("\\A").next();
                            String[] lines = contents.split("\n");
                            mounts = Arrays.asList(lines);
                        }
                    } catch (IOException e) {
                    } catch (NoSuchElementException e) {
                    } finally {
                        // Ends the process and closes its streams, the scanner's source among them
                        if (mount != null) mount.destroy();
                    }
                    suRW = false;
                    if (mounts != null) {
                        // looks for the checked mount points carrying the rw option
                        for (String line : mounts) {
                            // Splits each mount line on spaces: field 2 is the mount point and
                            // field 5 the options. Example: "/dev/block/dm-0 on /system type ext4
                            // (ro,seclabel)" gives "/system" and "(ro,seclabel)", which becomes ro
                            // and seclabel, so rw is not found. Lines with fewer than six fields
                            // are skipped.
                            String[] parts = line.split(" ");
                            if (parts.length >= 6) {
                                String mountPoint = parts[2];
                                String options = parts[5];
                                String[] targets = DeviceProbe.systemBinPaths;
                                // The bound of 7 requires systemBinPaths to hold at least 7 entries.
                                for (int k = 0; k < 7; k++) {
                                    String target = targets[k];
                                    if (mountPoint.equalsIgnoreCase(target)) {
                                        options = options.replace("(", "").replace(")", "");
                                        String[] opts = options.split(",");
                                        for (String opt : opts) {
                                            if (opt.equalsIgnoreCase("rw")) {
                                                suRW = true;
                                                // The break ends only the option loop; the outer
                                                // loops keep scanning, but suRW stays true.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (suFiles || suRW) {
                    suFiles = true;
                } else if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
                    suFiles = true;
                } else {
                    Process p = null;
                    boolean found;
                    try {
                        p = Runtime.getRuntime().exec(new String[]{"which", "su"});
                        // Any first line of output from which su counts as found. A Throwable of
                        // any kind, Errors included, destroys the process if it started and gives
                        // false.
                        found = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine() != null;
                        p.destroy();
                    } catch (Throwable th) {
                        if (p != null) {
                            p.destroy();
                        }
                        found = false;
                    }
                    // magisk is looked up only when which su printed nothing.
                    suFiles = found || DeviceProbe.isCommandInPath("magisk");
                }

                EventLogger bridge11 = this.host.jsBridge;
                if (bridge11 != null) {
                    String value = suFiles ? "1" : "0";
                    DebugLog.evaluateJoined("(function(w){w.setRooted('", value, "');})(window);", bridge11, null);
                }

                DeviceInfoCollector.checkInstallSource(this.host);

                DeviceInfoCollector collector15 = this.host;
                String sdkVer = DeviceInfoCollector.getSdkVersion();
                EventLogger bridge12 = collector15.jsBridge;
                if (bridge12 != null) {
                    DebugLog.evaluateJoined("setMobileSdkVersion('", sdkVer, "')", bridge12, null);
                }

                DeviceInfoCollector collector16 = this.host;
                // On API 32 and later the adapter name is read only when BLUETOOTH_CONNECT is
                // granted (checkPermission returns 0). Below that the bluetooth_name secure
                // setting is read. The name's UTF-8 bytes are hashed natively, and only a
                // non-empty hash reaches setHostName.
                if (collector16.config.collectBluetoothName) {
                    try {
                        if (Build.VERSION.SDK_INT >= 32) {
                            Context ctx3 = collector16.config.context;
                            // Permission denied: nothing is sent and the sequence moves on.
                            if (PermissionChecker.checkPermission(ctx3, "android.permission.BLUETOOTH_CONNECT") != 0) {
                                // permission not granted
                            } else {
                                BluetoothManager mgr = ctx3.getSystemService(BluetoothManager.class);
                                BluetoothAdapter adapter = mgr != null ? mgr.getAdapter() : null;
                                String name = adapter != null ? adapter.getName() : "";
                                if (name != null && !name.isEmpty()) {
                                    byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
                                    boolean nativeReady = NativeLibrary.loaded;
                                    String hashedBt = Juicyscorego.hashFromBytes(bytes);
                                    if (!hashedBt.isEmpty()) {
                                        EventLogger bridge13 = collector16.jsBridge;
                                        if (bridge13 != null) {
                                            bridge13.evaluate(null, "setHostName('" + hashedBt + "')");
                                        }
                                    }
                                }
                            }
                        } else {
                            String name = Settings.Secure.getString(collector16.config.context.getContentResolver(), "bluetooth_name");
                            if (name != null && !name.isEmpty()) {
                                byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
                                boolean nativeReady = NativeLibrary.loaded;
                                String hashedBt = Juicyscorego.hashFromBytes(bytes);
                                if (!hashedBt.isEmpty()) {
                                    EventLogger bridge14 = collector16.jsBridge;
                                    if (bridge14 != null) {
                                        bridge14.evaluate(null, "setHostName('" + hashedBt + "')");
                                    }
                                }
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }

                DeviceInfoCollector collector17 = this.host;
                // Sets useful when the install origin is listed in HostFilter. Below API 30 only
                // the installer package is compared. From 30 on, a match on the installing,
                // originating or initiating package suffices. setNonOfApp gets the inverse: "0" on
                // a match, "1" otherwise, and NameNotFoundException for the own package counts as
                // no match. Example: API 29 with an unlisted installer gives "1".
                boolean useful;
                try {
                    useful = false;
                    if (Build.VERSION.SDK_INT < 30) {
                        String installer = collector17.config.context.getPackageManager().getInstallerPackageName(collector17.config.context.getPackageName());
                        boolean found = false;
                        for (Object s : HostFilter.trustedPackages) {
                            // equals is called on the listed string, so a null installer never
                            // matches and never throws.
                            if (((String) s).equals(installer)) {
                                found = true;
                                break;
                            }
                        }
                        useful = found;
                    } else if (!HostFilter.isTrustedPackage(collector17.config.context.getPackageManager().getInstallSourceInfo(collector17.config.context.getPackageName()).getInstallingPackageName())
                            && !HostFilter.isTrustedPackage(collector17.config.context.getPackageManager().getInstallSourceInfo(collector17.config.context.getPackageName()).getOriginatingPackageName())
                            && !HostFilter.isTrustedPackage(collector17.config.context.getPackageManager().getInstallSourceInfo(collector17.config.context.getPackageName()).getInitiatingPackageName())) {
                        useful = false;
                    } else {
                        useful = true;
                    }
                } catch (PackageManager.NameNotFoundException ignore) {
                    useful = false;
                }
                EventLogger bridge15 = collector17.jsBridge;
                if (bridge15 != null) {
                    DebugLog.evaluateJoined("setNonOfApp('", useful ? "0" : "1", "')", bridge15, null);
                }

                DeviceInfoCollector collector18 = this.host;
                EventLogger bridge16 = collector18.jsBridge;
                if (bridge16 != null) {
                    String pkgName = collector18.config.context.getApplicationContext().getPackageName();
                    DebugLog.evaluateJoined("setApplicationName('", pkgName, "')", bridge16, null);
                }

                DeviceInfoCollector collector19 = this.host;
                // Mobile counters are read directly; Wi-Fi figures are derived as total minus
                // mobile, so they count all non-mobile traffic. Example: 500 total received bytes
                // and 200 mobile give a Wi-Fi value of 300. Both pairs are sent unquoted as
                // numbers.
                long mobileRx = TrafficStats.getMobileRxBytes();
                long mobileTx = TrafficStats.getMobileTxBytes();
                long wifiRx = TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();
                long wifiTx = TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes();
                EventLogger bridge17 = collector19.jsBridge;
                if (bridge17 != null) {
                    String mRx = String.valueOf(mobileRx);
                    String mTx = String.valueOf(mobileTx);
                    String wRx = String.valueOf(wifiRx);
                    String wTx = String.valueOf(wifiTx);
                    bridge17.evaluate(null, androidx.work.r_2.k("setMobileStatistic(", mRx, ",", mTx, ")"));
                    EventLogger bridge18 = collector19.jsBridge;
                    bridge18.evaluate(null, "setWifiStatistic(" + wRx + "," + wTx + ")");
                }

                DeviceInfoCollector.collectGyroscope(this.host);

                DeviceInfoCollector.collectDevModeSetting(this.host);

                // Below API 31 the default adapter is used; from 31 BluetoothManager supplies it.
                // A missing adapter counts as disabled, while a missing BluetoothManager or any
                // exception gives null, and then nothing is sent.
                DeviceInfoCollector collector21 = this.host;
                Context ctx4 = collector21.config.context;
                BluetoothState btResult;
                if (Build.VERSION.SDK_INT < 31) {
                    try {
                        btResult = new BluetoothState(0);
                        BluetoothAdapter adapter2 = BluetoothAdapter.getDefaultAdapter();
                        if (adapter2 != null) {
                            btResult.enabled = adapter2.isEnabled();
                        } else {
                            btResult.enabled = false;
                        }
                    } catch (Exception ignore) {
                        btResult = null;
                    }
                } else {
                    try {
                        btResult = new BluetoothState(0);
                        BluetoothManager btMgr = (BluetoothManager) ctx4.getSystemService(Context.BLUETOOTH_SERVICE);
                        if (btMgr != null) {
                            BluetoothAdapter adapter3 = btMgr.getAdapter();
                            if (adapter3 != null) {
                                btResult.enabled = adapter3.isEnabled();
                            } else {
                                btResult.enabled = false;
                            }
                        } else {
                            btResult = null;
                        }
                    } catch (Exception ignore) {
                        btResult = null;
                    }
                }
                if (btResult != null) {
                    EventLogger bridge19 = collector21.jsBridge;
                    if (bridge19 != null) {
                        String enabledStr = btResult.enabled ? "true" : "false";
                        DebugLog.evaluateJoined("setConnectivityBluetooth('", enabledStr, "')", bridge19, null);
                    }
                }

                DeviceInfoCollector collector22 = this.host;
                // The battery snapshot may be null, and then nothing is sent. Otherwise it is
                // formatted as charging flag then level, so charging at 80 gives setBattery(1,80).
                BatteryInfo power = com.bumptech.glide.load.data.l_2.d(collector22.config.context);
                if (power != null) {
                    EventLogger bridge20 = collector22.jsBridge;
                    if (bridge20 != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("setBattery(");
                        sb.append(power.charging ? "1" : "0");
                        sb.append(",");
                        sb.append(power.level);
                        sb.append(")");
                        bridge20.evaluate(null, sb.toString());
                    }
                }

                DeviceInfoCollector.collectDebuggable(this.host);

                DeviceInfoCollector.collectBatteryCycles(this.host);

                DeviceInfoCollector collector26 = this.host;
                BridgeConfig config13 = collector26.config;
                if (config13 != null && config13.context != null) {
                    try {
                        // adb_enabled defaults to 0 when absent, and unlike boot_count even 0 is
                        // sent, as a quoted string such as setADBenabled('0').
                        int adbEnabled = Settings.Global.getInt(config13.context.getContentResolver(), "adb_enabled", 0);
                        EventLogger bridge21 = collector26.jsBridge;
                        if (bridge21 != null) {
                            bridge21.evaluate(null, "setADBenabled('" + adbEnabled + "')");
                        }
                    } catch (Exception ignore) {
                    }
                }

                DeviceInfoCollector.collectStorage(this.host);

                DeviceInfoCollector.collectUptime(this.host);

                DeviceInfoCollector.collectBootTime(this.host);

                DeviceInfoCollector collector31 = this.host;
                BridgeConfig config14 = collector31.config;
                if (config14 != null && config14.context != null) {
                    // Only the sha256 value of the signing hashes for the app's own package is
                    // used; a null value sends nothing.
                    String signature = DeviceProbe.getSigningHashes(config14.context, config14.context.getPackageName()).sha256;
                    if (signature != null) {
                        EventLogger bridge22 = collector31.jsBridge;
                        if (bridge22 != null) {
                            DebugLog.evaluateJoined("setAssemblySignature('", signature, "')", bridge22, null);
                        }
                    }
                }

                // The remaining probes are delegated to static collector methods and are called in
                // this order after everything above.
                DeviceInfoCollector.collectAndScanNetworks(this.host);

                DeviceInfoCollector.registerScreenRecordingCallback(this.host);

                DeviceInfoCollector.collectBuildInfo(this.host);

                DeviceInfoCollector.collectApplicationHash(this.host);

                DeviceInfoCollector.collectInterfaces(this.host);

                DeviceInfoCollector.collectFraudFlag(this.host);

                DeviceInfoCollector.collectDebuggingFlag(this.host);

                DeviceInfoCollector.startScheduledTasks(this.host);

                DeviceInfoCollector.collectInstalledApps(this.host);

                DeviceInfoCollector.collectVirtualEnvironment(this.host);

                DeviceInfoCollector.collectNetworkInfo(this.host);

                DeviceInfoCollector.collectActiveCalls(this.host);
                return;
        }
    }
}

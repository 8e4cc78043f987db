/*
 * Static probes that gather device signals and return them as strings, lists or JSON: digests of a
 * package's signing certificates, unexpected top-level names under storage roots, running
 * non-system packages that request mock location, descriptions of display flags and modes, file
 * digests, and existence checks for paths and commands. The static tables hold emulator marker
 * sockets, file names and system properties, root-app package names, and directories to search for
 * su-style binaries. No state is shared between calls. Most methods catch their own failures and
 * fall back to a sentinel such as an empty string, a partial array or null.
 */
package app.detect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.signing.SigningResult;

public abstract class DeviceProbe {
    public static final String[] genymotionSockets;
    public static final String[] goldfishHardware;
    public static final String[] qemuSockets;
    public static final String[] x86Files;
    public static final String[] andyFiles;
    public static final String[] noxFiles;
    public static final SystemProperty[] systemProperties;

    static {
        genymotionSockets = new String[]{
                "/dev/socket/genyd",
                "/dev/socket/baseband_genyd"};
        goldfishHardware = new String[]{"goldfish"};
        qemuSockets = new String[]{"/dev/socket/qemud",
                "/dev/qemu_pipe"};
        // Bare file names with no directory part, unlike the socket paths above, so they only name
        // a file once joined to a directory.
        x86Files = new String[]{
                "ueventd.android_x86.rc",
                "x86.prop",
                "ueventd.ttVM_x86.rc",
                "init.ttVM_x86.rc",
                "fstab.ttVM_x86",
                "fstab.vbox86",
                "init.vbox86.rc",
                "ueventd.vbox86.rc"
        };
        andyFiles = new String[]{
                "fstab.andy",
                "ueventd.andy.rc"
        };
        noxFiles = new String[]{
                "fstab.nox",
                "init.nox.rc",
                "ueventd.nox.rc"};

        // Each entry pairs a system property name with a value; eight of the fifteen carry null
        // instead of a value.
        systemProperties = new SystemProperty[]{
                new SystemProperty("init.svc.qemud", null),
                new SystemProperty("init.svc.qemu-props", null),
                new SystemProperty("qemu.hw.mainkeys", null),
                new SystemProperty("qemu.sf.fake_camera", null),
                new SystemProperty("qemu.sf.lcd_density", null),
                new SystemProperty("ro.bootloader", "unknown"),
                new SystemProperty("ro.bootmode", "unknown"),
                new SystemProperty("ro.hardware", "goldfish"),
                new SystemProperty("ro.kernel.android.qemud", null),
                new SystemProperty("ro.kernel.qemu.gles", null),
                new SystemProperty("ro.kernel.qemu", "1"),
                new SystemProperty("ro.product.device", "generic"),
                new SystemProperty("ro.product.model", "sdk"),
                new SystemProperty("ro.product.name", "sdk"),
                new SystemProperty("ro.serialno", null)
        };
    }

    /**
     * Returns the SHA-256 digests and hashCode values of the package's signing certificates in a
     * SigningResult. With no certificates, both fields stay "unsigned". Any exception, including
     * an unknown package, puts the literal string "null" in both fields. One certificate gives its
     * plain values; several are joined with "|" in array order, so two signers give something like
     * "AB..|CD.." and "123|-456".
     */
    public static SigningResult getSigningHashes(Context context, String packageName) {
        SigningResult result = new SigningResult();
        result.sha256 = "unsigned";
        result.hashCodes = "unsigned";

        try {
            Signature[] contents;
            // From API 28 the signing certificate history is read. If signingInfo is null,
            // requireNonNull throws and the catch returns the "null" sentinel. Older releases read
            // the signatures array instead.
            if (Build.VERSION.SDK_INT >= 28) {
                contents = Objects.requireNonNull(context.getPackageManager().getPackageInfo(packageName,
                                PackageManager.GET_SIGNING_CERTIFICATES).signingInfo)
                        .getSigningCertificateHistory();
            } else {
                contents = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }

            if (contents == null || contents.length == 0) {
                return result;
            }

            if (contents.length == 1) {
                String sha256 = signatureSha256(contents[0]);
                String hashCodesOne = String.valueOf(contents[0].hashCode());

                result.sha256 = sha256;
                result.hashCodes = hashCodesOne;
                return result;
            }

            StringBuilder allHashes = new StringBuilder();
            StringBuilder allCodes = new StringBuilder();

            String sha256 = signatureSha256(contents[0]);
            String codeStr = String.valueOf(contents[0].hashCode());

            // signatureSha256 returns "" when hashing fails, so that signer is left out of
            // allHashes but still appears in allCodes. allCodes never gets an empty entry, because
            // its text comes from an int.
            if (!sha256.isEmpty()) allHashes.append(sha256);
            if (!codeStr.isEmpty()) allCodes.append(codeStr);

            for (int i = 1; i < contents.length; i++) {
                sha256 = signatureSha256(contents[i]);
                codeStr = String.valueOf(contents[i].hashCode());

                if (!sha256.isEmpty()) allHashes.append("|").append(sha256);
                if (!codeStr.isEmpty()) allCodes.append("|").append(codeStr);
            }

            String finalHashes = allHashes.toString();
            String finalCodes = allCodes.toString();

            result.sha256 = finalHashes;
            result.hashCodes = finalCodes;

            return result;

        } catch (Exception e) {
            result.sha256 = "null";
            result.hashCodes = "null";
            return result;
        }
    }

    /**
     * Lists the direct children of each storage root and skips the standard folder names below. It
     * also skips any name already taken from an earlier root, comparing names without regard to
     * case. The remaining entries are joined as TimedName strings with "|". Roots that cannot be
     * listed add nothing, and with no survivors the result is an empty string.
     */
    public static String listExtraFiles() {

        final File dataRoot = Environment.getDataDirectory();
        final File cacheRoot = Environment.getDownloadCacheDirectory();
        final File externalStorage = Environment.getExternalStorageDirectory();
        final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        final int sdk = Build.VERSION.SDK_INT;
        final File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // Order here decides which duplicate wins: for a name found under several roots, the entry
        // and timestamps from the earliest root are kept. The shared storage root is added only
        // from API 30.
        final ArrayList<File> ROOTS = new ArrayList<>();
        ROOTS.add(dataRoot);
        ROOTS.add(cacheRoot);
        ROOTS.add(externalStorage);
        ROOTS.add(downloads);
        ROOTS.add(dcim);
        if (documents != null) ROOTS.add(documents);
        if (sdk >= Build.VERSION_CODES.R) {
            ROOTS.add(Environment.getStorageDirectory());
        }

        // Standard folder names that are not reported
        final ArrayList<String> KNOWN = new ArrayList<>();
        KNOWN.add("Android");
        KNOWN.add("Music");
        KNOWN.add("Podcasts");
        KNOWN.add("Ringtones");
        KNOWN.add("Alarms");
        KNOWN.add("Notifications");
        KNOWN.add("Pictures");
        KNOWN.add("Movies");
        KNOWN.add("Download");
        KNOWN.add("DCIM");
        KNOWN.add("Audiobooks");
        KNOWN.add("Documents");
        KNOWN.add("Recordings");
        KNOWN.add("Camera");
        KNOWN.add("Screenshots");

        final ArrayList<TimedName> discovered = new ArrayList<>();

        for (File root : ROOTS) {
            ArrayList<TimedName> entries = new ArrayList<>();
            File[] children = root.listFiles();
            if (children != null) {
                for (File entry : children) {
                    // created stays 0 when the attribute read throws IOException; any other
                    // runtime failure from that read is not caught and ends the whole call.
                    long created = 0L;

                    try {
                        created = ((FileTime) Files.getAttribute(Paths.get(entry.getPath()), "creationTime")).toMillis() / 1000L;
                    } catch (IOException e) {
                    }

                    // Both times are whole seconds, truncated, so a lastModified of 5999 ms
                    // becomes 5. lastModified itself gives 0 when the time cannot be read.
                    long modified = entry.lastModified() / 1000L;
                    String name = entry.getName();

                    TimedName fe = new TimedName();
                    fe.name = name;
                    fe.firstSeen = created;
                    fe.lastSeen = modified;

                    entries.add(fe);
                }
            }


            for (TimedName fe : entries) {
                String name = fe.name;
                boolean isKnown = false;

                for (String k : KNOWN) {
                    if (k.equalsIgnoreCase(name)) {
                        isKnown = true;
                        break;
                    }
                }
                if (isKnown) continue;

                boolean alreadyIncluded = false;
                // Linear scan over every kept entry, so the total cost grows with the square of
                // the number of names.
                for (TimedName e : discovered) {
                    if (e.name.equalsIgnoreCase(fe.name)) {
                        alreadyIncluded = true;
                        break;
                    }
                }
                if (alreadyIncluded) continue;

                discovered.add(fe);
            }

        }

        ArrayList<String> strs = new ArrayList<>();

        for (TimedName f : discovered) {
            strs.add(f.toString());
        }

        return TextUtils.join("|", strs);
    }

    /**
     * Hex-encodes the SHA-256 of the certificate bytes in uppercase, two digits per byte, so a
     * byte of -1 prints as FF. This gives 64 characters, or "" if hashing fails.
     */
    public static String signatureSha256(Signature signature) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder();
            byte[] bytes = hash;
            int length = hash.length;

            for (int i = 0; i < length; ++i) {
                byte b = bytes[i];
                hex.append(String.format("%02X", b));
            }

            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Streams the file through SHA-256 in 1 KB chunks and returns lowercase hex, so equal digests
     * differ in case from signatureSha256 output. A missing or unreadable file gives "".
     * try-with-resources closes the stream before the digest is finished.
     */
    public static String fileSha256(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (FileInputStream is = new FileInputStream(file)) {
                byte[] buf = new byte[1024];

                int read;
                while ((read = is.read(buf)) != -1) {
                    digest.update(buf, 0, read);
                }
            }
            byte[] result = digest.digest();
            StringBuilder hex = new StringBuilder();
            byte[] bytes = result;
            int length = result.length;

            for (int i = 0; i < length; ++i) {
                byte b = bytes[i];
                hex.append(String.format("%02x", b));
            }

            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Collects package names from running processes, tasks and services, removes duplicates and
     * system apps, then keeps only the packages that request ACCESS_MOCK_LOCATION. Returns null
     * for a null context, a missing ActivityManager or a null process list. It also returns null
     * when the only survivor of the system-app filter is this app's own package. Otherwise it
     * returns a list that may be empty.
     */
    public static ArrayList getSuspiciousPackages(Context context) {
        if (context == null) return null;

        ArrayList result = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (am != null) {
            ArrayList processes = new ArrayList();
            List processInfo = am.getRunningAppProcesses();

            if (processInfo != null) {
                Iterator it = processInfo.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo app = (ActivityManager.RunningAppProcessInfo) it.next();
                    Collections.addAll(processes, app.pkgList);
                }

                try {
                    // A failure on any task, such as a null topActivity, lands in this catch: the
                    // remaining tasks are abandoned and the ones already added stay.
                    List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1000);
                    for (ActivityManager.RunningTaskInfo p : task) {
                        processes.add(p.topActivity.getPackageName());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Unlike the task query, this call sits outside any try, so an exception here
                // reaches the caller.
                List<ActivityManager.RunningServiceInfo> service = am.getRunningServices(1000);
                for (ActivityManager.RunningServiceInfo serv : service) {
                    processes.add(serv.service.getPackageName());
                }

                // The round trip through a HashSet removes duplicates and loses the collection
                // order.
                HashSet hs = new HashSet(processes);
                processes.clear();
                processes.addAll(hs);
                result = new ArrayList(processes);

                // Keep only packages that are not system apps
                PackageManager pm;
                // Walks backwards so that remove(i) never shifts an entry not yet visited. Bit 1
                // of flags is ApplicationInfo.FLAG_SYSTEM. Non-system packages hit continue and
                // are kept, and packages that cannot be found are kept too; system packages fall
                // through to the removal.
                for (int i = result.size() - 1; i >= 0; --i) {
                    String packageName = (String) result.get(i);
                    pm = context.getPackageManager();

                    try {
                        ApplicationInfo appInfo = pm.getPackageInfo(packageName, 0).applicationInfo;
                        if ((appInfo.flags & 1) == 0) {
                            continue;
                        }
                    } catch (NameNotFoundException e) {
                        e.printStackTrace();
                        continue;
                    }

                    result.remove(i);
                }
            }
        }

        if (result == null) {
            return null;
        } else if (result.size() == 1 && result.contains(context.getPackageName())) {
            return null;
        } else {
            // Keep only packages that request the mock location permission
            for (int i = result.size() - 1; i >= 0; --i) {
                String packageName = (String) result.get(i);
                PackageManager pm = context.getPackageManager();
                boolean requestsMockLocation = false;

                // A package that cannot be found here leaves requestsMockLocation false and is
                // therefore removed.
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                    String[] requestedPermissions = packageInfo.requestedPermissions;

                    if (requestedPermissions != null) {
                        String[] permissions = requestedPermissions;
                        int count = requestedPermissions.length;

                        for (int index = 0; index < count; ++index) {
                            String permName = permissions[index];
                            if (permName.equals("android.permission.ACCESS_MOCK_LOCATION")) {
                                requestsMockLocation = true;
                                break;
                            }
                        }
                    }
                } catch (NameNotFoundException exception) {
                    exception.printStackTrace();
                }

                if (!requestsMockLocation) {
                    result.remove(i);
                }
            }

            return result;
        }
    }

    public static final String[] superuserPackages = new String[]{
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot"
    };
    /**
     * Every directory ends in "/", which lets isCommandInPath spot PATH entries it has given the
     * same trailing slash.
     */
    public static final String[] suPaths = new String[]{
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/"
    };
    /**
     * Written without trailing slashes, unlike suPaths.
     */
    public static final String[] systemBinPaths = new String[]{
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/sbin",
            "/etc"
    };

    /**
     * Names each set display flag bit in the order written here, not in bit order, and reports
     * every remaining bit together as one UNKNOWN entry in eight-digit hex. For example, 0x8003
     * gives FLAG_SECURE, FLAG_SUPPORTS_PROTECTED_BUFFERS, UNKNOWN(0x00008000), and 0 gives an
     * empty array.
     */
    public static JSONArray describeDisplayFlags(int flags) {
        final JSONArray out = new JSONArray();
        try {
            if ((flags & 2) != 0) {
                out.put("FLAG_SECURE");
            }
            if ((flags & 4) != 0) {
                out.put("FLAG_PRIVATE");
            }
            if ((flags & 8) != 0) {
                out.put("FLAG_PRESENTATION");
            }
            if ((flags & 1) != 0) {
                out.put("FLAG_SUPPORTS_PROTECTED_BUFFERS");
            }
            if ((flags & 0x10) != 0) out.put("FLAG_ROUND");
            if ((flags & 0x20) != 0) out.put("FLAG_CAN_SHOW_WITH_INSECURE_KEYGUARD");
            if ((flags & 0x40) != 0) out.put("FLAG_SHOULD_SHOW_SYSTEM_DECORATIONS");
            if ((flags & 0x80) != 0) out.put("FLAG_TRUSTED");
            if ((flags & 0x100) != 0) out.put("FLAG_OWN_DISPLAY_GROUP");
            if ((flags & 0x200) != 0) out.put("FLAG_ALWAYS_UNLOCKED");
            if ((flags & 0x400) != 0) out.put("FLAG_TOUCH_FEEDBACK_DISABLED");
            if ((flags & 0x800) != 0) out.put("FLAG_OWN_FOCUS");
            if ((flags & 0x1000) != 0) out.put("FLAG_STEAL_TOP_FOCUS_DISABLED");
            if ((flags & 0x2000) != 0) out.put("FLAG_REAR");
            if ((flags & 0x4000) != 0) out.put("FLAG_ROTATES_WITH_CONTENT");
            if ((flags & 0x40000000) != 0) {
                out.put("FLAG_SCALING_DISABLED");
            }
            // 0xbfff8000 sets bits 15 to 29 and bit 31, exactly the bits not named above (0 to 14,
            // and 30).
            int unknown = flags & 0xbfff8000;
            if (unknown != 0) {
                out.put(String.format("UNKNOWN(0x%08X)", unknown));
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    /**
     * Maps each HDR type of a display mode to the name of the matching Display.HdrCapabilities
     * constant and writes any other code as UNKNOWN(n). Mode.getSupportedHdrTypes exists only from
     * API 34, which is why describeDisplayModes checks the version first. A failure keeps the
     * names gathered so far.
     */
    public static JSONArray describeHdrTypes(Display.Mode mode) {
        final JSONArray array = new JSONArray();
        try {
            for (int t : mode.getSupportedHdrTypes()) {
                String name;
                switch (t) {
                    case 1:
                        name = "HDR_TYPE_DOLBY_VISION";
                        break;
                    case 2:
                        name = "HDR_TYPE_HDR10";
                        break;
                    case 3:
                        name = "HDR_TYPE_HLG";
                        break;
                    case 4:
                        name = "HDR_TYPE_HDR10_PLUS";
                        break;
                    default:
                        name = "UNKNOWN(" + t + ")";
                        break;
                }
                array.put(name);
            }
        } catch (Exception ignored) {
        }
        return array;
    }

    /**
     * Builds one object per supported mode with its id, physical size and refresh rate, and adds
     * an "hdr" array only on API 34 and later. An exception midway keeps the modes already added.
     */
    public static JSONArray describeDisplayModes(Display display) {
        final JSONArray array = new JSONArray();
        try {
            for (Display.Mode mode : display.getSupportedModes()) {
                final JSONObject obj = new JSONObject();
                obj.put("modeId", mode.getModeId());
                obj.put("width", mode.getPhysicalWidth());
                obj.put("height", mode.getPhysicalHeight());
                obj.put("refreshRate", mode.getRefreshRate());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    obj.put("hdr", describeHdrTypes(mode));
                }
                array.put(obj);
            }
        } catch (Exception ignored) {
        }
        return array;
    }


    /**
     * Adds the pair only when key is non-empty and value is neither null nor empty. key must not
     * be null, because key.isEmpty runs before the try.
     */
    public static void putIfPresent(JSONObject object, String key, String value) {
        if (key.isEmpty() || value == null || value.isEmpty()) return;
        try {
            object.put(key, value);
        } catch (Exception exception) {
        }
    }

    /**
     * Checks whether a file named command exists in any suPaths directory or any PATH directory.
     * Each PATH entry gets a trailing "/" and is added only if not already listed. With PATH
     * "/sbin:/vendor/bin", "/sbin/" is already present and "/vendor/bin/" is added. An empty
     * segment, as in "a::b", becomes "/". The loop checks every directory instead of stopping at
     * the first hit.
     */
    public static boolean isCommandInPath(String command) {
        boolean isAvailable = false;
        ArrayList<String> arrPath = new ArrayList<>(Arrays.asList(suPaths));

        String[] paths;
        String strPath = System.getenv("PATH");
        if (strPath != null && !"".equals(strPath)) {
            String[] pathsTemp = strPath.split(":");
            for (String anArr : pathsTemp) {
                if (!anArr.endsWith("/")) {
                    anArr += "/";
                }
                if (!arrPath.contains(anArr)) {
                    arrPath.add(anArr);
                }

            }
            paths = arrPath.toArray(new String[0]);
        } else {
            paths = arrPath.toArray(new String[0]);
        }

        for (String path : paths) {
            File systemPathFile = new File(path, command);
            if (systemPathFile.exists()) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Returns true at the first path that exists and false for an empty array.
     */
    public static boolean anyFileExists(String[] files) {
        for (String file : files) {
            if (new File(file).exists()) {
                return true;
            }
        }
        return false;
    }
}

package app.gms;

import android.content.Context;

/** Whether Play services are on the device: 0 (SUCCESS) when installed, 1 (SERVICE_MISSING) if not. */
public final class PlayServicesAvailability {
    public static final PlayServicesAvailability instance = new PlayServicesAvailability();

    public int check(Context context, int minimumVersion) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }
}

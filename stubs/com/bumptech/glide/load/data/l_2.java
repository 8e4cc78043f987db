// Stand-in for the image library's obfuscated class l_2 (a multi-role helper): called members only.
package com.bumptech.glide.load.data;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.power.BatteryInfo;

public class l_2 implements com.google.gson.internal.ObjectConstructor<Object> {
    public final int kind;

    public l_2(int kind) {
        this.kind = kind;
    }

    /** Battery state from the sticky battery intent; null when there is none. */
    public static BatteryInfo d(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) return null;
        BatteryInfo info = new BatteryInfo();
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        info.charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        info.level = scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        return info;
    }

    /** Kind 2: a JSON object constructor for queues. */
    @Override
    public Object construct() {
        return new java.util.ArrayDeque<>();
    }
}

package app.power;

/** Battery state from the sticky ACTION_BATTERY_CHANGED intent: charging, and level in percent. */
public final class BatteryInfo {
    public boolean charging;
    public int level;
}

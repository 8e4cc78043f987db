package app.bluetooth;

/** Whether the Bluetooth adapter is on. */
public final class BluetoothState {
    public final int kind;
    public boolean enabled;

    public BluetoothState(int kind) {
        this.kind = kind;
    }
}

/*
 * A marker type that adds nothing to the platform's SensorEventListener.
 */
package app.sensors;

public interface SensorListener extends android.hardware.SensorEventListener {
}

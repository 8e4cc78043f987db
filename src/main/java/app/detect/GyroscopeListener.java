/*
 * Receives sensor events, keeps only gyroscope readings, rounds each axis to three decimals and
 * passes them to the host's JavaScript bridge as a setGyroscopeAngles call. The listener
 * unregisters itself once readings passes 20, or as soon as it has no host wrapper. Either
 * unregistration needs sensorManager to be set.
 */
package app.detect;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import webbridge.EventLogger;
import logging.ErrorLogger;

public final class GyroscopeListener implements SensorEventListener {
    public SensorManager sensorManager;
    public HostWrapper listener;
    public int readings;
    public long lastSampleTime;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) return;

        final float[] values = event.values;

        // On API 31 and 32 readings are throttled to one per 500 ms
        final int sdk = Build.VERSION.SDK_INT;
        // lastSampleTime starts at 0, so the first event on these releases always passes the 500
        // ms check.
        if (sdk == 31 || sdk == 32) {
            long now = System.currentTimeMillis();
            if (now - lastSampleTime < 500)
                return;
            lastSampleTime = now;
            reportAngles(values);
            return;
        }

        reportAngles(values);
    }

    public final void reportAngles(float[] angles) {
        if (angles.length != 3) {
            if (listener != null) {
                ErrorLogger logger = listener.host.logger;
                if (logger != null) {
                    logger.error("NULL angle");
                }
            }
            return;
        }

        // Rounds to three decimals, so 0.12345 becomes Math.round(123.45) = 123 and then 0.123.
        final double angleX = Math.round(angles[0] * 1000.0d) / 1000.0d;
        final double angleY = Math.round(angles[1] * 1000.0d) / 1000.0d;
        final double angleZ = Math.round(angles[2] * 1000.0d) / 1000.0d;

        HostWrapper wrapper = listener;
        if (wrapper == null) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            return;
        }

        EventLogger logger = wrapper.host.jsBridge;
        if (logger != null) {
            String line = "setGyroscopeAngles(" + angleX + "," + angleY + "," + angleZ + ")";
            logger.evaluate(null, line);
        }

        // Stop listening after more than 20 readings
        readings++;
        if (readings > 20) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        }
    }
}

/*
 * Registers the sensors plugin's channels on the engine's messenger. Each of the five handlers
 * binds one event channel to one platform sensor type on the shared SensorManager. The method
 * channel's handler receives this object, and through it the five handler fields.
 */
package app.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.channels.Codecs;
import app.channels.MethodChannel;
import app.plugins.FlutterPluginBinding;
import app.streams.SensorStreamHandler;
import engine.Messenger;
import rustore.update.MultiCallback;

/** The sensors plugin's five streams. */
public class SensorHandler {
    public final SensorStreamHandler accelerometerStreamHandler = new SensorStreamHandler();
    public final SensorStreamHandler magnetometerStreamHandler = new SensorStreamHandler();
    public final SensorStreamHandler userAccelStreamHandler = new SensorStreamHandler();
    public final SensorStreamHandler gyroscopeStreamHandler = new SensorStreamHandler();
    public final SensorStreamHandler barometerStreamHandler = new SensorStreamHandler();

    /**
     * Sets the plugin's channels: each stream's event channel (Dart's listen and cancel) on the
     * device's sensor manager, and the method channel whose sampling-period calls reach the streams.
     */
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Messenger messenger = binding.getBinaryMessenger();
        SensorManager manager = (SensorManager) binding.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // Each channel name is this prefix plus a suffix, so the gyroscope stream listens on
        // dev.fluttercommunity.plus/sensors/gyroscope.
        String prefix = "dev.fluttercommunity.plus/sensors/";
        accelerometerStreamHandler.attach(messenger, prefix + "accelerometer", manager, Sensor.TYPE_ACCELEROMETER);
        magnetometerStreamHandler.attach(messenger, prefix + "magnetometer", manager, Sensor.TYPE_MAGNETIC_FIELD);
        userAccelStreamHandler.attach(messenger, prefix + "user_accel", manager, Sensor.TYPE_LINEAR_ACCELERATION);
        gyroscopeStreamHandler.attach(messenger, prefix + "gyroscope", manager, Sensor.TYPE_GYROSCOPE);
        barometerStreamHandler.attach(messenger, prefix + "barometer", manager, Sensor.TYPE_PRESSURE);
        // The method channel is named prefix plus method and uses the default codec.
        new MethodChannel(messenger, prefix + "method", Codecs.DEFAULT, null).setHandler(new MultiCallback(0, this));
    }
}

package app.sensors;

import app.channels.Codecs;
import app.channels.MethodChannel;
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

    /** Sets the plugin's method channel: Dart's sampling-period calls reach the streams. */
    public void onAttachedToEngine(Messenger messenger) {
        new MethodChannel(messenger, "dev.fluttercommunity.plus/sensors/method", Codecs.DEFAULT, null).setHandler(new MultiCallback(0, this));
    }
}

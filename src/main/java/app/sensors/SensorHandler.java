package app.sensors;

import app.streams.SensorStreamHandler;

/** The sensors plugin's five streams. */
public class SensorHandler {
    public final SensorStreamHandler accelerometerStreamHandler = new SensorStreamHandler();
    public final SensorStreamHandler magnetometerStreamHandler = new SensorStreamHandler();
    public final SensorStreamHandler userAccelStreamHandler = new SensorStreamHandler();
    public final SensorStreamHandler gyroscopeStreamHandler = new SensorStreamHandler();
    public final SensorStreamHandler barometerStreamHandler = new SensorStreamHandler();
}

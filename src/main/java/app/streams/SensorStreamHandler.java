package app.streams;

/** One sensor's event stream: its sampling period, listener, manager and sensor. */
public class SensorStreamHandler {
    public int samplingPeriod;
    public Object listener;
    public Object sensorManager;
    public Object sensor;
}

package app.streams;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import app.channels.Codecs;
import app.channels.MethodCall;
import app.channels.MethodCallHandler;
import app.channels.MethodChannel;
import app.channels.MethodResultSink;
import app.engine.MethodResult;
import app.sensors.SensorListener;
import engine.Messenger;

/**
 * One sensor's event stream: its sampling period, listener, manager and sensor. On its event
 * channel Dart's listen registers a listener for the sensor at the sampling period, whose readings
 * go to Dart as events; cancel unregisters it.
 */
public class SensorStreamHandler implements MethodCallHandler {
    public int samplingPeriod = SensorManager.SENSOR_DELAY_NORMAL;
    public Object listener;
    public Object sensorManager;
    public Object sensor;
    private Messenger messenger;
    private String channel;
    private int sensorType;

    /** Sets the stream's event channel for the sensor type on the manager. */
    public void attach(Messenger messenger, String channel, SensorManager manager, int sensorType) {
        this.messenger = messenger;
        this.channel = channel;
        this.sensorManager = manager;
        this.sensorType = sensorType;
        new MethodChannel(messenger, channel, Codecs.DEFAULT, null).setHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResultSink sink) {
        MethodResult result = (MethodResult) sink;
        SensorManager manager = (SensorManager) sensorManager;
        switch (call.method) {
            case "listen":
                sensor = manager.getDefaultSensor(sensorType);
                if (sensor == null) {
                    result.error("NO_SENSOR", "Sensor not found", channel);
                    return;
                }
                // A new listen replaces the stream's earlier one, as on an event channel.
                if (listener != null) {
                    manager.unregisterListener((SensorListener) listener);
                }
                listener = new SensorListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        List<Double> values = new ArrayList<>();
                        for (float value : event.values) {
                            values.add((double) value);
                        }
                        messenger.send(channel, Codecs.DEFAULT.encodeSuccessEnvelope(values), null);
                    }

                    @Override
                    public void onAccuracyChanged(Sensor changed, int accuracy) {
                    }
                };
                manager.registerListener((SensorListener) listener, (Sensor) sensor, samplingPeriod);
                result.success(null);
                break;
            case "cancel":
                if (listener != null) {
                    manager.unregisterListener((SensorListener) listener);
                    listener = null;
                }
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }
}

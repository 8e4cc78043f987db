/*
 * Callback interface that receives a method call and the sink its answer goes to.
 */
package app.channels;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResultSink result);
}

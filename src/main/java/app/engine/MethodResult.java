package app.engine;

import app.channels.MethodResultSink;

public interface MethodResult extends MethodResultSink, app.callbacks2.ResultCallback {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}

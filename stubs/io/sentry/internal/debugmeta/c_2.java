// Stand-in for the error-reporting SDK's obfuscated multi-role class c_2; kind 1 is the observer of a map operator.
package io.sentry.internal.debugmeta;

import app.detect.Disposable;
import app.reactive.rx.MapSource;
import app.reactive.rx.Observer;
import kotlin.jvm.functions.Function1;

public final class c_2 implements Observer {
    private final Observer downstream;
    private final MapSource source;

    public c_2(Object downstream, int kind, Object source) {
        this.downstream = (Observer) downstream;
        this.source = (MapSource) source;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        downstream.onSubscribe(disposable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object value) {
        Object mapped;
        try {
            mapped = ((Function1<Object, Object>) source.getMapper()).invoke(value);
        } catch (Throwable error) {
            downstream.onError(error);
            return;
        }
        downstream.onSuccess(mapped);
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
    }
}

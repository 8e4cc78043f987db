// Stand-in for the error-reporting SDK's obfuscated multi-role class f1_2; kind 1 is the inner observer of a flat-map.
package io.sentry;

import app.detect.Disposable;
import app.reactive.rx.FlatMapDisposable;
import app.reactive.rx.Observer;

public final class f1_2 implements Observer {
    private final FlatMapDisposable parent;
    private final Observer downstream;

    public f1_2(Object parent, int kind, Object downstream) {
        this.parent = (FlatMapDisposable) parent;
        this.downstream = (Observer) downstream;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        parent.getInner().set(disposable);
        if (parent.getDisposed().get()) {
            disposable.dispose();
        }
    }

    @Override
    public void onSuccess(Object value) {
        if (!parent.getDisposed().get()) downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        if (!parent.getDisposed().get()) downstream.onError(error);
    }
}

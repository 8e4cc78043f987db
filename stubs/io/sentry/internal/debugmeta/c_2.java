// Stand-in for the error-reporting SDK's obfuscated multi-role class c_2: kind 1 is the observer of
// a map operator; kind 16, on a task's completion, drops the source from its connector.
package io.sentry.internal.debugmeta;

import app.detect.Disposable;
import app.reactive.rx.MapSource;
import app.reactive.rx.Observer;
import app.sessionstate.ActionHandler;
import kotlin.jvm.functions.Function1;
import tasks.TaskBase;
import tasks.TaskCompleteListener;

public final class c_2 implements Observer, TaskCompleteListener {
    /** As the platform-views channel: the controller calls go to (null until one is set). */
    public Object c;
    private final Object target;
    private final int kind;
    private final Object source;

    public c_2(Object target, int kind, Object source) {
        this.target = target;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void onComplete(TaskBase task) {
        new ActionHandler(source, kind, target).onComplete(task);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        ((Observer) target).onSubscribe(disposable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object value) {
        Object mapped;
        try {
            mapped = ((Function1<Object, Object>) ((MapSource) source).getMapper()).invoke(value);
        } catch (Throwable error) {
            ((Observer) target).onError(error);
            return;
        }
        ((Observer) target).onSuccess(mapped);
    }

    @Override
    public void onError(Throwable error) {
        ((Observer) target).onError(error);
    }
}

// Stand-in for the error reporter's obfuscated listener c_2: on completion, drops the source from its connector.
package io.sentry.internal.debugmeta;

import app.sessionstate.ActionHandler;
import tasks.TaskBase;
import tasks.TaskCompleteListener;

public class c_2 implements TaskCompleteListener {
    private final Object connector;
    private final int kind;
    private final Object source;

    public c_2(Object connector, int kind, Object source) {
        this.connector = connector;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void onComplete(TaskBase task) {
        new ActionHandler(source, kind, connector).onComplete(task);
    }
}

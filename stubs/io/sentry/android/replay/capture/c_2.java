// Stand-in for the error reporter's replay task runnable.
package io.sentry.android.replay.capture;

import kotlin.jvm.functions.Function0;

public class c_2 implements Runnable {
    private final Function0<?> task;

    public c_2(int kind, Function0<?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.invoke();
    }
}

/*
 * Callbacks a CountdownTickTimer invokes on each one-second tick and at completion.
 */
package app.detect;

public interface TimerListener {
    void onTick();

    void onFinish();
}

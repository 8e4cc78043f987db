/*
 * Wraps the platform countdown timer so a TimerListener hears once per second and once at the end;
 * a null listener turns both callbacks into no-ops.
 */
package app.detect;

import android.os.CountDownTimer;

public final class CountdownTickTimer extends CountDownTimer {

    public final TimerListener listener;

    public CountdownTickTimer(long totalMs, TimerListener listener) {
        super(totalMs, 1000L);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null){
            listener.onTick();
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}

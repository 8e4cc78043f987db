/*
 * Reports one signal-strength reading to its MessageChannel and then stops listening, so each
 * registration yields a single reading.
 */
package app.detect;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;


public final class SignalStrengthListener extends PhoneStateListener {
    public final MessageChannel state;
    public SignalStrengthListener(MessageChannel state) { this.state = state; }
    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStr) {
        MessageChannel state = this.state;
        try {
            super.onSignalStrengthsChanged(signalStr);
            // isSignalAvailable is evaluated before the reading is passed, and both go to
            // reportSignal together.
            state.reportSignal(state.isSignalAvailable(), signalStr);
            TelephonyManager tm = (TelephonyManager) state.source;
            if(tm!=null) {
                SignalStrengthListener listener = (SignalStrengthListener) state.listener;
                // LISTEN_NONE (0) unregisters this listener right after the first change, so any
                // further updates need a new listen call. Exceptions are swallowed.
                if (listener != null) { tm.listen(listener, 0); }
            }
        } catch (Exception ex) { }
    }
}

/*
 * Gives callers an Activity and accepts an EventMessage listener.
 */
package app.activity;

import android.app.Activity;

public interface ActivityHost {
    Activity getActivity2();

    void setListener(EventMessage frame);
}

/*
 * Checks that the application's map lifecycle wrapper follows StartActivity and forwards start and
 * stop exactly once each to its listeners. The listener is added before the activity is built so
 * the first start is caught.
 */
package com.yandex.maps.flutter;

import static org.junit.Assert.*;

import app.start.StartActivity;
import app.start.StartApplication;
import listeners.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleWrapperTest {
    @Test
    public void forwardsActivityStartAndStopFromTheStart() {
        ActivityLifecycleWrapper wrapper = ((StartApplication) RuntimeEnvironment.getApplication()).mapLifecycle;
        List<String> calls = new ArrayList<>();
        wrapper.getListeners().add(new LifecycleListener() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onStop() {
                calls.add("stop");
            }
        });
        // setup() drives create, start and resume, so by now the wrapper is started and "start" is
        // recorded.
        ActivityController<StartActivity> activity = Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(wrapper.isStarted());
        // Destroy after stop must add no further calls, leaving exactly one start and one stop.
        activity.pause().stop().destroy();
        assertEquals(List.of("start", "stop"), calls);
        assertFalse(wrapper.isStarted());
    }
}

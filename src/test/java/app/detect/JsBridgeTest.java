package app.detect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.start.StartActivity;
import app.start.StartApplication;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import webbridge.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    @Test
    public void initRunsTheProbesAndStopReleasesEverything() throws Exception {
        NativeLibrary.loader = name -> { };
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        List<String> events = ((StartApplication) activity.getApplication()).started;
        KitSession session = activity.deviceCheck;
        DeviceInfoCollector dic = session.collector;
        EventLogger page = dic.jsBridge;
        session.bridge.callback("{\"id\":\"juicy_init\",\"result\":true}");
        assertTrue(events.contains("device check initiated"));
        for (int i = 0; i < 200 && !page.scripts.contains("setADBenabled('0')"); i++) Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.scripts.contains("setMobileSdkVersion('android-17.101.47')"));
        assertTrue(page.scripts.contains("setSDKBuildTimestamp(1756720441)"));
        assertNotNull(dic.countdownTimer);
        assertNotNull(dic.pollTimer);

        session.bridge.callback("{\"id\":\"extra\",\"result\":\"{\\\"type\\\":\\\"JSAPIStopped\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("device check stopped"));
        assertNull(page.webView);
        assertTrue(TaskScheduler.getInstance().executor.isShutdown());
        assertNull(dic.jsBridge);
        assertNull(dic.logger);
        assertNull(dic.pollTimer);
        assertNull(dic.locationHolder);
        assertNull(dic.lifecycleTracker);
    }

    @Test
    public void urlNamesTheRegionalHost() {
        UrlBuilder url = new UrlBuilder();
        url.context = RuntimeEnvironment.getApplication();
        url.environment = 3;
        url.applicationId = "app id";
        url.region = 1;
        assertEquals("https://app.riskcheck-online.example/static/mb.html?applicationId=app+id"
                + "&regionalUrl=https://ams01-static.riskcheck-online.example&encryption=1&exclude=fingerprint", url.buildUrl());
        url.region = 0;
        url.apiKey = "k";
        assertEquals("https://app.riskcheck-online.example/static/mb.html?applicationId=app+id&apiKey=k"
                + "&encryption=1&exclude=fingerprint", url.buildUrl());
    }
}

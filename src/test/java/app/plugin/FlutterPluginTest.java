package app.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.components.Component;
import app.draw.DrawParams;
import app.engine.MethodResult;
import app.net.Protocol;
import app.start.StartActivity;
import messaging.CallChannel;
import messaging.CallCodec;

@RunWith(RobolectricTestRunner.class)
public class FlutterPluginTest {
    @Test
    public void wrapComponentsKeepsOrderAndWrapsNamedOnes() {
        Component named = new Component("a", Collections.emptySet(), Collections.emptySet(), 1, 0, c -> "built", Collections.emptySet());
        Component unnamed = new Component(c -> "plain");
        Component second = new Component("b", Collections.emptySet(), Collections.emptySet(), 0, 1, c -> "b", Collections.emptySet());
        List<Component> out = new FlutterPlugin(19).wrapComponents(() -> Arrays.asList(named, unnamed, second));
        assertEquals(3, out.size());
        assertSame(unnamed, out.get(1));
        assertNotSame(named.factory, out.get(0).factory);
        assertEquals("a", out.get(0).name);
        assertEquals(1, out.get(0).instantiation);
        assertEquals("built", out.get(0).factory.runTraced(t -> null));
        assertEquals("b", out.get(2).factory.runTraced(t -> null));
    }

    @Test
    public void drawWindowDimScalesDimAmountToAlpha() {
        int[] alpha = {-1};
        Canvas canvas = new Canvas() {
            @Override
            public void drawARGB(int a, int r, int g, int b) {
                alpha[0] = a;
            }
        };
        WindowManager.LayoutParams layout = new WindowManager.LayoutParams();
        layout.dimAmount = 0.6f;
        DrawParams params = new DrawParams(canvas, new DrawParams.ViewRoot(new View(RuntimeEnvironment.getApplication()), layout), Build.VERSION_CODES.M);
        new FlutterPlugin(19).drawWindowDim(params, new com.bumptech.glide.manager.q_2());
        assertEquals(-1, alpha[0]);
        layout.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        new FlutterPlugin(19).drawWindowDim(params, new com.bumptech.glide.manager.q_2());
        assertEquals(153, alpha[0]);
    }

    @Test
    public void deferredComponentChannelAnswers() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        CallChannel channel = new CallChannel(activity.engine.dart, "flutter/deferredcomponent", CallCodec.INSTANCE, null);
        List<Object> answers = new ArrayList<>();
        MethodResult result = new MethodResult() {
            public void success(Object r) { answers.add(r); }
            public void error(String code, String message, Object details) { answers.add(code); }
            public void notImplemented() { answers.add("none"); }
        };
        channel.invokeMethod("installDeferredComponent", Collections.singletonMap("componentName", "payments"), result);
        channel.invokeMethod("getDeferredComponentInstallState", Collections.singletonMap("componentName", "payments"), result);
        channel.invokeMethod("getDeferredComponentInstallState", Collections.singletonMap("componentName", "x"), result);
        channel.invokeMethod("uninstallDeferredComponent", Collections.singletonMap("componentName", "x"), result);
        assertEquals(Arrays.asList(null, "installed", "unknown", "DeferredComponentChannel"), answers);
    }

    @Test
    public void protocolsAreEncodedWithOneByteLengths() {
        assertArrayEquals(new byte[] {8, 'h', 't', 't', 'p', '/', '1', '.', '1', 2, 'h', '2'},
            FlutterPlugin.encodeProtocols(Arrays.asList(Protocol.HTTP_1_0, Protocol.HTTP_1_1, Protocol.HTTP_2)));
    }
}

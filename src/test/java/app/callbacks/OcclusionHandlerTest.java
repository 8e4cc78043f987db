/*
 * Drives OcclusionHandler in the roles its constructors give it. It turns rule JSON and text-field
 * events into Occluder rules, passes tap batches to a RageClickTracker, and routes platform-view
 * method calls to a controller while answering through a MethodResult. A further test starts the
 * app's activity and sends method calls over Flutter's mouse cursor, scribe and spell check
 * channels. It then checks what each one changed in the Android view and input method services.
 * Robolectric supplies the Android framework, so pointer icons and input method shadows can be
 * inspected.
 */
package app.callbacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import app.channels.MethodCall;
import app.engine.MethodResult;
import blur.BlurConfig;
import gestures.TapEvent;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.n_2;
import io.sentry.internal.debugmeta.c_2;
import java.util.*;
import messaging.CallCodec;
import channels.JsonMethodFormat;
import android.view.PointerIcon;
import android.view.inputmethod.InputMethodManager;
import occlusion.Occluder;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import uxcam.RageClickTracker;

@RunWith(RobolectricTestRunner.class)
public class OcclusionHandlerTest {
    @Test
    public void occlusionRulesJsonGivesTheOccludersRules() throws Exception {
        Occluder occluder = new Occluder();
        OcclusionHandler handler = new OcclusionHandler(0, occluder);
        // This first call passes false and a blur rule for "Old"; after the second call, passing
        // true, "Old" appears in none of the checked rules or occluded screens.
        handler.applyOcclusionRules(new JSONArray("[{\"rule\":\"blur\",\"screens\":[\"Old\"],\"config\":{}}]"), false);
        // Four rules: occlude for Pay, blur for Card with radius 5, a default blur with no
        // screens, and a "record" rule naming Home.
        handler.applyOcclusionRules(new JSONArray("[{\"rule\":\"occlude\",\"screens\":[\"Pay\"]},"
            + "{\"rule\":\"blur\",\"screens\":[\"Card\"],\"config\":{\"radius\":5}},"
            + "{\"isDefault\":true,\"rule\":\"blur\",\"config\":{}},{\"rule\":\"record\",\"screens\":[\"Home\"]}]"), true);
        // The occlude rule becomes an overlay rule, and hideGestures is false when the JSON gives
        // none.
        assertEquals(Collections.singletonList("Pay"), occluder.getOverlayRules().get(0).getConfig().getScreens());
        assertFalse(occluder.getOverlayRules().get(0).getConfig().getHideGestures());
        assertEquals(2, occluder.getBlurRules().size());
        assertEquals(5, ((BlurConfig) occluder.getBlurRules().get(0).getConfig()).getRadius());
        // The default rule ends up second among blur rules; it takes Home from the record rule,
        // switches to excluding the mentioned screens, and gets radius 10 since its config is
        // empty.
        BlurConfig fallback = (BlurConfig) occluder.getBlurRules().get(1).getConfig();
        assertEquals(Arrays.asList("Home"), fallback.getScreens());
        assertTrue(fallback.getExcludeMentionedScreens());
        assertEquals(10, fallback.getRadius());
        // Only screens named by occlude and blur rules count as occluded; Home from the record
        // rule does not.
        assertEquals(new HashSet<>(Arrays.asList("Pay", "Card")), occluder.getOccludedScreens());

        // Built with 7 over the same occluder, the handler turns each JSONObject event into a
        // text-field rule.
        OcclusionHandler textFields = new OcclusionHandler(7, occluder);
        textFields.handleEvents(new ArrayList<>(Arrays.asList(new org.json.JSONObject("{\"screens\":[\"Login\"]}"))));
        // The text-field rule excludes the listed Login screen rather than covering only it.
        assertTrue(occluder.getTextFieldRules().get(0).getConfig().getExcludeMentionedScreens());
        assertEquals(Arrays.asList("Login"), occluder.getTextFieldRules().get(0).getConfig().getScreens());
    }

    @Test
    public void rageTapsAreCountedFromTheSessionStart() {
        RageClickTracker tracker = new RageClickTracker(new RageClickTracker.Session(1f), new RageClickTracker.EventLogger());
        TapEvent first = new TapEvent(13.3456f, "MainActivity");
        TapEvent second = new TapEvent(14f, null);
        // Both taps go in one batch; the second carries a null activity name.
        new OcclusionHandler(0, tracker).handleEvents(new ArrayList<>(Arrays.asList(first, second)));
        // An empty batch adds no event.
        new OcclusionHandler(0, tracker).handleEvents(new ArrayList<>());
        assertEquals(1, tracker.eventLogger.getEvents().size());
        RageClickTracker.EventLogger.Event event = tracker.eventLogger.getEvents().get(0);
        assertEquals("rageTap", event.getName());
        // 12.346 is the first tap's 13.3456 minus the session start of 1, giving 12.3456, kept to
        // three decimals.
        assertEquals(12.346f, event.getTime(), 0f);
        assertEquals("MainActivity", event.getAttrs().get("activity"));
        // Both taps are marked consumed, even though only one rageTap event is logged.
        assertTrue(first.getConsumed() && second.getConsumed());
    }

    @Test
    public void platformViewCallsReachTheControllerAndChannelsAnswer() {
        c_2 channel = new c_2(null, 0, null);
        n_2 controller = new n_2();
        channel.c = controller;
        OcclusionHandler handler = new OcclusionHandler(0, channel);
        List<Object> answers = new ArrayList<>();
        // Each answer is stored as a string, so the order of all six calls can be compared in one
        // list.
        MethodResult result = new MethodResult() {
            public void success(Object r) { answers.add("ok " + r); }
            public void error(String code, String message, Object details) { answers.add(code); }
            public void notImplemented() { answers.add("none"); }
        };
        Map<String, Object> args = new HashMap<>();
        args.put("id", 3);
        args.put("viewType", "map");
        args.put("direction", 0);
        // Trace of the six calls: the first create of id 3 succeeds and the second errors; dispose
        // succeeds; clearFocus on the disposed id errors; isSurfaceControlEnabled answers false;
        // resize is not implemented.
        handler.onMethodCall(new MethodCall("create", args), result);
        handler.onMethodCall(new MethodCall("create", args), result);
        handler.onMethodCall(new MethodCall("dispose", args), result);
        handler.onMethodCall(new MethodCall("clearFocus", 3), result);
        handler.onMethodCall(new MethodCall("isSurfaceControlEnabled", null), result);
        handler.onMethodCall(new MethodCall("resize", null), result);
        assertEquals(Arrays.asList("ok null", "error", "ok null", "error", "ok false", "none"), answers);
        // After dispose the controller keeps no views.
        assertTrue(controller.views.isEmpty());
    }

    @Test
    public void systemChannelsActThroughTheirPlugins() throws Exception {
        app.start.StartActivity activity = app.start.StartLauncher.startWithBrowser();
        FlutterEngine engine = activity.engine;
        List<Object> replies = new ArrayList<>();
        // The cursor kind "click" must become the system hand icon on the activity's page view.
        engine.dart.send("flutter/mousecursor", CallCodec.INSTANCE.encodeMethodCall(new MethodCall("activateSystemCursor",
            Collections.singletonMap("kind", "click"))), r -> replies.add(CallCodec.INSTANCE.decodeEnvelope(r)));
        assertEquals(PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_HAND), activity.page.getPointerIcon());

        JsonMethodFormat json = JsonMethodFormat.INSTANCE;
        // Scribe calls use JsonMethodFormat, whereas the cursor and spell check channels use
        // CallCodec.
        engine.dart.send("flutter/scribe", json.encodeMethodCall(new MethodCall("Scribe.isStylusHandwritingAvailable", null)), r -> replies.add(json.decodeEnvelope(r)));
        engine.dart.send("flutter/scribe", json.encodeMethodCall(new MethodCall("Scribe.startStylusHandwriting", null)), r -> replies.add(json.decodeEnvelope(r)));
        // Starting handwriting leaves the page as the only view registered for stylus handwriting
        // with the input method manager.
        assertEquals(Collections.singletonList(activity.page), shadowOf(activity.getSystemService(InputMethodManager.class)).getStylusHandwritingViews());

        // Arguments are the locale, then the text to check.
        engine.dart.send("flutter/spellcheck", CallCodec.INSTANCE.encodeMethodCall(new MethodCall("SpellCheck.initiateSpellCheck",
            Arrays.asList("en-US", "Helo world"))), r -> replies.add(CallCodec.INSTANCE.decodeEnvelope(r)));
        // The four expected entries pair with the four sends in the order they were made.
        assertEquals(Arrays.asList(true, false, null, Collections.emptyList()), replies);
    }
}

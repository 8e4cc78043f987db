/*
 * Runs MultiTaskRunnable with two of its kinds and drives the application's emoji loader. Kind 23
 * hands a token map to the listeners in TokenCallbacks. Kind 16 reacts to a changed vertical
 * scroll range on an AndroidComposeView accessibility delegate by sending a scroll event. The
 * emoji test registers a system font provider, loads once with no font to get the fetch error,
 * then writes a minimal font file and loads again. Each emoji load is awaited through a future the
 * listener completes.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import androidx.core.provider.FontInfo;
import androidx.emoji2.text.o_2;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds;
import androidx.compose.ui.platform.u_2;
import androidx.compose.ui.platform.x_2;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import semantics.SemanticsKeys;
import semantics.SemanticsNodeData;
import tokens.TokenCallbacks;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
    @Test
    public void tokenListenerIsCalledOnceAndRemoved() {
        List<String> got = new ArrayList<>();
        // The listener returns Unit because it is a Kotlin function type.
        TokenCallbacks.tokenListeners.put("k", token -> { got.add(token); return Unit.INSTANCE; });
        // With {"fcm": "tok"} the listener gets "tok" once and is then removed from
        // tokenListeners.
        new MultiTaskRunnable(23, Collections.singletonMap("fcm", "tok")).run();
        assertEquals(Collections.singletonList("tok"), got);
        assertTrue(TokenCallbacks.tokenListeners.isEmpty());
    }

    @Test
    public void scrollRangeChangeSendsScrollEvent() {
        x_2 delegate = new x_2(new AndroidComposeView(RuntimeEnvironment.getApplication()));
        SemanticsConfiguration config = new SemanticsConfiguration();
        // The node is first stored while its range is 0..10; the same config then changes to 5..10
        // before the node is put in again, so the run sees a range change.
        config.set(SemanticsKeys.verticalScrollRange, "0..10");
        SemanticsNodeData node = new SemanticsNodeData(null, false, 5, config);
        delegate.A.put(5, new u_2(node, delegate.q()));
        config.set(SemanticsKeys.verticalScrollRange, "5..10");
        delegate.q().put(5, new SemanticsNodeWithAdjustedBounds(node));
        new MultiTaskRunnable(16, delegate).run();
        // The run records the new range and sends TYPE_VIEW_SCROLLED.
        assertEquals("5..10", delegate.E.get(0).verticalRange);
        assertEquals(AccessibilityEvent.TYPE_VIEW_SCROLLED, delegate.sent.get(0).getEventType());
    }

    @Test
    public void emojiLoadRunsTheFontLoaderFailingWithoutFontAndLoadingTheProvidersFont() throws Exception {
        ProviderInfo provider = new ProviderInfo();
        // A system app provider answering the emoji font load action is what the loader looks for.
        provider.packageName = provider.authority = "com.fonts";
        provider.name = "com.fonts.FontProvider";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName("com.fonts", provider.name), new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        // With no font set, fetching fails with this message.
        assertEquals("fetchFonts result is not OK. (1)", loadEmoji());
        // A font file: an OpenType table directory with one "meta" table, its emoji metadata ("Emji").
        ByteBuffer font = ByteBuffer.allocate(32).putInt(0x00010000).putShort((short) 1);
        // Table records begin at offset 12; the record's offset 28 and length 4 point at the 4
        // bytes written right after it, filling the 32-byte buffer.
        font.position(12);
        font.putInt(0x6d657461).putInt(0).putInt(28).putInt(4).put("Emji".getBytes());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "emoji.ttf");
        Files.write(file.toPath(), font.array());
        // The font is static, so it is reset in finally to keep other tests from seeing it.
        o_2.font = new FontInfo(Uri.fromFile(file), 0);
        try {
            assertEquals("loaded", loadEmoji());
        } finally {
            o_2.font = null;
        }
    }

    private Object loadEmoji() throws Exception {
        // Loading is asynchronous, so the listener completes a future, with errors mapped to their
        // messages, and the wait times out after 5 seconds.
        CompletableFuture<Object> seen = new CompletableFuture<>();
        ((app.start.StartApplication) RuntimeEnvironment.getApplication()).emoji.load(new app.util.EmojiInitListener() {
            public void onLoaded() { seen.complete("loaded"); }
            public void onError(Throwable error) { seen.complete(error.getMessage()); }
        });
        return seen.get(5, java.util.concurrent.TimeUnit.SECONDS);
    }
}

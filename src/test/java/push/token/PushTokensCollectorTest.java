/*
 * Tests collectPushTokens with four fake providers set on SdkCore and a map of previously stored
 * tokens, expecting the result to hold only the provider that answers with a non-empty token in
 * time.
 */
package push.token;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DelayKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.SdkCore;

@RunWith(RobolectricTestRunner.class)
public class PushTokensCollectorTest {
    /**
     * Builds a provider that answers by its token: null suspends for a minute, "fail" throws, and
     * anything else comes back with the previous token appended.
     */
    private static PushTokenProvider provider(String tag, String token) {
        return new PushTokenProvider() {
            @Override
            public String getTag() {
                return tag;
            }

            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public Object fetchToken(Context context, String previous, Continuation<? super String> cont) {
                if (token == null) return DelayKt.delay(60_000L, (Continuation) cont);
                if (token.equals("fail")) throw new IllegalStateException(tag);
                return token + previous;
            }
        };
    }

    @Test
    public void collectsEachProvidersTokenWithinFiveSecondsLeavingEmptyOnesOut() throws InterruptedException {
        SdkCore.INSTANCE.setPushProviders(List.of(provider("fcm", "t-"), provider("hms", ""),
                provider("slow", null), provider("broken", "fail")));
        Context context = RuntimeEnvironment.getApplication();
        Object tokens = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PushTokensCollectorKt.collectPushTokens(scope, context, Map.of("fcm", "old", "hms", ""), cont));
        // fcm gives "t-" + "old"; hms gives an empty token and is left out, as are slow, which is
        // still suspended, and broken, which threw.
        assertEquals(Map.of("fcm", "t-old"), tokens);
    }
}

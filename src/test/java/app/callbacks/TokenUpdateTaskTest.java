/*
 * Checks that a token-carrying BackgroundTask stores its token in PushFacade only under a provider
 * registered there, with the store done off the calling thread so the test polls for it.
 */
package app.callbacks;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sdk.PushFacade;
import startup.InitState;
import tokens.TokenService;

@RunWith(RobolectricTestRunner.class)
public class TokenUpdateTaskTest {
    /**
     * TokenService is used as a single-method interface whose method returns the provider name.
     */
    static TokenService service(String name) {
        return () -> name;
    }

    @Test
    public void tokenGoesToTheServiceOfTheGivenProvider() throws Exception {
        // Marks startup initialized and registers an "HMS" service, so only the first task's
        // provider is known.
        InitState.INSTANCE.setInitialized(true);
        PushFacade.INSTANCE.getPushServices().add(service("HMS"));
        new BackgroundTask(RuntimeEnvironment.getApplication(), "t1", service("HMS"), 8).invoke();
        new BackgroundTask(RuntimeEnvironment.getApplication(), "t2", service("other"), 8).invoke();
        // Polls up to about a second for the HMS token, then waits 50 ms more so a late write for
        // "other" would show.
        for (int i = 0; i < 100 && !PushFacade.INSTANCE.getTokens().containsKey("HMS"); i++) Thread.sleep(10);
        Thread.sleep(50);
        assertEquals("t1", PushFacade.INSTANCE.getTokens().get("HMS"));
        assertFalse(PushFacade.INSTANCE.getTokens().containsKey("other"));
    }
}

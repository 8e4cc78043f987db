package app.bridge2;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PreferencesMapTransformTest {
    /** The user's edit: sets "b" in the copy it is handed. */
    static class Edit extends g8.h_2 implements n8.e_2 {
        Edit() {
            super(2, null);
        }

        @Override
        public Object invokeSuspend(Object o) {
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object state, Object continuation) {
            ((Map<Object, Object>) ((PreferencesState) state).preferencesMap).put("b", 2);
            return state;
        }
    }

    @Test
    public void editRunsOnAMutableCopy() {
        Map<Object, Object> stored = new HashMap<>(Map.of("a", 1));
        PreferencesState edited = (PreferencesState) new PreferencesMapTransform(new Edit(), null).invoke(new PreferencesState(stored, true), null);
        assertEquals(Map.of("a", 1, "b", 2), edited.preferencesMap);
        assertEquals(Map.of("a", 1), stored);
        assertEquals(false, edited.frozen);
    }
}

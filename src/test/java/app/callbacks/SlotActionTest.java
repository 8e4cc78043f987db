/*
 * Covers how SlotAction moves a slot and how a restart group's observations are cleaned up. The
 * first test replays a move of an anchored slot from a SlotStore into a SlotEditor. The second
 * records two observations on one ScopeRecord, ends the restart group and applies changes. Only
 * the observation whose stored index matches the scope's index then survives, both in the
 * composition's ScopeMap and in the scope's KeyIntMap. The empty applier and tracker are shared by
 * both tests.
 */
package app.callbacks;

import static org.junit.Assert.*;

import arrays.KeyIntMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class SlotActionTest {
    static final layout.NodeApplier APPLIER = new layout.NodeApplier() {};
    static final RememberTracker TRACKER = new RememberTracker() {};

    @Test
    public void replayMovesTheAnchoredSlotIntoTheInsert() {
        SlotStore store = new SlotStore(new ArrayList<>(Arrays.asList("a", "b", "c")));
        SlotEditor editor = new SlotEditor(new ArrayList<>(Collections.singletonList("x")));
        // Anchor 1 points at "b", so "b" leaves the store (a, c remain) and is appended after "x"
        // in the editor, with insert depth back at 0.
        new SlotAction(store, 1, new SlotAnchor(1)).invoke(APPLIER, editor, TRACKER);
        assertEquals(Arrays.asList("x", "b"), editor.getSlots());
        assertEquals(Arrays.asList("a", "c"), store.getSlots());
        assertEquals(0, editor.getInsertDepth());
    }

    @Test
    public void cleanupDropsObservationsOfOtherIndexes() {
        KeyIntMap keys = new KeyIntMap(4);
        keys.add("stale", 3);
        keys.add("kept", 5);
        // The scope's index 5 matches "kept" (5) but not "stale" (3), so cleanup drops "stale".
        ScopeRecord scope = new ScopeRecord(5, keys);
        SlotComposer composer = new SlotComposer();
        ScopeMap observations = ((ObservedComposition) composer.getComposition()).getObservations();
        observations.add("stale", scope);
        observations.add("kept", scope);
        composer.endRestartGroup(scope);
        composer.applyChanges(APPLIER, new SlotEditor(), TRACKER);
        assertEquals(Collections.singleton("kept"), observations.getMap().keySet());
        // The KeyIntMap compacts: "kept" moves to slot 0 and slot 1 is cleared to null.
        assertEquals(1, keys.getSize());
        assertEquals("kept", keys.getKeys()[0]);
        assertNull(keys.getKeys()[1]);
    }
}

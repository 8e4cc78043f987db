package content;

import app.callbacks.SlotComposer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The composable content a Compose view shows (a composables.ComposableContent): the composer runs it. */
public interface ContentFunction extends Function2<SlotComposer, Integer, Unit> {
}

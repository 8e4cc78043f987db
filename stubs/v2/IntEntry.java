// Stand-in for the push SDK's int preference writer: invoking it stores the value under its key.
package v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntEntry implements Function0<Unit> {
    private final String key;
    private final int value;

    public IntEntry(String key, int value, int mask) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Unit invoke() {
        Preferences.get().edit().putInt(key, value).apply();
        return Unit.INSTANCE;
    }
}

// Stand-in for the push SDK's long preference writer: invoking it stores the value under its key.
package v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LongEntry implements Function0<Unit> {
    private final String key;
    private final long value;

    public LongEntry(String key, long value, int mask) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Unit invoke() {
        Preferences.get().edit().putLong(key, value).apply();
        return Unit.INSTANCE;
    }
}

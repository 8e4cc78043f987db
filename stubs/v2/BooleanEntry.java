// Stand-in for the push SDK's boolean preference writer: invoking it stores the value under its key.
package v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanEntry implements Function0<Unit> {
    private final String key;
    private final boolean value;

    public BooleanEntry(String key, boolean value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Unit invoke() {
        Preferences.get().edit().putBoolean(key, value).apply();
        return Unit.INSTANCE;
    }
}

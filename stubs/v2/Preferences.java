// Stand-in for the push SDK's preferences holder: the SharedPreferences its entries are kept in.
package v2;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {
    public static volatile SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    static SharedPreferences get() {
        if (preferences == null) throw new IllegalStateException("preferences not initialized");
        return preferences;
    }
}

// Stand-in for Play services' obfuscated API client base (GoogleApi): holds what it was built with.
package a4;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    public final Context context;
    public final Activity activity;
    public final f4.e_2 api;

    public a_2(Context context, Activity activity, f4.e_2 api, f4.b_2 options, f4.g_2 settings) {
        this.context = context;
        this.activity = activity;
        this.api = api;
    }
}

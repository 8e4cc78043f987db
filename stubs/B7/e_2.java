// Stand-in for an obfuscated host activity.
package B7;

public class e_2 extends android.app.Activity {
}

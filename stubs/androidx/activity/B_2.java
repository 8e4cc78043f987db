// Stand-in for the back-press dispatcher (obfuscated androidx.activity.OnBackPressedDispatcher).
package androidx.activity;

public class B_2 {
}

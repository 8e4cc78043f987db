// Stand-in for the UI toolkit's obfuscated pooling container listener.
package androidx.compose.ui.platform;

public interface D0_2 {
}

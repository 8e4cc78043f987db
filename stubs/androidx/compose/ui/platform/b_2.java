// Stand-in for the Compose UI's obfuscated broadcast callback: j() is called when its broadcast arrives.
package androidx.compose.ui.platform;

public interface b_2 {
    void j();
}

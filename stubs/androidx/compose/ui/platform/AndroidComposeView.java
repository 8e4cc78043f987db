// Stand-in for Compose UI's Android view.
package androidx.compose.ui.platform;

public class AndroidComposeView {
}

package app.view;

/** Window insets as the in-app view reads them. */
public class WindowInsetsState {
}

package app.core

/** How a screen got its tag. */
enum class ScreenTagType {
    ACTIVITY_MANUAL,
    ACTIVITY_AUTO,
    FRAGMENT_MANUAL,
    FRAGMENT_AUTO,
    MANUAL,
}

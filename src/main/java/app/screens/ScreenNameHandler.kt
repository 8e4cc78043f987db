package app.screens

import app.core.UxCamUtils

/** Tags a screen by its name. */
object ScreenNameHandler {
    @JvmStatic
    fun handle(screenName: String) {
        UxCamUtils.getInstance().screenTagTracker().trackScreen(screenName, false)
    }
}

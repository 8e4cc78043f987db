package app.util

/** Hears how loading the emoji font ended. */
interface EmojiInitListener {
    fun onLoaded()
    fun onError(error: Throwable)
}

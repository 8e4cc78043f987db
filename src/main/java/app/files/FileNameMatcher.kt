package app.files

/** Recognises the names of the files a session writes: its data, video and screen files. */
object FileNameMatcher {
    private val pattern = Regex("(data|video|screen|icon).*|.*\\.(mp4|json|txt)")

    @JvmStatic
    fun matches(name: String): Boolean = pattern.matches(name)
}

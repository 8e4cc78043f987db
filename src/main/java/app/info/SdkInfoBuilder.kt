package app.info

/** Collects the SDK info event's parameters; [build] hands out a copy. */
class SdkInfoBuilder : HashMap<String, String>() {
    fun build(): MutableMap<String, String> = HashMap(this)
}

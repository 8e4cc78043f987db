package sdk

/** The SDK's log tag. */
object SdkInfo {
    @JvmField
    var tag = "ScreenSdk"
}

// Stand-in for the in-app SDK's in-app message types.
package cloud.mindbox.mobile_sdk.inapp.domain.models

sealed class InAppType {
    data class WebView(val inAppId: String) : InAppType()
    data class Snackbar(val inAppId: String) : InAppType()
}

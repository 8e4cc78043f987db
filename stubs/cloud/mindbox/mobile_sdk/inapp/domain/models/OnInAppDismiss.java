// Stand-in for the in-app SDK's dismiss callback.
package cloud.mindbox.mobile_sdk.inapp.domain.models;

public interface OnInAppDismiss {
    void onDismiss();
}

/*
 * A single-method callback that receives one value of any type.
 */
package app.listeners;

public interface OnSuccessCallback {
    void onSuccess(Object value);
}

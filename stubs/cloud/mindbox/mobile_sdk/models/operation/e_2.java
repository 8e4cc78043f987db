// Stand-in for the push SDK's obfuscated operation base class (no members called).
package cloud.mindbox.mobile_sdk.models.operation;

public abstract class e_2 {
}

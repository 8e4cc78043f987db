// Stand-in for the in-app SDK's obfuscated timer registry (cancels a named timer).
package cloud.mindbox.mobile_sdk.utils;

public final class p_2 {
    public static void a(String name) {
    }
}

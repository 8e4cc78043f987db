// Stand-in for the push SDK's obfuscated helper e_2: b runs a block and gives the default when it throws.
package cloud.mindbox.mobile_sdk.utils;

import kotlin.jvm.functions.Function0;

public final class e_2 {
    public static Object b(Object defaultValue, Function0<?> block) {
        try {
            return block.invoke();
        } catch (Exception e) {
            return defaultValue;
        }
    }
}

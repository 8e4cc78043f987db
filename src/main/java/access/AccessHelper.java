package access;

import java.lang.reflect.AccessibleObject;

/** Opens reflective members for use. */
public final class AccessHelper {
    public static final AccessHelper INSTANCE = new AccessHelper();

    public void makeAccessible(AccessibleObject member) {
        member.setAccessible(true);
    }
}

/*
 * Builds each object for the JSON library by calling the held no-argument constructor
 * reflectively; kind is stored alongside it.
 */
package reflection;

import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** A JSON object constructor calling a no-args constructor. */
public class ReflectiveConstructor implements ObjectConstructor<Object> {
    public final int kind;
    private final Constructor<?> constructor;

    public ReflectiveConstructor(int kind, Constructor<?> constructor) {
        this.kind = kind;
        this.constructor = constructor;
    }

    @Override
    public Object construct() {
        try {
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            // An exception thrown inside the constructor becomes the cause, not the reflection
            // wrapper.
            throw new RuntimeException("Failed to invoke " + constructor, e.getCause());
        } catch (ReflectiveOperationException e) {
            // Other reflective failures, such as an abstract or inaccessible class, keep the
            // original exception as cause.
            throw new RuntimeException("Unable to invoke " + constructor, e);
        }
    }
}

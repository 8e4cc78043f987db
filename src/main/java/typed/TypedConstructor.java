/*
 * A Gson object constructor that builds an empty EnumSet, whatever its kind, for a parameterized
 * type whose first type argument is a class.
 */
package typed;

import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/** A JSON object constructor for a type; kind 9 makes an empty EnumSet of the element enum. */
public class TypedConstructor implements ObjectConstructor<Object> {
    public final int kind;
    private final Type type;

    public TypedConstructor(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object construct() {
        // A raw EnumSet type, or one whose argument is a wildcard or a type variable, falls
        // through to the exception.
        if (type instanceof ParameterizedType) {
            Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (element instanceof Class) {
                // noneOf throws ClassCastException when the class is not an enum.
                return EnumSet.noneOf((Class) element);
            }
        }
        throw new IllegalStateException("Invalid EnumSet type: " + type);
    }
}

/*
 * Gson object constructors for the enum collections, which have no no-arg constructor: kind 0
 * makes an empty EnumSet of the type's element enum, kind 1 an empty EnumMap keyed by it. A type
 * without a class type argument fails with JsonIOException.
 */
package app.json;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public class EnumConstructor implements ObjectConstructor {
    public final Type type;
    public final int kind;

    public EnumConstructor(Type type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object construct() {
        switch (kind) {
            case 0: {
                Type elementType = firstTypeArgument();
                if (elementType instanceof Class) {
                    return EnumSet.noneOf((Class) elementType);
                }
                throw new JsonIOException("Invalid EnumSet type: " + type.toString());
            }
            case 1: {
                Type keyType = firstTypeArgument();
                if (keyType instanceof Class) {
                    return new EnumMap((Class) keyType);
                }
                throw new JsonIOException("Invalid EnumMap type: " + type.toString());
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    private Type firstTypeArgument() {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
    }
}

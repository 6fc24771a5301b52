/*
 * A Gson object constructor that cannot build anything: every kind (0 abstract or interface type,
 * 1 inaccessible constructor, 2 no usable constructor) throws JsonIOException with its message.
 */
package app.json;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

public class FailingConstructor implements ObjectConstructor {
    public final String message;
    public final int kind;

    public FailingConstructor(String message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(message);
    }
}

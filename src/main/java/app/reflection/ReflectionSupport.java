/*
 * The parts of Gson's reflection helper that Gson keeps private: the accessor of record
 * components (Class.isRecord where the runtime has it, else null), and the troubleshooting link
 * added to a message when a constructor can't be made accessible.
 */
package app.reflection;

import java.lang.reflect.Method;

public class ReflectionSupport {
    public static final Object accessor = recordAccessor();

    private static Method recordAccessor() {
        try {
            return Class.class.getMethod("isRecord");
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** "\nSee <guide link>" for a module access failure, else "". */
    public static String troubleshootingSuffix(Exception e) {
        // InaccessibleObjectException arrived in Java 9, so it is matched by name.
        if (e.getClass().getName().equals("java.lang.reflect.InaccessibleObjectException")) {
            String message = e.getMessage();
            String id = message != null && message.contains("to module com.google.gson")
                    ? "reflection-inaccessible-to-module-gson" : "reflection-inaccessible";
            return "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#" + id;
        }
        return "";
    }
}

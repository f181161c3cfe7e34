// Stand-in for the Reflection library: reads fields of Target, non-public ones too.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;

public class Reflection {
    public Object Target;

    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}

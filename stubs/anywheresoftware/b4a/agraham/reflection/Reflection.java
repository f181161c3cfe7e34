// Stand-in for the Reflection library: reads fields of Target, non-public ones too.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4j.object.JavaObject;

public class Reflection {
    public Object Target;

    public Object GetField(String name) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(Target);
        return jo.GetField(name);
    }
}

// Stand-in for B4A's Map: an insertion-ordered map.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Map extends AbsObjectWrapper<java.util.Map> {
    public void Initialize() {
        setObject(new LinkedHashMap());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }

    public int getSize() {
        return getObject().size();
    }

    public BA.IterableList Values() {
        final ArrayList values = new ArrayList(getObject().values());
        return new BA.IterableList() {
            public int getSize() {
                return values.size();
            }

            public Object Get(int index) {
                return values.get(index);
            }
        };
    }
}

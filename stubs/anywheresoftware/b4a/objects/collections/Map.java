// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** B4A Map: keys keep their insertion order. */
public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() {
        setObject(new LinkedHashMap<Object, Object>());
    }

    public Object Put(Object key, Object value) { return getObject().put(key, value); }
    public Object GetDefault(Object key, Object defaultValue) {
        java.util.Map<Object, Object> m = getObject();
        return m.containsKey(key) ? m.get(key) : defaultValue;
    }
    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }

    /** A copy of the keys, in insertion order. */
    public BA.IterableList Keys() {
        final ArrayList<Object> l = new ArrayList<Object>(getObject().keySet());
        return new BA.IterableList() {
            public int getSize() { return l.size(); }
            public Object Get(int index) { return l.get(index); }
        };
    }
}

// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** B4A List: a java.util.List of objects. */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    /** Shares the other list's items. */
    public void Initialize2(List other) {
        setObject(other.getObject());
    }

    public int getSize() { return getObject().size(); }
    public Object Get(int index) { return getObject().get(index); }
    public void Add(Object item) { getObject().add(item); }
    public void InsertAt(int index, Object item) { getObject().add(index, item); }
    public void RemoveAt(int index) { getObject().remove(index); }
    public void Clear() { getObject().clear(); }
    public int IndexOf(Object item) { return getObject().indexOf(item); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b, boolean ignoreCase) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a == null || b == null) return a == b ? 0 : (a == null ? -1 : 1);
        if (ignoreCase || !(a instanceof Comparable) || a.getClass() != b.getClass()) {
            String x = String.valueOf(a), y = String.valueOf(b);
            return ignoreCase ? x.compareToIgnoreCase(y) : x.compareTo(y);
        }
        return ((Comparable) a).compareTo(b);
    }

    private void sort(final Comparator<Object> c, boolean ascending) {
        Collections.sort(getObject(), ascending ? c : Collections.reverseOrder(c));
    }

    public void Sort(boolean ascending) {
        sort((a, b) -> compare(a, b, false), ascending);
    }

    public void SortCaseInsensitive(boolean ascending) {
        sort((a, b) -> compare(a, b, true), ascending);
    }

    /** Sorts custom-type items by the Java field with exactly that name (stable). */
    public void SortType(String field, boolean ascending) {
        sortType(field, ascending, false);
    }

    public void SortTypeCaseInsensitive(String field, boolean ascending) {
        sortType(field, ascending, true);
    }

    private void sortType(final String field, boolean ascending, final boolean ignoreCase) {
        sort((a, b) -> compare(fieldValue(a, field), fieldValue(b, field), ignoreCase), ascending);
    }

    private static Object fieldValue(Object o, String name) {
        try {
            Field f = o.getClass().getField(name);
            return f.get(o);
        } catch (NoSuchFieldException e) {
            try {
                Field f = o.getClass().getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (Exception e2) {
                throw new RuntimeException("SortType: no field " + name + " in " + o.getClass().getName());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

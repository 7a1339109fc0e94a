// Stand-in for the B4A runtime, written for this project: the activity root (a BALayout) and LoadLayout.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private BA ba;

    public ActivityWrapper() {
    }

    /** Wraps the BALayout the activity set as its content view. */
    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        ViewGroup content = ba.activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0 && content.getChildAt(0) instanceof BALayout)
            setObject((BALayout) content.getChildAt(0));
    }

    public void Finish() {
        ba.activity.finish();
    }

    /** Shell mode is never on. */
    public void reinitializeForShell(BA ba, String eventName) {
    }

    /**
     * Loads the text layout asset "<name lower-case>.bal" (see COMMON_BRIEF: one view a line,
     * "<viewname> <Type> <parent> [left top width height]" in dip), binds every view to the
     * activity's field "_<viewname>", then runs designerscripts.LS_<name>.LS_general.
     */
    public LayoutValues LoadLayout(String name, BA ba) throws Exception {
        LayoutValues lv = new LayoutValues();
        lv.Width = getWidth();
        lv.Height = getHeight();
        lv.Scale = Common.Density;
        if (name == null || name.length() == 0) return lv;
        String lname = name.toLowerCase(Locale.ROOT);
        java.util.List<String[]> lines = readLayout(ba.activity, lname + ".bal");
        // A missing asset returns the bare values with no views added, whereas B4A's own
        // LoadLayout fails when the layout file is absent.
        if (lines == null) return lv;
        Activity act = ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        HashMap<String, PanelWrapper> panels = new HashMap<String, PanelWrapper>();
        for (String[] p : lines) {
            String vname = p[0].toLowerCase(Locale.ROOT), type = p[1].toLowerCase(Locale.ROOT), parent = p[2].toLowerCase(Locale.ROOT);
            ViewWrapper<?> parentWrapper = parent.equals("activity") ? this : panels.get(parent);
            if (parentWrapper == null)
                throw new RuntimeException("Layout " + lname + ": unknown parent '" + parent + "' of " + vname);
            int left = 0, top = 0, width = parentWrapper.getWidth(), height = parentWrapper.getHeight();
            // Only position, size and, for text views, a trailing text come from the layout file;
            // B4A's binary layouts also carry colors, fonts and other designer properties, none of
            // which are applied here.
            if (p.length >= 7) {
                left = dip(p[3]);
                top = dip(p[4]);
                width = dip(p[5]);
                height = dip(p[6]);
            }
            boolean custom = type.equals("customlistview");
            ViewWrapper<?> w = newWrapper(type, lname, vname);
            w.Initialize(ba, custom ? "" : vname);
            View v = w.getObject();
            if (p.length > 7 && v instanceof android.widget.TextView) // the designer text, after the geometry
                ((android.widget.TextView) v).setText(String.join(" ", java.util.Arrays.copyOfRange(p, 7, p.length)));
            ((ViewGroup) parentWrapper.getObject()).addView(v, new BALayout.LayoutParams(left, top, width, height));
            bind(act, ba, vname, v, w, custom);
            if (w instanceof PanelWrapper && !custom) panels.put(vname, (PanelWrapper) w);
            views.put(vname, new ViewWrapperAndAnchor(w));
        }
        runScript(ba, act, lname, lv, views);
        return lv;
    }

    private static int dip(String s) {
        return (int) (Double.parseDouble(s) * Common.Density);
    }

    private static java.util.List<String[]> readLayout(Activity act, String file) throws IOException {
        InputStream in;
        try {
            in = act.getAssets().open(file);
        } catch (IOException e) {
            return null;
        }
        java.util.List<String[]> res = new java.util.ArrayList<String[]>();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = r.readLine()) != null) {
                int hash = line.indexOf('#');
                if (hash >= 0) line = line.substring(0, hash);
                line = line.trim();
                if (line.length() == 0) continue;
                String[] parts = line.split("\\s+");
                if (parts.length < 3)
                    throw new RuntimeException("Layout " + file + ": bad line '" + line + "'");
                res.add(parts);
            }
        } finally {
            r.close();
        }
        return res;
    }

    private static ViewWrapper<?> newWrapper(String type, String layout, String vname) {
        if (type.equals("panel") || type.equals("customlistview")) return new PanelWrapper();
        if (type.equals("label")) return new LabelWrapper();
        if (type.equals("button")) return new ButtonWrapper();
        if (type.equals("edittext")) return new EditTextWrapper();
        if (type.equals("webview")) return new WebViewWrapper();
        if (type.equals("imageview")) return new ImageViewWrapper();
        // Only these six types are built, with custom list views built as panels; any other type
        // throws here, while B4A's own loader handles the full set of designer views.
        throw new RuntimeException("Layout " + layout + ": unknown type '" + type + "' of " + vname);
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * Puts the view into the activity's field "_<vname>": a wrapper field gets the view as its
     * object; a custom list view field is initialised with the view name as event prefix and the
     * created panel as its base.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(Activity act, BA ba, String vname, View v, ViewWrapper<?> w, boolean custom) throws Exception {
        Field f = findField(act.getClass(), "_" + vname);
        if (f == null) return;
        Object cur = f.get(act);
        if (cur == null) {
            cur = f.getType().getDeclaredConstructor().newInstance();
            f.set(act, cur);
        }
        if (custom) {
            invoke(cur.getClass().getMethod("_initialize", BA.class, String.class), cur, ba, vname);
            invoke(cur.getClass().getMethod("_designercreateview", PanelWrapper.class), cur, w);
        } else if (cur instanceof AbsObjectWrapper) {
            ((AbsObjectWrapper) cur).setObject(v);
        }
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception) throw (Exception) c;
            throw (Error) c;
        }
    }

    /** Runs LS_general of the layout's designer script, in its 8-argument or old 4-argument form. */
    private void runScript(BA ba, Activity act, String lname, LayoutValues lv, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
        Class<?> script;
        try {
            script = Class.forName(act.getClass().getPackage().getName() + ".designerscripts.LS_" + lname);
        } catch (ClassNotFoundException e) {
            return;
        }
        // Only LS_general is run; B4A also runs the script of the variant chosen for the screen,
        // so variant-specific script lines have no effect in this stub.
        for (Method m : script.getMethods()) {
            if (!m.getName().equals("LS_general")) continue;
            if (m.getParameterTypes().length == 8)
                invoke(m, null, ba, getObject(), lv, new HashMap<String, Object>(), views, lv.Width, lv.Height, lv.Scale);
            else if (m.getParameterTypes().length == 4)
                invoke(m, null, views, lv.Width, lv.Height, lv.Scale);
        }
    }
}

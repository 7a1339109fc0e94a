// Stand-in for the B4A runtime, written for this project: wraps an android View (geometry, tag, events).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Counter of the ids given to created views; activities reset it for each new layout. */
    public static int lastId;

    /** The context views are created with: the activity if there is one, else the BA's own context. */
    public static Context contextOf(BA ba) {
        if (ba != null && ba.activity != null) return ba.activity;
        if (ba != null && ba.context != null) return ba.context;
        return BA.applicationContext;
    }

    /** Creates the view; each concrete wrapper says which view it makes. */
    protected T createView(Context context) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot create a view");
    }

    public void Initialize(BA ba, String eventName) {
        setObject(createView(contextOf(ba)));
        innerInitialize(ba, eventName == null ? "" : eventName.toLowerCase(BA.cul));
    }

    /** Gives the view an id and wires <event>_click / <event>_longclick where the sub exists (sender: the View). */
    protected void innerInitialize(final BA ba, final String eventName) {
        View v = getObject();
        v.setId(++lastId);
        if (eventName.length() == 0) return;
        if (ba.subExists(eventName + "_click"))
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(view, eventName + "_click");
                }
            });
        if (ba.subExists(eventName + "_longclick"))
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    ba.raiseEvent(view, eventName + "_longclick");
                    return true;
                }
            });
    }

    // ---- geometry: the values set (kept in the LayoutParams), not measured sizes ----
    private BALayout.LayoutParams abs() {
        View v = getObject();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof BALayout.LayoutParams) return (BALayout.LayoutParams) p;
        if (p != null) return null;
        BALayout.LayoutParams n = new BALayout.LayoutParams(0, 0, 0, 0);
        v.setLayoutParams(n);
        return n;
    }

    public int getLeft() {
        BALayout.LayoutParams p = abs();
        return p != null ? p.left : getObject().getLeft();
    }

    public int getTop() {
        BALayout.LayoutParams p = abs();
        return p != null ? p.top : getObject().getTop();
    }

    public int getWidth() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null && p.width >= 0 ? p.width : getObject().getWidth();
    }

    public int getHeight() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null && p.height >= 0 ? p.height : getObject().getHeight();
    }

    public void setLeft(int left) {
        BALayout.LayoutParams p = abs();
        if (p != null) p.left = left;
        getObject().requestLayout();
    }

    public void setTop(int top) {
        BALayout.LayoutParams p = abs();
        if (p != null) p.top = top;
        getObject().requestLayout();
    }

    public void setWidth(int width) {
        abs();
        getObject().getLayoutParams().width = width;
        getObject().requestLayout();
    }

    public void setHeight(int height) {
        abs();
        getObject().getLayoutParams().height = height;
        getObject().requestLayout();
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    // ---- state ----
    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void SetVisibleAnimated(int duration, boolean visible) {
        setVisible(visible);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void BringToFront() {
        View v = getObject();
        v.bringToFront();
        if (v.getParent() instanceof View) ((View) v.getParent()).invalidate();
    }

    public void RemoveView() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    public boolean RequestFocus() {
        View v = getObject();
        v.setFocusableInTouchMode(true);
        return v.requestFocus();
    }
}

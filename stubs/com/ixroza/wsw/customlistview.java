// Stand-in for the B4A CustomListView library, written for this project: a vertical, scrolling list of row panels.
package com.ixroza.wsw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Class module (B4A shape). LoadLayout makes the base panel (_initialize, then _designercreateview);
 * the rows are panels stacked top to bottom in a ScrollView filling the base, each keeping a value.
 * A click on a row raises <event>_itemclick(index, value), a long click <event>_itemlongclick(index, value),
 * on the BA that initialised the list. Members come under two names (B4A, camelCase).
 */
public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _eventname = "";
    public PanelWrapper _base = null;
    private BA callbackBA;
    private BALayout content;
    private ScrollView scroll;
    private final ArrayList<PanelWrapper> rows = new ArrayList<PanelWrapper>();
    private final ArrayList<Object> values = new ArrayList<Object>();
    /** Where the next added row goes; -1: at the end. */
    private int nextIndex = -1;

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public String _class_globals() throws Exception {
        _eventname = "";
        return "";
    }

    public String _initialize(BA _ba, String _eventname) throws Exception {
        innerInitialize(_ba);
        callbackBA = _ba;
        this._eventname = _eventname.toLowerCase(BA.cul);
        return "";
    }

    /** Builds the list inside the base panel made by the layout. */
    public String _designercreateview(PanelWrapper _base) throws Exception {
        this._base = _base;
        scroll = new ScrollView(_base.getObject().getContext());
        content = new BALayout(_base.getObject().getContext());
        scroll.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _base.getObject().addView(scroll, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    // ---- B4A names ----
    public String _clear() throws Exception {
        content.removeAllViews();
        rows.clear();
        values.clear();
        nextIndex = -1;
        relayout();
        return "";
    }

    /** Adds a row of this height holding the value (at the end, or where setNextIndex said). */
    public String _addrow(PanelWrapper _pnl, int _height, Object _value) throws Exception {
        int at = nextIndex >= 0 && nextIndex <= rows.size() ? nextIndex++ : rows.size();
        insertRow(at, _pnl, _height, _value);
        return "";
    }

    /** The base panel. */
    public PanelWrapper _getpanel() throws Exception {
        return _base;
    }

    /** The row panel at the index. */
    public PanelWrapper _getpanel(int _index) throws Exception {
        return rows.get(_index);
    }

    public int _getsize() throws Exception {
        return rows.size();
    }

    public Object _getvalue(int _index) throws Exception {
        return values.get(_index);
    }

    /** Scrolls so that the row at the index is at the top. */
    public String _scrollto(int _index) throws Exception {
        int top = 0;
        for (int i = 0; i < _index && i < rows.size(); i++) top += rows.get(i).getHeight();
        scroll.scrollTo(0, top);
        return "";
    }

    // ---- camelCase names ----
    public void addPanel(PanelWrapper pnl, int height, Object value) throws Exception {
        _addrow(pnl, height, value);
    }

    /** Replaces the row at the index by this one, in place. */
    public void insertPanel(int index, PanelWrapper pnl, int height, Object value) throws Exception {
        content.removeView(rows.remove(index).getObject());
        values.remove(index);
        insertRow(index, pnl, height, value);
    }

    /** The next added row goes to this index. */
    public void setNextIndex(int index) {
        nextIndex = index;
    }

    public PanelWrapper getHostPanel() throws Exception {
        return _getpanel();
    }

    public int getSize() throws Exception {
        return _getsize();
    }

    public Object getItem(int index) throws Exception {
        return _getvalue(index);
    }

    // ---- rows ----
    private void insertRow(int index, PanelWrapper pnl, int height, Object value) {
        final View v = pnl.getObject();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        content.addView(v, index, new BALayout.LayoutParams(0, 0, _base.getWidth(), height));
        rows.add(index, pnl);
        values.add(index, value);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int i = indexOfView(view);
                if (i >= 0) callbackBA.raiseEvent(customlistview.this, _eventname + "_itemclick", i, values.get(i));
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                int i = indexOfView(view);
                if (i >= 0) callbackBA.raiseEvent(customlistview.this, _eventname + "_itemlongclick", i, values.get(i));
                return true;
            }
        });
        relayout();
    }

    private int indexOfView(View v) {
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).getObject() == v) return i;
        return -1;
    }

    /** Stacks the rows top to bottom; the content is as high as all rows together. */
    private void relayout() {
        int top = 0;
        for (PanelWrapper r : rows) {
            r.setTop(top);
            top += r.getHeight();
        }
        content.setMinimumHeight(top);
        content.requestLayout();
    }
}

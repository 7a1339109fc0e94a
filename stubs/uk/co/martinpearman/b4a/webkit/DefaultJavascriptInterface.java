// Stand-in for the WebViewExtras library, written for this project: lets page JavaScript call a sub (CallSub).
package uk.co.martinpearman.b4a.webkit;

import android.webkit.JavascriptInterface;

import anywheresoftware.b4a.BA;

public class DefaultJavascriptInterface {
    private BA ba;
    /** "<name>_" of the name the page reaches it under: only subs named so can be raised. */
    String subPrefix = "";

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    /**
     * Called by the page as <name>.CallSub(sub, uiThread, arg): raises the sub with the argument on
     * the BA, on the main thread when uiThread is true (then returns null), else at once, returning
     * the sub's result as text. A sub not named for the interface is not raised (null).
     */
    @JavascriptInterface
    public String CallSub(final String sub, boolean uiThread, final String arg) {
        if (!sub.toLowerCase().startsWith(subPrefix)) {
            return null;
        }
        if (uiThread) {
            BA.handler.post(new Runnable() {
                public void run() {
                    ba.raiseEvent(DefaultJavascriptInterface.this, sub, arg);
                }
            });
            return null;
        }
        Object r = ba.raiseEvent(this, sub, arg);
        return r == null ? null : BA.ObjectToString(r);
    }
}

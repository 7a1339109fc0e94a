// Stand-in for the B4A runtime, written for this project: a WebView raising <ev>_pagefinished and <ev>_overrideurl.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView createView(Context context) {
        WebView w = new WebView(context);
        w.getSettings().setJavaScriptEnabled(true);
        return w;
    }

    @Override
    protected void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (eventName.length() > 0) ba.raiseEvent(view, eventName + "_pagefinished", url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (eventName.length() == 0) return false;
                Object r = ba.raiseEvent(view, eventName + "_overrideurl", url);
                return r instanceof Boolean && (Boolean) r;
            }
        });
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
    }
}

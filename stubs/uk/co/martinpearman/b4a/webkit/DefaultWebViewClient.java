// Stand-in for the WebViewExtras library, written for this project: a WebViewClient raising <ev>_pagefinished / <ev>_receivederror.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DefaultWebViewClient extends AbsObjectWrapper<WebViewClient> {
    public void Initialize(final BA ba, String eventName) {
        final String ev = eventName.toLowerCase(BA.cul);
        // Only page-finished and received-error are raised here; the library's client also raises
        // PageStarted and OverrideUrl.
        setObject(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ba.raiseEvent(view, ev + "_pagefinished", url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ba.raiseEvent(view, ev + "_receivederror", errorCode, description, failingUrl);
            }
        });
    }
}

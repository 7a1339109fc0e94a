// Stand-in for the WebViewExtras library, written for this project: extra WebView calls (client, JS interface, JS).
package uk.co.martinpearman.b4a.webkit;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewExtras {
    private WebView webView;

    /** The WebView's settings, as the app reaches them. */
    public static class Settings {
        private final WebView webView;

        Settings(WebView webView) {
            this.webView = webView;
        }

        public void SetDisplayZoomControls(boolean show) {
            webView.getSettings().setDisplayZoomControls(show);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void Initialize(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public Settings GetSettings() {
        return new Settings(webView);
    }

    public void SetWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    /** Exposes the interface object (a DefaultJavascriptInterface) to the page's JavaScript under this name. */
    @SuppressLint("JavascriptInterface")
    public void AddJavascriptInterface(Object iface, String name) {
        if (iface instanceof DefaultJavascriptInterface) {
            ((DefaultJavascriptInterface) iface).subPrefix = name.toLowerCase() + "_";
        }
        webView.addJavascriptInterface(iface, name);
    }

    public void LoadUrl(String url) {
        webView.loadUrl(url);
    }

    public void LoadHtml(String html) {
        webView.loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
    }

    public void StopLoading() {
        webView.stopLoading();
    }

    @SuppressWarnings("deprecation")
    public void FreeMemory() {
        webView.freeMemory();
    }

    public void ExecuteJavascript(String js) {
        webView.evaluateJavascript(js, null);
    }
}

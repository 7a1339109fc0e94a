# dlgWebView: HTML page viewer (DialogWebViewActivity). 320 x 480 dip design; LS_dlgwebview sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56 Back
labeltitle Label paneltop 56 0 264 56
webview1 WebView activity 0 56 320 424

# dlgLoginBrowser: site login in a web view (LoginBrowserActivity). 320 x 480 dip design; LS_dlgloginbrowser sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56 Back
labeltitle Label paneltop 56 0 208 56
btnmenu Button paneltop 264 0 56 56 Menu
webview1 WebView activity 0 56 320 424
labelwait Label activity 110 220 100 40
panelpopupmenu Panel activity 0 0 320 480

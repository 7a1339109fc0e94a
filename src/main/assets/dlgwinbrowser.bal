# dlgWinBrowser: cached page of a desktop-edition bookmark (WebBrowserActivity). 320 x 480 dip design; LS_dlgwinbrowser sizes it.
paneltopwinbrowser Panel activity 0 0 320 56
btnbackwinbrowser Button paneltopwinbrowser 0 0 56 56
labeltitlewinbrowser Label paneltopwinbrowser 56 0 208 56
btnmenuwinbrowser Button paneltopwinbrowser 264 0 56 56
webviewwinbrowser WebView activity 0 56 320 424
panelpopupmenu Panel activity 0 0 320 480

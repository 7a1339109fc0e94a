# dlgFavBrowser: the change page of a bookmark (FavBrowserActivity). 320 x 480 dip design; LS_dlgfavbrowser sizes it.
paneltopfavbrowser Panel activity 0 0 320 56
btnbackfavbrowser Button paneltopfavbrowser 0 0 56 56 Back
labeltitlefavbrowser Label paneltopfavbrowser 56 0 208 56
btnmenufavbrowser Button paneltopfavbrowser 264 0 56 56 Menu
webviewfavbrowser WebView activity 0 56 320 424
labelwait Label activity 110 220 100 40
panelpopupmenu Panel activity 0 0 320 480

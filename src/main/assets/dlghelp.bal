# dlgHelp: help pages (HelpLauncher). 320 x 480 dip design; LS_dlghelp sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56 Back
labeltitle Label paneltop 56 0 208 56
btncontent Button paneltop 264 0 56 56 Contents
webview1 WebView activity 0 56 320 424

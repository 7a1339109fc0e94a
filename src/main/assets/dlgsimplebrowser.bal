# dlgSimpleBrowser: in-app browser (BackupManager). 320 x 480 dip design; LS_dlgsimplebrowser sizes it.
paneltopsimplebrowser Panel activity 0 0 320 56
btnbacksimplebrowser Button paneltopsimplebrowser 0 0 56 56 Back
labeltitlesimplebrowser Label paneltopsimplebrowser 56 0 208 56
btnmenusimplebrowser Button paneltopsimplebrowser 264 0 56 56 Menu
webviewsimplebrowser WebView activity 0 56 320 424
labelwait Label activity 110 220 100 40
panelpopupmenu Panel activity 0 0 320 480

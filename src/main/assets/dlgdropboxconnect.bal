# dlgDropboxConnect: Dropbox sign-in (DropboxConnectActivity). 320 x 480 dip design; LS_dlgdropboxconnect sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56
labeltitle Label paneltop 56 0 264 56
panelmain Panel activity 0 56 320 424
btnconnect Button panelmain 25 40 270 60

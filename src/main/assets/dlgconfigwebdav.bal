# dlgConfigWebDav: WebDAV settings (ScreenPart07). 320 x 480 dip design; LS_dlgconfigwebdav sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56
labeltitle Label paneltop 56 0 208 56
btnhelp Button paneltop 264 0 56 56
dfaddress EditText activity 10 68 300 48
dfusername EditText activity 10 124 300 48
dfpassword EditText activity 10 180 300 48
btncancel Button activity 20 248 130 44
btnok Button activity 170 248 130 44

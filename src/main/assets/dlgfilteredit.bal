# dlgFilterEdit: edit and test one ignore filter (FilterEditActivity). 320 x 480 dip design; LS_dlgfilteredit sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56 Back
labeltitle Label paneltop 56 0 208 56
btnhelpfilteredit Button paneltop 264 0 56 56 Help
dffilter EditText activity 10 64 300 48
btntest Button activity 10 116 300 44
panelwebview Panel activity 0 164 320 256
webviewsource WebView panelwebview
btncancel Button activity 20 428 130 44
btnok Button activity 170 428 130 44

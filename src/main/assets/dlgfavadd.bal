# dlgFavAdd: add a bookmark by URL or from the suggestion list (AddUrlActivity). 320 x 480 dip design; LS_dlgfavadd sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56 Back
labeltitle Label paneltop 56 0 264 56
panelurl Panel activity 0 56 320 424
labelurl Label panelurl 0 0 148 48
labelexamples Label panelurl 172 0 148 48
dfurl EditText panelurl 10 64 300 48
btnok Button panelurl 10 120 300 48
panelexamples Panel activity 0 56 320 424
labelurl2 Label panelexamples 0 0 148 48
labelexamples2 Label panelexamples 172 0 148 48
listview1 CustomListView panelexamples 0 80 320 280
pbaddselected Button panelexamples 10 370 300 48

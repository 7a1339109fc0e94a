# dlgKeywords: highlight keywords of a bookmark (KeywordsActivity). 320 x 480 dip design; LS_dlgkeywords sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56 Back
labeltitle Label paneltop 56 0 208 56
btnadd Button paneltop 264 0 56 56
listview1 CustomListView activity 0 56 320 424
panelmain Panel activity 0 56 320 424
btnaddfirstkeyword Button panelmain 25 172 270 60

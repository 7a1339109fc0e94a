# dlgListView: a list under a title bar (ScreenPart08, MessageListActivity). 320 x 480 dip design; LS_dlglistview sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56 Back
labeltitle Label paneltop 56 0 264 56
listview1 CustomListView activity 0 56 320 424
labelwait Label activity 110 220 100 40

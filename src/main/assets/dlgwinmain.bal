# dlgWinMain: the desktop-edition screen (Module33). 320 x 480 dip design; LS_dlgwinmain sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56 Back
labeltitle Label paneltop 56 0 152 56
btncheck Button paneltop 208 0 56 56
btnmenu Button paneltop 264 0 56 56 Menu
listview1 CustomListView activity 0 56 320 424
panelfirsttask Panel activity 0 56 320 424
btnfirsttask Button panelfirsttask 25 172 270 60
labelwait Label activity 110 220 100 40
panelpopupmenu Panel activity 0 0 320 480

# dlgListViewHelp: a list under a title bar with help (AlarmScheduler, BackupActivity, MenuPage, AuthHelper). 320 x 480 dip design.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56 Back
labeltitle Label paneltop 56 0 208 56
btnhelp Button paneltop 264 0 56 56 Help
listview1 CustomListView activity 0 56 320 424
labelwait Label activity 110 220 100 40

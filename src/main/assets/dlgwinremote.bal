# dlgWinRemote: desktop-edition remote control (Module34). 320 x 480 dip design; LS_dlgwinremote sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56
labeltitle Label paneltop 56 0 264 56
panelmain Panel activity 0 56 320 424
labelstatus Label panelmain 10 10 300 200
btnphonemode Button panelmain 10 220 300 48
btnautowatch Button panelmain 10 276 300 48

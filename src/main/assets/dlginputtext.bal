# dlgInputText: input of one text (ActivityOpener). 320 x 480 dip design; LS_dlginputtext sizes it.
paneltop Panel activity 0 0 320 56
btnback Button paneltop 0 0 56 56 Back
labeltitle Label paneltop 56 0 208 56
btnhelp Button paneltop 264 0 56 56 Help
panelmain Panel activity 0 56 320 424
edittext1 EditText panelmain 10 10 300 60

/*
 * Decides, for each watch-list item, whether it is due for a check and whether it needs the user's
 * attention, and builds the text and pages the list shows for it. Every method is static and
 * reaches the settings, translator, regex, HTML, page-fetch and launcher modules through the
 * shared mostCurrent instance, so those fields must be assigned before the methods that use them
 * run. The selected item is kept only as an ID string in _selectedid, which _setselecteditem or
 * _setselectedid sets and _finditembyid turns back into an item by a linear search. Alert state
 * comes from _needsalert, and _countchanged, _isunchanged and _loaddiffpage all build on it.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.WebViewWrapper;

public class  AlarmHelper{
	/**
	 * Single shared instance whose fields hold the other modules; all the static methods read them
	 * through it, and they start as null here, so a method that dereferences one needs it assigned
	 * first.
	 */
	private static com.ixroza.wsw.AlarmHelper mostCurrent = new com.ixroza.wsw.AlarmHelper();
/**
 * Window status codes compared against nWinStatus; they are all 0 until _process_globals sets
 * them.
 */
public static int _statusnormal = 0;
public static int _statuswarn = 0;
public static int _statuserror = 0;
/**
 * ID of the selected item, not the item itself, so the selection still resolves after the list is
 * reloaded; empty means nothing is selected.
 */
public static String _selectedid = "";
public com.ixroza.wsw.AppSettings _browserstate = null;
public com.ixroza.wsw.Translator _localestrings = null;
public com.ixroza.wsw.RegexTools _rx = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;

public static Object getObject() {
    // A code module has no instance object to hand out, so this always throws.
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Sets the status codes to 0, 1 and 3 and clears the selection; returns an empty string only to
 * fit the sub calling convention.
 */
public static String  _process_globals() throws Exception{
_statusnormal = (int) (0);
_statuswarn = (int) (1);
_statuserror = (int) (3);
_selectedid = "";
return "";
}
// freq60 .. freq720 are compared against the elapsed-time helper, freq1 .. freq28 against the day helper
public static boolean  _isduecheck(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// An item never checked has no check date, so it is always due.
if ((_item.sCheckDate).equals("")) { 
return anywheresoftware.b4a.keywords.Common.True;};
// The conditions are tried in order and the first matching frequency decides, so if two frequency
// constants share a value the earlier test wins.
if (_item.nCheckFrequency==mostCurrent._browserstate._freqalways) { 
return anywheresoftware.b4a.keywords.Common.True;};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq60) { 
// Example: with freq120 and _elapsedsince giving 119, the item is not due; at 120 it is, because
// the test is >=.
return (mostCurrent._localestrings._elapsedsince(_ba,_item.sCheckDate)>=60);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq120) { 
return (mostCurrent._localestrings._elapsedsince(_ba,_item.sCheckDate)>=120);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq180) { 
return (mostCurrent._localestrings._elapsedsince(_ba,_item.sCheckDate)>=180);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq240) { 
return (mostCurrent._localestrings._elapsedsince(_ba,_item.sCheckDate)>=240);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq300) { 
return (mostCurrent._localestrings._elapsedsince(_ba,_item.sCheckDate)>=300);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq360) { 
return (mostCurrent._localestrings._elapsedsince(_ba,_item.sCheckDate)>=360);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq480) { 
return (mostCurrent._localestrings._elapsedsince(_ba,_item.sCheckDate)>=480);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq600) { 
return (mostCurrent._localestrings._elapsedsince(_ba,_item.sCheckDate)>=600);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq720) { 
return (mostCurrent._localestrings._elapsedsince(_ba,_item.sCheckDate)>=720);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq1) { 
return (mostCurrent._localestrings._dayssince(_ba,_item.sCheckDate)>=1);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq2) { 
return (mostCurrent._localestrings._dayssince(_ba,_item.sCheckDate)>=2);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq3) { 
return (mostCurrent._localestrings._dayssince(_ba,_item.sCheckDate)>=3);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq4) { 
return (mostCurrent._localestrings._dayssince(_ba,_item.sCheckDate)>=4);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq5) { 
return (mostCurrent._localestrings._dayssince(_ba,_item.sCheckDate)>=5);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq7) { 
return (mostCurrent._localestrings._dayssince(_ba,_item.sCheckDate)>=7);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq14) { 
return (mostCurrent._localestrings._dayssince(_ba,_item.sCheckDate)>=14);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq21) { 
return (mostCurrent._localestrings._dayssince(_ba,_item.sCheckDate)>=21);};
if (_item.nCheckFrequency==mostCurrent._browserstate._freq28) { 
return (mostCurrent._localestrings._dayssince(_ba,_item.sCheckDate)>=28);};
// A frequency matching none of the constants falls through here and counts as due, so an unknown
// setting checks on every run rather than never.
return anywheresoftware.b4a.keywords.Common.True;
}
public static int  _countflagged(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
int _counter = 0;
_i = 0;
_counter = (int) (0);
{
final int step3 = 1;
// An empty list gives a limit of -1, so the loop body never runs and the count is 0.
final int limit3 = (int) (mostCurrent._browserstate._watchlist.items.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
// Counts the bFlagged marker only; this is a different count from _countchanged, which applies the
// _needsalert rules.
if (((com.ixroza.wsw.WatchListManager._rfavitem)(mostCurrent._browserstate._watchlist.items.Get(_i))).bFlagged) { 
_counter = (int) (_counter+1);
 };
 }
};
return _counter;
}
public static int  _countchanged(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
int _counter = 0;
_counter = 0;
_i = 0;
_counter = (int) (0);
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._browserstate._watchlist.items.getSize()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
// Uses the same rule as the alert display, so this count matches the number of items _needsalert
// would mark.
if (_needsalert(_ba,(com.ixroza.wsw.WatchListManager._rfavitem)(mostCurrent._browserstate._watchlist.items.Get(_i)))) { 
_counter = (int) (_counter+1);
 };
 }
};
return _counter;
}
// Text for the item's custom line, depending on the current display mode
public static String  _buildcustomline(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
int _i = 0;
com.ixroza.wsw.KeywordList _hlt = null;
com.ixroza.wsw.KeywordList._rkeyworditem _kw = null;
com.ixroza.wsw.FilterHistory _flt = null;
com.ixroza.wsw.FilterHistory._rfilteritem _ft = null;
String _s = "";
_i = 0;
_s = "";
// The display mode is a single setting shared by all items; a mode that matches none of the
// branches returns an empty string at the end.
if (mostCurrent._browserstate.nBookmarkCustomAddLine==mostCurrent._browserstate._modestatus) { 
return _statuslabel(_ba,_item);
 }else if(mostCurrent._browserstate.nBookmarkCustomAddLine==mostCurrent._browserstate._modehighlights) { 
_hlt = new com.ixroza.wsw.KeywordList();
// Falls back to _ba itself when it has no processBA, so the helper object is always given a
// non-null context.
_hlt._initialize(_ba.processBA != null ? _ba.processBA : _ba,_item.sHighlightKeywords);
{
final int step6 = 1;
final int limit6 = (int) (_hlt._keywords.getSize()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_kw = (com.ixroza.wsw.KeywordList._rkeyworditem)(_hlt._keywords.Get(_i));
// The separator goes in only once text is present, so entries "a" and "b" give "a, b" with no
// leading comma.
if ((_s).equals("") == false) { 
_s = _s+", ";};
_s = _s+_kw.sKeyword;
 }
};
return _s;
 }else if(mostCurrent._browserstate.nBookmarkCustomAddLine==mostCurrent._browserstate._modeignore) { 
_flt = new com.ixroza.wsw.FilterHistory();
// Same joining as the highlight branch, but over the filter strings parsed from the item's ignore
// setting.
_flt._initialize(_ba.processBA != null ? _ba.processBA : _ba,_item.sIgnoreFilter);
{
final int step12 = 1;
final int limit12 = (int) (_flt.filterList.getSize()-1);
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_ft = (com.ixroza.wsw.FilterHistory._rfilteritem)(_flt.filterList.Get(_i));
if ((_s).equals("") == false) { 
_s = _s+", ";};
_s = _s+_ft.sFilter;
 }
};
return _s;
 }else if(mostCurrent._browserstate.nBookmarkCustomAddLine==mostCurrent._browserstate._modewhitelist) { 
// Returned as stored, with no parsing or joining.
return _item.sWhiteListText;
 }else if(mostCurrent._browserstate.nBookmarkCustomAddLine==mostCurrent._browserstate._modebrowser) { 
// Picks one of two translated labels by the item's browser-check flag.
if (_item.bCheckTechnologyBrowser==anywheresoftware.b4a.keywords.Common.True) { 
return mostCurrent._localestrings._translate(_ba,"Oebjfre","Oebjfre");
 }else {
return mostCurrent._localestrings._translate(_ba,"Fgnaqneq","Fgnaqneq");
 }
 };
return "";
}
public static int  _countignorefilters(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// Counts tokens of the form f plus digits plus = at the start of the text or after whitespace, so
// "f1=a f2=b" gives 2 while "xf1=" is not counted.
return mostCurrent._rx._countmatches(_ba,_item.sIgnoreFilter,"(\\A|\\s)f\\d+=");
}
public static int  _counthighlightwords(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// Same counting as _countignorefilters but for tokens starting with w, for example "w1=x w2=y"
// gives 2.
return mostCurrent._rx._countmatches(_ba,_item.sHighlightKeywords,"(\\A|\\s)w\\d+=");
}
public static com.ixroza.wsw.WatchListManager._rfavitem  _finditembyid(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
com.ixroza.wsw.WatchListManager._rfavitem _item = null;
_i = 0;
// An empty selection skips the search and returns null, as does an ID that no item carries.
if (_selectedid.length() > 0) { 
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._browserstate._watchlist.items.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_item = (com.ixroza.wsw.WatchListManager._rfavitem)(mostCurrent._browserstate._watchlist.items.Get(_i));
// Case-insensitive, and the first item with a matching ID is returned.
if (_selectedid.equalsIgnoreCase(_item.sID)) { 
return _item;};
 }
};
 };
return (com.ixroza.wsw.WatchListManager._rfavitem)(anywheresoftware.b4a.keywords.Common.Null);
}
public static String  _statuslabel(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
String _s = "";
// Default label, kept for any frequency the switch does not list, such as freqalways.
_s = mostCurrent._localestrings._translate(_ba,"Rnpu purpx eha","Orv wrqrz Ce\u00fcs-Qhepuynhs");
// switchObjectToInt gives the position of the first argument equal to the frequency, or -1 for
// none; case 0 is freq60 and case 9 is freq1, so the case numbers must stay in the same order as
// this argument list.
switch (BA.switchObjectToInt(_item.nCheckFrequency,mostCurrent._browserstate._freq60,mostCurrent._browserstate._freq120,mostCurrent._browserstate._freq180,mostCurrent._browserstate._freq240,mostCurrent._browserstate._freq300,mostCurrent._browserstate._freq360,mostCurrent._browserstate._freq480,mostCurrent._browserstate._freq600,mostCurrent._browserstate._freq720,mostCurrent._browserstate._freq1,mostCurrent._browserstate._freq2,mostCurrent._browserstate._freq3,mostCurrent._browserstate._freq4,mostCurrent._browserstate._freq5,mostCurrent._browserstate._freq7,mostCurrent._browserstate._freq14,mostCurrent._browserstate._freq21,mostCurrent._browserstate._freq28)) {
case 0: {
_s = mostCurrent._localestrings._translate(_ba,"1 ubhe","1 Fghaqr");
 break; }
case 1: {
_s = mostCurrent._localestrings._translate(_ba,"2 ubhef","2 Fghaqra");
 break; }
case 2: {
_s = mostCurrent._localestrings._translate(_ba,"3 ubhef","3 Fghaqra");
 break; }
case 3: {
_s = mostCurrent._localestrings._translate(_ba,"4 ubhef","4 Fghaqra");
 break; }
case 4: {
_s = mostCurrent._localestrings._translate(_ba,"5 ubhef","5 Fghaqra");
 break; }
case 5: {
_s = mostCurrent._localestrings._translate(_ba,"6 ubhef","6 Fghaqra");
 break; }
case 6: {
_s = mostCurrent._localestrings._translate(_ba,"8 ubhef","8 Fghaqra");
 break; }
case 7: {
_s = mostCurrent._localestrings._translate(_ba,"10 ubhef","10 Fghaqra");
 break; }
case 8: {
_s = mostCurrent._localestrings._translate(_ba,"12 ubhef","12 Fghaqra");
 break; }
case 9: {
_s = mostCurrent._localestrings._translate(_ba,"1 qnl","1 Gnt");
 break; }
case 10: {
_s = mostCurrent._localestrings._translate(_ba,"2 qnlf","2 Gntr");
 break; }
case 11: {
_s = mostCurrent._localestrings._translate(_ba,"3 qnlf","3 Gntr");
 break; }
case 12: {
_s = mostCurrent._localestrings._translate(_ba,"4 qnlf","4 Gntr");
 break; }
case 13: {
_s = mostCurrent._localestrings._translate(_ba,"5 qnlf","5 Gntr");
 break; }
case 14: {
_s = mostCurrent._localestrings._translate(_ba,"1 jrrx","1 Jbpur");
 break; }
case 15: {
_s = mostCurrent._localestrings._translate(_ba,"2 jrrxf","2 Jbpura");
 break; }
case 16: {
_s = mostCurrent._localestrings._translate(_ba,"3 jrrxf","3 Jbpura");
 break; }
case 17: {
_s = mostCurrent._localestrings._translate(_ba,"4 jrrxf","4 Jbpura");
 break; }
}
;
return _s;
}
public static boolean  _isunchanged(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// For prefixed IDs "unchanged" is simply the opposite of the alert rule, so a non-normal window
// status also counts as changed.
if (_isprefixedid(_ba,_item)==anywheresoftware.b4a.keywords.Common.True) { 
return anywheresoftware.b4a.keywords.Common.Not(_needsalert(_ba,_item));
 }else {
return (_item.sChangeDate).equals(_item.sChangeDateRef);
 }
}
public static boolean  _needsalert(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
if (_isprefixedid(_ba,_item)==anywheresoftware.b4a.keywords.Common.True) { 
// Any status other than normal raises an alert no matter what the dates say.
if (_item.nWinStatus!=_statusnormal) { 
return anywheresoftware.b4a.keywords.Common.True;};
// A changed date only raises an alert when update notifications are on in the settings.
if ((_item.sChangeDate).equals(_item.sChangeDateRef) == false && mostCurrent._browserstate.bShowUpdateNotifications) { 
return anywheresoftware.b4a.keywords.Common.True;}
;
return anywheresoftware.b4a.keywords.Common.False;
 }else {
// Other items alert exactly when the last change date differs from the reference date.
return (_item.sChangeDate).equals(_item.sChangeDateRef) == false;
 }
}
public static boolean  _isprefixedid(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// Prefixed IDs select the stricter alert rules in _needsalert and _isunchanged.
return _item.sID.startsWith(mostCurrent._browserstate._idprefix);
}
/**
 * Shows the changed, old or new version of a cached page; the state is matched case-insensitively,
 * and "chg" or "old" fall back to "new" when their file is missing, so the three blocks run in
 * this order. Always returns an empty string.
 */
public static String  _loaddiffpage(anywheresoftware.b4a.BA _ba,WebViewWrapper _wv,com.ixroza.wsw.WatchListManager._rfavitem _item,String _state,boolean _trueiftemp) throws Exception{
String _s = "";
if (_state.equalsIgnoreCase("chg")) { 
// A temporary view of an item whose last check failed and that shows no change gets an error page
// with an open-bookmark link instead of cached content, and returns at once.
if (_trueiftemp && _item.bError && _isunchanged(_ba,_item)) { 
mostCurrent._browserstate._watchlist._updatewinstatus(_item);
_s = mostCurrent._htmlutils.wrapperStart+"<font face=\"Arial\"><br><b>Error: Bookmark check failed</b><br><br><font color=\"#0000ff\">"+_item.sStatusMsg+"</font>";
// The link uses a custom href of the form wsw_open_bookmark plus the item ID, so whatever handles
// link clicks in this view can tell which bookmark to open.
_s = _s+"<br><br><br><br><font style=\"font-family: Arial; font-size: 18px;\"><b>&gt;&gt; <a href=\"wsw_open_bookmark"+_item.sID+"\">Open Bookmark</a> &lt;&lt;</b></font><br>";
_s = _s+"</font>";
_wv.LoadHtml(_s+mostCurrent._htmlutils.wrapperEnd);
return "";
 };
if (Common.Not(Common.File.Exists(mostCurrent._browserstate._getcachefolder(_ba),_item.sID+"_chg.htm"))) { 
// Fetches the page only when the changed-version file is missing, so an existing cache is reused.
mostCurrent._accountsettings._fetchpage(_ba,_item,anywheresoftware.b4a.keywords.Common.False);
 };
if (_needsalert(_ba,_item)) { 
// Status is updated before saving so the saved list holds the new window status.
mostCurrent._browserstate._watchlist._updatewinstatus(_item);
mostCurrent._browserstate._watchlist._saveall();
 };
// Set on every changed-page view, whether or not an alert was cleared.
_item.bTmpRefreshStatus = anywheresoftware.b4a.keywords.Common.True;
if (Common.Not(Common.File.Exists(mostCurrent._browserstate._getcachefolder(_ba),_item.sID+"_chg.htm"))) { 
// Still no changed file after the fetch, so the new version is shown instead; after a successful
// load the state stays "chg" and the two blocks below are skipped.
_state = "new";
 }else {
_wv.LoadHtml(mostCurrent._localestrings._readfile(_ba,mostCurrent._browserstate._getcachefolder(_ba),_item.sID+"_chg.htm"));
 };
 };
if (_state.equalsIgnoreCase("old")) { 
// Opened through the launcher rather than the given WebView, with the translated title.
if (Common.File.Exists(mostCurrent._browserstate._getcachefolder(_ba),_item.sID+"_old.htm")) { 
mostCurrent._launcheractivity._openwebview(_ba,mostCurrent._browserstate._getcachefolder(_ba),_item.sID+"_old.htm",mostCurrent._localestrings._translate(_ba,"Byq Irefvba","Nygr Irefvba"),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 }else {
_state = "new";
 };
 };
if (_state.equalsIgnoreCase("new")) { 
if (Common.File.Exists(mostCurrent._browserstate._getcachefolder(_ba),_item.sID+"_new.htm")) { 
mostCurrent._launcheractivity._openwebview(_ba,mostCurrent._browserstate._getcachefolder(_ba),_item.sID+"_new.htm",mostCurrent._localestrings._translate(_ba,"Arj Irefvba","Arhr Irefvba"),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 }else {
// Neither file exists, so the given WebView shows a translated error message.
_wv.LoadHtml(mostCurrent._localestrings._translate(_ba,"Reebe ybnqvat svyr","Sruyre orvz Ynqra qre Qngrv")+"...");
 };
 };
return "";
}
public static String  _setselecteditem(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// A null item clears the selection instead of failing.
if (_item== null) { 
_selectedid = "";}
else {
_selectedid = _item.sID;
 };
return "";
}
public static String  _setselectedid(anywheresoftware.b4a.BA _ba,String _id) throws Exception{
// Stored as given; no check that an item with this ID exists.
_selectedid = _id;
return "";
}
public static String  _refreshallcustomlines(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
com.ixroza.wsw.WatchListManager._rfavitem _item = null;
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._browserstate._watchlist.items.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_item = (com.ixroza.wsw.WatchListManager._rfavitem)(mostCurrent._browserstate._watchlist.items.Get(_i));
// Rebuilds each line from the current display mode, so calling this after the mode changes updates
// every row.
_item.sCustomLine = _buildcustomline(_ba,_item);
mostCurrent._browserstate._watchlist._refreshitemview(_item,anywheresoftware.b4a.keywords.Common.False);
 }
};
// Saved once after the loop rather than once per item.
mostCurrent._browserstate._watchlist._saveall();
return "";
}
// Names other modules call the subs above by.
public static com.ixroza.wsw.WatchListManager._rfavitem  _getcurrentitem(anywheresoftware.b4a.BA _ba) throws Exception{
// Both this and _getselecteditem return the item for the stored selected ID, or null.
return _finditembyid(_ba);
}
public static com.ixroza.wsw.WatchListManager._rfavitem  _getselecteditem(anywheresoftware.b4a.BA _ba) throws Exception{
return _finditembyid(_ba);
}
public static String  _showpage(anywheresoftware.b4a.BA _ba,WebViewWrapper _wv,com.ixroza.wsw.WatchListManager._rfavitem _item,String _state,boolean _trueiftemp) throws Exception{
return _loaddiffpage(_ba,_wv,_item,_state,_trueiftemp);
}
public static String  _restorepage(anywheresoftware.b4a.BA _ba,String _id) throws Exception{
// Only restores the selection ID; nothing is loaded or shown here.
return _setselectedid(_ba,_id);
}
public static boolean  _isactive(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// True exactly when the item would raise an alert.
return _needsalert(_ba,_item);
}
public static int  _countignorematches(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
return _countignorefilters(_ba,_item);
}
public static int  _counthighlightmatches(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
return _counthighlightwords(_ba,_item);
}
public static int  _getactivecount(anywheresoftware.b4a.BA _ba) throws Exception{
// Counts flagged items, not items that need an alert; for that count use _countchanged.
return _countflagged(_ba);
}
// True while the item's own file (<id>.wswdb) is in the open list's data folder.
public static boolean  _fileexists(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// Looks in the current data folder, not the cache folder that holds the page versions.
return Common.File.Exists(mostCurrent._browserstate.getCurrentDataDir(_ba),_item.sID+".wswdb");
}
}

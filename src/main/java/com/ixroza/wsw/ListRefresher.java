/*
 * Builds and refreshes the rows of a custom list view that shows watched items. _buildlist and
 * _redrawlist clear the list and add one panel per item of watchListManager.items through
 * _createrow and _fillrow, which lay out integer-tagged labels and store the item as the row's
 * value. _updaterows later walks the existing panels and, for items whose bTmpRefreshStatus is set
 * (as _onrowclick does), rewrites each label it finds by tag instead of rebuilding the row. The
 * tag constants, _unnamedlabel and _disabledcolor are static state set in _process_globals, so
 * that must run before any row is built or updated. Refresh requests from elsewhere go through
 * _requestrefresh, which calls the main module at once or records a pending refresh while it is
 * paused.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class ListRefresher {
/**
 * Eagerly created singleton; every static method reaches the other modules (settings, translator,
 * alarm helper, services) through this object's fields.
 */
private static ListRefresher instance = new ListRefresher();
/**
 * Set by _requestrefresh when the main module is paused, so a refresh asked for then is not lost.
 */
public static boolean _refreshpending = false;
public static boolean _refreshing = false;
public static String _unnamedlabel = "";
/**
 * When not logged in, selects which text _getrefreshstatus returns.
 */
public static boolean _hasfailed = false;
/**
 * Colour used for every text of a disabled item; it overrides the alert, error and date colours
 * because it is applied last.
 */
public static int _disabledcolor = 0;
/**
 * Tag values written onto labels in _fillrow and matched in _updaterows; they are zero until
 * _process_globals assigns distinct numbers.
 */
public static int _tag_icon_status = 0;
public static int _tag_icon_error = 0;
public static int _tag_icon_state = 0;
public static int _tag_icon_type = 0;
public static int _tag_date_label = 0;
public static int _tag_url_label = 0;
public static int _tag_message_label = 0;
public static int _tag_icon_page = 0;
public static int _tag_custom_label = 0;
public Common __c = null;
public main mainModule = null;
public AppSettings appSettings = null;
public Translator translator = null;
public AlarmHelper alarmHelper = null;
public AccountSettings accountSettings = null;
public WebSiteWatcherService watcherService = null;
public LauncherActivity launcherActivity = null;
public UrlLauncher urlLauncher = null;
/**
 * Creates an uninitialised panel, gives it a background by row parity (even rows white, odd rows
 * light grey) and lets _fillrow add the labels.
 */
public static PanelWrapper  _createrow(BA ba,int _rowpos,WatchListManager._rfavitem _item,int _w,int _h) throws Exception{
PanelWrapper _row = null;
_row = new PanelWrapper();
_row.Initialize(ba,"");
// alternating row background
if (_rowpos%2==0) { 
_row.setColor(Common.Colors.White);
 }else {
_row.setColor((int)(0xfff8f8f8));
 };
_fillrow(ba,_row,_rowpos,_item,_w,_h);
return _row;
}
/**
 * Adds up to eight labels to the row, each placed in dip offsets plus multiples of getRowGap, with
 * text sizes relative to getBaseTextSize. The right 80dip column (_iconwd) holds the date and
 * flag; the rest holds title, status, URL and custom line. Example at density 1, width 400, no
 * type icon: the title starts at 25 and is 400-80-0-25 = 295 wide.
 */
public static String  _fillrow(BA ba,PanelWrapper _row,int _rowpos,WatchListManager._rfavitem _item,float _w,float _h) throws Exception{
float _iconwd = 0f;
LabelWrapper _lblqueueicon = null;
LabelWrapper _lblicon = null;
LabelWrapper _lblflagicon = null;
float _xpos = 0f;
LabelWrapper _lbltypeicon = null;
LabelWrapper _lbltitle = null;
String _currentyear = "";
String _shortyear = "";
LabelWrapper _lbldate = null;
LabelWrapper _lblmessage = null;
LabelWrapper _lblurl = null;
LabelWrapper _lblcustomline = null;
_iconwd = (float) (Common.DipToCurrent((int) (80)));
_lblqueueicon = new LabelWrapper();
_lblqueueicon.Initialize(ba,"");
_lblqueueicon.setTag((Object)(_tag_icon_status));
// Vertical positions add getRowGap so the whole row shifts down when the gap grows; _getrowheight
// uses the same gap so the labels still fit.
_row.AddView((android.view.View)(_lblqueueicon.getObject()),Common.DipToCurrent((int) (7)),(int) (Common.DipToCurrent((int) (11))+instance.appSettings.getRowGap(ba)),Common.DipToCurrent((int) (20)),Common.DipToCurrent((int) (20)));
_lblqueueicon.setTextSize((float) (instance.appSettings.getBaseTextSize(ba)+15));
_lblqueueicon.setTypeface(Common.Typeface.getFONTAWESOME());
_lblqueueicon.setGravity(Common.Bit.Or(Common.Gravity.CENTER_VERTICAL,Common.Gravity.LEFT));
_setqueueicon(ba,_lblqueueicon,_item);
_lblicon = new LabelWrapper();
_lblicon.Initialize(ba,"");
_lblicon.setTag((Object)(_tag_icon_error));
_row.AddView((android.view.View)(_lblicon.getObject()),Common.DipToCurrent((int) (3)),(int) (Common.DipToCurrent((int) (28))+instance.appSettings.getRowGap(ba)),Common.DipToCurrent((int) (20)),Common.DipToCurrent((int) (20)));
_lblicon.setTextSize((float) (instance.appSettings.getBaseTextSize(ba)+18));
_lblicon.setTypeface(Common.Typeface.getFONTAWESOME());
// The FontAwesome typeface set above makes the character code render as an icon; error rows show
// it, others get empty text.
if (_item.bError==Common.True) { 
_lblicon.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf071))));
 }else {
_lblicon.setText(BA.ObjectToCharSequence(""));
 };
_lblicon.setTextColor((int)(0xff5b79d8));
_lblflagicon = new LabelWrapper();
_lblflagicon.Initialize(ba,"");
_lblflagicon.setTag((Object)(_tag_icon_state));
// Flag label sits in the right column: x = w - 80dip + 8dip, width 80dip - 24dip = 56dip.
_xpos = (float) (_w-_iconwd+Common.DipToCurrent((int) (8)));
_row.AddView((android.view.View)(_lblflagicon.getObject()),(int) (_xpos),(int) (Common.DipToCurrent((int) (29))+instance.appSettings.getRowGap(ba)),(int) (_iconwd-Common.DipToCurrent((int) (24))),Common.DipToCurrent((int) (25)));
_lblflagicon.setTextSize((float) (instance.appSettings.getBaseTextSize(ba)+14));
_lblflagicon.setTypeface(Common.Typeface.getFONTAWESOME());
_lblflagicon.setGravity(Common.Bit.Or(Common.Gravity.CENTER_VERTICAL,Common.Gravity.RIGHT));
_lblflagicon.setText(BA.ObjectToCharSequence(_getflagtext(ba,_item)));
_lblflagicon.setTextColor((int)(0xff008000));
_lblflagicon.setTextColor((int)(0xffee0000));
// horizontal offset of the title, grows when a type icon is shown
_xpos = 0f;
// The selected item gets its own icon at x=25dip; this label gets no tag, so _updaterows never
// rewrites it.
if (_item.equals((Object)(instance.appSettings.watchListManager._selecteditem))) { 
_lbltypeicon = new LabelWrapper();
_lbltypeicon.Initialize(ba,"");
_row.AddView((android.view.View)(_lbltypeicon.getObject()),Common.DipToCurrent((int) (25)),(int) (Common.DipToCurrent((int) (9))+instance.appSettings.getRowGap(ba)*1),Common.DipToCurrent((int) (20)),Common.DipToCurrent((int) (25)));
_lbltypeicon.setTextSize((float) (instance.appSettings.getBaseTextSize(ba)+15));
_lbltypeicon.setTypeface(Common.Typeface.getFONTAWESOME());
_lbltypeicon.setGravity(Common.Bit.Or(Common.Gravity.CENTER_VERTICAL,Common.Gravity.LEFT));
// Moves the title right by 17dip plus one row gap to make room for the icon; with a gap of 0 at
// density 1, the title starts at 42 and is 278 wide for w=400.
_xpos = (float) (_xpos+Common.DipToCurrent((int) (17))+instance.appSettings.getRowGap(ba)*1);
_lbltypeicon.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf17a))));
_lbltypeicon.setTextColor((int)(0xffa0badd));
 }else 	if (_item.nPageType==instance.appSettings.pageTypeFeed || _item.nPageType==instance.appSettings.pageTypeArticle) { 
_lbltypeicon = new LabelWrapper();
_lbltypeicon.Initialize(ba,"");
_lbltypeicon.setTag((Object)(_tag_icon_page));
_row.AddView((android.view.View)(_lbltypeicon.getObject()),Common.DipToCurrent((int) (24)),(int) (Common.DipToCurrent((int) (9))+instance.appSettings.getRowGap(ba)),Common.DipToCurrent((int) (20)),Common.DipToCurrent((int) (25)));
_lbltypeicon.setTextSize((float) (instance.appSettings.getBaseTextSize(ba)+15));
_lbltypeicon.setTypeface(Common.Typeface.getFONTAWESOME());
_lbltypeicon.setGravity(Common.Bit.Or(Common.Gravity.CENTER_VERTICAL,Common.Gravity.LEFT));
_xpos = (float) (_xpos+Common.DipToCurrent((int) (17))+instance.appSettings.getRowGap(ba)*1);
_lbltypeicon.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf143))));
_lbltypeicon.setTextColor((int)(0xffdd7700));
 };
_lbltitle = new LabelWrapper();
_lbltitle.Initialize(ba,"");
// The title label carries _tag_icon_type; _updaterows uses that tag to recolour and rename the
// title.
_lbltitle.setTag((Object)(_tag_icon_type));
_row.AddView((android.view.View)(_lbltitle.getObject()),(int) (_xpos+Common.DipToCurrent((int) (25))),(int) (Common.DipToCurrent((int) (8))+instance.appSettings.getRowGap(ba)*1),(int) (_w-_iconwd-_xpos-Common.DipToCurrent((int) (25))),Common.DipToCurrent((int) (25)));
_lbltitle.setTextSize((float) (instance.appSettings.getBaseTextSize(ba)+16));
_lbltitle.setSingleLine(Common.True);
_lbltitle.setEllipsize("END");
_lbltitle.setGravity(Common.Bit.Or(Common.Gravity.CENTER_VERTICAL,Common.Gravity.LEFT));
// Items with an empty name show _unnamedlabel instead of a blank title.
if ((_item.sName).equals("") == false) { 
_lbltitle.setText(BA.ObjectToCharSequence(_item.sName));
 }else if((_item.sName).equals("")) { 
_lbltitle.setText(BA.ObjectToCharSequence(_unnamedlabel));
 };
// An item needing an alert is red even when disabled; the disabled colour is used only when no
// alert applies.
if (instance.alarmHelper._needsalert(ba,_item)==Common.True) { 
_lbltitle.setTextColor((int)(0xffff0000));
 }else if(_item.bDisabled==Common.True) { 
_lbltitle.setTextColor(_disabledcolor);
 }else {
_lbltitle.setTextColor((int)(0xff000000));
 };
_currentyear = instance.translator.getDatePrefix(ba);
// getDatePrefix must return at least four characters or substring throws
// StringIndexOutOfBoundsException.
_shortyear = _currentyear.substring((int) (0),(int) (4));
_lbldate = new LabelWrapper();
_lbldate.Initialize(ba,"");
_lbldate.setTag((Object)(_tag_date_label));
_row.AddView((android.view.View)(_lbldate.getObject()),(int) (_w-_iconwd+Common.DipToCurrent((int) (5))),(int) (Common.DipToCurrent((int) (8))+instance.appSettings.getRowGap(ba)),(int) (_iconwd-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (25)));
_lbldate.setTextSize((float) (instance.appSettings.getBaseTextSize(ba)+14));
_lbldate.setGravity(Common.Bit.Or(Common.Gravity.TOP,Common.Gravity.RIGHT));
// A change date starting with the full prefix gets formatDate in blue; one starting with only the
// first four characters gets formatShortDate in grey; anything else shows its first four
// characters.
if (_item.sChangeDate.startsWith(_currentyear)) { 
_lbldate.setText(BA.ObjectToCharSequence(instance.appSettings.formatDate(ba,_item.sChangeDate)));
_lbldate.setTextColor(Common.Colors.Blue);
 }else if(_item.sChangeDate.startsWith(_shortyear)) { 
_lbldate.setText(BA.ObjectToCharSequence(instance.appSettings.formatShortDate(ba,_item.sChangeDate)));
_lbldate.setTextColor(Common.Colors.Gray);
 }else {
_lbldate.setText(BA.ObjectToCharSequence(instance.translator._substring(ba,_item.sChangeDate,(int) (0),(int) (4))));
_lbldate.setTextColor(Common.Colors.Gray);
 };
if (_item.bDisabled==Common.True) { 
_lbldate.setTextColor(_disabledcolor);
 };
_lblmessage = new LabelWrapper();
_lblmessage.Initialize(ba,"");
_lblmessage.setTag((Object)(_tag_message_label));
// Status line is placed below the title with two row gaps; its text comes from _getcheckstatus.
_row.AddView((android.view.View)(_lblmessage.getObject()),Common.DipToCurrent((int) (25)),(int) (Common.DipToCurrent((int) (30))+instance.appSettings.getRowGap(ba)*2),(int) (_w-_iconwd-Common.DipToCurrent((int) (10))),Common.DipToCurrent((int) (24)));
_lblmessage.setText(BA.ObjectToCharSequence(_getcheckstatus(ba,_item)));
// Disabled wins over error here: a disabled item with an error still gets the disabled colour.
if (_item.bDisabled==Common.True) { 
_lblmessage.setTextColor(_disabledcolor);
 }else if(_item.bError) { 
_lblmessage.setTextColor(Common.Colors.Blue);
 }else {
_lblmessage.setTextColor(Common.Colors.Gray);
 };
_lblmessage.setTextSize((float) (instance.appSettings.getBaseTextSize(ba)+14));
_lblmessage.setSingleLine(Common.True);
_lblmessage.setEllipsize("END");
// The URL line is left out for the selected item, so that row carries no _tag_url_label label.
if (_item.equals((Object)(instance.appSettings.watchListManager._selecteditem)) == false) { 
_lblurl = new LabelWrapper();
_lblurl.Initialize(ba,"");
_lblurl.setTag((Object)(_tag_url_label));
_row.AddView((android.view.View)(_lblurl.getObject()),Common.DipToCurrent((int) (25)),(int) (Common.DipToCurrent((int) (48))+instance.appSettings.getRowGap(ba)*3),(int) (_w-_iconwd-Common.DipToCurrent((int) (10))),Common.DipToCurrent((int) (24)));
_lblurl.setText(BA.ObjectToCharSequence(_item.sUrl));
_lblurl.setTextSize((float) (instance.appSettings.getBaseTextSize(ba)+14));
_lblurl.setSingleLine(Common.True);
_lblurl.setEllipsize("END");
if (_item.bDisabled==Common.True) { 
_lblurl.setTextColor(_disabledcolor);
 }else {
_lblurl.setTextColor(Common.Colors.Gray);
 };
 };
// The custom line is added under the same condition that makes _getrowheight add 20dip; the two
// checks must stay in step or the label overflows the row.
if (instance.appSettings.nBookmarkCustomAddLine!=instance.appSettings.noLayout) { 
_lblcustomline = new LabelWrapper();
_lblcustomline.Initialize(ba,"");
_lblcustomline.setTag((Object)(_tag_custom_label));
_row.AddView((android.view.View)(_lblcustomline.getObject()),Common.DipToCurrent((int) (25)),(int) (Common.DipToCurrent((int) (69))+instance.appSettings.getRowGap(ba)*3),(int) (_w-_iconwd-Common.DipToCurrent((int) (10))),Common.DipToCurrent((int) (24)));
_lblcustomline.setText(BA.ObjectToCharSequence(_item.sCustomLine));
_lblcustomline.setTextSize((float) (instance.appSettings.getBaseTextSize(ba)+14));
_lblcustomline.setSingleLine(Common.True);
_lblcustomline.setEllipsize("END");
if (_item.bDisabled==Common.True) { 
_lblcustomline.setTextColor(_disabledcolor);
 }else {
_lblcustomline.setTextColor(Common.Colors.Gray);
 };
 };
return "";
}
/**
 * Rebuilds the whole list from watchListManager.items in index order; with an empty list the limit
 * is -1 and no rows are added. Each row stores its item as the value that _updaterows and
 * _onrowclick read back.
 */
public static String  _buildlist(BA ba,customlistview _clv) throws Exception{
int _i = 0;
WatchListManager._rfavitem _item = null;
_clv._clear();
{
final int step7 = 1;
final int limit7 = (int) (instance.appSettings.watchListManager.items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_item = (WatchListManager._rfavitem)(instance.appSettings.watchListManager.items.Get(_i));
// The row width comes from the list panel, so the panel must already be sized; the same
// _getrowheight value is used for the panel and the list entry.
_clv._addrow(_createrow(ba,_i,_item,_clv._getpanel().getWidth(),_getrowheight(ba)),_getrowheight(ba),(Object)(_item));
 }
};
// Only a full build stamps lastRefresh; _redrawlist leaves it unchanged.
instance.appSettings.lastRefresh = instance.translator._nowstamp(ba);
_clv._scrollto((int) (0));
// Runs the call on processBA when there is one, otherwise on ba itself.
Common.CallSubNew(ba.processBA!=null ? ba.processBA : ba,instance.mainModule.getObject(),"");
return "";
}
/**
 * Same rebuild as _buildlist, except lastRefresh is not updated.
 */
public static String  _redrawlist(BA ba,customlistview _clv) throws Exception{
int _i = 0;
WatchListManager._rfavitem _item = null;
_clv._clear();
{
final int step7 = 1;
final int limit7 = (int) (instance.appSettings.watchListManager.items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_item = (WatchListManager._rfavitem)(instance.appSettings.watchListManager.items.Get(_i));
_clv._addrow(_createrow(ba,_i,_item,_clv._getpanel().getWidth(),_getrowheight(ba)),_getrowheight(ba),(Object)(_item));
 }
};
_clv._scrollto((int) (0));
Common.CallSubNew(ba.processBA!=null ? ba.processBA : ba,instance.mainModule.getObject(),"");
return "";
}
/**
 * Code modules have no wrapped object, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Row height is 78dip plus three row gaps, plus 20dip with a custom line. Example at density 1
 * with a 4px gap: 78+12 = 90, or 110 with the custom line.
 */
public static int  _getrowheight(BA ba) throws Exception{
float _rowh = 0f;
_rowh = (float) (Common.DipToCurrent((int) (78))+instance.appSettings.getRowGap(ba)*3);
// extra space for the custom line
if (instance.appSettings.nBookmarkCustomAddLine!=instance.appSettings.noLayout) { 
_rowh = (float) (_rowh+Common.DipToCurrent((int) (20)));
 };
return (int) (_rowh);
}
/**
 * Chooses the status text in priority order: running check, then error or stored message, then
 * never checked, then the default text. Only the error/message and default cases get the check
 * date prefixed.
 */
public static String  _getcheckstatus(BA ba,WatchListManager._rfavitem _item) throws Exception{
String _result = "";
boolean _baddinfo = false;
String _currentyear = "";
String _shortyear = "";
_baddinfo = Common.True;
if (_item.bCheckRunning==Common.True) { 
_result = instance.translator.translate(ba,"Purpxvat cntr...","");
_baddinfo = Common.False;
 }else if(_item.bError || _item.sStatusMsg.length()>0) { 
_result = _item.sStatusMsg;
// A blank or whitespace-only message is replaced by "Error" so the line never looks empty.
if (_result.trim().length()==0) { 
_result = "Error";
 };
 }else if(_item.sCheckDate.length()==0) { 
_result = instance.translator.translate(ba,"","abpu avpug trce\u00fcsg");
_baddinfo = Common.False;
 }else {
_result = instance.translator.translate(ba,"","");
 };
// prefix the status with the date of the last check
if (_baddinfo==Common.True && _item.sCheckDate.length()>0) { 
// Same three-way date choice as the change-date label, applied to sCheckDate and joined to the
// status with a comma and two spaces.
_currentyear = instance.translator.getDatePrefix(ba);
_shortyear = _currentyear.substring((int) (0),(int) (4));
if (_item.sCheckDate.startsWith(_currentyear)) { 
_result = instance.appSettings.formatDate(ba,_item.sCheckDate)+",  "+_result;
 }else if(_item.sCheckDate.startsWith(_shortyear)) { 
_result = instance.appSettings.formatShortDate(ba,_item.sCheckDate)+",  "+_result;
 }else {
_result = instance.translator._substring(ba,_item.sCheckDate,(int) (0),(int) (4))+",  "+_result;
 };
 };
return _result;
}
/**
 * Flagged items get a FontAwesome character; others get empty text.
 */
public static String  _getflagtext(BA ba,WatchListManager._rfavitem _item) throws Exception{
if (_item.bFlagged==Common.True) { 
return ""+BA.ObjectToString(Common.Chr((int) (0xf024)));
 };
return "";
}
public static String  _getrefreshstatus(BA ba) throws Exception{
if (instance.accountSettings.isLoggedIn(ba)==Common.True) { 
if (instance.watcherService._cancelcheck==Common.True) { 
return instance.translator.translate(ba,"nobegvat","Nooerpura")+"...";
 }else {
// Percent is 100*_checkcount/_itemcount, truncated: 3 of 4 gives 75. The cap keeps a finished run
// at 99 rather than 100.
int _cust = (int) (100*instance.watcherService._checkcount);
// With _itemcount at zero the double division gives infinity, which the int cast turns into
// Integer.MAX_VALUE and the cap turns into 99; with both counts zero it is NaN, cast to 0.
int _progress = (int) (_cust/(double)instance.watcherService._itemcount);
if (_progress>99) { 
_progress = (int) (99);};
return instance.translator.translate(ba,"","Ce\u00fcsra")+": "+BA.NumberToString(_progress)+"%";
 }
 }else {
// When logged out, a failed state overrides the normal status text from appSettings.
if (_hasfailed==Common.True) { 
return instance.translator.translate(ba,"Flapuebavmr","Flapuebavfvrera");
 }else {
return instance.appSettings.getStatusText(ba);
 }
 }
}
/**
 * Handles a tap on a row; _item is the value stored by _buildlist.
 */
public static String  _onrowclick(BA ba,Object _ptr,Object _item) throws Exception{
WatchListManager._rfavitem _mitem = null;
_mitem = (WatchListManager._rfavitem)(_item);
// Taps on items being checked or waiting in the queue are ignored.
if (_mitem.bCheckRunning==Common.True || _mitem.bQueued==Common.True) { 
return "";
 };
instance.alarmHelper._setselecteditem(ba,_mitem);
// Marks the item so the next _updaterows repaints its row.
_mitem.bTmpRefreshStatus = Common.True;
// unchecked items and items without a stored file are queued and loaded
if (_mitem.sCheckDate.length()==0 || (Common.Not(Common.File.Exists(instance.appSettings.getStorageDir(ba),_mitem.sID+"")) && Common.Not(Common.File.Exists(instance.appSettings.getStorageDir(ba),_mitem.sID+"")))) { 
instance.appSettings.watchListManager.queueItem(_mitem);
instance.urlLauncher._launchpage(ba,_ptr,_mitem.sUrl,Common.False);
 }else {
instance.launcherActivity.openListScreen(ba);
 };
return "";
}
/**
 * Sets all static state; the tag values are distinct so each label in a row can be told apart by
 * its tag.
 */
public static String  _process_globals() throws Exception{
_refreshpending = Common.False;
_refreshing = Common.False;
_unnamedlabel = main._xordecode(new byte[]{},(int) (258567));
_hasfailed = Common.False;
_disabledcolor = (int)(0xffaaaaaa);
_tag_icon_status = (int) (1);
_tag_icon_error = (int) (2);
_tag_icon_state = (int) (3);
_tag_icon_type = (int) (5);
_tag_date_label = (int) (6);
_tag_url_label = (int) (7);
_tag_message_label = (int) (8);
_tag_icon_page = (int) (9);
_tag_custom_label = (int) (10);
return "";
}
public static String  _requestrefresh(BA ba) throws Exception{
// If the main module is active the call is queued with CallSubDelayed; otherwise only the pending
// flag is set.
if (Common.Not(Common.IsPaused(ba.processBA==null ? ba : ba.processBA,instance.mainModule.getObject()))) { 
Common.CallSubDelayed(ba.processBA!=null ? ba.processBA : ba,instance.mainModule.getObject(),"");
 }else {
_refreshpending = Common.True;
 };
return "";
}
/**
 * Repaints rows in place instead of rebuilding them. Only rows whose item has bTmpRefreshStatus
 * set are touched, and the flag is cleared first, so each request repaints a row once.
 */
public static String  _updaterows(BA ba,customlistview _clv) throws Exception{
int _r = 0;
WatchListManager._rfavitem _item = null;
PanelWrapper _row = null;
int _i = 0;
boolean _bcursorvalid = false;
LabelWrapper _lbl = null;
String _currentyear = "";
String _shortyear = "";
// The date prefix is read once per call and shared by every row; the same four-character rule as
// in _fillrow applies.
_currentyear = instance.translator.getDatePrefix(ba);
_shortyear = _currentyear.substring((int) (0),(int) (4));
{
final int step6 = 1;
final int limit6 = (int) (_clv._getsize()-1);
_r = (int) (0) ;
for (;_r <= limit6 ;_r = _r + step6 ) {
_item = (WatchListManager._rfavitem)(_clv._getvalue(_r));
if (_item.bTmpRefreshStatus==Common.True) { 
_item.bTmpRefreshStatus = Common.False;
// Set true only if a label tagged _tag_icon_page is found in this row.
_bcursorvalid = Common.False;
_row = new PanelWrapper();
_row = _clv._getpanel(_r);
{
final int step14 = 1;
final int limit14 = (int) (_row.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
// Only TextView children are examined; each is wrapped as a LabelWrapper to read its tag and text.
if (_row.GetView(_i).getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new LabelWrapper();
_lbl = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(_row.GetView(_i).getObject())));
// Labels without a tag, such as the selected item's icon, are skipped.
if (_lbl.getTag()!= null) { 
// Tags are boxed Integers, so equals compares their numeric value with the tag constants.
if (_lbl.getTag().equals((Object)(_tag_icon_type))) { 
if (instance.alarmHelper._needsalert(ba,_item)==Common.True) { 
_lbl.setTextColor(Common.Colors.Red);
 }else if(_item.bDisabled==Common.True) { 
_lbl.setTextColor(_disabledcolor);
 }else {
_lbl.setTextColor(Common.Colors.Black);
 };
if (_item.sName.length()>0) { 
_lbl.setText(BA.ObjectToCharSequence(_item.sName));
 }else {
_lbl.setText(BA.ObjectToCharSequence(_unnamedlabel));
 };
 };
if (_lbl.getTag().equals((Object)(_tag_url_label))) { 
// The URL text is only written when it has changed.
if ((_lbl.getText()).equals(_item.sUrl) == false) { 
_lbl.setText(BA.ObjectToCharSequence(_item.sUrl));
 };
 };
if (_lbl.getTag().equals((Object)(_tag_icon_page))) { 
_bcursorvalid = Common.True;};
if (_lbl.getTag().equals((Object)(_tag_icon_status))) { 
_setqueueicon(ba,_lbl,_item);};
if (_lbl.getTag().equals((Object)(_tag_icon_error))) { 
// Unlike _fillrow, the error icon is hidden while a check is running, even if bError is set.
if (Common.Not(_item.bCheckRunning) && _item.bError==Common.True) { 
_lbl.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf071))));
 }else {
_lbl.setText(BA.ObjectToCharSequence(""));
 };
 };
if (_lbl.getTag().equals((Object)(_tag_icon_state))) { 
_lbl.setText(BA.ObjectToCharSequence(_getflagtext(ba,_item)));
 };
if (_lbl.getTag().equals((Object)(_tag_date_label))) { 
if (_item.sChangeDate.startsWith(_currentyear)) { 
_lbl.setText(BA.ObjectToCharSequence(instance.appSettings.formatDate(ba,_item.sChangeDate)));
_lbl.setTextColor(Common.Colors.Blue);
 }else if(_item.sChangeDate.startsWith(_shortyear)) { 
_lbl.setText(BA.ObjectToCharSequence(instance.appSettings.formatShortDate(ba,_item.sChangeDate)));
_lbl.setTextColor(Common.Colors.Gray);
 }else {
_lbl.setText(BA.ObjectToCharSequence(instance.translator._substring(ba,_item.sChangeDate,(int) (0),(int) (4))));
_lbl.setTextColor(Common.Colors.Gray);
 };
if (_item.bDisabled==Common.True) { 
_lbl.setTextColor(_disabledcolor);
 };
 };
// Here disabled is checked after error, so the disabled colour still wins.
if (_lbl.getTag().equals((Object)(_tag_message_label))) { 
_lbl.setText(BA.ObjectToCharSequence(_getcheckstatus(ba,_item)));
if (_item.bError==Common.True) { 
_lbl.setTextColor(Common.Colors.Blue);
 }else {
_lbl.setTextColor(Common.Colors.Gray);
 };
if (_item.bDisabled==Common.True) { 
_lbl.setTextColor(_disabledcolor);
 };
 };
if (_lbl.getTag().equals((Object)(_tag_custom_label))) { 
_lbl.setText(BA.ObjectToCharSequence(_item.sCustomLine));
if (_item.bDisabled==Common.True) { 
_lbl.setTextColor(_disabledcolor);
 }else {
_lbl.setTextColor(Common.Colors.Gray);
 };
 };
 };
 };
 }
};
// feed and article rows without their page icon are rebuilt
if (_bcursorvalid==Common.False) { 
// A feed or article row lacking the page icon, for example one laid out before its type was known,
// is cleared and refilled with _fillrow at the list width.
if (_item.nPageType==instance.appSettings.pageTypeFeed || _item.nPageType==instance.appSettings.pageTypeArticle) { 
_row.RemoveAllViews();
_fillrow(ba,_row,_r,_item,(float) (_clv._getpanel().getWidth()),_getrowheight(ba));
 };
 };
 };
 }
};
return "";
}
/**
 * A running check takes precedence over queued: both show the same glyph, blue while running and
 * light grey while queued; idle items get empty text.
 */
public static String  _setqueueicon(BA ba,LabelWrapper _lbl,WatchListManager._rfavitem _item) throws Exception{
if (_item.bCheckRunning==Common.True) { 
_lbl.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf0ac))));
_lbl.setTextColor((int)(0xff5b79d8));
 }else if(_item.bQueued==Common.True) { 
_lbl.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xf0ac))));
_lbl.setTextColor((int)(0xffcccccc));
 }else {
_lbl.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
// Names other modules ask for a list refresh by.
public static String  _refreshlist(BA ba) throws Exception{
return _requestrefresh(ba);
}
/**
 * Second alias that also forwards to _requestrefresh.
 */
public static String  _refresh(BA ba) throws Exception{
return _requestrefresh(ba);
}
}

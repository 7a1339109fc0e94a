/*
 * Shows Android dialogs for other modules: a message box, a two-button question and a list picker.
 * Each is shown asynchronously, and the outcome is kept in the shared field _selectedindex. The
 * question and list flows reset that field to -1 when they start. When the user answers, they set
 * it and then post a call to the caller's CMsgBox_Result sub, which reads the answer through
 * _getresult or one of its aliases. _initialize must run before any dialog method, because it
 * builds the ba that every dialog and WaitFor call uses.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class DialogHelper extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Cache of this class's sub methods, shared by every instance. The first instance fills it
     * through loadHtSubs, and later instances pass the filled map into their BA instead of
     * rescanning the class.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Builds the BA only on the first call for this instance, then always reruns class_globals.
	 * Calling it twice keeps the same ba but resets _selectedindex to 0.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.ixroza.wsw.DialogHelper");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
        }
        // In shell mode the globals sub is run by reflection, passing a null argument; otherwise
        // it is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.ixroza.wsw.DialogHelper.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared dialog outcome: -1 means no accepted answer, 0 means the question's positive button, and
 * any other value is a picked list index.
 */
public int _selectedindex = 0;
/**
 * Module references; of these, the shown code reads only _translator, for the message box title
 * and a list label.
 */
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _appsettings = null;
public com.ixroza.wsw.ScreenPart02 _screenpart02 = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettingsactivity = null;
public com.ixroza.wsw.ScreenPart04 _screenpart04 = null;
public com.ixroza.wsw.ItemListActivity _itemlistactivity = null;
public com.ixroza.wsw.ScreenPart06 _screenpart06 = null;
public com.ixroza.wsw.ScreenPart07 _screenpart07 = null;
public com.ixroza.wsw.ScreenPart08 _screenpart08 = null;
public com.ixroza.wsw.DropboxConnectActivity _dropboxconnectactivity = null;
public com.ixroza.wsw.DropboxSuccessActivity _dropboxsuccessactivity = null;
public com.ixroza.wsw.ScreenPart11 _screenpart11 = null;
public com.ixroza.wsw.ErrorLogActivity _errorlogactivity = null;
public com.ixroza.wsw.AddUrlActivity _addurlactivity = null;
public com.ixroza.wsw.MenuPage _menupage = null;
public com.ixroza.wsw.FavBrowserActivity _favbrowseractivity = null;
public com.ixroza.wsw.AlarmScheduler _alarmscheduler = null;
public com.ixroza.wsw.AuthHelper _authhelper = null;
public com.ixroza.wsw.DateFormatter _dateformatter = null;
public com.ixroza.wsw.CookieJar _cookiejar = null;
public com.ixroza.wsw.FilterEditActivity _filtereditactivity = null;
public com.ixroza.wsw.CartPage _cartpage = null;
public com.ixroza.wsw.SourceViewActivity _sourceviewactivity = null;
public com.ixroza.wsw.ContextMenuHelper _contextmenuhelper = null;
public com.ixroza.wsw.KeywordsActivity _keywordsactivity = null;
public com.ixroza.wsw.LoginBrowserActivity _loginbrowseractivity = null;
public com.ixroza.wsw.MessageListActivity _messagelistactivity = null;
public com.ixroza.wsw.ClockHelper _clockhelper = null;
public com.ixroza.wsw.AudioPage _audiopage = null;
public com.ixroza.wsw.UrlLauncher _urllauncher = null;
public com.ixroza.wsw.BackupManager _backupmanager = null;
public com.ixroza.wsw.BackupActivity _backupactivity = null;
public com.ixroza.wsw.DialogWebViewActivity _dialogwebviewactivity = null;
public com.ixroza.wsw.WebBrowserActivity _webbrowseractivity = null;
public com.ixroza.wsw.Module33 _module33 = null;
public com.ixroza.wsw.Module34 _module34 = null;
public com.ixroza.wsw.ErrorLogActivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.Translator _translator = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.WebSiteWatcherService _websitewatcherservice = null;
public com.ixroza.wsw.PageSyncModule _pagesyncmodule = null;
public com.ixroza.wsw.ListRowBuilder _listrowbuilder = null;
public com.ixroza.wsw.RssFeedBuilder _rssfeedbuilder = null;
public com.ixroza.wsw.FacebookFeedParser _facebookfeedparser = null;
public com.ixroza.wsw.FacebookPageParser _facebookpageparser = null;
public com.ixroza.wsw.FeedParser _feedparser = null;
public com.ixroza.wsw.TweetFeedModule _tweetfeedmodule = null;
public com.ixroza.wsw.HttpDateFormatter _httpdateformatter = null;
public com.ixroza.wsw.WswCommands _wswcommands = null;
public com.ixroza.wsw.DropboxAuth _dropboxauth = null;
public com.ixroza.wsw.CodeRequestService _coderequestservice = null;
public com.ixroza.wsw.QueryUrlEncoder _queryurlencoder = null;
public com.ixroza.wsw.AlarmHelper _alarmhelper = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefiltermodule = null;
public com.ixroza.wsw.PageDiffModule _pagediffmodule = null;
public com.ixroza.wsw.DropboxTransfer _dropboxtransfer = null;
public com.ixroza.wsw.AppModules _appmodules = null;
public com.ixroza.wsw.WswPageInjector _wswpageinjector = null;
public com.ixroza.wsw.PunycodeUrlHelper _punycodeurlhelper = null;
public com.ixroza.wsw.RegexTools _regextools = null;
public com.ixroza.wsw.ReminderScheduler _reminderscheduler = null;
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.ScreenPart69 _screenpart69 = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.httputils2service _httpservice = null;
/**
 * Sets the outcome to 0, so before any dialog runs, _getresult reports the same value as a
 * positive answer.
 */
public String  _class_globals() throws Exception{
_selectedindex = (int) (0);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Shows a one-button box with a translated title and returns at once; it neither changes
 * _selectedindex nor notifies any sender.
 */
public String  _showmessage(String _stext) throws Exception{
__c.MsgboxAsync(BA.ObjectToCharSequence(_stext),BA.ObjectToCharSequence(_translator._translate(getActivityBA(),"Vasb","Vasb")),ba);
return "";
}
/**
 * Builds a resumable sub and runs it until its first WaitFor; this method then returns, and the
 * rest of the flow runs when the inputlist_result event resumes it.
 */
public void  _inputlist(Object _psender,Object _ppageb4i,String _smsg,anywheresoftware.b4a.objects.collections.List _pbuttonlist,int _npreselect) throws Exception{
ResumableSub_MyInputListAsync rsub = new ResumableSub_MyInputListAsync(this,_psender,_ppageb4i,_smsg,_pbuttonlist,_npreselect);
rsub.resume(ba, null);
}
/**
 * State machine for the list dialog: resume loops over the state numbers, each break moves on to
 * the state just set, and each return at a WaitFor suspends the flow until the result event
 * resumes it.
 */
public static class ResumableSub_MyInputListAsync extends BA.ResumableSub {
public ResumableSub_MyInputListAsync(com.ixroza.wsw.DialogHelper parent,Object _psender,Object _ppageb4i,String _smsg,anywheresoftware.b4a.objects.collections.List _pbuttonlist,int _npreselect) {
this.parent = parent;
this._psender = _psender;
this._ppageb4i = _ppageb4i;
this._smsg = _smsg;
this._pbuttonlist = _pbuttonlist;
this._npreselect = _npreselect;
}
com.ixroza.wsw.DialogHelper parent;
Object _psender;
Object _ppageb4i;
String _smsg;
anywheresoftware.b4a.objects.collections.List _pbuttonlist;
int _npreselect;
/**
 * _list1 holds the copied button labels, _r the dialog's answer, and _i, step4 and limit4 drive
 * the copy loop.
 */
anywheresoftware.b4a.objects.collections.List _list1 = null;
int _i = 0;
int _r = 0;
int step4;
int limit4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Resetting to -1 first means a cancelled or out-of-range answer leaves the outcome at -1.
parent._selectedindex = (int) (-1);
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
if (true) break;

case 1:
//for
this.state = 4;
step4 = 1;
// For a button list of size 3, limit4 is 2, so _i runs 0, 1, 2 through states 26, 3 and 27; for an
// empty list, limit4 is -1 and nothing is copied.
limit4 = (int) (_pbuttonlist.getSize()-1);
_i = (int) (0) ;
this.state = 26;
if (true) break;

case 3:
this.state = 27;
_list1.Add(_pbuttonlist.Get(_i));
 if (true) break;

case 4:
this.state = 25;
// the list is always shown through the branch at state 16
this.state = 16;
if (true) break;

case 6:
this.state = 7;
_list1.Add(parent._translator._translate(parent.getActivityBA(),"Pnapry","Nooerpura").toUpperCase());
parent.__c.InputListAsync(_list1,BA.ObjectToCharSequence(_smsg),_npreselect,ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result",ba,this,null);
this.state = 28;
return;
case 28:
this.state = 7;
_r = (Integer) result[0];
;
if (true) break;

case 7:
//if
this.state = 14;
if (_r!=parent.__c.DialogResponse.CANCEL) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//if
this.state = 13;
if (_r>=0 && _r<_list1.getSize()-1) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._selectedindex = _r;
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = 25;
parent.__c.CallSubDelayed(ba,_psender,"CMsgBox_Result");
 if (true) break;

case 16:
this.state = 17;
// Shows the copied labels with _npreselect highlighted and the dialog cancelable; execution
// returns here and continues at state 29 with the answer in result[0].
parent.__c.InputListAsync(_list1,BA.ObjectToCharSequence(_smsg),_npreselect,ba,parent.__c.True);
parent.__c.WaitFor("inputlist_result",ba,this,null);
this.state = 29;
return;
case 29:
this.state = 17;
_r = (Integer) result[0];
;
if (true) break;

case 17:
//if
this.state = 24;
// A cancel answer skips straight to the notification step and leaves the outcome at -1.
if (_r!=parent.__c.DialogResponse.CANCEL) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
//if
this.state = 23;
// Only a real index is stored: with 3 labels, 0 to 2 are kept, while 3 or any negative response
// leaves -1.
if (_r>=0 && _r<=_list1.getSize()-1) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent._selectedindex = _r;
 if (true) break;

case 23:
this.state = 24;
;
 if (true) break;

case 24:
this.state = 25;
// Posted after the current code finishes and on every path, including cancel, so the sender's
// CMsgBox_Result sub must exist and should read the outcome through _getresult.
parent.__c.CallSubDelayed(ba,_psender,"CMsgBox_Result");
 if (true) break;

case 25:
this.state = -1;
;
if (true) break;

case 26:
//for
this.state = 4;
// Generic loop test that also handles negative steps; here the step is always 1, so it reduces to
// _i <= limit4.
if (step4 > 0 && _i <= limit4 || step4 < 0 && _i >= limit4) {
this.state = 3;
}
if (true) break;

case 27:
this.state = 26;
// Advances the index, then returns to state 26 to test the loop bound again.
_i = ((int)(0 + _i + step4));
if (true) break;
}
}
}
}

/**
 * Starts the question flow; like the list flow, it returns at the first WaitFor, and the answer
 * arrives later through CMsgBox_Result.
 */
public void  _showquestion(Object _psender,String _smsg,String _stitle,String _sok,String _scancel) throws Exception{
ResumableSub_MyMsgBox2Async rsub = new ResumableSub_MyMsgBox2Async(this,_psender,_smsg,_stitle,_sok,_scancel);
rsub.resume(ba, null);
}
public static class ResumableSub_MyMsgBox2Async extends BA.ResumableSub {
public ResumableSub_MyMsgBox2Async(com.ixroza.wsw.DialogHelper parent,Object _psender,String _smsg,String _stitle,String _sok,String _scancel) {
this.parent = parent;
this._psender = _psender;
this._smsg = _smsg;
this._stitle = _stitle;
this._sok = _sok;
this._scancel = _scancel;
}
com.ixroza.wsw.DialogHelper parent;
Object _psender;
String _smsg;
String _stitle;
String _sok;
String _scancel;
int _r = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._selectedindex = (int) (-1);
// Two buttons only, since the third button text is empty; there is no icon, and the box is
// cancelable, so back or outside taps also end it.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(_smsg),BA.ObjectToCharSequence(_stitle),_sok,_scancel,"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null))),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result",ba,this,null);
this.state = 5;
return;
case 5:
this.state = 1;
_r = (Integer) result[0];
;
if (true) break;

case 1:
//if
this.state = 4;
// Only the positive button sets 0; the negative button or dismissing the box leaves -1.
if (_r==parent.__c.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._selectedindex = (int) (0);
 if (true) break;

case 4:
this.state = -1;
;
// Notifies the sender on every outcome, after _selectedindex is final.
parent.__c.CallSubDelayed(ba,_psender,"CMsgBox_Result");
if (true) break;
}
}
}
}

/**
 * Fire-and-forget box with a caller-supplied title; no result is recorded.
 */
public String  _msgbox(String _smsg,String _title) throws Exception{
__c.MsgboxAsync(BA.ObjectToCharSequence(_smsg),BA.ObjectToCharSequence(_title),ba);
return "";
}
/**
 * Holds a meaningful value only after CMsgBox_Result is called; reading it earlier can return -1
 * from a flow still in progress, or 0 from initialization.
 */
public int  _getresult() throws Exception{
return _selectedindex;
}
/**
 * Has no body; the dialog answers are read from result[0] inside the resumable subs.
 */
public void  _inputlist_result(int _res) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Alias of _inputlist, with the same callback and result rules.
 */
public void  _showlist(Object _psender,Object _ppageb4i,String _smsg,anywheresoftware.b4a.objects.collections.List _pbuttonlist,int _npreselect) throws Exception{
_inputlist(_psender,_ppageb4i,_smsg,_pbuttonlist,_npreselect);
}
/**
 * _confirm, _showdialog and the five-argument _show all forward to _showquestion unchanged.
 */
public void  _confirm(Object _psender,String _smsg,String _stitle,String _sok,String _scancel) throws Exception{
_showquestion(_psender,_smsg,_stitle,_sok,_scancel);
}
public void  _showdialog(Object _psender,String _smsg,String _stitle,String _sok,String _scancel) throws Exception{
_showquestion(_psender,_smsg,_stitle,_sok,_scancel);
}
public void  _show(Object _psender,String _smsg,String _stitle,String _sok,String _scancel) throws Exception{
_showquestion(_psender,_smsg,_stitle,_sok,_scancel);
}
/**
 * The one- and two-argument overloads, _showinfo and _shownotice only show boxes and record no
 * result.
 */
public String  _show(String _smsg,String _title) throws Exception{
return _msgbox(_smsg,_title);
}
public String  _show(String _stext) throws Exception{
return _showmessage(_stext);
}
public String  _showinfo(String _smsg,String _title) throws Exception{
return _msgbox(_smsg,_title);
}
public String  _showmessage(String _smsg,String _title) throws Exception{
return _msgbox(_smsg,_title);
}
public String  _shownotice(String _stext) throws Exception{
return _showmessage(_stext);
}
/**
 * getAnswer, getResult and _getbtnpressed all return the same shared _selectedindex.
 */
public int  getAnswer() throws Exception{
return _getresult();
}
public int  getResult() throws Exception{
return _getresult();
}
public int  _getbtnpressed() throws Exception{
return _getresult();
}
}


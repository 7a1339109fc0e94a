/*
 * Refreshes the stored Dropbox access token as a B4A class instance with its own BA, which
 * _initialize must create first. _dropbox_refreshtoken returns a ResumableSubWrapper whose state
 * machine compares the expiry kept in _wswcommands.lastTime with the current time. Only when the
 * token is past or near expiry does it post a refresh request through httpjob and suspend until
 * jobdone. The response text is then read by _extractjsonvalue, and a usable token and its expiry
 * are written back to _wswcommands and saved through _browserstate. The wrapper finally yields
 * True for a usable token and False otherwise.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class DropboxToken extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * ba is built only on the first call, but class_globals is raised on every call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // The sub table is static, so it is loaded from this class once and then shared by
            // every instance.
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.DropboxToken");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an
        // event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", DropboxToken.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Of these module fields, the code below reads only _browserstate, _wswcommands, _localestrings
 * and _dropboxtransfer.
 */
public dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _browserstate = null;
public com.ixroza.wsw.ScreenPart02 _changelogloader = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettings = null;
public com.ixroza.wsw.ScreenPart04 _dialogprompt = null;
public com.ixroza.wsw.ItemListActivity _emailsender = null;
public com.ixroza.wsw.ScreenPart06 _filedownloader = null;
public com.ixroza.wsw.ScreenPart07 _configstore = null;
public com.ixroza.wsw.ScreenPart08 _cacheindex = null;
public com.ixroza.wsw.DropboxConnectActivity _retrypolicy = null;
public com.ixroza.wsw.DropboxSuccessActivity _sessiontoken = null;
public com.ixroza.wsw.ScreenPart11 _dateformatter = null;
public com.ixroza.wsw.ErrorLogActivity _menubar = null;
public com.ixroza.wsw.AddUrlActivity _searchfilter = null;
public com.ixroza.wsw.MenuPage _notifier = null;
public com.ixroza.wsw.FavBrowserActivity _scrolltracker = null;
public com.ixroza.wsw.AlarmScheduler _loginform = null;
public com.ixroza.wsw.AuthHelper _syncqueue = null;
public com.ixroza.wsw.DateFormatter _titlebar = null;
public com.ixroza.wsw.CookieJar _progressdialog = null;
public com.ixroza.wsw.FilterEditActivity _thumbnailloader = null;
public com.ixroza.wsw.CartPage _zipextractor = null;
public com.ixroza.wsw.SourceViewActivity _tabswitcher = null;
public com.ixroza.wsw.ContextMenuHelper _keyboardhelper = null;
public com.ixroza.wsw.KeywordsActivity _bannerad = null;
public com.ixroza.wsw.LoginBrowserActivity _colorpalette = null;
public com.ixroza.wsw.MessageListActivity _pageindicator = null;
public com.ixroza.wsw.ClockHelper _swipehandler = null;
public com.ixroza.wsw.AudioPage _toastmaker = null;
public com.ixroza.wsw.UrlLauncher _bookmarkmanager = null;
public com.ixroza.wsw.BackupManager _clipboardhelper = null;
public com.ixroza.wsw.BackupActivity _imagecache = null;
public com.ixroza.wsw.DialogWebViewActivity _sortorder = null;
public com.ixroza.wsw.WebBrowserActivity _networkmonitor = null;
public com.ixroza.wsw.Module33 _preferencestore = null;
public com.ixroza.wsw.Module34 _thememanager = null;
public com.ixroza.wsw.ErrorLogActivity2 _backupservice = null;
public com.ixroza.wsw.HtmlUtils _importer = null;
public com.ixroza.wsw.Translator _localestrings = null;
public com.ixroza.wsw.ExportPage _reportbuilder = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.BackupManager2 _cookiejar = null;
public com.ixroza.wsw.AlarmScheduler2 _avatarview = null;
public com.ixroza.wsw.AutoWatchReceiver _headerlabel = null;
public com.ixroza.wsw.BackupModule _statusbanner = null;
public com.ixroza.wsw.BackupService _footerpanel = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.AccountSettings _networkstatus = null;
public com.ixroza.wsw.WebSiteWatcherService _downloadprogress = null;
public com.ixroza.wsw.PageSyncModule _pagecounter = null;
public com.ixroza.wsw.ListRowBuilder _thumbnailcache = null;
public com.ixroza.wsw.RssFeedBuilder _logwriter = null;
public com.ixroza.wsw.FacebookFeedParser _linkchecker = null;
public com.ixroza.wsw.FacebookPageParser _splashtimer = null;
public com.ixroza.wsw.FeedParser _dialogbuilder = null;
public com.ixroza.wsw.TweetFeedModule _searchbox = null;
public com.ixroza.wsw.HttpDateFormatter _themepicker = null;
public com.ixroza.wsw.WswCommands _wswcommands = null;
public com.ixroza.wsw.DropboxAuth _sharintent = null;
public com.ixroza.wsw.CodeRequestService _rowanimator = null;
public com.ixroza.wsw.QueryUrlEncoder _scrollstate = null;
public com.ixroza.wsw.WswStatusModule _autowatchreceiver = null;
public com.ixroza.wsw.ReminderScheduler _archivereader = null;
public com.ixroza.wsw.AlarmHelper _alarmhelper = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.DropboxTransfer _dropboxtransfer = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefilter = null;
public com.ixroza.wsw.PageDiffModule _historystore = null;
public com.ixroza.wsw.AppModules _languageswitch = null;
public com.ixroza.wsw.WswPageInjector _updatechecker = null;
public com.ixroza.wsw.PunycodeUrlHelper _feedbackform = null;
public com.ixroza.wsw.RegexTools _credentialstore = null;
public com.ixroza.wsw.EventReceiver _filterspinner = null;
public com.ixroza.wsw.ScreenPart69 _proxyconfig = null;
public com.ixroza.wsw.LauncherActivity _filehelper = null;
public com.ixroza.wsw.ThemeColors _mirrorselector = null;
public com.ixroza.wsw.UrlHelper _batchrunner = null;
public com.ixroza.wsw.WildcardMatcher _urlqueue = null;
public com.ixroza.wsw.FeedRowBuilder _dnsresolver = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;

/**
 * Each case is one step of the sub. state selects the next step, and break loops back to the
 * switch. Returning from resume without reaching -1 leaves the sub suspended until jobdone resumes
 * it.
 */
public static class ResumableSub_Dropbox_RefreshToken extends BA.ResumableSub {
public ResumableSub_Dropbox_RefreshToken(com.ixroza.wsw.DropboxToken parent) {
this.parent = parent;
}
com.ixroza.wsw.DropboxToken parent;
/**
 * Locals are held as fields so they keep their values across the suspension in state 23.
 */
boolean _bresult = false;
long _dexpiredate = 0L;
String _spostdata = "";
com.ixroza.wsw.httpjob _job1 = null;
String _smem = "";
String _saccesstoken = "";
int _nexpirationseconds = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Path for a still-valid token: 0, 1, 3, 4, 20, 21, 22. Path for a refresh: 6 to 10 send the
    // request and return; the resume at 23 then runs 11 and either 13, 14, 16 (or straight from
    // 11) to 17, 18, 21, 22.
    while (true) {
        switch (state) {
            case -1:
// Reached only if resume is called again after the sub has finished; it returns null.
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
// Stays False unless a valid token is confirmed or newly stored.
_bresult = parent.__c.False;
if (true) break;

case 1:
//if
this.state = 22;
// A refresh is attempted only while the download status equals the idle status and credentials
// exist; otherwise the sub returns False without any request.
if (parent._browserstate.nSyncEveryMinutes==parent._browserstate._idlestatus && parent._wswcommands._hascredentials(parent.getActivityBA())) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
// lastTime holds the expiry in ticks, written in state 16.
_dexpiredate = (long) (parent._wswcommands.lastTime);
if (true) break;

case 4:
//if
this.state = 21;
// The stored token counts as still usable only if its expiry is not past and more than 15 by
// _secondsuntil remains, so a token close to expiring is refreshed early rather than used
// mid-request.
if ((_dexpiredate>=parent.__c.DateTime.getNow()) && (parent._localestrings._secondsuntil(parent.getActivityBA(),BA.NumberToString(_dexpiredate))>15)) { 
this.state = 20;
}else {
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
if (true) break;

case 7:
//if
this.state = 10;
// The debug log line is written only in debug mode and does not change the result.
if (parent._browserstate._debugmode) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
parent._localestrings._logmessage(parent.getActivityBA(),"DEBUG: UpdateDropboxToken",parent.__c.True);
if (true) break;

case 10:
//C
this.state = 11;
_spostdata = "";
// The refresh token is taken from _wswcommands._password; the body is sent form-encoded, matching
// the content type set below.
_spostdata = "client_id="+parent._localestrings._translatekey(parent.getActivityBA(),parent._browserstate._dropboxclientid)+"&grant_type=refresh_token&refresh_token="+parent._wswcommands.password;
_job1 = new com.ixroza.wsw.httpjob();
// The job is initialized with parent as its target, and the WaitFor below is keyed to this job.
_job1._initialize(ba,"",parent);
_job1._poststring("https://api.dropbox.com/oauth2/token",_spostdata);
_job1._getrequest().SetContentType("application/x-www-form-urlencoded");
_job1._getrequest().SetContentEncoding("text/plain");
// Suspends here; the jobdone event resumes this sub in state 23 with the finished job as
// result[0].
parent.__c.WaitFor("jobdone", ba, this, (Object)(_job1));
this.state = 23;
return;
case 23:
//C
this.state = 11;
// result[0] is the finished job handed back by jobdone. It replaces the reference kept before the
// suspension.
_job1 = (com.ixroza.wsw.httpjob) result[0];
;
// The progress display is hidden whether or not the request succeeded.
parent._localestrings._hideprogress(parent.getActivityBA());
if (true) break;

case 11:
//if
this.state = 18;
if (_job1._success) { 
this.state = 13;
}if (true) break;

case 13:
//C
this.state = 14;
_smem = parent._dropboxtransfer.readResponseText(parent.getActivityBA(),_job1);
// A key that is missing from the response makes _extractjsonvalue return an empty string, which
// the check in state 14 treats as failure for access_token.
_saccesstoken = parent._extractjsonvalue(_smem,"access_token");
_nexpirationseconds = (int) (parent._localestrings._parseint(parent.getActivityBA(),parent._extractjsonvalue(_smem,"expires_in")));
if (true) break;

case 14:
//if
this.state = 17;
// The new token is kept only when both fields came back usable; otherwise the result stays False
// and the old values are left untouched.
if (parent.__c.Not(_saccesstoken.equals("")) && _nexpirationseconds>0) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
parent._wswcommands.account /*String*/  = _saccesstoken;
// Expiry is stored as ticks: now plus seconds times TicksPerSecond, e.g. expires_in 14400 at 1000
// ticks per second puts it 14,400,000 ticks ahead.
parent._wswcommands.lastTime /*long*/  = (long) (parent.__c.DateTime.getNow()+_nexpirationseconds*parent.__c.DateTime.TicksPerSecond);
// Settings are saved right away so the refreshed token and expiry are not lost if the app stops.
parent._browserstate._savesettings(parent.getActivityBA());
_bresult = parent.__c.True;
 if (true) break;

case 17:
//C
this.state = 18;
;
if (true) break;

case 18:
//C
this.state = 21;
// Both the success and failure paths pass through here, so the job is released exactly once per
// request.
_job1._release();
if (true) break;

case 20:
//C
this.state = 21;
// The token is still valid, so True is returned without contacting the server.
_bresult = parent.__c.True;
 if (true) break;

case 21:
//C
this.state = 22;
;
if (true) break;

case 22:
//C
this.state = -1;
;
// Delivers _bresult to whoever waits on the wrapper. True means a usable token, either kept or
// newly stored.
parent.__c.ReturnFromResumableSub(this, _bresult);
return;
}
}
}
}

/**
 * Declares nothing, so the class_globals call in innerInitialize leaves every field as it is.
 */
public String  _class_globals() throws Exception{
return "";
}
/**
 * Runs the state machine synchronously up to its first WaitFor, then hands back a wrapper the
 * caller can wait on for the Boolean result.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _dropbox_refreshtoken() throws Exception{
ResumableSub_Dropbox_RefreshToken rsub = new ResumableSub_Dropbox_RefreshToken(this);
// The first resume starts at state 0 with no result.
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Reads the value of a key from flat JSON text without a JSON parser
public String  _extractjsonvalue(String _json,String _key) throws Exception{
// The text before the key is cut away, then the text up to the key's own colon. The remaining
// value is scanned up to the first comma or brace. For example, for the key expires_in in the text
// "expires_in": 14400} the scan stops at the brace and returns 14400.
String _svalue = "";
int _nkeypos = 0;
int _colonpos = 0;
String _searchkey = "";
int _pos = 0;
String _segment = "";
_svalue = "";
_nkeypos = 0;
// The key is wrapped in quotes so only a quoted key occurrence can match.
_key = "\""+_key+"\"";
// Both sides are lowercased, so the key match ignores case.
_nkeypos = (int) (_json.toLowerCase().indexOf(_key.toLowerCase()));
// An absent key yields an empty string.
if (_nkeypos>=0) { 
_json = _localestrings._removerange(getActivityBA(),_json,(int) (0),_nkeypos);
// indexOf finds the first colon after the key's start, which is the key's own separator.
_colonpos = (int) (_json.indexOf(":"));
if (_colonpos>=0) { 
_searchkey = _localestrings._removerange(getActivityBA(),_json,(int) (0),_colonpos+(int) (1));
{
final int step4 = 1;
final int limit4 = (int) (_searchkey.length()-1);
_pos = (int) (0) ;
for (;_pos <= limit4 ;_pos = _pos + step4 ) {
_segment = BA.ObjectToString(_searchkey.charAt(_pos));
// Quotes are not tracked, so the first comma or brace ends the value even inside a string.
if ((_segment.equals(",")) || (_segment.equals("{")) || (_segment.equals("}"))) { 
_searchkey = _searchkey.substring((int) (0),_pos).trim();
// A quoted value is returned without its quotes
if (true) return (_searchkey.startsWith("\"") && _searchkey.endsWith("\"") ? _localestrings._mid(getActivityBA(),_searchkey,(int) (1),_searchkey.length()-2) : _searchkey).trim();
 };
 }
};
// Reached when no comma or brace follows the value, so a value at the very end of unterminated
// text comes back empty.
if (true) return _svalue;
 };
if (true) return _svalue;
 }else {
if (true) return _svalue;
 };
return "";
}
/**
 * Must be called before _dropbox_refreshtoken, because ba is created in innerInitialize.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Every call reports no sub handled here, leaving dispatch to the reflected sub table.
return BA.SubDelegator.SubNotFound;
}
/**
 * Left empty; the jobdone event is consumed by the WaitFor in Dropbox_RefreshToken.
 */
public void  _jobdone(com.ixroza.wsw.httpjob _j) throws Exception{
}
}

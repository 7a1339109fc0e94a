package com.ixroza.wsw;

import anywheresoftware.b4a.BA;

public class FeedRowBuilder {
	private static FeedRowBuilder mostCurrent = new FeedRowBuilder();
public static  int TAG_TITLE;
public static  int TAG_DATE;
public static  int TAG_NONE;
public static  int TAG_SUMMARY;
public static  int TAG_STATUS;
public static  int TAG_OTHER;
public static boolean refreshPending;
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.ixroza.wsw.Module33 _listtabactivity = null;
public com.ixroza.wsw.Module34 _module34 = null;
public com.ixroza.wsw.ErrorLogActivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.Translator _translator = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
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
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;
public static Object  getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
public static anywheresoftware.b4a.objects.PanelWrapper  _createerrorrow(anywheresoftware.b4a.BA _ba,int _inx,com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem _item,float _logwidth,float _logheight,boolean _isselected) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
anywheresoftware.b4a.objects.LabelWrapper _lblicon = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lblbody = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldatetime = null;
_row = new anywheresoftware.b4a.objects.PanelWrapper();
_row.Initialize(_ba,"");
if (_isselected) { 
_row.setColor((int)(0xffffeeee));
 }else if((_inx)%2==0) { 
_row.setColor(anywheresoftware.b4a.keywords.Common.Colors.WHITE);
 }else {
_row.setColor((int)(0xfff8f8f8));
 };
_lblicon = new anywheresoftware.b4a.objects.LabelWrapper();
_lblicon.Initialize(_ba,"");
_row.AddView((android.view.View)(_lblicon.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13))+1*mostCurrent._appsettings._getlineoffset(_ba)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_lblicon.setTextSize((float) (18+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lblicon.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getFONTAWESOME());
_lblicon.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lblicon.setEllipsize("END");
_lblicon.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf05a))));
_lblicon.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DKGRAY);
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(_ba,"");
_lbltitle.setTag((Object)(TAG_TITLE));
_row.AddView((android.view.View)(_lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))+1*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_logwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_lbltitle.setTextSize((float) (16+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lbltitle.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lbltitle.setEllipsize("END");
_lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbltitle.setText(BA.ObjectToCharSequence(mostCurrent._translator._translate(_ba,"Fgnghf Zrffntr","Fgnghf-Zryqhat")));
if (_item.bUnreadApp==anywheresoftware.b4a.keywords.Common.True) { 
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RED);
 }else {
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.BLACK);
 };
_lblbody = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbody.Initialize(_ba,"");
_row.AddView((android.view.View)(_lblbody.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (37))+2*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_logwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
_lblbody.setText(BA.ObjectToCharSequence(_item.sBody));
_lblbody.setTextSize((float) (13+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lblbody.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lblbody.setEllipsize("END");
_lblbody.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lblbody.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.BLUE);
_lbldatetime = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldatetime.Initialize(_ba,"");
_row.AddView((android.view.View)(_lbldatetime.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58))+3*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_logwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
_lbldatetime.setText(BA.ObjectToCharSequence(mostCurrent._translator._formatdatetime(_ba,_item.sErrDate)));
_lbldatetime.setTextSize((float) (13+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lbldatetime.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lbldatetime.setEllipsize("END");
_lbldatetime.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbldatetime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.GRAY);
return _row;
}
public static anywheresoftware.b4a.objects.PanelWrapper  _createbookmarkrow(anywheresoftware.b4a.BA _ba,int _inx,com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _item,float _listwidth,float _listheight,boolean _isselected) throws Exception{
float _datecolumnwidth = 0f;
String _currentdate = "";
String _currentyear = "";
anywheresoftware.b4a.objects.PanelWrapper _row = null;
anywheresoftware.b4a.objects.LabelWrapper _lblfolder = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldate = null;
anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
anywheresoftware.b4a.objects.LabelWrapper _lblurl = null;
anywheresoftware.b4a.objects.LabelWrapper _lblicon = null;
float _iconoffset = 0f;
// the date column sits on the right, the text columns use the remaining width
_datecolumnwidth = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_row = new anywheresoftware.b4a.objects.PanelWrapper();
_row.Initialize(_ba,"");
if (_isselected) { 
_row.setColor((int)(0xffffffcc));
 }else if((_inx)%2==0) { 
_row.setColor(anywheresoftware.b4a.keywords.Common.Colors.WHITE);
 }else {
_row.setColor((int)(0xfff8f8f8));
 };
_lblfolder = new anywheresoftware.b4a.objects.LabelWrapper();
_lblfolder.Initialize(_ba,"");
_row.AddView((android.view.View)(_lblfolder.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+1*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_listwidth-_datecolumnwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
_lblfolder.setText(BA.ObjectToCharSequence(_item.sFolderPath));
_lblfolder.setTextSize((float) (13+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lblfolder.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lblfolder.setEllipsize("END");
_lblfolder.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.GRAY);
_iconoffset = (float) (0);
if (_item.sPageType.equalsIgnoreCase("rss")) { 
_lblicon = new anywheresoftware.b4a.objects.LabelWrapper();
_lblicon.Initialize(_ba,"");
_iconoffset = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18))+2*mostCurrent._appsettings._getlineoffset(_ba));
_row.AddView((android.view.View)(_lblicon.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26))+2*mostCurrent._appsettings._getlineoffset(_ba)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_lblicon.setTextSize((float) (16+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lblicon.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getFONTAWESOME());
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf143))));
_lblicon.setTextColor((int)(0xffdd7700));
 };
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(_ba,"");
_lbltitle.setTag((Object)(TAG_TITLE));
_row.AddView((android.view.View)(_lbltitle.getObject()),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13))+_iconoffset),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (23))+2*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_listwidth-_datecolumnwidth-_iconoffset-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_lbltitle.setTextSize((float) (16+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lbltitle.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lbltitle.setEllipsize("END");
if (_item.sTitle.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_lbltitle.setText(BA.ObjectToCharSequence(_item.sTitle));
 }else {
_lbltitle.setText(BA.ObjectToCharSequence(_item.sUrl));
 };
if (_item.bUnreadApp==anywheresoftware.b4a.keywords.Common.True) { 
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RED);
 }else {
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.BLACK);
 };
_currentdate = mostCurrent._translator.getDatePrefix(_ba);
_currentyear = _currentdate.substring((int) (0),(int) (4));
_lbldate = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldate.Initialize(_ba,"");
_lbldate.setTag((Object)(TAG_DATE));
_row.AddView((android.view.View)(_lbldate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+(_listwidth-_datecolumnwidth)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (23))+2*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_datecolumnwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_lbldate.setTextSize((float) (14+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lbldate.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.TOP,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
// today, this year, or older
if (_item.sChgDate.startsWith(_currentdate)) { 
_lbldate.setText(BA.ObjectToCharSequence(mostCurrent._appsettings._formattime(_ba,_item.sChgDate)));
_lbldate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.BLUE);
 }else if(_item.sChgDate.startsWith(_currentyear)) { 
_lbldate.setText(BA.ObjectToCharSequence(mostCurrent._appsettings._formatshortdate(_ba,_item.sChgDate)));
_lbldate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.GRAY);
 }else {
_lbldate.setText(BA.ObjectToCharSequence(mostCurrent._translator._substring(_ba,_item.sChgDate,(int) (0),(int) (4))));
_lbldate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.GRAY);
 };
_lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
_lblstatus.Initialize(_ba,"");
_row.AddView((android.view.View)(_lblstatus.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45))+3*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_listwidth-_datecolumnwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)));
_lblstatus.setText(BA.ObjectToCharSequence(_item.sStatus));
_lblstatus.setTextSize((float) (13+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lblstatus.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lblstatus.setEllipsize("END");
if (_item.sErrorCode.length()>0) { 
_lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.BLUE);
 }else {
_lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.GRAY);
 };
_lblurl = new anywheresoftware.b4a.objects.LabelWrapper();
_lblurl.Initialize(_ba,"");
_row.AddView((android.view.View)(_lblurl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (63))+4*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_listwidth-_datecolumnwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)));
_lblurl.setText(BA.ObjectToCharSequence(_item.sUrl));
_lblurl.setTextSize((float) (14+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lblurl.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lblurl.setEllipsize("END");
_lblurl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.GRAY);
if (_item.bCacheFileExists==anywheresoftware.b4a.keywords.Common.True || _item.sCacheFileUploadErrMsg.length()>0) { 
_lblicon = new anywheresoftware.b4a.objects.LabelWrapper();
_lblicon.Initialize(_ba,"");
_row.AddView((android.view.View)(_lblicon.getObject()),(int) ((_listwidth-_datecolumnwidth)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))+3*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_datecolumnwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_lblicon.setTextSize((float) (14+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lblicon.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getFONTAWESOME());
_lblicon.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.TOP,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
if (_item.sCacheFileUploadErrMsg.length()>0) { 
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf071))));
 }else {
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf0f6))));
 };
_lblicon.setTextColor((int)(0xff808080));
 };
return _row;
}
public static anywheresoftware.b4a.objects.PanelWrapper  _createtempfeedrow(anywheresoftware.b4a.BA _ba,int _inx,com.ixroza.wsw.ErrorItemStore._rwintempfeeditem _item,float _logwidth,float _logheight,boolean _isselected) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
anywheresoftware.b4a.objects.LabelWrapper _lblicon = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lblbody = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldatetime = null;
_row = new anywheresoftware.b4a.objects.PanelWrapper();
_row.Initialize(_ba,"");
if (_isselected) { 
_row.setColor((int)(0xffffeeee));
 }else if((_inx)%2==0) { 
_row.setColor(anywheresoftware.b4a.keywords.Common.Colors.WHITE);
 }else {
_row.setColor((int)(0xfff8f8f8));
 };
_lblicon = new anywheresoftware.b4a.objects.LabelWrapper();
_lblicon.Initialize(_ba,"");
_row.AddView((android.view.View)(_lblicon.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (13))+1*mostCurrent._appsettings._getlineoffset(_ba)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_lblicon.setTextSize((float) (17+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lblicon.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getFONTAWESOME());
_lblicon.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lblicon.setEllipsize("END");
_lblicon.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lblicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf05a))));
_lblicon.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DKGRAY);
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(_ba,"");
_lbltitle.setTag((Object)(TAG_TITLE));
_row.AddView((android.view.View)(_lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))+1*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_logwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_lbltitle.setTextSize((float) (16+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lbltitle.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lbltitle.setEllipsize("END");
_lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbltitle.setText(BA.ObjectToCharSequence(mostCurrent._translator._translate(_ba,"Fgnghf Zrffntr","Fgnghf-Zryqhat")));
if (_item.bUnreadApp==anywheresoftware.b4a.keywords.Common.True) { 
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RED);
 }else {
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.BLACK);
 };
_lblbody = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbody.Initialize(_ba,"");
_row.AddView((android.view.View)(_lblbody.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (37))+2*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_logwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
_lblbody.setText(BA.ObjectToCharSequence(_item.sBody));
_lblbody.setTextSize((float) (13+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lblbody.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lblbody.setEllipsize("END");
_lblbody.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lblbody.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.BLUE);
_lbldatetime = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldatetime.Initialize(_ba,"");
_row.AddView((android.view.View)(_lbldatetime.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58))+3*mostCurrent._appsettings._getlineoffset(_ba)),(int) (_logwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
_lbldatetime.setText(BA.ObjectToCharSequence(mostCurrent._translator._formatdatetime(_ba,_item.sErrDate)));
_lbldatetime.setTextSize((float) (13+mostCurrent._appsettings._gettextsizeoffset(_ba)));
_lbldatetime.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lbldatetime.setEllipsize("END");
_lbldatetime.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbldatetime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.GRAY);
return _row;
}
public static float  _getrowheight(anywheresoftware.b4a.BA _ba) throws Exception{
return (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (87))+4*mostCurrent._appsettings._getlineoffset(_ba));
}
public static String  _process_globals() throws Exception{
TAG_TITLE = (int) (1);
TAG_DATE = (int) (2);
TAG_NONE = (int) (0);
TAG_SUMMARY = (int) (1);
TAG_STATUS = (int) (2);
TAG_OTHER = (int) (48);
refreshPending = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _refreshiflisttab(anywheresoftware.b4a.BA _ba) throws Exception{
// a paused activity is refreshed later, otherwise the refresh is queued right away
if (anywheresoftware.b4a.keywords.Common.IsPaused(_ba.processBA==null ? _ba : _ba.processBA,mostCurrent._listtabactivity.getObject())) { 
refreshPending = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba.processBA!=null ? _ba.processBA : _ba,(Object)(mostCurrent._listtabactivity.getObject()),"RefreshList");
 };
return "";
}
public static String  _refresherroritemcolor(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.customlistview _clvitemlist,com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem _errorfeeditem) throws Exception{
int _i = 0;
int _j = 0;
int _index = -1;
Object _value = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// find the list position of the item, -1 if it is not in the list
{
final int step3 = 1;
final int limit3 = (int) (_clvitemlist._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_value = _clvitemlist._getvalue(_i);
if (_value instanceof com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem && ((com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem) _value).equals(_errorfeeditem)) { 
_index = _i;
break;
 };
 }
};
if (_index!=-1) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = _clvitemlist._getpanel(_index);
{
final int step12 = 1;
final int limit12 = (int) (_p.getNumberOfViews()-1);
_j = (int) (0) ;
for (;_j <= limit12 ;_j = _j + step12 ) {
if (_p.GetView(_j).getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView(_j).getObject()));
if (_lbl.getTag()!= null && _lbl.getTag().equals(TAG_TITLE)) {
if (_errorfeeditem.bUnreadApp==anywheresoftware.b4a.keywords.Common.True) { 
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RED);
 }else {
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.BLACK);
 };
 };
 };
 }
};
 };
return "";
}
public static String  _refreshbookmarkitemcolor(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.customlistview _lvwbookmarks,com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _bookmarkitem) throws Exception{
int _i = 0;
int _j = 0;
int _index = -1;
Object _value = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// find the list position of the item, -1 if it is not in the list
{
final int step3 = 1;
final int limit3 = (int) (_lvwbookmarks._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_value = _lvwbookmarks._getvalue(_i);
if (_value instanceof com.ixroza.wsw.BookmarkManager._rwinbookmarkitem && ((com.ixroza.wsw.BookmarkManager._rwinbookmarkitem) _value).equals(_bookmarkitem)) { 
_index = _i;
break;
 };
 }
};
if (_index!=-1) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = _lvwbookmarks._getpanel(_index);
{
final int step12 = 1;
final int limit12 = (int) (_p.getNumberOfViews()-1);
_j = (int) (0) ;
for (;_j <= limit12 ;_j = _j + step12 ) {
if (_p.GetView(_j).getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView(_j).getObject()));
if (_lbl.getTag()!= null && _lbl.getTag().equals(TAG_TITLE)) {
if (_bookmarkitem.bUnreadApp==anywheresoftware.b4a.keywords.Common.True) { 
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RED);
 }else {
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.BLACK);
 };
 };
 };
 }
};
 };
return "";
}
public static String  _refreshtempfeeditemcolor(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.customlistview _lvwtmpfeed,com.ixroza.wsw.ErrorItemStore._rwintempfeeditem _tmpfeeditem) throws Exception{
int _i = 0;
int _j = 0;
int _index = -1;
Object _value = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// find the list position of the item, -1 if it is not in the list
{
final int step3 = 1;
final int limit3 = (int) (_lvwtmpfeed._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_value = _lvwtmpfeed._getvalue(_i);
if (_value instanceof com.ixroza.wsw.ErrorItemStore._rwintempfeeditem && ((com.ixroza.wsw.ErrorItemStore._rwintempfeeditem) _value).equals(_tmpfeeditem)) { 
_index = _i;
break;
 };
 }
};
if (_index!=-1) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = _lvwtmpfeed._getpanel(_index);
{
final int step12 = 1;
final int limit12 = (int) (_p.getNumberOfViews()-1);
_j = (int) (0) ;
for (;_j <= limit12 ;_j = _j + step12 ) {
if (_p.GetView(_j).getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView(_j).getObject()));
if (_lbl.getTag()!= null && _lbl.getTag().equals(TAG_TITLE)) {
if (_tmpfeeditem.bUnreadApp==anywheresoftware.b4a.keywords.Common.True) { 
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RED);
 }else {
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.BLACK);
 };
 };
 };
 }
};
 };
return "";
}
// Names the desktop-edition screen uses for the rows above.
public static anywheresoftware.b4a.objects.PanelWrapper  _createerrorfeedrow(anywheresoftware.b4a.BA _ba,int _inx,com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem _item,float _logwidth,float _logheight,boolean _isselected) throws Exception{
return _createerrorrow(_ba,_inx,_item,_logwidth,_logheight,_isselected);
}
public static String  _refreshtempitemcolor(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.customlistview _lvwtmpfeed,com.ixroza.wsw.ErrorItemStore._rwintempfeeditem _tmpfeeditem) throws Exception{
return _refreshtempfeeditemcolor(_ba,_lvwtmpfeed,_tmpfeeditem);
}
// Days after which an unread status message counts as read (the desktop-edition screen uses 7).
public static int _errorautoreaddays = 7;
}

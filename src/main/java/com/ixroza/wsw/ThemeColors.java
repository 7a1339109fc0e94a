/*
 * Chooses UI colours as Android ARGB ints according to the dark-mode preference read from main.
 * Each getter calls _isdarkmode and returns one of two fixed colours. For error, link and
 * highlight, both branches return the same value, so those results don't depend on the mode. No
 * colour is cached: every call reads the preference again, and a change to it shows up on the next
 * call. All reads go through the static mostCurrent instance, so mostCurrent._main must be set
 * before any getter is used.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

/**
 * Static code module whose getters take a BA but only pass it on to _isdarkmode.
 */
public class ThemeColors {
/**
 * The one instance used to reach mostCurrent._main; this class assigns none of its fields.
 */
private static ThemeColors mostCurrent = new ThemeColors();
/**
 * Module references, null until set from outside. Only _main is read here, and only for its
 * _pp_darkmode flag.
 */
public Common __c = null;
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
public com.ixroza.wsw.Translator _localizer = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.WebSiteWatcherService _websitewatcherservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.WswPageInjector _wswpageinjector = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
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
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.PunycodeUrlHelper _punycodeurlhelper = null;
public com.ixroza.wsw.ScreenPart69 _screenpart69 = null;
public com.ixroza.wsw.ReminderScheduler _reminderscheduler = null;
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.PageSyncModule _pagesyncmodule = null;
public com.ixroza.wsw.ListRowBuilder _listrowbuilder = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.RegexTools _regextools = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;
/**
 * The single mode check shared by every getter. It reads main's _pp_darkmode on each call and
 * throws NullPointerException if _main has not been set.
 */
public static boolean  _isdarkmode(anywheresoftware.b4a.BA _ba) throws Exception{
return (mostCurrent._main._pp_darkmode);
}
/**
 * No process-wide state to set up; the empty string is the required return value.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Returns a lighter blue in dark mode (100,149,237) and a deeper blue in light mode (30,70,237).
 * Colors.RGB gives a fully opaque colour.
 */
public static int  getAccentColor(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetAccentColor_Int As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.RGB(100, 149, 237)";
if (true) return Colors.RGB((int) (100),(int) (149),(int) (237));
 };
 //BA.debugLine="Return Colors.RGB(30, 70, 237)";
if (true) return Colors.RGB((int) (30),(int) (70),(int) (237));
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Returns Colors.Red in either branch, so the mode check does not change the result.
 */
public static int  _geterrorcolor_int(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetErrorColor_Int As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.Red";
if (true) return Colors.Red;
 };
 //BA.debugLine="Return Colors.Red";
if (true) return Colors.Red;
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Returns RGB(100,149,237) in both modes, the same value as the dark-mode accent.
 */
public static int  _getlinkcolor_int(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetLinkColor_Int As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.RGB(100, 149, 237)";
if (true) return Colors.RGB((int) (100),(int) (149),(int) (237));
 };
 //BA.debugLine="Return Colors.RGB(100, 149, 237)";
if (true) return Colors.RGB((int) (100),(int) (149),(int) (237));
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Black page background in dark mode, white in light mode. This is the opposite of _gettextcolor,
 * which keeps text readable on this background.
 */
public static int  _getbackgroundcolor(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetBackgroundColor As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.Black";
if (true) return Colors.Black;
 };
 //BA.debugLine="Return Colors.White";
if (true) return Colors.White;
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Dark gray divider lines in dark mode, light gray in light mode.
 */
public static int  _getdividercolor(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetDividerColor As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.DarkGray";
if (true) return Colors.DarkGray;
 };
 //BA.debugLine="Return Colors.LightGray";
if (true) return Colors.LightGray;
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Returns the literal ARGB int 0xFF6495ED in both modes. The leading FF byte makes it fully
 * opaque.
 */
public static int  _gethighlightcolor_int(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetHighlightColor_Int As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return 0xFF6495ED";
if (true) return 0xFF6495ED;
 };
 //BA.debugLine="Return 0xFF6495ED";
if (true) return 0xFF6495ED;
 //BA.debugLine="End Sub";
return 0;
}
/**
 * A code module cannot be handed out as an object, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Gives Colors.Red as decimal text in either mode. Because the alpha byte is set, the signed int
 * and the string are negative, so any code that reads it back must parse it as a signed int.
 */
public static String  _geterrorcolorstring(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetErrorColorString As String";
 //BA.debugLine="Return NumberToString(Colors.Red)";
if (true) return BA.NumberToString(Colors.Red);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Input field fill: near-black RGB(44,44,44) in dark mode, near-white RGB(250,250,250) in light
 * mode.
 */
public static int  _getinputcolor(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetInputColor As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.RGB(44, 44, 44)";
if (true) return Colors.RGB((int) (44),(int) (44),(int) (44));
 };
 //BA.debugLine="Return Colors.RGB(250, 250, 250)";
if (true) return Colors.RGB((int) (250),(int) (250),(int) (250));
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Muted text uses gray RGB(99,99,99) in dark mode and the lighter RGB(170,170,170) in light mode.
 */
public static int  _getmutedtextcolor_int(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetMutedTextColor_Int As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.RGB(99,99,99)";
if (true) return Colors.RGB((int) (99),(int) (99),(int) (99));
 };
 //BA.debugLine="Return Colors.RGB(170,170,170)";
if (true) return Colors.RGB((int) (170),(int) (170),(int) (170));
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Colour for content drawn on the accent: white in dark mode, black in light mode.
 */
public static int  _getonaccentcolor_int(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetOnAccentColor_Int As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.White";
if (true) return Colors.White;
 };
 //BA.debugLine="Return Colors.Black";
if (true) return Colors.Black;
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Black in dark mode and white in light mode, the same per-mode values as _getbackgroundcolor and
 * the opposite of _gettextcolor.
 */
public static int  _getonsurfacecolor_int(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetOnSurfaceColor_Int As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.Black";
if (true) return Colors.Black;
 };
 //BA.debugLine="Return Colors.White";
if (true) return Colors.White;
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Panels are almost black, RGB(10,10,10), in dark mode and light gray, RGB(242,242,242), in light
 * mode. Both sit slightly off the pure black or white background.
 */
public static int  _getpanelcolor(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetPanelColor As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.RGB(10, 10, 10)";
if (true) return Colors.RGB((int) (10),(int) (10),(int) (10));
 };
 //BA.debugLine="Return Colors.RGB(242, 242, 242)";
if (true) return Colors.RGB((int) (242),(int) (242),(int) (242));
 //BA.debugLine="End Sub";
return 0;
}
/**
 * White text in dark mode and black in light mode, the inverse of _getbackgroundcolor for each
 * mode.
 */
public static int  _gettextcolor(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetTextColor As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.White";
if (true) return Colors.White;
 };
 //BA.debugLine="Return Colors.Black";
if (true) return Colors.Black;
 //BA.debugLine="End Sub";
return 0;
}
/**
 * Surface fill of RGB(33,33,33) in dark mode and RGB(222,222,222) in light mode. Each is set apart
 * from the panel and background shades of the same mode.
 */
public static int  _getsurfacecolor(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLine="Public Sub GetSurfaceColor As Int";
 //BA.debugLine="If IsDarkMode Then";
if (_isdarkmode(_ba)) { 
 //BA.debugLine="Return Colors.RGB(33, 33, 33)";
if (true) return Colors.RGB((int) (33),(int) (33),(int) (33));
 };
 //BA.debugLine="Return Colors.RGB(222, 222, 222)";
if (true) return Colors.RGB((int) (222),(int) (222),(int) (222));
 //BA.debugLine="End Sub";
return 0;
}
}

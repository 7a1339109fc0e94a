/*
 * Writes a fixed set of data files into one backup file as a sequence of compressed, checksummed
 * entries, checks such a file and reads it back. _backuptozip writes a version entry, then one
 * header entry and one content entry for each file found by _writebookmarks and
 * _writedirectoryfiles, and finally an end-marker entry. _verifybackupstring walks those header
 * and content pairs until it reaches the end marker, and _restorefromstring writes each content
 * back under the data directory. Every entry passes through _writeentry or _readentry, which share
 * _compressionkey and report read errors through the static _readfailed flag. _process_globals
 * must run before any of this, since it sets the version, key and end marker.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.CompressedStreams;

import b4a.example.dateutils;

public class BackupModule {
private static BackupModule mostCurrent = new BackupModule();
/**
 * Set to 1 by _process_globals; written as "wswappbackup=" plus this number in the first entry,
 * and restore and verify stop early unless the first entry read back contains that same text.
 */
public static int _backupversion = 0;
/**
 * Passed to both CompressBytes and DecompressBytes, so a file can only be read back with the key
 * it was written with.
 */
public static String _compressionkey = "";
/**
 * Shared error flag set by _readentry on any parse, checksum or decompression failure; restore and
 * verify reset it before reading and stop their loops once it is set.
 */
public static boolean _readfailed = false;
/**
 * Written as the last entry of every backup; verify returns true only after reading it, and
 * restore stops when it sees it.
 */
public static String _endmarker = "";
public Common __c = null;
public dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _appsettings = null;
public com.ixroza.wsw.ScreenPart02 _overviewactivity = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettingsactivity = null;
public com.ixroza.wsw.ScreenPart04 _detailactivity = null;
public com.ixroza.wsw.ItemListActivity _itemlistactivity = null;
public com.ixroza.wsw.ScreenPart06 _helpactivity = null;
public com.ixroza.wsw.ScreenPart07 _infoactivity = null;
public com.ixroza.wsw.ScreenPart08 _optionsactivity = null;
public com.ixroza.wsw.DropboxConnectActivity _dropboxconnectactivity = null;
public com.ixroza.wsw.ScreenPart11 _importactivity = null;
public com.ixroza.wsw.DropboxSuccessActivity _dropboxsuccessactivity = null;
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
public com.ixroza.wsw.Module33 _notificationhelper = null;
public com.ixroza.wsw.Module34 _downloadhelper = null;
public com.ixroza.wsw.ErrorLogActivity2 _logviewactivity = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.Translator _fileutils = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.BackupManager2 _restoremanager = null;
public com.ixroza.wsw.AlarmScheduler2 _timerscheduler = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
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
public com.ixroza.wsw.ScreenPart69 _startactivity = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;
/**
 * A code module has no instance to hand out, so this always throws.
 */
public static Object  getObject() {
throw new RuntimeException("Code module does not support this method.");}
/**
 * Writes a header entry naming the file's subdirectory relative to the root, followed by an entry
 * holding the file text; the restore side reads these two entries back as one pair.
 */
public static String  _writefileentry(BA _ba,File.OutputStreamWrapper _out,String _fulldir,String _fpch,String _name) throws Exception{
// Backslashes become forward slashes first so the prefix test and the substring below compare like
// with like.
String _rootpath = _fulldir.replace("\\","/");
String _dirpath = _fpch.replace("\\","/");
String _rdir = com.ixroza.wsw.Translator._ensuretrailingslash(_ba,_rootpath);
String _fdir = com.ixroza.wsw.Translator._ensuretrailingslash(_ba,_dirpath);
// only files below the root directory are stored
if (!_fdir.toLowerCase().startsWith(_rdir.toLowerCase())) { 
if (true) return "";
 };
String _subdir;
// A directory equal to the root gets an empty subdir, so the file is restored directly into the
// data directory.
if (_fdir.length()==_rdir.length()) { 
_subdir = "";
 }else {
// For root "/data/app/" and directory "/data/app/hist/", the remainder "hist/" after the root
// prefix is passed to _trimslashes.
_subdir = com.ixroza.wsw.Translator._trimslashes(_ba,_fdir.substring(_rdir.length()));
 };
// A file that does not exist writes nothing, so an absent optional file leaves no entry in the
// backup.
if (File.Exists(_fpch,_name)) { 
String _content = com.ixroza.wsw.Translator._readfile(_ba,_fpch,_name);
com.ixroza.wsw.KeyValueFile _dta = new com.ixroza.wsw.KeyValueFile();
_dta._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_dta.putString("subdir",_subdir);
_dta.putString("file",_name);
// header entry followed by the file content entry
_writeentry(_ba,_out,_dta._tostring());
_writeentry(_ba,_out,_content);
 };
if (true) return "";
return "";
}
/**
 * Every call uses the data directory as root, so all stored subdir values are relative to it,
 * which is what the restore expects. Single files go first, then whole directories, then the
 * optional history folder.
 */
public static String  _writebookmarks(BA _ba,File.OutputStreamWrapper _out) throws Exception{
_writefileentry(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.Translator._getdatadir(_ba),"bookmarks.dat");
_writefileentry(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.Translator._getdatadir(_ba),"bookmarks2.dat");
_writefileentry(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.Translator._getdatadir(_ba),"bookmarks3.dat");
_writefileentry(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.Translator._getdatadir(_ba),"bookmarks4.dat");
_writefileentry(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.Translator._getdatadir(_ba),"bookmarks5.dat");
_writefileentry(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.AppSettings._firstdatafile);
_writefileentry(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.AppSettings._seconddatafile);
_writefileentry(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.AppSettings._thirddatafile);
_writefileentry(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.AppSettings._fourthdatafile);
_writedirectoryfiles(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.AppSettings._getfirstdatadir(_ba));
_writedirectoryfiles(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.AppSettings._getseconddatadir(_ba));
_writedirectoryfiles(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.AppSettings._getthirddatadir(_ba));
_writedirectoryfiles(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.AppSettings._getfourthdatadir(_ba));
_writedirectoryfiles(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.AppSettings._getfifthdatadir(_ba));
// the history folder is only included when enabled and available
if (com.ixroza.wsw.AppSettings._usehistoryfiles && com.ixroza.wsw.AppSettings._historyavailable(_ba)) { 
// Checks that the _history folder actually exists before listing it.
if (File.Exists(com.ixroza.wsw.Translator._addslash(_ba,com.ixroza.wsw.Translator._getdatadir(_ba))+"_history","")) { 
_writedirectoryfiles(_ba,_out,com.ixroza.wsw.Translator._getdatadir(_ba),com.ixroza.wsw.Translator._addslash(_ba,com.ixroza.wsw.Translator._getdatadir(_ba))+"_history");
 };
 };
if (true) return "";
return "";
}
/**
 * Stores the files directly inside _fpath; subdirectories are not descended into, so nested
 * folders are skipped.
 */
public static String  _writedirectoryfiles(BA _ba,File.OutputStreamWrapper _out,String _root,String _fpath) throws Exception{
List _files = null;
int _i = 0;
String _iname = "";
String _ext = "";
_files = new List();
_files.Initialize();
_files = File.ListFiles(_fpath);
{
final int step2 = 1;
final int limit2 = (int) (_files.getSize()-1);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
_iname = BA.ObjectToString(_files.Get(_i));
if (Common.Not(File.IsDirectory(_fpath,_iname))) { 
_ext = com.ixroza.wsw.Translator._getextension(_ba,_iname).toLowerCase();
if ((_ext).equals("") || (_ext).equals(".log") || (_ext).equals("") || (_ext).equals("")) { 
_writefileentry(_ba,_out,_root,_fpath,_iname);
 };
 };
 }
};
if (true) return "";
return "";
}
/**
 * Produces the complete backup file: version entry, all file pairs from _writebookmarks, then the
 * end-marker entry that verification looks for.
 */
public static String  _backuptozip(BA _ba,String _fpath,String _backupname) throws Exception{
File.OutputStreamWrapper _file = null;
com.ixroza.wsw.Translator._prepareoutput(_ba,_fpath,_backupname);
_file = new File.OutputStreamWrapper();
// Append is false, so an existing file with this name is overwritten from the start.
_file = File.OpenOutput(_fpath,_backupname,false);
_writeentry(_ba,_file,"wswappbackup="+BA.NumberToString(_backupversion)+"\n");
_writebookmarks(_ba,_file);
_writeentry(_ba,_file,_endmarker);
_file.Close();
if (true) return "";
return "";
}
/**
 * Reads a backup made by _backuptozip and writes each stored file into the data directory, using
 * the subdir and file values from each header.
 */
public static String  _restorefromstring(BA _ba,String _fpath,String _backupname) throws Exception{
File.InputStreamWrapper _file = null;
String _line = "";
com.ixroza.wsw.KeyValueFile _dta = null;
String _rdir = "";
String _fname = "";
String _content = "";
String _scoped = "";
_readfailed = false;
_scoped = com.ixroza.wsw.Translator._getdatadir(_ba);
_file = new File.InputStreamWrapper();
_file = File.OpenInput(_fpath,_backupname);
// A first entry without the expected version text ends the restore with nothing written.
if (Common.Not(_readentry(_ba,_file).contains("wswappbackup="+BA.NumberToString(_backupversion)))) { 
_file.Close();
if (true) return "";
 };
_line = _readentry(_ba,_file);
// Stops on an empty header, a read failure or the end marker; an empty header also covers a zero
// or unreadable length, since _readentry returns an empty string then.
while (_line.length()>0 && Common.Not(_readfailed) && _line.equals(_endmarker)==false) {
_dta = new com.ixroza.wsw.KeyValueFile();
_dta._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_dta._parsetext(_line);
_rdir = _dta.getString("subdir","");
_fname = _dta.getString("file","");
_content = _readentry(_ba,_file);
// Empty content is not written, and any subdir or file name that resolves outside the data
// directory is skipped.
if (_content.length()>0 && _isinsidedir(_scoped,com.ixroza.wsw.Translator._addslash(_ba,_scoped)+_rdir,_fname)) { 
if (!File.Exists(com.ixroza.wsw.Translator._addslash(_ba,_scoped)+_rdir,"")) { 
File.MakeDir(_scoped,_rdir);
 };
com.ixroza.wsw.Translator._writefile(_ba,com.ixroza.wsw.Translator._addslash(_ba,_scoped)+_rdir,_fname,_content);
 };
_line = _readentry(_ba,_file);
 }
;
_file.Close();
if (true) return "";
return "";
}
/**
 * Resolves both paths canonically, which removes ".." parts and links, then requires both to begin
 * with the base. For base "/data/app" and subdir "../x", the directory resolves to "/data/x",
 * which does not begin with "/data/app/", so the method returns false.
 */
private static boolean _isinsidedir(String _base,String _dir,String _name) throws java.io.IOException{
String _basepath = new java.io.File(_base).getCanonicalPath();
// The trailing separator stops a sibling such as "/data/app2" from passing a prefix test against
// "/data/app".
if (!_basepath.endsWith(java.io.File.separator)) { 
_basepath = _basepath+java.io.File.separator;
 };
String _dirpath = new java.io.File(_dir).getCanonicalPath()+java.io.File.separator;
String _target = new java.io.File(_dir,_name).getCanonicalPath();
return _dirpath.startsWith(_basepath) && _target.startsWith(_basepath);
}
/**
 * Reads the whole file without writing anything and returns true only if the version entry
 * matches, the end marker is reached and no entry failed to read.
 */
public static boolean  _verifybackupstring(BA _ba,String _fpath,String _backupname) throws Exception{
File.InputStreamWrapper _file = null;
String _line = "";
boolean _bkok = false;
_readfailed = false;
_file = new File.InputStreamWrapper();
_file = File.OpenInput(_fpath,_backupname);
if (Common.Not(_readentry(_ba,_file).contains("wswappbackup="+BA.NumberToString(_backupversion)))) { 
_file.Close();
if (true) return false;
 };
_line = _readentry(_ba,_file);
_bkok = false;
// Each pass reads a content entry and then the next header, so any broken entry sets _readfailed
// and ends the walk with false.
while ((_line.equals("") == false || _line.equals(_endmarker)) && Common.Not(_readfailed) && _bkok==false) {
if (_line.equals(_endmarker)) { 
_bkok = true;
 };
if (_bkok==false) { 
// skip the content entry, then read the next header
_line = _readentry(_ba,_file);
_line = _readentry(_ba,_file);
 };
   }
;
_file.Close();
return Common.Not(_readfailed) && _bkok;
}
public static String  _process_globals() throws Exception{
_backupversion = 1;
// The key and the end marker are both produced by main.decodeString here and are not changed
// anywhere else in this module.
_compressionkey = com.ixroza.wsw.main.decodeString(new byte[]{},24223);
_readfailed = false;
_endmarker = com.ixroza.wsw.main.decodeString(new byte[]{},41697);
return "";
}
// An entry is a 16 byte length, a 16 byte checksum and the compressed UTF-8 text.
public static String  _readentry(BA _ba,File.InputStreamWrapper _is) throws Exception{
byte[] _lendata = null;
byte[] _sumdata = null;
byte[] _data = null;
byte[] _dec = null;
String _decstr = "";
int _expectedlen = 0;
int _checksum = 0;
_lendata = new byte[16];
// A length field that cannot be read or parsed sets _readfailed and returns an empty string.
try {
_is.ReadBytes(_lendata,0,16);
String _lenstr = Common.BytesToString(_lendata,0,16,"ascii");
_expectedlen = com.ixroza.wsw.Translator._parseint(_ba,_lenstr);
 } 
       catch (Exception e6) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e6);
_readfailed = true;
if (true) return "";
 };
// A zero or negative length returns an empty string without setting _readfailed, which the calling
// loops treat as the end of the data.
if (_expectedlen<=0) { 
if (true) return "";
 };
_sumdata = new byte[16];
try {
_is.ReadBytes(_sumdata,0,16);
String _sumstr = Common.BytesToString(_sumdata,0,16,"ascii");
_checksum = com.ixroza.wsw.Translator._parseint(_ba,_sumstr);
 } 
       catch (Exception e20) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e20);
_readfailed = true;
if (true) return "";
 };
_data = new byte[_expectedlen];
// This read is outside any try block, so a stream error here propagates to the caller instead of
// setting _readfailed.
_is.ReadBytes(_data,0,_expectedlen);
try {
_dec = new CompressedStreams().DecompressBytes(_data,_compressionkey);
_decstr = Common.BytesToString(_dec,0,_dec.length,"UTF-8");
// The stored checksum was computed over the uncompressed text, so it is compared against the
// decoded string; any mismatch counts as a failed read.
if (com.ixroza.wsw.Translator._checksum(_ba,_decstr)!=_checksum) { 
_readfailed = true;
if (true) return "";
 };
if (true) return _decstr;
 } 
       catch (Exception e36) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e36);
_readfailed = true;
if (true) return "";
 };
return "";
}
/**
 * Compresses the UTF-8 bytes of the text, then writes the compressed length and the checksum of
 * the uncompressed text, each left-padded to 16 ASCII characters by padLeft, followed by the
 * compressed bytes. A compressed length of 123 becomes the text "123" padded to 16 characters.
 */
public static String  _writeentry(BA _ba,File.OutputStreamWrapper _os,String _line) throws Exception{
byte[] _data = null;
byte[] _comp = null;
byte[] _lendata = null;
byte[] _sumdata = null;
_data = _line.getBytes("UTF8");
_comp = new CompressedStreams().CompressBytes(_data,_compressionkey);
_lendata = com.ixroza.wsw.Translator.padLeft(_ba,BA.NumberToString(_comp.length),16).getBytes("ascii");
_sumdata = com.ixroza.wsw.Translator.padLeft(_ba,BA.NumberToString(com.ixroza.wsw.Translator._checksum(_ba,_line)),16).getBytes("ascii");
_os.WriteBytes(_lendata,0,_lendata.length);
_os.WriteBytes(_sumdata,0,_sumdata.length);
_os.WriteBytes(_comp,0,_comp.length);
if (true) return "";
return "";
}
}

/*
 * Keeps two in-memory log lists, a general log and a per-item log, that are loaded from files in
 * the log folder, grown with timestamped lines while logging is enabled, and written back to disk.
 * Item lines begin with the item id and a tab, so one item's history can be filtered out and
 * rendered newest-first as preformatted HTML. Crash logging puts a banner into the general log,
 * saves both lists and writes a separate error report file. _process_globals must run before
 * _initialize, because _initialize calls Initialize on the lists that _process_globals creates.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class StarterHelper {
	public static int _maxlogentries = 0;
	public static List _loglines = null;
	/**
	 * Limit for the general log: going past it triggers a save and a trim down to half, so 1000
	 * becomes 500.
	 */
	public static int _loglinelimit = 0;
	public static List _itemloglines = null;
	public static int _maxitemlogentries = 0;

public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Always returns an empty string, and stores nothing while logging is disabled. Each line is
 * stored as "MMdd HH:mm:ss - value". Adding the 1001st line saves both lists and trims them.
 */
public static String  _appendlog(anywheresoftware.b4a.BA _ba,String _value) throws Exception{
String _timestamp = "";
if (anywheresoftware.b4a.keywords.Common.Not(Translator._islogenabled(_ba))) { 
if (true) return "";};
_preparelog(_ba,_value);
_timestamp = _formatlogtimestamp(_ba,Translator._nowstamp(_ba))+" - "+_value;
_loglines.Add((Object)(_timestamp));
if (_loglines.getSize()>_loglinelimit) { 
_trimandsavelogs(_ba);
 };
return "";
}
/**
 * Saves both lists even when neither is over its limit.
 */
public static String  _logandsave(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
_appendlog(_ba,_text);
_trimandsavelogs(_ba);
return "";
}
public static String  _appenditemlog(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item,String _message) throws Exception{
String _line = "";
if (anywheresoftware.b4a.keywords.Common.Not(Translator._islogenabled(_ba))) { 
if (true) return "";};
// Item log lines are stored as "<item id><TAB><timestamp> - <message>"
_line = _item.sID+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+_formatlogtimestamp(_ba,Translator._nowstamp(_ba))+" - "+_message;
_itemloglines.Add((Object)(_line));
// The same save-and-trim step as the general log, using the item limit.
if (_itemloglines.getSize()>_maxitemlogentries) { 
_trimandsavelogs(_ba);
 };
return "";
}
public static String  _publishlog(anywheresoftware.b4a.BA _ba,String _message) throws Exception{
return "";
}
public static String  _publishlogwithflag(anywheresoftware.b4a.BA _ba,boolean _skipifnotenabled,String _message) throws Exception{
return "";
}
public static String  _formatlogtimestamp(anywheresoftware.b4a.BA _ba,String _ts) throws Exception{
// Turns a yyyyMMddHHmmss stamp into "MMdd HH:mm:ss"
if (_ts.length()>=14) { 
// Drops the first four characters and keeps positions 4 to 13, so "00001122334455" becomes "1122
// 33:44:55". Shorter strings, including an empty one, are returned unchanged.
if (true) return _ts.substring((int) (4),(int) (6))+_ts.substring((int) (6),(int) (8))+" "+_ts.substring((int) (8),(int) (10))+":"+_ts.substring((int) (10),(int) (12))+":"+_ts.substring((int) (12),(int) (14));
 };
if (true) return _ts;
return "";
}
public static String  _builditemloghtml(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _line = "";
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append(HtmlUtils.wrapperStart+"<pre>");
// Newest entries first
{
final int step6 = -1;
final int limit6 = (int) (0);
// Counts down from size-1 to 0. On an empty list the loop does not run, so only the wrapper and an
// empty pre block are returned.
for (_i = (int) (_itemloglines.getSize()-1) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_line = BA.ObjectToString(_itemloglines.Get(_i));
// Matching the id plus the tab keeps item "1" from also collecting the lines of item "12".
if (_line.startsWith(_item.sID+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))))) { 
// Keeps only the text after the first tab, which is the timestamp and the message.
_sb.Append(_line.substring((int) (_line.indexOf(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))))+1))+"\n");
 };
 }
};
_sb.Append("</pre>"+HtmlUtils.wrapperEnd);
if (true) return _sb.ToString();
return "";
}
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
_loglines.Initialize();
_itemloglines.Initialize();
// Replaces the list objects created above with the lists read from disk.
_loadloglists(_ba);
return "";
}
public static String  _loadloglists(anywheresoftware.b4a.BA _ba) throws Exception{
try {
// If this read fails, both lists keep their earlier contents. If only the second read fails, the
// general list is replaced and the item list is not. Either way the exception is recorded with
// setLastException instead of being thrown.
_loglines = anywheresoftware.b4a.keywords.Common.File.ReadList(Translator._getlogfolder(_ba),AppSettings._mainlogfilename);
_itemloglines = anywheresoftware.b4a.keywords.Common.File.ReadList(Translator._getlogfolder(_ba),AppSettings._itemlogfilename);
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);	};
return "";
}
public static String  _preparelog(anywheresoftware.b4a.BA _ba,String _value) throws Exception{
return "";
}
public static String  _notifylog(anywheresoftware.b4a.BA _ba,String _title) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
_maxlogentries = (int) (0);
_loglines = new anywheresoftware.b4a.objects.collections.List();
_loglinelimit = (int) (1000);
_itemloglines = new anywheresoftware.b4a.objects.collections.List();
_maxitemlogentries = (int) (1000);
return "";
}
public static String  _logcrash(anywheresoftware.b4a.BA _ba,String _romethodname,anywheresoftware.b4a.objects.B4AException _e) throws Exception{
String _fname = "";
String _dbg = "";
String _datetime = "";
_fname = Translator._getfunctionlabel(_ba,_romethodname,"exception");
_appendlog(_ba,"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
_appendlog(_ba,"!!!!! Error in function: "+_fname);
_appendlog(_ba,"!!!!!"+_e.getMessage());
_appendlog(_ba,"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
_trimandsavelogs(_ba);
_dbg = "";
// When the message contains this marker, the existing report file's contents are placed before the
// function label.
if (_e.getMessage().contains("_mycrashlog_")) { 
_dbg = Translator._readfile(_ba,Translator._getlogfolder(_ba),AppSettings._errorreportname)+"\n";
_dbg = _dbg+"Error in function: "+_fname;
 }else {
_datetime = "";
_datetime = Translator._formatdatetime(_ba,Translator._nowstamp(_ba));
_dbg = "WebSite-Watcher"+anywheresoftware.b4a.keywords.Common.CRLF+"Date/Time: "+_datetime+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Error in function: "+_fname+anywheresoftware.b4a.keywords.Common.CRLF+_e.getMessage();
 };
Translator._writetextfile(_ba,Translator._getlogfolder(_ba),AppSettings._errorreportname,_dbg);
_publishlog(_ba,_dbg);
return "";
}
public static String  _trimandsavelogs(anywheresoftware.b4a.BA _ba) throws Exception{
// While logging is disabled, the lists are neither written nor trimmed.
if (anywheresoftware.b4a.keywords.Common.Not(Translator._islogenabled(_ba))) { 
if (true) return "";};
try {
anywheresoftware.b4a.keywords.Common.File.WriteList(Translator._getlogfolder(_ba),AppSettings._mainlogfilename,_loglines);
anywheresoftware.b4a.keywords.Common.File.WriteList(Translator._getlogfolder(_ba),AppSettings._itemlogfilename,_itemloglines);
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);	};
// Once over the limit, drop the oldest entries until half the limit remains
if (_loglines.getSize()>_loglinelimit) { 
// The lists are written before trimming, so the files keep the over-limit entries until the next
// save. For 1001 lines, index 0 is removed until 500 remain, because 500 > 500.0 is false.
while (_loglines.getSize()>_loglinelimit/(double)2) {
_loglines.RemoveAt((int) (0));
 }
;
 };
if (_itemloglines.getSize()>_maxitemlogentries) { 
// Same trim for item lines, halving against the item limit.
while (_itemloglines.getSize()>_maxitemlogentries/(double)2) {
_itemloglines.RemoveAt((int) (0));
 }
;
 };
return "";
}
}

/*
 * Finds, extracts, removes and replaces parts of a string that match a pattern holding a single
 * '*' wildcard. _findmatchfrom does the search: it writes the start and length of one match into a
 * _rwildcardparam and returns whether one was found. The extract, remove and replace methods each
 * create a fresh _rwildcardparam and call the search. They accept a result only when nStart is at
 * least 0 and nLen at least 1. The loops in removeAllMatches and _replacewildcard restart the
 * search just past each accepted match.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

import b4a.example.dateutils;

public class WildcardMatcher {
private static WildcardMatcher mostCurrent = new WildcardMatcher();
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public Translator _stringtools = null;
public starter _starter = null;
public ubootreceiver _ubootreceiver = null;
public httputils2service _httputils2service = null;

/**
 * Holds the result of one search; _findmatchfrom sets both fields to -1 before searching, so -1
 * marks no match.
 */
public static class _rwildcardparam{
 public boolean IsInitialized;
public int nStart;
public int nLen;
public void Initialize() {
IsInitialized = true;
nStart = 0;
nLen = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public static String  removeAllMatches(BA _ba,String _s,String _pattern) throws Exception{
WildcardMatcher._rwildcardparam _wcp = null;
StringBuilderWrapper _sb = null;
int _spos = 0;
_wcp = new WildcardMatcher._rwildcardparam();
_wcp.Initialize();
_sb = new StringBuilderWrapper();
_sb.Initialize();
_spos = 0;
// Each accepted match starts at or after _spos and is at least 1 long, so _spos grows on every
// pass and the loop ends. Text between matches is copied and matched text is dropped.
while (WildcardMatcher._findmatchfrom(_ba,_s,_pattern,_spos,_wcp) && _wcp.nStart>=0 && _wcp.nLen>=1) {
_sb.Append(_s.substring(_spos,_wcp.nStart));
_spos = _wcp.nStart+_wcp.nLen;
 }
_sb.Append(_s.substring(_spos));
return _sb.ToString();
}
public static String  _removefirstmatch(BA _ba,String _s,String _pattern) throws Exception{
WildcardMatcher._rwildcardparam _wcp = null;
_wcp = new WildcardMatcher._rwildcardparam();
_wcp.Initialize();
if (WildcardMatcher._findmatch(_ba,_s,_pattern,_wcp) && _wcp.nStart>=0 && _wcp.nLen>=1) { 
return _s.substring(0,_wcp.nStart)+_s.substring(_wcp.nStart+_wcp.nLen);
 }else {
return _s;
 }
}
public static boolean  _findmatch(BA _ba,String _s,String _pattern,WildcardMatcher._rwildcardparam _wcp) throws Exception{
return _findmatchfrom(_ba,_s,_pattern,0,_wcp);
}
public static boolean  _findmatchfrom(BA _ba,String _s,String _pattern,int _startpos,WildcardMatcher._rwildcardparam _wcp) throws Exception{
String _leftpart = "";
String _rightpart = "";
String _lppos = "";
int _lpindex = 0;
int _rppos = 0;
String _rpposnext = "";
_wcp.nStart = -1;
_wcp.nLen = -1;
// An empty input, or a start past the last character, gives no match and leaves nStart and nLen at
// -1.
if (_startpos>_s.length()-1) { 
return Common.False;}
// only patterns with exactly one wildcard are supported
if (Translator._countchar(_ba,_pattern,BA.ObjectToChar("*"))==1) { 
if (_pattern.startsWith("*")) { 
_leftpart = _pattern.substring(1);
_lpindex = _s.indexOf(_leftpart,_startpos);
if (_lpindex>=0) { 
// the match runs from the search start up to the end of the fixed part
_wcp.nStart = _startpos;
// For s "abcXYdef", pattern "*XY" and start 0, the fixed part is at index 3, so nLen is 3+2-0 = 5
// and the match is "abcXY".
_wcp.nLen = _lpindex+_leftpart.length()-_startpos;
return Common.True;
 }
 }else if(_pattern.endsWith("*")) { 
_leftpart = _pattern.substring(0,_pattern.length()-1);
// The last occurrence after the start is taken; with start 0, s "abXYcd" and pattern "XY*" give
// index 2, nStart 2 and nLen 6-2 = 4, so the match is "XYcd", running to the end.
_lpindex = _s.substring(_startpos).lastIndexOf(_leftpart);
if (_lpindex>=0) { 
_wcp.nStart = _startpos+_lpindex;
_wcp.nLen = _s.length()-_lpindex;
return Common.True;
 }
 }else {
_leftpart = _pattern.substring(0,_pattern.indexOf("*"));
_rightpart = _pattern.substring(_pattern.indexOf("*")+1);
_lppos = BA.NumberToString(_s.indexOf(_leftpart,_startpos));
if ((double)(Double.parseDouble(_lppos))>=0) { 
// The right part is searched only after the end of the first left part found.
_rppos = _s.indexOf(_rightpart,(int) ((double)(Double.parseDouble(_lppos))+_leftpart.length()));
if (_rppos>0) { 
// take the occurrence of the left part closest to the right part
_rpposnext = BA.NumberToString(_s.lastIndexOf(_leftpart,_rppos-_leftpart.length()));
_wcp.nStart = (int) (Double.parseDouble(_rpposnext));
// nLen reduces to rppos minus start plus the right part's length; for s "a<b<c>d" and pattern
// "<*>", rppos is 5 and the nearest "<" is at 3, so nLen is 3 and the match is "<c>".
_wcp.nLen = (int) (_rppos+1-(double)(Double.parseDouble(_rpposnext))+_rightpart.length()-1);
return Common.True;
 }
 }
 }
 }
return Common.False;
}
public static String  _extractmatch(BA _ba,String _s,String _pattern) throws Exception{
WildcardMatcher._rwildcardparam _wcp = null;
_wcp = new WildcardMatcher._rwildcardparam();
_wcp.Initialize();
// Returns "" both when nothing matches and when the search gives an unusable span.
if (WildcardMatcher._findmatch(_ba,_s,_pattern,_wcp) && _wcp.nStart>=0 && _wcp.nLen>=1) { 
return _s.substring(_wcp.nStart,_wcp.nStart+_wcp.nLen);
 }else {
return "";
 }
}
public static String  _extractmatchignorecase(BA _ba,String _origs,String _pattern) throws Exception{
String _s = "";
WildcardMatcher._rwildcardparam _wcp = null;
_s = _origs.toLowerCase();
_pattern = _pattern.toLowerCase();
_wcp = new WildcardMatcher._rwildcardparam();
_wcp.Initialize();
if (WildcardMatcher._findmatch(_ba,_s,_pattern,_wcp) && _wcp.nStart>=0 && _wcp.nLen>=1) { 
// Positions found in the lowercased copy are cut from the original, so the result keeps the
// original case.
return _origs.substring(_wcp.nStart,_wcp.nStart+_wcp.nLen);
 }else {
return "";
 }
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _replacewildcard(BA _ba,String _s,String _pattern,String _replacewith) throws Exception{
int _spos = 0;
String _placeholder = "";
StringBuilderWrapper _sb = null;
WildcardMatcher._rwildcardparam _wcp = null;
// temporary marker for the matches, swapped for the replacement at the end
_placeholder = BA.ObjectToString(Common.Chr(7))+"r~e~p~l~a~c~e"+BA.ObjectToString(Common.Chr(7));
_wcp = new WildcardMatcher._rwildcardparam();
_wcp.Initialize();
_sb = new StringBuilderWrapper();
_sb.Initialize();
_spos = 0;
while (WildcardMatcher._findmatchfrom(_ba,_s,_pattern,_spos,_wcp) && _wcp.nStart>=0 && _wcp.nLen>=1) {
_sb.Append(_s.substring(_spos,_wcp.nStart)).Append(_placeholder);
_spos = _wcp.nStart+_wcp.nLen;
 }
_sb.Append(_s.substring(_spos));
// String.replace treats _replacewith as plain text, so its characters have no special meaning.
_s = _sb.ToString().replace(_placeholder,_replacewith);
return _s;
}
// other names the callers use: the matched text, or ""
public static String  _findwildcard(BA _ba,String _s,String _pattern) throws Exception{
return _extractmatch(_ba,_s,_pattern);
}
public static String  findMatch(BA _ba,String _s,String _pattern) throws Exception{
return _extractmatch(_ba,_s,_pattern);
}
}

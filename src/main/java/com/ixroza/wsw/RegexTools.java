/*
 * Case-insensitive regex helpers that turn spec strings such as regex(p), StartToRegex(p),
 * RegexToEnd(p) and RegexToRegex(left, delimiter, right) into match ranges. The spec checkers only
 * test the prefix and the closing parenthesis, and the text between them is used as the pattern.
 * The match functions write an inclusive range into a _tregexparam, and _replacebypattern cuts
 * those ranges out through Translator. Pair specs are split on the shared _delimiter, so
 * _process_globals must run before them.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;

public class RegexTools {
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	private static RegexTools mostCurrent = new RegexTools();
	public static String _delimiter = "";
public static String  _getfirstmatch(BA _ba,String _s,String _spattern) throws Exception{
Regex.MatcherWrapper _m = null;
_m = new Regex.MatcherWrapper();
// option 2: case-insensitive matching
_m = Common.Regex.Matcher2(_spattern,2,_s);
if (_m.Find()) { 
return _m.getMatch();}
else {
return "";}
}
public static int  _countmatches(BA _ba,String _s,String _spattern) throws Exception{
Regex.MatcherWrapper _m = null;
int _nmatches = 0;
_m = new Regex.MatcherWrapper();
_nmatches = 0;
_m = Common.Regex.Matcher2(_spattern,2,_s);
// The first Find is tested on its own so that a text with no match returns 0 without entering the
// loop.
if (Common.Not(_m.Find())) { 
return 0;}
_nmatches = 1;
while (_m.Find()) {
_nmatches = _nmatches+1;}
return _nmatches;
}
public static boolean  _isregexspec(BA _ba,String _stext) throws Exception{
return (_stext.toLowerCase().startsWith("regex(") && _stext.endsWith(")"));
}
public static boolean  _isregextoendspec(BA _ba,String _stext) throws Exception{
return (_stext.toLowerCase().startsWith("regextoend(") && _stext.endsWith(")"));
}
public static boolean  _isregextoregexspec(BA _ba,String _stext) throws Exception{
return (_stext.toLowerCase().startsWith("regextoregex(") && _stext.endsWith(")"));
}
public static boolean  _isstarttoregexspec(BA _ba,String _stext) throws Exception{
return (_stext.toLowerCase().startsWith("starttoregex(") && _stext.endsWith(")"));
}
// Finds the last match of the pattern and stores its position in o.
public static boolean  _matchall(BA _ba,String _s,String _spattern,RegexTools._tregexparam _o) throws Exception{
Regex.MatcherWrapper _m = null;
_m = new Regex.MatcherWrapper();
// nStart starts at -1 so that a pattern with no match leaves a negative start and the result is
// false.
_o.nStart = -1;
_o.nLen = 0;
_m = Common.Regex.Matcher2(_spattern,2,_s);
while (_m.Find()) {
_o.nStart = _m.GetStart(0);
// GetEnd is exclusive, so subtracting one makes nEnd inclusive; for "abc" and "b", nStart=1,
// nEnd=1, nLen=1.
_o.nEnd = _m.GetEnd(0)-1;
_o.nLen = _o.nEnd-_o.nStart+1;
 }
// A pattern that only matches empty text gives nLen 0 and is reported as not found.
return (_o.nStart>=0 && _o.nLen>0);
}
// Finds the first match of the pattern and stores its position in o.
public static boolean  _matchfirst(BA _ba,String _s,String _spattern,RegexTools._tregexparam _o) throws Exception{
Regex.MatcherWrapper _m = null;
_m = new Regex.MatcherWrapper();
_o.nStart = -1;
_o.nLen = 0;
_m = Common.Regex.Matcher2(_spattern,2,_s);
if (_m.Find()) { 
_o.nStart = _m.GetStart(0);
_o.nEnd = _m.GetEnd(0)-1;
_o.nLen = _o.nEnd-_o.nStart+1;
return (_o.nStart>=0 && _o.nLen>0);
 }
return false;
}
// Dispatches on the spec kind (regex, StartToRegex, RegexToEnd, RegexToRegex) and stores the matched range in o.
public static boolean  _matchspec(BA _ba,String _s,String _sspec,RegexTools._tregexparam _o) throws Exception{
String _sinner = "";
boolean _found = false;
if (_isregexspec(_ba,_sspec)) { 
// The prefix check ignores case, so its length is used to strip the prefix whatever case the
// caller wrote it in.
_sinner = _sspec.substring("regex(".length());
return _matchfirst(_ba,_s,_sinner.substring(0,_sinner.length()-1),_o);
 }
if (_isstarttoregexspec(_ba,_sspec)) { 
_sinner = _sspec.substring("StartToRegex(".length());
_found = _matchfirst(_ba,_s,_sinner.substring(0,_sinner.length()-1),_o);
// Only the end of the first match is kept, and the range is widened to begin at index 0.
_o.nStart = 0;
_o.nLen = _o.nEnd-_o.nStart+1;
return _found;
 }
if (_isregextoendspec(_ba,_sspec)) { 
_sinner = _sspec.substring("RegexToEnd(".length());
// This uses the last match, and its start is kept while the end is moved to the last character of
// s.
_found = _matchall(_ba,_s,_sinner.substring(0,_sinner.length()-1),_o);
_o.nEnd = _s.length()-1;
_o.nLen = _o.nEnd-_o.nStart+1;
return _found;
 }
if (_isregextoregexspec(_ba,_sspec)) { 
return _matchpairspec(_ba,_s,_sspec,_o);
 }
return false;
}
// Matches from the left pattern to the first following right pattern; the two patterns are separated by the delimiter.
public static boolean  _matchpairspec(BA _ba,String _swebpage,String _sspec,RegexTools._tregexparam _o) throws Exception{
RegexTools._tregexparam _oleft = null;
RegexTools._tregexparam _oright = null;
String _sleft = "";
String _sright = "";
int _ndelimiter = 0;
_oleft = new RegexTools._tregexparam();
_oright = new RegexTools._tregexparam();
_sleft = "";
_sright = "";
_o.nStart = -1;
_o.nEnd = -1;
_o.nLen = 0;
_sspec = _sspec.substring("RegexToRegex(".length());
_sspec = _sspec.substring(0,_sspec.length()-1);
// Turning the delimiter into a tab lets one indexOf find the split, so a tab already in the spec
// also splits it.
_sspec = _sspec.replace(_delimiter,"\t");
_ndelimiter = 0;
_ndelimiter = _sspec.indexOf("\t");
// A delimiter at index 0 would leave an empty left pattern, so that spec falls through to false.
if (_ndelimiter>0) { 
_sleft = _sspec.substring(0,_ndelimiter);
_sright = _sspec.substring(_ndelimiter+1);
if (Common.Not(_matchfirst(_ba,_swebpage,_sleft,_oleft))) { 
return Common.False;}
if (Common.Not(_matchfirst(_ba,Translator._substring(_ba,_swebpage,_oleft.nStart+_oleft.nLen,Translator._maxlength(_ba)),_sright,_oright))) { 
return Common.False;}
// The right match was found in the text after the left match, so its start is shifted back to a
// position in the whole page.
_oright.nStart = _oleft.nStart+_oleft.nLen+_oright.nStart;
// The left pattern is searched again only up to the right match, and its last hit is kept. For
// "xAyAzB" with left "A" and right "B", the first A is at 1 and B is at 5, but the range starts at
// the A at 3, giving nStart=3, nLen=3 and nEnd=5.
if (Common.Not(_matchall(_ba,Translator._substring(_ba,_swebpage,0,_oright.nStart),_sleft,_oleft))) { 
return Common.False;}
_o.nStart = _oleft.nStart;
_o.nLen = _oright.nStart+_oright.nLen-_oleft.nStart;
_o.nEnd = _o.nStart+_o.nLen-1;
if (_o.nStart>=0 && _o.nLen>0) { 
return true;}
 }
return Common.False;
}
public static String  _process_globals() throws Exception{
// Sets the delimiter that _matchpairspec uses to split pair specs.
_delimiter = main.decodeString(new byte[]{}, 118662);
return "";
}
public static String  _removebypattern(BA _ba,String _s,String _spattern) throws Exception{
return Common.Regex.Replace(_spattern,_s,"");
}
public static String  _replacebypattern(BA _ba,String _s,String _sfromwith) throws Exception{
RegexTools._tregexparam _oregexposfrom = null;
_oregexposfrom = new RegexTools._tregexparam();
if (_isregexspec(_ba,_sfromwith)) { 
_sfromwith = _sfromwith.substring("regex(".length());
_sfromwith = _sfromwith.substring(0,_sfromwith.length()-1);
// A plain regex spec removes every match at once, not only the first.
return Common.Regex.Replace(_sfromwith,_s,"");
 }else if(_isstarttoregexspec(_ba,_sfromwith)) { 
if (_matchspec(_ba,_s,_sfromwith,_oregexposfrom)) { 
return Translator._removerange(_ba,_s,_oregexposfrom.nStart,_oregexposfrom.nLen);}
 }else if(_isregextoendspec(_ba,_sfromwith)) { 
if (_matchspec(_ba,_s,_sfromwith,_oregexposfrom)) { 
return Translator._removerange(_ba,_s,_oregexposfrom.nStart,_oregexposfrom.nLen);}
 }else if(_isregextoregexspec(_ba,_sfromwith)) { 
// Each pass removes one left-to-right range and searches again, until no pair remains.
while (_matchspec(_ba,_s,_sfromwith,_oregexposfrom)) {
_s = Translator._removerange(_ba,_s,_oregexposfrom.nStart,_oregexposfrom.nLen);
 }
 }
return _s;
}
/**
 * Holds a match range: nStart, an inclusive nEnd, and nLen, which equals nEnd minus nStart plus
 * one.
 */
public static class _tregexparam{
public boolean IsInitialized;
public int nStart;
public int nLen;
public int nEnd;
public void Initialize() {
IsInitialized = true;
nStart = 0;
nLen = 0;
nEnd = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
// other names the callers use
public static boolean  _regexfind(BA _ba,String _s,String _sspec,RegexTools._tregexparam _o) throws Exception{
return _matchspec(_ba,_s,_sspec,_o);
}
public static String  getFirstMatch(BA _ba,String _s,String _spattern) throws Exception{
return _getfirstmatch(_ba,_s,_spattern);
}
}

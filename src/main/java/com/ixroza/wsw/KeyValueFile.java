/*
 * Keeps settings as a map from normalized keys to text values, and reads and writes them as lines
 * of the form key=value, either as plain files or as text passed through Translator's encryption.
 * _initialize must run first, because it builds the BA runtime and then initializes _modulemap.
 * Every getter and putter runs its key through _normalizekey. String values are escaped on put and
 * unescaped on get. _loadfile, _parsetext and _openfile all merge parsed lines into the existing
 * map without clearing it, so later lines and later loads overwrite earlier values for the same
 * key.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
* Key-value (ini style) settings store with character escaping, storage in files or text,
* and encrypted storage and retrieval.
*/
public class KeyValueFile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's subs, shared by all instances. Only the first instance to
     * initialize fills it from loadHtSubs, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.KeyValueFile");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode, _class_globals is invoked by reflection. Otherwise it runs as the
        // class_globals event. Either way a fresh Map is assigned to _modulemap.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.ixroza.wsw.KeyValueFile.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The only settings state. It stays null until _initialize has run _class_globals, and it is
 * reused across loads.
 */
public anywheresoftware.b4a.objects.collections.Map _modulemap = null;
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.Translator _functions = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No subs are dispatched here: after recording the sender, every call returns SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _class_globals() throws Exception{
_modulemap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public boolean  _containskey(String _thekey) throws Exception{
if (true) return _modulemap.ContainsKey((Object)(_normalizekey(_thekey)));
return false;
}
//Convert escaped characters back
public String  _unescapevalue(String _thevalue) throws Exception{
_thevalue = _thevalue.replace("\\10",BA.ObjectToString(__c.Chr((int) (10))));
_thevalue = _thevalue.replace("\\13",BA.ObjectToString(__c.Chr((int) (13))));
// \10 and \13 are restored before \92. For example, the stored text "C:\9210" holds no "\10"
// sequence, so only the last step runs and it yields "C:\10".
_thevalue = _thevalue.replace("\\92","\\");
if (true) return _thevalue;
return "";
}
//Escape backslash and line breaks so a value fits on one line
public String  _escapevalue(String _thevalue) throws Exception{
// Backslashes are escaped first so the backslashes added for line breaks are not escaped again.
// For example, "a\b" followed by LF becomes "a\92b\10".
_thevalue = _thevalue.replace("\\","\\92");
_thevalue = _thevalue.replace(BA.ObjectToString(__c.Chr((int) (10))),"\\10");
_thevalue = _thevalue.replace(BA.ObjectToString(__c.Chr((int) (13))),"\\13");
if (true) return _thevalue;
return "";
}
public String  _tostring() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _thestring = null;
anywheresoftware.b4a.BA.IterableList _keyslist = null;
int _k = 0;
String _akey = "";
String _avalue = "";
_thestring = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_thestring.Initialize();
_keyslist = _modulemap.Keys();
{
final int step3 = 1;
final int limit3 = (int) (_keyslist.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit3 ;_k = _k + step3 ) {
_akey = BA.ObjectToString(_keyslist.Get(_k));
// Values are written as stored, so strings stay in escaped form, and an int or long is turned into
// text by ObjectToString.
_avalue = BA.ObjectToString(_modulemap.GetDefault((Object)(_akey),(Object)("")));
_thestring.Append(_akey).Append("=").Append(_avalue).Append(__c.CRLF);
 }
};
if (true) return _thestring.ToString();
return "";
}
public String  readFile(String _password) throws Exception{
// Returns the serialized map encrypted with the password rather than reading anything from disk.
if (true) return Translator._encryptstring(getActivityBA(),_tostring(),_password);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// This must follow innerInitialize, which creates the Map object that this call initializes.
_modulemap.Initialize();
return "";
}
public boolean  _loadfile(String _directory,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.List _dataset = null;
boolean _res = false;
int _i = 0;
String _akeyvalue = "";
int _equalpos = 0;
_dataset = new anywheresoftware.b4a.objects.collections.List();
_dataset.Initialize();
_res = false;
try {
// A missing file is not an error: the map is left unchanged and true is returned. If ReadList
// throws, _dataset stays the empty list, so the loop below adds nothing.
if (__c.File.Exists(_directory,_filename)) { 
_dataset = __c.File.ReadList(_directory,_filename);};
_res = __c.True;
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
Translator._showmessage(getActivityBA(),"Error loading file " + _filename,__c.True);
_res = __c.False;
 };
{
final int step6 = 1;
final int limit6 = (int) (_dataset.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_akeyvalue = BA.ObjectToString(_dataset.Get(_i)).trim();
_equalpos = _akeyvalue.trim().indexOf("=");
//A valid key-value pair has at least one character before "="
if (_equalpos>=1) { 
// The key is the text before the first "=", and the value is the trimmed rest, so "Name = a=b"
// stores key "name" with value "a=b". A line with no "=" (index -1) or one starting with "="
// (index 0) is skipped.
_modulemap.Put((Object)(_normalizekey(_akeyvalue.substring((int) (0),_equalpos))),(Object)(_akeyvalue.substring((int) (_equalpos+1)).trim()));
 };
 }
};
if (true) return _res;
return false;
}
public boolean  _loadencryptedfile(String _directory,String _filename,String _password) throws Exception{
String _thetext = "";
_thetext = Translator._readfile(getActivityBA(),_directory,_filename);
// Returns true whatever the decrypted text contains, since the result of _parsetext is not
// checked.
_thetext = Translator._decryptstring(getActivityBA(),_thetext,_password);
_parsetext(_thetext);
if (true) return __c.True;
return false;
}
//Generate a standard key name
public String  _normalizekey(String _inputkey) throws Exception{
if (true) return _inputkey.toLowerCase().trim();
return "";
}
public boolean  _getboolean(String _key,boolean _defaultvalue) throws Exception{
// The default is converted with _booltoflag, and the result is true only when the stored value
// equals the string "1", which is what putBoolean writes for true.
if (true) return (_modulemap.GetDefault((Object)(_normalizekey(_key)),(Object)(Translator._booltoflag(getActivityBA(),_defaultvalue)))).equals((Object)("1"));
return false;
}
public int  _getint(String _key,int _defaultvalue) throws Exception{
// When the key is missing, the int default is turned into text and parsed back through
// Translator._parseint.
if (true) return Translator._parseint(getActivityBA(),BA.ObjectToString(_modulemap.GetDefault((Object)(_normalizekey(_key)),(Object)(_defaultvalue))));
return 0;
}
public long  getLong(String _key,long _defaultvalue) throws Exception{
if (true) return Translator._longparse(getActivityBA(),BA.ObjectToString(_modulemap.GetDefault((Object)(_normalizekey(_key)),(Object)(_defaultvalue))));
return 0L;
}
public String  _getstring(String _key,String _defaultvalue) throws Exception{
// The default is escaped before the lookup so that the unescape step returns it unchanged. For
// example, a default of "x\y" becomes "x\92y" and then "x\y" again.
if (true) return _unescapevalue(BA.ObjectToString(_modulemap.GetDefault((Object)(_normalizekey(_key)),(Object)(_escapevalue(_defaultvalue)))));
return "";
}
public boolean  _savefile(String _directory,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.List _fileoutput = null;
anywheresoftware.b4a.BA.IterableList _keyslist = null;
int _k = 0;
String _akey = "";
boolean _res = false;
_fileoutput = new anywheresoftware.b4a.objects.collections.List();
_fileoutput.Initialize();
_keyslist = _modulemap.Keys();
{
final int step3 = 1;
final int limit3 = (int) (_keyslist.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit3 ;_k = _k + step3 ) {
_akey = BA.ObjectToString(_keyslist.Get(_k));
_fileoutput.Add((Object)(_akey+"="+BA.ObjectToString(_modulemap.GetDefault((Object)(_akey),(Object)("")))));
 }
};
_res = false;
try {
// Any write failure is caught here: it is recorded as the last exception, a message is shown, and
// the method returns false instead of throwing.
__c.File.WriteList(_directory,_filename,_fileoutput);
_res = __c.True;
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
Translator._showmessage(getActivityBA(),"Error saving file " + _filename,__c.True);
_res = __c.False;
 };
if (true) return _res;
return false;
}
public boolean  _saveencryptedfile(String _directory,String _filename,String _password) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _thestring = null;
anywheresoftware.b4a.BA.IterableList _keyslist = null;
int _k = 0;
String _akey = "";
String _avalue = "";
_thestring = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_thestring.Initialize();
_keyslist = _modulemap.Keys();
{
final int step3 = 1;
final int limit3 = (int) (_keyslist.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit3 ;_k = _k + step3 ) {
_akey = BA.ObjectToString(_keyslist.Get(_k));
_avalue = BA.ObjectToString(_modulemap.GetDefault((Object)(_akey),(Object)("")));
_thestring.Append(_akey).Append("=").Append(_avalue).Append(__c.CRLF);
 }
};
// Builds the same CRLF-separated text as _tostring, then encrypts it, and returns the result of
// _writetextfile.
if (true) return Translator._writetextfile(getActivityBA(),_directory,_filename,Translator._encryptstring(getActivityBA(),_thestring.ToString(),_password));
return false;
}
public String  _parsetext(String _thetext) throws Exception{
anywheresoftware.b4a.objects.collections.List _dataset = null;
anywheresoftware.b4a.objects.collections.List _lines = null;
int _i = 0;
String _akeyvalue = "";
int _equalpos = 0;
//Empty strings are ignored
if (_thetext.trim().length()==0) { 
// Text that is empty or only whitespace leaves the map untouched.
if (true) return "";};
_dataset = new anywheresoftware.b4a.objects.collections.List();
_dataset.Initialize();
//Line breaks of any kind are split on Chr(10)
_lines = __c.ArrayToList(__c.Regex.Split(BA.ObjectToString(__c.Chr((int) (10))),_thetext.replace(BA.ObjectToString(__c.Chr((int) (13))),BA.ObjectToString(__c.Chr((int) (10))))));
{
final int step5 = 1;
final int limit5 = (int) (_lines.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_akeyvalue = BA.ObjectToString(_lines.Get(_i)).trim();
_equalpos = _akeyvalue.trim().indexOf("=");
//A valid key-value pair has at least one character before "="
if (_equalpos>=1) { 
_modulemap.Put((Object)(_normalizekey(_akeyvalue.substring((int) (0),_equalpos))),(Object)(_akeyvalue.substring((int) (_equalpos+1)).trim()));
 };
 }
};
if (true) return "";
return "";
}
public String  _loadencryptedtext(String _thetext,String _password) throws Exception{
_parsetext(Translator._decryptstring(getActivityBA(),_thetext,_password));
return "";
}
public String  _putboolean(String _key,boolean _thevalue) throws Exception{
if (_thevalue) { 
_modulemap.Put((Object)(_normalizekey(_key)),(Object)("1"));}
else {
_modulemap.Put((Object)(_normalizekey(_key)),(Object)("0"));};
return "";
}
public String  _putint(String _key,int _thevalue) throws Exception{
// The Integer object itself is stored, so saving writes its decimal text and _getint parses that
// text back.
_modulemap.Put((Object)(_normalizekey(_key)),(Object)(_thevalue));
return "";
}
public String  putLong(String _key,long _thevalue) throws Exception{
_modulemap.Put((Object)(_normalizekey(_key)),(Object)(_thevalue));
return "";
}
public String  _putstring(String _key,String _thevalue) throws Exception{
// Only strings are escaped on put. Ints, longs and booleans contain no backslash or line break, so
// they need no escaping.
_modulemap.Put((Object)(_normalizekey(_key)),(Object)(_escapevalue(_thevalue)));
return "";
}
// Names the callers use for the members above
public String  getString(String _key,String _defaultvalue) throws Exception{
return _getstring(_key,_defaultvalue);
}
public String  _getdefault(String _key,String _defaultvalue) throws Exception{
return _getstring(_key,_defaultvalue);
}
public int  getInt(String _key,int _defaultvalue) throws Exception{
return _getint(_key,_defaultvalue);
}
public boolean  getBoolean(String _key,boolean _defaultvalue) throws Exception{
return _getboolean(_key,_defaultvalue);
}
public String  putString(String _key,String _thevalue) throws Exception{
return _putstring(_key,_thevalue);
}
public String  putInt(String _key,int _thevalue) throws Exception{
return _putint(_key,_thevalue);
}
public String  putBoolean(String _key,boolean _thevalue) throws Exception{
return _putboolean(_key,_thevalue);
}
//Loads the file given as one full path
public boolean  _loadfrompath(String _path) throws Exception{
java.io.File _f = new java.io.File(_path);
// For a bare file name, getParent returns null, and that null is passed on as the directory.
return _loadfile(_f.getParent(),_f.getName());
}
//Loads like loadfile, but a read error shows no message
public boolean  _openfile(String _directory,String _filename,int _flags) throws Exception{
try {
if (__c.File.Exists(_directory,_filename)) { 
// Unlike _loadfile, the file is read as one string and parsed by _parsetext. A missing file still
// returns true, and a read error returns false without showing a message.
_parsetext(__c.File.ReadString(_directory,_filename));};
return __c.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
return __c.False;
 }
}
}

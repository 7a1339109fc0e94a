/*
 * Builds side-by-side HTML tables that contrast the new and old stored text of a watched item,
 * with the new text in the left column and the old text in the right. _renderdiff trims the common
 * prefix and suffix at delimiter boundaries and feeds the middle part to a DiffEngine. It groups
 * the engine's edit records into runs of one kind and writes the page to a file in the output
 * directory. _rendercompare first passes both texts through the ignore filter, diffs them whole
 * and returns the page as a string. Both hand each finished run to a row writer, which escapes the
 * text, emits one table row and clears the two run buffers for the next run.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

public class PageDiffModule {
	/**
	 * Single shared instance whose fields the static methods read. Of its fields, only
	 * _commonutils, _browser, _htmlutils and _ignorefiltermodule are used here; they start as
	 * null, so they must be assigned before any render method runs.
	 */
	private static PageDiffModule mostCurrent = new PageDiffModule();
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public AppSettings _browser = null;
	public ScreenPart02 _dialogwidgets = null;
	public CloudSettingsActivity _cloudsettings = null;
	public ScreenPart04 _dialogs = null;
	public ItemListActivity _emailsender = null;
	public ScreenPart06 _downloader = null;
	public ScreenPart07 _scriptinjector = null;
	public ScreenPart08 _adremover = null;
	public DropboxConnectActivity _httputils = null;
	public DropboxSuccessActivity _addurl = null;
	public ScreenPart11 _repairstatus = null;
	public ErrorLogActivity _popularrss = null;
	public AddUrlActivity _watchlistreport = null;
	public MenuPage _menuwidgets = null;
	public AlarmScheduler _scriptmanager = null;
	public AuthHelper _dialogdemos = null;
	public DateFormatter _cookiemanager = null;
	public CookieJar _proxyconnector = null;
	public FilterEditActivity _customrules = null;
	public CartPage _popularfeeds = null;
	public SourceViewActivity _zoomdialog = null;
	public ContextMenuHelper _webview = null;
	public KeywordsActivity _filelocator = null;
	public LoginBrowserActivity _webview2 = null;
	public MessageListActivity _changelog = null;
	public ClockHelper _cloudcredentials = null;
	public AudioPage _settingspage = null;
	public UrlLauncher _errorlogview = null;
	public BackupManager _lapseddlghandler = null;
	public BackupActivity _iconloader = null;
	public DialogWebViewActivity _startup = null;
	public WebBrowserActivity _cloudlogic = null;
	public Module33 _pagesettings = null;
	public Module34 _jslibs = null;
	public ErrorLogActivity2 _edtcontlengthcounter = null;
	public ExportPage _searchreport = null;
	public HtmlUtils _htmlutils = null;
	public Translator _commonutils = null;
	public FavBrowserActivity _auxmodule = null;
	public starter _starter = null;
	public BackupManager2 _cookiemanager2 = null;
	public AlarmScheduler2 _iconintegrator = null;
	public AutoWatchReceiver _cloudsettng = null;
	public BackupModule _cloudstarter = null;
	public BackupService _cookiektrlhandler = null;
	public ubootreceiver _ubootreceiver = null;
	public AccountSettings _diffwidgets = null;
	public WebSiteWatcherService _cloudkeychainstorer = null;
	public PageSyncModule _previewbuilder = null;
	public ListRowBuilder _httpupdater = null;
	public RssFeedBuilder _titlehelper = null;
	public FacebookFeedParser _fileinserter = null;
	public FacebookPageParser _dropboxstarter = null;
	public FeedParser _fileuri = null;
	public TweetFeedModule _editformhandler = null;
	public HttpDateFormatter _settingform = null;
	public WswCommands _wswcommands = null;
	public DropboxAuth _errorlog = null;
	public CodeRequestService _keywordfilter = null;
	public QueryUrlEncoder _fieldstate = null;
	public AlarmHelper _menuhandler = null;
	public ListRefresher _licensemanager = null;
	public IgnoreFilterModule _ignorefiltermodule = null;
	public DropboxTransfer _cloudwidgets = null;
	public AppModules _diffpage = null;
	public WswPageInjector _updateinfo = null;
	public PunycodeUrlHelper _bthandler = null;
	public RegexTools _materialbutton = null;
	public ReminderScheduler _cropan = null;
	public EventReceiver _textfactory = null;
	public ScreenPart69 _pagerecoveryhelper = null;
	public LauncherActivity _idnconverter = null;
	public ThemeColors _filehandler = null;
	public UrlHelper _httpstreamer = null;
	public WswStatusModule _httpprocessor = null;
	public WildcardMatcher _supportmodule = null;
	public FeedRowBuilder _extramodule = null;
	public httputils2service _httputils2service = null;

	/**
	 * Always throws, so the module cannot be handed out as an object.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Declares no process globals and returns an empty string.
	 */
	public static String _process_globals() throws Exception {
		return "";
	}

	/**
	 * Renders the new-versus-old diff for _item into sID + ".htm" in the output directory and
	 * returns an empty string, so callers see the result only through that file. _newset selects
	 * addSegment when true and addSegmentBack when false for both texts. When the engine reports
	 * no differences, the file holds only an error message inside the page wrapper.
	 */
	public static String _renderdiff(BA _ba, WatchListManager._rfavitem _item, boolean _newset) throws Exception {
		HtmlDocument _newdoc = new HtmlDocument();
		// Each helper is initialised with the process-level BA when one exists, falling back to
		// the caller's own BA.
		_newdoc._initialize(_ba.processBA == null ? _ba : _ba.processBA);
		HtmlDocument _olddoc = new HtmlDocument();
		_olddoc._initialize(_ba.processBA == null ? _ba : _ba.processBA);
		List _left = new List();
		_left.Initialize();
		List _right = new List();
		_right.Initialize();
		DiffEngine _diff = new DiffEngine();
		_diff._initialize(_ba.processBA == null ? _ba : _ba.processBA);
		StringBuilderWrapper _left_sb = new StringBuilderWrapper();
		_left_sb.Initialize();
		StringBuilderWrapper _right_sb = new StringBuilderWrapper();
		_right_sb.Initialize();
		StringBuilderWrapper _lefttail_sb = new StringBuilderWrapper();
		_lefttail_sb.Initialize();
		StringBuilderWrapper _righttail_sb = new StringBuilderWrapper();
		_righttail_sb.Initialize();
		StringBuilderWrapper _sb = new StringBuilderWrapper();
		_sb.Initialize();
		String _left_start_tag = "";
		String _right_start_tag = "";
		String _left_end_tag = "";
		String _right_end_tag = "";
		int _kind_new = 0;
		int _i = 0;

		// Inputs are sID + "_new.htm" and sID + "_old.htm" in the current list's data directory. The left column
		// shows the new text and the right the old.
		_newdoc.path = mostCurrent._commonutils.buildPath(_ba,
				mostCurrent._browser.getCurrentDataDir(_ba),
				_item.sID + "_new.htm");
		_olddoc.path = mostCurrent._commonutils.buildPath(_ba,
				mostCurrent._browser.getCurrentDataDir(_ba),
				_item.sID + "_old.htm");

		// Both paths must be set before load, and both documents must be loaded before getText is
		// read.
		_newdoc.load();
		_olddoc.load();

		String _text1 = _newdoc.getText();
		String _text2 = _olddoc.getText();

		// Common prefix: the diff starts after the last delimiter inside it
		int _start = 0;
		int _pos = 0;
		// The bound stops one short of the end so that charAt(_pos + 1) stays in range. If either
		// text has fewer than two characters the loop never runs and _start stays 0, so the whole
		// text is diffed.
		while (_pos < _text1.length() - 1 && _pos < _text2.length() - 1) {
			if (_text1.charAt(_pos) == _text2.charAt(_pos)) {
				// _start moves only when the character after a matching one is a delimiter in
				// both texts, and it lands just past that delimiter. For example, "ab cd" against "ab
				// ce" with space as a delimiter gives _start 3, so the segments are "cd" and "ce".
				if (_diff._tokendelimiterswithspace.contains(BA.ObjectToString(_text1.charAt(_pos + 1))) && _text2.charAt(_pos + 1) == _text1.charAt(_pos + 1))
					_start = _pos + 2;
				_pos += 1;
			} else
				break;
		}

		// A nonzero _start means a prefix was skipped, so ten dots open both columns. _kind_new
		// then starts as kindBoth, so a first kindBoth record joins that marker row, while any
		// other kind flushes the marker as a row of its own. With -1, the first record always
		// differs, and its flush finds empty buffers and writes no row.
		if (_start > 0) {
			_kind_new = _diff.kindBoth;
			_left_sb.Append("..........");
			_right_sb.Append("..........");
		} else
			_kind_new = -1;

		// Common suffix: the diff ends before the last delimiter inside it
		int _end = _text1.length() - 1;
		int _end1 = _text2.length() - 1;
		// _j and _j1 default to the last index, so when no delimiter boundary is found in the
		// common suffix, the rest of each text after _start is diffed.
		int _j = _text1.length() - 1;
		int _j1 = _text2.length() - 1;
		// Walks back through the common suffix; no index up to _start is compared. Each match whose
		// predecessor in both texts is the same delimiter moves _j and _j1 to the index before that
		// delimiter. For example, "ab cd" against "xy cd" ends with _j = _j1 = 1, leaving "ab" and
		// "xy" to diff.
		while (_end > _start && _end1 > _start) {
			if (_text1.charAt(_end) == _text2.charAt(_end1)) {
				// Because _end is greater than _start, which is at least 0, the index _end - 1 is
				// never negative. _end1 - 1 is safe for the same reason.
				if (_diff._tokendelimiterswithspace.contains(BA.ObjectToString(_text1.charAt(_end - 1))) && _text2.charAt(_end1 - 1) == _text1.charAt(_end - 1)) {
					_j = _end - 2;
					_j1 = _end1 - 2;
				}
				_end -= 1;
				_end1 -= 1;
			} else
				break;
		}

		// _j and _j1 are always moved together, so testing _j alone shows whether a suffix was
		// cut. Ten dots then close both columns in a separate tail row.
		if (_j < _text1.length() - 1) {
			_lefttail_sb.Append("..........");
			_righttail_sb.Append("..........");
		}

		if (_newset) {
			// _j can end at _start - 1 when the cut suffix begins right at _start; the guard then
			// skips the empty segment instead of adding it.
			if (_j >= _start)
				_diff.addSegment(_diff.leftOps, _left, _text1.substring(_start, _j + 1));

			if (_j1 >= _start)
				_diff.addSegment(_diff.rightOps, _right, _text2.substring(_start, _j1 + 1));
		} else {
			if (_j >= _start)
				_diff.addSegmentBack(_diff.leftOps, _left, _text1.substring(_start, _j + 1));

			if (_j1 >= _start)
				_diff.addSegmentBack(_diff.rightOps, _right, _text2.substring(_start, _j1 + 1));
		}

		// When this is false, no table is built and the page carries only the error text.
		if (_diff.hasDifferences()) {
			_sb.Append(mostCurrent._htmlutils.wrapperStart);
			_sb.Append("<table border=1 cellpadding=3 cellspacing=0>");

			List _edits = _diff._editops;
			DiffEngine._tcomparerec _rec = null;
			boolean _mark_started = false;

			_i = 0;
			int step12 = 1;
			// The loop visits edit records from the first to the last; an empty list gives a limit
			// of -1 and no iterations.
			int limit21 = _edits.getSize() - 1;

			for (; (step12 > 0 && _i <= limit21) || (step12 < 0 && _i >= limit21); _i = _i + step12) {
				// switchObjectToInt maps kindBoth to 0, _kindchange to 1, _kindleft to 2 and
				// _kindright to 3. A kind matching none of these gives -1, so no case runs and
				// that record adds nothing.
				_rec = (DiffEngine._tcomparerec) _edits.Get(_i);

				// Renderizza in base al tipo (Sinistra=Nuovo, Destra=Vecchio)
				switch (BA.switchObjectToInt(_rec.nKind,
						_diff.kindBoth,
						_diff._kindchange,
						_diff._kindleft,
						_diff._kindright)) {
					case 0: {
						// A change of kind first flushes the run collected so far with that run's
						// tags and only then records the new kind. This order matters: the tags
						// are overwritten further down, and flushing later would wrap the old text
						// in the new run's tags.
						if (_rec.nKind != _kind_new) {
							_appendrowdiff(_ba, _kind_new, _sb, _left_sb, _right_sb,
									_left_start_tag, _left_end_tag, _right_start_tag, _right_end_tag);
							_kind_new = _rec.nKind;
							_mark_started = true;
						}
						// Each record points into the token lists that the engine filled from the
						// segments by original index. Each token is followed by a space, which the
						// row writer trims from the ends of the run.
						_left_sb.Append(BA.ObjectToString(_left.Get(_rec.nOriIndexLeft))).Append(" ");
						_right_sb.Append(BA.ObjectToString(_right.Get(_rec.nOriIndexRight))).Append(" ");
						// _mark_started is true only on the first record of a run, so the tags are
						// chosen once per run and reused by every later token of the same kind.
						if (_mark_started) {
							_left_end_tag = "</font>";
							_right_end_tag = "</font>";
							_left_start_tag = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">";
							_right_start_tag = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">";
							_mark_started = false;
						}
						break;
					}
					case 1: {
						if (_rec.nKind != _kind_new) {
							_appendrowdiff(_ba, _kind_new, _sb, _left_sb, _right_sb,
									_left_start_tag, _left_end_tag, _right_start_tag, _right_end_tag);
							_kind_new = _rec.nKind;
							_mark_started = true;
						}
						_left_sb.Append(BA.ObjectToString(_left.Get(_rec.nOriIndexLeft))).Append(" ");
						_right_sb.Append(BA.ObjectToString(_right.Get(_rec.nOriIndexRight))).Append(" ");
						// For a changed run, both columns get the red-on-yellow change markup
						// nested inside the Arial font tag, and each end tag closes the change
						// markup before the font.
						if (_mark_started) {
							String _state = "";
							_state = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">"
									+ _changestarttag(_ba);
							_left_start_tag = _state;
							_state = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">"
									+ _changestarttag(_ba);
							_right_start_tag = _state;
							_left_end_tag = _changeendtag(_ba) + "</font>";
							_right_end_tag = _changeendtag(_ba) + "</font>";
							_mark_started = false;
						}
						break;
					}
					case 2: {
						if (_rec.nKind != _kind_new) {
							_appendrowdiff(_ba, _kind_new, _sb, _left_sb, _right_sb,
									_left_start_tag, _left_end_tag, _right_start_tag, _right_end_tag);
							_kind_new = _rec.nKind;
							_mark_started = true;
						}
						// Only the left buffer grows in a left-only run, so its row has an empty
						// right cell, which still receives the plain font tags set below.
						_left_sb.Append(BA.ObjectToString(_left.Get(_rec.nOriIndexLeft))).Append(" ");
						if (_mark_started) {
							String _state = "";
							_state = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">"
									+ _changestarttag(_ba);
							_left_start_tag = _state;
							_left_end_tag = _changeendtag(_ba) + "</font>";
							_right_start_tag = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">";
							_right_end_tag = "</font>";
							_mark_started = false;
						}
						break;
					}
					case 3: {
						// Solo nel vecchio contenuto (destra)
						if (_rec.nKind != _kind_new) {
							_appendrowdiff(_ba, _kind_new, _sb, _left_sb, _right_sb,
									_left_start_tag, _left_end_tag, _right_start_tag, _right_end_tag);
							_kind_new = _rec.nKind;
							_mark_started = true;
						}
						// The mirror of the left-only case: only the right buffer grows, and only
						// the right column is highlighted.
						_right_sb.Append(BA.ObjectToString(_right.Get(_rec.nOriIndexRight))).Append(" ");
						if (_mark_started) {
							String _state = "";
							_state = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">"
									+ _changestarttag(_ba);
							_right_start_tag = _state;
							_right_end_tag = _changeendtag(_ba) + "</font>";
							_left_start_tag = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">";
							_left_end_tag = "</font>";
							_mark_started = false;
						}
						break;
					}
				}
			}
			// Scarico finale tabella per riga principale
			_appendrowdiff(_ba, _kind_new, _sb, _left_sb, _right_sb, _left_start_tag, _left_end_tag, _right_start_tag,
					_right_end_tag);

			// Riga finale per la parte comune in coda
			if (_lefttail_sb.getLength() > 0) {
				// The tail row is written after the main flush, so the trailing dots appear as the
				// last row with plain font tags on both sides.
				_appendrowdiff(_ba, _diff.kindBoth, _sb, _lefttail_sb, _righttail_sb,
						"<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">", "</font>",
						"<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">", "</font>");
			}
			_sb.Append("</table><br>");

			_sb.Append(mostCurrent._htmlutils.wrapperEnd);
		} else {

			_sb.Append(mostCurrent._htmlutils.wrapperStart + "Error: Page too large to process."
					+ mostCurrent._htmlutils.wrapperEnd);
		}
		String _htmlstring = _sb.ToString();

		// The style block is inserted into the finished page before it is written, so the file is
		// complete on its own.
		String _prepareddiff = mostCurrent._htmlutils.insertStyle(_ba, _htmlstring);

		mostCurrent._commonutils._writetextfile(_ba, mostCurrent._browser.getOutputDir(_ba), _item.sID + ".htm",
				_prepareddiff);

		return "";
	}

	/**
	 * Writes one table row for a run and then clears both run buffers, even when no row is
	 * written, so the caller's next run always starts empty. Text is trimmed first, which removes
	 * the trailing space left after each token.
	 */
	public static String _appendrowdiff(BA _ba, int _kind_new, StringBuilderWrapper _sb, StringBuilderWrapper _left_sb,
			StringBuilderWrapper _right_sb, String _left_start_tag, String _left_end_tag, String _right_start_tag,
			String _right_end_tag) throws Exception {
		String _txt_left = _left_sb.ToString().trim();
		String _txt_right = _right_sb.ToString().trim();

		// Accorcia i blocchi di tipo 0 piu' lunghi di 400 caratteri
		if (_kind_new == 0 && _txt_left.length() > 400) {
			// The test compares against the literal kind value 0. Cutting happens before escaping,
			// so an entity is never split. For example, a 1,000-character left text becomes its
			// first 150 and last 150 characters around the blue dotted marker. The right text is
			// cut the same way only when it is longer than 400 characters too.
			_txt_left = htmlEscape(_txt_left.substring(0, 150))
					+ "<br><font color=\"#0000ff\">....................</font><br>"
					+ htmlEscape(_txt_left.substring(_txt_left.length() - 150));

			// The right text is judged by its own length. A right text of 400 characters or fewer
			// is only escaped, even when the left text was shortened.
			_txt_right = _txt_right.length() <= 400 ? htmlEscape(_txt_right) : htmlEscape(_txt_right.substring(0, 150))
					+ "<br><font color=\"#0000ff\">....................</font><br>"
					+ htmlEscape(_txt_right.substring(_txt_right.length() - 150));
		} else {
			_txt_left = htmlEscape(_txt_left);
			_txt_right = htmlEscape(_txt_right);
		}

		// Skip rows where both columns are empty.
		if (_txt_left.length() > 0 || _txt_right.length() > 0) {
			// The tags are inserted unescaped because they are markup; only the run text passes
			// through htmlEscape. Both cells are always emitted, so an empty side shows as an
			// empty half-width cell.
			_sb.Append("<tr><td width=\"50%\">" + _left_start_tag + _txt_left + _left_end_tag + "</td><td width=\"50%\">"
					+ _right_start_tag + _txt_right + _right_end_tag + "</td></tr>");
		}

		// Re-initialising empties the caller's buffers in place. The same StringBuilderWrapper
		// objects keep collecting the next run.
		_left_sb.Initialize();
		_right_sb.Initialize();
		return "";
	}

	/**
	 * Replaces the five characters that are special in HTML text and attributes with entities and
	 * copies every other character unchanged. For example, a<"b" becomes a&lt;&quot;b&quot;, and
	 * an empty string gives an empty string. The builder starts at the input length and grows as
	 * entities lengthen the output.
	 */
	private static String htmlEscape(String _s) {
		StringBuilder _out = new StringBuilder(_s.length());
		for (int _k = 0; _k < _s.length(); _k++) {
			char _c = _s.charAt(_k);
			switch (_c) {
				case '<': _out.append("&lt;"); break;
				case '>': _out.append("&gt;"); break;
				case '&': _out.append("&amp;"); break;
				case '"': _out.append("&quot;"); break;
				case '\'': _out.append("&#39;"); break;
				default: _out.append(_c);
			}
		}
		return _out.toString();
	}

	/**
	 * Returns a fixed opening tag that shows changed text in red on yellow, with !important so
	 * that page styles cannot override it, and marks it with a wswinfo attribute. The BA argument
	 * is not used.
	 */
	public static String _changestarttag(BA _ba)
			throws Exception {
		return "<font color=\"#ff0000\" style=\"background:#ffff00 !important;color:#ff0000 !important\" wswinfo=\"wswchange\">";
	}

	/**
	 * Closes the change markup and carries the same wswinfo marker on the end tag, so the opening
	 * and closing tags of a change can both be found by that attribute.
	 */
	public static String _changeendtag(BA _ba) throws Exception {
		return "</font wswinfo=\"wswchange\">";
	}

	/**
	 * Compares the filtered new and old texts of _item and returns the styled HTML page instead of
	 * writing a file. Unlike _renderdiff it trims no common prefix or suffix, and it always uses
	 * addSegment. When the filtered texts are equal it shows both in full under a green header;
	 * otherwise it shows the diff table under a red header.
	 */
	public static String _rendercompare(BA _ba, WatchListManager._rfavitem _item)
			throws Exception {
		HtmlDocument _newdoc = new HtmlDocument();
		_newdoc._initialize(_ba.processBA == null ? _ba : _ba.processBA);
		HtmlDocument _olddoc = new HtmlDocument();
		_olddoc._initialize(_ba.processBA == null ? _ba : _ba.processBA);
		List _left = new List();
		_left.Initialize();
		List _right = new List();
		_right.Initialize();
		DiffEngine _diff = new DiffEngine();
		_diff._initialize(_ba.processBA == null ? _ba : _ba.processBA);
		StringBuilderWrapper _left_sb = new StringBuilderWrapper();
		_left_sb.Initialize();
		StringBuilderWrapper _right_sb = new StringBuilderWrapper();
		_right_sb.Initialize();
		StringBuilderWrapper _lefttail_sb = new StringBuilderWrapper();
		_lefttail_sb.Initialize();
		StringBuilderWrapper _righttail_sb = new StringBuilderWrapper();
		_righttail_sb.Initialize();
		StringBuilderWrapper _final_sb = new StringBuilderWrapper();
		_final_sb.Initialize();
		String _left_start_tag = "";
		String _right_start_tag = "";
		String _left_end_tag = "";
		String _right_end_tag = "";
		int _kind_new = 0;
		int _i = 0;

		_newdoc.path = mostCurrent._commonutils.buildPath(_ba,
				mostCurrent._browser.getCurrentDataDir(_ba),
				_item.sID + "_new.htm");
		_olddoc.path = mostCurrent._commonutils.buildPath(_ba,
				mostCurrent._browser.getCurrentDataDir(_ba),
				_item.sID + "_old.htm");

		_newdoc.load();
		_olddoc.load();

		String _text1 = _newdoc.getText();
		String _text2 = _olddoc.getText();

		// Both texts are filtered before the equality test, so differences that the filter removes
		// count as identical.
		_text1 = mostCurrent._ignorefiltermodule.filterText(_ba, _item, _text1, false);
		_text2 = mostCurrent._ignorefiltermodule.filterText(_ba, _item, _text2, false);

		// Testi identici dopo il filtro
		if (_text1.equals(_text2)) {
			String _tr = "";
			String _header = "";
			// The header text comes from a translation lookup and is upper-cased when it is placed
			// in the page.
			_tr = mostCurrent._commonutils.translate(_ba, "Rdhny", "Tyrvpu");
			_header = "<font face=Arial style=\"font-family: Arial; font-size: 17px;\" color=\"#00a000\"><b>"
					+ _tr.toUpperCase() + "</b></font>";

			_final_sb.Append(mostCurrent._htmlutils.wrapperStart + "<br><br><center>");
			_final_sb.Append(_header);
			_final_sb.Append("</center><br><br><table border=1 cellpadding=3 cellspacing=0><tr>");

			// No diff engine runs in this branch; each cell holds one whole escaped text.
			_final_sb.Append(
					"<td><font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">" + htmlEscape(_text1) + "</font>");

			_final_sb.Append(
					"<td><font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">" + htmlEscape(_text2) + "</font>");

			_final_sb.Append("</tr></table><br>");
			_final_sb.Append(mostCurrent._htmlutils.wrapperEnd);

		} else {
			String _hdrsub = mostCurrent._commonutils.translate(_ba, "Abg Rdhny", "Hatyrvpu");

			// The whole filtered texts are diffed, so the table covers both pages from start to
			// end.
			_diff.addSegment(_diff.leftOps,
					_left, _text1);
			_diff.addSegment(_diff.rightOps,
					_right, _text2);

			if (_diff.hasDifferences()) {
				_final_sb.Append(mostCurrent._htmlutils.wrapperStart + "<br><br><center>");
				_final_sb.Append("<font face=Arial style=\"font-family: Arial; font-size: 17px;\" color=\"#c00000\"><b>"
						+ _hdrsub.toUpperCase() + "</b></font>");
				_final_sb.Append("</center><br><br><table border=1 cellpadding=3 cellspacing=0>");

				List _edits = _diff._editops;
				DiffEngine._tcomparerec _rec = null;
				boolean _mark_started = false;

				// Starting at -1 makes the first record always differ, so its flush meets empty
				// buffers, writes no row and sets the tags for the first run.
				_kind_new = -1;

				_i = 0;
				int step216 = 1;
				int limit225 = _edits.getSize() - 1;

				for (; (step216 > 0 && _i <= limit225) || (step216 < 0 && _i >= limit225); _i = _i + step216) {
					_rec = (DiffEngine._tcomparerec) _edits.Get(_i);

					// Renderizza in base al tipo (Sinistra=Nuovo, Destra=Vecchio)
					switch (BA.switchObjectToInt(_rec.nKind,
							_diff.kindBoth,
							_diff._kindchange,
							_diff._kindleft,
							_diff._kindright)) {
						case 0: {
							if (_rec.nKind != _kind_new) {
								_appendrowcompare(_ba, _kind_new, _final_sb, _left_sb, _right_sb,
										_left_start_tag, _left_end_tag, _right_start_tag, _right_end_tag);
								_kind_new = _rec.nKind;
								_mark_started = true;
							}
							_left_sb.Append(BA.ObjectToString(_left.Get(_rec.nOriIndexLeft))).Append(" ");
							_right_sb.Append(BA.ObjectToString(_right.Get(_rec.nOriIndexRight))).Append(" ");
							if (_mark_started) {
								_left_end_tag = "</font>";
								_right_end_tag = "</font>";
								_left_start_tag = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">";
								_right_start_tag = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">";
								_mark_started = false;
							}
							break;
						}
						case 1: {
							if (_rec.nKind != _kind_new) {
								_appendrowcompare(_ba, _kind_new, _final_sb, _left_sb, _right_sb,
										_left_start_tag, _left_end_tag, _right_start_tag, _right_end_tag);
								_kind_new = _rec.nKind;
								_mark_started = true;
							}
							_left_sb.Append(BA.ObjectToString(_left.Get(_rec.nOriIndexLeft))).Append(" ");
							_right_sb.Append(BA.ObjectToString(_right.Get(_rec.nOriIndexRight))).Append(" ");
							if (_mark_started) {
								String _state = "";
								_state = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">"
										+ _changestarttag(_ba);
								_left_start_tag = _state;
								_state = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">"
										+ _changestarttag(_ba);
								_right_start_tag = _state;
								_left_end_tag = _changeendtag(_ba) + "</font>";
								_right_end_tag = _changeendtag(_ba) + "</font>";
								_mark_started = false;
							}
							break;
						}
						case 2: {
							if (_rec.nKind != _kind_new) {
								_appendrowcompare(_ba, _kind_new, _final_sb, _left_sb, _right_sb,
										_left_start_tag, _left_end_tag, _right_start_tag, _right_end_tag);
								_kind_new = _rec.nKind;
								_mark_started = true;
							}
							_left_sb.Append(BA.ObjectToString(_left.Get(_rec.nOriIndexLeft))).Append(" ");
							if (_mark_started) {
								String _state = "";
								_state = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">"
										+ _changestarttag(_ba);
								_left_start_tag = _state;
								_left_end_tag = _changeendtag(_ba) + "</font>";
								_right_start_tag = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">";
								_right_end_tag = "</font>";
								_mark_started = false;
							}
							break;
						}
						case 3: {
							if (_rec.nKind != _kind_new) {
								_appendrowcompare(_ba, _kind_new, _final_sb, _left_sb, _right_sb,
										_left_start_tag, _left_end_tag, _right_start_tag, _right_end_tag);
								_kind_new = _rec.nKind;
								_mark_started = true;
							}
							_right_sb.Append(BA.ObjectToString(_right.Get(_rec.nOriIndexRight))).Append(" ");
							if (_mark_started) {
								String _state = "";
								_state = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">"
										+ _changestarttag(_ba);
								_right_start_tag = _state;
								_right_end_tag = _changeendtag(_ba) + "</font>";
								_left_start_tag = "<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">";
								_left_end_tag = "</font>";
								_mark_started = false;
							}
							break;
						}
					}
				}
				// Scarico finale tabella per riga principale
				_appendrowcompare(_ba, _kind_new, _final_sb, _left_sb, _right_sb, _left_start_tag, _left_end_tag,
						_right_start_tag, _right_end_tag);

				// Riga finale per la parte comune in coda
				if (_lefttail_sb.getLength() > 0) {
					_appendrowcompare(_ba, _diff.kindBoth, _final_sb, _lefttail_sb, _righttail_sb,
							"<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">", "</font>",
							"<font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">", "</font>");
				}
				_final_sb.Append("</table><br>");
				_final_sb.Append(mostCurrent._htmlutils.wrapperEnd);
			} else {
				_final_sb.Append(mostCurrent._htmlutils.wrapperStart + "Error: Page too large to process."
						+ mostCurrent._htmlutils.wrapperEnd);
			}
		}

		// The style block is inserted here, and the returned string is the only output of this
		// method.
		return mostCurrent._htmlutils.insertStyle(_ba, _final_sb.ToString());

	}

	/**
	 * Same row logic as _appendrowdiff, but no run is shortened, so a long unchanged run appears
	 * in full. The buffers are cleared after every call, even when both sides are empty and no row
	 * is written.
	 */
	public static String _appendrowcompare(BA _ba, int _kind_new, StringBuilderWrapper _sb, StringBuilderWrapper _left_sb,
			StringBuilderWrapper _right_sb, String _left_start_tag, String _left_end_tag, String _right_start_tag,
			String _right_end_tag) throws Exception {

		String _txt_left = htmlEscape(_left_sb.ToString().trim());
		String _txt_right = htmlEscape(_right_sb.ToString().trim());

		// Skip rows where both columns are empty.
		if (_txt_left.length() > 0 || _txt_right.length() > 0) {
			_sb.Append("<tr><td width=\"50%\">" + _left_start_tag + _txt_left + _left_end_tag + "</td><td width=\"50%\">"
					+ _right_start_tag + _txt_right + _right_end_tag + "</td></tr>");
		}

		_left_sb.Initialize();
		_right_sb.Initialize();
		return "";
	}

}

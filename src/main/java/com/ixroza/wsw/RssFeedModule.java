/*
 * Holds one feed's items, renders them as HTML and compares them with another instance. Three
 * loaders fill _items from _feedxml: prepareItems reads RSS <item> elements, loadFeedItems reads
 * Atom <entry> elements, and parseItems reads back the app's own wswrss* markup. _initialize must
 * run first, because it resets every field through class_globals before storing the watched item
 * and the raw text. getHtml fills _htmltemplate with the items, sorted descending by
 * sPubDateInternal, and _comparewith marks each item as new, updated or old against a second
 * instance, caching comparison keys on the items themselves.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class RssFeedModule extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * The sub table is loaded on the first initialization in the process and then shared by every
     * instance.
     */
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance; later calls reuse it but still rerun
        // class_globals below, which wipes every field.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.RssFeedModule");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is invoked by reflection, otherwise it is raised as an
        // event; both paths reset the fields.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", RssFeedModule.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * One feed entry. The two sTmpCompare fields cache the keys built by _samenew and _sameupdate,
     * where an empty string means "not built yet", which is why Initialize must set them to "".
     */
    public static class _trssitem {
        public boolean IsInitialized;
        public String sTitle;
        public String sPubDate;
        /**
         * Output of parseDateString; _sortbydate orders by it, and the comparisons prefer it to
         * sPubDate when it is not empty.
         */
        public String sPubDateInternal;
        public String sSaveDate;
        public String sDescription;
        public String sLink;
        public String sGuid;
        public String sComments;
        public String sAuthor;
        public String sEnclosureUrl;
        /**
         * Filled only by parseItems, with the item's entity-decoded markup.
         */
        public String sHtmlMem;
        public String sTitleImg;
        public String sPhotoUrl;
        /**
         * One of _statusnone, _statusnew, _statusupdated or _statusold, assigned by _comparewith.
         */
        public int nStatus;
        public String sTmpCompareStrNew;
        public String sTmpCompareStrUpdate;

        public void Initialize() {
            IsInitialized = true;
            sTitle = "";
            sPubDate = "";
            sPubDateInternal = "";
            sSaveDate = "";
            sDescription = "";
            sLink = "";
            sGuid = "";
            sComments = "";
            sAuthor = "";
            sEnclosureUrl = "";
            sHtmlMem = "";
            sTitleImg = "";
            sPhotoUrl = "";
            nStatus = 0;
            sTmpCompareStrNew = "";
            sTmpCompareStrUpdate = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Counts set by _comparewith, all relative to the items of the instance it is called on.
     */
    public static class _trssstatus {
        public boolean IsInitialized;
        public int nAnzNew;
        public int nAnzUpdated;
        public int nAnzOld;

        public void Initialize() {
            IsInitialized = true;
            nAnzNew = 0;
            nAnzUpdated = 0;
            nAnzOld = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public Common __c = null;
    /**
     * The status values 0 to 3 are assigned in class_globals and remain 0 until it runs.
     */
    public int _statusnone = 0;
    public int _statusnew = 0;
    public int _statusupdated = 0;
    public int _statusold = 0;
    /**
     * Must contain the item begin and end markers before getHtml is called.
     */
    public String _htmltemplate = "";
    public String _feedxml = "";
    /**
     * Passed to buildCompareKey for every key, so comparison keys are built in the context of this
     * watched item.
     */
    public WatchListManager._rfavitem _watchitem = null;
    /**
     * _htmlhead and _htmltail are set only by parseItems.
     */
    public String _htmlhead = "";
    public String _htmltail = "";
    public List _items = null;
    public String _feedtitle = "";
    public String _feedlink = "";
    public String _feedcopyright = "";

    public String _class_globals() throws Exception {
        _statusnone = 0;
        _statusnew = 1;
        _statusupdated = 2;
        _statusold = 3;
        _htmltemplate = "";
        _feedxml = "";
        _watchitem = new WatchListManager._rfavitem();
        _htmlhead = "";
        _htmltail = "";
        // Both names refer to one List wrapper; _initialize later initializes that same wrapper,
        // so the two stay in agreement.
        _items = new List();
        items = _items;
        _feedtitle = "";
        _feedlink = "";
        _feedcopyright = "";
        return "";
    }

    /**
     * Linear scan with _samenew, so each call builds and caches keys on _fe and on every list item
     * it reaches.
     */
    public boolean containsItem(_trssitem _fe) throws Exception {
        final int _limit = _items.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            if (_samenew(_fe, (_trssitem) _items.Get(_i))) {
                return true;
            }
        }
        return false;
    }

    public boolean containsSimilar(_trssitem _fe) throws Exception {
        final int _limit = _items.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            _trssitem _a = (_trssitem) _items.Get(_i);
            // Only titles are compared, ignoring case: "Hello" matches "HELLO" whatever the other
            // fields hold.
            if (_fe.sTitle.equalsIgnoreCase(_a.sTitle)) {
                return true;
            }
        }
        return false;
    }

    public String _getalternatelink(String _text) throws Exception {
        // The lazy ".*?" stops at the first ">", so each match is exactly one link tag, such as
        // <link rel="alternate" href="a">.
        Regex.MatcherWrapper _mr = Regex.Matcher2("<link.*?>", Regex.CASE_INSENSITIVE, _text);
        String _links = "";
        String _link;
        while (_mr.Find()) {
            if (HtmlUtils._getattributetext(getActivityBA(), _mr.getMatch(), "rel").equalsIgnoreCase("alternate")) {
                _link = HtmlUtils._getattributetext(getActivityBA(), _mr.getMatch(), "href");
                if (_link.length() > 0) {
                    // Several alternate links are joined with line breaks: hrefs "a" and "b" give
                    // "a\nb".
                    _links = _links + Translator._iif(getActivityBA(), _links.length() > 0, "\n", "") + _link;
                }
            }
        }
        // no alternate link: fall back to the first link that has an href
        if (_links.length() == 0) {
            // The fallback ignores rel entirely and takes the href of the first link tag that has
            // one.
            _mr = Regex.Matcher2("<link.*?>", Regex.CASE_INSENSITIVE, _text);
            while (_mr.Find()) {
                _link = HtmlUtils._getattributetext(getActivityBA(), _mr.getMatch(), "href");
                if (_link.length() > 0) {
                    _links = _link;
                    break;
                }
            }
        }
        return Translator._trim(getActivityBA(), _links);
    }

    public String _getenclosurelinks(String _text) throws Exception {
        Regex.MatcherWrapper _mr = Regex.Matcher2("<link.*?>", Regex.CASE_INSENSITIVE, _text);
        String _links = "";
        while (_mr.Find()) {
            // rel is compared ignoring case, and only "enclosure" links are collected; the result
            // is untrimmed and empty when none match.
            if (HtmlUtils._getattributetext(getActivityBA(), _mr.getMatch(), "rel").equalsIgnoreCase("enclosure")) {
                String _link = HtmlUtils._getattributetext(getActivityBA(), _mr.getMatch(), "href");
                if (_link.length() > 0) {
                    _links = _links + Translator._iif(getActivityBA(), _links.length() > 0, "\n", "") + _link;
                }
            }
        }
        return _links;
    }

    /**
     * Splits the template into head, one item pattern and tail, then emits the head, one filled
     * pattern per item (or a notice when there are none) and the tail.
     */
    public String getHtml() throws Exception {
        String _template = _htmltemplate;
        int _idxbegin = _template.indexOf("<!--rss.item.begin-->");
        int _idxend = _template.indexOf("<!--rss.item.end-->");
        String _head = _template.substring(0, _idxbegin);
        // 21 and 19 are the lengths of "<!--rss.item.begin-->" and "<!--rss.item.end-->", so the
        // markers themselves are dropped; both must be present with begin before end, or substring
        // receives a -1 index and throws.
        String _outitem = _template.substring(_idxbegin + 21, _idxend);
        String _tail = _template.substring(_idxend + 19);
        StringBuilderWrapper _sboutput = new StringBuilderWrapper();
        _sboutput.Initialize();
        // String.replace substitutes every occurrence of each placeholder in the head and tail.
        String _headout = _head.replace("{rss.title}", _feedtitle).replace("{rss.link}", _feedlink);
        String _tailout = _tail.replace("{rss.copyright}", _feedcopyright);
        _sboutput.Append(ScreenPart69.decodedValue);
        _sboutput.Append(_headout);
        // Sorting reorders _items in place, so {wswitemid} is the item's index in sorted order and
        // later readers of the list see the sorted order too.
        _sortbydate();
        if (_items.getSize() > 0) {
            final int _limit = _items.getSize() - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                _trssitem _fe = (_trssitem) _items.Get(_i);
                // Only the title is escaped for "<" and ">"; save date, image markup and link go
                // in as stored.
                String _s = _outitem.replace("{rss.item.savedate}", _fe.sSaveDate)
                        .replace("{rss.item.title}", _escapetext(_fe.sTitle))
                        .replace("{rss.item.titleimg}", _fe.sTitleImg)
                        .replace("{rss.item.photourl}", _fe.sPhotoUrl);
                _s = Translator._replaceall(getActivityBA(), _s, "{rss.item.link}", _fe.sLink);
                _s = Translator._replaceall(getActivityBA(), _s, "{rss.item.showexpand}",
                        Translator._iif(getActivityBA(), _fe.sDescription.length() + _fe.sPubDate.length() > 0, "1", "0"));
                _s = Translator._replaceall(getActivityBA(), _s, "{wswitemid}", BA.NumberToString(_i));
                _s = Translator._replaceall(getActivityBA(), _s, "{rss.item.guid}", _fe.sGuid);
                // Each optional field either fills its placeholder and loses its markers, or has
                // its whole marked block removed when empty.
                _s = _replaceorremove(_s, "{rss.item.description}", "<!--rss.item.description.begin-->", "<!--rss.item.description.end-->", _fe.sDescription);
                _s = _replaceorremove(_s, "{rss.item.pubdate}", "<!--rss.item.pubdate.begin-->", "<!--rss.item.pubdate.end-->", _fe.sPubDate);
                _s = _replaceorremove(_s, "{rss.item.comments.url}", "<!--rss.item.comments.begin-->", "<!--rss.item.comments.end-->", _fe.sComments);
                _s = _replaceorremove(_s, "{rss.item.author}", "<!--rss.item.author.begin-->", "<!--rss.item.author.end-->", _fe.sAuthor);
                // an item may carry several enclosures; the block is repeated for each one
                _s = _renderblock(_s, "{rss.item.enclosure.url}", "<!--rss.item.enclosure.begin-->", "<!--rss.item.enclosure.end-->", _fe.sEnclosureUrl);
                _sboutput.Append("\n" + _s);
            }
        } else {
            _sboutput.Append("<br><br><font color=\"#ff0000\"><b>RSS/Atom feed has no postings</b></font><br><br>");
        }
        _sboutput.Append(_tailout);
        return _sboutput.ToString();
    }

    public String _getfeedxml() throws Exception {
        return _feedxml;
    }

    /**
     * Must be called before any other method: innerInitialize resets all fields, _items is
     * initialized, and only then are the item and the raw feed text stored.
     */
    public String _initialize(BA _ba, WatchListManager._rfavitem _item, String _content) throws Exception {
        innerInitialize(_ba);
        _items.Initialize();
        _watchitem = _item;
        _feedxml = _content;
        return "";
    }

    /**
     * Keys are built once per item and never cleared, so editing an item's fields after its first
     * comparison does not change its key; the date part loses a zone offset, so "12:00:00 +0200"
     * is compared as "12:00:00".
     */
    public boolean _samenew(_trssitem _new, _trssitem _old) throws Exception {
        if (_new.sTmpCompareStrNew.length() == 0) {
            // The parsed date is preferred; the raw sPubDate is used only when parsing yielded
            // nothing.
            String _s = _new.sPubDateInternal.length() > 0 ? _new.sPubDateInternal : _new.sPubDate;
            // ignore the time zone offset
            _s = RegexTools._removebypattern(getActivityBA(), _s, "\\s(\\+|\\-)\\d+");
            _new.sTmpCompareStrNew = ScreenPart69.buildCompareKey(getActivityBA(), _watchitem, _new.sTitle, _new.sDescription, _s, _new.sGuid, _new.sLink);
        }
        if (_old.sTmpCompareStrNew.length() == 0) {
            String _s = _old.sPubDateInternal.length() > 0 ? _old.sPubDateInternal : _old.sPubDate;
            _s = RegexTools._removebypattern(getActivityBA(), _s, "\\s(\\+|\\-)\\d+");
            _old.sTmpCompareStrNew = ScreenPart69.buildCompareKey(getActivityBA(), _watchitem, _old.sTitle, _old.sDescription, _s, _old.sGuid, _old.sLink);
        }
        // Keys are compared ignoring case.
        return _new.sTmpCompareStrNew.equalsIgnoreCase(_old.sTmpCompareStrNew);
    }

    /**
     * First matches the two items on a key built without the description; for a match it then
     * reports true only when the date or description text differs, so identical items are not
     * "updated".
     */
    public boolean _sameupdate(_trssitem _a, _trssitem _b) throws Exception {
        String _sa = "";
        String _sb = "";
        if (_a.sTmpCompareStrUpdate.length() == 0) {
            String _s = _a.sPubDateInternal.length() > 0 ? _a.sPubDateInternal : _a.sPubDate;
            _s = RegexTools._removebypattern(getActivityBA(), _s, "\\s(\\+|\\-)\\d+");
            // The description is passed empty, so an item whose body changed still yields the same
            // key.
            _a.sTmpCompareStrUpdate = ScreenPart69.buildCompareKey(getActivityBA(), _watchitem, _a.sTitle, "", _s, _a.sGuid, _a.sLink);
            _sa = _s;
        }
        if (_b.sTmpCompareStrUpdate.length() == 0) {
            String _s = _b.sPubDateInternal.length() > 0 ? _b.sPubDateInternal : _b.sPubDate;
            _s = RegexTools._removebypattern(getActivityBA(), _s, "\\s(\\+|\\-)\\d+");
            _b.sTmpCompareStrUpdate = ScreenPart69.buildCompareKey(getActivityBA(), _watchitem, _b.sTitle, "", _s, _b.sGuid, _b.sLink);
            _sb = _s;
        }
        if (Common.Not(_a.sTmpCompareStrUpdate.equalsIgnoreCase(_b.sTmpCompareStrUpdate))) {
            return false;
        }
        // same item, but changed date or description
        return Common.Not((_sa + " " + _a.sDescription).equalsIgnoreCase(_sb + " " + _b.sDescription));
    }

    /**
     * The lowercased URL is searched for the text that _translatekey returns for the fixed key,
     * and any URL containing it is refused.
     */
    public boolean _isallowed(String _url) throws Exception {
        String _blocked = Translator._translatekey(getActivityBA(), "ohlfryynqf.pbz");
        return !_url.toLowerCase().contains(_blocked);
    }

    /**
     * Reads Atom entries from _feedxml into _items, taking the feed title and link from the text
     * before the first entry and resolving relative item links against _wsi.sUrl.
     */
    public String loadFeedItems(WatchListManager._rfavitem _wsi) throws Exception {
        // Tags are lowercased first so the "<entry" and tag-name searches below match whatever
        // case the feed used.
        _feedxml = ScreenPart69.lowerCaseTags(getActivityBA(), _feedxml);
        if (_feedxml.contains("&apos;")) {
            // "&apos;" becomes a plain apostrophe before any field is extracted.
            _feedxml = _feedxml.replace("&apos;", "'");
        }
        // Feed-level fields are read only from the text before the first entry, so an entry's own
        // title cannot become the feed title; with no entry the whole text is used.
        String _firstitem = Translator._substring(getActivityBA(), _feedxml, 0, _feedxml.indexOf("<entry"));
        if (_firstitem.equals("")) {
            _firstitem = _feedxml;
        }
        _feedtitle = ScreenPart69.extractXmlTag(getActivityBA(), _firstitem, "title");
        if (_feedtitle.equals("")) {
            _feedtitle = "NEWS";
        }
        // The feed link is the href of the first <link ...> tag in that head, whatever its rel.
        _feedlink = WildcardMatcher._findwildcard(getActivityBA(), _firstitem, "<link*>");
        if (!_feedlink.equals("")) {
            _feedlink = HtmlUtils._getattributetext(getActivityBA(), _feedlink, "href");
        }
        _feedcopyright = "";
        // _idxbegin points at "<entry" and _idxend at the following "</entry"; the loop ends as
        // soon as either is missing.
        int _idxbegin = _feedxml.indexOf("<entry");
        int _idxend = -1;
        if (_idxbegin >= 0) {
            _idxend = _feedxml.indexOf("</entry", _idxbegin);
        }
        while (_idxbegin >= 0 && _idxend > 0) {
            // The slice stops before "</entry", so the closing tag is not part of _s.
            String _s = _feedxml.substring(_idxbegin, _idxend);
            // skip the opening <entry ...> tag
            _s = _s.substring(_s.indexOf(">") + 1);
            String _title = ScreenPart69.extractXmlTag(getActivityBA(), _s, "title");
            _title = HtmlUtils._unescapebasic(getActivityBA(), _title);
            _title = HtmlUtils._decodeentities(getActivityBA(), _title, false, true);
            _title = Translator._trim(getActivityBA(), _title);
            // <content> is preferred; <summary> is used only when content is empty.
            String _description = ScreenPart69.extractXmlTag(getActivityBA(), _s, "content");
            if (_description.length() == 0) {
                _description = ScreenPart69.extractXmlTag(getActivityBA(), _s, "summary");
            }
            // A description lacking "<" or ">" is taken as escaped markup: "&lt;p&gt;Hi&lt;/p&gt;"
            // becomes "<p>Hi</p>".
            if (Common.Not(_description.contains("<")) || Common.Not(_description.contains(">"))) {
                _description = _description.replace("&lt;", "<").replace("&gt;", ">");
            }
            _description = HtmlUtils._decodeentities(getActivityBA(), _description, false, true);
            _description = Translator._trim(getActivityBA(), _description);
            _title = Translator._trim(getActivityBA(), HtmlUtils._decodeentities(getActivityBA(), _title, false, true));
            String _firstimg = "";
            // Markup is parsed with the watched URL as base and regenerated, replacing the
            // description with _gethtml's output.
            if (_description.contains("<") && _description.contains(">")) {
                HtmlDocument _htmldoc = new HtmlDocument();
                _htmldoc._initialize(ba);
                _htmldoc.htmlSource = HtmlUtils._htmltoxml(getActivityBA(), _description);
                _htmldoc._parsehtml();
                _htmldoc._setbaseurl(_wsi.sUrl);
                _description = _htmldoc._gethtml();
                if (AppSettings._loadimages) {
                    final int _limit = _htmldoc._elements.getSize() - 1;
                    for (int _i = 0; _i <= _limit; _i++) {
                        HtmlDocument._rhtmlelem _el = (HtmlDocument._rhtmlelem) _htmldoc._elements.Get(_i);
                        if (_el.tagtype == _htmldoc._tag_img) {
                            String _url = HtmlUtils._getattributetext(getActivityBA(), _el.sTag, "src");
                            if (_isallowed(_url)) {
                                int _wdt = Translator._parseint(getActivityBA(), HtmlUtils._getattributetext(getActivityBA(), _el.sTag, "width"));
                                int _hgt = Translator._parseint(getActivityBA(), HtmlUtils._getattributetext(getActivityBA(), _el.sTag, "height"));
                                // skip tiny images such as icons and tracking pixels
                                if ((_wdt == -1 || _wdt > 32) && (_hgt == -1 || _hgt > 32)) {
                                    _firstimg = _imagehtml(_url);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            String _altlink = _getalternatelink(_s);
            // An entry is kept when it has a title, an alternate link or a description; entries
            // with none of these are skipped.
            if ((_title.length() > 0 || _altlink.length() > 0 || _description.length() > 0)
                    && _passesfilter(_title, _description, "")) {
                // _additem has already appended the item, so it is in the list while its fields
                // are filled below.
                _trssitem _fe = _additem();
                // The save date is the moment of loading, not a date from the feed.
                _fe.sSaveDate = Translator._nowstamp(getActivityBA());
                _fe.sTitle = _title;
                _fe.sDescription = _description;
                _fe.sTitleImg = _firstimg;
                _fe.sPhotoUrl = _firstimg;
                if (_fe.sTitle.length() == 0) {
                    _fe.sTitle = "(no title)";
                }
                // The alternate link is resolved against the watched page URL when it is relative.
                _fe.sLink = _getalternatelink(_s);
                if (_fe.sLink.length() > 0) {
                    _fe.sLink = UrlHelper._relativetoabsolute(getActivityBA(), "", _wsi.sUrl, _fe.sLink);
                }
                // Date sources are tried in the order published, modified, updated, created; the
                // first non-empty one wins.
                _fe.sPubDate = ScreenPart69.extractXmlTag(getActivityBA(), _s, "published");
                if (_fe.sPubDate.length() == 0) {
                    _fe.sPubDate = ScreenPart69.extractXmlTag(getActivityBA(), _s, "modified");
                }
                if (_fe.sPubDate.length() == 0) {
                    _fe.sPubDate = ScreenPart69.extractXmlTag(getActivityBA(), _s, "updated");
                }
                if (_fe.sPubDate.length() == 0) {
                    _fe.sPubDate = ScreenPart69.extractXmlTag(getActivityBA(), _s, "created");
                }
                _fe.sPubDateInternal = ScreenPart69.parseDateString(getActivityBA(), _fe.sPubDate);
                _fe.sGuid = ScreenPart69.extractXmlTag(getActivityBA(), _s, "id");
                // without a link, use the id as permalink
                if (_fe.sLink.length() == 0 && _fe.sGuid.length() > 0) {
                    if (_fe.sGuid.contains("://")) {
                        _fe.sLink = _fe.sGuid;
                    } else {
                        _fe.sLink = UrlHelper._relativetoabsolute(getActivityBA(), "", _wsi.sUrl, _fe.sGuid);
                    }
                }
                // Enclosure links are kept line-separated; getHtml's _renderblock repeats the
                // enclosure block once per value.
                _fe.sEnclosureUrl = _getenclosurelinks(_s);
            }
            // The next search starts at the previous closing tag, so no entry is read twice.
            _idxbegin = _feedxml.indexOf("<entry", _idxend);
            if (_idxbegin >= 0) {
                _idxend = _feedxml.indexOf("</entry", _idxbegin);
            } else {
                _idxend = -1;
            }
        }
        _placeholder();
        return "";
    }

    /**
     * Rebuilds _items from the app's own wswrss* markup, also keeping the text before the first
     * item as _htmlhead and from the last closing tag on as _htmltail.
     */
    public String parseItems() throws Exception {
        _items.Clear();
        // Searching and field extraction use this lowercased copy, while head and tail are cut
        // from the unchanged _feedxml.
        String _sraw = ScreenPart69.lowerCaseTags(getActivityBA(), _feedxml);
        int _idxbegin = _sraw.indexOf("<wswrssitem>");
        int _idxend = -1;
        if (_idxbegin >= 0) {
            _idxend = _sraw.indexOf("</wswrssitem>", _idxbegin);
        }
        // When this yields empty text, the whole feed text is used as the head.
        _htmlhead = Translator._substring(getActivityBA(), _feedxml, 0, _idxbegin);
        if (_htmlhead.length() == 0) {
            _htmlhead = _feedxml;
        }
        _feedtitle = ScreenPart69.extractXmlTag(getActivityBA(), _sraw, "wswrsstitle");
        _feedlink = ScreenPart69.extractXmlTag(getActivityBA(), _sraw, "wswrsslink");
        _feedcopyright = ScreenPart69.extractXmlTag(getActivityBA(), _sraw, "wswrsscopyright");
        _htmltail = "";
        // The tail starts at the last "</wswrssitem>" and includes that tag.
        int _idx2 = _feedxml.lastIndexOf("</wswrssitem>");
        if (_idx2 >= 0) {
            _htmltail = _feedxml.substring(_idx2);
        }
        while (_idxbegin >= 0 && _idxend > 0) {
            // 13 is the length of "</wswrssitem>", so the slice includes the closing tag.
            String _s = _sraw.substring(_idxbegin, _idxend + 13);
            // Entities are decoded on the whole item before any field is extracted.
            _s = HtmlUtils._decodeentities(getActivityBA(), _s, false, true);
            _s = Translator._trim(getActivityBA(), _s);
            _trssitem _fe = _additem();
            _fe.sTitle = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemtitle");
            _fe.sLink = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemlink");
            _fe.sDescription = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemdescription");
            _fe.sSaveDate = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemsavedate");
            _fe.sPubDate = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemdate");
            _fe.sPubDateInternal = ScreenPart69.parseDateString(getActivityBA(), _fe.sPubDate);
            _fe.sGuid = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemguid");
            _fe.sComments = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemcommentsurl");
            _fe.sAuthor = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemauthor");
            // With image loading off, both image fields keep the empty value set by Initialize.
            if (AppSettings._loadimages) {
                _fe.sTitleImg = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemtitleimg");
                _fe.sPhotoUrl = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemphotourl");
            }
            _fe.sEnclosureUrl = ScreenPart69.extractXmlTag(getActivityBA(), _s, "wswrssitemenclosureurl");
            // collect the remaining enclosure entries, one per line
            if (_fe.sEnclosureUrl.length() > 0) {
                // 25 is the length of "</wswrssitemenclosureurl>"; cutting through the first
                // closing tag exposes the next one, so three enclosure tags give "u1\nu2\nu3".
                String _stail = Translator._removerange(getActivityBA(), _s, 0, _s.indexOf("</wswrssitemenclosureurl>") + 25);
                String _n = ScreenPart69.extractXmlTag(getActivityBA(), _stail, "wswrssitemenclosureurl");
                while (_n.length() > 0) {
                    _stail = Translator._removerange(getActivityBA(), _stail, 0, _stail.indexOf("</wswrssitemenclosureurl>") + 25);
                    _fe.sEnclosureUrl = _fe.sEnclosureUrl + "\n" + _n;
                    _n = ScreenPart69.extractXmlTag(getActivityBA(), _stail, "wswrssitemenclosureurl");
                }
            }
            _fe.sHtmlMem = _s;
            _idxbegin = _sraw.indexOf("<wswrssitem>", _idxend);
            if (_idxbegin >= 0) {
                _idxend = _sraw.indexOf("</wswrssitem>", _idxbegin);
            } else {
                _idxend = -1;
            }
        }
        return "";
    }

    public String prepareItems(WatchListManager._rfavitem _wsi) throws Exception {
        _feedxml = ScreenPart69.lowerCaseTags(getActivityBA(), _feedxml);
        if (_feedxml.contains("&apos;")) {
            _feedxml = _feedxml.replace("&apos;", "'");
        }
        String _firstitem = Translator._substring(getActivityBA(), _feedxml, 0, _feedxml.indexOf("<item"));
        if (_firstitem.equals("")) {
            _firstitem = _feedxml;
        }
        _feedtitle = ScreenPart69.extractXmlTag(getActivityBA(), _firstitem, "title");
        _feedtitle = HtmlUtils._decodeentities(getActivityBA(), _feedtitle, false, true);
        if (_feedtitle.equals("")) {
            _feedtitle = "NEWS";
        }
        // In RSS the channel link is the text of the <link> element, not an attribute.
        _feedlink = ScreenPart69.extractXmlTag(getActivityBA(), _firstitem, "link");
        _feedcopyright = ScreenPart69.extractXmlTag(getActivityBA(), _firstitem, "copyright");
        int _idxbegin = _feedxml.indexOf("<item");
        int _idxend = -1;
        if (_idxbegin >= 0) {
            _idxend = _feedxml.indexOf("</item", _idxbegin);
        }
        while (_idxbegin >= 0 && _idxend > 0) {
            String _s = _feedxml.substring(_idxbegin, _idxend);
            // skip the opening <item ...> tag
            _s = _s.substring(_s.indexOf(">") + 1);
            String _title = ScreenPart69.extractXmlTag(getActivityBA(), _s, "title");
            _title = HtmlUtils._unescapebasic(getActivityBA(), _title);
            _title = HtmlUtils._decodeentities(getActivityBA(), _title, false, true);
            _title = Translator._trim(getActivityBA(), _title);
            String _author = ScreenPart69.extractXmlTag(getActivityBA(), _s, "author");
            if (_author.length() == 0) {
                _author = ScreenPart69.extractXmlTag(getActivityBA(), _s, "dc:creator");
            }
            // prefer the longer of content:encoded and description
            String _description = ScreenPart69.extractXmlTag(getActivityBA(), _s, "content:encoded");
            String _description2 = ScreenPart69.extractXmlTag(getActivityBA(), _s, "description");
            // The longer text wins and a tie goes to <description>: 0 characters of
            // content:encoded against 120 of description selects the description.
            if (_description.length() <= _description2.length()) {
                _description = _description2;
            }
            // Without both "<" and ">" the description is taken as escaped and passed through
            // _unescapebasic.
            if (Common.Not(_description.contains("<")) || Common.Not(_description.contains(">"))) {
                _description = HtmlUtils._unescapebasic(getActivityBA(), _description);
            }
            _description = HtmlUtils._decodeentities(getActivityBA(), _description, false, true);
            _description = Translator._trim(getActivityBA(), _description);
            _title = Translator._trim(getActivityBA(), HtmlUtils._decodeentities(getActivityBA(), _title, false, true));
            String _firstimg;
            String _photourl;
            if (_description.contains("<") && _description.contains(">")) {
                HtmlDocument _htmldoc = new HtmlDocument();
                _htmldoc._initialize(ba);
                _htmldoc.htmlSource = HtmlUtils._htmltoxml(getActivityBA(), _description);
                _htmldoc._parsehtml();
                _htmldoc._setbaseurl(_wsi.sUrl);
                _description = _htmldoc._gethtml();
                _firstimg = "";
                if (AppSettings._loadimages) {
                    final int _limit = _htmldoc._elements.getSize() - 1;
                    for (int _i = 0; _i <= _limit; _i++) {
                        HtmlDocument._rhtmlelem _el = (HtmlDocument._rhtmlelem) _htmldoc._elements.Get(_i);
                        if (_el.tagtype == _htmldoc._tag_img) {
                            String _url = HtmlUtils._getattributetext(getActivityBA(), _el.sTag, "src");
                            if (_isallowed(_url)) {
                                int _wdt = Translator._parseint(getActivityBA(), HtmlUtils._getattributetext(getActivityBA(), _el.sTag, "width"));
                                int _hgt = Translator._parseint(getActivityBA(), HtmlUtils._getattributetext(getActivityBA(), _el.sTag, "height"));
                                // skip tiny images such as icons and tracking pixels
                                if ((_wdt == -1 || _wdt > 32) && (_hgt == -1 || _hgt > 32)) {
                                    _firstimg = _imagehtml(_url);
                                    break;
                                }
                            }
                        }
                    }
                }
                // The photo starts as the first qualifying inline image; enclosures and
                // media:content below may fill it when it is empty.
                _photourl = _firstimg;
            } else {
                _firstimg = "";
                _photourl = "";
            }
            // Extracted here only for the keep test; the stored link is extracted again below and
            // resolved.
            String _link = ScreenPart69.extractXmlTag(getActivityBA(), _s, "link");
            if ((_title.length() > 0 || _link.length() > 0 || _description.length() > 0)
                    && _passesfilter(_title, _description, _author)) {
                _trssitem _fe = _additem();
                _fe.sSaveDate = Translator._nowstamp(getActivityBA());
                _fe.sTitle = _title;
                _fe.sDescription = _description;
                _fe.sTitleImg = _firstimg;
                _fe.sPhotoUrl = _photourl;
                if (_fe.sTitle.length() == 0) {
                    _fe.sTitle = "(no title)";
                }
                _fe.sLink = ScreenPart69.extractXmlTag(getActivityBA(), _s, "link");
                if (_fe.sLink.length() > 0) {
                    _fe.sLink = UrlHelper._relativetoabsolute(getActivityBA(), "", _wsi.sUrl, _fe.sLink);
                }
                // <pubdate> is preferred, with <dc:date> as the fallback.
                _fe.sPubDate = ScreenPart69.extractXmlTag(getActivityBA(), _s, "pubdate");
                if (_fe.sPubDate.length() == 0) {
                    _fe.sPubDate = ScreenPart69.extractXmlTag(getActivityBA(), _s, "dc:date");
                }
                _fe.sPubDateInternal = ScreenPart69.parseDateString(getActivityBA(), _fe.sPubDate);
                _fe.sGuid = ScreenPart69.extractXmlTag(getActivityBA(), _s, "guid");
                // without a link, use the guid as permalink
                if (_fe.sLink.length() == 0 && _fe.sGuid.length() > 0) {
                    if (_fe.sGuid.contains("://")) {
                        _fe.sLink = _fe.sGuid;
                    } else {
                        _fe.sLink = UrlHelper._relativetoabsolute(getActivityBA(), "", _wsi.sUrl, _fe.sGuid);
                    }
                }
                _fe.sComments = ScreenPart69.extractXmlTag(getActivityBA(), _s, "comments");
                _fe.sAuthor = ScreenPart69.extractXmlTag(getActivityBA(), _s, "author");
                if (_fe.sAuthor.length() == 0) {
                    _fe.sAuthor = ScreenPart69.extractXmlTag(getActivityBA(), _s, "dc:creator");
                }
                if (_fe.sAuthor.length() > 0) {
                    // The stored author carries the prefix " Author: ", leading blank included,
                    // which is what getHtml inserts.
                    _fe.sAuthor = " Author: " + _fe.sAuthor;
                }
                // Every enclosure url is collected, line-separated, whatever its type.
                if (_s.contains("<enclosure")) {
                    Regex.MatcherWrapper _mr = Regex.Matcher2("<enclosure.*?>", Regex.CASE_INSENSITIVE, _s);
                    while (_mr.Find()) {
                        String _url = HtmlUtils._getattributetext(getActivityBA(), _mr.getMatch(), "url");
                        if (_url.length() > 0) {
                            _fe.sEnclosureUrl = _fe.sEnclosureUrl + Translator._iif(getActivityBA(), _fe.sEnclosureUrl.length() > 0, "\n", "") + _url;
                            // use the first image enclosure as photo
                            if (AppSettings._loadimages && _photourl.length() == 0
                                    && _isallowed(_url) && (_url.toLowerCase().contains(".gif")
                                    || _url.toLowerCase().contains(".jpg") || _url.toLowerCase().contains(".png"))) {
                                _photourl = _imagehtml(_url);
                                _fe.sPhotoUrl = _photourl;
                            }
                        }
                    }
                }
                // media:content is consulted only when no photo has been found yet.
                if (AppSettings._loadimages && _photourl.length() == 0 && _s.contains("<media:content")) {
                    Regex.MatcherWrapper _mr = Regex.Matcher2("<media:content.*?>", Regex.CASE_INSENSITIVE, _s);
                    while (_mr.Find()) {
                        String _url = HtmlUtils._getattributetext(getActivityBA(), _mr.getMatch(), "url");
                        // "&&" binds tighter than "||", so a URL is skipped when it is refused or
                        // when it contains none of the three extensions: "x.webp" is skipped.
                        if (!_isallowed(_url) || !_url.toLowerCase().contains(".gif")
                                && !_url.toLowerCase().contains(".jpg") && !_url.toLowerCase().contains(".png")) {
                            continue;
                        }
                        int _wdt = Translator._parseint(getActivityBA(), HtmlUtils._getattributetext(getActivityBA(), _mr.getMatch(), "width"));
                        // Unlike inline images, only the width is checked here.
                        if (_wdt == -1 || _wdt > 32) {
                            _fe.sPhotoUrl = _imagehtml(_url);
                            break;
                        }
                    }
                }
            }
            _idxbegin = _feedxml.indexOf("<item", _idxend);
            if (_idxbegin >= 0) {
                _idxend = _feedxml.indexOf("</item", _idxbegin);
            } else {
                _idxend = -1;
            }
        }
        _placeholder();
        return "";
    }

    /**
     * Only "<" and ">" are replaced, so an entity such as "&amp;" already in a title passes
     * through unchanged.
     */
    private String _escapetext(String _t) {
        return _t.replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The result is markup, not a bare URL, so sTitleImg and sPhotoUrl hold this div wrapper.
     */
    public String _imagehtml(String _url) throws Exception {
        return "<div class='imgxx'><img class='img1' src=\"" + _url + "\"></div>";
    }

    public String _placeholder() throws Exception {
        return "";
    }

    /**
     * With values, the text between the markers is repeated once per value with _x replaced, and
     * the markers are kept; values "a b" give the block twice, once with "a" and once with "b".
     * Without values, the first marked block is removed.
     */
    public String _renderblock(String _base, String _x, String _start, String _end, String _serievalues) throws Exception {
        if (_serievalues.length() > 0) {
            // repeat the block between the markers once for every whitespace-separated value
            String _innertext = WildcardMatcher._findwildcard(getActivityBA(), _base, _start + "*" + _end);
            String _outx = "";
            String _currentitemtext = _innertext.replace(_start, "").replace(_end, "");
            // The split is on single whitespace characters, which matches the line breaks used to
            // join enclosure URLs.
            String[] _values = Regex.Split("\\s", _serievalues);
            List _serie = new List();
            _serie.Initialize2(Common.ArrayToList(_values));
            final int _limit = _serie.getSize() - 1;
            for (int _i = 0; _i <= _limit; _i++) {
                _outx = _outx + _currentitemtext.replace(_x, BA.ObjectToString(_serie.Get(_i)));
            }
            return WildcardMatcher._replacewildcard(getActivityBA(), _base, _start + "*" + _end, _start + _outx + _end);
        }
        // Markers are found ignoring case, and a block is removed only when the end marker follows
        // the start marker.
        int _ipos = _base.toLowerCase().indexOf(_start.toLowerCase());
        int _iposend = _base.toLowerCase().indexOf(_end.toLowerCase());
        if (_ipos >= 0 && _iposend > _ipos) {
            return Translator._removerange(getActivityBA(), _base, _ipos, (_iposend - _ipos) + _end.length());
        }
        return _base;
    }

    /**
     * With a value, every placeholder occurrence is replaced and both markers are deleted, keeping
     * the block's content. With an empty value, the first marked block is removed as a whole.
     */
    public String _replaceorremove(String _base, String _x, String _start, String _end, String _value) throws Exception {
        if (_value.length() > 0) {
            _base = Translator._replaceall(getActivityBA(), _base, _x, _value);
            _base = Translator._replaceall(getActivityBA(), _base, _start, "");
            return Translator._replaceall(getActivityBA(), _base, _end, "");
        }
        // no value: drop the whole block including its markers
        int _ipos = _base.toLowerCase().indexOf(_start.toLowerCase());
        int _iposend = _base.toLowerCase().indexOf(_end.toLowerCase());
        if (_ipos >= 0 && _iposend > _ipos) {
            return Translator._removerange(getActivityBA(), _base, _ipos, (_iposend - _ipos) + _end.length());
        }
        return _base;
    }

    /**
     * The false argument sorts descending by the parsed date text, so items with an empty date end
     * up last.
     */
    public String _sortbydate() throws Exception {
        _items.SortTypeCaseInsensitive("sPubDateInternal", false);
        return "";
    }

    /**
     * Marks every item in both lists, either old, updated or new, and counts them for this list.
     * Items in _neu that match nothing keep _statusnone and are not counted.
     */
    public String _comparewith(RssFeedModule _neu, _trssstatus _status) throws Exception {
        _status.nAnzNew = 0;
        _status.nAnzUpdated = 0;
        _status.nAnzOld = 0;
        // Both lists are sorted in place, so the two passes below work on date order.
        _sortbydate();
        _neu._sortbydate();
        final int _limit = _items.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            ((_trssitem) _items.Get(_i)).nStatus = _statusnone;
        }
        final int _limitother = _neu._items.getSize() - 1;
        for (int _i = 0; _i <= _limitother; _i++) {
            ((_trssitem) _neu._items.Get(_i)).nStatus = _statusnone;
        }
        // first pass: walk both lists from the end in parallel
        int _ithis = _items.getSize() - 1;
        // _iother starts one past the end because it is decremented at the top of the loop; with 3
        // and 5 items the pairs are (2,4), (1,3), (0,2), and the pass stops once _ithis drops
        // below 0.
        int _iother = _neu._items.getSize();
        while (true) {
            _iother--;
            if (_ithis < 0 || _iother < 0) {
                break;
            }
            _trssitem _fe = (_trssitem) _items.Get(_ithis);
            _trssitem _feo = (_trssitem) _neu._items.Get(_iother);
            // A mismatch here only leaves both items unmarked; the second pass searches for them.
            if (_samenew(_fe, _feo)) {
                _fe.nStatus = _statusold;
                _feo.nStatus = _statusold;
                _status.nAnzOld++;
            }
            _ithis--;
        }
        // second pass: match the remaining items against the whole other list
        for (int _i = _items.getSize() - 1; _i >= 0; _i--) {
            _trssitem _fe = (_trssitem) _items.Get(_i);
            if (_fe.nStatus == _statusnone) {
                final int _limitold = _neu._items.getSize() - 1;
                for (int _iiold = 0; _iiold <= _limitold; _iiold++) {
                    _trssitem _feo = (_trssitem) _neu._items.Get(_iiold);
                    // Only unmarked items of the other list can match, and the first match ends
                    // the search, so every match is one-to-one.
                    if (_feo.nStatus == _statusnone && _samenew(_fe, _feo)) {
                        _fe.nStatus = _statusold;
                        _feo.nStatus = _statusold;
                        _status.nAnzOld++;
                        break;
                    }
                }
                // The update check runs only for items that have a link; items without one are
                // either old or new.
                if (_fe.nStatus == _statusnone && _fe.sLink.length() > 0) {
                    final int _limitupd = _neu._items.getSize() - 1;
                    for (int _iiold = 0; _iiold <= _limitupd; _iiold++) {
                        _trssitem _feo = (_trssitem) _neu._items.Get(_iiold);
                        if (_feo.nStatus == _statusnone && _fe.sLink.length() > 0 && _sameupdate(_fe, _feo)) {
                            _fe.nStatus = _statusupdated;
                            _feo.nStatus = _statusupdated;
                            _status.nAnzUpdated++;
                            break;
                        }
                    }
                }
                // Whatever matched nothing is new.
                if (_fe.nStatus == _statusnone) {
                    _fe.nStatus = _statusnew;
                    _status.nAnzNew++;
                }
            }
        }
        return "";
    }

    public boolean _passesfilter(String _title, String _description, String _author) throws Exception {
        return true;
    }

    /**
     * The item is appended before the caller fills it, so it remains in the list even when filling
     * stops part way.
     */
    public _trssitem _additem() throws Exception {
        _trssitem _fe = new _trssitem();
        _fe.Initialize();
        _items.Add(_fe);
        return _fe;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    // the name ScreenPart69 uses for the item list (same List)
    public List items = null;
}

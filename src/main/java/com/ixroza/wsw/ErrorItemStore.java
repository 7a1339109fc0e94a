/*
 * Keeps a capped list of error messages and stores it in the AppSettings._datafilethree file as
 * groups of keys numbered from 0 in a KeyValueFile. _initialize must run first, because
 * class_globals creates _litems and _itemlist is then pointed at it. New messages come in through
 * _addmessage, which marks them new and unread and saves at once, and _loaditems rebuilds the list
 * from the file. Every write goes through _saveitems, which sorts and trims the shared list first,
 * and the mark methods change flags and save only when something changed.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ErrorItemStore extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Initialize sets every string to "" so the length checks on loaded fields never see null. The
     * public constructor leaves the fields null until Initialize is called.
     */
    public static class _rwintempfeeditem {
        public boolean IsInitialized;
        public String sPubDateID;
        public String sErrDate;
        public String sBody;
        public String sSortString;
        public boolean bNewErrItem;
        public boolean bUnreadApp;
        public _rwintempfeeditem() {
        }
        public void Initialize() {
            IsInitialized = true;
            sPubDateID = "";
            sErrDate = "";
            sBody = "";
            sSortString = "";
            bNewErrItem = false;
            bUnreadApp = false;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Raised by _additem for entries flagged new, and lowered by _loaditems, _clearnewflags and
     * the globals reset. Trimming and marking entries read leave it unchanged.
     */
    public boolean _bhasnewerrors = false;
    public List _litems = null;
    public List _itemlist = null;
    public int _imaxitems = 0;
    /**
     * _saveitems writes this as "Version", and _loaditems does not read it back.
     */
    public int _istoreversion = 0;

    private void innerInitialize(BA _ba) throws Exception {
        // A repeated _initialize keeps this BA but still reruns the globals, which replaces
        // _litems with a new list.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.ErrorItemStore");
            // The sub table is static, so it is loaded once and shared by all instances.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", ErrorItemStore.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String _class_globals() throws Exception {
        _bhasnewerrors = false;
        _litems = new List();
        _imaxitems = 5;
        _istoreversion = 1;
        return "";
    }

    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        _litems.Initialize();
        // _itemlist is the same List object, so readers of it see every add, sort and trim.
        _itemlist = _litems;
        return "";
    }

    // Adds a new, unread error entry stamped with the current date and saves the list.
    public String _addmessage(String s) throws Exception {
        // The date string is read twice, so both fields can differ if the clock ticks between the
        // calls.
        _additem(Translator._nowstamp(getActivityBA()),
                Translator._nowstamp(getActivityBA()), s, true, true);
        // Saving also sorts and trims. If 5 entries are already held, the new sixth one pushes out
        // whichever id sorts first.
        _saveitems();
        return "";
    }

    public _rwintempfeeditem _additem(String sPubDateID, String sErrDate, String sBody, boolean bNewErrItem,
            boolean bUnreadApp) throws Exception {
        _rwintempfeeditem item = new _rwintempfeeditem();
        item.Initialize();
        // The fields are filled in after the add. The list holds this same object, so the stored
        // entry gets them, and no duplicate id check is made.
        _litems.Add(item);
        item.sPubDateID = sPubDateID;
        item.sErrDate = sErrDate;
        item.sBody = sBody;
        item.bNewErrItem = bNewErrItem;
        item.bUnreadApp = bUnreadApp;
        if (bNewErrItem) {
            // This only ever sets the flag, and adding an entry that is not new never clears it.
            _bhasnewerrors = true;
        }
        return item;
    }

    // Sorts by publication id and drops the oldest entries beyond the maximum.
    public String _trimitems() throws Exception {
        // After an ascending sort, index 0 holds the smallest id. With 7 items and a maximum of 5,
        // the first two are removed.
        _litems.SortTypeCaseInsensitive("sPubDateID", true);
        while (_litems.getSize() > _imaxitems) {
            _litems.RemoveAt(0);
        }
        return "";
    }

    public String _getlatestdate() throws Exception {
        int last = _litems.getSize() - 1;
        // Starting from "" means an empty list returns "". An id counts only if it compares
        // greater than the current best.
        String latest = "";
        for (int i = 0; i <= last; i++) {
            _rwintempfeeditem item = (_rwintempfeeditem) _litems.Get(i);
            if (Translator._comparestrings(getActivityBA(), item.sPubDateID, ">", latest)) {
                latest = item.sPubDateID;
            }
        }
        return latest;
    }

    // Key prefix under which the entry with the given index is stored.
    public String _getkeyprefix(String s) throws Exception {
        // For example, "3" gives "ef3_", so the body key becomes "ef3_body".
        return "ef" + s + "_";
    }

    /**
     * Returns the stored flag. It is not recomputed from the entries.
     */
    public boolean _hasnewerrors() throws Exception {
        return _bhasnewerrors;
    }

    public String _loaditems() throws Exception {
        _bhasnewerrors = false;
        // When the file is absent the current list is left as is. The new-errors flag is rebuilt
        // only through _additem for loaded entries flagged new.
        if (File.Exists(Translator.getBasePath(getActivityBA()), AppSettings._datafilethree)) {
            KeyValueFile kv = new KeyValueFile();
            kv._initialize(ba);
            kv._loadfile(Translator.getBasePath(getActivityBA()), AppSettings._datafilethree);
            _litems.Clear();
            // Reading stops at the first index with no pubdateid key, so stored entries must be
            // numbered without gaps from 0. An entry with an empty id or body is skipped, but the
            // loop still goes on to the next index.
            for (int i = 0; kv._containskey(_getkeyprefix(BA.NumberToString(i)) + "pubdateid"); i++) {
                String prefix = _getkeyprefix(BA.NumberToString(i));
                String pubDateId = kv._getstring(prefix + "pubdateid", "");
                String errDate = kv._getstring(prefix + "errdate", "");
                String body = kv._getstring(prefix + "body", "");
                // Missing flags read as false, so an entry stored without them loads as neither
                // new nor unread.
                boolean newItem = kv._getboolean(prefix + "newitem", false);
                boolean unreadApp = kv._getboolean(prefix + "unreadapp", false);
                if (pubDateId.length() > 0 && body.length() > 0) {
                    _additem(pubDateId, errDate, body, newItem, unreadApp);
                }
            }
        }
        return "";
    }

    /**
     * Clears bNewErrItem on every entry and leaves bUnreadApp as it is.
     */
    public String _clearnewflags() throws Exception {
        int last = _litems.getSize() - 1;
        int changed = 0;
        for (int i = 0; i <= last; i++) {
            _rwintempfeeditem item = (_rwintempfeeditem) _litems.Get(i);
            if (item.bNewErrItem) {
                item.bNewErrItem = false;
                changed = 1;
            }
        }
        // The flag is reset even when no entry changed, but the file is written only if one did.
        _bhasnewerrors = false;
        if (changed != 0) {
            _saveitems();
        }
        return "";
    }

    /**
     * Only bUnreadApp changes. The break stops the scan right after the save has re-sorted and
     * possibly trimmed the list.
     */
    public String _markitemread(_rwintempfeeditem target) throws Exception {
        int last = _litems.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            _rwintempfeeditem item = (_rwintempfeeditem) _litems.Get(i);
            // The item type does not override equals, so this matches the same instance only. The
            // list is saved only when a match is found.
            if (item.equals(target)) {
                item.bUnreadApp = false;
                _saveitems();
                break;
            }
        }
        return "";
    }

    // Marks unread entries as read once their error date has reached the configured age.
    public String _markolditemsread() throws Exception {
        int last = _litems.getSize() - 1;
        int changed = 0;
        for (int i = 0; i <= last; i++) {
            _rwintempfeeditem item = (_rwintempfeeditem) _litems.Get(i);
            // If the threshold is 7, an entry whose sErrDate is exactly 7 days old is marked and
            // one that is 6 days old is not.
            if (item.bUnreadApp && Translator._dayssince(getActivityBA(),
                    item.sErrDate) >= AppSettings._imaxunreadage) {
                item.bUnreadApp = false;
                changed = 1;
            }
        }
        if (changed != 0) {
            _saveitems();
        }
        return "";
    }

    public String _saveitems() throws Exception {
        // Trimming first means indices 0..n-1 are written without gaps, which is what the load
        // loop needs. It also keeps the file to at most _imaxitems entries.
        _trimitems();
        KeyValueFile kv = new KeyValueFile();
        kv._initialize(ba);
        kv._putint("Version", _istoreversion);
        int last = _litems.getSize() - 1;
        // Keys follow the list position after sorting, so with 3 entries they run from ef0_ to
        // ef2_, and an entry's prefix can change between saves.
        for (int i = 0; i <= last; i++) {
            _rwintempfeeditem item = (_rwintempfeeditem) _litems.Get(i);
            String prefix = _getkeyprefix(BA.NumberToString(i));
            kv._putstring(prefix + "pubdateid", item.sPubDateID);
            kv._putstring(prefix + "errdate", item.sErrDate);
            kv._putstring(prefix + "body", item.sBody);
            kv._putboolean(prefix + "newitem", item.bNewErrItem);
            kv._putboolean(prefix + "unreadapp", item.bUnreadApp);
        }
        kv._savefile(Translator.getBasePath(getActivityBA()), AppSettings._datafilethree);
        return "";
    }

 @Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	 BA.senderHolder.set(sender);
	// No sub is dispatched by name here. The sender is recorded and SubNotFound is returned.
	return BA.SubDelegator.SubNotFound;
	}
}

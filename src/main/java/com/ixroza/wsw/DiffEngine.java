/*
 * Computes an ordered list of edit entries (same, left-only, right-only, change) between the
 * elements of _leftlines and _rightlines, with a running count per kind. hasDifferences sizes the
 * diagonal rows and pushes the whole range onto _rangestack. _processnextrange then takes the top
 * range into _comparerange, which trims equal ends. It then either appends edits for trivial cases
 * or runs forward and backward diagonal searches (_tryforward, _trybackward) until they meet,
 * pushing the two halves. Edits are appended in order through _appendedits, which moves the shared
 * cursor _current. _initialize must run first; the remaining helpers fill the input lists from
 * HTML elements, translated lines or delimiter-split strings.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Runs under the B4A runtime: fields start from _class_globals, and public methods prefixed with
 * an underscore are the class's subs.
 */
public class DiffEngine extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so it is shared by all instances: loadHtSubs fills it from the first instance's
     * class and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates this instance's BA context only once, but reruns _class_globals on every call,
     * reassigning the state fields and lists; in shell mode it is invoked by reflection, otherwise
     * through the raised class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.DiffEngine");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", DiffEngine.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * One edit entry; nKind holds one of the _kind values, the two indices are the right and left
     * positions the entry covers (on a one-sided entry the other index is the last one consumed),
     * and mHashRight/mHashLeft hold the compared elements, with boxed 0 on the uncovered side.
     */
    public static class _tcomparerec {
        public boolean IsInitialized;
        public int nKind;
        public int nOriIndexRight;
        public int nOriIndexLeft;
        public Object mHashRight;
        public Object mHashLeft;

        public void Initialize() {
            IsInitialized = true;
            nKind = 0;
            nOriIndexRight = 0;
            nOriIndexLeft = 0;
            mHashRight = new Object();
            mHashLeft = new Object();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * A pending range: nOffset1/nLen1 select elements of _rightlines and nOffset2/nLen2 elements
     * of _leftlines, in the order _comparerange takes its arguments.
     */
    public static class _tdiffvars {
        public boolean IsInitialized;
        public int nOffset1;
        public int nOffset2;
        public int nLen1;
        public int nLen2;

        public void Initialize() {
            IsInitialized = true;
            nOffset1 = 0;
            nOffset2 = 0;
            nLen1 = 0;
            nLen2 = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public Common _common = null;
    /**
     * Padding value for the diagonal rows; negated for the forward row, and _tryforward adding one
     * to -_maxcost stays inside int range.
     */
    public int _maxcost = 0;
    /**
     * Delimiter set used by addSegment; _tokendelimiters, the same set without the space, is used
     * by addSegmentBack.
     */
    public String _tokendelimiterswithspace = "";
    public String _tokendelimiters = "";
    // Kinds of edit entries
    public int _kindsame = 0;
    public int _kindleft = 0;
    public int _kindright = 0;
    public int _kindchange = 0;
    public List _leftlines = null;
    public List _rightlines = null;
    // Resulting list of _tcomparerec entries
    public List _editops = null;
    // Number of entries of each kind in _editops
    public int _samecount = 0;
    public int _leftcount = 0;
    public int _rightcount = 0;
    public int _changecount = 0;
    // Stack of _tdiffvars ranges still to be compared
    public List _rangestack = null;
    /**
     * Edit cursor: the kind of the last emitted entry and the last consumed right and left index;
     * _resetstate sets both indices to -1 so the first entry uses index 0.
     */
    public _tcomparerec _current = null;
    /**
     * Once set, the search loops in _comparerange and the range loop in hasDifferences stop, and
     * hasDifferences returns false.
     */
    public boolean _outofrange = false;
    /**
     * Indexed by diagonal x - y, where x is a left index and y a right index inside the current
     * range: the furthest x a forward path has reached; _backwardrow holds the smallest x reached
     * from the range's end.
     */
    public Object[] _forwardrow = null;
    public Object[] _backwardrow = null;
    // Valid diagonal range for the forward and backward rows
    public int _mindiag = 0;
    public int _maxdiag = 0;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public ubootreceiver _uboot = null;
    public httputils2service _httputils2service = null;

    /**
     * _side is an offset into _rightlines: unchanged entries are emitted until the cursor's right
     * index reaches _side - 1, with both indices advancing together, then _items entries of _kind
     * follow; e.g. cursor at right index 1, _side 4, _items 2, kind left gives same entries for
     * right 2 and 3, then two left-only entries.
     */
    public String _appendedits(int _side, int _items, int _kind) throws Exception {
        _tcomparerec _dummy = null;
        int _i = 0;
        int _place = 0;
        // Emit unchanged entries up to the given position first
        while (_current.nOriIndexRight < _side - 1) {
            _current.nKind = _kindsame;
            _current.nOriIndexRight = (int) (_current.nOriIndexRight + 1);
            _current.nOriIndexLeft = (int) (_current.nOriIndexLeft + 1);
            _current.mHashRight = _rightlines.Get(_current.nOriIndexRight);
            _current.mHashLeft = _leftlines.Get(_current.nOriIndexLeft);
            // A fresh record per entry is needed because _current keeps changing; adding _current
            // itself would make every entry share the same fields.
            _dummy = new _tcomparerec();
            _dummy.nKind = _current.nKind;
            _dummy.nOriIndexRight = _current.nOriIndexRight;
            _dummy.nOriIndexLeft = _current.nOriIndexLeft;
            _dummy.mHashRight = _current.mHashRight;
            _dummy.mHashLeft = _current.mHashLeft;
            _editops.Add((Object) (_dummy));
            _samecount = (int) (_samecount + 1);
        }
        // Maps the kind to 0, 1 or 2 in the order same, left, right; _kindchange matches no case,
        // so nothing is appended for it.
        switch (BA.switchObjectToInt(_kind, _kindsame, _kindleft, _kindright)) {
            case 0: {
                for (_i = 1; _i <= _items; _i++) {
                    _current.nKind = _kindsame;
                    _current.nOriIndexRight = (int) (_current.nOriIndexRight + 1);
                    _current.nOriIndexLeft = (int) (_current.nOriIndexLeft + 1);
                    _current.mHashRight = _rightlines.Get(_current.nOriIndexRight);
                    _current.mHashLeft = _leftlines.Get(_current.nOriIndexLeft);
                    _dummy = new _tcomparerec();
                    _dummy.nKind = _current.nKind;
                    _dummy.nOriIndexRight = _current.nOriIndexRight;
                    _dummy.nOriIndexLeft = _current.nOriIndexLeft;
                    _dummy.mHashRight = _current.mHashRight;
                    _dummy.mHashLeft = _current.mHashLeft;
                    _editops.Add((Object) (_dummy));
                    _samecount = (int) (_samecount + 1);
                }
                break;
            }
            case 1: {
                for (_i = 1; _i <= _items; _i++) {
                    // While the cursor kind is right-only, each left item turns the earliest still
                    // unpaired entry of the trailing right-only run into a change; e.g. with [R,
                    // R] and two left items the first walks back to index 0, the second stops at
                    // index 1 because index 0 is now a change.
                    if (_current.nKind == _kindright) {
                        // Pair with the first entry of the trailing run of right-only entries
                        _place = (int) (_editops.getSize() - 1);
                        while (_place > 0 && ((_tcomparerec) _editops.Get((int) (_place - 1))).nKind == _kindright) {
                            _place = (int) (_place - 1);
                        }
                        _dummy = (_tcomparerec) (_editops.Get(_place));
                        _dummy.nKind = _kindchange;
                        // Moves one count from right to change so the counters keep matching the
                        // entry kinds.
                        _rightcount = (int) (_rightcount - 1);
                        _changecount = (int) (_changecount + 1);
                        _current.nOriIndexLeft = (int) (_current.nOriIndexLeft + 1);
                        _dummy.nOriIndexLeft = _current.nOriIndexLeft;
                        _dummy.mHashLeft = _leftlines.Get(_current.nOriIndexLeft);
                        // Only when the last entry of the run is paired does the cursor leave
                        // right-only mode, so further left items become new left-only entries.
                        if (_place == _editops.getSize() - 1) {
                            _current.nKind = _kindchange;
                        }
                    } else {
                        _current.nKind = _kindleft;
                        _current.mHashRight = (Object) (0);
                        _current.nOriIndexLeft = (int) (_current.nOriIndexLeft + 1);
                        _current.mHashLeft = _leftlines.Get(_current.nOriIndexLeft);
                        _dummy = new _tcomparerec();
                        _dummy.nKind = _current.nKind;
                        _dummy.nOriIndexRight = _current.nOriIndexRight;
                        _dummy.nOriIndexLeft = _current.nOriIndexLeft;
                        _dummy.mHashRight = _current.mHashRight;
                        _dummy.mHashLeft = _current.mHashLeft;
                        _editops.Add((Object) (_dummy));
                        _leftcount = (int) (_leftcount + 1);
                    }
                }
                break;
            }
            case 2: {
                for (_i = 1; _i <= _items; _i++) {
                    // Same pairing as the left case with the sides swapped: right items turn the
                    // trailing left-only run into changes, earliest first.
                    if (_current.nKind == _kindleft) {
                        // Pair with the first entry of the trailing run of left-only entries
                        _place = (int) (_editops.getSize() - 1);
                        while (_place > 0 && ((_tcomparerec) _editops.Get((int) (_place - 1))).nKind == _kindleft) {
                            _place = (int) (_place - 1);
                        }
                        _dummy = (_tcomparerec) (_editops.Get(_place));
                        _dummy.nKind = _kindchange;
                        _leftcount = (int) (_leftcount - 1);
                        _changecount = (int) (_changecount + 1);
                        _current.nOriIndexRight = (int) (_current.nOriIndexRight + 1);
                        _dummy.nOriIndexRight = _current.nOriIndexRight;
                        _dummy.mHashRight = _rightlines.Get(_current.nOriIndexRight);
                        if (_place == _editops.getSize() - 1) {
                            _current.nKind = _kindchange;
                        }
                    } else {
                        _current.nKind = _kindright;
                        _current.mHashLeft = (Object) (0);
                        _current.nOriIndexRight = (int) (_current.nOriIndexRight + 1);
                        _current.mHashRight = _rightlines.Get(_current.nOriIndexRight);
                        _dummy = new _tcomparerec();
                        _dummy.nKind = _current.nKind;
                        _dummy.nOriIndexRight = _current.nOriIndexRight;
                        _dummy.nOriIndexLeft = _current.nOriIndexLeft;
                        _dummy.mHashRight = _current.mHashRight;
                        _dummy.mHashLeft = _current.mHashLeft;
                        _editops.Add((Object) (_dummy));
                        _rightcount = (int) (_rightcount + 1);
                    }
                }
                break;
            }
        }
        return "";
    }

    public String _class_globals() throws Exception {
        // Integer.MAX_VALUE, so that any real row value beats the padding on either side.
        _maxcost = Integer.MAX_VALUE;
        _tokendelimiterswithspace = " ()[]{}<>#&,;.:!?" + BA.ObjectToString(Common.Chr(9))
                + BA.ObjectToString(Common.Chr(10)) + BA.ObjectToString(Common.Chr(13));
        _tokendelimiters = "()[]{}<>#&,;.:!?" + BA.ObjectToString(Common.Chr(9))
                + BA.ObjectToString(Common.Chr(10)) + BA.ObjectToString(Common.Chr(13));
        _kindsame = (int) (0);
        _kindleft = (int) (1);
        _kindright = (int) (2);
        _kindchange = (int) (3);
        // New, uninitialized lists; _initialize calls Initialize on these four after this sub
        // runs.
        _leftlines = new List();
        _rightlines = new List();
        _editops = new List();
        _samecount = (int) (0);
        _leftcount = (int) (0);
        _rightcount = (int) (0);
        _changecount = (int) (0);
        _rangestack = new List();
        _current = new _tcomparerec();
        _outofrange = false;
        // Zero-length rows; hasDifferences allocates rows of the real size before any search
        // touches them.
        _forwardrow = new Object[(int) (0)];
        {
            int d0 = _forwardrow.length;
            for (int i0 = 0; i0 < d0; i0++) {
                _forwardrow[i0] = new Object();
            }
        }
        _backwardrow = new Object[(int) (0)];
        {
            int d0 = _backwardrow.length;
            for (int i0 = 0; i0 < d0; i0++) {
                _backwardrow[i0] = new Object();
            }
        }
        _mindiag = (int) (0);
        _maxdiag = (int) (0);
        return "";
    }

    /**
     * Clears the output and counters only; _rangestack, the input lists and the diagonal rows are
     * left as they are.
     */
    public String _resetstate() throws Exception {
        _editops.Clear();
        _current.nKind = _kindsame;
        _current.nOriIndexRight = (int) (-1);
        _current.nOriIndexLeft = (int) (-1);
        _samecount = (int) (0);
        _leftcount = (int) (0);
        _rightcount = (int) (0);
        _changecount = (int) (0);
        return "";
    }

    /**
     * _offs1/_len1 cover _rightlines and _offs2/_len2 cover _leftlines; each call either appends
     * edits directly or has a try call push two smaller ranges, and always returns "".
     */
    public String _comparerange(int _offs1, int _offs2, int _len1, int _len2) throws Exception {
        int _ddiag = 0;
        int _lastbest = 0;
        int _i = 0;
        // Skip common leading lines
        while (_len1 > 0 && _len2 > 0 && _rightlines.Get(_offs1).equals(_leftlines.Get(_offs2))) {
            _offs1 = (int) (_offs1 + 1);
            _offs2 = (int) (_offs2 + 1);
            _len1 = (int) (_len1 - 1);
            _len2 = (int) (_len2 - 1);
        }
        // Skip common trailing lines
        while (_len1 > 0 && _len2 > 0
                && _rightlines.Get((int) (_offs1 + _len1 - 1)).equals(_leftlines.Get((int) (_offs2 + _len2 - 1)))) {
            _len1 = (int) (_len1 - 1);
            _len2 = (int) (_len2 - 1);
        }
        // No right elements remain, so the len2 left elements are left-only; _appendedits first
        // emits the unchanged pairs before _offs1, including the common leading pairs just
        // skipped, while the trailing ones are emitted by later calls.
        if (_len1 == 0) {
            _appendedits(_offs1, _len2, _kindleft);
            return "";
        }
        if (_len2 == 0) {
            _appendedits(_offs1, _len1, _kindright);
            return "";
        }
        // One differing element per side: the right-only entry goes first and the left call pairs
        // with the trailing right-only run, so with no earlier unpaired right entries this yields
        // one change entry.
        if (_len1 == 1 && _len2 == 1) {
            _appendedits(_offs1, (int) (1), _kindright);
            _appendedits(_offs1, (int) (1), _kindleft);
            return "";
        }
        // Diagonal of the range's last pair; e.g. len1 3, len2 5 gives 2, and the backward search
        // starts there at x 4, y 2, while the forward search starts on diagonal 0 before the first
        // pair.
        _ddiag = (int) (_len2 - _len1);
        _filldiagonals(_len1, _len2);
        // Each round widens by one: forward diagonals are visited from both outer ends inward to
        // ddiag, backward diagonals inward to 0, then forward on ddiag and backward on 0; a true
        // result means that try call already pushed both halves.
        if (_ddiag >= 0) {
            _lastbest = (int) (-1);
            // Widen the search until the paths meet or the diagonal range is exceeded
            while (Common.Not(_outofrange)) {
                _lastbest = (int) (_lastbest + 1);
                for (_i = -_lastbest; _i <= _ddiag - 1; _i++) {
                    if (_tryforward(_i, _offs1, _offs2, _len1, _len2) || _outofrange) {
                        return "";
                    }
                }
                for (_i = _ddiag + _lastbest; _i >= _ddiag + 1; _i--) {
                    if (_tryforward(_i, _offs1, _offs2, _len1, _len2) || _outofrange) {
                        return "";
                    }
                }
                for (_i = _lastbest + _ddiag; _i >= 1; _i--) {
                    if (_trybackward(_i, _offs1, _offs2, _len1, _len2) || _outofrange) {
                        return "";
                    }
                }
                for (_i = -_lastbest; _i <= -1; _i++) {
                    if (_trybackward(_i, _offs1, _offs2, _len1, _len2) || _outofrange) {
                        return "";
                    }
                }
                if (_tryforward(_ddiag, _offs1, _offs2, _len1, _len2) || _outofrange
                        || _trybackward((int) (0), _offs1, _offs2, _len1, _len2) || _outofrange) {
                    return "";
                }
            }
            return "";
        }
        // Negative ddiag: the same round structure with the diagonal bounds mirrored around ddiag
        // and 0.
        _lastbest = (int) (-1);
        // Widen the search until the paths meet or the diagonal range is exceeded
        while (Common.Not(_outofrange)) {
            _lastbest = (int) (_lastbest + 1);
            for (_i = _lastbest; _i >= _ddiag + 1; _i--) {
                if (_tryforward(_i, _offs1, _offs2, _len1, _len2) || _outofrange) {
                    return "";
                }
            }
            for (_i = -_lastbest + _ddiag; _i <= _ddiag - 1; _i++) {
                if (_tryforward(_i, _offs1, _offs2, _len1, _len2) || _outofrange) {
                    return "";
                }
            }
            for (_i = _ddiag - _lastbest; _i <= -1; _i++) {
                if (_trybackward(_i, _offs1, _offs2, _len1, _len2) || _outofrange) {
                    return "";
                }
            }
            for (_i = _lastbest; _i >= 1; _i--) {
                if (_trybackward(_i, _offs1, _offs2, _len1, _len2) || _outofrange) {
                    return "";
                }
            }
            if (_tryforward(_ddiag, _offs1, _offs2, _len1, _len2) || _outofrange
                    || _trybackward((int) (0), _offs1, _offs2, _len1, _len2) || _outofrange) {
                return "";
            }
        }
        return "";
    }

    /**
     * Returns true unless a diagonal fell outside the row range, including when both lists are
     * empty or equal; rows of right + left + 10 cells cover _mindiag.._maxdiag, e.g. right 3 and
     * left 5 need 11 cells and get 18.
     */
    public boolean hasDifferences() throws Exception {
        _outofrange = false;
        _resetstate();
        int _size = _rightlines.getSize() + _leftlines.getSize() + 10;
        Object[] _newforward = new Object[_size];
        for (int _n = 0; _n < _size; _n++) {
            _newforward[_n] = new Object();
        }
        int _size2 = _rightlines.getSize() + _leftlines.getSize() + 10;
        Object[] _newbackward = new Object[_size2];
        for (int _n = 0; _n < _size2; _n++) {
            _newbackward[_n] = new Object();
        }
        _forwardrow = _newforward;
        _backwardrow = _newbackward;
        _mindiag = (int) (-_rightlines.getSize() - 1);
        _maxdiag = (int) (_leftlines.getSize() + 1);
        if (_rightlines.getSize() == 0 && _leftlines.getSize() == 0) {
            return Common.Not(_outofrange);
        }
        _addrange((int) (0), (int) (0), _rightlines.getSize(), _leftlines.getSize());
        // The body is empty because each call handles the top range and may push new ones.
        while (_processnextrange() && Common.Not(_outofrange)) {
        }
        // Changed entries whose hashes are equal count as unchanged
        int _last = _editops.getSize() - 1;
        // Each conversion moves one count from change to same, keeping the counters in line with
        // the kinds.
        for (int _i = 1; _i <= _last; _i++) {
            _tcomparerec _rec = (_tcomparerec) _editops.Get(_i);
            if (_rec.nKind == _kindchange && _rec.mHashRight.equals(_rec.mHashLeft)) {
                _rec.nKind = _kindsame;
                _changecount = (int) (_changecount - 1);
                _samecount = (int) (_samecount + 1);
            }
        }
        // Emits the unchanged pairs after the cursor through the last right element; e.g. 6 right
        // elements with the cursor at right index 3 gives _items 2 and entries for 4 and 5.
        _appendedits(_current.nOriIndexRight, _rightlines.getSize() - 1 - _current.nOriIndexRight, _kindsame);
        return Common.Not(_outofrange);
    }

    /**
     * _comparerange may push new ranges above the taken one, so removal uses the saved index _last
     * after the comparison rather than the current last element; returns false once the stack is
     * empty.
     */
    public boolean _processnextrange() throws Exception {
        int _last = 0;
        _tdiffvars _r = null;
        _last = (int) (_rangestack.getSize() - 1);
        if (_last < 0) {
            return false;
        }
        _r = (_tdiffvars) (_rangestack.Get(_last));
        _comparerange(_r.nOffset1, _r.nOffset2, _r.nLen1, _r.nLen2);
        _rangestack.RemoveAt(_last);
        return true;
    }

    /**
     * Pushes onto the stack top, so the range added last is compared first.
     */
    public String _addrange(int _out1, int _out2, int _len1, int _len2) throws Exception {
        _tdiffvars _r = null;
        _r = new _tdiffvars();
        _r.nOffset1 = _out1;
        _r.nOffset2 = _out2;
        _r.nLen1 = _len1;
        _r.nLen2 = _len2;
        _rangestack.Add((Object) (_r));
        return "";
    }

    /**
     * Drops equal leading and trailing pairs from _leftlines and _rightlines, removing the same
     * positions from _firsthashes, which must line up with _leftlines, and _secondhashes, which
     * must line up with _rightlines; equality is tested only on the line lists.
     */
    public String _trimcommonends(List _firsthashes, List _secondhashes) throws Exception {
        while (_leftlines.getSize() > 0 && _rightlines.getSize() > 0
                && _leftlines.Get((int) (0)).equals(_rightlines.Get((int) (0)))) {
            _leftlines.RemoveAt((int) (0));
            _rightlines.RemoveAt((int) (0));
            _firsthashes.RemoveAt((int) (0));
            _secondhashes.RemoveAt((int) (0));
        }
        while (_leftlines.getSize() > 0 && _rightlines.getSize() > 0
                && _leftlines.Get((int) (_leftlines.getSize() - 1)).equals(_rightlines.Get((int) (_rightlines.getSize() - 1)))) {
            // The hash lists are trimmed before the line lists because their indices are read from
            // the current line list sizes.
            _firsthashes.RemoveAt((int) (_leftlines.getSize() - 1));
            _secondhashes.RemoveAt((int) (_rightlines.getSize() - 1));
            _leftlines.RemoveAt((int) (_leftlines.getSize() - 1));
            _rightlines.RemoveAt((int) (_rightlines.getSize() - 1));
        }
        return "";
    }

    /**
     * Rows are shared by all ranges, so each range refills diagonals -(len1+1)..len2+1; the
     * forward seed -1 on diagonal 1 makes diagonal 0 start at x -1, y -1, and the backward seed
     * len2 on ddiag+1 makes ddiag start at x len2-1, y len1-1.
     */
    public String _filldiagonals(int _len1, int _len2) throws Exception {
        int _i = 0;
        // Padding cells that any valid forward value beats
        for (_i = -(_len1 + 1); _i <= _len2 + 1; _i++) {
            _forwardrow[_clampindex(_i)] = (Object) (-_maxcost);
        }
        // Forward starting point
        _forwardrow[_clampindex((int) (1))] = (Object) (-1);
        // Padding cells that any valid backward value beats
        for (_i = -(_len1 + 1); _i <= _len2 + 1; _i++) {
            _backwardrow[_clampindex(_i)] = (Object) (_maxcost);
        }
        // Backward starting point
        _backwardrow[_clampindex((int) (_len2 - _len1 + 1))] = (Object) (_len2);
        return "";
    }

    // Maps a diagonal to an array index; out-of-range diagonals set _outofrange
    public int _clampindex(int _i) throws Exception {
        if (_i < _mindiag || _i > _maxdiag) {
            _outofrange = true;
            _i = (int) (0);
        }
        // Shifts by |_mindiag| so the lowest diagonal lands at 0; e.g. _mindiag -4 maps diagonal
        // -4 to 0 and diagonal 0 to 4, and an out-of-range diagonal is sent to diagonal 0's cell.
        return (int) (_i + Common.Abs(_mindiag));
    }

    /**
     * Must be called before any other sub; kindBoth receives the value of _kindsame, and leftOps
     * and rightOps refer to the same List objects as _leftlines and _rightlines.
     */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _rightlines.Initialize();
        _leftlines.Initialize();
        _editops.Initialize();
        _rangestack.Initialize();
        kindBoth = _kindsame;
        leftOps = _leftlines;
        rightOps = _rightlines;
        return "";
    }

    public String _collectelements(List _optimizedhashes, List _tags, HtmlDocument _source) throws Exception {
        int _i = 0;
        HtmlDocument._rhtmlelem _he = null;
        // Appends each element's sOptimized to the first list and sTag to the second in element
        // order, so both lists stay the same length.
        for (_i = 0; _i <= _source.elements.getSize() - 1; _i++) {
            _he = (HtmlDocument._rhtmlelem) (_source.elements.Get(_i));
            _optimizedhashes.Add((Object) (_he.sOptimized));
            _tags.Add((Object) (_he.sTag));
        }
        return "";
    }

    public String _addtranslatedlines(List _originalhashes, List _translatedhashes, String _s) throws Exception {
        int _i = 0;
        List _tempstrings = null;
        List _basics = null;
        String _str = "";
        String _trelement = "";
        _tempstrings = new List();
        _tempstrings.Initialize();
        // Removing carriage returns first makes CRLF text split exactly like LF text.
        _s = _s.replace(BA.ObjectToString(Common.Chr(13)), "");
        _basics = Common.ArrayToList(Regex.Split(BA.ObjectToString(Common.Chr(10)), _s));
        for (_i = 0; _i <= _basics.getSize() - 1; _i++) {
            _str = BA.ObjectToString(_basics.Get(_i));
            _trelement = Translator._translatekey(getActivityBA(), _str);
            // Lines whose translation is empty are dropped, and each kept translation goes into
            // both lists, so they stay aligned.
            if (_trelement.length() > 0) {
                _originalhashes.Add((Object) (_trelement));
                _translatedhashes.Add((Object) (_trelement));
            }
        }
        return "";
    }

    // Splits at runs of delimiters; each token keeps its trailing delimiters
    public String addSegmentBack(List _originaltokens, List _processedtokens, String _s) throws Exception {
        // A trailing remainder is always added, even when empty; e.g. "a, b." gives processed
        // tokens "a,", " b." and "", and trimmed tokens "a,", "b." and "".
        int _i = 0;
        int _start = 0;
        String _substring = "";
        while (_i < _s.length()) {
            if (_tokendelimiters.indexOf(BA.ObjectToString(_s.charAt(_i))) > -1) {
                do {
                    _i = (int) (_i + 1);
                } while (_i < _s.length() && _tokendelimiters.indexOf(BA.ObjectToString(_s.charAt(_i))) > -1);
                _substring = _s.substring(_start, _i);
                _originaltokens.Add((Object) (_substring.trim()));
                _processedtokens.Add((Object) (_substring));
                _start = _i;
            } else {
                _i = (int) (_i + 1);
            }
        }
        _substring = _s.substring(_start);
        _originaltokens.Add((Object) (_substring.trim()));
        _processedtokens.Add((Object) (_substring));
        return "";
    }

    // Like _splittokens, but a space also delimits
    public String addSegment(List _originaltokens, List _processedtokens, String _s) throws Exception {
        // e.g. "a (b)" gives processed tokens "a (", "b)" and a final empty token; the trimmed
        // list gets the same values, since only ends are trimmed.
        int _i = 0;
        int _start = 0;
        String _substring = "";
        while (_i < _s.length()) {
            if (_tokendelimiterswithspace.indexOf(BA.ObjectToString(_s.charAt(_i))) > -1) {
                do {
                    _i = (int) (_i + 1);
                } while (_i < _s.length() && _tokendelimiterswithspace.indexOf(BA.ObjectToString(_s.charAt(_i))) > -1);
                _substring = _s.substring(_start, _i);
                _originaltokens.Add((Object) (_substring.trim()));
                _processedtokens.Add((Object) (_substring));
                _start = _i;
            } else {
                _i = (int) (_i + 1);
            }
        }
        _substring = _s.substring(_start);
        _originaltokens.Add((Object) (_substring.trim()));
        _processedtokens.Add((Object) (_substring));
        return "";
    }

    /**
     * The choice of x equals min(row[diag-1], row[diag+1] - 1), because a smaller diag-1 value is
     * at most the diag+1 value minus one; the path then moves back over equal pairs until a pair
     * differs or an index would drop below 0.
     */
    public boolean _trybackward(int _diag, int _out1, int _out2, int _len1, int _len2) throws Exception {
        int _y = 0;
        int _x = 0;
        _x = (int) ((BA.ObjectToNumber(_backwardrow[_clampindex((int) (_diag - 1))])
                < BA.ObjectToNumber(_backwardrow[_clampindex((int) (_diag + 1))]))
                ? BA.ObjectToNumber(_backwardrow[_clampindex((int) (_diag - 1))])
                : BA.ObjectToNumber(_backwardrow[_clampindex((int) (_diag + 1))]) - 1);
        _y = (int) (_x - _diag);
        while ((_y >= 0) && (_x >= 0) && (_rightlines.Get((int) (_out1 + _y)).equals(_leftlines.Get((int) (_out2 + _x))))) {
            _x = (int) (_x - 1);
            _y = (int) (_y - 1);
        }
        _backwardrow[_clampindex(_diag)] = (Object) (_x);
        // Paths meet when the backward x is at or below the forward x on the same diagonal; e.g.
        // out1 0, out2 0, len1 4, len2 5 meeting at x 2, y 1 pushes (2, 3, 2, 2), then (0, 0, 2,
        // 3).
        if (BA.ObjectToNumber(_backwardrow[_clampindex(_diag)]) <= BA.ObjectToNumber(_forwardrow[_clampindex(_diag)])) {
            // Queue the later segment, then the earlier one so that it is processed first
            _addrange((int) (_out1 + _y + 1), (int) (_out2 + _x + 1), (int) (_len1 - (_y + 1)), (int) (_len2 - (_x + 1)));
            _addrange(_out1, _out2, (int) (_y + 1), (int) (_x + 1));
            return true;
        }
        return false;
    }

    public boolean _tryforward(int _diag, int _out1, int _out2, int _len1, int _len2) throws Exception {
        double _max = 0;
        int _x = 0;
        int _y = 0;
        // The branch yields max(row[diag+1], row[diag-1] + 1), because a strictly larger diag+1
        // value is at least the diag-1 value plus one; from diagonal 0's seed this gives x -1, y
        // -1.
        _max = BA.ObjectToNumber(_forwardrow[_clampindex((int) (_diag + 1))]);
        if (_max > BA.ObjectToNumber(_forwardrow[_clampindex((int) (_diag - 1))])) {
            _max = BA.ObjectToNumber(_forwardrow[_clampindex((int) (_diag + 1))]);
        } else {
            _max = BA.ObjectToNumber(_forwardrow[_clampindex((int) (_diag - 1))]) + 1;
        }
        _x = (int) (_max);
        _y = (int) (_x - _diag);
        // The bounds keep out1 + y + 1 and out2 + x + 1 inside the range, so the walk stops at the
        // last pair at the latest.
        while ((_y < _len1 - 1) && (_x < _len2 - 1)
                && (_rightlines.Get((int) (_out1 + _y + 1)).equals(_leftlines.Get((int) (_out2 + _x + 1))))) {
            _y = (int) (_y + 1);
            _x = (int) (_x + 1);
        }
        _forwardrow[_clampindex(_diag)] = (Object) (_x);
        // Meeting splits the range after the last pair the forward path reached: the first half
        // takes y+1 right and x+1 left elements, the second half the rest.
        if (BA.ObjectToNumber(_forwardrow[_clampindex(_diag)]) >= BA.ObjectToNumber(_backwardrow[_clampindex(_diag)])) {
            // Queue the later segment, then the earlier one so that it is processed first
            _addrange((int) (_out1 + _y + 1), (int) (_out2 + _x + 1), (int) (_len1 - (_y + 1)), (int) (_len2 - (_x + 1)));
            _addrange(_out1, _out2, (int) (_y + 1), (int) (_x + 1));
            return true;
        }
        return false;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    // other names PageDiffModule uses (same value, same lists)
    public int kindBoth = 0;
    public List leftOps = null;
    public List rightOps = null;
}

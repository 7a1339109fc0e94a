/*
 * Draws a popup menu inside a panel that the caller supplies. Items are queued as _rmenuitem
 * records, and showmenu lays them out as tappable rows at one of five positions, on top of a
 * dimming overlay panel. Call initialize first: it stores the callback target and the parent panel
 * and initializes the item list. The overlay and popup panels are created later by initpanels, on
 * the first clear or show. Tapping a row stores its return value in _result, hides everything and
 * delay-calls "CPopupMenu_Result" on the callback, which can then read getresult. Tapping the
 * overlay fades the popup out and leaves the result at -1.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class PopupMenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it from
     * this class's methods.
     */
    private static java.util.HashMap<String, Method> htSubs;
    /**
     * Creates the BA once per instance, then runs class_globals, which resets every field; that is
     * why initialize sets its own fields only after calling this.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.PopupMenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked through reflection; otherwise it is raised as an
        // event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", PopupMenu.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Icon color used when an item is added with icon color 0.
 */
public int _defaulticoncolor = 0;
/**
 * The five position ids, 0 to 4, that showmenu accepts; each show method passes one of them.
 */
public int _pos_center = 0;
public int _pos_top = 0;
public int _pos_right = 0;
public int _pos_bottom = 0;
public int _pos_bottom_center = 0;
public int _textsize = 0;
/**
 * showmenu builds at most this many rows.
 */
public int _maxitems = 0;
public int _iconpadding = 0;
public int _rightpadding = 0;
public int _iconwidth = 0;
public int _itemheight = 0;
public int _itemheightlarge = 0;
public int _dividerheight = 0;
/**
 * Holds _rmenuitem records in the order they were added; a row's index in this list is also its
 * tag.
 */
public anywheresoftware.b4a.objects.collections.List _menuitems = null;
/**
 * Set only by initpanels; additem, hide, selectitem and the overlay click do nothing while it is
 * false.
 */
public boolean _initialized = false;
public boolean _shown = false;
/**
 * The chosen return value kept as a string; showmenu sets it to -1, and getresult parses it back
 * to an int.
 */
public String _result = "";
/**
 * Full-size translucent overlay behind the popup; tapping it dismisses the menu.
 */
public anywheresoftware.b4a.objects.PanelWrapper _paneldisablepopup = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelpopup = null;
public String _tag = "";
public int _objecttype = 0;
/**
 * Object that receives the delayed CPopupMenu_Result call when a row is picked.
 */
public Object _callback = null;
public anywheresoftware.b4a.objects.PanelWrapper _parentpanel = null;
/**
 * Stored from initialize's offsetfromleft; showmenu uses it as the popup's top for the top and
 * right positions.
 */
public int _offsetx = 0;
/**
 * Stored from initialize's offsetfrombottom; subtracted from the parent's height to place the
 * bottom positions.
 */
public int _offsety = 0;
public dateutils _dateutils = null;
public main _main = null;
public AppSettings _appsettings = null;
public ScreenPart02 _screenpart02 = null;
public CloudSettingsActivity _cloudsettingsactivity = null;
public ScreenPart04 _screenpart04 = null;
public ItemListActivity _itemlistactivity = null;
public ScreenPart06 _screenpart06 = null;
public ScreenPart07 _screenpart07 = null;
public ScreenPart08 _screenpart08 = null;
public DropboxConnectActivity _dropboxconnectactivity = null;
public DropboxSuccessActivity _dropboxsuccessactivity = null;
public ScreenPart11 _screenpart11 = null;
public ErrorLogActivity _errorlogactivity = null;
public AddUrlActivity _addurlactivity = null;
public MenuPage _menupage = null;
public FavBrowserActivity _favbrowseractivity = null;
public AlarmScheduler _alarmscheduler = null;
public AuthHelper _authhelper = null;
public DateFormatter _dateformatter = null;
public CookieJar _cookiejar = null;
public FilterEditActivity _filteredittactivity = null;
public CartPage _cartpage = null;
public SourceViewActivity _sourceviewactivity = null;
public ContextMenuHelper _contextmenuhelper = null;
public KeywordsActivity _keywordsactivity = null;
public LoginBrowserActivity _loginbrowseractivity = null;
public MessageListActivity _messagelistactivity = null;
public ClockHelper _clockhelper = null;
public UrlLauncher _urllauncher = null;
public AudioPage _audiopage = null;
public BackupManager _backupmanager = null;
public BackupActivity _backupactivity = null;
public DialogWebViewActivity _dialogwebviewactivity = null;
public WebBrowserActivity _webbrowseractivity = null;
public Module33 _module33 = null;
public Module34 _module34 = null;
public ErrorLogActivity2 _errorlogactivity2 = null;
public HtmlUtils _htmlutils = null;
public Translator _translator = null;
public ExportPage _exportpage = null;
public starter _starter = null;
public BackupManager2 _backupmanager2 = null;
public AlarmScheduler2 _alarmscheduler2 = null;
public AutoWatchReceiver _autowatchreceiver = null;
public BackupModule _backupmodule = null;
public BackupService _backupservice = null;
public ubootreceiver _ubootreceiver = null;
public AccountSettings _accountsettings = null;
public WebSiteWatcherService _websitewatcherservice = null;
public PageSyncModule _pagesyncmodule = null;
public ListRowBuilder _listrowbuilder = null;
public RssFeedBuilder _rssfeedbuilder = null;
public FacebookFeedParser _facebookfeedparser = null;
public FacebookPageParser _facebookpageparser = null;
public FeedParser _feedparser = null;
public TweetFeedModule _tweetfeedmodule = null;
public HttpDateFormatter _httpdateformatter = null;
public WswCommands _wswcommands = null;
public DropboxAuth _dropboxauth = null;
public CodeRequestService _coderequestservice = null;
public QueryUrlEncoder _queryurlencoder = null;
public AlarmHelper _alarmhelper = null;
public ListRefresher _listrefresher = null;
public IgnoreFilterModule _ignorefiltermodule = null;
public PageDiffModule _pagediffmodule = null;
public DropboxTransfer _dropboxtransfer = null;
public AppModules _appmodules = null;
public WswPageInjector _wswpageinjector = null;
public PunycodeUrlHelper _punycodeurlhelper = null;
public RegexTools _regextools = null;
public ReminderScheduler _reminderscheduler = null;
public EventReceiver _eventreceiver = null;
public ScreenPart69 _screenpart69 = null;
public LauncherActivity _launcheractivity = null;
public ThemeColors _themecolors = null;
public UrlHelper _urlhelper = null;
public WildcardMatcher _wildcardmatcher = null;
public FeedRowBuilder _feedrowbuilder = null;
public WswStatusModule _wswstatusmodule = null;
public httputils2service _httputils2service = null;
/**
 * Adds a text-only item: no icon, and color 0 for the icon so the default is used, with only the
 * text color passed through.
 */
public String  _addItem(String _stext,int _nreturnvalue,int _ntextcolor) throws Exception{
if (_initialized) { 
_additem(anywheresoftware.b4a.keywords.Common.True,"",_stext,_nreturnvalue,(int) (0),_ntextcolor);
 }
return "";
}
/**
 * Items added before initpanels has run (through clear or showmenu) are dropped. A color of 0
 * selects the default, so niconcolor 0 becomes 0xff6495ed and ntextcolor 0 becomes black. Because
 * of this, a fully transparent color can't be chosen.
 */
public String  _additem(boolean _bismaterial,String _sicon,String _stext,int _nreturnvalue,int _niconcolor,int _ntextcolor) throws Exception{
_rmenuitem _ri = null;
if (_initialized) { 
_ri = new _rmenuitem();
_ri.bIsMaterial = _bismaterial;
_ri.sIcon = _sicon;
_ri.sText = _stext;
_ri.nReturnValue = _nreturnvalue;
if (_niconcolor!=0) { 
_ri.nIconColor = _niconcolor;
 }else {
_ri.nIconColor = _defaulticoncolor;
 }
if (_ntextcolor!=0) { 
_ri.nTextColor = _ntextcolor;
 }else {
_ri.nTextColor = __c.Colors.Black;
 }
_menuitems.Add((Object)(_ri));
 }
return "";
}
/**
 * Resets every field. Sizes are given in dip and converted to pixels for the current screen
 * density by DipToCurrent.
 */
public String  _class_globals() throws Exception{
_defaulticoncolor = (int) (0xff6495ed);
_pos_center = (int) (0);
_pos_top = (int) (1);
_pos_right = (int) (2);
_pos_bottom = (int) (3);
_pos_bottom_center = (int) (4);
_textsize = (int) (16);
_maxitems = (int) (15);
_iconpadding = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
_rightpadding = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_iconwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35));
_itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (54));
_itemheightlarge = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56));
_dividerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
// Only constructs the list; initialize calls its Initialize.
_menuitems = new anywheresoftware.b4a.objects.collections.List();
_initialized = __c.False;
_shown = __c.False;
_result = "";
_paneldisablepopup = new anywheresoftware.b4a.objects.PanelWrapper();
_panelpopup = new anywheresoftware.b4a.objects.PanelWrapper();
_tag = "";
_objecttype = 0;
_callback = new Object();
_parentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_offsetx = 0;
_offsety = 0;
return "";
}
/**
 * Makes sure the panels exist, then drops the queued items and the row views already built, so the
 * next show starts from an empty menu.
 */
public String  _clear() throws Exception{
if (_initialized==__c.False) { 
_initpanels();}
_tag = "";
_menuitems.Clear();
_panelpopup.RemoveAllViews();
return "";
}
/**
 * Hides the popup, the overlay and the parent panel at once, with no animation.
 */
public String  _hide() throws Exception{
if (_initialized) { 
_panelpopup.setVisible(__c.False);
_paneldisablepopup.setVisible(__c.False);
_parentpanel.setVisible(__c.False);
_shown = __c.False;
 }
return "";
}
/**
 * Runs once. It creates the light-grey popup and the translucent black overlay, both hidden, and
 * adds them to the parent. The overlay is added first so the popup stacks above it. Their event
 * names route clicks on the overlay to _paneldisablepopup_click.
 */
public String  _initpanels() throws Exception{
if (_initialized==__c.False) { 
_initialized = __c.True;
_paneldisablepopup = new anywheresoftware.b4a.objects.PanelWrapper();
_paneldisablepopup.Initialize(ba,"PanelDisablePopup");
_panelpopup.Initialize(ba,"PanelPopup");
_panelpopup.setColor((int) (0xffececec));
_paneldisablepopup.setColor((int) (0x88000000));
_paneldisablepopup.setVisible(__c.False);
_panelpopup.setVisible(__c.False);
// Both panels take the parent's size as it is at this moment; showmenu later resizes the overlay
// and sets the popup's size on every show.
_parentpanel.AddView((android.view.View)(_paneldisablepopup.getObject()),(int) (0),(int) (0),_parentpanel.getWidth(),_parentpanel.getHeight());
_parentpanel.AddView((android.view.View)(_panelpopup.getObject()),(int) (0),(int) (0),_parentpanel.getWidth(),_parentpanel.getHeight());
 }
return "";
}
public boolean  _getshown() throws Exception{
return _shown;
}
/**
 * Returns true only when the popup was visible and has now been hidden.
 */
public boolean  _hideifshowing() throws Exception{
if (_getshown()) { 
_setshown(__c.False);
return __c.True;
 }else {
return __c.False;
 }
}
/**
 * The parent panel is hidden and made transparent until showmenu makes it visible.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callbacker,anywheresoftware.b4a.objects.PanelWrapper _pnl,int _offsetfromleft,int _offsetfrombottom) throws Exception{
innerInitialize(_ba);
_callback = _callbacker;
_parentpanel = _pnl;
_offsetx = _offsetfromleft;
_offsety = _offsetfrombottom;
_pnl.setVisible(__c.False);
_parentpanel.setColor((int) (0));
_menuitems.Initialize();
return "";
}
/**
 * Returns the pixel width of the label's text in its own typeface and text size. A canvas needs a
 * bitmap to be created, and a 1x1 bitmap is enough because nothing is drawn.
 */
public float  _measurelabelwidth(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btc = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
// Measure on a 1x1 bitmap canvas with the label's font settings
_btc = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_btc.InitializeMutable((int) (1),(int) (1));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_btc.getObject()));
return _cvs.MeasureStringWidth(_lbl.getText(),_lbl.getTypeface(),(float) (_lbl.getTextSize()));
}
public int  _getresult() throws Exception{
// Gives -1 when the menu was dismissed by tapping the overlay.
return (int) (Double.parseDouble(_result));
}
/**
 * The sender is the row panel, whose tag showmenu set to the item's index in _menuitems.
 */
public String  _mnumenuitem_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Sender(ba)));
_selectitem((int) (BA.ObjectToNumber(_pnl.getTag())));
return "";
}
/**
 * The index must be valid for _menuitems. CallSubDelayed lets the callback run after the current
 * click event returns, and _result is already set by then.
 */
public String  _selectitem(int _index) throws Exception{
if (_initialized) { 
_hide();
_result = BA.NumberToString(((_rmenuitem)_menuitems.Get(_index)).nReturnValue);
__c.CallSubDelayed(ba,_callback,"CPopupMenu_Result");
 }
return "";
}
/**
 * Written as a resumable sub because it has to sleep while the fade-out runs.
 */
public void  _paneldisablepopup_click() throws Exception{
ResumableSub_PanelDisablePopup_Click rsub = new ResumableSub_PanelDisablePopup_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_PanelDisablePopup_Click extends BA.ResumableSub {
public ResumableSub_PanelDisablePopup_Click(PopupMenu parent) {
this.parent = parent;
}
PopupMenu parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    // State 0 goes to 1. State 1 goes to 3 if initialized, else to 4. State 3 starts both fades,
    // sleeps and returns; the sleep resumes at 5. State 5 hides everything and sets the result,
    // then goes to 4, which ends the sub.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (parent._initialized) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._panelpopup.SetVisibleAnimated((int) (70),parent.__c.False);
parent._paneldisablepopup.SetVisibleAnimated((int) (70),parent.__c.False);
// Wait for the fade-out animation to finish
parent.__c.Sleep(ba,this,(int) (70));
this.state = 5;
return;

case 5:
this.state = 4;
// This path makes no callback call; the result is simply left at -1.
parent._hide();
parent._result = BA.NumberToString(-1);
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Acts only on a change from shown to hidden; passing true does nothing.
 */
public String  _setshown(boolean _b) throws Exception{
if (_shown==__c.True && _b==__c.False) { 
_hide();}
return "";
}
public String  _settag(String _s) throws Exception{
_tag = _s;
return "";
}
/**
 * Builds the rows, sizes and places the popup, then shows it with an animation chosen by position.
 * Earlier rows stay in place unless clear was called first.
 */
public String  _showmenu(int _positionid) throws Exception{
int _tempw = 0;
int _itemheight_tmp = 0;
int _i = 0;
_rmenuitem _ri = null;
anywheresoftware.b4a.objects.PanelWrapper _menuitem = null;
int _iconsize = 0;
int _txtoff = 0;
int _textw = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _relativew = 0;
int _relativeh = 0;
// Bottom positions use taller rows, 56dip instead of 54dip.
_itemheight_tmp = _itemheight;
if (_positionid==_pos_bottom || _positionid==_pos_bottom_center) { 
_itemheight_tmp = _itemheightlarge;}
_initpanels();
_result = BA.NumberToString(-1);
// The base width is 200dip, 250dip for the bottom positions and 300dip for center. It then shrinks
// in 10dip steps until it is narrower than the parent. Example: with a 280dip parent, center goes
// 300, 290, 280, 270 and stops.
_tempw = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
if (_positionid==_pos_bottom) { 
_tempw = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250));}
else if(_positionid==_pos_bottom_center) { 
_tempw = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250));}
else if(_positionid==_pos_center) { 
_tempw = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300));}
while (_tempw>=_parentpanel.getWidth()) {
_tempw = (int) (_tempw-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));}
_panelpopup.setWidth(_tempw);
// Widen the popup so that the widest item fits
{
final int step10 = 1;
final int limit10 = (int) (_menuitems.getSize()-1);
// Each caption is measured in a temporary label that is attached to the parent and then removed.
// When padding plus text (plus icon) exceeds the width, the width becomes that sum, limited to the
// parent width minus 10dip. Example: 180dip of text and no icon needs 15+180+40=235dip, wider than
// 200dip.
for (_i = (int) (0); (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_ri = (_rmenuitem)(_menuitems.Get(_i));
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(ba,"");
_l.setTextSize((float) (_textsize));
_l.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(__c.Gravity.CENTER_VERTICAL,__c.Gravity.LEFT));
_l.setSingleLine(__c.True);
_l.setEllipsize("END");
_l.setText(BA.ObjectToCharSequence(_ri.sText));
_parentpanel.AddView((android.view.View)(_l.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_textw = (int) (_measurelabelwidth(_l));
if ((_ri.sIcon).equals("") == false) { 
_textw = (int) (_textw+_iconwidth);}
if (_iconpadding+_textw+_rightpadding>_tempw) { 
_tempw = (int) (anywheresoftware.b4a.keywords.Common.Ceil(anywheresoftware.b4a.keywords.Common.Min(_parentpanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_textw+_iconpadding+_rightpadding)));
_panelpopup.setWidth(_tempw);
 }
_l.RemoveView();
 }
}
{
final int step32 = 1;
final int limit32 = (int) (_menuitems.getSize()-1);
for (_i = (int) (0); (step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32); _i = ((int)(0 + _i + step32)) ) {
// Stops after the first _maxitems rows (15).
if (_i>_maxitems-1) { 
break;
 }
_ri = (_rmenuitem)(_menuitems.Get(_i));
_menuitem = new anywheresoftware.b4a.objects.PanelWrapper();
_menuitem.Initialize(ba,"mnuMenuItem");
_menuitem.setHeight(_itemheight_tmp);
_menuitem.setWidth(_tempw);
_menuitem.setColor(__c.Colors.White);
// Row i starts at i*(rowheight+1dip)+1dip. With 54dip rows the tops are at 1, 56 and 111dip, and
// the 1dip gaps show the grey popup background as dividers.
_panelpopup.AddView((android.view.View)(_menuitem.getObject()),(int) (0),(int) (_i*_itemheight_tmp+_i*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_tempw,_itemheight_tmp);
// Read back by mnumenuitem_click to find which item was tapped.
_menuitem.setTag((Object)(_i));
_iconsize = (int) (0);
if ((_ri.sIcon).equals("") == false) { 
_iconsize = _iconwidth;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
// Material icons are drawn at size 22, FontAwesome icons at size 20.
if (_ri.bIsMaterial) { 
_lbl.setTypeface(__c.Typeface.getMATERIALICONS());
_lbl.setTextSize((float) (22));
 }else {
_lbl.setTypeface(__c.Typeface.getFONTAWESOME());
_lbl.setTextSize((float) (20));
 }
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(__c.Gravity.CENTER_VERTICAL,__c.Gravity.LEFT));
_lbl.setSingleLine(__c.True);
_lbl.setEllipsize("END");
_lbl.setText(BA.ObjectToCharSequence(_ri.sIcon));
_lbl.setColor(__c.Colors.White);
_lbl.setHeight(_itemheight_tmp);
_lbl.setWidth(_iconwidth);
if (_ri.nIconColor==0) { 
_lbl.setTextColor(_defaulticoncolor);
 }else {
_lbl.setTextColor(_ri.nIconColor);
 }
_menuitem.AddView((android.view.View)(_lbl.getObject()),_iconpadding,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_iconwidth,_itemheight_tmp);
 }
// The caption starts after the icon column. Example: a 250dip popup with an icon puts the text at
// 50dip, 250-35-15-40+10=170dip wide.
_txtoff = _iconsize+_iconpadding;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(ba,"mnuMenuItemCaption");
_l.setText(BA.ObjectToCharSequence(_ri.sText));
_l.setColor(__c.Colors.White);
_l.setHeight(_itemheight_tmp);
_l.setWidth(_tempw);
if (_ri.nTextColor==0) { 
_l.setTextColor(__c.Colors.Black);
 }else {
_l.setTextColor(_ri.nTextColor);
 }
_l.setTextSize((float) (_textsize));
_l.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(__c.Gravity.CENTER_VERTICAL,__c.Gravity.LEFT));
_l.setSingleLine(__c.True);
_l.setEllipsize("END");
_menuitem.AddView((android.view.View)(_l.getObject()),_txtoff,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_tempw-_iconsize-_iconpadding-_rightpadding+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_itemheight_tmp);
 }
}
_parentpanel.setVisible(__c.True);
_parentpanel.BringToFront();
// The height counts every item in the list, not only the rows that were built. Example: 3 items at
// 54dip give 165dip, and the last row runs from 111dip to 165dip.
_panelpopup.setHeight((_itemheight_tmp+_dividerheight)*_menuitems.getSize());
// Center is the only position that skips the edge clamping below; an unknown id puts the popup at
// 0,0.
if (_positionid==_pos_center) { 
_panelpopup.setLeft((int) (_parentpanel.getWidth()/(double)2-_panelpopup.getWidth()/(double)2));
_panelpopup.setTop((int) (_parentpanel.getHeight()/(double)2-_panelpopup.getHeight()/(double)2));
 }else {
if (_positionid==_pos_top) { 
_panelpopup.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_panelpopup.setTop(_offsetx);
 }else {
if (_positionid==_pos_right) { 
_panelpopup.setLeft(_parentpanel.getWidth()-_panelpopup.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_panelpopup.setTop(_offsetx);
 }else {
if (_positionid==_pos_bottom) { 
_panelpopup.setLeft(_parentpanel.getWidth()-_panelpopup.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_panelpopup.setTop(_parentpanel.getHeight()-_offsety-_panelpopup.getHeight()-_dividerheight);
 }else {
if (_positionid==_pos_bottom_center) { 
_panelpopup.setLeft((int) (_parentpanel.getWidth()/(double)2-_panelpopup.getWidth()/(double)2));
_panelpopup.setTop(_parentpanel.getHeight()-_offsety-_panelpopup.getHeight()-_dividerheight);
 }else {
_panelpopup.setLeft((int) (0));
_panelpopup.setTop((int) (0));
 }
 }
 }
 }
// Keep the popup inside the parent panel
if (_panelpopup.getWidth()+_panelpopup.getLeft()>_parentpanel.getWidth()) { 
_panelpopup.setLeft(_parentpanel.getWidth()-_panelpopup.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
 }
if (_panelpopup.getHeight()+_panelpopup.getTop()>_parentpanel.getHeight()) { 
_panelpopup.setTop(_parentpanel.getHeight()-_panelpopup.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
 }
if (_panelpopup.getLeft()<0) { 
_panelpopup.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
 }
if (_panelpopup.getTop()<0) { 
_panelpopup.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_panelpopup.setHeight(_parentpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
 }
 }
// The overlay is resized on every show because the parent may have been laid out after initpanels.
_paneldisablepopup.setWidth(_parentpanel.getWidth());
_paneldisablepopup.setHeight(_parentpanel.getHeight());
_paneldisablepopup.setLeft((int) (0));
_paneldisablepopup.setTop((int) (0));
// Top and right fade in over 150ms for the overlay and 100ms for the popup; the bottom positions
// use 70ms and 40ms; center appears with no animation.
if (_positionid==_pos_top || _positionid==_pos_right) { 
_paneldisablepopup.SetVisibleAnimated((int) (150),__c.True);
 }else if(_positionid==_pos_bottom || _positionid==_pos_bottom_center) { 
_paneldisablepopup.SetVisibleAnimated((int) (70),__c.True);
 }else {
_paneldisablepopup.setVisible(__c.True);
 }
_paneldisablepopup.BringToFront();
if (_positionid==_pos_top || _positionid==_pos_right) { 
_panelpopup.SetVisibleAnimated((int) (100),__c.True);
 }else if(_positionid==_pos_bottom || _positionid==_pos_bottom_center) { 
_panelpopup.SetVisibleAnimated((int) (40),__c.True);
 }else {
_panelpopup.setVisible(__c.True);
 }
// Start collapsed and grow to the final layout
if (_positionid==_pos_top) { 
_relativew = _panelpopup.getWidth();
_relativeh = _panelpopup.getHeight();
_panelpopup.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_panelpopup.SetLayoutAnimated((int) (120),_panelpopup.getLeft(),_panelpopup.getTop(),_relativew,_relativeh);
 }else {
if (_positionid==_pos_right) { 
// Right starts the popup 10dip from the parent's right edge and 10dip high. It then slides left to
// the saved position while growing to full height, so relativew holds a left coordinate here.
_relativew = _panelpopup.getLeft();
_relativeh = _panelpopup.getHeight();
_panelpopup.setLeft(_parentpanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_panelpopup.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_panelpopup.SetLayoutAnimated((int) (120),_relativew,_panelpopup.getTop(),_panelpopup.getWidth(),_relativeh);
 }else {
if (_positionid==_pos_bottom || _positionid==_pos_bottom_center) { 
// Bottom positions start at the bottom offset line and grow upward to the saved top over 60ms, so
// relativew holds a top coordinate here.
_relativew = _panelpopup.getTop();
_relativeh = _panelpopup.getHeight();
_panelpopup.setTop(_parentpanel.getHeight()-_offsety-_dividerheight);
_panelpopup.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_panelpopup.SetLayoutAnimated((int) (60),_panelpopup.getLeft(),_relativew,_panelpopup.getWidth(),_relativeh);
 }
 }
 }
_panelpopup.BringToFront();
// Read by getshown, hideifshowing and setshown.
_shown = __c.True;
return "";
}
public String  _showbottomcenter() throws Exception{
_showmenu(_pos_bottom_center);
return "";
}
public String  _showbottom() throws Exception{
_showmenu(_pos_bottom);
return "";
}
public String  _showcenter() throws Exception{
_showmenu(_pos_center);
return "";
}
public String  _showtop() throws Exception{
_showmenu(_pos_top);
return "";
}
public String  _showright() throws Exception{
_showmenu(_pos_right);
return "";
}
/**
 * Stores the sender for the runtime and reports SubNotFound for every name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * One menu entry. nReturnValue is what getresult reports, and colors of 0 mean the defaults.
 * additem does not call Initialize, so IsInitialized stays false on items created there.
 */
public static class _rmenuitem{
public boolean IsInitialized;
public String sText;
public String sIcon;
public boolean bIsMaterial;
public int nReturnValue;
public int nIconColor;
public int nTextColor;
public void Initialize() {
IsInitialized = true;
sText = "";
sIcon = "";
bIsMaterial = false;
nReturnValue = 0;
nIconColor = 0;
nTextColor = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Same result as hideifshowing.
 */
public boolean  _hidemenu() throws Exception{
return _hideifshowing();
}
}


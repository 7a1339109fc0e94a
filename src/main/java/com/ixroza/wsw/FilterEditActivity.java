/*
 * Runs the filter-edit screen on the B4A runtime. The Android lifecycle methods forward to one
 * process-wide BA, which raises the event subs further down: _activity_create, _activity_resume,
 * _activity_pause and the button clicks. Creation is deferred through WaitForLayout until the root
 * layout has a size, and only then are the per-instance BA built and create and resume raised. The
 * static mostCurrent and previousOne decide which instance receives events and which stale
 * instance gets finished. The screen shows the current item's saved page source in a web view and
 * lets the user type a filter, test it by highlighting matches in that source, and save it.
 */
package com.ixroza.wsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The instance fields hold per-screen state, and the statics are shared by every instance in the
 * process. Event subs reach the live instance only through mostCurrent, so they must not run while
 * it is null.
 */
public class FilterEditActivity extends Activity implements B4AActivity {
    /**
     * Chooses where _savefilter stores the text: true writes into the current entry of
     * _filterstate, false into _filteritem. _process_globals resets it to false.
     */
    public static boolean _useglobalfilter;
    /**
     * Written from the text box in _activity_pause and written back in _activity_resume, so typed
     * text outlives re-creation of the activity.
     */
    public static String _savedfiltertext = "";
    /**
     * Filter history whose currentFilter() entry receives the saved text when _useglobalfilter is
     * true.
     */
    public static FilterHistory _filterstate;
    /**
     * Single process-wide item that receives the saved text when _useglobalfilter is false.
     */
    public static FilterHistory._rfilteritem _filteritem;
    /**
     * Page source that _btntest_click searches and redraws. It stays empty until
     * _loadfavoritesource finds a current item.
     */
    public static String _sourcehtml = "";
    /**
     * Set once WaitForLayout has handed over to afterFirstLayout, so that a second queued poll
     * does nothing. onCreate clears it for each new instance.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked running and
     * leaves mostCurrent in place.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Passed to activity_create as its firsttime argument and cleared right after, so only the
     * first create in a process sees true.
     */
    static boolean isFirst = true;
    /**
     * The instance that events and subs act on. onPause sets it to null unless dontPause is set,
     * and onCreate and onResume set it to the calling instance.
     */
    public static FilterEditActivity mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it,
     * and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA, created once by the first onCreate and reused by every later instance. All
     * hooks and events go through it.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    /**
     * Per-instance BA bound to this activity's layout. It stays null until afterFirstLayout, and
     * onResume uses that null to tell the first resume from later ones.
     */
    BA activityBA;
    BALayout layout;
    /**
     * Menu entries collected by addMenuItem and turned into real menu items in
     * onCreateOptionsMenu. A null list means no entries.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answer to whether activity_keypress exists. Null means not yet looked up.
     * onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * View wrappers. _globals creates them empty, and LoadLayout in _activity_create binds them to
     * the views of the loaded layout.
     */
    public EditTextWrapper _dffilter = null;
    public ButtonWrapper _btnback = null;
    public ButtonWrapper _btncancel = null;
    public LabelWrapper _labeltitle = null;
    public PanelWrapper _paneltop = null;
    public ButtonWrapper _btntest = null;
    public WebViewWrapper _webviewsource = null;
    public ButtonWrapper _btnhelpfilteredit = null;
    public ButtonWrapper _btnok = null;
    public PanelWrapper _panelwebview = null;
    /**
     * References to the app's other modules. The subs below call helpers such as _appsettings,
     * _stextutils, _regextools, _wildcardmatcher and _ignorefiltermodule through these fields on
     * mostCurrent.
     */
    public dateutils _dateutils = null;
    public main _main = null;
    public AppSettings _appsettings = null;
    public ScreenPart02 _screenpart02 = null;
    public CloudSettingsActivity _cloudsettings = null;
    public ScreenPart04 _screenpart04 = null;
    public ItemListActivity _itemlist = null;
    public ScreenPart06 _screenpart06 = null;
    public ScreenPart07 _screenpart07 = null;
    public ScreenPart08 _screenpart08 = null;
    public DropboxConnectActivity _dropboxconnect = null;
    public DropboxSuccessActivity _dropboxsuccess = null;
    public ScreenPart11 _screenpart11 = null;
    public ErrorLogActivity _errorlog = null;
    public AddUrlActivity _addurl = null;
    public MenuPage _menupage = null;
    public FavBrowserActivity _favbrowser = null;
    public AlarmScheduler _alarmscheduler = null;
    public AuthHelper _authhelper = null;
    public DateFormatter _dateformatter = null;
    public CookieJar _cookiejar = null;
    public CartPage _cartpage = null;
    public SourceViewActivity _sourceview = null;
    public ContextMenuHelper _contextmenuhelper = null;
    public KeywordsActivity _keywords = null;
    public LoginBrowserActivity _loginbrowser = null;
    public MessageListActivity _messagelist = null;
    public ClockHelper _clockhelper = null;
    public AudioPage _audiopage = null;
    public UrlLauncher _urllauncher = null;
    public BackupManager _backupmanager = null;
    public BackupActivity _backup = null;
    public DialogWebViewActivity _dialogwebview = null;
    public WebBrowserActivity _webbrowser = null;
    public Module33 _linkhelper = null;
    public Module34 _sharehelper = null;
    public ErrorLogActivity2 _pagehelper = null;
    public HtmlUtils _htmlutils = null;
    public Translator _stextutils = null;
    public ExportPage _viewhelper = null;
    public starter _starter = null;
    public BackupManager2 _backupmanager2 = null;
    public AlarmScheduler2 _listhelper = null;
    public AutoWatchReceiver _dialoghelper = null;
    public BackupModule _notifyhelper = null;
    public BackupService _widgethelper = null;
    public ubootreceiver _ubootreceiver = null;
    public FacebookPageParser _taskhelper = null;
    public AccountSettings _accountsettings = null;
    public WebSiteWatcherService _wswwatcherservice = null;
    public PageSyncModule _pagesyncmodule = null;
    public ListRowBuilder _listrowbuilder = null;
    public RssFeedBuilder _rssfeedbuilder = null;
    public FacebookFeedParser _facebookfeedparser = null;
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
    public ReminderScheduler _remindersscheduler = null;
    public EventReceiver _eventreceiver = null;
    public ScreenPart69 _feedcompareconfig = null;
    public LauncherActivity _launcher = null;
    public ThemeColors _themecolors = null;
    public UrlHelper _urlhelper = null;
    public WildcardMatcher _wildcardmatcher = null;
    public FeedRowBuilder _feedrowbuilder = null;
    public WswStatusModule _wswstatusmodule = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in a process builds processBA with no layout and loads the sub table
        // for this class. Later creations reuse it.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.ixroza.wsw",
                    "com.ixroza.wsw.FilterEditActivity");
            processBA.loadHtSubs(this.getClass());
            // Records the screen density once, so that layout sizes scale on this device.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (FilterEditActivity).");
                previous.finish();
            }
        }
        // The activity stays marked paused until afterFirstLayout, or a posted ResumeMessage,
        // raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title bar
        getWindow().requestFeature(1);
        // The shared activity BA is cleared until this instance builds its own in
        // afterFirstLayout. This stops events reaching the previous instance's views.
        processBA.sharedProcessBA.activityBA = null;
        // A fresh BALayout is the content view. Its width stays 0 until the first layout pass, and
        // WaitForLayout polls for that.
        layout = new BALayout(this);
        setContentView(layout);
        // Cleared so that the WaitForLayout about to be posted for this instance is not skipped
        // because of an earlier instance.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            // startFromActivity returns true when this activity may go ahead now. WaitForLayout
            // then polls every 5 ms until the root layout has a size, and only after that are the
            // views built and the create event raised.
            BA.handler.postDelayed(wl, 5);
        }
    }

    /**
     * Runs once per instance after the first layout pass. It builds activityBA, initialises
     * globals, raises activity_create and then activity_resume.
     */
    private void afterFirstLayout() {
        // The layout callback can arrive after another instance has become current. A stale
        // instance must not build its BA or raise events.
        if (this != mostCurrent) {
            return;
        }
        // The per-instance BA is tied to this layout. Publishing it through the weak reference in
        // sharedProcessBA lets events reach this instance's views.
        activityBA = new BA(this, layout, processBA, "com.ixroza.wsw", "com.ixroza.wsw.FilterEditActivity");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the shared view id counter before this activity's views are created by the create
        // event.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, extra SHELL and CREATE events are raised before the normal create, and
        // the activity wrapper is then reinitialised for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.FilterEditActivity", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, so that module state exists before the globals sub creates
        // the view wrappers. Both must be done before activity_create loads the layout.
        initializeProcessGlobals();
        initializeGlobals();

        // The log line marks the first create in the process.
        BA.LogInfo("** Activity (FilterEditActivity) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared only after activity_create has seen it. Every later create in the same process
        // therefore gets firsttime = false.
        isFirst = false;
        // The activity_create handler can start or finish activities, so mostCurrent is checked
        // again before this instance is marked running and resume is raised.
        if (this != mostCurrent) {
            return;
        }
        // Cleared only here, so activity_resume is raised on a screen whose create event has
        // already run.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (FilterEditActivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection to rebuild
        // the menu after the resume event.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu", (Class<?>[]) null).invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<B4AMenuItem>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                // The action bar home button is enabled only when a handler for it exists. The
                // reflection keeps this usable on APIs without an action bar.
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar", (Class<?>[]) null).invoke(this, (Object[]) null),
                                true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely, and the B4A menu items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        // Returning false when no entries were added tells Android to show no menu.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            // Items are added by title only, with no id, so clicks are told apart by their
            // listener and not by onOptionsItemSelected.
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with BA.cul so they match the lower-cased sub names.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The hook may change the menu before it is shown. Its result is ignored, and the menu is
        // shown either way.
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Returns the class used as the handle for this activity, for example as the owner passed to
     * _showdialog.
     */
    public static Class<?> getObject() {
        return FilterEditActivity.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // The lookup is cached per instance after the first key press.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // back key is handled asynchronously on newer devices
            if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
                // The posted runnable raises activity_keypress after onKeyDown has returned. True
                // is returned now, so the default back action never runs and HandleKeyDelayed must
                // finish the activity itself.
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            // Other keys are raised at once. If the sub returns false, the key falls through to
            // the default handling.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // As with keypress, a null result counts as handled.
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the newest one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null _activity means afterFirstLayout never ran, so no pause event is raised for a
        // screen that was never created.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Closes any open message box before the pause event, so none is left attached to a
        // pausing window.
        Msgbox.dismiss(true);
        // With dontPause set, the pause event is still raised, but the activity stays marked
        // running and mostCurrent is kept.
        if (!dontPause) {
            BA.LogInfo("** Activity (FilterEditActivity) Pause, UserClosed = "
                    + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (FilterEditActivity) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // With mostCurrent null, a pending ResumeMessage or WaitForLayout for this instance
            // does nothing.
            mostCurrent = null;
        }
        // An instance that is not finishing, for example on a configuration change, is remembered
        // so that a re-created instance can finish it in onCreate.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<Activity>(this);
        }
        // Reset after the pause event, so a dismissal started during pause does not carry into the
        // next screen.
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance is no longer a candidate to be finished by the next onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taking mostCurrent before posting lets ResumeMessage confirm that this instance is still
        // current when it runs.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null, and afterFirstLayout raises the resume
        // event itself. On later resumes the event is posted so that it runs after onResume
        // returns.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA dispatches the result to whichever object started the request. The hook
        // receives only the two codes and not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, whose sub creates fresh view wrappers for this instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // A grant result of 0 is PERMISSION_GRANTED. One event is raised per permission, so
            // empty arrays raise none.
            Object[] o = new Object[]{permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Finds the class named main in the application package by reflection and runs its
            // static initializeProcessGlobals.
            Class.forName(BA.applicationContext.getPackageName() + ".main")
                    .getMethod("initializeProcessGlobals", (Class<?>[]) null).invoke(null, (Object[]) null);
        } catch (Exception e) {
            // A failure here is rethrown unchecked, which stops activity creation instead of
            // continuing without process globals.
            throw new RuntimeException(e);
        }
    }

    /**
     * When a finish has been requested, no layout is loaded. _activity_resume then finishes the
     * activity.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // appClosing is checked first in every lifecycle sub so that a closing app does no work.
        if (mostCurrent._appsettings.appClosing) {
            return "";
        }
        // The layout must load first, because it binds the views that _loadfavoritesource and
        // _setlabels write to.
        mostCurrent._activity.LoadLayout("dlgFilterEdit", mostCurrent.activityBA);
        _loadfavoritesource();
        _setlabels();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        if (mostCurrent._appsettings.appClosing) {
            return "";
        }
        // The typed text is kept in a process global so that it survives re-creation, and
        // _activity_resume puts it back.
        _savedfiltertext = mostCurrent._dffilter.getText();
        // The keyboard is hidden only when the user closed the screen, not when it pauses for
        // another reason.
        if (_userclosed) {
            new Phone();
            Phone.HideKeyboard(mostCurrent._activity);
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        if (mostCurrent._appsettings.appClosing) {
            // Finishing on resume is the other half of skipping the layout in _activity_create.
            mostCurrent._activity.Finish();
            return "";
        }
        // Settings are reloaded on every resume because other screens may have changed them
        // meanwhile.
        mostCurrent._appsettings._loadsettings(mostCurrent.activityBA);
        // Restores the text saved on pause. On a first start it is the empty default from
        // _process_globals.
        mostCurrent._dffilter.setText(BA.ObjectToCharSequence(_savedfiltertext));
        // Focus goes back to the text box on each resume.
        mostCurrent._dffilter.RequestFocus();
        return "";
    }

    public static String _btnback_click() throws Exception {
        // Closes the screen without saving. Saving only happens through _btnok_click.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _btncancel_click() throws Exception {
        // Cancel behaves exactly like Back. Nothing is saved, although _activity_pause still
        // copies the typed text into _savedfiltertext.
        _btnback_click();
        return "";
    }

    public static void _btnhelpfilteredit_click() throws Exception {
        // The sub starts with a null parent and state 0. resume builds and shows the dialog, then
        // returns while it waits for the dialog's result.
        ResumableSub_btnHelpFilterEdit_Click rsub = new ResumableSub_btnHelpFilterEdit_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * This is a state machine for the help dialog. State 0 builds and shows the text and waits for
     * the result. State 5 moves on to 1, which checks the result. State 3 opens the help page, and
     * state 4 ends the sub with -1.
     */
    public static class ResumableSub_btnHelpFilterEdit_Click extends BA.ResumableSub {
        /**
         * Help text built in state 0. Fields keep values across resume calls, so _msg1 is still
         * there when state 1 reads its result.
         */
        String _s = "";
        DialogHelper _msg1 = null;
        FilterEditActivity parent;

        public ResumableSub_btnHelpFilterEdit_Click(FilterEditActivity parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    // State -1 is the end state. Returning here ends the sub for good.
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // The help text is built line by line. Each Translate call gets two text
                        // variants and returns the one it picks, while the symbols "*" and the $
                        // placeholders are added as they are.
                        _s = "";
                        _s = _s + mostCurrent._stextutils.Translate(mostCurrent.activityBA, "Jvyqpneq Svygref:",
                                "Jvyqpneq Svygre:") + "\n";
                        _s = _s + "   " + mostCurrent._stextutils.Translate(mostCurrent.activityBA, "SebzGrkg", "IbaGrkg")
                                + "*" + mostCurrent._stextutils.Translate(mostCurrent.activityBA, "GbGrkg", "OvfGrkg")
                                + "\n";
                        _s = _s + "   *" + mostCurrent._stextutils.Translate(mostCurrent.activityBA, "GbGrkg", "OvfGrkg")
                                + "\n";
                        _s = _s + "   " + mostCurrent._stextutils.Translate(mostCurrent.activityBA, "SebzGrkg", "IbaGrkg")
                                + "*\n";
                        _s = _s + "\n";
                        _s = _s + mostCurrent._stextutils.Translate(mostCurrent.activityBA, "Inevnoyrf:", "Inevnoyra:")
                                + "\n";
                        // These lines list the placeholder tokens $d1, $dd, $nn, $w1 and $xx, each
                        // followed by a translated description.
                        _s = _s + "   $d1 ... " + mostCurrent._stextutils.Translate(mostCurrent.activityBA,
                                "fvatyr qvtvg", "rvamryar Mvssre") + "\n";
                        _s = _s + "   $dd ... " + mostCurrent._stextutils.Translate(mostCurrent.activityBA,
                                "bar be zber qvtvgf", "rvar bqre zruerer Mvssrea") + "\n";
                        _s = _s + "   $nn ... " + mostCurrent._stextutils.Translate(mostCurrent.activityBA,
                                "ahzore (rt. 1.566,90)", "Mnuy (mO. 1.566,90)") + "\n";
                        _s = _s + "   $w1 ... " + mostCurrent._stextutils.Translate(mostCurrent.activityBA,
                                "fvatyr jbeq", "rvamryarf Jbeg") + "\n";
                        _s = _s + "   $xx ... " + mostCurrent._stextutils.Translate(mostCurrent.activityBA,
                                "jbeq qryvzvgre", "Jbeg-Geraare") + "\n";
                        // One dialog carries the help text, a title and two buttons. Its result is
                        // read back in state 1.
                        _msg1 = new DialogHelper();
                        _msg1._initialize(processBA);
                        _msg1._showdialog(FilterEditActivity.getObject(), _s,
                                mostCurrent._stextutils.Translate(mostCurrent.activityBA, "Uryc", "Uvysr"),
                                mostCurrent._stextutils.Translate(mostCurrent.activityBA, "BX", "BX"),
                                mostCurrent._stextutils.Translate(mostCurrent.activityBA, "Zber Uryc", "Jrvgrer Uvysr"));
                        // The sub returns here and is resumed when cmsgbox_result fires. state is
                        // already 5, so it continues from there.
                        Common.WaitFor("cmsgbox_result", processBA, this, null);
                        this.state = 5;
                        return;
                    case 1:
                        this.state = 4;
                        // -1 is the positive button ("more help")
                        if (_msg1._getresult() == -1) {
                            this.state = 3;
                        }
                        // A break does not leave the while loop, so the next state runs at once in
                        // the same resume call.
                        break;
                    case 3:
                        this.state = 4;
                        // Opens the help page named by _helppagename in the app settings.
                        mostCurrent._appsettings._openhelp(mostCurrent.activityBA, mostCurrent._appsettings._helppagename);
                        break;
                    case 4:
                        this.state = -1;
                        break;
                    case 5:
                        this.state = 1;
                        break;
                }
            }
        }
    }

    /**
     * The filter is saved before the screen closes. An empty cleaned filter saves nothing but
     * still closes the screen.
     */
    public static String _btnok_click() throws Exception {
        // Saving first matters because _btnback_click finishes the activity.
        _savefilter();
        _btnback_click();
        return "";
    }

    public static void _cmsgbox_result() throws Exception {
    }

    /**
     * Tests the filter against the loaded page source and shows the source with the matches
     * highlighted. Each highlighted match is preceded by a "mystart" anchor.
     */
    public static String _btntest_click() throws Exception {
        // The keyboard is hidden so that the web view with the result is fully visible.
        new Phone();
        Phone.HideKeyboard(mostCurrent._activity);
        // The pattern is cleaned before matching, but regex and wildcard detection use the raw
        // text.
        String _stext = mostCurrent._ignorefiltermodule.buildFilterPattern(mostCurrent.activityBA,
                mostCurrent._dffilter.getText());
        boolean _isregex = mostCurrent._ignorefiltermodule.hasPlaceholder(mostCurrent.activityBA,
                mostCurrent._dffilter.getText());
        // whether at least one match was highlighted
        boolean _flagmatch = true;
        String _sres;
        if (_isregex) {
            // _matchspec fills nStart and nLen in this parameter record. nStart is relative to the
            // string passed in that call.
            RegexTools._tregexparam _regparam = new RegexTools._tregexparam();
            // This branch highlights every match. _shtml shrinks after each one, so offsets always
            // refer to the remaining text.
            if (mostCurrent._regextools._isregexspec(mostCurrent.activityBA, _stext)) {
                String _shtml = _sourcehtml;
                StringBuilderWrapper _sbmatch = new StringBuilderWrapper();
                _sbmatch.Initialize();
                _flagmatch = false;
                // Every match is highlighted. After each match, scanning continues on the rest of
                // the text past it. For example, with "a1b2" and a digit pattern, the first pass
                // emits "a" plus a highlighted "1" and keeps "b2". The second pass emits "b" plus
                // a highlighted "2", and the empty rest is appended.
                while (mostCurrent._regextools._matchspec(mostCurrent.activityBA, _shtml, _stext, _regparam)) {
                    _sbmatch.Append(mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _shtml, 0, _regparam.nStart)
                            + "<a name=\"mystart\"></a>" + _highlightstart()
                            + mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _shtml, _regparam.nStart,
                                    _regparam.nLen)
                            + _highlightend());
                    // Cutting past the match makes the next _matchspec start after it. The cut
                    // text has already been copied into _sbmatch.
                    _shtml = _shtml.substring(_regparam.nStart + _regparam.nLen);
                    _flagmatch = true;
                }
                // The text after the last match, or the whole source when nothing matched,
                // completes the output.
                _sbmatch.Append(_shtml);
                _sres = _sbmatch.ToString();
            } else if (mostCurrent._regextools._isstarttoregexspec(mostCurrent.activityBA, _stext)
                    || mostCurrent._regextools._isregextoendspec(mostCurrent.activityBA, _stext)) {
                if (mostCurrent._regextools._matchspec(mostCurrent.activityBA, _sourcehtml, _stext, _regparam)) {
                    _sres = mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _sourcehtml, 0, _regparam.nStart)
                            + "<a name=\"mystart\"></a>" + _highlightstart()
                            + mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _sourcehtml, _regparam.nStart,
                                    _regparam.nLen)
                            + _highlightend()
                            + mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _sourcehtml,
                                    _regparam.nStart + _regparam.nLen,
                                    mostCurrent._stextutils._maxlength(mostCurrent.activityBA));
                } else {
                    _sres = "";
                    _flagmatch = false;
                }
            } else if (mostCurrent._regextools._isregextoregexspec(mostCurrent.activityBA, _stext)) {
                String _shtml = _sourcehtml;
                StringBuilderWrapper _sbmatch = new StringBuilderWrapper();
                _sbmatch.Initialize();
                _flagmatch = false;
                while (mostCurrent._regextools._matchspec(mostCurrent.activityBA, _shtml, _stext, _regparam)) {
                    _sbmatch.Append(mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _shtml, 0, _regparam.nStart)
                            + "<a name=\"mystart\"></a>" + _highlightstart()
                            + mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _shtml, _regparam.nStart,
                                    _regparam.nLen)
                            + _highlightend());
                    _shtml = _shtml.substring(_regparam.nStart + _regparam.nLen);
                    _flagmatch = true;
                }
                _sbmatch.Append(_shtml);
                _sres = _sbmatch.ToString();
            } else {
                _sres = "";
                _flagmatch = false;
            }
        } else {
            // Wildcard matching applies only when the raw text has exactly one "*". With no star,
            // or more than one, the text is treated as a plain literal.
            if (mostCurrent._stextutils._countchar(mostCurrent.activityBA, mostCurrent._dffilter.getText(),
                    BA.ObjectToChar("*")) == 1) {
                WildcardMatcher._rwildcardparam _wcparam = new WildcardMatcher._rwildcardparam();
                // With the star inside the text, as in FromText*ToText, every span is highlighted.
                // With a leading or trailing star, only the first match is marked.
                if (!mostCurrent._dffilter.getText().trim().startsWith("*")
                        && !mostCurrent._dffilter.getText().trim().endsWith("*")) {
                    String _shtml = _sourcehtml;
                    StringBuilderWrapper _sbmatch = new StringBuilderWrapper();
                    _sbmatch.Initialize();
                    _flagmatch = false;
                    // _findmatch fills nStart and nLen in _wcparam, relative to _shtml, just as
                    // the regex loop does.
                    while (mostCurrent._wildcardmatcher._findmatch(mostCurrent.activityBA, _shtml, _stext, _wcparam)) {
                        _sbmatch.Append(mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _shtml, 0,
                                _wcparam.nStart)
                                + "<a name=\"mystart\"></a>" + _highlightstart()
                                + mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _shtml, _wcparam.nStart,
                                        _wcparam.nLen)
                                + _highlightend());
                        _shtml = _shtml.substring(_wcparam.nStart + _wcparam.nLen);
                        _flagmatch = true;
                    }
                    _sbmatch.Append(_shtml);
                    _sres = _sbmatch.ToString();
                } else if (mostCurrent._wildcardmatcher._findmatch(mostCurrent.activityBA, _sourcehtml, _stext,
                        _wcparam)) {
                    _sres = mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _sourcehtml, 0, _wcparam.nStart)
                            + "<a name=\"mystart\"></a>" + _highlightstart()
                            + mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _sourcehtml, _wcparam.nStart,
                                    _wcparam.nLen)
                            + _highlightend()
                            + mostCurrent._stextutils.SliceText(mostCurrent.activityBA, _sourcehtml,
                                    _wcparam.nStart + _wcparam.nLen,
                                    mostCurrent._stextutils._maxlength(mostCurrent.activityBA));
                } else {
                    _sres = "";
                    _flagmatch = false;
                }
            } else if (!_sourcehtml.contains(_stext)) {
                _sres = "";
                _flagmatch = false;
            } else {
                // A plain literal highlights every occurrence. The match is exact and
                // case-sensitive.
                _sres = _sourcehtml.replace(_stext,
                        "<a name=\"mystart\"></a>" + _highlightstart() + _stext + _highlightend());
            }
        }
        // With no match, the unmarked source is reloaded, so no stale highlighting from an earlier
        // test stays visible, and a message is shown.
        if (_flagmatch) {
            // The highlighted source is wrapped in the same wrapperStart and wrapperEnd as the
            // plain view.
            mostCurrent._webviewsource.LoadHtml(mostCurrent._htmlutils.wrapperStart + _sres
                    + mostCurrent._htmlutils.wrapperEnd);
        } else {
            mostCurrent._webviewsource.LoadHtml(mostCurrent._htmlutils.wrapperStart + _sourcehtml
                    + mostCurrent._htmlutils.wrapperEnd);
            // The message box is shown after the unmarked source has been reloaded.
            DialogHelper _msg = new DialogHelper();
            _msg._initialize(processBA);
            String _smessage = mostCurrent._stextutils.Translate(mostCurrent.activityBA, "Ab zngpurf sbhaq",
                    "Xrvar Retroavffr trshaqra");
            _msg._show(_smessage, mostCurrent._stextutils.Translate(mostCurrent.activityBA, "Vasb", "Vasb"));
        }
        return "";
    }

    /**
     * Loads the current item's saved page into _sourcehtml and the web view. _btntest_click then
     * tests filters against this source.
     */
    public static String _loadfavoritesource() throws Exception {
        // With no current item, the web view and _sourcehtml keep whatever they held before.
        WatchListManager._rfavitem _itemnow = mostCurrent._alarmhelper._finditembyid(mostCurrent.activityBA);
        if (_itemnow == null) {
            return "";
        }
        HtmlDocument _htmldoc = new HtmlDocument();
        _htmldoc._initialize(processBA);
        // The file name is the item id plus "_new.htm" inside the app folder. For example, id 42
        // gives "42_new.htm".
        _htmldoc.path = mostCurrent._stextutils.buildPath(mostCurrent.activityBA,
                mostCurrent._appsettings._getfolder(mostCurrent.activityBA), _itemnow.sID + "_new.htm");
        // The file path must be set before load reads it.
        _htmldoc.load();
        // the text the check filters (lower case, spaces collapsed), so a test matches as the check does
        _sourcehtml = _htmldoc._getoptimizedtext();
        // The source is shown inside the HTML wrapper from _htmlutils.
        mostCurrent._webviewsource.LoadHtml(mostCurrent._htmlutils.wrapperStart + _sourcehtml
                + mostCurrent._htmlutils.wrapperEnd);
        return "";
    }

    /**
     * Sets the title, the input hint and the three button captions. Each text comes from a
     * Translate call with two variants.
     */
    public static String _setlabels() throws Exception {
        mostCurrent._labeltitle.setText(BA.ObjectToCharSequence(
                mostCurrent._stextutils.Translate(mostCurrent.activityBA, "Svygre", "Svygre")));
        mostCurrent._dffilter.setHint(
                mostCurrent._stextutils.Translate(mostCurrent.activityBA, "Ragre Svygre", "Svygre rvatrora"));
        mostCurrent._btnok.setText(BA.ObjectToCharSequence(
                mostCurrent._stextutils.Translate(mostCurrent.activityBA, "BX", "BX")));
        mostCurrent._btncancel.setText(BA.ObjectToCharSequence(
                mostCurrent._stextutils.Translate(mostCurrent.activityBA, "Pnapry", "Nooerpura")));
        mostCurrent._btntest.setText(BA.ObjectToCharSequence(
                mostCurrent._stextutils.Translate(mostCurrent.activityBA, "Grfg Svygre", "Svygre grfgra")));
        return "";
    }

    // opening tag used to highlight a match in the source view
    public static String _highlightstart() throws Exception {
        // Both !important rules in the inline style override the page's own CSS, so the highlight
        // stays visible.
        return "<font color=\"#ff0000\" style=\"background:#ffff00 !important;color:#ff0000 !important\">";
    }

    /**
     * Closes the font tag opened by _highlightstart. The two are always emitted as a pair around
     * one match.
     */
    public static String _highlightend() throws Exception {
        return "</font>";
    }

    /**
     * Only fresh wrappers are created here. LoadLayout in _activity_create binds them to the real
     * views.
     */
    public static String _globals() throws Exception {
        // Each call replaces the wrappers, so a new instance never holds views from an earlier
        // one.
        mostCurrent._dffilter = new EditTextWrapper();
        mostCurrent._btnback = new ButtonWrapper();
        mostCurrent._btncancel = new ButtonWrapper();
        mostCurrent._labeltitle = new LabelWrapper();
        mostCurrent._paneltop = new PanelWrapper();
        mostCurrent._btntest = new ButtonWrapper();
        mostCurrent._webviewsource = new WebViewWrapper();
        mostCurrent._btnhelpfilteredit = new ButtonWrapper();
        mostCurrent._btnok = new ButtonWrapper();
        mostCurrent._panelwebview = new PanelWrapper();
        return "";
    }

    /**
     * Runs once per process. A new process therefore starts with an empty saved text and empty
     * source HTML.
     */
    public static String _process_globals() throws Exception {
        // The global-filter flag starts false, so by default the saved text goes to _filteritem.
        _useglobalfilter = false;
        _savedfiltertext = "";
        // New filter history and filter item objects are created here, once per process.
        _filterstate = new FilterHistory();
        _filteritem = new FilterHistory._rfilteritem();
        _sourcehtml = "";
        return "";
    }

    /**
     * Stores the typed filter after lower-casing and trimming it. Where it goes depends on
     * _useglobalfilter.
     */
    public static String _savefilter() throws Exception {
        // The text is normalised to lower case and then cleaned. The stored filter can therefore
        // differ from what was typed.
        String _sfilter = mostCurrent._stextutils._trim(mostCurrent.activityBA,
                mostCurrent._htmlutils._normalizelower(mostCurrent.activityBA, mostCurrent._dffilter.getText()));
        // An empty result leaves the previously stored filter unchanged.
        if (_sfilter.length() > 0) {
            // A global filter goes to the current filter history entry, and any other filter goes
            // to the single process-wide item.
            if (_useglobalfilter) {
                // The text goes into whichever entry currentFilter() returns at save time.
                _filterstate.currentFilter().sFilter = _sfilter;
            } else {
                _filteritem.sFilter = _sfilter;
            }
        }
        return "";
    }

    /**
     * Polling task posted by onCreate. It hands over to afterFirstLayout once the root layout has
     * a size.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A second queued run after the hand-over does nothing.
            if (afterFirstLayout) {
                return;
            }
            // If the activity paused before its first layout, polling stops. No create event is
            // raised until a new WaitForLayout runs.
            if (mostCurrent == null) {
                return;
            }
            // A width of 0 means the first layout pass has not happened yet, so the check is
            // re-posted. Once a size is known, the layout params are pinned to it so that later
            // views are sized against that fixed size.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // From here on, the root layout keeps its first measured size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            // afterFirstLayout runs on the instance current at this moment, which it checks again
            // itself.
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * One listener per menu item. It holds the lower-cased event name built in
     * onCreateOptionsMenu.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is passed as the event sender. The sub called is the event name
            // followed by "_click".
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Raises activity_keypress either right away through runDirectly, or later from the handler
     * queue through run with the stored kc.
     */
    private class HandleKeyDelayed implements Runnable {
        /**
         * Key code saved before posting, because run takes no arguments.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result, or true, counts as handled. A false result for the back key finishes
            // the activity here, because the key was already consumed and the default back
            // handling will not run.
            if (res == null || res) {
                return true;
            } else if (keyCode == 4) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Posted by onResume to raise activity_resume after onResume has returned.
     */
    private static class ResumeMessage implements Runnable {
        /**
         * A weak reference, so a queued message does not keep a finished activity in memory.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            FilterEditActivity current = mostCurrent;
            // The posted resume is dropped if this instance has since been paused or replaced by
            // another instance.
            if (current == null || current != activity.get()) {
                return;
            }
            // The activity is marked running before the resume event, as in afterFirstLayout.
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (FilterEditActivity) Resume **");
            if (current != mostCurrent) {
                return;
            }
            // The event is raised with this instance's activity wrapper as sender.
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }
}

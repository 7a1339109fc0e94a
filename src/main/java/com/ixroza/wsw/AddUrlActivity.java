/*
 * Runs a screen where the user types a web address to watch, or switches to a list of suggested
 * addresses read from a downloaded key/value file and adds several at once. The lifecycle methods
 * at the top drive a shared process-level BA object, which raises named events such as
 * activity_create, activity_resume and activity_pause into the static handler methods further
 * down. Those handlers share static state that outlives any single activity instance: the
 * suggestion list _urllist, the select-all flag, and the saved and pending field text. Every add
 * goes through _addurl, whose resumable state machine validates the address, checks for
 * duplicates, may wait for a dialog answer, and then saves the new item.
 */
package com.ixroza.wsw;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.ref.WeakReference;

public class AddUrlActivity extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set. The static handlers reach every view through it, so they
	 * can only work while it is non-null.
	 */
	public static AddUrlActivity mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured layout. Each onCreate resets it to false so that the
	 * poll runs again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first create in this process. afterFirstLayout passes it to
	 * activity_create as the firsttime argument and then clears it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. The first onCreate builds it and later instances reuse it;
	 * every lifecycle method dereferences it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate finishes
     * it, so only one instance stays alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * leaves mostCurrent in place.
     */
    public static boolean dontPause;

@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first create in the process builds processBA and registers this class's handler
		// methods. Later creates instead finish a leftover paused instance, provided it is not
		// this same object.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "", "");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (AddUrlActivity).");
				p.finish();
			}
		}
        // Keeps the activity marked as paused until afterFirstLayout has built activityBA, so no
        // events reach views that do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        
        // Drops the activity link left by an older instance; afterFirstLayout sets a fresh weak
        // link for this one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, after 5 ms, only when startFromActivity returns true;
        // the same wl object is also handed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))     
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Reposts itself every 5 ms until the root layout has a nonzero width, then pins the measured
     * size into the layout params and runs afterFirstLayout exactly once. It stops without acting
     * if a pass has already finished or if no instance is current.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and the activity wrapper, raises the globals and activity_create
	 * events, then marks the activity running and raises activity_resume. It returns at once if
	 * this instance was replaced while it waited for layout.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "", "");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell runtime mode, extra SHELL and CREATE events are raised and the activity wrapper
        // is rebound before the normal path continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up before activity globals, so static state such as _urllist
        // exists by the time activity_create uses it.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (AddUrlActivity) Create " + (isFirst ? "(first time)" : "") + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may leave another instance current; in that case this one skips the
		// resume step.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (AddUrlActivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so that the class still loads on API
        // levels below 11, where the method is absent. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for its click exists.
            // Reflection keeps older API levels working.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building completely. Without collected items,
        // false is returned and no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
			if (menuItems == null)
				return false;
			// Each item gets its title, an optional icon, action-bar placement when addToBar is
			// set, and a listener that raises the lower-cased event name plus _click. For example,
			// eventName "mnuSave" raises "mnusave_click".
			for (final B4AMenuItem bmi : menuItems) {
				android.view.MenuItem mi = menu.add(bmi.title);
				if (bmi.drawable != null)
					mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // This id is android.R.id.home. A click on the home item is turned into
        // activity_actionbarhomeclick and consumed; every other item goes to the platform.
        if (item.getItemId() == 16908332) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
        @Override
        public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    		super.onPrepareOptionsMenu(menu);
    		processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return AddUrlActivity.class;
	}
	/**
	 * Cached handler lookups. They stay null until the first key event, so subExists runs at most
	 * once per instance for each event.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// On API 18 and above the back key is posted to the handler, so the keypress event runs
		// after this callback has returned. True is returned at once so that the platform does not
		// also act on back.
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A result of true, or no result at all, counts as consumed. A false answer for the back
		 * key finishes the activity; false for any other key lets onKeyDown hand it to the
		 * platform.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
		public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
    			return true;
			if (onKeyUpSubExist == null)
				onKeyUpSubExist = processBA.subExists("activity_keyup");
			// Same rule as keypress: a true or null answer from activity_keyup consumes the key,
			// otherwise the platform handles it.
			if (onKeyUpSubExist) {
               Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (res == null || res == true)
                    return true;
            }
            return super.onKeyUp(keyCode, event);
            
		}
		@Override
		public void onNewIntent(android.content.Intent intent) {
			super.onNewIntent(intent);
			// Stores the new intent so later getIntent calls see the newest one rather than the
			// launch intent.
			this.setIntent(intent);
            processBA.runHook("onnewintent", this, new Object[] {intent});
		}
        @Override 
		public void onPause() {
			super.onPause();
            // Nothing happens when pause arrives before afterFirstLayout has built _activity, or
            // when another instance is current.
            if (_activity == null)
                return;
            if (this != mostCurrent)
				return;
			anywheresoftware.b4a.Msgbox.dismiss(true);
            if (!dontPause)
                BA.LogInfo("** Activity (AddUrlActivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            else
                BA.LogInfo("** Activity (AddUrlActivity) Pause event (activity is not paused). **");
            // activity_pause receives isFinishing as its userclosed argument; _activity_pause uses
            // it to decide whether to hide the keyboard.
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }

            // An instance that is paused but not finishing is remembered, so the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing())
			    previousOne = new WeakReference<Activity>(this);
            anywheresoftware.b4a.Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
		}

		@Override
		public void onDestroy() {
            super.onDestroy();
			previousOne = null;
            processBA.runHook("ondestroy", this, null);
		}
        @Override 
		public void onResume() {
			super.onResume();
            mostCurrent = this;
            anywheresoftware.b4a.Msgbox.isDismissing = false;
            if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
                // Resume is posted rather than raised inline, so the event runs after the
                // platform's onResume work is done.
                ResumeMessage rm = new ResumeMessage(mostCurrent);
                BA.handler.post(rm);
            }
            processBA.runHook("onresume", this, null);
		}
        /**
         * Delivers activity_resume on the main handler. It drops itself if, by the time it runs,
         * another instance or none is current, for example after a quick pause.
         */
        private static class ResumeMessage implements Runnable {
            private final WeakReference<Activity> activity;
            public ResumeMessage(Activity activity) {
                this.activity = new WeakReference<Activity>(activity);
                
            }

            public void run() {
                if (mostCurrent == null || mostCurrent != activity.get())
                    return;
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (AddUrlActivity) Resume **");
                if (mostCurrent != null)
                    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
            }
        }
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
			 android.content.Intent data) {
			// The result goes to processBA's routing first; the hook afterwards receives only the
			// two codes, not the data intent.
			processBA.onActivityResult(requestCode, resultCode, data);
            processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
		}
		private static void initializeGlobals() {
			processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with true when its grant code
        // is 0 (PackageManager.PERMISSION_GRANTED). It indexes grantResults with the same i, so
        // both arrays must have the same length.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View fields of this screen. _globals gives each one a new wrapper whenever the globals event is
 * raised during create.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _dfurl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelexamples = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelexamples2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelurl = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelurl2 = null;
/**
 * The suggestion list. _rebuildlist adds its rows, and clicks on it arrive in _listview1_itemclick
 * with the row's value.
 */
public com.ixroza.wsw.customlistview _listview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelexamples = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltop = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelurl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _pbaddselected = null;
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _appstate = null;
public com.ixroza.wsw.ScreenPart02 _screenpart02 = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettings = null;
public com.ixroza.wsw.ScreenPart04 _screenpart04 = null;
public com.ixroza.wsw.ItemListActivity _itemlistactivity = null;
public com.ixroza.wsw.ScreenPart06 _screenpart06 = null;
public com.ixroza.wsw.ScreenPart07 _screenpart07 = null;
public com.ixroza.wsw.ScreenPart08 _screenpart08 = null;
public com.ixroza.wsw.DropboxConnectActivity _dropboxconnect = null;
public com.ixroza.wsw.DropboxSuccessActivity _dropboxsuccess = null;
public com.ixroza.wsw.ScreenPart11 _screenpart11 = null;
public com.ixroza.wsw.ErrorLogActivity _errorlogactivity = null;
public com.ixroza.wsw.MenuPage _menupage = null;
public com.ixroza.wsw.FavBrowserActivity _favbrowser = null;
public com.ixroza.wsw.AlarmScheduler _alarmscheduler = null;
public com.ixroza.wsw.AuthHelper _authhelper = null;
public com.ixroza.wsw.DateFormatter _dateformatter = null;
public com.ixroza.wsw.CookieJar _cookiejar = null;
public com.ixroza.wsw.FilterEditActivity _filtereditactivity = null;
public com.ixroza.wsw.CartPage _cartpage = null;
public com.ixroza.wsw.SourceViewActivity _sourceview = null;
public com.ixroza.wsw.ContextMenuHelper _contextmenuhelper = null;
public com.ixroza.wsw.KeywordsActivity _keywordsactivity = null;
public com.ixroza.wsw.LoginBrowserActivity _loginbrowser = null;
public com.ixroza.wsw.MessageListActivity _messagelistactivity = null;
public com.ixroza.wsw.ClockHelper _clockhelper = null;
public com.ixroza.wsw.AudioPage _audiopage = null;
public com.ixroza.wsw.UrlLauncher _urllauncher = null;
public com.ixroza.wsw.BackupManager _backupmanager = null;
public com.ixroza.wsw.BackupActivity _backupactivity = null;
public com.ixroza.wsw.DialogWebViewActivity _dialogwebview = null;
public com.ixroza.wsw.WebBrowserActivity _webbrowser = null;
public com.ixroza.wsw.Module33 _module33 = null;
public com.ixroza.wsw.Module34 _module34 = null;
public com.ixroza.wsw.ErrorLogActivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.Translator _translator = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.AlarmScheduler2 _module42 = null;
public com.ixroza.wsw.AutoWatchReceiver _module43 = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.WebSiteWatcherService _watcherservice = null;
public com.ixroza.wsw.PageSyncModule _pagesyncmodule = null;
public com.ixroza.wsw.ListRowBuilder _listadapter = null;
public com.ixroza.wsw.RssFeedBuilder _rssfeedbuilder = null;
public com.ixroza.wsw.FacebookFeedParser _facebookfeedparser = null;
public com.ixroza.wsw.FacebookPageParser _facebookpageparser = null;
public com.ixroza.wsw.FeedParser _feedparser = null;
public com.ixroza.wsw.TweetFeedModule _tweetfeedmodule = null;
public com.ixroza.wsw.HttpDateFormatter _httpdateformatter = null;
public com.ixroza.wsw.WswCommands _wswcommands = null;
public com.ixroza.wsw.DropboxAuth _dropboxauth = null;
public com.ixroza.wsw.CodeRequestService _coderequestservice = null;
public com.ixroza.wsw.QueryUrlEncoder _queryurlencoder = null;
public com.ixroza.wsw.AlarmHelper _alarmhelper = null;
public com.ixroza.wsw.ListRefresher _bookmarklistadapter = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefilter = null;
public com.ixroza.wsw.PageDiffModule _pagediffmodule = null;
public com.ixroza.wsw.DropboxTransfer _dropboxdownloader = null;
public com.ixroza.wsw.AppModules _appmodules = null;
public com.ixroza.wsw.WswPageInjector _pageinjector = null;
public com.ixroza.wsw.PunycodeUrlHelper _punycodehelper = null;
public com.ixroza.wsw.RegexTools _regextools = null;
public com.ixroza.wsw.ReminderScheduler _syncservice = null;
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.ScreenPart69 _feedcompareconfig = null;
public com.ixroza.wsw.LauncherActivity _filehelper = null;
public com.ixroza.wsw.ThemeColors _colorpalette = null;
public com.ixroza.wsw.UrlHelper _urlparser = null;
public com.ixroza.wsw.WildcardMatcher _textreplacer = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _statusdisplay = null;
public com.ixroza.wsw.httputils2service _httpclientservice = null;
/**
 * Process-wide suggestion entries. s0 is the name, s1 the url, s2 the icon and s4 the
 * three-character flag string. It is re-initialized on the first create and on every switch to
 * list mode.
 */
public static com.ixroza.wsw.ItemListModule _urllist = null;
/**
 * Id of the header row, assigned once in _process_globals. A row click or an _addurl call carrying
 * this value means the program's own entry rather than a listed url.
 */
public static String _headeritemtext = "";
/**
 * Consumed once by _activity_resume, where it takes priority over the saved field text and is then
 * cleared.
 */
public static String _pendingurl = "";
/**
 * Checked state of the header row. While set it counts as one selection in _countselected and
 * makes _pbaddselected_click add the header entry.
 */
public static boolean _selectallflag = false;
/**
 * Field text saved on pause and restored on resume. Cleared on every create so a new screen starts
 * empty.
 */
public static String _savedurltext = "";
/**
 * Delegates to the main class found by reflection from the application package. Any failure is
 * rethrown unchecked, which stops the create.
 */
public static void initializeProcessGlobals() {
try {
		Class.forName(BA.applicationContext.getPackageName()+".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
}
/**
 * When the app is closing it returns before the layout load; _activity_resume then finishes the
 * activity. Otherwise it loads the layout, sets the texts and starts in URL-entry mode.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (mostCurrent._appstate.appClosing) { 
if (true) return "";};
mostCurrent._activity.LoadLayout("",mostCurrent.activityBA);
if (_firsttime) { 
// Only on the first create, so the suggestion list survives activity recreation, for example a
// rotation.
_urllist._initialize(processBA);};
_updatelabels();
_savedurltext = "";
_selectallflag = false;
_seturlmode(true);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
if (mostCurrent._appstate.appClosing) { 
if (true) return "";};
// Saves the field text on every pause, even when the user closes the screen; _activity_create
// clears it again for a fresh screen.
_savedurltext = mostCurrent._dfurl.getText();
if (_userclosed) { 
_p = new anywheresoftware.b4a.phone.Phone();
_p.HideKeyboard(mostCurrent._activity);
 };
return "";
}
public static String  _activity_resume() throws Exception{
if (mostCurrent._appstate.appClosing) { 
mostCurrent._activity.Finish();
if (true) return "";
 };
// Settings are reloaded on each resume, before the field is filled.
mostCurrent._appstate._loadsettings(mostCurrent.activityBA);
// A pending url wins over the saved text and is used only once.
if (!_pendingurl.equals("")) { 
mostCurrent._dfurl.setText(BA.ObjectToCharSequence(_pendingurl));
_pendingurl = "";
 }else {
mostCurrent._dfurl.setText(BA.ObjectToCharSequence(_savedurltext));
 };
mostCurrent._dfurl.setHint("https://");
return "";
}
/**
 * Starts a resumable add that runs until its first WaitFor or its end. parent is null, but
 * parent.mostCurrent is a static field, so Java reads it without dereferencing. bpokbuttonclicked
 * selects interactive mode: only then are error and duplicate dialogs shown and the screen closed
 * after saving.
 */
public static void  _addurl(String _sid,String _stitle,String _surl,boolean _bpokbuttonclicked) throws Exception{
ResumableSub_AddURL rsub = new ResumableSub_AddURL(null,_sid,_stitle,_surl,_bpokbuttonclicked);
rsub.resume(processBA, null);
}
/**
 * resume loops over a switch. Each case sets the next state and breaks, a return ends the sub, and
 * WaitFor records a resume state and returns; the framework calls resume again with the event's
 * result when the awaited event arrives.
 */
public static class ResumableSub_AddURL extends BA.ResumableSub {
public ResumableSub_AddURL(com.ixroza.wsw.AddUrlActivity parent,String _sid,String _stitle,String _surl,boolean _bpokbuttonclicked) {
this.parent = parent;
this._sid = _sid;
this._stitle = _stitle;
this._surl = _surl;
this._bpokbuttonclicked = _bpokbuttonclicked;
}
com.ixroza.wsw.AddUrlActivity parent;
String _sid;
String _stitle;
String _surl;
boolean _bpokbuttonclicked;
com.ixroza.wsw.WatchListManager._rfavitem _purl = null;
com.ixroza.wsw.DialogHelper _msg1 = null;
String _serrortext = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_purl = new com.ixroza.wsw.WatchListManager._rfavitem();
// The url is trimmed before validation and before the duplicate search, so surrounding spaces
// never count as part of the address.
_surl = parent.mostCurrent._translator._trim(parent.mostCurrent.activityBA,_surl);
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
if (true) break;

case 1:
//if
this.state = 31;
// The header id skips validation and the duplicate check, and goes straight to the common save
// step at state 31.
if (_sid.equals(_headeritemtext)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 31;
// the header entry adds the program's own home page
_purl = parent.mostCurrent._appstate._bmarktypes._createitem(parent.mostCurrent._appstate._folderprefix+parent.mostCurrent._translator._nowstamp(parent.mostCurrent.activityBA));
_purl.sName = parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"","");
_purl.sUrl = "https://www.app-home.example";
_purl.sEditDate = parent.mostCurrent._translator._nowstamp(parent.mostCurrent.activityBA);
 if (true) break;

case 5:
//C
this.state = 6;
// An empty error text means the address passed every check in _validateurl.
_serrortext = _validateurl(_surl);
if (true) break;

case 6:
//if
this.state = 13;
// An invalid url reaches state 12 and the sub ends. The error is shown only in interactive mode,
// so batch adds skip bad entries silently.
if (!_serrortext.equals("")) { 
this.state = 8;
}if (true) break;

case 8:
//C
this.state = 9;
if (true) break;

case 9:
//if
this.state = 12;
if (_bpokbuttonclicked) { 
this.state = 11;
}if (true) break;

case 11:
//C
this.state = 12;
_msg1._show(_serrortext);
 if (true) break;

case 12:
//C
this.state = 13;
if (true) return ;

case 13:
//if
this.state = 26;
// A duplicate url asks for confirmation in interactive mode; in batch mode state 24 ends the sub
// and nothing is added.
if (parent.mostCurrent._appstate._bmarktypes._findbyurl(_surl) != null) { 
this.state = 15;
}if (true) break;

case 15:
//C
this.state = 16;
if (true) break;

case 16:
//if
this.state = 25;
if (_bpokbuttonclicked) { 
this.state = 18;
}else {
this.state = 24;
}if (true) break;

case 18:
//C
this.state = 19;
_msg1._showdialog(parent.getObject(),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"",""),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Vasb","Vasb"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Vafreg","Rvas\u00FCtra"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Pnapry","Nooerpura"));
// Waits for the dialog's result event; resume then continues at state 36 and reads the answer from
// _msg1.
anywheresoftware.b4a.keywords.Common.WaitFor("", processBA, this, null);
this.state = 36;
return;
case 36:
//C
this.state = 19;
if (true) break;

case 19:
//if
this.state = 22;
// A result of -1 ends the sub without adding. Any other result falls through to state 26 and saves
// the duplicate anyway.
if (_msg1._getresult() == -1) { 
this.state = 21;
}if (true) break;

case 21:
//C
this.state = 22;
if (true) return ;

case 22:
//C
this.state = 25;
if (true) break;

case 24:
//C
this.state = 25;
if (true) return ;

case 25:
//C
this.state = 26;
if (true) break;

case 26:
//C
this.state = 27;
// The new item is keyed by the current timestamp. The title replaces the default name only when it
// is non-empty.
_purl = parent.mostCurrent._appstate._bmarktypes._createitem(parent.mostCurrent._translator._nowstamp(parent.mostCurrent.activityBA));
if (true) break;

case 27:
//if
this.state = 30;
if (!_stitle.equals("")) { 
this.state = 29;
}if (true) break;

case 29:
//C
this.state = 30;
_purl.sName = _stitle;
 if (true) break;

case 30:
//C
this.state = 31;
_purl.sUrl = _surl;
_purl.sEditDate = parent.mostCurrent._translator._nowstamp(parent.mostCurrent.activityBA);
// The custom line is built last, because it is derived from the item after its url and edit date
// are set.
_purl.sCustomLine = parent.mostCurrent._alarmhelper._buildcustomline(parent.mostCurrent.activityBA,_purl);
 if (true) break;

case 31:
//C
this.state = 32;
// Shared save step for both header and normal items: refresh the list adapter, save the item,
// write all items, flag the item for a status refresh, then apply it through _accountsettings.
parent.mostCurrent._bookmarklistadapter._refresh(parent.mostCurrent.activityBA);
parent.mostCurrent._appstate._bmarktypes._saveitem(_purl,false);
parent.mostCurrent._appstate._bmarktypes._saveall();
_purl.bTmpRefreshStatus = true;
parent.mostCurrent._accountsettings._applyitem(parent.mostCurrent.activityBA,_purl);
 if (true) break;

case 32:
//if
this.state = 35;
// Only the OK-button path closes the screen; batch adds leave closing to _pbaddselected_click.
if (_bpokbuttonclicked) { 
this.state = 34;
}if (true) break;

case 34:
//C
this.state = 35;
parent._btnback_click();
 if (true) break;

case 35:
//C
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btnok_click() throws Exception{
// Uses an empty id and title, so the entry is treated as a normal url, and runs in interactive
// mode so that errors are shown.
_addurl("","",mostCurrent._dfurl.getText(),true);
return "";
}
/**
 * Loads the suggestion file and fills _urllist. It is started from _seturlmode(false) after the
 * old list has been cleared.
 */
public static void  _downloadqueuelist() throws Exception{
ResumableSub_DownloadQueueList rsub = new ResumableSub_DownloadQueueList(null);
rsub.resume(processBA, null);
}
/**
 * Flow: check the preconditions, lock the controls, optionally refresh the token, download, parse
 * the key/value text, walk slots 19 down to 0, then rebuild the list. Every path that locks the
 * controls unlocks them again.
 */
public static class ResumableSub_DownloadQueueList extends BA.ResumableSub {
public ResumableSub_DownloadQueueList(com.ixroza.wsw.AddUrlActivity parent) {
this.parent = parent;
}
com.ixroza.wsw.AddUrlActivity parent;
com.ixroza.wsw.DialogHelper _msg1 = null;
boolean _bcandownload = false;
com.ixroza.wsw.DropboxToken _refreshtoken = null;
boolean _bdropboxtokenok = false;
com.ixroza.wsw.httpjob _job1 = null;
String _smem = "";
com.ixroza.wsw.KeyValueFile _ini1 = null;
int _i = 0;
String _surl = "";
String _sname = "";
String _sdateadded = "";
boolean _bfavexists = false;
boolean _bitemfromtoday = false;
boolean _bchecked = false;
String _sflags = "";
int step28;
int limit28;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
if (true) break;

case 1:
//if
this.state = 33;
// A download starts only in _stateidle with stored credentials, or in _statedone when _iswswappurl
// holds; otherwise state 32 only shows a message.
if ((parent.mostCurrent._appstate.nSyncEveryMinutes == parent.mostCurrent._appstate._stateidle && parent.mostCurrent._wswcommands._hascredentials(parent.mostCurrent.activityBA)) || (parent.mostCurrent._appstate.nSyncEveryMinutes == parent.mostCurrent._appstate._statedone && parent.mostCurrent._wswcommands._iswswappurl(parent.mostCurrent.activityBA))) { 
this.state = 3;
}else { 
this.state = 32;
}if (true) break;

case 3:
//C
this.state = 4;
// Back is hidden and the add button disabled while loading. They are restored at state 35 after
// the job, or at state 29 when the download is refused.
parent.mostCurrent._btnback.setVisible(false);
parent.mostCurrent._appstate._setcontrolenabled(parent.mostCurrent.activityBA,parent.mostCurrent._pbaddselected,false);
parent.mostCurrent._translator._showprogress(parent.mostCurrent.activityBA,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"","")+"...",false);
_bcandownload = true;
 if (true) break;

case 4:
//if
this.state = 7;
// Only in _stateidle is the token refreshed first, and its result decides _bcandownload. In
// _statedone the true value set at state 3 stands.
if (parent.mostCurrent._appstate.nSyncEveryMinutes == parent.mostCurrent._appstate._stateidle) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
_refreshtoken = new com.ixroza.wsw.DropboxToken();
_refreshtoken._initialize(processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _refreshtoken._dropbox_refreshtoken());
this.state = 34;
return;
case 34:
//C
this.state = 7;
// result[0] is the Boolean carried by the complete event.
_bcandownload = _bdropboxtokenok = (Boolean) result[0];
if (true) break;

case 7:
//if
this.state = 30;
if (_bcandownload) { 
this.state = 9;
}else {
this.state = 29;
}if (true) break;

case 9:
//C
this.state = 10;
_job1 = new com.ixroza.wsw.httpjob();
_job1._initialize(processBA,"",parent.getObject());
parent.mostCurrent._dropboxdownloader.downloadFile(parent.mostCurrent.activityBA,_job1,parent.mostCurrent._appstate._requesttimeout);
// Waits for the jobdone event for _job1; result[0] is the finished job, which replaces the local
// reference.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job1);
this.state = 35;
return;
case 35:
//C
this.state = 10;
_job1 = (com.ixroza.wsw.httpjob) result[0];
parent.mostCurrent._btnback.setVisible(true);
parent.mostCurrent._appstate._setcontrolenabled(parent.mostCurrent.activityBA,parent.mostCurrent._pbaddselected,true);
parent.mostCurrent._translator._hideprogress(parent.mostCurrent.activityBA);
if (true) break;

case 10:
//if
this.state = 27;
// A failed job skips parsing, but state 27 still rebuilds the list, showing only the header row,
// and releases the job.
if (_job1._success) { 
this.state = 12;
}else {
this.state = 26;
}if (true) break;

case 12:
//C
this.state = 13;
_smem = parent.mostCurrent._dropboxdownloader._readresponse(parent.mostCurrent.activityBA,_job1);
// Lines are joined with the app's separator before parsing, so the key/value parser sees one
// consistent line ending.
_smem = parent.mostCurrent._translator._joinlines(parent.mostCurrent.activityBA,_smem,parent.mostCurrent._appstate._lineseparator);
_ini1 = new com.ixroza.wsw.KeyValueFile();
_ini1._initialize(processBA);
_ini1._parsetext(_smem);
if (true) break;

case 13:
//for
this.state = 24;
// Counts down from 19 to 0 with step -1: state 36 tests the bound and state 37 steps. For example,
// i=19 reads key "19_url"; after i=0 the value -1 fails the test and the loop exits to state 24.
this.step28 = -1;
this.limit28 = 0;
_i = 19;
this.state = 36;
if (true) break;

case 36:
//C
this.state = 24;
if ((step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28)) this.state = 15;
if (true) break;

case 37:
//C
this.state = 36;
_i = _i + step28;
if (true) break;

case 15:
//C
this.state = 16;
if (true) break;

case 16:
//if
this.state = 23;
// Slots without a url are skipped, and so are urls that fail _validateurl, so only usable entries
// reach the list.
if (!_ini1._getstring(_keyforindex(_i)+"url","").equals("")) { 
this.state = 18;
}if (true) break;

case 18:
//C
this.state = 19;
_surl = _ini1._getstring(_keyforindex(_i)+"url","");
if (true) break;

case 19:
//if
this.state = 22;
if (_validateurl(_surl).equals("")) { 
this.state = 21;
}if (true) break;

case 21:
//C
this.state = 22;
_sname = _ini1._getstring(_keyforindex(_i)+"name","");
_sdateadded = _ini1._getstring(_keyforindex(_i)+"adddate","");
// Marks entries already saved as favorites; such rows are shown but can't be toggled or added.
_bfavexists = parent.mostCurrent._appstate._bmarktypes._findbyurl(_surl) != null;
// An entry counts as from today when the first eight characters of its add date match those of the
// current stamp.
_bitemfromtoday = parent.mostCurrent._translator._substring(parent.mostCurrent.activityBA,_sdateadded,0,8).equals(parent.mostCurrent._translator._substring(parent.mostCurrent.activityBA,parent.mostCurrent._translator._nowstamp(parent.mostCurrent.activityBA),0,8));
_bchecked = false;
// Entries start unchecked; the user checks them in the list.
_sflags = _buildflags(false,_bfavexists,_bitemfromtoday);
_urllist._addentry(_sname,_surl,BA.ObjectToString(Common.Chr(61445)),_sdateadded,_sflags);
 if (true) break;

case 22:
//C
this.state = 23;
if (true) break;

case 23:
//C
this.state = 37;
if (true) break;

case 24:
//C
this.state = 27;
if (true) break;

case 26:
//C
this.state = 27;
if (true) break;

case 27:
//C
this.state = 30;
// Rows appear in loop order, so slot 19 comes first after the header row.
_rebuildlist();
_job1._release();
 if (true) break;

case 29:
//C
this.state = 30;
parent.mostCurrent._btnback.setVisible(true);
parent.mostCurrent._appstate._setcontrolenabled(parent.mostCurrent.activityBA,parent.mostCurrent._pbaddselected,true);
parent.mostCurrent._translator._hideprogress(parent.mostCurrent.activityBA);
// The token refresh failed: the controls are unlocked and a message is shown instead of
// downloading.
parent.mostCurrent._translator._showmessage(parent.mostCurrent.activityBA,parent.mostCurrent._translator._translatekey(parent.mostCurrent.activityBA,""),true);
 if (true) break;

case 30:
//C
this.state = 33;
if (true) break;

case 32:
//C
this.state = 33;
// Neither precondition held, so only a message is shown and no download starts.
_msg1._showmessage(parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"",""),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"",""));
 if (true) break;

case 33:
//C
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Adds the header row followed by one row per _urllist entry. _seturlmode clears the list view
 * before the first build.
 */
public static String  _rebuildlist() throws Exception{
boolean _bfilteractive = false;
int _i = 0;
com.ixroza.wsw.ItemListModule._rgenlistitem _e = null;
String _sname = "";
String _surl = "";
String _sicon = "";
String _sflags = "";
boolean _bchecked = false;
boolean _bfavexists = false;
boolean _btoday = false;
// The header row is enabled only when no item is currently selected in _bmarktypes.
_bfilteractive = mostCurrent._appstate._bmarktypes._selecteditem != null;
// header row that selects the program's own entry
mostCurrent._listadapter._additemlistrow(mostCurrent.activityBA,mostCurrent._listview1,_headeritemtext,true,BA.ObjectToString(Common.Chr(61818)),mostCurrent._translator._translate(mostCurrent.activityBA,"",""),mostCurrent._translator._translate(mostCurrent.activityBA,"",""),_selectallflag,Common.Not(_bfilteractive),false);
{
final int step9 = 1;
final int limit9 = (int) (_urllist._getcount()-1);
// Runs from 0 to count-1. With an empty list the limit is -1, so only the header row is added.
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_e = _urllist._getitem(_i);
_sname = _e.s0;
_surl = _e.s1;
_sicon = _e.s2;
_sflags = _e.s4;
_bchecked = _ischeckedflag(_sflags);
_bfavexists = _isfavoriteflag(_sflags);
_btoday = _istodayflag(_sflags);
// without a name the domain of the url is shown
if (_sname.length() == 0) { 
new com.ixroza.wsw.UrlHelper._rspliturl().Initialize();
_sname = mostCurrent._urlparser._parseurl(mostCurrent.activityBA,_surl).sDomainNoPort;
if (HtmlUtils._containstext(mostCurrent.activityBA,_sname,"") && _sname.startsWith("")) { 
_sname = mostCurrent._translator._removerange(mostCurrent.activityBA,_sname,0,4);};
 };
// The entry itself is passed as the row value, so the click handler gets it back and can change
// its flags. Existing favorites are shown disabled.
mostCurrent._listadapter._additemlistrow(mostCurrent.activityBA,mostCurrent._listview1,_e,true,_sicon,_sname,_surl,_bchecked,Common.Not(_bfavexists),_btoday);
 }
};
return "";
}
/**
 * Counts the header when select-all is set, plus every checked non-favorite entry. Example:
 * select-all on, two checked new entries and one checked favorite gives 3.
 */
public static int  _countselected() throws Exception{
int _ncount = 0;
int _i = 0;
String _sflags = "";
boolean _bchecked = false;
_ncount = _selectallflag ? 1 : 0;
{
final int step3 = 1;
final int limit3 = (int) (_urllist._getcount()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_sflags = _urllist._getitem(_i).s4;
_bchecked = _ischeckedflag(_sflags);
if (Common.Not(_isfavoriteflag(_sflags)) && _bchecked) { 
_ncount = (int) (_ncount+1);};
 }
};
if (true) return _ncount;
return 0;
}
/**
 * Builds the key prefix for a slot; for example, index 7 gives "7_", so the url key is "7_url".
 */
public static String  _keyforindex(int _index) throws Exception{
if (true) return ""+BA.NumberToString(_index)+"_";
return "";
}
// flags string: position 0 = checked, 1 = favorite exists, 2 = added today
public static boolean  _ischeckedflag(String _sflags) throws Exception{
// Each reader takes one character at its position and treats only "1" as true; the string comes
// from _buildflags.
if (true) return mostCurrent._translator._substring(mostCurrent.activityBA,_sflags,(int) (0),(int) (1)).equals("1");
return false;
}
public static boolean  _isfavoriteflag(String _sflags) throws Exception{
if (true) return mostCurrent._translator._substring(mostCurrent.activityBA,_sflags,(int) (1),(int) (1)).equals("1");
return false;
}
public static boolean  _istodayflag(String _sflags) throws Exception{
if (true) return mostCurrent._translator._substring(mostCurrent.activityBA,_sflags,(int) (2),(int) (1)).equals("1");
return false;
}
/**
 * Gives every view field a new wrapper on each create, so no wrapper from a previous instance is
 * reused.
 */
public static String  _globals() throws Exception{
mostCurrent._dfurl = new EditTextWrapper();
mostCurrent._btnback = new ButtonWrapper();
mostCurrent._btnok = new ButtonWrapper();
mostCurrent._labelexamples = new LabelWrapper();
mostCurrent._labelexamples2 = new LabelWrapper();
mostCurrent._labeltitle = new LabelWrapper();
mostCurrent._labelurl = new LabelWrapper();
mostCurrent._labelurl2 = new LabelWrapper();
mostCurrent._listview1 = new com.ixroza.wsw.customlistview();
mostCurrent._panelexamples = new PanelWrapper();
mostCurrent._paneltop = new PanelWrapper();
mostCurrent._panelurl = new PanelWrapper();
mostCurrent._pbaddselected = new ButtonWrapper();
return "";
}
/**
 * Sets the title and button and label texts through the translator, and enables both action
 * buttons.
 */
public static String  _updatelabels() throws Exception{
_settitle(mostCurrent._translator._translate(mostCurrent.activityBA,"",""));
mostCurrent._btnok.setText(BA.ObjectToCharSequence(mostCurrent._translator._translate(mostCurrent.activityBA,"","")));
mostCurrent._pbaddselected.setText(BA.ObjectToCharSequence(mostCurrent._translator._translate(mostCurrent.activityBA,"","Uvamhs\u00FCtra")));
mostCurrent._labelurl.setText(BA.ObjectToCharSequence(mostCurrent._translator._translate(mostCurrent.activityBA,"Ragre HEY","HEY rvatrora")));
mostCurrent._labelexamples.setText(BA.ObjectToCharSequence(mostCurrent._translator._translate(mostCurrent.activityBA,"","")));
mostCurrent._labelurl2.setText(BA.ObjectToCharSequence(mostCurrent._translator._translate(mostCurrent.activityBA,"Ragre HEY","HEY rvatrora")));
mostCurrent._labelexamples2.setText(BA.ObjectToCharSequence(mostCurrent._translator._translate(mostCurrent.activityBA,"","")));
mostCurrent._appstate._setcontrolenabled(mostCurrent.activityBA,mostCurrent._btnok,true);
mostCurrent._appstate._setcontrolenabled(mostCurrent.activityBA,mostCurrent._pbaddselected,true);
return "";
}
public static String  _labelexamples_click() throws Exception{
// Switches to the suggestion list, which also starts a new download.
_seturlmode(false);
return "";
}
public static String  _labeltitle_longclick() throws Exception{
return "";
}
public static String  _labelurl_longclick() throws Exception{
return "";
}
public static String  _labelurl2_click() throws Exception{
_seturlmode(true);
return "";
}
/**
 * Toggles the selection of the clicked row and rebuilds the list. The limit check applies only
 * when a row is being checked, never when it is unchecked.
 */
public static String  _listview1_itemclick(int _index,Object _value) throws Exception{
boolean _bnewchecked = true;
com.ixroza.wsw.ItemListModule._rgenlistitem _e = null;
String _sflags = "";
boolean _bchecked = false;
boolean _bfavexists = false;
boolean _btoday = false;
com.ixroza.wsw.DialogHelper _msg1 = null;
// The header row is handled only when no item is selected. Turning it on checks the limit first;
// turning it off never does.
if (_value.equals(_headeritemtext)) { 
if (Common.Not(mostCurrent._appstate._bmarktypes._selecteditem != null)) { 
if (_selectallflag) { 
_selectallflag = false;
 }else {
// Example: with 47 saved items, 3 selections and a maximum of 50, 47+3=50 reaches the limit, so
// the check is refused with a message.
if (mostCurrent._appstate._bmarktypes._items.getSize()+_countselected()>=mostCurrent._appstate._maxitemcount) { 
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._show(mostCurrent._translator._translate(mostCurrent.activityBA,"","")+" "+BA.NumberToString(mostCurrent._appstate._maxitemcount));
if (true) return "";
 };
_selectallflag = true;
 };
_rebuildlist();
 };
 }else {
// Every other row carries its _rgenlistitem as its value, as set in _rebuildlist.
_e = (com.ixroza.wsw.ItemListModule._rgenlistitem)(_value);
_sflags = _e.s4;
_bchecked = _ischeckedflag(_sflags);
_bfavexists = _isfavoriteflag(_sflags);
_btoday = _istodayflag(_sflags);
// existing favorites cannot be toggled
if (Common.Not(_bfavexists)) { 
if (_bchecked) { 
_bnewchecked = false;
 }else {
if (mostCurrent._appstate._bmarktypes._items.getSize()+_countselected()>=mostCurrent._appstate._maxitemcount) { 
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._show(mostCurrent._translator._translate(mostCurrent.activityBA,"","")+" "+BA.NumberToString(mostCurrent._appstate._maxitemcount));
if (true) return "";
 };
 };
// The flags are rebuilt with the new checked state while the favorite and today bits are kept
// unchanged.
_e.s4 = _buildflags(_bnewchecked,_bfavexists,_btoday);
_rebuildlist();
 };
 };
return "";
}
/**
 * Concatenates three flag parts in the order checked, favorite, today; the readers expect one
 * character per part, with "1" meaning true.
 */
public static String  _buildflags(boolean _bchecked,boolean _bfavexists,boolean _btoday) throws Exception{
String _s1 = "";
String _s2 = "";
_s1 = mostCurrent._translator._booltoflag(mostCurrent.activityBA,_bchecked);
_s2 = mostCurrent._translator._booltoflag(mostCurrent.activityBA,_bfavexists);
if (true) return _s1+_s2+mostCurrent._translator._booltoflag(mostCurrent.activityBA,_btoday);
return "";
}
/**
 * Called delayed from _seturlmode, after the field has requested focus, so the keyboard attaches
 * to it.
 */
public static String  _myshowkeyboard() throws Exception{
anywheresoftware.b4a.objects.IME _ime1 = null;
_ime1 = new anywheresoftware.b4a.objects.IME();
_ime1.Initialize("");
_ime1.ShowKeyboard((android.view.View)(mostCurrent._dfurl.getObject()));
return "";
}
/**
 * Adds the header entry if select-all is on, then every checked new entry, stopping at the item
 * limit. It closes the screen if anything was attempted, otherwise it shows a message.
 */
public static void  _pbaddselected_click() throws Exception{
ResumableSub_pbAddSelected_Click rsub = new ResumableSub_pbAddSelected_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_pbAddSelected_Click extends BA.ResumableSub {
public ResumableSub_pbAddSelected_Click(com.ixroza.wsw.AddUrlActivity parent) {
this.parent = parent;
}
com.ixroza.wsw.AddUrlActivity parent;
int _nanz = 0;
int _i = 0;
com.ixroza.wsw.ItemListModule._rgenlistitem _e = null;
String _sname = "";
String _surl = "";
String _sflags = "";
boolean _bchecked = false;
boolean _bfavexists = false;
com.ixroza.wsw.DialogHelper _msg1 = null;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_nanz = (int) (0);
if (true) break;

case 1:
//if
this.state = 4;
if (_selectallflag) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
_nanz = (int) (_nanz+1);
// Batch mode: _addurl shows no dialogs and ends without a WaitFor, so each add runs to completion
// before the loop continues.
_addurl(_headeritemtext,"","",false);
 if (true) break;

case 4:
//for
this.state = 15;
this.step6 = 1;
// The limit is computed once at loop start from the current entry count.
this.limit6 = (int) (_urllist._getcount()-1);
_i = (int) (0) ;
this.state = 21;
if (true) break;

case 21:
//C
this.state = 15;
if ((this.step6 > 0 && _i <= this.limit6) || (this.step6 < 0 && _i >= this.limit6)) this.state = 6;
if (true) break;

case 22:
//C
this.state = 21;
_i = ((int)(0 + _i + this.step6)) ;
if (true) break;

case 6:
//C
this.state = 7;
_e = _urllist._getitem(_i);
_sname = _e.s0;
_surl = _e.s1;
_sflags = _e.s4;
_bchecked = _ischeckedflag(_sflags);
_bfavexists = _isfavoriteflag(_sflags);
if (true) break;

case 7:
//if
this.state = 14;
// Only checked entries that are not already favorites are added.
if (Common.Not(_bfavexists) && _bchecked) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//if
this.state = 13;
// This check uses only the saved item count. Example: with a maximum of 50 and 50 items, the
// dialog is shown and the loop stops.
if (parent.mostCurrent._appstate._bmarktypes._items.getSize()>=parent.mostCurrent._appstate._maxitemcount) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showdialog(parent.getObject(),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"","")+" "+BA.NumberToString(parent.mostCurrent._appstate._maxitemcount),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Vasb","Vasb"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"",""),"");
// Waits for the limit dialog to close before leaving the loop.
anywheresoftware.b4a.keywords.Common.WaitFor("", processBA, this, null);
this.state = 23;
return;
case 23:
//C
this.state = 13;
// the limit is reached: leave the loop
this.state = 15;
if (true) break;

case 13:
//C
this.state = 14;
_nanz = (int) (_nanz+1);
// _nanz counts attempts; invalid or duplicate entries that _addurl skips still count.
_addurl("",_sname,_surl,false);
 if (true) break;

case 14:
//C
this.state = 22;
if (true) break;

case 15:
//if
this.state = 20;
// Closes the screen after any attempt; with none, it stays open and shows a message.
if (_nanz>0) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
//C
this.state = 20;
_btnback_click();
 if (true) break;

case 19:
//C
this.state = 20;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._show(parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"",""));
 if (true) break;

case 20:
//C
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Sets up process-wide state once per process, before the activity globals. The header id assigned
 * here is compared with row values and with _addurl's id.
 */
public static String  _process_globals() throws Exception{
_urllist = new com.ixroza.wsw.ItemListModule();
_headeritemtext = com.ixroza.wsw.main.decodeString(new byte[]{}, 550029);
_pendingurl = "";
_selectallflag = false;
_savedurltext = "";
return "";
}
/**
 * true shows the URL panel, focuses the field and shows the keyboard. false hides the keyboard,
 * empties the list view and _urllist, shows the suggestion panel and starts the download.
 */
public static String  _seturlmode(boolean _burlmode) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
if (_burlmode) { 
mostCurrent._panelurl.setVisible(true);
mostCurrent._panelexamples.setVisible(false);
mostCurrent._dfurl.RequestFocus();
// Delayed so that MyShowKeyboard runs after the current event has finished and the focus request
// has taken effect.
Common.CallSubDelayed(processBA,getObject(),"MyShowKeyboard");
 }else {
_p = new anywheresoftware.b4a.phone.Phone();
_p.HideKeyboard(mostCurrent._activity);
// Clearing both the view and _urllist before downloading means the rebuilt list holds only the
// newly parsed entries.
mostCurrent._listview1._clear();
_urllist._initialize(processBA);
mostCurrent._panelurl.setVisible(false);
mostCurrent._panelexamples.setVisible(true);
_downloadqueuelist();
 };
return "";
}
public static String  _settitle(String _stitle) throws Exception{
mostCurrent._labeltitle.setText(BA.ObjectToCharSequence(_stitle));
return "";
}
public static String  _validateurl(String _sline) throws Exception{
new com.ixroza.wsw.DialogHelper()._initialize(processBA);
if (mostCurrent._translator._trim(mostCurrent.activityBA,_sline).equals("")) { 
if (true) return mostCurrent._translator._translate(mostCurrent.activityBA,"Ab HEY ragrerq","Xrvar HEY rvatrtrora");}
if (!_sline.toLowerCase().startsWith("http://") && !_sline.toLowerCase().startsWith("https://")) { 
if (true) return mostCurrent._translator._translate(mostCurrent.activityBA,"","");}
if (!_sline.contains(".")) { 
if (true) return mostCurrent._translator._translate(mostCurrent.activityBA,"","");}
if (mostCurrent._translator._substring(mostCurrent.activityBA,_sline,(int) (_sline.indexOf("://")+3),mostCurrent._translator._maxlength(mostCurrent.activityBA)).replace(".","").length()<3) { 
if (true) return mostCurrent._translator._translate(mostCurrent.activityBA,"","");}
return "";
}
/**
 * Empty handlers; their names match the complete and jobdone events that the resumable subs above
 * wait for.
 */
public static void  _cmsgbox_result() throws Exception{
}
public static void  _complete(boolean _currentloaded) throws Exception{
}
public static void  _jobdone(com.ixroza.wsw.httpjob _job) throws Exception{
}
}

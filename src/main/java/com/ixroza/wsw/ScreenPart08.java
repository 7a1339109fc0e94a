/*
 * Hosts a debug screen inside an Android activity run by the B4A runtime: a list of maintenance
 * and test actions such as crash tests, log viewers, file listings, data resets, and Dropbox and
 * reminder tests. The lifecycle methods create one process-wide BA, then a per-instance BA after
 * the first layout pass, and raise named events (activity_create, activity_resume, activity_pause)
 * that reach the static _activity_* methods. Tapping a row calls _listview1_itemclick, which maps
 * the row's option id to a handler. Handlers that need confirmation run as ResumableSub state
 * machines that pause on a dialog result. Static state (mostCurrent, processBA, the option ids) is
 * shared by all of these parts.
 */
package com.ixroza.wsw;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import flm.b4a.archiver.ArchiverForB4A;

import java.lang.ref.WeakReference;

public class ScreenPart08 extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set. Deferred work such as WaitForLayout and ResumeMessage
	 * compares against it so that a stale instance does nothing.
	 */
	public static ScreenPart08 mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width and run afterFirstLayout. onCreate
	 * resets it, so each new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag. afterFirstLayout clears it after the first
	 * create, so only the first instance in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process, on the first onCreate that finds it null. Every instance and every
	 * static handler raises events and resumes subs through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance, so at most one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but neither marks the activity paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;

    /**
     * Caches whether an activity_keypress sub exists; it is looked up once, on the first key
     * press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        // The process BA is built only when it does not exist yet. Otherwise a previous paused
        // instance is finished so that two copies do not coexist.
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.ixroza.wsw", "com.ixroza.wsw.ScreenPart08");
			processBA.loadHtSubs(this.getClass());
            // The display density scales every layout built by BALayout in the process, so it is
            // set together with the process BA.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ScreenPart08).");
				p.finish();
			}
		}
        // Events are held as paused until afterFirstLayout has built the activity BA and run
        // create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a false constant, so the title bar is always removed.
		// requestWindowFeature has to come before setContentView below.
		if (!includeTitle) {
			this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        // Clears the shared activity BA reference until afterFirstLayout installs the new one, so
        // nothing reaches a BA from an earlier instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted from here only when startFromActivity returns true; otherwise
        // this method does not post it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
    }
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then fixes the layout params to
	 * the measured size and runs afterFirstLayout once. It stops quietly if there is no current
	 * instance or the layout was already handled.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixing the measured size in the layout params keeps layouts loaded later from
			// depending on a size that is still changing.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs process and activity globals, and raises
	 * activity_create and then activity_resume. The this != mostCurrent checks stop an instance
	 * that has been replaced from raising events.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixroza.wsw", "com.ixroza.wsw.ScreenPart08");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter restarts at 0 for each activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity (plus a SHELL event the first
        // time) before the wrapper is reinitialized for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.ScreenPart08", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before activity globals, and both run before activity_create, so the
        // view fields from _globals exist when the layout is loaded.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ScreenPart08) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may have caused another instance to become current; in that case the
		// resume steps below are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ScreenPart08) Resume **");
		processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11. It is called by reflection so the menu is
        // rebuilt with any items added during create; a failure only prints a stack trace.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects menu items in order; the list is created on the first call and read by
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which places the item on
				        // the action bar when there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with the runtime's culture so that they match sub names.
			// A click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // This id is android.R.id.home, the action bar home button, and it raises
        // activity_actionbarhomeclick. Every other item falls back to the default handling.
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
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only if a handler sub exists, so focus changes cost nothing
       // otherwise.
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
		return ScreenPart08.class;
	}
	 /**
	  * Raises activity_keypress for a key code. A null or true result consumes the key. A false
	  * result for the back key finishes the activity. Any other false result lets the system
	  * handle the key.
	  */
	 private class HandleKeyDelayed implements Runnable {
        int kc;
		public void run() {
			runDirectly(kc);
		}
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
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && 
                android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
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
		// Stores the new intent so that later getIntent calls return it and not the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ScreenPart08) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ScreenPart08) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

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
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Resumes only if its captured activity is still mostCurrent when the posted message runs. It
      * then unpauses the process BA and raises activity_resume on that instance's wrapper.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            ScreenPart08 current = mostCurrent;
            if (current == null || current != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ScreenPart08) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the process BA first, for callbacks waiting on it, and then to the
		// hook with the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, with true when the grant result
     * is 0 (PackageManager.PERMISSION_GRANTED). For example, two permissions with results {0, -1}
     * raise (perm0, true) and then (perm1, false).
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], 
	    int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Calls the main module's initializeProcessGlobals by reflection on "<package>.main". Any
     * failure is rethrown unchecked, so a missing class or method stops activity creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Option ids are stored as row values in the list and matched in _listview1_itemclick. They stay 0
 * until _process_globals assigns them.
 */
public static int _option100;
public static int _option130;
public static int _optioncrashtest;
public static int _optionmarkallasread;
public static int _optionrestoreprevversionall;
public static int _option104;
public static int _optioncrashreport;
public static int _optionresetalldata;
public static int _optionchangesimplebrowser;
public static int _option131;
public static int _option109;
public static int _optionresetlist5;
public static int _optionresetwindowsdata;
public static int _optiondirlisting;
public static int _option127;
public static int _optiontestdebug;
public static int _optionuploaddebugfiles;
public static int _optionchangeuilanguage;
public static int _optionautowatchlog;
public static int _optionreminderlog;
public static int _optionupdatedatesforscreenshots;
public static int _optiontestdropboxdownloaderror;
public static int _optionshowdebuglog;
public static int _optiontestcheckreminder;
public static int _optiontestautowatch;
public static int _optiondebugbackupname;
public static int _optionmessagelist;
/**
 * Views declared here are created in _globals, and the loaded layout binds them by name.
 */
public Object _syncobject = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltitle = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltop = null;
public com.ixroza.wsw.customlistview _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelwait = null;
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _settings = null;
public com.ixroza.wsw.ScreenPart02 _screenpart02 = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettingsactivity = null;
public com.ixroza.wsw.ScreenPart04 _screenpart04 = null;
public com.ixroza.wsw.ItemListActivity _itemlistactivity = null;
public com.ixroza.wsw.ScreenPart06 _screenpart06 = null;
public com.ixroza.wsw.ScreenPart07 _screenpart07 = null;
public com.ixroza.wsw.DropboxConnectActivity _dropboxconnectactivity = null;
public com.ixroza.wsw.DropboxSuccessActivity _dropboxsuccessactivity = null;
public com.ixroza.wsw.ScreenPart11 _screenpart11 = null;
public com.ixroza.wsw.ErrorLogActivity _errorlogactivity = null;
public com.ixroza.wsw.AddUrlActivity _addurlactivity = null;
public com.ixroza.wsw.MenuPage _menupage = null;
public com.ixroza.wsw.FavBrowserActivity _favbrowseractivity = null;
public com.ixroza.wsw.AlarmScheduler _alarmscheduler = null;
public com.ixroza.wsw.AuthHelper _authhelper = null;
public com.ixroza.wsw.DateFormatter _dateformatter = null;
public com.ixroza.wsw.CookieJar _cookiejar = null;
public com.ixroza.wsw.FilterEditActivity _filtereditactivity = null;
public com.ixroza.wsw.CartPage _cartpage = null;
public com.ixroza.wsw.SourceViewActivity _sourceviewactivity = null;
public com.ixroza.wsw.ContextMenuHelper _contextmenuhelper = null;
public com.ixroza.wsw.KeywordsActivity _keywordsactivity = null;
public com.ixroza.wsw.LoginBrowserActivity _loginbrowseractivity = null;
public com.ixroza.wsw.MessageListActivity _messagelistactivity = null;
public com.ixroza.wsw.ClockHelper _clockhelper = null;
public com.ixroza.wsw.AudioPage _audiopage = null;
public com.ixroza.wsw.UrlLauncher _urllauncher = null;
public com.ixroza.wsw.BackupManager _backupmanager = null;
public com.ixroza.wsw.BackupActivity _backupactivity = null;
public com.ixroza.wsw.DialogWebViewActivity _dialogwebviewactivity = null;
public com.ixroza.wsw.WebBrowserActivity _webbrowseractivity = null;
public com.ixroza.wsw.Module33 _module33 = null;
public com.ixroza.wsw.Module34 _module34 = null;
public com.ixroza.wsw.ErrorLogActivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.Translator _translator = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.WebSiteWatcherService _websitewatcherservice = null;
public com.ixroza.wsw.PageSyncModule _pagesyncmodule = null;
public com.ixroza.wsw.ListRowBuilder _listrowbuilder = null;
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
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefiltermodule = null;
public com.ixroza.wsw.PageDiffModule _pagediffmodule = null;
public com.ixroza.wsw.DropboxTransfer _dropboxtransfer = null;
public com.ixroza.wsw.AppModules _appmodules = null;
public com.ixroza.wsw.WswPageInjector _wswpageinjector = null;
public com.ixroza.wsw.PunycodeUrlHelper _punycodeurlhelper = null;
public com.ixroza.wsw.RegexTools _regextools = null;
public com.ixroza.wsw.ReminderScheduler _reminderscheduler = null;
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.ScreenPart69 _screenpart69 = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.httputils2service _httpclientservice = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
/**
 * Does nothing while the app is closing. Otherwise it loads the list layout, titles it "DEBUG" and
 * fills it with one row per action.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (mostCurrent._settings.appClosing) { 
return "";}
mostCurrent._activity.LoadLayout("dlgListView",mostCurrent.activityBA);
mostCurrent._labeltitle.setText(BA.ObjectToCharSequence("DEBUG"));
_showlist();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._settings.appClosing) { 
return "";}
return "";
}
/**
 * When the app is closing, the screen finishes itself on resume. Otherwise the saved settings
 * state is restored.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._settings.appClosing) { 
mostCurrent._activity.Finish();
return "";
}
mostCurrent._settings._restorestate(mostCurrent.activityBA);
return "";
}
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _donothing() throws Exception{
return "";
}
public static void  _changesimplebrowser() throws Exception{
// Starting the sub runs it until its first WaitFor; it finishes later, when the dialog result
// arrives.
ResumableSub_ChangeSimpleBrowser rsub = new ResumableSub_ChangeSimpleBrowser(null);
rsub.resume(processBA, null);
}
public static void  _changeuilanguage() throws Exception{
ResumableSub_ChangeUILanguage rsub = new ResumableSub_ChangeUILanguage(null);
rsub.resume(processBA, null);
}
public static String  _handleoption100() throws Exception{
return "";
}
public static String  _handleoption130() throws Exception{
return "";
}
public static String  _c_crashtest() throws Exception{
// deliberately throws a NumberFormatException to test crash handling
Double.parseDouble("crash");
return "";
}
public static void  _c_markallasread() throws Exception{
ResumableSub_ExecMarkAllAsRead rsub = new ResumableSub_ExecMarkAllAsRead(null);
rsub.resume(processBA, null);
}
public static void  _c_restorepreviousversion() throws Exception{
ResumableSub_ExecRestorePrevVersionAll rsub = new ResumableSub_ExecRestorePrevVersionAll(null);
rsub.resume(processBA, null);
}
public static String  _uploadfinished(boolean _success) throws Exception{
// The backup file is written through the translator and the progress display is hidden before the
// outcome is shown.
com.ixroza.wsw.DialogHelper _msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
mostCurrent._translator._writefile(mostCurrent.activityBA,mostCurrent._translator._getbackupdir(mostCurrent.activityBA),mostCurrent._settings.backupFileName);
mostCurrent._translator._hideprogress(mostCurrent.activityBA);
if (_success) { 
_msg1._shownotice("Upload complete");
 }else {
_msg1._shownotice("Error uploading files");
 };
return "";
}
/**
 * Reads the crash log from the data folder and wraps it in a pre block. The result is placed in
 * the audiopage fields before that activity starts, because the started page reads its title and
 * content from them.
 */
public static String  _showcrashreport() throws Exception{
String _s = "";
mostCurrent._audiopage.f_pageTitle = "Crash Report";
_s = mostCurrent._translator._readfile(mostCurrent.activityBA,mostCurrent._translator._getdatafolder(mostCurrent.activityBA),mostCurrent._settings.crashLogFile);
mostCurrent._audiopage.f_pageContent = mostCurrent._htmlutils.WrapperStart+"<pre>"+_s+"</pre>"+mostCurrent._htmlutils.WrapperEnd;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._audiopage.getObject()));
return "";
}
/**
 * On success the backup file must exist: if it does not, the translator writes it and "Backup file
 * not found" is shown. If it does, the archive is unzipped into the backup folder itself.
 * Settings, account data, the list and the reminder schedule are then reloaded, in that order,
 * before "Done". The final translator write on the backup file runs after a failure too, but not
 * after the not-found return.
 */
public static String  _downloadfinished(boolean _success) throws Exception{
mostCurrent._translator._hideprogress(mostCurrent.activityBA);
com.ixroza.wsw.DialogHelper _msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
if (_success) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._translator._getbackupdir(mostCurrent.activityBA),mostCurrent._settings.backupFileName))) { 
mostCurrent._translator._writefile(mostCurrent.activityBA,mostCurrent._translator._getbackupdir(mostCurrent.activityBA),mostCurrent._settings.backupFileName);
_msg1._shownotice("Backup file not found");
return "";
}
ArchiverForB4A _archiver = new ArchiverForB4A();
_archiver.UnZip(processBA,mostCurrent._translator._getbackupdir(mostCurrent.activityBA),mostCurrent._settings.backupFileName,mostCurrent._translator._getbackupdir(mostCurrent.activityBA),"");
mostCurrent._settings._reloaddata(mostCurrent.activityBA);
mostCurrent._accountsettings._refreshdata(mostCurrent.activityBA);
mostCurrent._listrefresher._refreshlist(mostCurrent.activityBA);
mostCurrent._reminderscheduler._schedulereminder(mostCurrent.activityBA,0);
_msg1._shownotice("Done");
 }else {
_msg1._shownotice("Error downloading file");
 };
mostCurrent._translator._writefile(mostCurrent.activityBA,mostCurrent._translator._getbackupdir(mostCurrent.activityBA),mostCurrent._settings.backupFileName);
return "";
}
public static String  _noaction() throws Exception{
return "";
}
public static String  _showlist() throws Exception{
// One row per option that has a handler; the row value is the option id _listview1_itemclick dispatches on.
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optioncrashtest,"Crash test","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionmarkallasread,"Mark all mobile bookmarks as read","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionrestoreprevversionall,"Restore previous version for all bookmarks","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optioncrashreport,"Crash report","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionresetalldata,"Delete all bookmark files","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionchangesimplebrowser,"Change SimpleBrowser/Chrome","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionshowdebuglog,"Debug log","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optiondirlisting,"dir *.*","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optiontestdebug,"Execute command","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionuploaddebugfiles,"Upload debug files","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionautowatchlog,"AutoWatch log","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionreminderlog,"Reminder log","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionchangeuilanguage,"Change German/English","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionupdatedatesforscreenshots,"Update all dates for screenshots","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optiontestcheckreminder,"Test CheckReminder","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionmessagelist,"Message list","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optiontestdropboxdownloaderror,"Download missing Dropbox file and show error","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionresetlist5,"Delete opened bookmark list","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optionresetwindowsdata,"Delete all Windows data","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optiontestautowatch,"Test an AutoWatch check run","",false,true);
mostCurrent._listrowbuilder.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_optiondebugbackupname,"Debug backup name","",false,true);
return "";
}
/**
 * Builds "_debug_backup_<tag>_<id>_<checksum>.zip" in lower case. Only letters, digits, "-" and
 * "_" of the identifier are kept; the test uses the lower-cased character but appends the original
 * one. The checksum is taken over the full, unfiltered identifier. Example: identifier "Ab.C-1"
 * keeps "AbC-1", and the whole name is lower-cased at the end.
 */
public static String  _getdebugbackupname() throws Exception{
String _s = "";
String _s1 = "";
String _tag = "";
int _i = 0;
_s = mostCurrent._settings._getidentifier(mostCurrent.activityBA);
// keep only characters that are safe in a file name
for (_i = 0; _i <= _s.length() - 1; _i++) {
if ("abcdefghijklmnopqrstuvwxyz0123456789-_".contains(BA.ObjectToString(_s.toLowerCase().charAt(_i)))) { 
_s1 = _s1+BA.ObjectToString(_s.charAt(_i));
 };
 }
_tag = mostCurrent._settings._getbackuptag(mostCurrent.activityBA);
return ("_debug_backup_"+_tag+"_"+_s1+"_"+BA.NumberToString(mostCurrent._translator._checksum(mostCurrent.activityBA,mostCurrent._settings._getidentifier(mostCurrent.activityBA)))+".zip").toLowerCase();
}
public static String  _globals() throws Exception{
// Fresh wrappers are made for each activity instance, so no view from an earlier instance is
// reused.
mostCurrent._syncobject = new Object();
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labeltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._paneltop = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._listview1 = new com.ixroza.wsw.customlistview();
mostCurrent._labelwait = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _handleoption127() throws Exception{
return "";
}
/**
 * Lists files in six places, each under a banner and sorted ascending by name: the backup folder,
 * the data folder, the mydata folder, CheckTemp, cache, and _history inside the data folder when
 * it exists. The text goes into a pre block and is shown through the audiopage activity. An empty
 * folder gives a limit of -1, so its loop adds no lines.
 */
public static String  _dirlisting() throws Exception{
anywheresoftware.b4a.objects.collections.List _plist = null;
int _i = 0;
String _s = "";
_plist = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_s = "";
_s = mostCurrent._htmlutils.WrapperStart+"<pre>";
_s = _s+"***********************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"***** DirInternal *****"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"***********************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_plist.Initialize();
_plist = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._translator._getbackupdir(mostCurrent.activityBA));
_plist.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step32 = 1;
final int limit32 = (int) (_plist.getSize()-1);
for (_i = (int) (0) ; (step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32); _i = ((int)(0 + _i + step32)) ) {
_s = _s+BA.ObjectToString(_plist.Get(_i))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 }
};
_s = _s+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"******************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"***** MYDATA *****"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"******************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_plist = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._translator._getdatafolder(mostCurrent.activityBA));
_plist.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step42 = 1;
final int limit42 = (int) (_plist.getSize()-1);
for (_i = (int) (0) ; (step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42); _i = ((int)(0 + _i + step42)) ) {
_s = _s+BA.ObjectToString(_plist.Get(_i))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 }
};
_s = _s+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"*************************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
// The banner names the active list: for nBookmarkListNr 2 it prints "data3", and for 0 it prints
// "data" with no number.
if (mostCurrent._settings.nBookmarkListNr>=1) { 
_s = _s+"***** mydata\\data"+BA.NumberToString((mostCurrent._settings.nBookmarkListNr+1))+"  *****"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 }else {
_s = _s+"***** mydata\\data   *****"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 };
_s = _s+"*************************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_plist = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._settings._getmydatadir(mostCurrent.activityBA));
_plist.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step54 = 1;
final int limit54 = (int) (_plist.getSize()-1);
for (_i = (int) (0) ; (step54 > 0 && _i <= limit54) || (step54 < 0 && _i >= limit54); _i = ((int)(0 + _i + step54)) ) {
_s = _s+BA.ObjectToString(_plist.Get(_i))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 }
};
_s = _s+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"****************************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"***** mydata\\CheckTemp *****"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"****************************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_plist = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._settings._getchecktempdir(mostCurrent.activityBA));
_plist.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step64 = 1;
final int limit64 = (int) (_plist.getSize()-1);
for (_i = (int) (0) ; (step64 > 0 && _i <= limit64) || (step64 < 0 && _i >= limit64); _i = ((int)(0 + _i + step64)) ) {
_s = _s+BA.ObjectToString(_plist.Get(_i))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 }
};
_s = _s+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"************************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"***** mydata\\cache *****"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"************************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_plist = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._settings._getcachedir(mostCurrent.activityBA));
_plist.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step74 = 1;
final int limit74 = (int) (_plist.getSize()-1);
for (_i = (int) (0) ; (step74 > 0 && _i <= limit74) || (step74 < 0 && _i >= limit74); _i = ((int)(0 + _i + step74)) ) {
_s = _s+BA.ObjectToString(_plist.Get(_i))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 }
};
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._translator._ensuretrailingslash(mostCurrent.activityBA,mostCurrent._translator._getdatafolder(mostCurrent.activityBA))+"_history","")) { 
_s = _s+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"***************************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"***** mydata\\_history *****"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"***************************"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_plist = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._translator._ensuretrailingslash(mostCurrent.activityBA,mostCurrent._translator._getdatafolder(mostCurrent.activityBA))+"_history");
_plist.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step84 = 1;
final int limit84 = (int) (_plist.getSize()-1);
for (_i = (int) (0) ; (step84 > 0 && _i <= limit84) || (step84 < 0 && _i >= limit84); _i = ((int)(0 + _i + step84)) ) {
_s = _s+BA.ObjectToString(_plist.Get(_i))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 }
};
 };
_s = _s+"</pre>"+mostCurrent._htmlutils.WrapperEnd;
mostCurrent._audiopage.f_pageTitle = "dir *.*";
mostCurrent._audiopage.f_pageContent = _s;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._audiopage.getObject()));
return "";
}
/**
 * switchObjectToInt returns the position of the clicked value among the option ids that follow it,
 * or -1, which falls to default. The case numbers therefore depend on the order of those
 * arguments. Example: 105 (_optioncrashreport) is the seventh id, so it gives 6 and calls
 * _showcrashreport. Reordering the argument list without renumbering the cases sends clicks to the
 * wrong handler.
 */
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
switch (BA.switchObjectToInt((int) BA.ObjectToNumber(_value),_option100,_option130,_optioncrashtest,_optionmarkallasread,_optionrestoreprevversionall,_option104,_optioncrashreport,_optionresetalldata,_optionchangesimplebrowser,_option131,_option109,_optionresetlist5,_optionresetwindowsdata,_optiondirlisting,_option127,_optiontestdebug,_optionuploaddebugfiles,_optionchangeuilanguage,_optionautowatchlog,_optionreminderlog,_optionupdatedatesforscreenshots,_optiontestdropboxdownloaderror,_optionshowdebuglog,_optiontestcheckreminder,_optiontestautowatch,_optiondebugbackupname,_optionmessagelist)) {
case 0: {
_handleoption100();
 break; }
case 1: {
_handleoption130();
 break; }
case 2: {
_c_crashtest();
 break; }
case 3: {
_c_markallasread();
 break; }
case 4: {
_c_restorepreviousversion();
 break; }
case 5: {
_handleoption104();
 break; }
case 6: {
_showcrashreport();
 break; }
case 7: {
_resetalldata();
 break; }
case 8: {
_changesimplebrowser();
 break; }
case 9: {
_handleoption131();
 break; }
case 10: {
_handleoption109();
 break; }
case 11: {
_c_resetlist5();
 break; }
case 12: {
_c_resetwindowsdata();
 break; }
case 13: {
_dirlisting();
 break; }
case 14: {
_handleoption127();
 break; }
case 15: {
_c_testdebug();
 break; }
case 16: {
_c_uploaddebugfiles();
 break; }
case 17: {
_changeuilanguage();
 break; }
case 18: {
_c_filterautowatchlog();
 break; }
case 19: {
_c_filterreminderlog();
 break; }
case 20: {
_c_updatedatesforscreenshots();
 break; }
case 21: {
_c_testdropboxdownloaderror();
 break; }
case 22: {
_c_showdebuglog();
 break; }
case 23: {
_c_testcheckreminder();
 break; }
case 24: {
_c_testautowatch();
 break; }
case 25: {
// Shows the computed backup name in a message instead of creating a backup.
mostCurrent._translator._showmessage(mostCurrent.activityBA,_getdebugbackupname(),true);
 break; }
case 26: {
_c_openmessagelist();
 break; }
default: {
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
// These values are the row values stored by _showlist and matched by _listview1_itemclick. Each id
// must be unique, or the first matching case handles the rows that share it.
_option100 = 100;
_optioncrashtest = 101;
_optionmarkallasread = 102;
_optionrestoreprevversionall = 103;
_option104 = 104;
_optioncrashreport = 105;
_optionresetalldata = 107;
_optionchangesimplebrowser = 108;
_option109 = 109;
_optionshowdebuglog = 110;
_optiondirlisting = 112;
_optiontestdebug = 113;
_optionuploaddebugfiles = 114;
_optionautowatchlog = 117;
_optionreminderlog = 118;
_optionchangeuilanguage = 120;
_optionupdatedatesforscreenshots = 121;
_optiontestcheckreminder = 122;
_optionmessagelist = 123;
_optiontestdropboxdownloaderror = 124;
_optionresetlist5 = 125;
_optionresetwindowsdata = 126;
_option127 = 127;
_optiontestautowatch = 128;
_optiondebugbackupname = 129;
_option130 = 130;
_option131 = 131;
return "";
}
public static void  _resetalldata() throws Exception{
ResumableSub_ResetAllData rsub = new ResumableSub_ResetAllData(null);
rsub.resume(processBA, null);
}
public static void  _c_resetlist5() throws Exception{
ResumableSub_ResetList5 rsub = new ResumableSub_ResetList5(null);
rsub.resume(processBA, null);
}
public static void  _c_resetwindowsdata() throws Exception{
ResumableSub_ResetWindowsData rsub = new ResumableSub_ResetWindowsData(null);
rsub.resume(processBA, null);
}
/**
 * Removes carriage returns, splits on line feeds, and rebuilds the text in reverse order with a
 * line feed after each line. Example: "a\r\nb\nc" becomes "c\nb\na\n".
 */
public static String  _c_tologlines(String _s) throws Exception{
anywheresoftware.b4a.objects.collections.List _list = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
_list = new anywheresoftware.b4a.objects.collections.List();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_i = 0;
_sb.Initialize();
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),"");
_list = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),_s));
// newest lines first
{
final int step4 = -1;
final int limit4 = (int) (0);
for (_i = (int) (_list.getSize()-1) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_sb.Append(BA.ObjectToString(_list.Get(_i))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
 }
};
return _sb.ToString();
}
public static String  _c_filterautowatchlog() throws Exception{
_showfilteredlog("[AW]");
return "";
}
public static String  _c_showdebuglog() throws Exception{
String _s = "";
// The status is written before the log file is read, so the view includes it if _writestatus adds
// it to that file.
mostCurrent._errorlogactivity2._writestatus(mostCurrent.activityBA);
_s = "";
_s = mostCurrent._translator._readfile(mostCurrent.activityBA,mostCurrent._translator._getdatafolder(mostCurrent.activityBA),mostCurrent._settings.debugLogFile);
_s = _c_tologlines(_s);
// Angle brackets are escaped because the log is shown inside an HTML pre block. The three blank
// lines and "*EOF" mark the end of the text.
_s = _s.replace("<","&lt;").replace(">","&gt;");
_s = _s+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"*EOF"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
mostCurrent._audiopage.f_pageTitle = "Debug Log";
mostCurrent._audiopage.f_pageContent = mostCurrent._htmlutils.WrapperStart+"<pre>"+_s+"</pre>"+mostCurrent._htmlutils.WrapperEnd;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._audiopage.getObject()));
return "";
}
public static String  _handleoption109() throws Exception{
return "";
}
/**
 * The tag is lower-cased and compared with each lower-cased line, so "[AW]" also matches "[aw]".
 * Lines are reversed by _c_tologlines before filtering, so matches appear newest first. Example:
 * tag "[REMIND]" keeps only lines that contain "[remind]".
 */
public static String  _showfilteredlog(String _scomp) throws Exception{
String _s = "";
String _s2 = "";
anywheresoftware.b4a.objects.collections.List _list = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
_scomp = _scomp.toLowerCase();
mostCurrent._errorlogactivity2._writestatus(mostCurrent.activityBA);
_s = "";
_s = mostCurrent._translator._readfile(mostCurrent.activityBA,mostCurrent._translator._getdatafolder(mostCurrent.activityBA),mostCurrent._settings.debugLogFile);
_s = _c_tologlines(_s);
_list = new anywheresoftware.b4a.objects.collections.List();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_i = 0;
_sb.Initialize();
_s = _s.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),"");
_list = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),_s));
{
final int step6 = 1;
final int limit6 = (int) (_list.getSize()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_s2 = BA.ObjectToString(_list.Get(_i));
if (_s2.toLowerCase().contains(_scomp)) { 
_sb.Append(_s2+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
 };
 }
};
_s = _sb.ToString();
_s = _s.replace("<","&lt;").replace(">","&gt;");
_s = _s+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_s = _s+"*EOF"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
mostCurrent._audiopage.f_pageTitle = "Debug Log";
mostCurrent._audiopage.f_pageContent = mostCurrent._htmlutils.WrapperStart+"<pre>"+_s+"</pre>"+mostCurrent._htmlutils.WrapperEnd;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._audiopage.getObject()));
return "";
}
public static String  _c_openmessagelist() throws Exception{
// Opens the message list activity directly, without a confirmation step.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._messagelistactivity.getObject()));
return "";
}
public static String  _handleoption104() throws Exception{
return "";
}
public static String  _c_filterreminderlog() throws Exception{
_showfilteredlog("[REMIND]");
return "";
}
public static void  _c_testautowatch() throws Exception{
ResumableSub_TestAutoWatch rsub = new ResumableSub_TestAutoWatch(null);
rsub.resume(processBA, null);
}
public static void  _c_testcheckreminder() throws Exception{
ResumableSub_TestCheckReminder rsub = new ResumableSub_TestCheckReminder(null);
rsub.resume(processBA, null);
}
public static void  _c_testdebug() throws Exception{
ResumableSub_TestDebug rsub = new ResumableSub_TestDebug(null);
rsub.resume(processBA, null);
}
public static void  _c_testdropboxdownloaderror() throws Exception{
ResumableSub_TestDropboxDownloadError rsub = new ResumableSub_TestDropboxDownloadError(null);
rsub.resume(processBA, null);
}
public static String  _testalldebug() throws Exception{
return "";
}
public static void  _c_updatedatesforscreenshots() throws Exception{
ResumableSub_UpdateDatesForScreenshots rsub = new ResumableSub_UpdateDatesForScreenshots(null);
rsub.resume(processBA, null);
}
public static void  _c_uploaddebugfiles() throws Exception{
ResumableSub_UploadDebugFiles rsub = new ResumableSub_UploadDebugFiles(null);
rsub.resume(processBA, null);
}
public static String  _handleoption131() throws Exception{
return "";
}
public static void  _cmsgbox_result() throws Exception{
}
public static void  _complete(boolean _success) throws Exception{
}
public static void  _jobdone(com.ixroza.wsw.httpjob _job) throws Exception{
}
/**
 * Each resume call loops through the state switch until it reaches -1 or returns after WaitFor.
 * WaitFor registers this object to resume on "cmsgbox_result", and the next call continues at the
 * state set just before the return. An answer of 0 is the branch that carries out the action.
 */
public static class ResumableSub_ChangeSimpleBrowser extends BA.ResumableSub {
public ResumableSub_ChangeSimpleBrowser(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Change SimpleBrowser/Chrome","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Flips the browser flag in memory and shows its new value after a translated prefix; the flag is
// not saved here.
parent.mostCurrent._settings.simpleBrowserFlag = anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._settings.simpleBrowserFlag);
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showinfo(parent.mostCurrent._translator._translatekey(mostCurrent.activityBA,"PuebzrPhfgbzGno punatrq gb: ")+BA.ObjectToString(parent.mostCurrent._settings.simpleBrowserFlag),"Info");
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * After a 0 answer the token file in the backup folder is handled: an existing file is passed to
 * the translator's _writefile, and a missing one is written with "1". The app exits afterwards, so
 * the change takes effect on the next start. Any other answer ends without changes.
 */
public static class ResumableSub_ChangeUILanguage extends BA.ResumableSub {
public ResumableSub_ChangeUILanguage(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Change German/English","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// toggles the language flag file
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._translator._getbackupdir(mostCurrent.activityBA),parent.mostCurrent._settings.tokenFileName)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._translator._writefile(mostCurrent.activityBA,parent.mostCurrent._translator._getbackupdir(mostCurrent.activityBA),parent.mostCurrent._settings.tokenFileName);
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._translator._writetextfile(mostCurrent.activityBA,parent.mostCurrent._translator._getbackupdir(mostCurrent.activityBA),parent.mostCurrent._settings.tokenFileName,"1");
 if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * For a 0 answer, updates the status of each watch-list item in index order, then saves the list,
 * refreshes the display and reports "Done". The loop fields live in the object so they survive
 * across state steps. An empty list gives a limit of -1, so the body never runs but the save still
 * happens.
 */
public static class ResumableSub_ExecMarkAllAsRead extends BA.ResumableSub {
public ResumableSub_ExecMarkAllAsRead(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;
int _i = 0;
com.ixroza.wsw.WatchListManager._rfavitem _e = null;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Mark all mobile bookmarks as read?","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
step6 = 1;
limit6 = (int) (parent.mostCurrent._settings.watchList.items.getSize()-1);
_i = (int) (0) ;
this.state = 10;
if (true) break;

case 6:
this.state = 11;
_e = (com.ixroza.wsw.WatchListManager._rfavitem)(parent.mostCurrent._settings.watchList.items.Get(_i));
parent.mostCurrent._settings.watchList._updatewinstatus(_e);
 if (true) break;

case 7:
this.state = 8;
parent.mostCurrent._settings.watchList._saveall();
parent.mostCurrent._listrefresher._refreshlist(mostCurrent.activityBA);
_msg1._shownotice("Done");
 if (true) break;

case 8:
this.state = -1;
if (true) break;

case 10:
this.state = 7;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 11:
this.state = 10;
_i = ((int)(0 + _i + step6)) ;
if (true) break;
}
}
}
}
/**
 * For a 0 answer, each item's "_chg.htm" file in the mydata folder is removed if it exists, and
 * the older copies then replace the newer ones. After the loop the item list is saved and the
 * display refreshed. The loop runs in states 14 (test), 6, 7, 9 and 10 (body) and 15 (increment).
 */
public static class ResumableSub_ExecRestorePrevVersionAll extends BA.ResumableSub {
public ResumableSub_ExecRestorePrevVersionAll(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;
int _i = 0;
com.ixroza.wsw.WatchListManager._rfavitem _e = null;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Restore previous version for all bookmarks?","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
step6 = 1;
limit6 = (int) (parent.mostCurrent._settings.watchList.items.getSize()-1);
_i = (int) (0) ;
this.state = 14;
if (true) break;

case 6:
this.state = 7;
_e = (com.ixroza.wsw.WatchListManager._rfavitem)(parent.mostCurrent._settings.watchList.items.Get(_i));
 if (true) break;

case 7:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._settings._getmydatadir(mostCurrent.activityBA),_e.sID+"_chg.htm")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._settings._getmydatadir(mostCurrent.activityBA),_e.sID+"_chg.htm");
 if (true) break;

case 10:
this.state = 15;
// The old copies are moved onto the new ones, for both the plain and the original page, before the
// item list is saved.
parent.mostCurrent._translator._movefile(mostCurrent.activityBA,parent.mostCurrent._settings._getmydatadir(mostCurrent.activityBA),_e.sID+"_old.htm",parent.mostCurrent._settings._getmydatadir(mostCurrent.activityBA),_e.sID+"_new.htm");
parent.mostCurrent._translator._movefile(mostCurrent.activityBA,parent.mostCurrent._settings._getmydatadir(mostCurrent.activityBA),_e.sID+"_oriold.htm",parent.mostCurrent._settings._getmydatadir(mostCurrent.activityBA),_e.sID+"_orinew.htm");
 if (true) break;

case 11:
this.state = 12;
parent.mostCurrent._settings.watchList._saveall();
parent.mostCurrent._listrefresher._refreshlist(mostCurrent.activityBA);
_msg1._shownotice("Done");
 if (true) break;

case 12:
this.state = -1;
if (true) break;

case 14:
this.state = 11;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 15:
this.state = 14;
_i = ((int)(0 + _i + step6)) ;
if (true) break;
}
}
}
}
/**
 * For a 0 answer, deletes the mydata, cache and data folders, clears saved watch and settings
 * data, and empties the in-memory lists. It then shows an OK-only notice and, once that is
 * answered, exits the app. Clearing memory as well as disk keeps the running process from saving
 * old data back.
 */
public static class ResumableSub_ResetAllData extends BA.ResumableSub {
public ResumableSub_ResetAllData(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Delete all bookmark files","Warning","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._translator._deletefolder(mostCurrent.activityBA,parent.mostCurrent._settings._getmydatadir(mostCurrent.activityBA));
parent.mostCurrent._translator._deletefolder(mostCurrent.activityBA,parent.mostCurrent._settings._getcachedir(mostCurrent.activityBA));
parent.mostCurrent._translator._deletefolder(mostCurrent.activityBA,parent.mostCurrent._translator._getdatafolder(mostCurrent.activityBA));
parent.mostCurrent._settings._clearwatchdata(mostCurrent.activityBA);
parent.mostCurrent._settings._clearsettingsdata(mostCurrent.activityBA);
parent.mostCurrent._settings.listHolder6._items.Clear();
parent.mostCurrent._settings.listHolder7._items.Clear();
parent.mostCurrent._settings.listHolder0._litems.Clear();
parent.mostCurrent._settings.watchList.items.Clear();
parent.mostCurrent._settings.listHolder5._messages.Clear();
_msg1._showquestion((Object)(getObject()),"Please restart APP","Info","OK","");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 6;
return;
case 6:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * For a 0 answer, empties the open bookmark list, writes its list file through the translator,
 * refreshes account data and asks the main module to load the next list. List numbers wrap above
 * 4: with nBookmarkListNr 4 the next is 5, which becomes 0; with 1 the next is 2.
 */
public static class ResumableSub_ResetList5 extends BA.ResumableSub {
public ResumableSub_ResetList5(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;
int _nopenlist = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Delete opened bookmark list?","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._settings.watchList.items.Clear();
parent.mostCurrent._translator._writefile(mostCurrent.activityBA,parent.mostCurrent._translator._getdatafolder(mostCurrent.activityBA),parent.mostCurrent._settings._getlistpath(mostCurrent.activityBA,parent.mostCurrent._settings.nBookmarkListNr));
parent.mostCurrent._accountsettings._refreshdata(mostCurrent.activityBA);
_nopenlist = (int) (parent.mostCurrent._settings.nBookmarkListNr+1);
if (true) break;

case 4:
this.state = 7;
if (_nopenlist>4) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_nopenlist = (int) (0);
if (true) break;

case 7:
this.state = 8;
// CallSubDelayed2 queues LoadBookmarkListNo on the main module, so it runs after this sub returns
// rather than inline.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._main.getObject()),"LoadBookmarkListNo",(Object)(_nopenlist));
_msg1._showinfo("Done, Next List opened !!!","Info");
 if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * For a 0 answer, empties the three in-memory lists and deletes the three windows files from the
 * data folder. The rest of the bookmark data stays as it is.
 */
public static class ResumableSub_ResetWindowsData extends BA.ResumableSub {
public ResumableSub_ResetWindowsData(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Delete All Windows Data?","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._settings.listHolder6._items.Clear();
parent.mostCurrent._settings.listHolder7._items.Clear();
parent.mostCurrent._settings.listHolder0._litems.Clear();
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._translator._getdatafolder(mostCurrent.activityBA),parent.mostCurrent._settings.windowsFile1);
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._translator._getdatafolder(mostCurrent.activityBA),parent.mostCurrent._settings.windowsFile2);
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._translator._getdatafolder(mostCurrent.activityBA),parent.mostCurrent._settings.windowsFile3);
_msg1._shownotice("Done!!!");
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Asks for confirmation only when AutoWatch is enabled; otherwise it ends at once without a
 * dialog. A 0 answer schedules a wakeup through the second alarm scheduler.
 */
public static class ResumableSub_TestAutoWatch extends BA.ResumableSub {
public ResumableSub_TestAutoWatch(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
if (parent.mostCurrent._settings.bAwEnabled) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Test a AutoWatch Check-Run?","Qestion","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if (_msg1.getAnswer()==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._alarmscheduler2._schedulewakeup(mostCurrent.activityBA);
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * For a 0 answer, writes "1" to the reminder file in the data folder and schedules a reminder with
 * the stored id, text and sound setting. The title passed in is chosen through _translate from its
 * two string arguments.
 */
public static class ResumableSub_TestCheckReminder extends BA.ResumableSub {
public ResumableSub_TestCheckReminder(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Test CheckReminder?","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._translator._writetextfile(mostCurrent.activityBA,parent.mostCurrent._translator._getdatafolder(mostCurrent.activityBA),parent.mostCurrent._settings.reminderFileName,"1");
parent.mostCurrent._settings._schedulereminder(mostCurrent.activityBA,parent.mostCurrent._settings.reminderId,parent.mostCurrent._settings.reminderText,parent.mostCurrent._translator._translate(mostCurrent.activityBA,"Purpx Erzvaqre","Ce\u00fcs-Revaarehat"),parent.mostCurrent._settings.bReminderPlaySound);
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * For a 0 answer, runs _testalldebug and reports "Done!!!".
 */
public static class ResumableSub_TestDebug extends BA.ResumableSub {
public ResumableSub_TestDebug(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Execute command?","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_testalldebug();
_msg1._shownotice("Done!!!");
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Downloads a file that is named but may not exist, and shows the job's success flag, response
 * text and error message. The token is refreshed first only when nSyncEveryMinutes equals
 * stateIdle. In that case the download depends on the boolean from the "complete" event; otherwise
 * it proceeds with _bcandownload still true. A failed refresh shows "Invalid Dropbox Token"
 * instead.
 */
public static class ResumableSub_TestDropboxDownloadError extends BA.ResumableSub {
public ResumableSub_TestDropboxDownloadError(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;
boolean _bcandownload = false;
com.ixroza.wsw.DropboxToken _refreshtoken = null;
boolean _bdropboxtokenok = false;
com.ixroza.wsw.httpjob _job1 = null;
String _smem = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Download missing dropbox file and show error?","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 14;
return;
case 14:
this.state = 1;
if (true) break;

case 1:
this.state = 13;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_bcandownload = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 4:
this.state = 7;
if (parent.mostCurrent._settings.nSyncEveryMinutes==parent.mostCurrent._settings.stateIdle) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_refreshtoken = new com.ixroza.wsw.DropboxToken();
_refreshtoken._initialize(processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _refreshtoken._dropbox_refreshtoken());
this.state = 15;
return;
case 15:
this.state = 7;
_bdropboxtokenok = (Boolean) result[0];
_bcandownload = _bdropboxtokenok;
 if (true) break;

case 7:
this.state = 12;
if (_bcandownload) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_job1 = new com.ixroza.wsw.httpjob();
_job1._initialize(processBA,"",getObject());
parent.mostCurrent._dropboxtransfer._downloadfile(mostCurrent.activityBA,_job1,"nixnixnix.dat");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job1));
this.state = 16;
return;
case 16:
this.state = 12;
// WaitFor hands the finished job back as result[0], replacing the local reference with the
// completed job.
_job1 = (com.ixroza.wsw.httpjob) result[0];
_smem = "jub1.Success = "+BA.ObjectToString(_job1._success)+"\n";
_smem = _smem+"Mem = "+parent.mostCurrent._dropboxtransfer.readResponseText(mostCurrent.activityBA,_job1)+"\n";
_smem = _smem+"ErrorMsg = "+_job1._errormessage+"\n";
_msg1._shownotice(_smem);
 if (true) break;

case 11:
this.state = 12;
_msg1._shownotice("Invalid Dropbox Token");
 if (true) break;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * For a 0 answer, rewrites the dates of every watch-list item using the first 8 characters of
 * _nowstamp and a fixed suffix. Items that need an alert get one change-date suffix. The other
 * items get a second suffix, and their reference date is set equal to the change date. Every item
 * gets the same check date and is flagged for a status refresh. The main module is called
 * afterwards, and "Done" is shown.
 */
public static class ResumableSub_UpdateDatesForScreenshots extends BA.ResumableSub {
public ResumableSub_UpdateDatesForScreenshots(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;
int _i = 0;
com.ixroza.wsw.WatchListManager._rfavitem _e = null;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Update all dates for making screenshots?","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
if (_msg1.getAnswer()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
step6 = 1;
limit6 = (int) (parent.mostCurrent._settings.watchList.items.getSize()-1);
_i = (int) (0) ;
this.state = 16;
if (true) break;

case 6:
this.state = 7;
_e = (com.ixroza.wsw.WatchListManager._rfavitem)(parent.mostCurrent._settings.watchList.items.Get(_i));
 if (true) break;

case 7:
this.state = 12;
if (parent.mostCurrent._alarmhelper._needsalert(mostCurrent.activityBA,_e)) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_e.sChangeDate = parent.mostCurrent._translator._substring(mostCurrent.activityBA,parent.mostCurrent._translator._nowstamp(mostCurrent.activityBA),(int) (0),(int) (8))+"153647";
 if (true) break;

case 11:
this.state = 12;
_e.sChangeDate = parent.mostCurrent._translator._substring(mostCurrent.activityBA,parent.mostCurrent._translator._nowstamp(mostCurrent.activityBA),(int) (0),(int) (8))+"142836";
_e.sChangeDateRef = _e.sChangeDate;
 if (true) break;

case 12:
this.state = 17;
_e.sCheckDate = parent.mostCurrent._translator._substring(mostCurrent.activityBA,parent.mostCurrent._translator._nowstamp(mostCurrent.activityBA),(int) (0),(int) (8))+"153647";
_e.bTmpRefreshStatus = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 13:
this.state = 14;
// CallSubNew runs the named sub on the main module at once, after every item has been updated.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._main.getObject()),"f_2025082915451561110");
_msg1._shownotice("Done");
 if (true) break;

case 14:
this.state = -1;
if (true) break;

case 16:
this.state = 13;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 17:
this.state = 16;
_i = ((int)(0 + _i + step6)) ;
if (true) break;
}
}
}
}
/**
 * Here a non-zero answer ends the sub. Without Dropbox credentials it shows "Dropbox not
 * connected!!!" and stops. Otherwise it sends _debug1.dat and _debug2.dat from the data folder
 * under the names debug1.dat and debug2.dat, each only if it exists, and reports "Done!!!".
 */
public static class ResumableSub_UploadDebugFiles extends BA.ResumableSub {
public ResumableSub_UploadDebugFiles(com.ixroza.wsw.ScreenPart08 parent) {
this.parent = parent;
}
com.ixroza.wsw.ScreenPart08 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion((Object)(getObject()),"Upload debug files?","Question","Yes","No");
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 8;
return;
case 8:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (_msg1.getAnswer()!=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
return;

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._wswcommands._hascredentials(mostCurrent.activityBA))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._shownotice("Dropbox not connected!!!");
return;

case 7:
this.state = -1;
parent.mostCurrent._wswcommands._sendfileifexists(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Null,"",parent.mostCurrent._translator._getdatafolder(mostCurrent.activityBA),"_debug1.dat","debug1.dat");
parent.mostCurrent._wswcommands._sendfileifexists(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Null,"",parent.mostCurrent._translator._getdatafolder(mostCurrent.activityBA),"_debug2.dat","debug2.dat");
_msg1._shownotice("Done!!!");
 if (true) break;

            }
        }
    }
}
}

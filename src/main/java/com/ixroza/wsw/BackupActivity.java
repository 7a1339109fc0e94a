/*
 * Shows a two-item list for backup and restore, and runs each operation as a chain of confirm
 * dialogs followed by work queued to the service module with CallSubDelayed. The lifecycle code
 * keeps one processBA per process and creates a new activityBA only once the layout has a size. It
 * then raises globals, activity_create and activity_resume, in that order. Item clicks start
 * resumable subs that suspend on cmsgbox_result and continue in their state switch. Results come
 * back through _backupdata2, _startrestore, _verifybackup and the two named callbacks. The static
 * _isbusy flag, together with the shown wait label and the hidden back button, marks a running
 * operation until _resetbusyui clears it.
 */
package com.ixroza.wsw;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

/**
 * Menu items collected through addMenuItem become the options menu in onCreateOptionsMenu; key,
 * focus, permission and result callbacks are forwarded to processBA as events or hooks.
 */
public class BackupActivity extends Activity implements B4AActivity{
	/**
	 * The instance that last ran onCreate or onResume. onPause clears it unless dontPause is set,
	 * and every static sub below reaches its views through it.
	 */
	public static BackupActivity mostCurrent;
	/**
	 * Static, so it always describes the current instance: onCreate resets it and WaitForLayout
	 * sets it.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process; that event receives it as the
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    /**
     * Null until afterFirstLayout runs. onResume relies on this to skip the posted resume while
     * creation is still waiting for the layout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Held weakly, so a remembered paused instance can still be collected.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps this instance current and the
     * process BA unpaused.
     */
    public static boolean dontPause;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // processBA is created once per process. Later instances reuse it and only finish the
        // previous, still-alive instance.
        if (processBA == null) {
		    // Built from the application context, so it can outlive every activity instance that
		    // uses it.
		    processBA = new BA(this.getApplicationContext(), null, null, "com.ixroza.wsw", "com.ixroza.wsw.BackupActivity");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            // The display density becomes the layout scale once per process, not once per
            // instance.
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The previous instance is finished only when it is a different activity object that
			// has not been collected.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (BackupActivity).");
				p.finish();
			}
		}
        // The activity stays marked paused until afterFirstLayout runs, so events are not
        // delivered before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Requested before setContentView below, because Android only accepts window features
        // before content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	
		// Cleared until the layout has a size. afterFirstLayout then sets a weak reference to the
		// new activity BA.
		processBA.sharedProcessBA.activityBA = null;
		// Each instance gets a new root layout, and its measured size is what WaitForLayout polls.
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The first poll is posted 5 ms after startFromActivity returns true, so it runs after
        // this onCreate has returned.
        WaitForLayout wl = new WaitForLayout();
		// WaitForLayout is posted here only when startFromActivity returns true.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
			
	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It stops once afterFirstLayout is
	 * set or no activity is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the layout has not been measured yet, so the same runnable is
            // posted again.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixes the layout params to the measured size before the activity BA is created.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			// Runs on whichever instance is current once a layout has a size, which may not be the
			// instance that posted the first poll.
			mostCurrent.afterFirstLayout();
		}
	}
    private void afterFirstLayout() {
        // Skips work when a newer instance became current while waiting for layout.
        if (this != mostCurrent)
			return;
		// The activity BA is tied to this instance's layout and has processBA as its parent.
		activityBA = new BA(this, layout, processBA, "com.ixroza.wsw", "com.ixroza.wsw.BackupActivity");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        // The event prefix "activity" matches event names such as activity_create,
        // activity_keypress and activity_pause.
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first create, and CREATE is raised every time
        // before the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.BackupActivity", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must run before the activity globals and before activity_create.
        initializeProcessGlobals();		
        // The globals event runs _globals here, creating the view wrappers that LoadLayout in
        // _activity_create fills afterwards.
        initializeGlobals();
        
        BA.LogInfo("** Activity (BackupActivity) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is true only for the first create in the process. A recreated activity gets
        // false, so _activity_create keeps an existing _isbusy.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another activity. Resume is then skipped for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (BackupActivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Below API 11 the options menu is not invalidated after resume.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection because invalidateOptionsMenu needs API 11 or later.
				// Failures are only printed.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		// The list is created when the first item arrives. Items keep the order they were added
		// in, and an item added twice appears twice.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when the app defines activity_actionbarhomeclick.
            // Reflection keeps this off older APIs.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true replaces the menu built below.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul before "_click" is appended for dispatch.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home item is routed to activity_actionbarhomeclick and consumed.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored, and returning true keeps the menu shown.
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
@Override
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
			// The sender of the click event is the item title.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return BackupActivity.class;
	}
	/**
	 * Null means the sub has not been looked up yet. Each key handler caches its own lookup on
	 * first use, once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true takes the key before any app sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// Whether activity_keypress exists is looked up once per instance and cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later, back is handled in a posted runnable and always consumed here.
            // The handler result only decides later whether to finish.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys, and back below API 18, are handled inline and passed to the system
                // when runDirectly returns false.
                if (new HandleKeyDelayed().runDirectly(keyCode))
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
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. A false result on back finishes the
			// activity.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            // Only a false result for a key other than back gets here, so the key goes on to the
            // system handler.
            return false;
        }
        
    }
	@Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Unlike key down, a false result on back does not finish the activity here; the key
			// is passed to super.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result from activity_keyup consumes the key.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pause is ignored before the first layout completes or for an instance that is no longer
        // current.
        if (_activity == null || this != mostCurrent)
            return;
        // Any open message box is dismissed before pause is reported.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (BackupActivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (BackupActivity) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its user-closed flag, so it is true when the
        // activity is being finished, for example by _btnback_click.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event is still raised, but the activity stays current and
        // unpaused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // With mostCurrent cleared, pending WaitForLayout and ResumeMessage runnables return
            // without doing anything.
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
      super.onDestroy();
	  // Cleared so a destroyed instance is not finished again by a later onCreate.
	  previousOne = null;
      processBA.runHook("ondestroy", this, null);
      
    }
	@Override 
	public void onResume() {
		super.onResume();
        // This instance becomes current again before the resume message is posted, and
        // ResumeMessage compares against this value.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised directly, and runs only if this
        	// instance is still current then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }        
        
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * Held weakly, so a queued message does not keep a finished activity alive.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Dropped when another instance became current or this one was collected before the
			// message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (BackupActivity) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first and to the hook second.
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes, not the intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising "globals" runs _globals, which creates the view wrappers for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED. One event is raised per
            // permission, and the arrays are read as having equal length.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * afterFirstLayout calls this on every create of this activity, not only the first one in the
     * process.
     */
    public static void initializeProcessGlobals() {
        try {
            // Runs main's process globals by reflection. Any failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", (Class<?>[]) null).invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Id of the restore list item. It is set to 202 in _process_globals and compared in
 * _listview1_itemclick.
 */
public static int _restoreitemid = 0;
/**
 * Static, so the busy flag outlives a recreated activity instance. _activity_create shows the wait
 * label again if it is still set.
 */
public static boolean _isbusy = false;
/**
 * Id of the backup list item. It is set to 201 in _process_globals and compared in
 * _listview1_itemclick.
 */
public static int _backupitemid = 0;
/**
 * Module references. The subs below reach _appsettings, _languagemodule, _cloudmodule,
 * _servicemodule, _listmodule, _accountmodule and _reminderscheduler through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _globals and passed to the restore choice list in ResumableSub_RestoreData.
 */
public Object _syncLock = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltitle = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltop = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnhelp = null;
public com.ixroza.wsw.customlistview _listview1 = null;
/**
 * Shown while busy. _showwaitmessage and _resetbusyui always toggle it together with _btnback, in
 * opposite directions.
 */
public anywheresoftware.b4a.objects.LabelWrapper _labelwait = null;
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _appsettings = null;
public com.ixroza.wsw.ScreenPart02 _screenpart02 = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettingsactivity = null;
public com.ixroza.wsw.ScreenPart04 _screenpart04 = null;
public com.ixroza.wsw.ItemListActivity _itemlistactivity = null;
public com.ixroza.wsw.ScreenPart06 _screenpart06 = null;
public com.ixroza.wsw.ScreenPart07 _screenpart07 = null;
public com.ixroza.wsw.ScreenPart08 _screenpart08 = null;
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
public com.ixroza.wsw.DialogWebViewActivity _dialogwebviewactivity = null;
public com.ixroza.wsw.WebBrowserActivity _webbrowseractivity = null;
public com.ixroza.wsw.Module33 _module33 = null;
public com.ixroza.wsw.AlarmScheduler2 _progressmodule = null;
public com.ixroza.wsw.PageSyncModule _pagesyncmodule = null;
public com.ixroza.wsw.QueryUrlEncoder _queryurlencoder = null;
public com.ixroza.wsw.Translator _languagemodule = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.FacebookFeedParser _facebookfeedparser = null;
public com.ixroza.wsw.ReminderScheduler _reminderscheduler = null;
public com.ixroza.wsw.FacebookPageParser _facebookpageparser = null;
public com.ixroza.wsw.FeedParser _feedparser = null;
public com.ixroza.wsw.BackupService _servicemodule = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.AccountSettings _accountmodule = null;
public com.ixroza.wsw.TweetFeedModule _tweetfeedmodule = null;
public com.ixroza.wsw.ScreenPart69 _screenpart69 = null;
public com.ixroza.wsw.ListRowBuilder _listmodule = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.RssFeedBuilder _rssfeedbuilder = null;
public com.ixroza.wsw.DropboxTransfer _dropboxtransfer = null;
public com.ixroza.wsw.WswCommands _cloudmodule = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefiltermodule = null;
public com.ixroza.wsw.WebSiteWatcherService _websitewatcherservice = null;
public com.ixroza.wsw.DropboxAuth _dropboxauth = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.Module34 _notificationhelper = null;
public com.ixroza.wsw.ErrorLogActivity2 _widgetprovider = null;
public com.ixroza.wsw.AutoWatchReceiver _importpage = null;
public com.ixroza.wsw.HttpDateFormatter _settingspage = null;
public com.ixroza.wsw.CodeRequestService _helppage = null;
public com.ixroza.wsw.AlarmHelper _aboutpage = null;
public com.ixroza.wsw.PageDiffModule _compareactivity = null;
public com.ixroza.wsw.AppModules _diffviewer = null;
public com.ixroza.wsw.WswPageInjector _scheduleactivity = null;
public com.ixroza.wsw.PunycodeUrlHelper _groupeditactivity = null;
public com.ixroza.wsw.RegexTools _searchactivity = null;
public com.ixroza.wsw.EventReceiver _licensemodule = null;
public com.ixroza.wsw.ThemeColors _sharereceiver = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
// While a sub page is active, no layout is loaded. _activity_resume then finishes this activity.
if (mostCurrent._appsettings.appClosing) { 
// Returning before LoadLayout leaves the activity with no views. The resume that follows then
// finishes it.
return "";}
mostCurrent._activity.LoadLayout("dlgListViewHelp",mostCurrent.activityBA);
_updatetitle();
// Adds the backup and restore items. The backup item also shows the last backup date when one is
// recorded and the file still exists.
_refreshbackupoptions();
// On the first create of the process, any stale busy flag is cleared.
if (_firsttime) { 
_isbusy = false;}
if (_isbusy) { 
mostCurrent._labelwait.setVisible(true);
mostCurrent._labelwait.BringToFront();
 }
return "";
}
/**
 * Example: busy and back returns true, so HandleKeyDelayed consumes the key; back while not busy
 * returns false, so the activity finishes.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Swallows the back key while busy so the user cannot leave mid-operation. Other keys are passed
// on.
if (_isbusy && _keycode==KeyCodes.KEYCODE_BACK) { 
return true;}
return false;
}
/**
 * Both branches return without doing anything, so nothing is saved on pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._appsettings.appClosing) { 
return "";}
return "";
}
public static String  _activity_resume() throws Exception{
// A resume while a sub page is active closes this activity instead of refreshing it.
if (mostCurrent._appsettings.appClosing) { 
mostCurrent._activity.Finish();
return "";
 }
// When no sub page is active, resume is handed to _appsettings._onresume with this activity's BA.
mostCurrent._appsettings._onresume(mostCurrent.activityBA);
return "";
}
public static void  _backupdata() throws Exception{
// Starts at state 0 and runs until the first return: either the end of the sub or the WaitFor in
// state 10. The parent is null because every value used is reached through mostCurrent.
ResumableSub_BackupData rsub = new ResumableSub_BackupData(null);
rsub.resume(processBA, null);
}
/**
 * Each resume call loops through the state switch. A return either suspends after WaitFor, to be
 * resumed later, or ends the sub for good.
 */
public static class ResumableSub_BackupData extends BA.ResumableSub {
public ResumableSub_BackupData(com.ixroza.wsw.BackupActivity parent) {
this.parent = parent;
}
com.ixroza.wsw.BackupActivity parent;
com.ixroza.wsw.DialogHelper _dialog = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// State 4 is the default next step; the busy check only changes it to state 3.
this.state = 4;
// If the service reports it is busy, the backup request is dropped and nothing is shown.
if (mostCurrent._languagemodule._servicebusy) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// No WaitFor is registered at this point, so returning here ends the sub without touching the UI
// or any file.
return;

case 4:
this.state = 5;
// A new DialogHelper is used for each run. Its _getbtnpressed is read in state 11, after the
// dialog has closed.
_dialog = new com.ixroza.wsw.DialogHelper();
_dialog._initialize(processBA);
break;

case 5:
this.state = 10;
// The confirm text differs only by whether a backup file already exists in the export path, where
// it would be overwritten.
if (File.Exists(mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),mostCurrent._appsettings._backupfilename)) { 
this.state = 7;
}else {
this.state = 9;
}
break;

case 7:
this.state = 10;
// The arguments are the message, the title, the confirm caption and the cancel caption. Each text
// comes from _getlocaltext or _gettextbykey, which choose it by language.
_dialog._confirm(BackupActivity.getObject(),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Onpxhc nyy obbxznexf abj? Guvf jvyy birejevgr gur cerivbhf onpxhc.","Nyyr Obbxznexf wrgmg fvpurea? Qnf ibeurevtr Onpxhc jveq qnqhepu \u00fcorefpuevrora."),mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Onpxhc"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Onpxhc Abj","Onpxhc fgnegra"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Pnapry","Nooerpura"));
break;

case 9:
this.state = 10;
_dialog._confirm(BackupActivity.getObject(),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Onpxhc nyy obbxznexf abj?","Nyyr Obbxznexf wrgmg fvpurea?"),mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Onpxhc"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Onpxhc Abj","Onpxhc fgnegra"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Pnapry","Nooerpura"));
break;

case 10:
this.state = 11;
// WaitFor registers this sub for cmsgbox_result and the method returns. The state is set to 22
// after the call, so the next resume continues after the dialog has closed.
Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 22;
return;

case 22:
// State 22 only leads back into state 11, where the pressed button is read.
this.state = 11;
break;

case 11:
this.state = 14;
// A pressed value of -1 is treated as cancel, and the sub ends without touching the existing
// backup.
if (_dialog._getbtnpressed()==-1) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
return;

case 14:
// The old backup file must be gone before a new one is written. State 15 checks this and aborts if
// the file is still there.
this.state = 15;
// remove the previous backup before creating a new one
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),mostCurrent._appsettings._backupfilename);
break;

case 15:
this.state = 18;
// If the delete left the file in place, the user gets an error and the backup is not requested.
// Nothing is written and _isbusy stays false.
if (File.Exists(mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),mostCurrent._appsettings._backupfilename)) { 
this.state = 17;
}
break;

case 17:
// After this error the sub ends. The busy UI was never shown, so there is nothing to reset.
this.state = 18;
_dialog._msgbox(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Onpxhc abg cbffvoyr, pbhyq abg erzbir byq onpxhc svyr!","Fvpurehat avpug z\u00f6tyvpu, qvr nygr Fvpurehatfqngrv xbaagr avpug \u00fcorefpuevrora jreqra!"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Reebe","Sruyre"));
return;

case 18:
this.state = 21;
// Settings are exported only when _exportsettingsonbackup is set; otherwise the settings text file
// is left as it is.
if (mostCurrent._appsettings._exportsettingsonbackup) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
// The settings text is written to the data path, not to the root export path where the backup file
// lives.
mostCurrent._languagemodule._writetextfile(mostCurrent.activityBA,mostCurrent._languagemodule._getdatapath(mostCurrent.activityBA),mostCurrent._appsettings._settingsexportfilename,mostCurrent._appsettings._exportsettings(mostCurrent.activityBA));
break;

// Page settings and app settings are stored before BackupData is queued. CallSubDelayed runs it
// only after this sub has returned.
case 21:
this.state = -1;
mostCurrent._appsettings._pagesettings._savemessages();
mostCurrent._appsettings._storesettings(mostCurrent.activityBA);
// From here the screen stays in the busy state: back button hidden and wait label shown. It stays
// that way until _resetbusyui runs.
_isbusy = true;
mostCurrent._btnback.setVisible(false);
mostCurrent._labelwait.setVisible(true);
mostCurrent._labelwait.BringToFront();
// The title becomes the localized backup label followed by three dots, and stays that way until
// _resetbusyui restores it through _updatetitle.
_settitletext(mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Onpxhc")+"...");
Common.CallSubDelayed(processBA,mostCurrent._servicemodule.getObject(),"BackupData");
break;

default:
break;
}
}
}
}
/**
 * Ignored while busy, so this button cannot close the screen during an operation either.
 */
public static String  _btnback_click() throws Exception{
if (_isbusy) { 
return "";}
mostCurrent._activity.Finish();
return "";
}
public static String  _btnhelp_click() throws Exception{
if (_isbusy) { 
return "";}
// Opens the help topic for backup. This is blocked while busy, like the other controls.
mostCurrent._appsettings._openhelp(mostCurrent.activityBA,mostCurrent._appsettings._helptopicbackup);
return "";
}
// Callback sub passed by name to the cloud upload.
public static String  _f_2025082915451561123(boolean _uselocal) throws Exception{
// Receives the upload result as _uselocal. The busy state is cleared first; true then shows the
// success message and false shows the error.
com.ixroza.wsw.DialogHelper _dialog = null;
_resetbusyui();
_dialog = new com.ixroza.wsw.DialogHelper();
_dialog._initialize(processBA);
if (_uselocal) { 
_dialog._showmessage(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Svyr hcybnqrq","Hcybnq BX"));
 } else {
_dialog._showmessage(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Reebe hcybnqvat svyr","Sruyre orvz Hcybnq"));
 }
return "";
}
/**
 * Clears the busy UI, deletes the downloaded restore copy and shows an info message box. The text
 * shown is fixed and does not depend on any result.
 */
public static String  _showbackupfailure() throws Exception{
com.ixroza.wsw.DialogHelper _dialog = null;
_resetbusyui();
// Removes the downloaded restore copy from the export path before the message is shown.
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),mostCurrent._appsettings._restorefilename);
_dialog = new com.ixroza.wsw.DialogHelper();
_dialog._initialize(processBA);
_dialog._msgbox(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Nyy obbxznexf fhpprffshyyl erfgberq.","Nyyr Obbxznexf jheqra resbytervpu jvrqreuretrfgryyg."),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Vasb","Vasb"));
return "";
}
public static void  _backupdata2() throws Exception{
// Starts ResumableSub_BackupFlow at state 0. It runs to the WaitFor in state 12 or to its end.
ResumableSub_BackupFlow rsub = new ResumableSub_BackupFlow(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_BackupFlow extends BA.ResumableSub {
public ResumableSub_BackupFlow(com.ixroza.wsw.BackupActivity parent) {
this.parent = parent;
}
com.ixroza.wsw.BackupActivity parent;
com.ixroza.wsw.DialogHelper _dialog = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Clears the busy state from the backup request before any result is shown.
_resetbusyui();
_dialog = new com.ixroza.wsw.DialogHelper();
_dialog._initialize(processBA);
break;

case 1:
// State 26 is the default end; a backup file that exists diverts to state 3.
this.state = 26;
// If no backup file exists after the run, only the error message is shown and no upload is
// offered.
if (File.Exists(mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),mostCurrent._appsettings._backupfilename)) { 
this.state = 3;
}else {
this.state = 25;
}
break;

case 3:
this.state = 4;
// Rebuilds the list items so the backup entry shows the new date from the info file.
_refreshbackupoptions();
break;

case 4:
// Example: if nSyncEveryMinutes equals _cloudtypewebdav but _iswebdavready returns false, the flow
// goes to state 22 and shows only the plain success box.
this.state = 23;
// offer the upload only when the configured cloud storage is ready
if ((mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloudtypedropbox && mostCurrent._cloudmodule._isdropboxready(mostCurrent.activityBA)) || (mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloudtypewebdav && mostCurrent._cloudmodule._iswebdavready(mostCurrent.activityBA))) { 
this.state = 6;
}else {
this.state = 22;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// The WebDAV type gets the WebDAV prompt. Any other value that passed state 4 gets the second
// prompt.
if (mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloudtypewebdav) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
_dialog._confirm(BackupActivity.getObject(),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Onpxhc fhpprffshyyl perngrq.","Fvpurehat resbytervpu refgryyg.")+" "+mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Qb lbh jnag gb hcybnq guvf onpxhc gb gur JroQNI-freire abj?","Z\u00f6pugra Fvr qvrfrf Onpxhc wrgmg nhs qra JroQNI-Freire ubpuynqra?"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Vasb","Vasb"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Hcybnq gb JroQNI-freire","Hcybnq nhs JroQNI-Freire"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Pybfr","Fpuyvr\u00dfra"));
break;

case 11:
this.state = 12;
_dialog._confirm(BackupActivity.getObject(),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Onpxhc fhpprffshyyl perngrq.","Fvpurehat resbytervpu refgryyg.")+" "+mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Qb lbh jnag gb hcybnq guvf onpxhc gb Qebcobk abj?","Z\u00f6pugra Fvr qvrfrf Onpxhc wrgmg nhs Qebcobk ubpuynqra?"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Vasb","Vasb"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Hcybnq gb Qebcobk","Hcybnq nhs Qebcobk"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Pybfr","Fpuyvr\u00dfra"));
break;

case 12:
this.state = 13;
// Same suspend pattern: return now, then continue at state 27 when cmsgbox_result is raised.
Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 27;
return;

case 27:
this.state = 13;
break;

case 13:
this.state = 20;
// Button 0 is the upload button. Any other result, including close or cancel, ends without
// uploading.
if (_dialog._getbtnpressed()==0) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
// The busy state set here is cleared either by the upload callback or, if the upload call fails at
// once, in state 18.
_isbusy = true;
mostCurrent._btnback.setVisible(false);
mostCurrent._labelwait.setVisible(true);
mostCurrent._labelwait.BringToFront();
_settitletext(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Hcybnq","Hcybnq")+"...");
break;

case 16:
this.state = 19;
// The string "f_2025082915451561123" is the name of the callback sub further down in this class,
// passed by name. Renaming that sub without changing this string breaks the upload result
// callback.
if (Common.Not(mostCurrent._cloudmodule._uploadbackup(mostCurrent.activityBA,BackupActivity.getObject(),"f_2025082915451561123",mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),mostCurrent._appsettings._backupfilename,mostCurrent._appsettings._cloudbackupname))) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
_resetbusyui();
// This ends the sub with the busy state already cleared. No callback is waited for.
_dialog._showmessage("Error uploading backup");
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 23;
break;

case 22:
this.state = 23;
// Reached when no cloud provider is ready: the backup is reported as created, and no upload is
// offered.
_dialog._msgbox(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Onpxhc fhpprffshyyl perngrq.","Fvpurehat resbytervpu refgryyg."),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Vasb","Vasb"));
break;

case 23:
this.state = 26;
break;

case 25:
this.state = 26;
// No backup file exists, so neither the list refresh nor the upload offer happens.
_dialog._msgbox(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Reebe: Pbhyq abg perngr Onpxhc.","Sruyre: Qvr Fvpurehat xbaagr avpug refgryyg jreqra."),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Vasb","Vasb"));
break;

case 26:
this.state = -1;
break;

default:
break;
}
}
}
}
/**
 * Called with the verification result. An invalid file is reported before anything is deleted, so
 * existing data stays intact.
 */
public static String  _startrestore(String _filename,boolean _valid) throws Exception{
com.ixroza.wsw.DialogHelper _dialog = null;
if (Common.Not(_valid)) { 
_resetbusyui();
_dialog = new com.ixroza.wsw.DialogHelper();
_dialog._initialize(processBA);
_dialog._msgbox(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Gur onpxhc svyr vf vapbzcngvoyr be qnzntrq.","Qvr Onpxhc-Qngrv vfg vaxbzcngvory bqre orfpu\u00e4qvtg."),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Vasb","Vasb"));
return "";
 }
// clear the current data before the backup is restored
mostCurrent._languagemodule._deletefolder(mostCurrent.activityBA,mostCurrent._appsettings._getpagesfolder(mostCurrent.activityBA));
// Folders are deleted before the data files, and every deletion comes before settings are reset.
mostCurrent._languagemodule._deletefolder(mostCurrent.activityBA,mostCurrent._appsettings._getimagesfolder(mostCurrent.activityBA));
mostCurrent._languagemodule._deletefolder(mostCurrent.activityBA,mostCurrent._appsettings._getcachefolder(mostCurrent.activityBA));
mostCurrent._languagemodule._deletefolder(mostCurrent.activityBA,mostCurrent._appsettings._getsnapshotsfolder(mostCurrent.activityBA));
mostCurrent._languagemodule._deletefolder(mostCurrent.activityBA,mostCurrent._appsettings._getdownloadsfolder(mostCurrent.activityBA));
// The data files are removed from the data path. Some names come from _appsettings getters and
// others from its fields.
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getdatapath(mostCurrent.activityBA),mostCurrent._appsettings._getbookmarksfile(mostCurrent.activityBA));
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getdatapath(mostCurrent.activityBA),mostCurrent._appsettings._getgroupsfile(mostCurrent.activityBA));
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getdatapath(mostCurrent.activityBA),mostCurrent._appsettings._getfiltersfile(mostCurrent.activityBA));
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getdatapath(mostCurrent.activityBA),mostCurrent._appsettings._getcookiesfile(mostCurrent.activityBA));
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getdatapath(mostCurrent.activityBA),mostCurrent._appsettings._getstatusfile(mostCurrent.activityBA));
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getdatapath(mostCurrent.activityBA),mostCurrent._appsettings._historyfilename);
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getdatapath(mostCurrent.activityBA),mostCurrent._appsettings._keywordsfilename);
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getdatapath(mostCurrent.activityBA),mostCurrent._appsettings._errorlogfilename);
mostCurrent._languagemodule._deletefolder(mostCurrent.activityBA,mostCurrent._appsettings._gettempfolder(mostCurrent.activityBA));
// Settings are reset only after all data has been deleted and before RestoreData is queued.
mostCurrent._appsettings._resetsettings(mostCurrent.activityBA);
// Sets _isbusy and shows the wait label. Nothing in this sub clears them again, so they stay set
// until a later _resetbusyui.
_showwaitmessage(mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Erfgber")+"...");
// CallSubDelayed2 queues RestoreData with the file name. It runs after this sub has returned.
Common.CallSubDelayed2(processBA,mostCurrent._servicemodule.getObject(),"RestoreData",_filename);
return "";
}
// Callback sub passed by name to the cloud download.
public static String  _f_202508291545156115(boolean _success) throws Exception{
// Callback for the cloud download, which receives only a success flag.
com.ixroza.wsw.DialogHelper _dialog = null;
// On success the downloaded copy (_restorefilename) goes through the same verification as a local
// restore.
if (_success) { 
// On success the busy state stays set, and _verifybackup shows its own wait message over it.
_verifybackup(mostCurrent._appsettings._restorefilename);
 } else {
_resetbusyui();
_dialog = new com.ixroza.wsw.DialogHelper();
_dialog._initialize(processBA);
_dialog._showmessage(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Reebe qbjaybnqvat svyr","Sruyre orvz Qbjaybnq"));
 }
return "";
}
public static String  _refreshbackupoptions() throws Exception{
com.ixroza.wsw.KeyValueFile _kv = null;
String _backupinfo = "";
// A new KeyValueFile is read from the root export path on every call.
_kv = new com.ixroza.wsw.KeyValueFile();
_kv._initialize(processBA);
_kv._loadfile(mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),mostCurrent._appsettings._backupinfofilename);
// A missing key gives an empty string, which hides the date line.
String _lastbackuptime = _kv._getstring("BackupDate","");
// The last backup date is shown only when the info file has a non-empty BackupDate and the backup
// file itself still exists.
if (_lastbackuptime.length()>0 && File.Exists(mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),mostCurrent._appsettings._backupfilename)) { 
// The date text is appended to the item description on a new line.
_backupinfo = ""+Common.CRLF+mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Ynfg Onpxhc:","Yrgmgr Fvpurehat:")+" "+mostCurrent._languagemodule._formatdatetime(mostCurrent.activityBA,_lastbackuptime);
 }
// Both items are added on every call, using the fixed ids that _listview1_itemclick compares. The
// icon text is the single character for code point 0xf0ae.
mostCurrent._listmodule.addIconSubtitleItem(mostCurrent.activityBA,mostCurrent._listview1,_backupitemid,true,BA.ObjectToString(Common.Chr((int) (0xf0ae))),mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Onpxhc"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Onpxhc nyy obbxznexf. Gur onpxhc jvyy or fnirq ba lbhe qrivpr (naq bcgvbanyyl va gur Pybhq vs pbasvtherq).","Fvpurehat nyyre Obbxznexf refgryyra. Qnf Onpxhc jveq nhs Vuerz Tre\u00e4g (haq bcgvbany va qre Pybhq, snyyf xbasvthevreg) trfcrvpureg.")+_backupinfo,false,true);
mostCurrent._listmodule.addTitleItem(mostCurrent.activityBA,mostCurrent._listview1,_restoreitemid,mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Erfgber"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Erfgber nyy obbxznexf juvpu jrer fnirq jvgu gur Onpxhc srngher.","Nyyr Obbxznexf iba qre bora refgryygra Fvpurehat jvrqreurefgryyra."),false,true);
return "";
}
public static String  _globals() throws Exception{
// Creates the wrappers that LoadLayout("dlgListViewHelp") fills in. Any view used by the subs must
// be created here first.
mostCurrent._syncLock = new Object();
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labeltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._paneltop = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnhelp = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._listview1 = new com.ixroza.wsw.customlistview();
mostCurrent._labelwait = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _updatetitle() throws Exception{
// The title joins the backup and restore labels with " / ". _resetbusyui calls this to replace any
// busy title.
_settitletext(mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Onpxhc")+" / "+mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Erfgber"));
return "";
}
public static String  _listview1_itemclick(int _index,Object _value) throws Exception{
com.ixroza.wsw.DialogHelper _cd = null;
// Clicks are ignored while a backup, restore, upload or download is marked busy.
if (_isbusy) { 
// Returns before a DialogHelper is created, so a click while busy has no effect at all.
return "";}
_cd = new com.ixroza.wsw.DialogHelper();
_cd._initialize(processBA);
// Maps the clicked item value to a case index: 201 (_backupitemid) gives 0 and 202
// (_restoreitemid) gives 1. Other values match no case.
switch (BA.switchObjectToInt(_value,_backupitemid,_restoreitemid)) {
case 0: {
// In demo mode both items only show a message box and start nothing.
if (mostCurrent._accountmodule._isindemomode(mostCurrent.activityBA)) { 
_cd._msgbox(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Gung srngher vf abg ninvynoyr juvyr n purpx vf ehaavat.","Qvrfr Shaxgvba fgrug avpug mhe Ires\u00fcthat j\u00e4ueraq rvar Ce\u00fcshat nhftrs\u00fcueg jveq."),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Vasb","Vasb"));
return "";
 }
// _backupdata returns at the first WaitFor, so this click handler finishes while the confirm
// dialog is still open.
_backupdata();
 break; }
case 1: {
if (mostCurrent._accountmodule._isindemomode(mostCurrent.activityBA)) { 
_cd._msgbox(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Gung srngher vf abg ninvynoyr juvyr n purpx vf ehaavat.","Qvrfr Shaxgvba fgrug avpug mhe Ires\u00fcthat j\u00e4ueraq rvar Ce\u00fcshat nhftrs\u00fcueg jveq."),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Vasb","Vasb"));
return "";
 }
_restoredata();
 break; }
}
return "";
}
public static String  _process_globals() throws Exception{
// These ids are the values given to the two list items and compared in _listview1_itemclick. They
// must differ.
_backupitemid = (int) (201);
_restoreitemid = (int) (202);
_isbusy = false;
return "";
}
public static void  _restoredata() throws Exception{
// Starts at state 0. It returns at the WaitFor in state 9, or goes straight to the local restore
// when no cloud provider is ready.
ResumableSub_RestoreData rsub = new ResumableSub_RestoreData(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RestoreData extends BA.ResumableSub {
public ResumableSub_RestoreData(com.ixroza.wsw.BackupActivity parent) {
this.parent = parent;
}
com.ixroza.wsw.BackupActivity parent;
com.ixroza.wsw.DialogHelper _dialog = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dialog = new com.ixroza.wsw.DialogHelper();
_dialog._initialize(processBA);
break;

case 1:
this.state = 20;
// Without a ready cloud provider, no choice is shown and the restore goes straight to the local
// file (state 19).
if ((mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloudtypedropbox && mostCurrent._cloudmodule._isdropboxready(mostCurrent.activityBA)) || (mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloudtypewebdav && mostCurrent._cloudmodule._iswebdavready(mostCurrent.activityBA))) { 
this.state = 3;
}else {
this.state = 19;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
// State 1 only reaches here for the WebDAV or Dropbox type, so one of these branches always sets
// the dialog.
if (mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloudtypewebdav) { 
this.state = 6;
}else if (mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloudtypedropbox) { 
this.state = 8;
}
break;

case 6:
this.state = 9;
// The choice list has the local entry first and the cloud entry second, the order that state 10
// relies on.
_dialog._inputlist(BackupActivity.getObject(),mostCurrent._syncLock,mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Erfgber"),Common.ArrayToList(new Object[]{mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Erfgber sebz ybpny onpxhc","Erfgber iba ybxnyrz Onpxhc"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Erfgber sebz JroQNI freire","Erfgber iba JroQNI-Freire")}),(int) (-1));
break;

case 8:
this.state = 9;
_dialog._inputlist(BackupActivity.getObject(),mostCurrent._syncLock,mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Erfgber"),Common.ArrayToList(new Object[]{mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Erfgber sebz ybpny onpxhc","Erfgber iba ybxnyrz Onpxhc"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Erfgber sebz Qebcobk","Erfgber iba Qebcobk")}),(int) (-1));
break;

case 9:
this.state = 10;
// Suspends until the choice dialog raises cmsgbox_result, then resumes at state 21.
Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 21;
return;

case 21:
this.state = 10;
break;

case 10:
this.state = 17;
// Index 0 is the local entry and index 1 is the cloud entry, matching the order of the list passed
// to _showchoices. Any other value ends the sub.
switch (BA.switchObjectToInt(_dialog._getbtnpressed(),0,1)) {
case 0: {
this.state = 12;
break;
}
case 1: {
this.state = 14;
break;
}
default: {
// Any value other than 0 or 1 goes to state 16, which ends the sub without restoring.
this.state = 16;
break;
}
}
break;

case 12:
this.state = 17;
_restoredatafromlocalfile();
break;

case 14:
this.state = 17;
// The cloud entry calls _restoredatafromdropbox for both cloud types. That sub picks its prompt
// texts by type.
_restoredatafromdropbox();
break;

case 16:
this.state = 17;
return;

case 17:
this.state = 20;
break;

case 19:
this.state = 20;
// With no ready cloud provider, the restore goes straight to the local confirm dialog.
_restoredatafromlocalfile();
break;

case 20:
this.state = -1;
break;

default:
break;
}
}
}
}
public static void  _restoredatafromdropbox() throws Exception{
// Starts at state 0 and runs until the WaitFor in state 6.
ResumableSub_RestoreDataFromDropbox rsub = new ResumableSub_RestoreDataFromDropbox(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RestoreDataFromDropbox extends BA.ResumableSub {
public ResumableSub_RestoreDataFromDropbox(com.ixroza.wsw.BackupActivity parent) {
this.parent = parent;
}
com.ixroza.wsw.BackupActivity parent;
com.ixroza.wsw.DialogHelper _dialog = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dialog = new com.ixroza.wsw.DialogHelper();
_dialog._initialize(processBA);
break;

case 1:
this.state = 6;
// The WebDAV type gets its own prompt texts. Every other type uses the second prompt.
if (mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloudtypewebdav) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_dialog._confirm(BackupActivity.getObject(),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Erfgber nyy obbxznexf sebz gur ynfg JroQNI onpxhc?","Nyyr Obbxznexf ibz yrgmgra JroQNI-Onpxhc jvrqreurefgryyra?"),mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Erfgber")+" (WebDAV)",mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Qbjaybnq / Erfgber","Qbjaybnq / Erfgber"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Pnapry","Nooerpura"));
break;

case 5:
this.state = 6;
_dialog._confirm(BackupActivity.getObject(),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Erfgber nyy obbxznexf sebz gur ynfg Qebcobk onpxhc?","Nyyr Obbxznexf ibz yrgmgra Qebcobk-Onpxhc jvrqreurefgryyra?"),mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Erfgber")+" (Dropbox)",mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Qbjaybnq / Erfgber","Qbjaybnq / Erfgber"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Pnapry","Nooerpura"));
break;

case 6:
this.state = 7;
Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 15;
return;

case 15:
this.state = 7;
break;

case 7:
this.state = 10;
// -1 is treated as cancel, and the download is not started.
if (_dialog._getbtnpressed()==-1) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// Cancel ends the sub before any wait message is shown, so the busy state is never set.
return;

case 10:
this.state = 11;
// The wait state set here is cleared by the download callback, or in state 13 if the download
// cannot be started.
_showwaitmessage(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Qbjaybnq","Qbjaybnq")+"...");
break;

case 11:
this.state = 14;
// The string "f_202508291545156115" names the download callback sub in this class and must match
// it. The cloud copy named _cloudbackupname is saved in the root export path as _restorefilename.
if (Common.Not(mostCurrent._cloudmodule._restorefromcloud(mostCurrent.activityBA,BackupActivity.getObject(),"f_202508291545156115",mostCurrent._appsettings._cloudbackupname,mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),mostCurrent._appsettings._restorefilename))) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
_resetbusyui();
// The download could not be started: the wait state is cleared and an error message shown in place
// of the callback's result.
_dialog._showmessage(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Reebe qbjaybnqvat svyr","Sruyre orvz Qbjaybnq"));
break;

case 14:
this.state = -1;
break;

default:
break;
}
}
}
}
/**
 * Shows the wait state, then hands the file to the service's VerifyData. A missing file is
 * reported here, and the busy state is cleared again.
 */
public static String  _verifybackup(String _filename) throws Exception{
com.ixroza.wsw.DialogHelper _dialog = null;
// The wait message comes first, so the busy flag is set even when the file turns out to be
// missing.
_showwaitmessage(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Irevsl","Irevsvmvrera")+"...");
if (Common.Not(File.Exists(mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),_filename))) { 
_resetbusyui();
_dialog = new com.ixroza.wsw.DialogHelper();
_dialog._initialize(processBA);
_dialog._msgbox(mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Ab onpxhc svyr ninvynoyr.","Xrvar Fvpurehatfqngrv ibeunaqra."),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Vasb","Vasb"));
return "";
 }
// CallSubDelayed2 queues VerifyData with the file name. The busy state set above stays set when
// this sub returns.
Common.CallSubDelayed2(processBA,mostCurrent._servicemodule.getObject(),"VerifyData",_filename);
return "";
}
public static void  _restoredatafromlocalfile() throws Exception{
// Starts at state 0, which shows the confirm dialog and suspends at once.
ResumableSub_RestoreDataFromLocalFile rsub = new ResumableSub_RestoreDataFromLocalFile(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RestoreDataFromLocalFile extends BA.ResumableSub {
public ResumableSub_RestoreDataFromLocalFile(com.ixroza.wsw.BackupActivity parent) {
this.parent = parent;
}
com.ixroza.wsw.BackupActivity parent;
com.ixroza.wsw.DialogHelper _dialog = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Any leftover downloaded restore copy is removed first. The local path then verifies
// _backupfilename, not _restorefilename.
mostCurrent._languagemodule._deletefile(mostCurrent.activityBA,mostCurrent._languagemodule._getrootexportpath(mostCurrent.activityBA),mostCurrent._appsettings._restorefilename);
_dialog = new com.ixroza.wsw.DialogHelper();
_dialog._initialize(processBA);
// Nothing is verified until the user confirms. The title gets a local-backup suffix so it is told
// apart from the cloud prompts.
_dialog._confirm(BackupActivity.getObject(),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Erfgber nyy obbxznexf sebz gur ynfg onpxhc?","Nyyr Obbxznexf ibz yrgmgra Onpxhc jvrqreurefgryyra?"),mostCurrent._languagemodule._gettextbykey(mostCurrent.activityBA,"Erfgber")+" (local backup)",mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Erfgber Abj","Erfgber fgnegra"),mostCurrent._languagemodule._getlocaltext(mostCurrent.activityBA,"Pnapry","Nooerpura"));
// Suspends after showing the confirm dialog. Resuming at state 5 falls through to the button check
// in state 1.
Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 5;
return;

case 5:
this.state = 1;
break;

case 1:
this.state = 4;
// A value of -1 ends the sub through state 3. Any other button goes on to verification in state 4.
if (_dialog._getbtnpressed()==-1) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
return;

case 4:
this.state = -1;
// Local restore verifies the regular backup file. A cloud restore verifies the downloaded
// _restorefilename instead.
_verifybackup(mostCurrent._appsettings._backupfilename);
break;

default:
break;
}
}
}
}
public static String  _settitletext(String _text) throws Exception{
// Every title change in this class goes through _labeltitle here.
mostCurrent._labeltitle.setText(BA.ObjectToCharSequence(_text));
return "";
}
public static String  _showwaitmessage(String _text) throws Exception{
// Sets _isbusy first, then hides back and brings the wait label to the front. This is the same
// state the backup and upload steps set inline.
_isbusy = true;
mostCurrent._btnback.setVisible(false);
mostCurrent._labelwait.setVisible(true);
mostCurrent._labelwait.BringToFront();
_settitletext(_text);
return "";
}
/**
 * Undoes _showwaitmessage and also restores the title. The status refresh runs only when
 * _refreshstatus is set.
 */
public static String  _resetbusyui() throws Exception{
mostCurrent._labelwait.setVisible(false);
mostCurrent._btnback.setVisible(true);
_isbusy = false;
if (mostCurrent._appsettings._refreshstatus) { 
// A reminder is scheduled with 0 only when _refreshstatus is set; otherwise no reminder is
// touched.
mostCurrent._reminderscheduler._schedulereminder(mostCurrent.activityBA,0);
 }
// The title goes back to the plain backup / restore text, replacing any busy title such as the
// backup or upload label.
_updatetitle();
return "";
}
/**
 * Left empty; the resumable subs receive cmsgbox_result through WaitFor.
 */
public static void  _cmsgbox_result() throws Exception{
}
}

/*
 * Runs the app's launcher screen: a top bar with list, check and menu buttons, a watch-list view,
 * a status bar and a popup menu. onCreate builds the process-wide BA only once, then WaitForLayout
 * polls until the root layout has a size. afterFirstLayout then creates the per-instance BA, runs
 * the process globals once and the instance globals, and raises activity_create followed by
 * activity_resume. The static subs reach views and modules through mostCurrent, so they depend on
 * it being set; onPause clears it unless dontPause is set. Popup choices come back through
 * _cpopupmenu_result as integer ids and are routed to another activity or to a list change.
 */
package com.ixroza.wsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity{
	/**
	 * Instance whose lifecycle currently drives events; set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set; every static sub below dereferences it.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width and reset by each onCreate, so a leftover poll
	 * from an older instance stops at its first check.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it is passed as that
	 * event's first-time argument and then cleared.
	 */
	static boolean isFirst = true;
    /**
     * Guard that keeps initializeProcessGlobals to one run per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by every later instance of this
	 * activity.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is a different object, so only one instance is kept. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;

public main() {
}
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mostCurrent = this;
    // processBA is null only on the first create in the process, so the loading of subs and the
    // device density setting happen once.
    if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "com.ixroza.wsw", "com.ixroza.wsw.main");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
    }
    else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (main).");
			p.finish();
		}
    }
    // Stays marked paused until afterFirstLayout or a ResumeMessage clears the flag.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // includeTitle is the constant false, so the title bar is always removed; Android requires
    // requestFeature before setContentView.
    if (!includeTitle) {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
		// Drops the weak link to the previous activity BA until afterFirstLayout builds a new one
		// for this instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The first poll is posted here only when startFromActivity returns true; the same
        // runnable is also handed to that call.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the layout has not been measured yet, so the runnable re-posts
			// itself every 5 ms until it has been.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the first measured size into the layout params, which fixes the root panel at
			// that pixel size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A poll can finish after a newer instance has become mostCurrent; the older instance then
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixroza.wsw", "com.ixroza.wsw.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		// Restarts view ids at zero for each new instance.
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals, then the instance globals, then activity_create, because
        // _activity_create uses the fields those subs fill.
        initializeProcessGlobals();
		initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced or paused this instance, so the check is repeated
		// before the resume event is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on and is called by reflection; a failure is
        // only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items collect here and become real menu entries in onCreateOptionsMenu; a null list means
	 * none were added.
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
            // The action-bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection errors are printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true replaces the default menu building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items the method returns false, so no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is Android's SHOW_AS_ACTION_IF_ROOM, so the item goes to the
				        // action bar when there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so an item named "Save" raises
			// save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item reaches its own click listener
    // through the super call.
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
    // The hook's result is ignored, and true is always returned so that the menu is shown.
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
       // Raised only when a sub for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(MenuItem item) {
		// The item title is passed as the sender of the <eventName>_click event.
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached results of subExists; null means the lookup has not been done yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and up the back key is consumed at once and its event is posted to run
            // later; HandleKeyDelayed may then finish the activity.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
            		android.os.Build.VERSION.SDK_INT >= 18) {
            	HandleKeyDelayed hkd = new HandleKeyDelayed();
            	hkd.kc = keyCode;
            	BA.handler.post(hkd);
            	return true;
            }
            else {
				// Any other key is handled inline, and super.onKeyDown runs only when the event
				// returns false.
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
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. A false result on back finishes the
			// activity; for example, _activity_keypress returns false for back when no popup is
			// showing, so back closes the screen.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule for key-up: a null or true result consumes the key, and false passes it on
			// to super.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // _activity is still null when the pause comes before afterFirstLayout has run, so no
        // event is raised.
        if (_activity == null)
            return;
		// A stale instance pausing after a newer one took over raises nothing.
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // With dontPause set, mostCurrent stays in place, so static subs can still reach this
        // instance's views.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so that the next onCreate can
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
        // The resume event is posted to the handler rather than raised here, so it runs after
        // onResume has returned.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     private static class ResumeMessage implements Runnable {
    	 /**
    	  * A weak reference, so a queued message does not keep a destroyed activity alive.
    	  */
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
			// Skipped if the activity paused or another instance became current between posting
			// and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result is forwarded to processBA; the hook receives only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event per permission, and a grant result of 0 (Android's PERMISSION_GRANTED) maps to
        // true; for example, two permissions with results 0 and -1 raise two events, with true and
        // then false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    /** Runs the _process_globals sub of every module that has one, once per process. */
    public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
            // The flag is set before any call, so a failure part way through is not retried on the
            // next create.
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                AppSettings._process_globals();
                ScreenPart07._process_globals();
                ScreenPart08._process_globals();
                DropboxConnectActivity._process_globals();
                ErrorLogActivity._process_globals();
                AddUrlActivity._process_globals();
                MenuPage._process_globals();
                FavBrowserActivity._process_globals();
                AlarmScheduler._process_globals();
                AuthHelper._process_globals();
                CookieJar._process_globals();
                FilterEditActivity._process_globals();
                KeywordsActivity._process_globals();
                LoginBrowserActivity._process_globals();
                MessageListActivity._process_globals();
                AudioPage._process_globals();
                UrlLauncher._process_globals();
                BackupManager._process_globals();
                BackupActivity._process_globals();
                DialogWebViewActivity._process_globals();
                WebBrowserActivity._process_globals();
                Module33._process_globals();
                Module34._process_globals();
                ErrorLogActivity2._process_globals();
                HtmlUtils._process_globals();
                Translator._process_globals();
                ExportPage._process_globals();
                starter._process_globals();
                BackupManager2._process_globals();
                AlarmScheduler2._process_globals();
                AutoWatchReceiver._process_globals();
                BackupModule._process_globals();
                BackupService._process_globals();
                ubootreceiver._process_globals();
                AccountSettings._process_globals();
                WebSiteWatcherService._process_globals();
                PageSyncModule._process_globals();
                ListRowBuilder._process_globals();
                RssFeedBuilder._process_globals();
                FacebookFeedParser._process_globals();
                FacebookPageParser._process_globals();
                FeedParser._process_globals();
                TweetFeedModule._process_globals();
                HttpDateFormatter._process_globals();
                WswCommands._process_globals();
                DropboxAuth._process_globals();
                CodeRequestService._process_globals();
                QueryUrlEncoder._process_globals();
                AlarmHelper._process_globals();
                ListRefresher._process_globals();
                IgnoreFilterModule._process_globals();
                PageDiffModule._process_globals();
                DropboxTransfer._process_globals();
                AppModules._process_globals();
                WswPageInjector._process_globals();
                PunycodeUrlHelper._process_globals();
                RegexTools._process_globals();
                ReminderScheduler._process_globals();
                EventReceiver._process_globals();
                ScreenPart69._process_globals();
                LauncherActivity._process_globals();
                ThemeColors._process_globals();
                UrlHelper._process_globals();
                WildcardMatcher._process_globals();
                FeedRowBuilder._process_globals();
                WswStatusModule._process_globals();
                StarterHelper._process_globals();
                ActivityOpener._process_globals();
                HelpLauncher._process_globals();
            } catch (Exception e) {
                // Checked exceptions from the subs are rethrown unchecked, which stops activity
                // creation.
                throw new RuntimeException(e);
            }
        }
    }
    /** Hidden strings: no decoder; an empty array gives "", any other array is returned as it is. */
    public static String decodeString(byte[] _data, int _key) {
        return new String(_data, java.nio.charset.StandardCharsets.UTF_8);
    }
    public static String xorDecode(byte[] _data, int _key) {
        // Passes its arguments unchanged to decodeString, so both names give the same string.
        return decodeString(_data, _key);
    }
    public static String _xordecode(byte[] _data, int _key) {
        return decodeString(_data, _key);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The views and the popup menu below are created fresh by _globals for each instance.
 */
public com.ixroza.wsw.PopupMenu _popupmenu = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltop = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmenuleft = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltitle = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncheck = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmenuright = null;
public com.ixroza.wsw.customlistview _listview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelfirsttask = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfirsttask = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelstatusbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelstatusbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneldisable = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelaskcheck = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelpopupmenu = null;
public com.ixroza.wsw.AppSettings _appsettings = null;
public com.ixroza.wsw.ScreenPart08 _screenpart08 = null;
public com.ixroza.wsw.AddUrlActivity _addurlactivity = null;
public com.ixroza.wsw.AlarmScheduler _alarmscheduler = null;
public com.ixroza.wsw.BackupActivity _backupactivity = null;
public com.ixroza.wsw.Module33 _module33 = null;
public com.ixroza.wsw.Translator _translator = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.WebSiteWatcherService _websitewatcherservice = null;
public com.ixroza.wsw.AlarmHelper _alarmhelper = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public static boolean _pp_darkmode = false;
/**
 * Popup command ids; each is compared against the result in _cpopupmenu_result.
 */
public static int _popupidadd = 0;
public static int _popupidbackup = 0;
public static int _popupidoptions = 0;
public static int _popupiddesktop = 0;
public static int _popupidlist = 0;

/**
 * Sets the process-wide values; initializeProcessGlobals calls it once per process.
 */
public static String  _process_globals() throws Exception{
_pp_darkmode = false;
_popupidadd = (int) (1);
_popupidbackup = (int) (2);
_popupidoptions = (int) (3);
_popupiddesktop = (int) (4);
// list n of the five watch lists gets the id _popupidlist+n
_popupidlist = (int) (10);
return "";
}
/**
 * Writes through mostCurrent, so it must run after mostCurrent has been set, which
 * afterFirstLayout ensures.
 */
public static String  _globals() throws Exception{
mostCurrent._popupmenu = new com.ixroza.wsw.PopupMenu();
mostCurrent._paneltop = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnmenuleft = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labeltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btncheck = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnmenuright = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._listview1 = new com.ixroza.wsw.customlistview();
mostCurrent._panelfirsttask = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnfirsttask = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panelstatusbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._labelstatusbar = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._paneldisable = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelaskcheck = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelpopupmenu = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Settings are initialised before the layout loads, because the title and the list read them.
mostCurrent._appsettings._initialize(mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// the status bar sits at the bottom; LS_main leaves its top as designed
mostCurrent._panelstatusbar.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._panelstatusbar.getHeight()));
mostCurrent._paneldisable.setVisible(false);
mostCurrent._panelaskcheck.setVisible(false);
// The popup is given the panel it shows in and the top bar's height.
mostCurrent._popupmenu._initialize(mostCurrent.activityBA,getObject(),mostCurrent._panelpopupmenu,mostCurrent._paneltop.getHeight(),(int) (0));
mostCurrent._btnmenuleft.setText(BA.ObjectToCharSequence("Lists"));
mostCurrent._btnmenuright.setText(BA.ObjectToCharSequence("Menu"));
mostCurrent._btnfirsttask.setText(BA.ObjectToCharSequence("Add URL"));
// The list is built on every create, first time or not.
_refreshlist();
return "";
}
public static String  _activity_resume() throws Exception{
// a refresh asked for while paused rebuilds the list; otherwise only the flagged rows are repainted
if (mostCurrent._listrefresher._refreshpending) { 
// The pending flag is cleared before the rebuild.
mostCurrent._listrefresher._refreshpending = false;
_refreshlist();
 }else {
_f_2025082915451561110();
_f_2025082915451561134();
 };
// counts the app's use for the check reminder, then sets the next one unless a later one is pending
mostCurrent._appsettings.updateActivityDate(mostCurrent.activityBA);
com.ixroza.wsw.ReminderScheduler._refreshreminder(mostCurrent.activityBA);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// The second test runs only for the back key, so the popup is hidden only on back; true consumes
// the key, and false lets back finish the activity.
return _keycode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && mostCurrent._popupmenu._hideifshowing();
}
/**
 * Builds the rows of the open watch list, then the check status.
 */
public static String  _refreshlist() throws Exception{
// The title shows the current list's name, read from the settings.
mostCurrent._labeltitle.setText(BA.ObjectToCharSequence(mostCurrent._appsettings.getCurrentListName(mostCurrent.activityBA)));
mostCurrent._listrefresher._buildlist(mostCurrent.activityBA,mostCurrent._listview1);
_f_2025082915451561134();
// The first-task panel is visible only while the open list has no items.
mostCurrent._panelfirsttask.setVisible(mostCurrent._appsettings.bookmarkItems._items.getSize()==0);
return "";
}
/**
 * Repaints the rows whose items are flagged bTmpRefreshStatus.
 */
public static String  _f_2025082915451561110() throws Exception{
mostCurrent._listrefresher._updaterows(mostCurrent.activityBA,mostCurrent._listview1);
return "";
}
/**
 * Check status: the check button and the status bar.
 */
public static String  _f_2025082915451561134() throws Exception{
if (mostCurrent._accountsettings.isLoggedIn(mostCurrent.activityBA)) { 
mostCurrent._btncheck.setText(BA.ObjectToCharSequence("Stop"));
 }else {
mostCurrent._btncheck.setText(BA.ObjectToCharSequence("Check"));
 };
mostCurrent._labelstatusbar.setText(BA.ObjectToCharSequence(mostCurrent._listrefresher._getrefreshstatus(mostCurrent.activityBA)));
return "";
}
/**
 * "LoadBookmarkListNo": opens watch list _nr (0 to 4).
 */
public static String  _loadbookmarklistno(int _nr) throws Exception{
// The number is saved before the reload, so the reload and the rebuild read the new list; for
// example, popup id 12 gives _nr 2.
mostCurrent._appsettings.nBookmarkListNr = _nr;
mostCurrent._appsettings.saveSettings(mostCurrent.activityBA);
mostCurrent._appsettings.bookmarkItems._reload();
_refreshlist();
return "";
}
/**
 * Checks every enabled bookmark of the list, or stops the running check.
 */
public static String  _btncheck_click() throws Exception{
int _i = 0;
com.ixroza.wsw.WatchListManager._rfavitem _item = null;
// While the popup is open, a tap only closes it; the other click handlers follow the same rule.
if (mostCurrent._popupmenu._hideifshowing()) { 
return "";};
// The branch depends on isLoggedIn: when it is true, the running check is cancelled by setting
// _cancelcheck, otherwise items are queued.
if (mostCurrent._accountsettings.isLoggedIn(mostCurrent.activityBA)) { 
mostCurrent._websitewatcherservice._cancelcheck = true;
 }else {
// Disabled items are skipped, and an empty list makes no passes.
for (_i = 0; _i <= mostCurrent._appsettings.bookmarkItems._items.getSize()-1; _i++) {
_item = (com.ixroza.wsw.WatchListManager._rfavitem)(mostCurrent._appsettings.bookmarkItems._items.Get(_i));
if (!_item.bDisabled) { 
mostCurrent._appsettings.bookmarkItems.queueItem(_item);};
 }
 };
// The rows and the check status are repainted to show the queued or cancelled state.
_f_2025082915451561110();
_f_2025082915451561134();
return "";
}
public static String  _btnmenuleft_click() throws Exception{
int _i = 0;
if (mostCurrent._popupmenu._hideifshowing()) { 
return "";};
mostCurrent._popupmenu._clear();
// Five entries for lists 0 to 4, with ids _popupidlist+0 to _popupidlist+4, which is 10 to 14.
for (_i = 0; _i <= 4; _i++) {
mostCurrent._popupmenu._addItem(mostCurrent._appsettings.getListNameByNr(mostCurrent.activityBA,_i),(int) (_popupidlist+_i),(int) (0));
 }
mostCurrent._popupmenu._showtop();
return "";
}
public static String  _btnmenuright_click() throws Exception{
if (mostCurrent._popupmenu._hideifshowing()) { 
return "";};
mostCurrent._popupmenu._clear();
mostCurrent._popupmenu._addItem("Add URL",_popupidadd,(int) (0));
// The keys and texts are passed to the translator exactly as written.
mostCurrent._popupmenu._addItem(mostCurrent._translator._gettextbykey(mostCurrent.activityBA,"Onpxhc"),_popupidbackup,(int) (0));
mostCurrent._popupmenu._addItem(mostCurrent._translator._translate(mostCurrent.activityBA,"Bcgvbaf","Rvafgryyhatra"),_popupidoptions,(int) (0));
mostCurrent._popupmenu._addItem(mostCurrent._translator._translate(mostCurrent.activityBA,"JFJ sbe Jvaqbjf","JFJ s\u00fce Jvaqbjf"),_popupiddesktop,(int) (0));
mostCurrent._popupmenu._showright();
return "";
}
public static String  _cpopupmenu_result() throws Exception{
int _cmd = 0;
_cmd = mostCurrent._popupmenu._getresult();
// Ids of 10 and up are list choices: 13 opens list 3. The command ids 1 to 4 stay below this
// range.
if (_cmd>=_popupidlist) { 
_loadbookmarklistno((int) (_cmd-_popupidlist));
return "";
 };
// switchObjectToInt gives the position of the matching id, so 1 goes to case 0 and 4 to case 3;
// any other id matches no case and nothing happens.
switch (BA.switchObjectToInt(_cmd,_popupidadd,_popupidbackup,_popupidoptions,_popupiddesktop)) {
case 0: {
Common.StartActivity(processBA,(Object)(mostCurrent._addurlactivity.getObject()));
 break; }
case 1: {
Common.StartActivity(processBA,(Object)(mostCurrent._backupactivity.getObject()));
 break; }
case 2: {
Common.StartActivity(processBA,(Object)(mostCurrent._screenpart08.getObject()));
 break; }
case 3: {
Common.StartActivity(processBA,(Object)(mostCurrent._module33.getObject()));
 break; }
}
;
return "";
}
public static String  _btnfirsttask_click() throws Exception{
// The same screen that the popup's first command opens.
Common.StartActivity(processBA,(Object)(mostCurrent._addurlactivity.getObject()));
return "";
}
/**
 * Opens the item's change page (FavBrowserActivity); an item never checked is queued first.
 */
public static String  _listview1_itemclick(int _index,Object _value) throws Exception{
if (mostCurrent._popupmenu._hideifshowing()) { 
return "";};
// The rows are repainted afterwards, because the click can change an item's refresh flag.
mostCurrent._listrefresher._onrowclick(mostCurrent.activityBA,getObject(),_value);
_f_2025082915451561110();
return "";
}
/**
 * Opens the item's properties (AlarmScheduler).
 */
public static String  _listview1_itemlongclick(int _index,Object _value) throws Exception{
if (mostCurrent._popupmenu._hideifshowing()) { 
return "";};
// The clicked row's value is handed to _setselecteditem before AlarmScheduler starts, so the new
// screen can read the selected item.
mostCurrent._alarmhelper._setselecteditem(mostCurrent.activityBA,(com.ixroza.wsw.WatchListManager._rfavitem)(_value));
Common.StartActivity(processBA,(Object)(mostCurrent._alarmscheduler.getObject()));
return "";
}
}

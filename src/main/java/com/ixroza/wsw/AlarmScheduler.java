/*
 * Runs an Android screen that edits one selected watch item: it lists that item's settings as
 * rows, reacts to taps on the rows, and writes the item back when the user closes the screen.
 * Android lifecycle callbacks forward to the shared processBA, which runs hooks and raises the
 * static event subs further down by name. Creation runs in two steps: onCreate installs an empty
 * layout, and WaitForLayout polls until the layout is measured before afterFirstLayout builds the
 * per-instance state and raises activity_create and then activity_resume. All static subs reach
 * views and module fields through mostCurrent, so they need that field to point at the instance in
 * front. A tap on a row starts a resumable state machine that may return while a list dialog is
 * open and continue when cmsgbox_result fires.
 */
package com.ixroza.wsw;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each lifecycle callback below first lets the platform run its part and then forwards to
 * processBA hooks or events, so the subs that handle events never see an Android callback
 * directly.
 */
public class AlarmScheduler extends Activity implements B4AActivity{
	/**
	 * This is the instance in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. The static handlers below read everything through it and assume it is
	 * non-null.
	 */
	public static AlarmScheduler mostCurrent;
	/**
	 * Reset to false by every onCreate and set by WaitForLayout just before afterFirstLayout runs;
	 * while it is true, any WaitForLayout run still queued returns without doing anything.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process and is passed to that event as
	 * FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	/**
	 * Root view installed with setContentView in onCreate; WaitForLayout copies its measured size
	 * into its layout params once it has a width.
	 */
	BALayout layout;
	/**
	 * Shared by every instance of this screen in the process. It is created by the first onCreate,
	 * and every later callback and static sub dereferences it without a null check.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, null until afterFirstLayout creates it. onResume uses that null to tell a
	 * creation still waiting for layout apart from a later return to the screen.
	 */
	BA activityBA;
    /**
     * Sender for the key and pause events. It stays null until afterFirstLayout runs, which is why
     * onPause returns early for an instance that never finished creating.
     */
    ActivityWrapper _activity;
    /**
     * Menu items queued by addMenuItem. The list stays null until the first item arrives, and
     * onCreateOptionsMenu reads that null as no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing. The weak reference lets it be collected,
     * and the next onCreate finishes it if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps the activity marked running and
     * leaves mostCurrent in place.
     */
    public static boolean dontPause;

	/**
	 * The activity_create event is deliberately not raised here; it waits until WaitForLayout sees
	 * a measured layout, so handlers run against a laid-out root view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is assigned first so that the poller, hooks and static subs target the new instance
        // even when an older one is still alive.
        mostCurrent = this;
        // Only the first creation in the process builds processBA and loads the handler subs;
        // later instances reuse it.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.ixroza.wsw", "com.ixroza.wsw.AlarmScheduler");
            processBA.loadHtSubs(this.getClass());
	        // The density is read once per process and handed to BALayout, which scales sizes by
	        // it from then on.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// A collected reference returns null and nothing is finished. The p != this check
			// keeps a new instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (AlarmScheduler).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must run before setContentView, otherwise Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Until afterFirstLayout installs the new activity BA, nothing can reach this instance's
        // views.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false; //was set to true by previous instance if not killed
        // Each creation makes its own poller, but the poller reads only static state, so whichever
        // run first sees a measured layout completes creation for whatever mostCurrent is at that
        // moment.
        WaitForLayout wl = new WaitForLayout();
        // Polling for the layout starts here only when startFromActivity returns true; otherwise
        // wl has been handed to that helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then fixes the layout params to the
	 * measured size and runs afterFirstLayout once. Polling stops early if the layout step already
	 * ran or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check is retried in
			// 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Writing the measured height and width into the layout params gives the root fixed
			// dimensions for later layout passes instead of the sizing it was first given.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// The flag is set before the call so that a poller run queued while afterFirstLayout
			// works cannot start creation a second time.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and activity wrapper, initializes process globals and then
	 * instance globals, and raises activity_create followed by resume. Process globals must come
	 * first because the handlers read the item ids and views that they set.
	 */
	private void afterFirstLayout() {
        // While this instance waited for layout, another one may have become current through
        // onCreate or onResume; only the current instance goes on to build its state.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixroza.wsw", "com.ixroza.wsw.AlarmScheduler");
        
        // The process BA holds the new activity BA only weakly, so it does not keep a closed
        // instance's BA alive. This replaces the null that onCreate stored.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids start again from 0 for each new activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        // The flag is cleared here, and again in onPause and onResume, so a dismissal begun by an
        // earlier pause does not affect dialogs opened by the new instance.
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // This block runs only when BA reports shell mode. It raises extra events on processBA
        // before the normal create path and then reinitializes _activity for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.AlarmScheduler", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (AlarmScheduler) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs user code that can finish or pause this instance. When that happens
		// mostCurrent no longer points here and resume is skipped.
		if (this != mostCurrent)
			return;
        // The activity is marked running before activity_resume is raised, so code that checks the
        // paused state during resume sees it as active.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (AlarmScheduler) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is rebuilt here because menu items added during create only turn into entries
        // in onCreateOptionsMenu. The method is reached through reflection so no direct reference
        // to it is needed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// A failure here only leaves the previous menu in place: the exception is printed
				// and creation carries on.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * The list is created on first use. Items become real menu entries only in
	 * onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Android calls this whenever it needs the menu, including after the invalidateOptionsMenu
	 * call in afterFirstLayout, so items added during create show up here.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists,
            // which pairs with onOptionsItemSelected raising that event. Reflection reaches
            // ActionBar by name, and any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true has built the menu itself.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false when there are no items means no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			// Entries appear in the order addMenuItem received them, and each one gets its own
			// click listener, not the onOptionsItemSelected path.
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items with addToBar are asked to show in the action bar.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul so it matches the sub name; for example
			// "Mnu1" raises "mnu1_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * Ids other than the one checked fall through to the platform default. Entries built in
  * onCreateOptionsMenu are already handled by their own listeners.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id is the one routed to activity_actionbarhomeclick, and it is always consumed.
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
    // Returns true whatever the hook does, so the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * Start and stop are forwarded only to hooks; no event sub is raised for either.
  */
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
       // The event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item title as sender and always reports the click as
	 * handled.
	 */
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
    /**
     * This class object is passed as the event target by the static subs, for example as the
     * dialog owner given to _openinputdialog and _showlist.
     */
    public static Class<?> getObject() {
		return AlarmScheduler.class;
	}
	/**
	 * These cache whether the handler exists; null means not checked yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
    /**
     * A key goes first to the hook; if the hook returns false it goes to activity_keypress when
     * that sub exists, and only after that to the default Activity handling.
     */
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later Back is posted and reported as consumed at once, so
			// activity_keypress runs after this callback returns, and any finish comes from
			// runDirectly rather than the default handler.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Back below API 18 and all other keys run the sub synchronously. A false result
				// still finishes for Back inside runDirectly; for other keys it lets the default
				// handling see the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * kc carries the key code into a posted run. onKeyDown also calls runDirectly straight away,
	 * in which case kc is never set.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result for Back finishes the activity
		 * here, and a false result for any other key returns false so the caller falls through to
		 * the default handling.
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
    /**
     * This follows the same order as onKeyDown, hook then sub then default, but uses
     * activity_keyup and treats Back like any other key.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result consumes the key.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent lets later getIntent calls see the new intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Only the current, fully created instance handles pause. An older instance that was already
     * replaced, or one still waiting for layout, returns right after the platform call.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause runs, so the pause sub never runs
		// with one of them still showing.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (AlarmScheduler) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (AlarmScheduler) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // mostCurrent is cleared after the event, so activity_pause can still reach this
        // instance's views. Runs posted later, such as ResumeMessage or WaitForLayout, then see
        // null and stop.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A finishing instance is not remembered, so the next onCreate has nothing to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * previousOne is cleared whichever instance is destroyed, so the next onCreate will not finish
	 * an older instance that is still alive.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Setting mostCurrent here as well as in onCreate makes a paused instance that comes back
        // the target of the static subs again.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted so that it runs after onResume returns. activityBA is still null
        	// during create, and create raises resume itself in that case.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a pending message does not keep a closed instance alive. It
     * acts only if that same instance is still current when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            AlarmScheduler mc = mostCurrent;
			// The message is dropped if another instance became current or this one paused before
			// the message ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (AlarmScheduler) Resume **");
            // mostCurrent is read once more after logging, and resume is raised only if it still
            // matches.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // BA handles the result before the hook runs; the hook receives only the request and
         // result codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals to create this instance's view wrappers.
     * afterFirstLayout calls it once per instance, after the process globals.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
/**
 * Raises one event per permission, with granted meaning the result equals 0. Empty arrays raise
 * nothing.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Each permission is paired with the grant result at the same index, and one event is raised
    // per pair, in array order.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}
/**
 * Calls initializeProcessGlobals on <package>.main. Any failure, whether the class or method is
 * missing or the method throws, is rethrown unchecked, so creation stops.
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
 * Created in _globals and passed as the lock argument to every _showlist call of the item-click
 * sub.
 */
public Object globalsLock = null;
/**
 * Row ids assigned in _process_globals. Every row carries one as its tag, and the click sub and
 * _dlginputtext_done compare the tag against them.
 */
public static int _itemidname = 0;
public static int _itemidurl = 0;
public static int _itemidauthnote = 0;
public static int _itemidbrowsercheck = 0;
public static int _itemidhighlight = 0;
public static int _itemidoptions = 0;
public static int _itemidflagged = 0;
public static int _itemideffoptions = 0;
public static int _itemidfilter = 0;
public static int _itemidcheckfreq = 0;
public static int _itemidupdatekeywords = 0;
public static int _itemiddelete = 0;
/**
 * View wrappers, created empty in _globals before activity_create loads the dialog layout.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltitle = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltop = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnhelp = null;
public com.ixroza.wsw.customlistview _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelwait = null;
/**
 * These fields name the app's other modules. None is assigned in this class, and the subs below
 * reach module members through them via mostCurrent.
 */
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _appsettings = null;
public com.ixroza.wsw.ScreenPart02 _overviewactivity = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettingsactivity = null;
public com.ixroza.wsw.ScreenPart04 _detailactivity = null;
public com.ixroza.wsw.ItemListActivity _itemlistactivity = null;
public com.ixroza.wsw.ScreenPart06 _infoactivity = null;
public com.ixroza.wsw.ScreenPart07 _previewactivity = null;
public com.ixroza.wsw.ScreenPart08 _historyactivity = null;
public com.ixroza.wsw.DropboxConnectActivity _dropboxconnectactivity = null;
public com.ixroza.wsw.DropboxSuccessActivity _dropboxsuccessactivity = null;
public com.ixroza.wsw.ScreenPart11 _statusactivity = null;
public com.ixroza.wsw.ErrorLogActivity _errorlogactivity = null;
public com.ixroza.wsw.AddUrlActivity _addurlactivity = null;
public com.ixroza.wsw.MenuPage _menupage = null;
public com.ixroza.wsw.FavBrowserActivity _favbrowseractivity = null;
public com.ixroza.wsw.AuthHelper _authhelper = null;
public com.ixroza.wsw.DateFormatter _dateformatter = null;
public com.ixroza.wsw.CookieJar _reminderscheduler = null;
public com.ixroza.wsw.FilterEditActivity _filtereditactivity = null;
public com.ixroza.wsw.CartPage _cartpage = null;
public com.ixroza.wsw.SourceViewActivity _sourceviewactivity = null;
public com.ixroza.wsw.ContextMenuHelper _contextmenuhelper = null;
public com.ixroza.wsw.KeywordsActivity _keywordsactivity = null;
public com.ixroza.wsw.LoginBrowserActivity _loginbrowseractivity = null;
public com.ixroza.wsw.MessageListActivity _messagelistactivity = null;
public com.ixroza.wsw.ClockHelper _clockhelper = null;
public com.ixroza.wsw.AudioPage _audiopage = null;
public com.ixroza.wsw.UrlLauncher _errorpage = null;
public com.ixroza.wsw.BackupManager _backupmanager = null;
public com.ixroza.wsw.BackupActivity _backupactivity = null;
public com.ixroza.wsw.DialogWebViewActivity _dialogwebviewactivity = null;
public com.ixroza.wsw.WebBrowserActivity _webbrowseractivity = null;
public com.ixroza.wsw.Module33 _toolsmodule = null;
public com.ixroza.wsw.Module34 _commonmodule = null;
public com.ixroza.wsw.ErrorLogActivity2 _errordetailactivity = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.Translator _translator = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupManager2 _backuprestore = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmreceiver = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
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
public com.ixroza.wsw.QueryUrlEncoder _urllauncher = null;
public com.ixroza.wsw.AlarmHelper _alarmhelper = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefiltermodule = null;
public com.ixroza.wsw.PageDiffModule _pagediffmodule = null;
public com.ixroza.wsw.DropboxTransfer _dropboxtransfer = null;
public com.ixroza.wsw.AppModules _appmodules = null;
public com.ixroza.wsw.WswPageInjector _wswpageinjector = null;
public com.ixroza.wsw.PunycodeUrlHelper _punycodeurlhelper = null;
public com.ixroza.wsw.RegexTools _regextools = null;
public com.ixroza.wsw.ReminderScheduler _cookiejar = null;
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.ScreenPart69 _helpactivity = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;

// State machine for ListView1_ItemClick; it suspends while a list dialog waits for cmsgbox_result.
public static class ResumableSub_ListView1_ItemClick extends BA.ResumableSub {
public ResumableSub_ListView1_ItemClick(com.ixroza.wsw.AlarmScheduler parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
com.ixroza.wsw.AlarmScheduler parent;
int _index;
Object _value;
/**
 * The item is read in state 0 and changed in place by later states. Those changes are written out
 * by _updateitemdate when the user closes the screen.
 */
com.ixroza.wsw.WatchListManager._rfavitem _purl = null;
/**
 * The numeric tag of the clicked row, taken from the click value.
 */
int _ntag = 0;
/**
 * One dialog helper per click. After each dialog, its getResult holds the chosen row, or -1 when
 * the dialog was dismissed.
 */
com.ixroza.wsw.DialogHelper _msg1 = null;
/**
 * Row to preselect in the frequency list; states 31 to 67 derive it from the item's current
 * frequency.
 */
int _npreselect = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop, and state -1 ends the sub.
    // States 129 and 130 are where execution continues after a WaitFor returns control to the
    // caller.
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
// The selected item is read again on every click. When nothing is selected, the click is ignored
// and the machine goes straight to its end state.
_purl = mostCurrent._alarmhelper._getselecteditem(mostCurrent.activityBA);
 if (true) break;

case 1:
this.state = 128;
if (_purl!= null) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The row tag is matched against the item ids in this exact order, and the match position picks
// the next state: 0 name, 1 url, 2 authnote, 3 browsercheck, 4 filter, 5 checkfreq, 6 flagged, 7
// effoptions, 8 highlight, 9 updatekeywords, 10 delete. For example, tag 40 (_itemidfilter) is
// position 4 and leads to state 24. A tag that matches none of them, such as the options header
// row, leaves the state at 127 and the sub ends.
_ntag = (int)(BA.ObjectToNumber(_value));
// The helper is initialized with processBA and serves every list and message that this click
// shows.
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
 if (true) break;

case 4:
this.state = 127;
switch (BA.switchObjectToInt(_ntag,_itemidname,_itemidurl,_itemidauthnote,_itemidbrowsercheck,_itemidfilter,_itemidcheckfreq,_itemidflagged,_itemideffoptions,_itemidhighlight,_itemidupdatekeywords,_itemiddelete)) {
case 0: {
this.state = 6;
if (true) break;
}
case 1: {
this.state = 8;
if (true) break;
}
case 2: {
this.state = 10;
if (true) break;
}
case 3: {
this.state = 12;
if (true) break;
}
case 4: {
this.state = 24;
if (true) break;
}
case 5: {
this.state = 30;
if (true) break;
}
case 6: {
this.state = 114;
if (true) break;
}
case 7: {
this.state = 116;
if (true) break;
}
case 8: {
this.state = 118;
if (true) break;
}
case 9: {
this.state = 120;
if (true) break;
}
case 10: {
this.state = 126;
if (true) break;
}
}
if (true) break;

case 6:
this.state = 127;
// Name and URL edits open an input dialog tagged with the row id. The entered value comes back
// through _dlginputtext_done, not through this sub.
mostCurrent._appsettings._openinputdialog(mostCurrent.activityBA,getObject(),_itemidname,mostCurrent._translator._translate(mostCurrent.activityBA,"Anzr","Anzr"),mostCurrent._translator._translate(mostCurrent.activityBA,"Anzr","Anzr"),_purl.sName,"");
 if (true) break;

case 8:
this.state = 127;
// This is the same dialog as the name row but tagged _itemidurl, with the current URL as its
// value. _dlginputtext_done validates the result before storing it.
mostCurrent._appsettings._openinputdialog(mostCurrent.activityBA,getObject(),_itemidurl,mostCurrent._translator._translate(mostCurrent.activityBA,"HEY","HEY"),"https://",_purl.sUrl,"");
 if (true) break;

case 10:
this.state = 127;
// The prepared URL is stored in _pendingurl before StartActivity, so the login browser activity
// can read it when it starts.
mostCurrent._loginbrowseractivity._pendingurl = mostCurrent._urllauncher._prepareurl(mostCurrent.activityBA,_purl.sUrl);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._loginbrowseractivity.getObject()));
 if (true) break;

case 12:
this.state = 13;
// The list has two rows, and the preselected one follows the current flag: 1 when
// bCheckTechnologyBrowser is true, otherwise 0. State 18 maps row 0 back to false and state 20
// maps row 1 to true.
_msg1._showlist(getObject(),mostCurrent.globalsLock,mostCurrent._translator._translate(mostCurrent.activityBA,"Purpx Grpuabybtl","Ce\u00fcs-Grpuabybtvr"),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"Fgnaqneq","Fgnaqneq")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"Oebjfre","Oebjfre"))}),mostCurrent._translator._iif(mostCurrent.activityBA,_purl.bCheckTechnologyBrowser,(int)(1),(int)(0)));
// Registers this sub to be resumed on cmsgbox_result and then returns. The next resume call enters
// at state 129 and reads the choice from _msg1.
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 129;
return;
case 129:
this.state = 13;
;
 if (true) break;

case 13:
this.state = 22;
// A result of -1 means the dialog was dismissed without a choice, so the item is left unchanged.
if (_msg1.getResult()!=-1) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 21;
// Only results 0 and 1 change the flag. Any other result leaves both the flag and the list as they
// are.
if (_msg1.getResult()==0) { 
this.state = 18;
}else if(_msg1.getResult()==1) { 
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
_purl.bCheckTechnologyBrowser = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._listview1._clear();
_rebuildlist();
 if (true) break;

case 20:
this.state = 21;
_purl.bCheckTechnologyBrowser = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._listview1._clear();
_rebuildlist();
 if (true) break;

case 21:
this.state = 22;
;
 if (true) break;

case 22:
this.state = 127;
;
 if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 28;
// This row works only after <sID>_new.htm exists in the data dir. Otherwise a message is shown and
// the sub returns at once, and no activity is started.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._appsettings._getdatadir(mostCurrent.activityBA),_purl.sID+"_new.htm"))) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_msg1._showmessage(mostCurrent._translator._translate(mostCurrent.activityBA,"Gur obbxznex zhfg or purpxrq bapr orsber pnyyvat gung srngher.","Ibe qrz Nhsehs qvrfre Shaxgvba zhff qnf Obbxznex trce\u00fcsg jreqra."),mostCurrent._translator._translate(mostCurrent.activityBA,"Vasb","Vasb"));
return;

case 28:
this.state = 127;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._reminderscheduler.getObject()));
 if (true) break;

case 30:
this.state = 31;
// Row 0 is preselected when the frequency matches none of _freqopt1.._freqopt18, which includes
// _freqdefault.
_npreselect = (int)(0);
 if (true) break;

case 31:
this.state = 68;
// Maps the stored frequency to the preselected dialog row. _freqoptN sits at match position N-1
// and sets preselect N; for example _freqopt3 is position 2, goes to state 37 and preselects row
// 3. Any value not in the list keeps row 0.
switch (BA.switchObjectToInt(_purl.nCheckFrequency,mostCurrent._appsettings._freqopt1,mostCurrent._appsettings._freqopt2,mostCurrent._appsettings._freqopt3,mostCurrent._appsettings._freqopt4,mostCurrent._appsettings._freqopt5,mostCurrent._appsettings._freqopt6,mostCurrent._appsettings._freqopt7,mostCurrent._appsettings._freqopt8,mostCurrent._appsettings._freqopt9,mostCurrent._appsettings._freqopt10,mostCurrent._appsettings._freqopt11,mostCurrent._appsettings._freqopt12,mostCurrent._appsettings._freqopt13,mostCurrent._appsettings._freqopt14,mostCurrent._appsettings._freqopt15,mostCurrent._appsettings._freqopt16,mostCurrent._appsettings._freqopt17,mostCurrent._appsettings._freqopt18)) {
case 0: {
this.state = 33;
if (true) break;
}
case 1: {
this.state = 35;
if (true) break;
}
case 2: {
this.state = 37;
if (true) break;
}
case 3: {
this.state = 39;
if (true) break;
}
case 4: {
this.state = 41;
if (true) break;
}
case 5: {
this.state = 43;
if (true) break;
}
case 6: {
this.state = 45;
if (true) break;
}
case 7: {
this.state = 47;
if (true) break;
}
case 8: {
this.state = 49;
if (true) break;
}
case 9: {
this.state = 51;
if (true) break;
}
case 10: {
this.state = 53;
if (true) break;
}
case 11: {
this.state = 55;
if (true) break;
}
case 12: {
this.state = 57;
if (true) break;
}
case 13: {
this.state = 59;
if (true) break;
}
case 14: {
this.state = 61;
if (true) break;
}
case 15: {
this.state = 63;
if (true) break;
}
case 16: {
this.state = 65;
if (true) break;
}
case 17: {
this.state = 67;
if (true) break;
}
}
if (true) break;

case 33:
this.state = 68;
_npreselect = (int)(1);
 if (true) break;

case 35:
this.state = 68;
_npreselect = (int)(2);
 if (true) break;

case 37:
this.state = 68;
_npreselect = (int)(3);
 if (true) break;

case 39:
this.state = 68;
_npreselect = (int)(4);
 if (true) break;

case 41:
this.state = 68;
_npreselect = (int)(5);
 if (true) break;

case 43:
this.state = 68;
_npreselect = (int)(6);
 if (true) break;

case 45:
this.state = 68;
_npreselect = (int)(7);
 if (true) break;

case 47:
this.state = 68;
_npreselect = (int)(8);
 if (true) break;

case 49:
this.state = 68;
_npreselect = (int)(9);
 if (true) break;

case 51:
this.state = 68;
_npreselect = (int)(10);
 if (true) break;

case 53:
this.state = 68;
_npreselect = (int)(11);
 if (true) break;

case 55:
this.state = 68;
_npreselect = (int)(12);
 if (true) break;

case 57:
this.state = 68;
_npreselect = (int)(13);
 if (true) break;

case 59:
this.state = 68;
_npreselect = (int)(14);
 if (true) break;

case 61:
this.state = 68;
_npreselect = (int)(15);
 if (true) break;

case 63:
this.state = 68;
_npreselect = (int)(16);
 if (true) break;

case 65:
this.state = 68;
_npreselect = (int)(17);
 if (true) break;

case 67:
this.state = 68;
_npreselect = (int)(18);
 if (true) break;

case 68:
this.state = 69;
// The dialog rows must stay aligned with the two switches around it. Row 0 is the default entry
// and rows 1 to 18 stand for _freqopt1 to _freqopt18, so adding an option means changing all three
// lists together.
_msg1._showlist(getObject(),mostCurrent.globalsLock,mostCurrent._translator._translate(mostCurrent.activityBA,"Purpx Serdhrapl","Ce\u00fcs-U\u00e4hsvtxrvg"),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"Rnpu purpx eha","Orv wrqrz Ce\u00fcs-Qhepuynhs")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"1 ubhe","1 Fghaqr")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"2 ubhef","2 Fghaqra")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"3 ubhef","3 Fghaqra")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"4 ubhef","4 Fghaqra")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"5 ubhef","5 Fghaqra")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"6 ubhef","6 Fghaqra")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"8 ubhef","8 Fghaqra")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"10 ubhef","10 Fghaqra")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"12 ubhef","12 Fghaqra")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"1 qnl","1 Gnt")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"2 qnlf","2 Gntr")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"3 qnlf","3 Gntr")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"4 qnlf","4 Gntr")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"5 qnlf","5 Gntr")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"1 jrrx","1 Jbpur")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"2 jrrxf","2 Jbpura")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"3 jrrxf","3 Jbpura")),(Object)(mostCurrent._translator._translate(mostCurrent.activityBA,"4 jrrxf","4 Jbpura"))}),_npreselect);
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 130;
return;
case 130:
this.state = 69;
;
 if (true) break;

case 69:
this.state = 112;
// A dismissed dialog goes to state 112, which neither assigns a frequency nor rebuilds the list.
if (_msg1.getResult()!=-1) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
 if (true) break;

case 72:
this.state = 111;
// Maps the chosen row back to a frequency. Result 0 sets _freqdefault and result r sets _freqoptr.
// A result outside 0..18 changes nothing, but the list is still rebuilt in state 111.
switch (BA.switchObjectToInt(_msg1.getResult(),(int)(0),(int)(1),(int)(2),(int)(3),(int)(4),(int)(5),(int)(6),(int)(7),(int)(8),(int)(9),(int)(10),(int)(11),(int)(12),(int)(13),(int)(14),(int)(15),(int)(16),(int)(17),(int)(18))) {
case 0: {
this.state = 74;
if (true) break;
}
case 1: {
this.state = 76;
if (true) break;
}
case 2: {
this.state = 78;
if (true) break;
}
case 3: {
this.state = 80;
if (true) break;
}
case 4: {
this.state = 82;
if (true) break;
}
case 5: {
this.state = 84;
if (true) break;
}
case 6: {
this.state = 86;
if (true) break;
}
case 7: {
this.state = 88;
if (true) break;
}
case 8: {
this.state = 90;
if (true) break;
}
case 9: {
this.state = 92;
if (true) break;
}
case 10: {
this.state = 94;
if (true) break;
}
case 11: {
this.state = 96;
if (true) break;
}
case 12: {
this.state = 98;
if (true) break;
}
case 13: {
this.state = 100;
if (true) break;
}
case 14: {
this.state = 102;
if (true) break;
}
case 15: {
this.state = 104;
if (true) break;
}
case 16: {
this.state = 106;
if (true) break;
}
case 17: {
this.state = 108;
if (true) break;
}
case 18: {
this.state = 110;
if (true) break;
}
}
if (true) break;

case 74:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqdefault;
 if (true) break;

case 76:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt1;
 if (true) break;

case 78:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt2;
 if (true) break;

// Worked example: choosing row 3 gives result 3, match position 3, state 80, and the item's
// frequency becomes _freqopt3.
case 80:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt3;
 if (true) break;

case 82:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt4;
 if (true) break;

case 84:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt5;
 if (true) break;

case 86:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt6;
 if (true) break;

case 88:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt7;
 if (true) break;

case 90:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt8;
 if (true) break;

case 92:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt9;
 if (true) break;

case 94:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt10;
 if (true) break;

case 96:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt11;
 if (true) break;

case 98:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt12;
 if (true) break;

case 100:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt13;
 if (true) break;

case 102:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt14;
 if (true) break;

case 104:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt15;
 if (true) break;

case 106:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt16;
 if (true) break;

case 108:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt17;
 if (true) break;

case 110:
this.state = 111;
_purl.nCheckFrequency = mostCurrent._appsettings._freqopt18;
 if (true) break;

case 111:
this.state = 112;
// The rebuild runs after every result other than -1, so the frequency row shows its new label
// right away.
_rebuildlist();
 if (true) break;

case 112:
this.state = 127;
;
 if (true) break;

case 114:
this.state = 127;
// The flag changes in memory at once, and the rebuild shows the new checkbox state.
_purl.bFlagged = anywheresoftware.b4a.keywords.Common.Not(_purl.bFlagged);
_rebuildlist();
 if (true) break;

case 116:
this.state = 127;
// _selecteditem is assigned before StartActivity so that the started activity can read the item.
mostCurrent._authhelper._selecteditem = _purl;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._authhelper.getObject()));
 if (true) break;

case 118:
this.state = 127;
// The handoff works as in state 116: the item is placed in _keywordsactivity._selecteditem before
// that activity starts.
mostCurrent._keywordsactivity._selecteditem = _purl;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._keywordsactivity.getObject()));
 if (true) break;

case 120:
this.state = 121;
if (true) break;

case 121:
this.state = 124;
// The toggle is ignored when the item has no highlight keywords. This matches _rebuildlist, which
// enables the checkbox only in that case.
if (_purl.sHighlightKeywords.length()>0) { 
this.state = 123;
}if (true) break;

case 123:
this.state = 124;
_purl.bUpdateOnKeywords = anywheresoftware.b4a.keywords.Common.Not(_purl.bUpdateOnKeywords);
_rebuildlist();
 if (true) break;

case 124:
this.state = 127;
;
 if (true) break;

case 126:
this.state = 127;
// The last row passes the item the same way, through _menupage._selecteditem, before starting
// _menupage.
mostCurrent._menupage._selecteditem = _purl;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._menupage.getObject()));
 if (true) break;

case 127:
this.state = 128;
;
 if (true) break;

case 128:
this.state = -1;
;
if (true) break;
}
        }
    }
}
/**
 * When the app is closing, no layout is loaded. The rows themselves are built on resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (mostCurrent._appsettings.appClosing) { 
return "";}
mostCurrent._activity.LoadLayout("dlgListViewHelp",mostCurrent.activityBA);
// The title is set after LoadLayout because it writes to _labeltitle, which the layout supplies.
_refreshtitle();
return "";
}
/**
 * Saving and hiding the keyboard happen only when the user closed the screen. Pausing to open a
 * child activity saves nothing.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._appsettings.appClosing) { 
return "";}
if (_userclosed) { 
// _updateitemdate returns without saving anything when no item is selected.
_updateitemdate();
new anywheresoftware.b4a.phone.Phone();
anywheresoftware.b4a.phone.Phone.HideKeyboard(mostCurrent._activity);
 }
return "";
}
/**
 * Rows are rebuilt on every resume so that edits made in the child activities show up.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._appsettings.appClosing) { 
// When the app is closing, this screen finishes itself on resume and builds no rows.
mostCurrent._activity.Finish();
return "";
 }
mostCurrent._appsettings._initactivitystate(mostCurrent.activityBA);
_rebuildlist();
return "";
}
public static String  _btnback_click() throws Exception{
// Finishing here means the following pause reports UserClosed as true, so the item gets saved.
mostCurrent._activity.Finish();
return "";
}
public static String  _btnhelp_click() throws Exception{
mostCurrent._appsettings._openhelp(mostCurrent.activityBA,mostCurrent._appsettings._helptopic);
return "";
}
/**
 * This is the event name that the item-click sub waits on. That sub reads the choice from its
 * dialog, so this body has nothing to do.
 */
public static void  _cmsgbox_result() throws Exception{
}
/**
 * The value is normalized first. The name is always stored, but a URL is stored only if
 * _validateurl accepts it, and that call shows a message on failure. Other tags and a missing item
 * are ignored.
 */
public static String  _dlginputtext_done(Object _tag,String _svalue) throws Exception{
com.ixroza.wsw.WatchListManager._rfavitem _item = null;
_item = mostCurrent._alarmhelper._getselecteditem(mostCurrent.activityBA);
if (_item== null) { 
return "";}
_svalue = mostCurrent._translator._trim(mostCurrent.activityBA,_svalue);
// The tag is the id passed to _openinputdialog, so only the name and URL dialogs reach a branch;
// any other tag falls out of the switch.
switch (BA.switchObjectToInt(_tag,_itemidname,_itemidurl)) {
case 0: {
_item.sName = _svalue;
_rebuildlist();
 break; }
case 1: {
if (_validateurl(_svalue,anywheresoftware.b4a.keywords.Common.True)) { 
_item.sUrl = _svalue;
_rebuildlist();
 };
 break; }
}
;
return "";
}
/**
 * Fills this instance's fields through mostCurrent. afterFirstLayout has already checked that
 * mostCurrent is this instance when the globals event runs.
 */
public static String  _globals() throws Exception{
mostCurrent.globalsLock = new Object();
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labeltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._paneltop = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnhelp = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._listview1 = new com.ixroza.wsw.customlistview();
mostCurrent._labelwait = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Every click starts a new state machine for that row.
 */
public static void  _listview1_itemclick(int _index,Object _value) throws Exception{
// The first resume call runs until the sub ends or reaches a WaitFor. parent is passed as null, so
// every state reaches the activity only through mostCurrent.
ResumableSub_ListView1_ItemClick rsub = new ResumableSub_ListView1_ItemClick(null,_index,_value);
rsub.resume(processBA, null);
}
/**
 * The ids must stay distinct because the click switch takes the first match. Their numeric order
 * does not set row order; _itemideffoptions is 5 yet its row comes after the options header.
 */
public static String  _process_globals() throws Exception{
// Worked example: a row tagged 61 equals _itemidupdatekeywords, which sits at position 9 in the
// click switch and leads to state 120.
_itemidname = (int)(10);
_itemidurl = (int)(20);
_itemidauthnote = (int)(21);
_itemidbrowsercheck = (int)(30);
_itemidfilter = (int)(40);
_itemideffoptions = (int)(5);
_itemidhighlight = (int)(60);
_itemidupdatekeywords = (int)(61);
_itemidcheckfreq = (int)(70);
_itemidoptions = (int)(90);
_itemidflagged = (int)(100);
_itemiddelete = (int)(110);
return "";
}
/**
 * Does nothing when no item is selected. A known site overrides the flags chosen by page type, and
 * on a known site the notice row shows only when _classifysite returns one of the two type values
 * checked below.
 */
public static String  _rebuildlist() throws Exception{
boolean _bishtml = false;
boolean _bshownotice = false;
boolean _bshoweffoptions = false;
boolean _bshowbrowserwarning = false;
boolean _bshowignorefilter = false;
com.ixroza.wsw.WatchListManager._rfavitem _item = null;
String _chtype = "";
String _announcetext = "";
boolean _hasbadurl = false;
int _ncount = 0;
_item = mostCurrent._alarmhelper._getselecteditem(mostCurrent.activityBA);
if (_item!= null) { 
// page types A and B get a different set of option rows than other pages
_bishtml = _item.nPageType==mostCurrent._appsettings._typepagea || _item.nPageType==mostCurrent._appsettings._typepageb;
if (_bishtml) { 
_bshownotice = anywheresoftware.b4a.keywords.Common.False;
_bshoweffoptions = anywheresoftware.b4a.keywords.Common.True;
_bshowbrowserwarning = anywheresoftware.b4a.keywords.Common.False;
_bshowignorefilter = anywheresoftware.b4a.keywords.Common.False;
 }else {
_bshownotice = _item.bCheckTechnologyBrowser;
_bshoweffoptions = anywheresoftware.b4a.keywords.Common.False;
_bshowbrowserwarning = anywheresoftware.b4a.keywords.Common.True;
_bshowignorefilter = anywheresoftware.b4a.keywords.Common.True;
 };
// This check runs after the page-type choice and overrides all four flags, so a known site never
// shows the eff options, browser check or ignore filter rows.
if (mostCurrent._rssfeedbuilder._isknownsite(mostCurrent.activityBA,_item)) { 
// Both sides are compared as the strings of their numbers, so the outcome equals a numeric
// comparison of the type values.
_chtype = BA.NumberToString(mostCurrent._rssfeedbuilder._classifysite(mostCurrent.activityBA,_item));
if ((_chtype).equals(BA.NumberToString(mostCurrent._rssfeedbuilder._type_facebook)) || (_chtype).equals(BA.NumberToString(mostCurrent._rssfeedbuilder._type_facebook_page))) { 
_bshownotice = anywheresoftware.b4a.keywords.Common.True;
 }else {
_bshownotice = anywheresoftware.b4a.keywords.Common.False;
 };
_bshoweffoptions = anywheresoftware.b4a.keywords.Common.False;
_bshowbrowserwarning = anywheresoftware.b4a.keywords.Common.False;
_bshowignorefilter = anywheresoftware.b4a.keywords.Common.False;
 };
// The name row shows the item name, or a fixed translated text when the name is empty.
mostCurrent._listrowbuilder._addtextrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidname,mostCurrent._translator._translate(mostCurrent.activityBA,"Anzr","Anzr"),mostCurrent._translator._iif(mostCurrent.activityBA,_item.sName.length()>0,_item.sName,mostCurrent._translator._translate(mostCurrent.activityBA,"Nhgbsvyy jvgu gur arkg purpx","Zvg qre a\u00e4pufgra Ce\u00fcshat nhgbzngvfpu nhfs\u00fcyyra")),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
_announcetext = mostCurrent._translator._translate(mostCurrent.activityBA,"HEY","HEY");
// An empty URL gets the "required" suffix and is not counted as bad, but its row is still
// highlighted because the row condition also checks for an empty URL. A non-empty URL is validated
// silently, without a message.
if (_item.sUrl.length()==0) { 
_announcetext = _announcetext+"   *** "+mostCurrent._translator._translate(mostCurrent.activityBA,"ERDHVERQ","RESBEQREYVPU")+" ***";
_hasbadurl = anywheresoftware.b4a.keywords.Common.False;
 }else if(anywheresoftware.b4a.keywords.Common.Not(_validateurl(_item.sUrl,anywheresoftware.b4a.keywords.Common.False))) { 
_announcetext = _announcetext+"   *** "+mostCurrent._translator._translate(mostCurrent.activityBA,"Reebe va HEY","Sruyre va HEY")+" ***";
_hasbadurl = anywheresoftware.b4a.keywords.Common.True;
 }else {
_hasbadurl = anywheresoftware.b4a.keywords.Common.False;
 };
mostCurrent._listrowbuilder._addtextrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidurl,_announcetext,mostCurrent._translator._iif(mostCurrent.activityBA,_item.sUrl.length()>0,_item.sUrl,"http://"),(_hasbadurl || _item.sUrl.length()==0),anywheresoftware.b4a.keywords.Common.True);
// The flag row is always added, and its checkbox shows bFlagged; tapping it toggles the value in
// state 114.
mostCurrent._listrowbuilder._addcheckboxrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidflagged,mostCurrent._translator._translate(mostCurrent.activityBA,"Synt obbxznex","Znexvrera (Synttr)"),"",_item.bFlagged,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._listrowbuilder._addheaderrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidoptions,mostCurrent._translator._translate(mostCurrent.activityBA,"Bcgvbaf","Rvafgryyhatra"),"");
if (_bshoweffoptions) { 
mostCurrent._listrowbuilder._addtextrow(mostCurrent.activityBA,mostCurrent._listview1,_itemideffoptions,mostCurrent._translator._translate(mostCurrent.activityBA,"EFF Bcgvbaf","EFF Rvafgryyhatra"),mostCurrent._translator._translate(mostCurrent.activityBA,"EFF srrq fcrpvsvp pbasvthengvbaf.","EFF-Srrq fcrmvsvfpur Rvafgryyhatra."),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
// The browser check row shows one of two texts depending on bCheckTechnologyBrowser, the same flag
// the click sub uses to choose the preselected row.
if (_bshowbrowserwarning) { 
if (_item.bCheckTechnologyBrowser) { 
mostCurrent._listrowbuilder._addtextrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidbrowsercheck,mostCurrent._translator._translate(mostCurrent.activityBA,"Purpx Grpuabybtl","Ce\u00fcs-Grpuabybtvr"),mostCurrent._translator._translate(mostCurrent.activityBA,"Oebjfre","Oebjfre")+" - "+mostCurrent._translator._translate(mostCurrent.activityBA,"Hfr gur bcgvba 'Oebjfre' bayl vs gur cntr pnaabg or purpxrq jvgu gur Fgnaqneq zrgubq.","Irejraqra Fvr qvr Bcgvba 'Oebjfre' ahe qnaa, jraa rvar Frvgr zvg qre Fgnaqneq-Zrgubqr avpug trce\u00fcsg jreqra xnaa."),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._listrowbuilder._addtextrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidbrowsercheck,mostCurrent._translator._translate(mostCurrent.activityBA,"Purpx Grpuabybtl","Ce\u00fcs-Grpuabybtvr"),mostCurrent._translator._translate(mostCurrent.activityBA,"Fgnaqneq","Fgnaqneq"),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Worked example: an item that is neither page type A nor B, belongs to no known site, and has
// bCheckTechnologyBrowser true shows this notice row.
if (_bshownotice) { 
mostCurrent._listrowbuilder._addtextrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidauthnote,mostCurrent._translator._translate(mostCurrent.activityBA,"Nppbhag Ybtva","Nppbhag Ybtva"),mostCurrent._translator._translate(mostCurrent.activityBA,"Ybtva gb lbhe nppbhag vs guvf vf n cnffjbeq cebgrpgrq cntr.","Orv rvare cnffjbeg-trfpu\u00fcgmgra Frvgr x\u00f6aara Fvr fvpu uvre zvg Vuerz Nppbhag nazryqra."),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
if (_bshowignorefilter) { 
_announcetext = mostCurrent._translator._translate(mostCurrent.activityBA,"Svygref gb vtaber cntr pbagrag.","Svygre mhz Vtabevrera iba Frvgravaunyg.");
// Counts choose singular or plural text. For example, 3 replaces %1 with "3", and a count of 0
// also uses the plural form.
if (_item.sIgnoreFilter.length()>0) { 
_ncount = mostCurrent._alarmhelper._countignorematches(mostCurrent.activityBA,_item);
if (_ncount==1) { 
_announcetext = mostCurrent._translator._translate(mostCurrent.activityBA,"1 svygre qrsvarq","1 Svygre qrsvavreg");
 }else {
_announcetext = mostCurrent._translator._translate(mostCurrent.activityBA,"%1 svygref qrsvarq","%1 Svygre qrsvavreg").replace("%1",BA.NumberToString(_ncount));
 };
 };
// When sIgnoreFilter is empty, the filter row keeps the default text set just above.
mostCurrent._listrowbuilder._addtextrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidfilter,mostCurrent._translator._translate(mostCurrent.activityBA,"Vtaber Svygre","Vtabevrera-Svygre"),_announcetext,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
_announcetext = mostCurrent._translator._translate(mostCurrent.activityBA,"Uvtuyvtug pregnva xrljbeqf.","Urog orfgvzzgr Fpuy\u00fcffryj\u00f6egre ureibe.");
// The same counting rule as the filter row applies here, with the count from
// _counthighlightmatches: 1 takes the singular text and any other count takes the plural.
if (_item.sHighlightKeywords.length()>0) { 
_ncount = mostCurrent._alarmhelper._counthighlightmatches(mostCurrent.activityBA,_item);
if (_ncount==1) { 
_announcetext = mostCurrent._translator._translate(mostCurrent.activityBA,"1 xrljbeq qrsvarq","1 Xrljbeq qrsvavreg");
 }else {
_announcetext = mostCurrent._translator._translate(mostCurrent.activityBA,"%1 xrljbeqf qrsvarq","%1 Xrljbeqf qrsvavreg").replace("%1",BA.NumberToString(_ncount));
 };
 };
mostCurrent._listrowbuilder._addtextrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidhighlight,mostCurrent._translator._translate(mostCurrent.activityBA,"Uvtuyvtug Xrljbeqf","Xrljbeqf ureibeurora"),_announcetext,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
// The checkbox appears only when keywords are enabled globally, and it is enabled only when the
// item has highlight keywords.
if (mostCurrent._appsettings._keywordsenabled) { 
mostCurrent._listrowbuilder._addcheckboxrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidupdatekeywords,mostCurrent._translator._translate(mostCurrent.activityBA,"Hcqngr ba Xrljbeqf","Hcqngr orv Xrljbeqf"),mostCurrent._translator._translate(mostCurrent.activityBA,"Bayl nyreg na hcqngr vs uvtuyvtugrq xrljbeqf ner ninvynoyr va arj/punatrq pbagrag.","Hcqngr-Zryqhat ahe qnaa, snyyf ureibetruborar Xrljbeqf va arhra/tr\u00e4aqregra Vaunygra ibexbzzra."),_item.bUpdateOnKeywords,_item.sHighlightKeywords.length()>0);
 };
// The default frequency shows fixed text; any other value is labelled by _getupdatelabel.
if (_item.nCheckFrequency==mostCurrent._appsettings._freqdefault) { 
mostCurrent._listrowbuilder._addtextrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidcheckfreq,mostCurrent._translator._translate(mostCurrent.activityBA,"Purpx Serdhrapl","Ce\u00fcs-U\u00e4hsvtxrvg"),mostCurrent._translator._translate(mostCurrent.activityBA,"Purpx jvgu rnpu purpx eha.","Orv wrqrz Ce\u00fcs-Qhepuynhs ce\u00fcsra."),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 }else {
// For any frequency other than the default, the label text comes from _alarmhelper._statuslabel.
_announcetext = mostCurrent._alarmhelper._statuslabel(mostCurrent.activityBA,_item);
mostCurrent._listrowbuilder._addtextrow(mostCurrent.activityBA,mostCurrent._listview1,_itemidcheckfreq,mostCurrent._translator._translate(mostCurrent.activityBA,"Purpx Serdhrapl","Ce\u00fcs-U\u00e4hsvtxrvg"),_announcetext,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
// This row is always added last and tagged _itemiddelete. Its icon is passed as a single character
// built with Chr.
mostCurrent._listrowbuilder.addIconSubtitleItem(mostCurrent.activityBA,mostCurrent._listview1,_itemiddelete,anywheresoftware.b4a.keywords.Common.False,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(58824)),mostCurrent._translator._translate(mostCurrent.activityBA,"Nqinaprq Frggvatf","Rejrvgregr Rvafgryyhatra"),"",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _refreshtitle() throws Exception{
mostCurrent._labeltitle.setText(BA.ObjectToCharSequence(mostCurrent._translator._translate(mostCurrent.activityBA,"Obbxznex","Obbxznex")));
return "";
}
/**
 * Stamps the edit date, rebuilds the custom line and clears the alternative URL flag before
 * saving. The item is saved before the full save and before writing <sID>_chg.htm.
 */
public static String  _updateitemdate() throws Exception{
com.ixroza.wsw.WatchListManager._rfavitem _item = null;
_item = mostCurrent._alarmhelper._getselecteditem(mostCurrent.activityBA);
if (_item== null) { 
return "";}
_item.sEditDate = mostCurrent._translator._currentdate(mostCurrent.activityBA);
_item.sCustomLine = mostCurrent._alarmhelper._buildcustomline(mostCurrent.activityBA,_item);
_item.bUseAlternativeUrl = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._appsettings._watchlistmanager._saveitem(_item,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._appsettings._watchlistmanager._saveall();
// After both saves, the item's <sID>_chg.htm file in the data dir is deleted.
mostCurrent._translator._deletefile(mostCurrent.activityBA,mostCurrent._appsettings._getdatadir(mostCurrent.activityBA),_item.sID+"_chg.htm");
_item.bTmpRefreshStatus = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static boolean  _validateurl(String _surl,boolean _bshowmessage) throws Exception{
com.ixroza.wsw.DialogHelper _msg = null;
_msg = new com.ixroza.wsw.DialogHelper();
_msg._initialize(processBA);
if (_surl.toLowerCase().startsWith("http://")==anywheresoftware.b4a.keywords.Common.False && _surl.toLowerCase().startsWith("https://")==anywheresoftware.b4a.keywords.Common.False) { 
if (_bshowmessage) { 
_msg._showmessage(mostCurrent._translator._translate(mostCurrent.activityBA,"Gur HEY zhfg fgneg jvgu uggc:// be uggcf://","Qvr HEY zhff zvg uggc:// bqre uggcf:// ortvaara"),mostCurrent._translator._translate(mostCurrent.activityBA,"Reebe","Sruyre"));
 };
return anywheresoftware.b4a.keywords.Common.False;
 }else if(_surl.contains(".")==anywheresoftware.b4a.keywords.Common.False) { 
if (_bshowmessage) { 
_msg._showmessage(mostCurrent._translator._translate(mostCurrent.activityBA,"Cyrnfr ragre n inyvq HEY","Ovggr trora Fvr rvar t\u00fcygvtr HEY rva"),mostCurrent._translator._translate(mostCurrent.activityBA,"Reebe","Sruyre"));
 };
return anywheresoftware.b4a.keywords.Common.False;
 };
return anywheresoftware.b4a.keywords.Common.True;
}
}

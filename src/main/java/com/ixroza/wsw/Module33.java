/*
 * Runs the main list screen of the app as an Android activity on the B4A runtime. Its lifecycle
 * callbacks raise named events on the process-wide processBA, and the static underscore methods
 * below are the handlers for those events. The screen merges the temp, error and bookmark items
 * held by _browserstate into the static _feeditems list, sorts it and binds one row per entry to
 * _listview1. Buttons, the popup menu and list clicks start a cloud check, pick a cloud, reset
 * data or open items, and the static _isbusy flag blocks input while work runs. Handlers reach
 * views only through mostCurrent, so they need a current instance whose layout is loaded, and the
 * dialog flows pause on "cmsgbox_result" until the user answers.
 */
package com.ixroza.wsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implementing B4AActivity lets the runtime hand menu items to this activity through addMenuItem
 * before the options menu is built.
 */
public class Module33 extends Activity implements B4AActivity{
	/**
	 * The instance that all static handlers act on. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set, so it is null between a pause and the next resume.
	 */
	public static Module33 mostCurrent;
	/**
	 * Static and reset to false by every onCreate. WaitForLayout sets it once the layout has a
	 * width, which stops further polling and makes afterFirstLayout run only once per create.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. It becomes the
	 * FirstTime argument of that event and also decides whether the SHELL event is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	/**
	 * Root view set as content in onCreate. WaitForLayout fixes its layout params to the first
	 * measured size.
	 */
	BALayout layout;
	/**
	 * Shared by every instance of this activity for the life of the process. It is created by the
	 * first onCreate only, and every event in this class is raised through it.
	 */
	public static BA processBA;
    /**
     * Per-instance context, null until afterFirstLayout builds it. onResume tests for null to skip
     * the posted resume while a create is still waiting for layout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem call; it stays null when no item is added, and then
     * onCreateOptionsMenu shows no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	/**
	 * Because this is false, onCreate always requests a window without a title bar.
	 */
	public static final boolean includeTitle = false;
    /**
     * Weak, so it does not keep a paused activity alive. onPause stores an instance that is not
     * finishing, the next onCreate finishes it if it still exists and is a different object, and
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the paused flag and mostCurrent
     * unchanged.
     */
    public static boolean dontPause;

public Module33() {
}
@Override
public void onCreate(Bundle savedInstanceState) {
	// mostCurrent is set right away so that WaitForLayout and the first events find this instance.
	super.onCreate(savedInstanceState);
	mostCurrent = this;
    // processBA is created once per process. A later create only finishes an older instance that
    // is still alive.
    if (processBA == null) {
		// The process context has no layout and no parent; loadHtSubs then registers the handler
		// methods of this class so later events can find them by name.
		processBA = new BA(this.getApplicationContext(), null, null, "com.ixroza.wsw", "com.ixroza.wsw.Module33");
        processBA.loadHtSubs(this.getClass());
        // The display density is passed once to BALayout for scaling of layout values.
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
        
    }
    else if (previousOne != null) {
		// The weak reference returns null once the old activity has been collected, and then
		// nothing is finished.
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (Module33).");
			p.finish();
		}
    }
    // The activity counts as paused until the first layout pass completes and afterFirstLayout
    // resumes it.
    processBA.setActivityPaused(true);
    // The hooks named here get every lifecycle call of this activity, and their return value is
    // ignored except where a method tests it.
    processBA.runHook("oncreate", this, null);
    if (!includeTitle) {
        // Android requires requestFeature before setContentView, so this must come before the
        // layout is set below.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

		// Until afterFirstLayout stores the new context, nothing reaches the activity context of
		// an earlier instance through the shared object.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Resetting the static flag lets the new WaitForLayout poll for this instance even after
		// an earlier create finished its own layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Layout polling only starts when the starter helper allows it. Otherwise the helper is
        // handed the runnable.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width. It then fixes the layout params to the
	 * measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops when the layout pass was already handled or no instance is current, and no
			// further post is made, so polling ends there.
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the view has not been measured yet, so the check is posted again
			// 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the params to the measured height and width keeps the root at its first
			// measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			// The call goes to the current instance, which need not be the one that started
			// polling; afterFirstLayout checks that itself.
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have taken over while this one waited for layout.
        if (this != mostCurrent)
			return;
		// The activity context is bound to this instance and its layout, with processBA as its
		// parent.
		activityBA = new BA(this, layout, processBA, "com.ixroza.wsw", "com.ixroza.wsw.Module33");
		
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		// View ids restart at 0 for each new activity layout.
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		// The wrapper uses "activity" as event prefix, which matches handler names such as
		// activity_create and activity_resume.
		_activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime receives a SHELL event on the first create and a CREATE event
        // with the objects of this instance, and the wrapper is then set up again for shell mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.Module33", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are initialized before activity globals and before activity_create,
        // which relies on both.
        initializeProcessGlobals();
		initializeGlobals();
		
        BA.LogInfo("** Activity (Module33) Create " + (isFirst ? "(first time)" : "") + " **");
        // The event runs _activity_create with isFirst as its argument, so the flag is cleared
        // only after the handler has seen it.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started or been replaced by another instance, so resume only
		// applies if this one is still current.
		if (this != mostCurrent)
			return;
        // The activity leaves the paused state only here, after create, so activity_resume never
        // runs before activity_create.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (Module33) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection so the call is only made on API 11 and later.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Items are appended in call order with no duplicate check; adding the same item twice gives
	 * two menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// The home button code runs by reflection, and any exception is printed and ignored, so a
		// missing ActionBar does not stop menu creation.
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// Each entry is added by title alone, with no item id, so clicks are told apart by
			// their listener and not by id.
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // The call is reflective because setShowAsAction does not exist below API 11.
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul to match the handler names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		// Returning true shows the menu built from menuItems.
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the id Android gives the action bar home button, which raises the home
    // click event instead of normal item handling.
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
    // The hook result is ignored and the method always returns true, so the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    // onStart and onStop raise no events, they only run their hooks.
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, with hasFocus as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * One listener per menu entry keeps the event name of that entry and raises eventName plus
 * "_click".
 */
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(MenuItem item) {
		// The item title is passed as the sender of the click event.
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
    /**
     * Callers use this class object to start the activity or to tell dialogs which module raises
     * their result event.
     */
    public static Class<?> getObject() {
		return Module33.class;
	}
    /**
     * Null means not yet looked up; after the first key it holds the cached result of subExists.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any handler lookup.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// Whether the handler exists is looked up once and cached for later keys.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // From API 18 the back key is handled later on the handler and reported as consumed
            // right away.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
            		android.os.Build.VERSION.SDK_INT >= 18) {
            	HandleKeyDelayed hkd = new HandleKeyDelayed();
            	hkd.kc = keyCode;
            	// Returning true at once stops Android's default back handling; the posted
            	// runnable then calls the handler after onKeyDown has returned.
            	BA.handler.post(hkd);
            	return true;
            }
            else {
				// Other keys call the handler synchronously, and a false result falls through to
				// the default handling below.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		/**
		 * Key code for the posted case, set right before the runnable is posted.
		 */
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// The handler is _activity_keypress, raised with _activity as the sender; its boolean
			// result is cast to Boolean.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result, or true, counts as handled. A false result for back finishes the
			// activity.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				// A false result for back finishes the activity, which matches default back
				// handling.
				finish();
				return true;
			}
            // False for any other key lets the caller pass the key on to Android.
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key up works like key down: hook first, then a cached lookup of activity_keyup, then the
        // default handling.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result counts as handled, just like true.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it.
		this.setIntent(intent);
        // The hook gets the new intent as its only argument.
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has run raises no event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (Module33) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (Module33) Pause event (activity is not paused). **");
        // mostCurrent is still this instance here, because it is only cleared further down.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause the pause event still fires, but the paused flag and mostCurrent stay as
        // they are.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An activity that is not finishing is kept so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        // The dismiss flag set by the earlier dismiss call is cleared again so later message boxes
        // are not treated as dismissed.
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is set before the resume message is built, so the message targets this
        // instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted so it runs after onResume returns. ResumeMessage drops it if
        // another instance became current.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     private static class ResumeMessage implements Runnable {
    	 /**
    	  * Weak, so a message still waiting in the queue does not keep a closed activity alive.
    	  */
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
			// The resume is dropped if the activity paused again or a newer instance became
			// current before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (Module33) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA before the hook runs.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raising "globals" runs _globals, which creates the per-activity view objects.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Permissions and grant results are read pairwise by index, so both arrays must have the
        // same length.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // A value of 0 is PackageManager.PERMISSION_GRANTED; one event is raised per
            // permission.
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            // One activity_permissionresult event per permission, with the permission name and a
            // granted flag.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Runs the process globals of the package's main class by reflection. Any failure is
            // rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Recreated by _globals on each create and passed as the owner object to _showlist and
 * _launchpage.
 */
public Object _globalslock = null;
/**
 * Popup menu shown by the menu button; its result comes back through _cpopupmenu_result.
 */
public com.ixroza.wsw.PopupMenu _popupmenu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnback = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltitle = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltop = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmenu = null;
/**
 * List view whose rows mirror _feeditems one for one, in the same order.
 */
public com.ixroza.wsw.customlistview _listview1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncheck = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfirsttask = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelfirsttask = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelwait = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelpopupmenu = null;
/**
 * Module references below are reached through mostCurrent by the handlers in this class.
 */
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _browserstate = null;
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
public com.ixroza.wsw.BackupActivity _backupactivity = null;
public com.ixroza.wsw.DialogWebViewActivity _dialogwebviewactivity = null;
public com.ixroza.wsw.WebBrowserActivity _webbrowser = null;
public com.ixroza.wsw.Module34 _module34 = null;
public com.ixroza.wsw.ErrorLogActivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.Translator _localestrings = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.WebSiteWatcherService _websitewatcher = null;
public com.ixroza.wsw.PageSyncModule _pagesyncmodule = null;
public com.ixroza.wsw.ListRowBuilder _listrowbuilder = null;
public com.ixroza.wsw.RssFeedBuilder _rssfeedbuilder = null;
public com.ixroza.wsw.FacebookFeedParser _facebookfeedparser = null;
public com.ixroza.wsw.FacebookPageParser _facebookpageparser = null;
public com.ixroza.wsw.FeedParser _feedparser = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.DropboxAuth _dropboxauth = null;
public com.ixroza.wsw.WswCommands _wswcommands = null;
public com.ixroza.wsw.DropboxTransfer _dropboxtransfer = null;
public com.ixroza.wsw.CodeRequestService _coderequest = null;
public com.ixroza.wsw.QueryUrlEncoder _queryurlencoder = null;
public com.ixroza.wsw.AlarmHelper _alarmhelper = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefiltermodule = null;
public com.ixroza.wsw.PageDiffModule _pagediffmodule = null;
public com.ixroza.wsw.AppModules _appmodules = null;
public com.ixroza.wsw.WswPageInjector _wswpageinjector = null;
public com.ixroza.wsw.PunycodeUrlHelper _punycodeurlhelper = null;
public com.ixroza.wsw.RegexTools _regextools = null;
public com.ixroza.wsw.ReminderScheduler _reminderscheduler = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.HttpDateFormatter _httpdateformatter = null;
public com.ixroza.wsw.ScreenPart69 _themecolorshelper = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.TweetFeedModule _tweetfeedmodule = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;
/**
 * Number of days after the last successful check at which _recheckwaitdialog starts a new check;
 * set to 5 by _process_globals.
 */
public static int _recheckdays = 0;
/**
 * Popup ids, set to 1 to 4 by _process_globals, which _cpopupmenu_result maps back to actions.
 */
public static int _popupidfirst = 0;
public static int _popupidsecond = 0;
public static int _popupidthird = 0;
public static int _popupidfourth = 0;
/**
 * Static, so it outlives the activity; _collectfeeditems rebuilds it, and its index order is the
 * row order of _listview1.
 */
public static anywheresoftware.b4a.objects.collections.List _feeditems = null;
/**
 * Static, so it survives a recreation of the activity. It is set before a download starts and
 * cleared by _checkcompleted and _showsyncresult; most handlers return early while it is true.
 */
public static boolean _isbusy = false;
/**
 * Only read and cleared in this class, by _recheckwaitdialog.
 */
public static boolean _recheckpending = false;

/**
 * Returning true consumes the key. hideifshowing is only called for the back key.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back closes an open popup menu first and is swallowed while busy
return _keycode == KeyCodes.KEYCODE_BACK && (mostCurrent._popupmenu._hideifshowing() || _isbusy);
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._browserstate.appClosing) { 
 };
return "";
}
/**
 * Runs after create and after every later resume, so the list, the panel and the button reflect
 * the state changed on other screens.
 */
public static String  _activity_resume() throws Exception{
// A pending finish request closes the activity before any refresh work.
if (mostCurrent._browserstate.appClosing) { 
mostCurrent._activity.Finish();
return "";
 };
// Feeds are loaded before anything below reads the item lists.
mostCurrent._browserstate._loadfeeds(mostCurrent.activityBA);
// A popup left open at pause is closed on return.
mostCurrent._popupmenu._hideifshowing();
// The first-task panel is shown or hidden according to the current cloud setup.
_showfirsttaskpanel();
if (mostCurrent._browserstate._watchlistmanager._selecteditem != null) { 
// The selected watch list item is saved and refreshed only while its file exists.
if (mostCurrent._alarmhelper._fileexists(mostCurrent.activityBA,mostCurrent._browserstate._watchlistmanager._selecteditem)) { 
mostCurrent._browserstate._watchlistmanager._saveitem(mostCurrent._browserstate._watchlistmanager._selecteditem,false);
mostCurrent._browserstate._watchlistmanager._selecteditem.bTmpRefreshStatus = true;
mostCurrent._browserstate._watchlistmanager._saveall();
mostCurrent._browserstate._updatewatchlist(mostCurrent.activityBA);
 };
 }else {
// With no selected item, the reference date catches up with the status change date.
mostCurrent._browserstate.szStatusChangeDateRef = mostCurrent._browserstate.szStatusChangeDate;
 };
// Rebinds only when rows were marked dirty, and clears the mark first.
if (mostCurrent._feedrowbuilder.refreshPending) { 
mostCurrent._feedrowbuilder.refreshPending = false;
_bindfeeditems();
 };
// Set on every resume, so the next _cloudsynccheck first discards the stored items.
mostCurrent._browserstate._syncneeded = true;
// Settings are refreshed and the check button redrawn last, after all state above has changed.
mostCurrent._browserstate._refreshsettings(mostCurrent.activityBA);
_updatecheckbutton();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
if (mostCurrent._browserstate.appClosing) { 
return "";};
// LoadLayout binds the view objects that _globals just created to the views of layout
// "dlgWinMain".
mostCurrent._activity.LoadLayout("dlgWinMain",mostCurrent.activityBA);
mostCurrent._panelfirsttask.setVisible(false);
// The popup is bound to its panel and gets the top panel height and 0 as its last two arguments.
mostCurrent._popupmenu._initialize(mostCurrent.activityBA,getObject(),mostCurrent._panelpopupmenu,mostCurrent._paneltop.getHeight(),(int) (0));
// _isbusy is a process global. Only a first-time create resets it, so after a recreation a running
// task keeps its wait label.
if (_firsttime) { 
_isbusy = false;};
// _recheckwaitdialog may set the wait label and start a check, which is why the busy check follows
// it.
_settitledefault();
_recheckwaitdialog();
if (_isbusy) { 
mostCurrent._labelwait.setVisible(true);
mostCurrent._labelwait.BringToFront();
 };
// A fresh list for each create, before the first bind.
_feeditems.Initialize();
// refreshPending is cleared because a full bind follows right away.
mostCurrent._feedrowbuilder.refreshPending = false;
_bindfeeditems();
return "";
}
public static String  _btnback_click() throws Exception{
// Back is ignored while the command module is initialized or a task is busy.
if (mostCurrent._wswcommands._initialized) { 
return "";};
if (_isbusy) { 
return "";};
mostCurrent._activity.Finish();
return "";
}
public static String  _btncheck_click() throws Exception{
// When the popup is open, the tap only closes it.
if (mostCurrent._popupmenu._hideifshowing()) { 
return "";};
if (_isbusy) { 
return "";};
// A usable Dropbox or WebDAV setup starts a sync. Any other setup opens the cloud selection
// instead.
if (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._stateidle && mostCurrent._wswcommands._hascredentials(mostCurrent.activityBA)) { 
_cloudsynccheck();
return "";
 };
if (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._statefailed && mostCurrent._wswcommands._iswswappurl(mostCurrent.activityBA)) { 
_cloudsynccheck();
 }else {
_startselectandconnecttocloud();
 };
return "";
}
public static String  _btnfirsttask_click() throws Exception{
if (mostCurrent._popupmenu._hideifshowing()) { 
return "";};
_startselectandconnecttocloud();
return "";
}
public static String  _btnmenu_click() throws Exception{
if (mostCurrent._wswcommands._initialized) { 
return "";};
if (_isbusy) { 
return "";};
if (mostCurrent._popupmenu._hideifshowing()) { 
return "";};
// The popup is cleared first so items do not pile up over repeated opens.
mostCurrent._popupmenu._clear();
// Only the second, third and fourth ids are added here. The glyph arguments are passed as
// characters.
mostCurrent._popupmenu._additem(true,BA.ObjectToString(Common.Chr(59591)),mostCurrent._localestrings._translate(mostCurrent.activityBA,"Erzbgr Pbageby","Erzbgr Pbageby"),_popupidsecond,(int) (0),(int) (0));
mostCurrent._popupmenu._additem(false,BA.ObjectToString(Common.Chr(61453)),mostCurrent._localestrings._translate(mostCurrent.activityBA,"Erfrg yvfg","Yvfgr mhe\u00fcpxfrgmra"),_popupidthird,(int) (0),(int) (0));
mostCurrent._popupmenu._additem(false,BA.ObjectToString(Common.Chr(62108)),mostCurrent._localestrings._translate(mostCurrent.activityBA,"Uryc","Uvysr"),_popupidfourth,(int) (0),(int) (0));
// The popup opens on the right; the chosen id is read in _cpopupmenu_result.
mostCurrent._popupmenu._showright();
return "";
}
public static String  _cpopupmenu_result() throws Exception{
int _cmd = 0;
// The result is read before the guards, so a choice made while busy is read and then dropped.
_cmd = mostCurrent._popupmenu._getresult();
if (mostCurrent._wswcommands._initialized) { 
return "";};
if (_isbusy) { 
return "";};
// switchObjectToInt returns the position of _cmd among the listed ids. So second gives 0, third
// gives 1, first gives 2, fourth gives 3, and an id not in the list matches no case and does
// nothing.
switch (BA.switchObjectToInt(_cmd,_popupidsecond,_popupidthird,_popupidfirst,_popupidfourth)) {
case 0: {
_openmodule34();
 break; }
 case 1: {
_resetwindata();
 break; }
 case 2: {
_bindfeeditems();
 break; }
 case 3: {
mostCurrent._browserstate._openhelp(mostCurrent.activityBA,mostCurrent._browserstate._helppage);
 break; }
}
;
return "";
}
public static String  _checkcompleted(boolean _checked,String _message) throws Exception{
com.ixroza.wsw.DialogHelper _msg1 = null;
// The busy state and wait label are cleared on every path, before any message is shown.
_isbusy = false;mostCurrent._labelwait.setVisible(false);
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
// A non-empty message reports a failure. The last check date and the analyzed flag are reset so
// that a later check runs again.
if (_message.length()>0) { 
_msg1._showinfo(_message,mostCurrent._localestrings._translate(mostCurrent.activityBA,"JFJ sbe Jvaqbjf","JFJ s\u00fce Jvaqbjf"));
mostCurrent._browserstate.szSyncLastSuccessfulWin = "";
mostCurrent._browserstate._wswstate.bAnalyzed = false;
mostCurrent._browserstate._refreshsettings(mostCurrent.activityBA);
 }else if (_checked) { 
if (!mostCurrent._browserstate._wswstate.bWswRunning) { 
String _text = mostCurrent._localestrings._translate(mostCurrent.activityBA,"JFJ abg ehaavat","JFJ avpug trfgnegrg");
_msg1._showinfo(_text,mostCurrent._localestrings._translate(mostCurrent.activityBA,"JFJ sbe Jvaqbjf","JFJ s\u00fce Jvaqbjf"));
 };
_updatefavstatus();
mostCurrent._browserstate._refreshsettings(mostCurrent.activityBA);
_refreshlist();
 };
// The button and title are redrawn on every path, also when _checked is false and the message is
// empty.
_updatecheckbutton();
return "";
}
public static String  _updatecheckbutton() throws Exception{
// The title reflects the status text: "..." while busy, otherwise one of two translated labels.
_setrwtitle(_getstatustext());
// One glyph means ready to check; the other is shown while busy or while the command module is
// initialized.
if (!mostCurrent._wswcommands._initialized && !_isbusy) { 
mostCurrent._btncheck.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(61473))));
 }else {
mostCurrent._btncheck.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(62034))));
 };
return "";
}
public static String  _refreshlist() throws Exception{
// Kept as a separate entry point; it only rebinds the list.
_bindfeeditems();
return "";
}
public static String  _showsyncresult(String _title,String _text) throws Exception{
com.ixroza.wsw.DialogHelper _msg2 = null;
// The fav status is updated before the list is rebound, so the dates stored with the watch item
// follow the new items.
_updatefavstatus();
// _isbusy must be false before _updatecheckbutton, or the status text would stay "..." and the
// busy glyph would remain.
_isbusy = false;
mostCurrent._labelwait.setVisible(false);
_updatecheckbutton();
_bindfeeditems();
// The dialog is shown last, after the list already shows the new items.
_msg2 = new com.ixroza.wsw.DialogHelper();
_msg2._initialize(processBA);
_msg2._showinfo(_text,_title);
return "";
}
/**
 * Rebuilds _feeditems and then the whole list view from it, one row per entry in the same order.
 * It scrolls back to the top afterwards. With no entries the limit is -1, so the loop body never
 * runs and the list stays empty.
 */
public static String  _bindfeeditems() throws Exception{
com.ixroza.wsw.Module33._rwinfeeditem _item = null;
com.ixroza.wsw.ErrorItemStore._rwintempfeeditem _errtempitem = null;
com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem _errstatusitem = null;
com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _newsitem = null;
anywheresoftware.b4a.objects.PanelWrapper _ltempfeedrow = null;
anywheresoftware.b4a.objects.PanelWrapper _lerrorfeedrow = null;
anywheresoftware.b4a.objects.PanelWrapper _lbookmarkrow = null;
int _i = 0;
int step14;
int limit14;
// _feeditems is rebuilt first, so every index used below refers to the freshly sorted list.
_collectfeeditems();
// All rows are removed, so each bind rebuilds the view from scratch.
mostCurrent._listview1._clear();
step14 = 1;
// For an empty list this is -1, which ends the loop before its first pass.
limit14 = (int) (_feeditems.getSize()-1);
_i = (int) (0) ;
for (;(step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14) ;_i = ((int)(0 + _i + step14))  ) {
_item = (com.ixroza.wsw.Module33._rwinfeeditem)(_feeditems.Get(_i));
// The row builder and highlight flag depend on the item type; temp and error rows are highlighted
// when new or unread.
if (_item.pFeedItem instanceof com.ixroza.wsw.ErrorItemStore._rwintempfeeditem) { 
_errtempitem = (com.ixroza.wsw.ErrorItemStore._rwintempfeeditem)(_item.pFeedItem);
// Row width follows the list panel width, and the row index _i is passed to the builder.
_ltempfeedrow = mostCurrent._feedrowbuilder._createtempfeedrow(mostCurrent.activityBA,_i,_errtempitem,(float) (mostCurrent._listview1._getpanel().getWidth()),mostCurrent._feedrowbuilder._getrowheight(mostCurrent.activityBA),((_errtempitem.bNewErrItem) || (_errtempitem.bUnreadApp)));
// pFeedItem is stored as the row value, which is what the click handlers receive as _value.
mostCurrent._listview1._addrow(_ltempfeedrow,(int) (mostCurrent._feedrowbuilder._getrowheight(mostCurrent.activityBA)),_item.pFeedItem);
 }else 
{ if (_item.pFeedItem instanceof com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem) { 
_errstatusitem = (com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem)(_item.pFeedItem);
_lerrorfeedrow = mostCurrent._feedrowbuilder._createerrorfeedrow(mostCurrent.activityBA,_i,_errstatusitem,(float) (mostCurrent._listview1._getpanel().getWidth()),mostCurrent._feedrowbuilder._getrowheight(mostCurrent.activityBA),((_errstatusitem.bNewErrItem) || (_errstatusitem.bUnreadApp)));
mostCurrent._listview1._addrow(_lerrorfeedrow,(int) (mostCurrent._feedrowbuilder._getrowheight(mostCurrent.activityBA)),_item.pFeedItem);
 }else {
// Every entry that is neither temp nor error is cast to a bookmark, so _feeditems must hold only
// these three item types.
_newsitem = (com.ixroza.wsw.BookmarkManager._rwinbookmarkitem)(_item.pFeedItem);
// Bookmark rows are highlighted by bNewItem alone.
_lbookmarkrow = mostCurrent._feedrowbuilder._createbookmarkrow(mostCurrent.activityBA,_i,_newsitem,(float) (mostCurrent._listview1._getpanel().getWidth()),mostCurrent._feedrowbuilder._getrowheight(mostCurrent.activityBA),_newsitem.bNewItem);
mostCurrent._listview1._addrow(_lbookmarkrow,(int) (mostCurrent._feedrowbuilder._getrowheight(mostCurrent.activityBA)),_item.pFeedItem);
 }}
;
 }
;
// The view always returns to the first row, so after a rebind the newest entries are in view.
mostCurrent._listview1._scrollto((int) (0));
return "";
}
public static String  _getstatustext() throws Exception{
// The busy state takes precedence over the initialized state.
if (_isbusy) { 
return "...";};
if (mostCurrent._wswcommands._initialized) { 
// While not busy, the initialized state shows its own label instead of the default one.
return mostCurrent._localestrings._translate(mostCurrent.activityBA,"Flapuebavmr","Flapuebavfvrera");};
return mostCurrent._localestrings._translate(mostCurrent.activityBA,"Jvaqbjf","Jvaqbjf");
}
/**
 * Per-activity view objects are recreated on each create; LoadLayout then binds them.
 */
public static String  _globals() throws Exception{
mostCurrent._globalslock = new Object();
mostCurrent._popupmenu = new com.ixroza.wsw.PopupMenu();
mostCurrent._btnback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labeltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._paneltop = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnmenu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._listview1 = new com.ixroza.wsw.customlistview();
mostCurrent._btncheck = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnfirsttask = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panelfirsttask = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._labelwait = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelpopupmenu = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public static String  _settitledefault() throws Exception{
// The same default label as _getstatustext uses when idle and not initialized.
_setrwtitle(mostCurrent._localestrings._translate(mostCurrent.activityBA,"Jvaqbjf","Jvaqbjf"));
return "";
}
public static void  _listview1_itemclick(int _index,Object _value) throws Exception{
ResumableSub_ListView1_ItemClick rsub = new ResumableSub_ListView1_ItemClick(null,_index,_value);
// resume runs the state machine synchronously until it ends or reaches its WaitFor.
rsub.resume(processBA, null);
}
/**
 * State machine for the item click. Each guard state (3, 6, 9, 12) returns without a WaitFor,
 * which ends the click for good. The only suspension is the question dialog in state 42.
 */
public static class ResumableSub_ListView1_ItemClick extends BA.ResumableSub {
public ResumableSub_ListView1_ItemClick(com.ixroza.wsw.Module33 parent,int _index,Object _value) {
// The parent is always null here; the state machine reaches views through mostCurrent.
this.parent = parent;
this._index = _index;
this._value = _value;
}
com.ixroza.wsw.Module33 parent;
int _index;
Object _value;
com.ixroza.wsw.DialogHelper _msg1 = null;
com.ixroza.wsw.Module33._rwinfeeditem _e = null;
com.ixroza.wsw.ErrorItemStore._rwintempfeeditem _etempitem = null;
com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem _estatusitem = null;
com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _enewsitem = null;
String _smsg1 = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        // Each case sets the next state and then either loops on with break or leaves with return;
        // states 3, 6, 9 and 12 return with a follow-up state that is never reached.
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// The checks run in order: command module initialized, popup open, no usable cloud, busy; the
// first that holds ends the click.
if (mostCurrent._wswcommands._initialized) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
return;

case 4:
this.state = 7;
// An open popup is closed and the click goes no further.
if (mostCurrent._popupmenu._hideifshowing()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
return;

case 7:
this.state = 10;
// no cloud connection is usable yet
if (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._statenone || (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._stateidle && !mostCurrent._wswcommands._hascredentials(mostCurrent.activityBA)) || (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._statefailed && !mostCurrent._wswcommands._iswswappurl(mostCurrent.activityBA))) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
return;

case 10:
this.state = 13;
if (_isbusy) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
return;

case 13:
this.state = 16;
// bAnalyzed false means the list has not been analyzed since the last reset, as _checkcompleted
// and _recheckwaitdialog clear it.
if (Common.Not(mostCurrent._browserstate._wswstate.bAnalyzed)) { 
this.state = 15;
}
break;

// If the list has not been analyzed yet, the message is shown and the click ends without opening
// the item.
case 15:
this.state = 16;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showmessage(mostCurrent._localestrings._translate(mostCurrent.activityBA,"Cyrnfr erserfu guvf yvfg.","Ovggr nxghnyvfvrera Fvr qvrfr Yvfgr."));
return;

case 16:
this.state = 17;
// _index comes from the list view, so it only points at the right entry while _feeditems and the
// list rows share one order. _bindfeeditems keeps that true by adding rows in _feeditems order
// right after rebuilding it, so never refill _feeditems without rebinding.
_e = (com.ixroza.wsw.Module33._rwinfeeditem)(_feeditems.Get(_index));
break;

case 17:
this.state = 52;
// A null entry skips to state 52, which ends the sub.
if (_e!= null) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 51;
// The type of pFeedItem selects the branch: temp item, error item, or bookmark for anything else.
if (_e.pFeedItem instanceof com.ixroza.wsw.ErrorItemStore._rwintempfeeditem) { 
this.state = 22;
}else if(_e.pFeedItem instanceof com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem) { 
this.state = 24;
}else {
this.state = 26;
}
break;

case 22:
this.state = 51;
_etempitem = (com.ixroza.wsw.ErrorItemStore._rwintempfeeditem)(_e.pFeedItem);
// The item is marked read before its row is recolored, so the new color shows the read state.
mostCurrent._browserstate._items._markitemread(_etempitem);
mostCurrent._feedrowbuilder._refreshtempitemcolor(mostCurrent.activityBA,mostCurrent._listview1,_etempitem);
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showinfo(_etempitem.sBody,mostCurrent._localestrings._translate(mostCurrent.activityBA,"Fgnghf Zrffntr","Fgnghf-Zryqhat"));
break;

case 24:
this.state = 51;
_estatusitem = (com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem)(_e.pFeedItem);
// Error items follow the same steps as temp items, using the error store and error row color.
mostCurrent._browserstate._errors._markitemread(_estatusitem);
mostCurrent._feedrowbuilder._refresherroritemcolor(mostCurrent.activityBA,mostCurrent._listview1,_estatusitem);
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showinfo(_estatusitem.sBody,mostCurrent._localestrings._translate(mostCurrent.activityBA,"Fgnghf Zrffntr","Fgnghf-Zryqhat"));
break;

case 26:
this.state = 27;
// The dialog object is made here because both the info and the question branches below use it.
_enewsitem = (com.ixroza.wsw.BookmarkManager._rwinbookmarkitem)(_e.pFeedItem);
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
break;

case 27:
this.state = 50;
// An item with a cached file opens locally. Every other branch only reports why it cannot.
if (_enewsitem.bCacheFileExists) { 
this.state = 29;
}else {
this.state = 31;
}
break;

case 29:
this.state = 50;
// Marks the bookmark read, recolors its row and starts the browser activity.
_openbookmarkitem(_enewsitem);
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 49;
// A stored upload error message wins over the running state and is shown as it stands.
if (_enewsitem.sCacheFileUploadErrMsg.length()>0) { 
this.state = 34;
}else if (mostCurrent._browserstate._wswstate.bWswRunning) { 
this.state = 36;
}else {
this.state = 48;
}
break;

case 34:
this.state = 49;
_msg1._showinfo(_enewsitem.sCacheFileUploadErrMsg,mostCurrent._localestrings._translate(mostCurrent.activityBA,"JFJ sbe Jvaqbjf","JFJ s\u00fce Jvaqbjf"));
break;

case 36:
this.state = 37;
// This untranslated text is kept when the sync state is neither failed nor idle.
_smsg1 = "File not available in your Cloud.";
break;

case 37:
this.state = 42;
// The failed and idle states each replace the text with their own translated message.
if (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._statefailed) { 
this.state = 39;
}else if (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._stateidle) { 
this.state = 41;
}
break;

case 39:
this.state = 42;
_smsg1 = mostCurrent._localestrings._translate(mostCurrent.activityBA,"Erdhverq pnpur svyrf abg ninvynoyr ba lbhe JroQNI-Freire.","Ora\u00f6gvtgr Pnpur-Qngrvra avpug va Vuerz JroQNI-Freire ibeunaqra.");
break;

case 41:
this.state = 42;
_smsg1 = mostCurrent._localestrings._translate(mostCurrent.activityBA,"Erdhverq pnpur svyrf abg ninvynoyr va lbhe Qebcobk.","Ora\u00f6gvtgr Pnpur-Qngrvra avpug va Vuere Qebcobk ibeunaqra.");
break;

case 42:
this.state = 43;
// The question adds a second translated text to the message and offers two buttons; the result is
// read in state 43.
_msg1._showquestion(Module33.getObject(),_smsg1+" "+mostCurrent._localestrings._translate(mostCurrent.activityBA,"Ybat cerffvat n obbxznex jvyy bcra gur bayvar irefvba.","Rva ynatre Xyvpx nhs rva Obbxznex \u00f6ssarg qvr Bayvar-Irefvba."),mostCurrent._localestrings._translate(mostCurrent.activityBA,"JFJ sbe Jvaqbjf","JFJ s\u00fce Jvaqbjf"),mostCurrent._localestrings._translate(mostCurrent.activityBA,"Fgneg Cubar-Zbqr","Cubar-Zbqhf fgnegra"),mostCurrent._localestrings._translate(mostCurrent.activityBA,"Pnapry","Nooerpura"));
// WaitFor parks this sub until "cmsgbox_result" is raised, and the return hands control back. When
// the event comes, resume runs again at state 53, which moves on to 43 to read the dialog result.
Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 53;
return;

case 43:
this.state = 46;
// Only result 0 starts the download; any other answer ends the click with nothing changed.
if (_msg1._getresult()==0) { 
this.state = 45;
}
break;

case 45:
this.state = 46;
// _isbusy is set before the download starts, so the guards on the other handlers ignore input
// while it runs. _showsyncresult clears it again.
_isbusy = true;
mostCurrent._labelwait.setVisible(true);
mostCurrent._labelwait.BringToFront();
_updatecheckbutton();
// showMessage is called on the command module after the busy state has been shown.
mostCurrent._wswcommands.showMessage(mostCurrent.activityBA);
break;

case 46:
this.state = 49;
break;

case 48:
this.state = 49;
// With no upload error and the program not running, an info dialog is shown and no download is
// offered.
_msg1._showinfo(mostCurrent._localestrings._translate(mostCurrent.activityBA,"JFJ abg ehaavat.","JFJ avpug trfgnegrg.")+" "+mostCurrent._localestrings._translate(mostCurrent.activityBA,"Ybat cerffvat n obbxznex jvyy bcra gur bayvar irefvba.","Rva ynatre Xyvpx nhs rva Obbxznex \u00f6ssarg qvr Bayvar-Irefvba."),mostCurrent._localestrings._translate(mostCurrent.activityBA,"JFJ sbe Jvaqbjf","JFJ s\u00fce Jvaqbjf"));
break;

case 49:
this.state = 50;
break;

case 50:
this.state = 51;
break;

case 51:
this.state = 52;
break;

case 52:
// State -1 ends the loop on the next pass through case -1.
this.state = -1;
break;

case 53:
// State 53 is the re-entry point after WaitFor and leads straight to reading the result.
this.state = 43;
break;
                }
            }
        
}
}
public static String  _listview1_itemlongclick(int _index,Object _value) throws Exception{
com.ixroza.wsw.Module33._rwinfeeditem _e = null;
com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _newsitemlist = null;
// Like the item click, a long click is ignored while the command module is initialized and only
// closes an open popup.
if (mostCurrent._wswcommands._initialized) { 
return "";};
if (mostCurrent._popupmenu._hideifshowing()) { 
return "";};
if (mostCurrent._browserstate.nSyncEveryMinutes!=mostCurrent._browserstate._statenone) { 
// With _statenone the whole block is skipped, so a long click then does nothing.
if (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._stateidle && !mostCurrent._wswcommands._hascredentials(mostCurrent.activityBA)) { 
return "";};
if (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._statefailed && !mostCurrent._wswcommands._iswswappurl(mostCurrent.activityBA)) { 
return "";};
if (_isbusy) { 
return "";};
// The same index rule as the item click applies: _feeditems and the list rows must share one
// order.
_e = (com.ixroza.wsw.Module33._rwinfeeditem)(_feeditems.Get(_index));
// a long click opens only bookmark items online
if (_e!= null && !(_e.pFeedItem instanceof com.ixroza.wsw.ErrorItemStore._rwintempfeeditem) && !(_e.pFeedItem instanceof com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem)) { 
_newsitemlist = (com.ixroza.wsw.BookmarkManager._rwinbookmarkitem)(_e.pFeedItem);
// The bookmark is marked read before its row is recolored.
mostCurrent._browserstate._bookmarks._openbookmarkitemref(_newsitemlist);
// _value is the pFeedItem stored with the row, so it is the same bookmark object as _newsitemlist.
mostCurrent._feedrowbuilder._refreshbookmarkitemcolor(mostCurrent.activityBA,mostCurrent._listview1,(com.ixroza.wsw.BookmarkManager._rwinbookmarkitem)(_value));
// The page opens from sUrl rather than from the local cache, with false as the last argument.
mostCurrent._urllauncher._launchpage(mostCurrent.activityBA,mostCurrent._globalslock,_newsitemlist.sUrl,false);
 };
 };
return "";
}
public static String  _collectfeeditems() throws Exception{
com.ixroza.wsw.ErrorItemStore._rwintempfeeditem _tempitem = null;
com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem _erroritem = null;
com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _bookmarkitem = null;
com.ixroza.wsw.Module33._rwinfeeditem _feeditem = null;
// The list is cleared in place, so it must already be initialized, which _activity_create does.
_feeditems.Clear();
// For an empty store this is -1, and the loop does not run.
int _limit = mostCurrent._browserstate._items._itemlist.getSize()-1;
for (int _i = 0; _i <= _limit; _i++) {
_tempitem = (com.ixroza.wsw.ErrorItemStore._rwintempfeeditem)(mostCurrent._browserstate._items._itemlist.Get(_i));
// Temp items stay while younger than 7 days or still unread. Error items below use the same rule.
if (mostCurrent._localestrings._dayssince(mostCurrent.activityBA,_tempitem.sErrDate)<7 || _tempitem.bUnreadApp) { 
_feeditem = new com.ixroza.wsw.Module33._rwinfeeditem();
_feeditems.Add(_feeditem);
// Initialize sets pFeedItem to a plain Object, so the assignment below must follow it.
_feeditem.Initialize();
_feeditem.pFeedItem = _tempitem;
// the leading digit ranks the entry in the descending sort
if (_tempitem.bUnreadApp) { 
_feeditem.sSortString = "4"+_tempitem.sPubDateID;
 }else {
_feeditem.sSortString = "0"+_tempitem.sPubDateID;
 };
 };
 }
_limit = mostCurrent._browserstate._errors._itemlist.getSize()-1;
for (int _i = 0; _i <= _limit; _i++) {
_erroritem = (com.ixroza.wsw.ErrorFeedStore._rwinerrorfeeditem)(mostCurrent._browserstate._errors._itemlist.Get(_i));
// Error items use the same keep rule as temp items, with their own error date.
if (mostCurrent._localestrings._dayssince(mostCurrent.activityBA,_erroritem.sErrDate)<7 || _erroritem.bUnreadApp) { 
_feeditem = new com.ixroza.wsw.Module33._rwinfeeditem();
_feeditems.Add(_feeditem);
_feeditem.Initialize();
_feeditem.pFeedItem = _erroritem;
// Error items that are new or unread get "2", which ranks them above the "0" entries.
if (!_erroritem.bNewErrItem && !_erroritem.bUnreadApp) { 
_feeditem.sSortString = "0"+_erroritem.sPubDateID;
 }else {
_feeditem.sSortString = "2"+_erroritem.sPubDateID;
 };
 };
 }
_limit = mostCurrent._browserstate._bookmarks._itemlist.getSize()-1;
for (int _i = 0; _i <= _limit; _i++) {
// Bookmarks are kept by the age of sPubDateID, not by a separate error date.
_bookmarkitem = (com.ixroza.wsw.BookmarkManager._rwinbookmarkitem)(mostCurrent._browserstate._bookmarks._itemlist.Get(_i));
// Bookmarks stay for up to and including 30 days, whatever their read state.
if (mostCurrent._localestrings._dayssince(mostCurrent.activityBA,_bookmarkitem.sPubDateID)<=30) { 
_feeditem = new com.ixroza.wsw.Module33._rwinfeeditem();
_feeditems.Add(_feeditem);
_feeditem.Initialize();
_feeditem.pFeedItem = _bookmarkitem;
// Every bookmark gets "0", so bookmarks sort among themselves only by their publication ID.
_feeditem.sSortString = "0"+_bookmarkitem.sPubDateID;
 };
 }
// Sorts descending, case-insensitively, on sSortString. The leading digit decides first: "4"
// (unread temp items) before "2" (new or unread error items) before "0" (everything else). Inside
// one digit, the later sPubDateID string sorts first. For example, "4" plus any ID sorts above "2"
// plus any ID.
_feeditems.SortTypeCaseInsensitive("sSortString",false);
return "";
}
public static String  _openbookmarkitem(com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _itemref) throws Exception{
// Marking the bookmark read and recoloring its row happen before the browser opens.
mostCurrent._browserstate._bookmarks._openbookmarkitemref(_itemref);
mostCurrent._feedrowbuilder._refreshbookmarkitemcolor(mostCurrent.activityBA,mostCurrent._listview1,_itemref);
// The browser fields are filled before its activity is started, and the current HTML file is
// cleared.
mostCurrent._webbrowser._pagebasename = _itemref.sBookmarkID;
mostCurrent._webbrowser._pagetitle = _itemref.sTitle;
mostCurrent._webbrowser._pageurl = _itemref.sUrl;
mostCurrent._webbrowser._pagefilestem = _itemref.sFileID;
mostCurrent._webbrowser._cachedfiledirectory = _itemref.sChgDate;
// An empty _currenthtmlfile means no page file is chosen yet when the browser starts.
mostCurrent._webbrowser._currenthtmlfile = "";
// StartActivity returns at once; the browser reads the fields above when it starts.
Common.StartActivity(processBA,(Object)(mostCurrent._webbrowser.getObject()));
return "";
}
public static String  _panelmenuback_click() throws Exception{
// Tapping the popup background only closes the popup.
mostCurrent._popupmenu._hideifshowing();
return "";
}
public static String  _process_globals() throws Exception{
// The popup ids must stay distinct, because _cpopupmenu_result dispatches on them.
_recheckdays = (int) (5);
_popupidfirst = (int) (1);
_popupidsecond = (int) (2);
_popupidthird = (int) (3);
_popupidfourth = (int) (4);
// The list object is only created here; _activity_create calls Initialize on it before the first
// bind.
_feeditems = new anywheresoftware.b4a.objects.collections.List();
// Both flags start false for a new process.
_isbusy = false;
_recheckpending = false;
return "";
}
public static void  _resetwindata() throws Exception{
ResumableSub_ResetWinData rsub = new ResumableSub_ResetWinData(null);
// resume runs synchronously up to the question dialog.
rsub.resume(processBA, null);
}
public static class ResumableSub_ResetWinData extends BA.ResumableSub {
public ResumableSub_ResetWinData(com.ixroza.wsw.Module33 parent) {
this.parent = parent;
}
com.ixroza.wsw.Module33 parent;
com.ixroza.wsw.DialogHelper _msg1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// A new dialog is made for each reset request.
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
_msg1._showquestion(Module33.getObject(),mostCurrent._localestrings._translate(mostCurrent.activityBA,"Guvf jvyy erfrg gur obbxznex yvfg ba lbhe cubar. Gur yvfg jvyy or qbjaybnqrq ntnva sebz gur pybhq jvgu gur arkg flapuebavmngvba. Hfr guvf shapgvba vs bhgqngrq obbxznexf ner qvfcynlrq ba lbhe cubar gung ner ab ybatre ninvynoyr va gur Jvaqbjf irefvba.","Qnqhepu jveq qvr Yrfrmrvpurayvfgr nhs Vuerz Gryrsba mhe\u00fcpxtrfrgmg. Qvr Yvfgr jveq orv qre a\u00e4pufgra Flapuebavfvrehat rearhg nhf qre Pybhq urehagretrynqra. Irejraqra Fvr qvrfr Shaxgvba, jraa nhs Vuerz Gryrsba irenygrgr Yrfrmrvpura natrmrvtg jreqra, qvr va qre Jvaqbjf-Irefvba avpug zrue ires\u00fctone fvaq."),mostCurrent._localestrings._translate(mostCurrent.activityBA,"Erfrg yvfg","Yvfgr mhe\u00fcpxfrgmra"),mostCurrent._localestrings._translate(mostCurrent.activityBA,"Erfrg","Mhe\u00fcpxfrgmra"),mostCurrent._localestrings._translate(mostCurrent.activityBA,"Pnapry","Nooerpura"));
// The sub is parked until "cmsgbox_result" is raised and then continues at state 5, which reads
// the result in state 1.
anywheresoftware.b4a.keywords.Common.WaitFor("cmsgbox_result", processBA, this, null);
// State 5 is reached on resume and moves on to state 1, which reads the answer.
this.state = 5;
return;

case 5:
this.state = 1;
break;

case 1:
this.state = 4;
// Only result 0 clears the data. Any other answer leaves the lists and files untouched.
if (_msg1._getresult()==0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Empties the three in-memory lists before deleting their three data files, then rebinds so the
// view shows the empty state.
mostCurrent._browserstate._bookmarks._itemlist.Clear();
mostCurrent._browserstate._errors._itemlist.Clear();
mostCurrent._browserstate._items._itemlist.Clear();
// The three data files are deleted from the base path, so the lists stay empty after a restart
// until the next sync fills them.
File.Delete(mostCurrent._localestrings.getBasePath(mostCurrent.activityBA),mostCurrent._browserstate._datafileone);
File.Delete(mostCurrent._localestrings.getBasePath(mostCurrent.activityBA),mostCurrent._browserstate._datafiletwo);
File.Delete(mostCurrent._localestrings.getBasePath(mostCurrent.activityBA),mostCurrent._browserstate._datafilethree);
_bindfeeditems();
// The confirmation is shown after the list has been rebound empty.
_msg1._showmessage("Done!");
break;

case 4:
// State -1 ends the sub on the next pass through the loop.
this.state = -1;
break;
                }
            }
        
}
}
public static void  _startselectandconnecttocloud() throws Exception{
ResumableSub_SelectAndConnectToCloud rsub = new ResumableSub_SelectAndConnectToCloud(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_SelectAndConnectToCloud extends BA.ResumableSub {
public ResumableSub_SelectAndConnectToCloud(com.ixroza.wsw.Module33 parent) {
this.parent = parent;
}
com.ixroza.wsw.Module33 parent;
int _npreselect = 0;
com.ixroza.wsw.DialogHelper _msg1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// 0 preselects the first entry, used when the state is neither failed nor idle.
_npreselect = 0;
break;

case 1:
this.state = 6;
// preselect the list entry of the currently configured cloud
switch (BA.switchObjectToInt(mostCurrent._browserstate.nSyncEveryMinutes,mostCurrent._browserstate._statefailed,mostCurrent._browserstate._stateidle)) {
case 0: {
this.state = 3;
break; }
case 1: {
this.state = 5;
break; }
}
break;

case 3:
this.state = 6;
// Index 1 is the WebDAV entry in the list below.
_npreselect = 1;
break;

case 5:
this.state = 6;
// Index 2 is the Dropbox entry in the list below.
_npreselect = 2;
break;

case 6:
this.state = 7;
_msg1 = new com.ixroza.wsw.DialogHelper();
_msg1._initialize(processBA);
// The list holds a translated "no sync" text, then "WebDAV", then "Dropbox", with the current
// choice preselected.
_msg1._showlist(Module33.getObject(),mostCurrent._globalslock,mostCurrent._localestrings._translate(mostCurrent.activityBA,"Fryrpg Pybhq","Pybhq j\u00e4uyra"),Common.ArrayToList(new Object[]{mostCurrent._localestrings._translate(mostCurrent.activityBA,"Ab flap","Xrva Flap"),"WebDAV","Dropbox"}),_npreselect);
Common.WaitFor("cmsgbox_result", processBA, this, null);
// On resume, state 27 leads to state 7, which reads the chosen index.
this.state = 27;
return;

case 7:
this.state = 26;
// A result of -1 ends the sub and leaves _taskstate as it was.
if (_msg1._getresult()!=-1) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 25;
// The list indices follow the order of the list built in state 6. 0 ("no sync") sets _statenone, 1
// (WebDAV) sets _statefailed and 2 (Dropbox) sets _stateidle. Here _statefailed stands for the
// WebDAV choice, whatever its name says.
switch (BA.switchObjectToInt(_msg1._getresult(),0,1,2)) {
case 0: {
this.state = 12;
break; }
case 1: {
this.state = 14;
break; }
case 2: {
this.state = 20;
break; }
}
break;

case 12:
this.state = 25;
// Choosing no sync sets the state and ends the sub without further steps.
mostCurrent._browserstate.nSyncEveryMinutes = mostCurrent._browserstate._statenone;
break;

case 14:
this.state = 15;
mostCurrent._browserstate.nSyncEveryMinutes = mostCurrent._browserstate._statefailed;
break;

case 15:
this.state = 18;
// WebDAV is marked chosen first, and the settings screen opens only when no app URL is set.
if (!mostCurrent._wswcommands._iswswappurl(mostCurrent.activityBA)) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
// WebDAV without an app URL opens the settings screen next.
Common.StartActivity(processBA,(Object)(mostCurrent._screenpart07.getObject()));
break;

case 18:
this.state = 25;
break;

case 20:
this.state = 21;
// Dropbox is marked chosen before checking credentials, so the state holds even if the login is
// not finished.
mostCurrent._browserstate.nSyncEveryMinutes = mostCurrent._browserstate._stateidle;
break;

case 21:
this.state = 24;
// The authentication screen opens only when no credentials are stored.
if (!mostCurrent._wswcommands._hascredentials(mostCurrent.activityBA)) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
// Dropbox without credentials starts the authentication next.
mostCurrent._dropboxauth._openauthactivity(mostCurrent.activityBA);
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 26;
break;

case 26:
// State -1 ends the sub.
this.state = -1;
break;

case 27:
this.state = 7;
break;
                }
            }
        
}
}
public static String  _setrwtitle(String _s) throws Exception{
// Every title change goes through here, so the label always shows the last text set.
mostCurrent._labeltitle.setText(BA.ObjectToCharSequence(_s));
return "";
}
public static String  _showfirsttaskpanel() throws Exception{
// Same test as the item click guard: no cloud chosen, Dropbox without credentials, or WebDAV
// without an app URL.
boolean _needsconnection = mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._statenone || (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._stateidle && !mostCurrent._wswcommands._hascredentials(mostCurrent.activityBA)) || (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._statefailed && !mostCurrent._wswcommands._iswswappurl(mostCurrent.activityBA));
if (!_needsconnection) { 
// The panel is hidden only when it is visible, and the method returns without touching the button.
if (mostCurrent._panelfirsttask.getVisible()) { 
mostCurrent._panelfirsttask.setVisible(false);
 };
return "";
 };
// The browser state helper makes the button visible before its text is set.
mostCurrent._browserstate._setbuttonvisible(mostCurrent.activityBA,mostCurrent._btnfirsttask,true);
mostCurrent._btnfirsttask.setText(BA.ObjectToCharSequence(mostCurrent._localestrings._translate(mostCurrent.activityBA,"Pbaarpg gb Pybhq","Zvg Pybhq irexa\u00fccsra")));
mostCurrent._panelfirsttask.setVisible(true);
// BringToFront puts the panel above the list so it catches taps.
mostCurrent._panelfirsttask.BringToFront();
return "";
}
public static String  _openmodule34() throws Exception{
// Opens the module only with a usable Dropbox or WebDAV connection. Otherwise it falls back to the
// cloud selection dialog.
if (!(mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._stateidle && mostCurrent._wswcommands._hascredentials(mostCurrent.activityBA))) { 
// For example, _stateidle with credentials or _statefailed with an app URL opens the module, while
// _statenone always leads to the cloud selection.
if (mostCurrent._browserstate.nSyncEveryMinutes!=mostCurrent._browserstate._statefailed || !mostCurrent._wswcommands._iswswappurl(mostCurrent.activityBA)) { 
_startselectandconnecttocloud();
return "";
 };
 };
// The launch flag is set before the activity is started.
mostCurrent._module34._launchflag = true;
// StartActivity returns right away; the module reads the flag when it starts.
Common.StartActivity(processBA,(Object)(mostCurrent._module34.getObject()));
return "";
}
public static String  _recheckwaitdialog() throws Exception{
// The check runs only when a recheck is pending, and _activity_create calls this on every create.
if (_recheckpending) { 
_recheckpending = false;
// The pending flag is cleared first, so it is used up even when no cloud connection is usable and
// nothing is checked.
if (!((mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._stateidle && mostCurrent._wswcommands._hascredentials(mostCurrent.activityBA)) || (mostCurrent._browserstate.nSyncEveryMinutes==mostCurrent._browserstate._statefailed && mostCurrent._wswcommands._iswswappurl(mostCurrent.activityBA)))) { 
return "";
 };
// Rechecks once _recheckdays (5) or more days have passed. For example, a last check 5 days ago
// triggers it and one 4 days ago does not. The check date is moved to today before the sync
// starts.
if (mostCurrent._localestrings._dayssince(mostCurrent.activityBA,mostCurrent._browserstate.szSyncLastSuccessfulWin)>=_recheckdays) { 
// bAnalyzed is cleared so item clicks ask for a refresh until the new check has finished.
mostCurrent._browserstate._wswstate.bAnalyzed = false;
mostCurrent._browserstate.szSyncLastSuccessfulWin = mostCurrent._localestrings._currentdate(mostCurrent.activityBA);
mostCurrent._browserstate._refreshsettings(mostCurrent.activityBA);
// The wait label and button show the busy look before the sync starts.
mostCurrent._labelwait.setVisible(true);
mostCurrent._labelwait.BringToFront();
_updatecheckbutton();
_cloudsynccheck();
 };
 };
return "";
}
public static String  _cloudsynccheck() throws Exception{
// Does nothing while the command module is already initialized.
if (mostCurrent._wswcommands._initialized) { 
// With the command module already initialized, neither the clearing below nor _start runs.
return "";};
// When a sync is flagged, the temp and error lists are cleared and saved empty, and the bookmarks
// are cleared, before the sync starts. _activity_resume sets this flag on every resume.
if (mostCurrent._browserstate._syncneeded) { 
mostCurrent._browserstate._items._litems.Clear();
mostCurrent._browserstate._errors._items.Clear();
// Error items are saved before temp items; both are saved empty.
mostCurrent._browserstate._errors._saveitems();
mostCurrent._browserstate._items._saveitems();
mostCurrent._browserstate._bookmarks._items.Clear();
// Settings are refreshed after the lists change and before the sync starts.
mostCurrent._browserstate._refreshsettings(mostCurrent.activityBA);
};
// _start is called whether or not the lists were cleared above.
mostCurrent._wswcommands._start(mostCurrent.activityBA);
return "";
}
public static String  _updatefavstatus() throws Exception{
String _istr1 = "";
String _istr2 = "";
String _istr3 = "";
// With a selected watch item, the dates go to that item; otherwise to the global status fields.
if (mostCurrent._browserstate._watchlistmanager._selecteditem!= null) { 
// The latest date from each of the three stores is collected and the largest kept, using string
// comparison.
_istr1 = mostCurrent._browserstate._bookmarks._getlatestpubdateid();
_istr2 = mostCurrent._browserstate._errors._latestpubdate();
_istr3 = mostCurrent._browserstate._items._getlatestdate();
// keep the newest of the three dates
if (mostCurrent._localestrings._comparestrings(mostCurrent.activityBA,_istr2,">",_istr1)) { 
_istr1 = _istr2;
 };
// After both comparisons _istr1 holds the largest of the three strings; for example, with dates
// "2", "5" and "3" it ends as "5".
if (mostCurrent._localestrings._comparestrings(mostCurrent.activityBA,_istr3,">",_istr1)) { 
_istr1 = _istr3;
 };
mostCurrent._browserstate._watchlistmanager._selecteditem.sChangeDate = _istr1;
// The check date is today, whatever the change date turned out to be.
mostCurrent._browserstate._watchlistmanager._selecteditem.sCheckDate = mostCurrent._localestrings._currentdate(mostCurrent.activityBA);
mostCurrent._browserstate._watchlistmanager._selecteditem.sStatusMsg = mostCurrent._localestrings._translate(mostCurrent.activityBA,"BX","BX");
// The item is saved before it is flagged for refresh, and the watch list view is updated last.
mostCurrent._browserstate._watchlistmanager._saveitem(mostCurrent._browserstate._watchlistmanager._selecteditem,false);
mostCurrent._browserstate._watchlistmanager._selecteditem.bTmpRefreshStatus = true;
mostCurrent._browserstate._updatewatchlist(mostCurrent.activityBA);
 }else {
// Without a selected item, the change date comes from the bookmarks alone, and the reference date
// is set to the same value.
mostCurrent._browserstate.szStatusChangeDate = mostCurrent._browserstate._bookmarks._getlatestpubdateid();
mostCurrent._browserstate.szStatusChangeDateRef = mostCurrent._browserstate.szStatusChangeDate;
mostCurrent._browserstate.szStatusCheckDate = mostCurrent._localestrings._currentdate(mostCurrent.activityBA);
mostCurrent._browserstate.szStatusMsg = mostCurrent._localestrings._translate(mostCurrent.activityBA,"BX","BX");
// The error flag is cleared, marking the status as fine.
mostCurrent._browserstate.bStatusError = false;
 };
return "";
}
/**
 * Empty target for the "cmsgbox_result" event that the resumable subs wait for. Their code after
 * the wait runs on resume, not here.
 */
public static void  _cmsgbox_result() throws Exception{
}

/**
 * One list entry. pFeedItem holds the temp, error or bookmark item, and sSortString is the key
 * used by the descending sort.
 */
public static class _rwinfeeditem {
/**
 * Set to true by Initialize; it is not reset by anything in this class.
 */
public boolean IsInitialized;
public Object pFeedItem;
/**
 * A priority digit followed by the publication ID of the item, set by _collectfeeditems.
 */
public String sSortString;
public void Initialize() {
IsInitialized = true;
// Until it is assigned, pFeedItem is a plain Object and matches none of the three item types.
pFeedItem = new Object();
sSortString = "";
}
@Override
public String toString() {
// The text form is built by the runtime from the fields of this object.
return BA.TypeToString(this, false);
}
}
}

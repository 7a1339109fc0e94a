/*
 * Shows the change page of the current watched item in a WebView and offers a popup menu of
 * actions on that item. The upper half is lifecycle glue for the BA runtime: onCreate builds one
 * process-wide BA and waits for the first layout through WaitForLayout, then afterFirstLayout
 * raises globals, activity_create and activity_resume, and the other callbacks forward to hooks or
 * raise events. The lower half holds the event subs: activity_create loads the layout and starts
 * ResumableSub_OpenUrl, which may highlight changes on an AsyncTask before showing the change
 * page, and the menu button fills the popup whose choice ResumableSub_CPopupMenu_Result
 * dispatches. The static flags _taskbusy and _highlightbusy are shared by all subs and block
 * links, back and the menu button while background work runs. Every sub reaches views and modules
 * through the static mostCurrent, so it needs a current instance at the moment it runs.
 */
package com.ixroza.wsw;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import obbetro.android.os.AsyncTask;

import java.lang.ref.WeakReference;

import uk.co.martinpearman.b4a.webkit.WebViewExtras;

/**
 * B4AActivity lets the BA runtime call addMenuItem. The static fields below are shared by every
 * instance in the process, while the instance fields belong to one activity object.
 */
public class FavBrowserActivity extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The static subs
	 * read every view wrapper and module field through this reference.
	 */
	public static FavBrowserActivity mostCurrent;
	/**
	 * Reset to false in every onCreate and set by WaitForLayout once the layout has a width. It
	 * stops further polls for the same instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process. It is passed to activity_create
	 * as the firsttime argument and gates the one-time SHELL event in shell mode.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate of the process and reused by every later instance. Hooks,
	 * events, AsyncTasks and resumable subs all run through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA built in afterFirstLayout. It is null until then, and onResume tests this to
     * tell whether creation has finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and read by onCreateOptionsMenu. A null list means no item was
     * added, and the options menu is then not shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	/**
	 * With includeTitle false, onCreate always requests FEATURE_NO_TITLE.
	 */
	public static final boolean includeTitle = false;
    /**
     * Weak reference to the last instance that paused without finishing. A later onCreate finishes
     * it, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves processBA
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Boolean rather than boolean so that null can mean the sub has not been looked up yet. The
     * same holds for onKeyUpSubExist.
     */
    private  Boolean onKeySubExist = null;
    private  Boolean onKeyUpSubExist = null;
    
/**
 * The static subs pass this class object as the event target to PopupMenu and DialogHelper.
 */
public static Class<?> getObject() {
		return FavBrowserActivity.class;
	}

/**
 * The order matters. mostCurrent is set first, the window feature is requested before
 * setContentView, and the create and resume events wait until WaitForLayout sees a measured
 * layout.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is created only once per process. Later instances reuse it and finish any
		// earlier instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.ixroza.wsw", "com.ixroza.wsw.FavBrowserActivity");
			processBA.loadHtSubs(this.getClass());
	        // Because this runs only in the branch that creates processBA, the density is handed
	        // to BALayout once per process.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// The referent can already have been collected, which gives null, and the p != this
			// test keeps the new instance from finishing itself.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (FavBrowserActivity).");
				p.finish();
			}
		}
        // The activity counts as paused from here until afterFirstLayout clears the flag after
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires requestFeature to run before setContentView, otherwise it throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // The shared weak reference to an activity BA is emptied here and set again in
        // afterFirstLayout, so in between it points to no activity BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The runnable is posted only when startFromActivity returns true. When it returns false,
        // this method posts nothing itself.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Static runnable that holds no activity. It reads mostCurrent each time it runs, so a poll
	 * left over from an older instance acts on whichever instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// A second posted copy, or a poll after layout was already handled, returns at once.
			if (afterFirstLayout)
				return;
			// mostCurrent is null when the activity paused before its first layout, and the poll
			// then stops without rescheduling.
			if (mostCurrent == null)
				return;
            
			// The width stays 0 until the first layout pass, so this polls every 5 ms until then.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The layout params are fixed to the measured size before the create event runs.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			// Starts the create sequence only once the layout size is known, so activity_create
			// can read real view heights.
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * Builds the activity BA and raises the events in the order globals, activity_create,
     * activity_resume. The first check drops the call when another instance has become current
     * meanwhile.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixroza.wsw", "com.ixroza.wsw.FavBrowserActivity");
        
        // The weak reference lets processBA reach this activity's BA without keeping the activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		// View ids restart from 0 for the new layout.
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        // Once _activity is set, onPause raises pause events for this instance.
        _activity = new ActivityWrapper(activityBA, "activity");
        // Clears a dismissing flag that an earlier instance's onPause may have left behind.
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			// In shell mode the CREATE event hands the runtime this instance's BA objects and the
			// density before the normal create event.
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.FavBrowserActivity", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before the per-instance globals, and both run before
        // activity_create. Without _globals, _popupmenu would still be null when activity_create
        // initializes it.
        initializeProcessGlobals();		
        initializeGlobals();
        
            BA.LogInfo("** Activity (FavBrowserActivity) Create " + (isFirst ? "(first time)" : "") + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has run, so the first create sees true and every
		// later one false.
		isFirst = false;
		// activity_create can pause this activity, and onPause then clears mostCurrent. In that
		// case the resume step below is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (FavBrowserActivity) Resume **");
        // This first resume is raised directly, because onResume skipped its posted ResumeMessage
        // while activityBA was still null.
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection because it only exists from API 11.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	/**
	 * Items accumulate in call order and are turned into Android menu items in
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook that returns true replaces the default menu building. Otherwise each B4AMenuItem
	 * becomes a MenuItem whose click raises its event.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                // setHomeButtonEnabled and getActionBar are reached by reflection, and a failure
                // only prints the stack trace.
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false tells Android not to show a menu, which happens when no item was ever
		// added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// Menu items are created in the order they were added, with the B4AMenuItem title as
			// text.
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items marked addToBar go through setShowAsAction by reflection. A
                    // failure is printed, and the item stays in the menu either way.
                    if (bmi.addToBar) {
				Class.forName("android.view.MenuItem").getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click event name is the lowercased event name plus "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // This item id is treated as the action bar home button and raised as
    // activity_actionbarhomeclick.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    } else
        return super.onOptionsItemSelected(item); 
}
/**
 * The hook's return value is ignored, and true is always returned, so the prepared menu is shown.
 */
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * onStart and onStop only forward to their hooks after the superclass call.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when the program defines activity_windowfocuschanged, and
     * hasFocus is its argument.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Each listener keeps its lowercased event name, and a click raises that name plus _click with
	 * the item title as sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The title is the sender, and true marks the click as handled so Android does no
			// further processing.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Called from afterFirstLayout for every new instance, not only the first.
     */
    public static void initializeProcessGlobals() {
		 
            try {
                // Process globals are initialized by reflection through the package's main class.
                // Any failure is rethrown as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	
/**
 * The event name globals pairs with the _globals sub below, and it is raised with a null sender
 * and no arguments.
 */
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
	// setIntent makes later getIntent calls return this newer intent instead of the one that
	// started the activity.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
 @Override 
 public void onPause() {
    super.onPause();
    // Before the first layout _activity is null, so no pause event is raised.
    if (_activity == null)
        return;
    if (this != mostCurrent)
		return;
	// Open message boxes are dismissed before the pause event, so no dialog outlives the paused
	// activity.
	anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (FavBrowserActivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (FavBrowserActivity) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // With dontPause set, the pause event still fires, but the activity stays current and
            // is not marked as paused.
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        // Reset after the pause event, so the dismiss above does not leave the flag set for the
        // next instance.
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
}

@Override
public void onDestroy() {
    super.onDestroy();
	// Cleared whichever instance the reference pointed to, so a later onCreate has nothing to
	// finish.
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
 @Override 
 public void onResume() {
    super.onResume();
    // This instance becomes current before any posted resume message runs, and ResumeMessage
    // compares against it.
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
       	// The resume event is posted, not raised directly. ResumeMessage drops it if another
       	// instance became current in the meantime.
       	ResumeMessage rm = new ResumeMessage(mostCurrent);
       	BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}
    /**
     * Static with only a weak reference, so a message still queued does not keep a closed activity
     * in memory.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			FavBrowserActivity mc = mostCurrent;
			// The weak reference does not keep a destroyed activity alive. A stale message then
			// sees null and does nothing.
			if (mc == null || mc != activity.get())
				return;
			// Unpauses processBA before the resume event, so the event runs with the activity
			// marked active.
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (FavBrowserActivity) Resume **");
		    if (mc != mostCurrent)
                    return;
		    // The event is raised with the current instance's _activity as sender, unlike the
		    // first resume in afterFirstLayout, which passes null.
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA gets the full result including the intent data, while the hook receives only
		// the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * An inner class rather than a static one, so it can call finish and read _activity of its
     * activity.
     */
    private  class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }

        public boolean runDirectly(int keyCode) {
            // Example: back with a popup menu open makes _activity_keypress return true, so the
            // key is consumed. Back with nothing open and no task running returns false, so finish
            // runs.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result consumes the key. A false result finishes the activity when
            // the key is back.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {

                finish();
                return true;
            }
            return false;
        }

    }
    /**
     * The hook runs first and can consume the key before activity_keypress is considered.
     */
    @Override 
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
		    return true;
        // subExists is looked up only once per instance, and null means it has not been checked
        // yet.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
       
        if (onKeySubExist) {   
            // From API 18 the back key is consumed at once, and the keypress event runs afterwards
            // from the handler.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {

                // The posted copy is not checked, because onKeyDown has already returned true.
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.keyCode = keyCode;
			   BA.handler.post(hke);
			   return true;
		   }
		   else {
             // Non-back keys, and back before API 18, run synchronously. A false result falls
             // through to the default handling.
             boolean res = new HandleKeyDelayed().runDirectly(keyCode);
		       if (res)
				return true;
           }
       }
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Same pattern as onKeyDown without the delayed path: hook first, then the cached sub check,
     * then the event.
     */
    @Override 
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
             // A null or true result from activity_keyup consumes the key.
             Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
            
        }
		return super.onKeyUp(keyCode, event);
	}

public void onRequestPermissionsResult(int required, String[] permissions,
    int[] grantResults) {
  
// One event per entry in array order. grantResults is indexed with the same i, so both arrays are
// read at the same length.
for (int i = 0;i < permissions.length;i++) {
    // Each permission raises its own event, carrying true only when its grant result is
    // PackageManager.PERMISSION_GRANTED.
    Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    
}
    
}

/**
 * Set while the analysis or desktop AsyncTask runs from the popup menu, and _highlightbusy while
 * highlighting runs from _runopenurl. ResumableSub_OpenUrl clears both at its start.
 */
public static boolean _taskbusy;
public static boolean _highlightbusy;
/**
 * The six action ids get their values in _process_globals, and each entry added to the popup menu
 * carries one of them.
 */
public static int _actionopen;
public static int _actionshare;
public static int _actioncopy;
public static int _actionsave;
public static int _actionrename;
public static int _actionmove;
/**
 * sID of the item that _runopenurl last showed. _webviewfavbrowser_pagefinished copies it into
 * szReOpenUrlAfterKill.
 */
public static String _pendingpageid = "";
public Common __c = null;
/**
 * A plain Object made in _globals that is passed as the host to _launchpage and _showlist.
 */
public Object _pagehost = null;
public PopupMenu _popupmenu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnbackfavbrowser = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmenufavbrowser = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltitlefavbrowser = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltopfavbrowser = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webviewfavbrowser = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelwait = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelpopupmenu = null;
public dateutils _dateutils = null;
public main _main = null;
public AppSettings _appsettings = null;
public HtmlUtils _htmlutils = null;
public Translator _translator = null;
public starter _starter = null;
public ubootreceiver _ubootreceiver = null;
public AccountSettings _highlightchanges = null;
public AlarmHelper _cfavitemstore = null;
public PageDiffModule _pagediffmodule = null;
public UrlLauncher _curlopener = null;
public ScreenPart69 _constants = null;
public LauncherActivity _launcher = null;
public UrlHelper _urlhelper = null;
public httputils2service _httputils2service = null;
/**
 * This is the background body of the "task1" AsyncTask, and it is also called inline in copy mode.
 * It returns true whether or not there is a current item.
 */
public static Object  _task1_doinbackground(Object[] _params) throws Exception{
WatchListManager._rfavitem _favitem = null;
_favitem = mostCurrent._cfavitemstore._getcurrentitem(mostCurrent.activityBA);
if (_favitem!= null) { 
// The item is passed with true, while the highlight task at 446 passes false. Both calls happen
// only when a current item exists.
mostCurrent._pagediffmodule._renderdiff(mostCurrent.activityBA,_favitem,true);
 };
return true;
}
/**
 * This is the background body for highlighting. With no current item it does nothing and still
 * returns true.
 */
public static Object  _taskhighlightchanges_doinbackground(Object[] _params) throws Exception{
WatchListManager._rfavitem _favitem = null;
_favitem = mostCurrent._cfavitemstore._getcurrentitem(mostCurrent.activityBA);
if (_favitem!= null) { 
mostCurrent._highlightchanges._highlight(mostCurrent.activityBA,_favitem,false);
 };
return true;
}
/**
 * Returning true keeps the WebView from loading the URL. All navigation is blocked while either
 * task runs. The bookmark link for this item reloads its change page, and links starting with http
 * go to the URL opener. Any other URL returns false and loads in the WebView.
 */
public static boolean  _webviewfavbrowser_overrideurl(String _url) throws Exception{
WatchListManager._rfavitem _favitem = null;
if (_taskbusy) { 
return true;
 };
if (_highlightbusy) { 
return true;
 };
_favitem = mostCurrent._cfavitemstore._getcurrentitem(mostCurrent.activityBA);
// Only the URL is lowercased, and sID is compared as it is stored. Example: sID 12 matches a URL
// ending in wsw_open_bookmark12 in any letter case.
if (_favitem!= null && _url.toLowerCase().endsWith("wsw_open_bookmark"+_favitem.sID)) { 
mostCurrent._cfavitemstore._showpage(mostCurrent.activityBA,mostCurrent._webviewfavbrowser,_favitem,"chg",false);
return true;
 };
// The lowercased prefix test accepts http, https and HTTPS alike, so every web link leaves this
// WebView through _launchpage.
if (_url.toLowerCase().startsWith("http")) { 
mostCurrent._curlopener._launchpage(mostCurrent.activityBA,mostCurrent._pagehost,_url,false);
return true;
 };
// Any other URL, for example one starting with file or about, is left for the WebView to load
// itself.
return false;
}
/**
 * The shown page id is recorded only while a favourite is open, so a later _runopenurl can restore
 * it from _pendingpage.
 */
public static String  _webviewfavbrowser_pagefinished(String _url) throws Exception{
if (mostCurrent._appsettings._isfavopen(mostCurrent.activityBA)) { 
// _pendingpageid is stored rather than the url argument, so every finished load, including links
// followed inside the page, saves the same item id.
mostCurrent._appsettings.szReOpenUrlAfterKill = _pendingpageid;
mostCurrent._appsettings._savefavstate(mostCurrent.activityBA);
 };
return "";
}
public static String  _btnbackfavbrowser_click() throws Exception{
// Back first closes an open popup menu. The activity finishes only when no menu was open and no
// task is running.
if (mostCurrent._popupmenu._hidemenu()) { 
return "";
 };
if (_taskbusy) { 
return "";
 };
if (_highlightbusy) { 
return "";
 };
// Finish leads to onPause with isFinishing true, so activity_pause gets userclosed true and clears
// the reopen id.
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// With a close request set, the layout is never loaded, and activity_resume then finishes the
// activity.
if (mostCurrent._appsettings.appClosing) { 
return "";};
// The layout must load here because the wrappers made in _globals are bound to views only by
// LoadLayout, and the popup setup below reads the top panel.
mostCurrent._activity.LoadLayout("dlgFavBrowser",mostCurrent.activityBA);
// The popup menu takes the top panel's height, so the layout must be loaded before this call.
mostCurrent._popupmenu._initialize(mostCurrent.activityBA,getObject(),mostCurrent._panelpopupmenu,mostCurrent._paneltopfavbrowser.getHeight(),(int) (0));
// Cleared before _runopenurl, so an empty value remains when there is no item to show.
_pendingpageid = "";
_runopenurl();
return "";
}
// Back hides an open popup menu and is swallowed while a background task runs.
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Because of the short-circuit, _hidemenu runs only for the back key, and once it returns true the
// busy flags are not read. Example: back with the menu closed and both flags false returns false,
// and the activity finishes.
return _keycode == KeyEvent.KEYCODE_BACK && (mostCurrent._popupmenu._hidemenu() || _taskbusy || _highlightbusy);
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// While the app is closing nothing is saved, and activity_resume finishes the activity on return.
if (mostCurrent._appsettings.appClosing) { 
return "";};
// A close by the user clears the pending page, so the next open does not restore it.
if (_userclosed) { 
mostCurrent._appsettings.szReOpenUrlAfterKill = "";
mostCurrent._appsettings._savefavstate(mostCurrent.activityBA);
 };
return "";
}
public static String  _activity_resume() throws Exception{
WatchListManager._rfavitem _favitem = null;
WebViewExtras _webviewexthelper = null;
if (mostCurrent._appsettings.appClosing) { 
mostCurrent._activity.Finish();
return "";
 };
// The fav state is loaded before the current item is read and the title is chosen.
mostCurrent._appsettings._loadfavstate(mostCurrent.activityBA);
// Any popup menu left open is closed on every resume.
mostCurrent._popupmenu._hidemenu();
_favitem = mostCurrent._cfavitemstore._getcurrentitem(mostCurrent.activityBA);
if (_favitem!= null) { 
// The title is the item's name when there is a current item, otherwise a translated fallback text.
_settitle(_favitem.sName);
 }else {
_settitle(mostCurrent._translator._translate(mostCurrent.activityBA,"Oebjfre","Oebjfre"));
 };
// A new WebViewExtras is bound on every resume to keep the zoom controls off.
_webviewexthelper = new WebViewExtras();
_webviewexthelper.Initialize(mostCurrent._webviewfavbrowser.getObject());
_webviewexthelper.GetSettings().SetDisplayZoomControls(false);
return "";
}
public static String  _btnmenufavbrowser_click() throws Exception{
WatchListManager._rfavitem _favitem = null;
if (_taskbusy) { 
return "";
 };
if (_highlightbusy) { 
return "";
 };
// A tap while the menu is open only closes the menu.
if (mostCurrent._popupmenu._hidemenu()) { 
return "";
 };
// The item may be null. In that case only the four entries that need no item are added.
_favitem = mostCurrent._cfavitemstore._getcurrentitem(mostCurrent.activityBA);
mostCurrent._popupmenu._clear();
// The _actionshare, _actionopen, _actionsave and _actionrename entries are always added.
// _actioncopy also needs _canchangesource and a folder item, and _actionmove needs a section or
// link item.
mostCurrent._popupmenu._additem(false,BA.ObjectToString(Common.Chr((int) (0xf0ac))),mostCurrent._translator._translate(mostCurrent.activityBA,"Bayvar Irefvba","Bayvar Irefvba")+"...",_actionshare,(int) (0),(int) (0));
if (mostCurrent._appsettings._canchangesource && _favitem!= null) { 
if (_favitem.nPageType==mostCurrent._appsettings._pagetypefolder) { 
mostCurrent._popupmenu._additem(false,BA.ObjectToString(Common.Chr((int) (0xf108))),mostCurrent._translator._translate(mostCurrent.activityBA,"Qrfxgbc Irefvba","Qrfxgbc Irefvba")+"...",_actioncopy,(int) (0),(int) (0));
 };
 };
mostCurrent._popupmenu._additem(true,BA.ObjectToString(Common.Chr((int) (0xe5c8))),mostCurrent._translator._translate(mostCurrent.activityBA,"Bgure Irefvbaf","Jrvgrer Irefvbara")+"...",_actionopen,(int) (0),(int) (0));
mostCurrent._popupmenu._additem(true,BA.ObjectToString(Common.Chr((int) (0xe166))),mostCurrent._translator._translate(mostCurrent.activityBA,"Erfgber cerivbhf irefvba","Ibeurevtr Irefvba jvrqreurefgryyra"),_actionsave,(int) (0),(int) (0));
mostCurrent._popupmenu._additem(false,BA.ObjectToString(Common.Chr((int) (0xf06e))),mostCurrent._translator._translate(mostCurrent.activityBA,"Znex nf haernq","Nyf hatryrfra znexvrera"),_actionrename,(int) (0),(int) (0));
if (_favitem!= null) { 
if (_favitem.nPageType==mostCurrent._appsettings._pagetypesection || _favitem.nPageType==mostCurrent._appsettings._pagetypelink) { 
mostCurrent._popupmenu._additem(true,BA.ObjectToString(Common.Chr((int) (0xe8f1))),mostCurrent._translator._translate(mostCurrent.activityBA,"Ynlbhg","Ynlbhg"),_actionmove,(int) (0),(int) (0));
 };
 };
// Shows the menu, and the choice arrives later through _cpopupmenu_result.
mostCurrent._popupmenu._showright();
return "";
}
/**
 * A long press reads the item's stored _chg.htm and loads it directly, without _showpage. It does
 * nothing when there is no current item.
 */
public static String  _btnmenufavbrowser_longclick() throws Exception{
WatchListManager._rfavitem _favitem = null;
_favitem = mostCurrent._cfavitemstore._getcurrentitem(mostCurrent.activityBA);
if (_favitem!= null) { 
mostCurrent._webviewfavbrowser.LoadHtml(mostCurrent._translator._readfile(mostCurrent.activityBA,mostCurrent._appsettings._getfavdir(mostCurrent.activityBA),_favitem.sID+"_chg.htm"));
 };
return "";
}
/**
 * Runs _writedesktoppage and returns true whatever it did. The caller checks for desktop.htm to
 * see whether output was written.
 */
public static Object  _taskdesktopversion_doinbackground(Object[] _params) throws Exception{
_writedesktoppage();
return true;
}
/**
 * Fresh view wrappers are created for each activity instance before activity_create runs.
 */
public static String  _globals() throws Exception{
mostCurrent._pagehost = new Object();
mostCurrent._popupmenu = new PopupMenu();
mostCurrent._btnbackfavbrowser = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnmenufavbrowser = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labeltitlefavbrowser = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._paneltopfavbrowser = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._webviewfavbrowser = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._labelwait = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelpopupmenu = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * The body is empty. The event name cmsgbox_result is what the WaitFor calls in
 * ResumableSub_CPopupMenu_Result wait on.
 */
public static void  _cmsgbox_result() throws Exception{
}
public static void  _cpopupmenu_result() throws Exception{
// The sub is built with a null parent. Every parent.mostCurrent and parent.getObject() inside it
// still works, because both are static and Java resolves a static member through a null reference
// without dereferencing it.
ResumableSub_CPopupMenu_Result _rsub = new ResumableSub_CPopupMenu_Result(null);
// resume starts at state 0 and runs on this call until the first WaitFor or Sleep, or to the end
// when no dialog is needed.
_rsub.resume(processBA, null);
}
public static class ResumableSub_CPopupMenu_Result extends BA.ResumableSub {
public ResumableSub_CPopupMenu_Result(FavBrowserActivity parent) {
this.parent = parent;
}
FavBrowserActivity parent;
/**
 * Fields instead of locals, because their values must survive from one resume call to the next.
 */
int _selection = 0;
DialogHelper _dlgresult = null;
WatchListManager._rfavitem _favitem = null;
int _preselect = 0;
AsyncTask _jobtask = null;

/**
 * Each case does one step and sets the next state. A return right after WaitFor or Sleep suspends
 * the sub, and the next call to resume continues at the state already stored (114 to 119). State
 * -1 ends the sub.
 */
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The selection is read once, and every later state works from this copy.
_selection = parent.mostCurrent._popupmenu._getresult();
_dlgresult = new DialogHelper();
// One DialogHelper serves all dialogs of this run, and its result is read after each WaitFor
// returns.
_dlgresult._initialize(processBA);
if (true) break;

case 1:
this.state = 113;
// switchObjectToInt gives the position of the first matching value, so this argument order picks
// the case, not the action numbers. Rename goes to 3, move to 13, save to 45, share to 65, open to
// 67 and copy to 95. A selection that matches none keeps state 113 and ends the sub.
switch (BA.switchObjectToInt(_selection,_actionrename,_actionmove,_actionsave,_actionshare,_actionopen,_actioncopy)) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 13;
if (true) break;
}
case 2: {
this.state = 45;
if (true) break;
}
case 3: {
this.state = 65;
if (true) break;
}
case 4: {
this.state = 67;
if (true) break;
}
case 5: {
this.state = 95;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 4;
// Each action branch reads the current item again and ends the branch when it is null.
_favitem = parent.mostCurrent._cfavitemstore._getcurrentitem(parent.mostCurrent.activityBA);
if (true) break;

case 4:
this.state = 11;
if (_favitem!= null) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// A confirmation with a message, a title and two buttons. The answer is read in state 7 after the
// WaitFor.
_dlgresult._show(parent.getObject(),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Znex nf haernq naq pybfr cntr?","Nyf hatryrfra znexvrera haq Frvgr fpuyvr\u00dfra?"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Npgvba","Nxgvba"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Rkrphgr","Nhfs\u00fcuera"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Pnapry","Nooerpura"));
Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 114;
return;
case 114:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// Only result 0 proceeds. Any other answer leaves the item untouched.
if (_dlgresult._getresult()==0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The item is saved and committed before the back handler runs, so the change survives the
// activity closing.
_favitem.sChangeDateRef = "";
parent.mostCurrent._appsettings._favstore._saveitem(_favitem,false);
parent.mostCurrent._appsettings._favstore._saveall();
_favitem.bTmpRefreshStatus = true;
// The item change is stored first. The back handler then closes the activity only if no popup menu
// is open and no task is busy.
_btnbackfavbrowser_click();
 if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = 113;
 if (true) break;

case 13:
this.state = 14;
_favitem = parent.mostCurrent._cfavitemstore._getcurrentitem(parent.mostCurrent.activityBA);
if (true) break;

case 14:
this.state = 43;
if (_favitem!= null) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// Preselect is the list position of the current layout: layouta gives 1 up to layoutd gives 4, and
// anything else gives 0. The list below uses the same positions, so for rss_layout == layoutb the
// entry at index 2 is preselected, and picking it stores layoutb again.
_preselect = (int) (0);
 if (true) break;

case 17:
this.state = 26;
switch (BA.switchObjectToInt(_favitem.rss_layout,parent.mostCurrent._constants._layouta,parent.mostCurrent._constants._layoutb,parent.mostCurrent._constants._layoutc,parent.mostCurrent._constants._layoutd)) {
case 0: {
this.state = 19;
if (true) break;
}
case 1: {
this.state = 21;
if (true) break;
}
case 2: {
this.state = 23;
if (true) break;
}
case 3: {
this.state = 25;
if (true) break;
}
}
if (true) break;

case 19:
this.state = 26;
_preselect = (int) (1);
 if (true) break;

case 21:
this.state = 26;
_preselect = (int) (2);
 if (true) break;

case 23:
this.state = 26;
_preselect = (int) (3);
 if (true) break;

case 25:
this.state = 26;
_preselect = (int) (4);
 if (true) break;

case 26:
this.state = 27;
// Five entries whose indexes line up with the preselect values from state 17, with the standard
// layout at index 0.
_dlgresult._showlist(parent.getObject(),parent.mostCurrent._pagehost,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Punatr Ynlbhg","Ynlbhg \u00e4aqrea"),Common.ArrayToList(new Object[]{parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Fgnaqneq","Fgnaqneq"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Gvgyr jvgubhg vzntr","Gvgry buar Ovyq"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Grkg irefvba","Grkg-Irefvba"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Fznyyre vzntr","Xyrvarerf Ovyq"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Zntnmvar","Zntnmva")}),_preselect);
Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 115;
return;
case 115:
this.state = 27;
if (true) break;

case 27:
this.state = 42;
// A result of -1 means the list closed without a choice, and nothing changes.
if (_dlgresult._getresult()!=-1) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 41;
// Index 0 maps to _layoutstandard and 1 to 4 to layouta through layoutd. A result outside 0 to 4
// keeps state 41 and still saves the item and rebuilds the page with the layout unchanged.
switch (BA.switchObjectToInt(_dlgresult._getresult(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
this.state = 32;
if (true) break;
}
case 1: {
this.state = 34;
if (true) break;
}
case 2: {
this.state = 36;
if (true) break;
}
case 3: {
this.state = 38;
if (true) break;
}
case 4: {
this.state = 40;
if (true) break;
}
}
if (true) break;

case 32:
this.state = 41;
_favitem.rss_layout = parent.mostCurrent._constants._layoutstandard;
 if (true) break;

case 34:
this.state = 41;
_favitem.rss_layout = parent.mostCurrent._constants._layouta;
 if (true) break;

case 36:
this.state = 41;
_favitem.rss_layout = parent.mostCurrent._constants._layoutb;
 if (true) break;

case 38:
this.state = 41;
_favitem.rss_layout = parent.mostCurrent._constants._layoutc;
 if (true) break;

case 40:
this.state = 41;
_favitem.rss_layout = parent.mostCurrent._constants._layoutd;
 if (true) break;

case 41:
this.state = 42;
// The item is saved and committed before the change page is deleted and rebuilt.
parent.mostCurrent._appsettings._favstore._saveitem(_favitem,false);
parent.mostCurrent._appsettings._favstore._saveall();
// Deleting _chg.htm makes _runopenurl highlight again, because it only highlights when _chg.htm is
// missing and both _new.htm and _old.htm exist.
parent.mostCurrent._translator._deletefile(parent.mostCurrent.activityBA,parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_chg.htm");
// The WebView is blanked first, so the old rendering is not left on screen while _runopenurl
// rebuilds the page.
parent.mostCurrent._webviewfavbrowser.LoadHtml("");
// _runopenurl clears both busy flags in its first state and may start the highlight task again.
_runopenurl();
 if (true) break;

case 42:
this.state = 43;
 if (true) break;

case 43:
this.state = 113;
 if (true) break;

case 45:
this.state = 46;
_favitem = parent.mostCurrent._cfavitemstore._getcurrentitem(parent.mostCurrent.activityBA);
if (true) break;

case 46:
this.state = 63;
if (_favitem!= null) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
// Same confirmation pattern as the rename branch, and only result 0 goes on to restore.
_dlgresult._show(parent.getObject(),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Erfgber cerivbhf irefvba?","Ibeurevtr Irefvba jvrqreurefgryyra?"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Npgvba","Nxgvba"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Erfgber","Jvrqreurefgryyra"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Pnapry","Nooerpura"));
Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 116;
return;
case 116:
this.state = 49;
if (true) break;

case 49:
this.state = 62;
if (_dlgresult._getresult()==0) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 61;
// Exceptions thrown in states 54 to 58 land in state 60, which shows an error. States 60 and 61
// reset catchState, so the later steps are not covered.
this.catchState = 60;
this.state = 54;
if (true) break;

case 54:
this.state = 55;
this.catchState = 60;
// Set inside the protected block, so a later failure still leaves the item marked for refresh.
_favitem.bTmpRefreshStatus = true;
if (true) break;

case 55:
this.state = 58;
if (File.Exists(parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_chg.htm")) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
parent.mostCurrent._translator._deletefile(parent.mostCurrent.activityBA,parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_chg.htm");
 if (true) break;

case 58:
this.state = 61;
// _old.htm is passed as source and _new.htm as target, and the same for the _ori pair. The next
// line then shows whatever _new.htm now holds.
parent.mostCurrent._translator._movefile(parent.mostCurrent.activityBA,parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_old.htm",parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_new.htm");
parent.mostCurrent._translator._movefile(parent.mostCurrent.activityBA,parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_oriold.htm",parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_orinew.htm");
parent.mostCurrent._webviewfavbrowser.LoadHtml(parent.mostCurrent._translator._readfile(parent.mostCurrent.activityBA,parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_new.htm"));
// The title shows a translated text rather than the item name after a restore.
_settitle(parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Arj Irefvba","Arhr Irefvba"));
 if (true) break;

case 60:
this.state = 61;
this.catchState = 0;
// The error message uses an empty title, and flow goes on to state 61 as on success.
_dlgresult._msgbox(parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Reebe erfgbevat cerivbhf irefvba","Sruyre orvz Jvrqreurefgryyra qre ibeurevtra Irefvba"),"");
 if (true) break;

case 61:
this.state = 62;
this.catchState = 0;
 if (true) break;

case 62:
this.state = 63;
 if (true) break;

case 63:
this.state = 113;
 if (true) break;

// The share entry opens the item's own URL through _curlopener, the same call that overrideurl
// uses for web links.
case 65:
this.state = 113;
_favitem = parent.mostCurrent._cfavitemstore._getcurrentitem(parent.mostCurrent.activityBA);
if (_favitem!= null) { 
parent.mostCurrent._curlopener._launchpage(parent.mostCurrent.activityBA,parent.mostCurrent._pagehost,_favitem.sUrl,false);
 }
 if (true) break;

case 67:
this.state = 68;
_favitem = parent.mostCurrent._cfavitemstore._getcurrentitem(parent.mostCurrent.activityBA);
if (true) break;

case 68:
this.state = 93;
if (_favitem!= null) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
// Three entries with -1 as preselect, so no entry is marked at first.
_dlgresult._showlist(parent.getObject(),parent.mostCurrent._pagehost,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Bcra Irefvba","\u00d6ssar Irefvba"),Common.ArrayToList(new Object[]{parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Arj Irefvba","Arhr Irefvba"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Byq Irefvba","Nygr Irefvba"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Nanylfvf","Nanylfr")}),-1);
Common.WaitFor("cmsgbox_result", processBA, this, null);
this.state = 117;
return;
case 117:
this.state = 71;
if (true) break;

case 71:
this.state = 92;
if (_dlgresult._getresult()!=-1) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
if (true) break;

case 74:
this.state = 91;
// Result 0 shows the new version and 1 the old one, and 2 goes to the analysis path. Any other
// result goes to state 91 and does nothing.
if (_dlgresult._getresult()==0) { 
this.state = 76;
}else if(_dlgresult._getresult()==1) { 
this.state = 78;
}else if(_dlgresult._getresult()==2) { 
this.state = 80;
}if (true) break;

case 76:
this.state = 91;
parent.mostCurrent._cfavitemstore._showpage(parent.mostCurrent.activityBA,parent.mostCurrent._webviewfavbrowser,_favitem,"new",true);
 if (true) break;

case 78:
this.state = 91;
parent.mostCurrent._cfavitemstore._showpage(parent.mostCurrent.activityBA,parent.mostCurrent._webviewfavbrowser,_favitem,"old",true);
 if (true) break;

case 80:
this.state = 81;
if (true) break;

case 81:
this.state = 90;
// With _modecopy set the work runs inline on this thread. With _modesync set it runs on an
// AsyncTask that is polled. With neither flag set, flow goes straight to state 90.
if (parent.mostCurrent._translator._modecopy) { 
this.state = 83;
}else if(parent.mostCurrent._translator._modesync) { 
this.state = 85;
}if (true) break;

case 83:
this.state = 90;
// The background sub ignores its parameters, so null is enough for this inline call.
_task1_doinbackground((Object[])(Common.Null));
 if (true) break;

case 85:
this.state = 86;
// The back button shows the stop text and is disabled until state 89 restores the ready text.
parent.mostCurrent._btnbackfavbrowser.setText(BA.ObjectToCharSequence(parent.mostCurrent._translator._stoptext));
parent.mostCurrent._btnbackfavbrowser.setEnabled(false);
parent.mostCurrent._btnmenufavbrowser.setEnabled(false);
parent.mostCurrent._labelwait.setVisible(true);
parent.mostCurrent._labelwait.BringToFront();
// While _taskbusy is true, overrideurl, the back button, the menu button and the back key all
// ignore input, and both buttons are also disabled.
_taskbusy = true;
_jobtask = new AsyncTask();
// The name "task1" pairs this task with _task1_doinbackground.
_jobtask.Initialize(processBA,"task1");
_jobtask.Execute((Object[])(Common.Null));
 if (true) break;

case 86:
// poll until the background task has finished
this.state = 89;
if (!_jobtask.GetStatus().equals(AsyncTask.STATUS_FINISHED)) { 
this.state = 88;
}if (true) break;

// Sleep(10) suspends the sub for 10 ms without blocking the UI thread. State 118 resumes it and
// checks the task status again.
case 88:
this.state = 86;
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (10));
this.state = 118;
return;
case 118:
this.state = 86;
 if (true) break;

case 89:
this.state = 90;
// Reached only when the task status is FINISHED. It undoes every change that state 85 made to the
// buttons, the label and the busy flag.
_taskbusy = false;
parent.mostCurrent._labelwait.setVisible(false);
parent.mostCurrent._btnbackfavbrowser.setEnabled(true);
parent.mostCurrent._btnmenufavbrowser.setEnabled(true);
parent.mostCurrent._btnbackfavbrowser.setText(BA.ObjectToCharSequence(parent.mostCurrent._translator._readytext));
 if (true) break;

case 90:
this.state = 91;
// Reached after either mode and directly when neither is set, so it opens whatever file named
// after sID plus .htm is in the temp dir at that point.
parent.mostCurrent._launcher._opendetail(parent.mostCurrent.activityBA,parent.mostCurrent._appsettings._gettempdir(parent.mostCurrent.activityBA),_favitem.sID+".htm",parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Nanylfvf","Nanylfr"),false,false,false);
 if (true) break;

case 91:
this.state = 92;
 if (true) break;

case 92:
this.state = 93;
 if (true) break;

case 93:
this.state = 113;
 if (true) break;

case 95:
this.state = 96;
_favitem = parent.mostCurrent._cfavitemstore._getcurrentitem(parent.mostCurrent.activityBA);
if (true) break;

case 96:
this.state = 112;
if (_favitem!= null) { 
this.state = 98;
}if (true) break;

// desktop.htm is deleted first, so the existence check in state 108 only succeeds when this run
// wrote a fresh file.
case 98:
this.state = 99;
parent.mostCurrent._translator._deletefile(parent.mostCurrent.activityBA,parent.mostCurrent._appsettings._gettempdir(parent.mostCurrent.activityBA),"desktop.htm");
 if (true) break;

case 99:
this.state = 108;
// Same three-way split as the analysis branch. With neither mode set, flow goes straight to the
// existence check.
if (parent.mostCurrent._translator._modecopy) { 
this.state = 101;
}else if(parent.mostCurrent._translator._modesync) { 
this.state = 103;
}if (true) break;

case 101:
this.state = 108;
// Inline call on the current thread, with the same null parameters the AsyncTask path passes.
_taskdesktopversion_doinbackground((Object[])(Common.Null));
 if (true) break;

case 103:
this.state = 104;
parent.mostCurrent._btnbackfavbrowser.setText(BA.ObjectToCharSequence(parent.mostCurrent._translator._stoptext));
parent.mostCurrent._btnbackfavbrowser.setEnabled(false);
parent.mostCurrent._btnmenufavbrowser.setEnabled(false);
parent.mostCurrent._labelwait.setVisible(true);
parent.mostCurrent._labelwait.BringToFront();
// Blocks links, back and the menu button exactly as during the analysis task.
_taskbusy = true;
_jobtask = new AsyncTask();
// This name pairs the task with _taskdesktopversion_doinbackground.
_jobtask.Initialize(processBA,"taskDesktopVersion");
_jobtask.Execute((Object[])(Common.Null));
 if (true) break;

case 104:
this.state = 107;
if (!_jobtask.GetStatus().equals(AsyncTask.STATUS_FINISHED)) { 
this.state = 106;
}if (true) break;

case 106:
this.state = 104;
// Same 10 ms polling as state 88. Only the resume state, 119 here, differs.
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (10));
this.state = 119;
return;
case 119:
this.state = 104;
 if (true) break;

case 107:
this.state = 108;
_taskbusy = false;
parent.mostCurrent._labelwait.setVisible(false);
parent.mostCurrent._btnbackfavbrowser.setEnabled(true);
parent.mostCurrent._btnmenufavbrowser.setEnabled(true);
parent.mostCurrent._btnbackfavbrowser.setText(BA.ObjectToCharSequence(parent.mostCurrent._translator._readytext));
 if (true) break;

case 108:
this.state = 111;
if (File.Exists(parent.mostCurrent._appsettings._gettempdir(parent.mostCurrent.activityBA),"desktop.htm")) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 111;
// Opened only when this run wrote a fresh desktop.htm, which the earlier deletion guarantees.
parent.mostCurrent._launcher._openwebview(parent.mostCurrent.activityBA,parent.mostCurrent._appsettings._gettempdir(parent.mostCurrent.activityBA),"desktop.htm",parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Qrfxgbc Irefvba","Qrfxgbc Irefvba"),true,false,false);
 if (true) break;

case 111:
this.state = 112;
 if (true) break;

case 112:
this.state = 113;
 if (true) break;

case 113:
// State 113 is the common end of every branch and moves to -1, where the next loop pass returns.
this.state = -1;
if (true) break;

            }
        }
    }
    catch (Exception e) {
        // A catchState of 0 means no handler is active, so the exception propagates. Otherwise the
        // loop restarts at the handler state, which is 60 for the restore block, with the
        // exception recorded.
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        processBA.setLastException(e);
    }
    }
}
}
public static String  _panelmenuback_click() throws Exception{
// Hides the popup menu and ignores whether one was open.
mostCurrent._popupmenu._hidemenu();
return "";
}
public static String  _process_globals() throws Exception{
// Both busy flags start false in every new process.
_taskbusy = false;
_highlightbusy = false;
// The six action ids must stay distinct, because the popup result is dispatched on the first value
// that matches.
_actionopen = (int) (0x1);
_actionshare = (int) (0x2);
_actioncopy = (int) (0x3);
_actionsave = (int) (0x4);
_actionrename = (int) (0x5);
_actionmove = (int) (0x6);
// Cleared here for the process and again by each activity_create.
_pendingpageid = "";
return "";
}
/**
 * The sub runs synchronously until its first Sleep and then returns. The rest continues later from
 * the message loop.
 */
public static void  _runopenurl() throws Exception{
ResumableSub_OpenUrl _rsub = new ResumableSub_OpenUrl(null);
_rsub.resume(processBA, null);
}
/**
 * Loads the current item into the WebView, first running highlighting when a change page must be
 * built. The same resumable pattern applies: fields keep values across the Sleep in state 21.
 */
public static class ResumableSub_OpenUrl extends BA.ResumableSub {
public ResumableSub_OpenUrl(FavBrowserActivity parent) {
this.parent = parent;
}
FavBrowserActivity parent;
WatchListManager._rfavitem _favitem = null;
AsyncTask _jobtask = null;

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Cleared on every run, including the rerun after a layout change, so a leftover flag cannot keep
// the buttons blocked.
_taskbusy = false;
_highlightbusy = false;
_favitem = parent.mostCurrent._cfavitemstore._getcurrentitem(parent.mostCurrent.activityBA);
if (true) break;

case 1:
this.state = 8;
// Recovery from the saved page id is tried only while a favourite is open.
if (parent.mostCurrent._appsettings._isfavopen(parent.mostCurrent.activityBA)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// A missing current item is recovered from the saved pending page only while a favourite is open
// and that page id is not empty.
if (_favitem== null && parent.mostCurrent._appsettings.szReOpenUrlAfterKill.equals("") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// After the page is restored, the current item is read again. If it is still null, state 26
// reports the error.
parent.mostCurrent._cfavitemstore._restorepage(parent.mostCurrent.activityBA,parent.mostCurrent._appsettings.szReOpenUrlAfterKill);
_favitem = parent.mostCurrent._cfavitemstore._getcurrentitem(parent.mostCurrent.activityBA);
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = 27;
// State 10 shows the item, and state 26 reports that there is none.
if (_favitem!= null) { 
this.state = 10;
}else {
this.state = 26;
}if (true) break;

case 10:
this.state = 11;
_settitle(_favitem.sName);
// Example: an item with sID 12 sets this to 12. pagefinished then saves 12, and after a process
// restart activity_create can restore page 12 when no current item is set.
_pendingpageid = _favitem.sID;
if (true) break;

case 11:
this.state = 24;
// Highlighting runs only when no change page exists yet and both versions are present. State 24
// shows the change page in every case.
if (Common.Not(File.Exists(parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_chg.htm")) && File.Exists(parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_new.htm") && File.Exists(parent.mostCurrent._appsettings._getfavdir(parent.mostCurrent.activityBA),_favitem.sID+"_old.htm")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 23;
// In copy mode highlighting runs inline on this thread, so no busy flag or wait label is needed.
if (parent.mostCurrent._translator._modecopy) { 
this.state = 16;
}else if(parent.mostCurrent._translator._modesync) { 
this.state = 18;
}if (true) break;

case 16:
this.state = 23;
parent.mostCurrent._highlightchanges._highlight(parent.mostCurrent.activityBA,_favitem,false);
 if (true) break;

case 18:
this.state = 19;
parent.mostCurrent._btnbackfavbrowser.setText(BA.ObjectToCharSequence(parent.mostCurrent._translator._stoptext));
parent.mostCurrent._btnbackfavbrowser.setEnabled(false);
parent.mostCurrent._btnmenufavbrowser.setEnabled(false);
// _highlightbusy blocks the same inputs that _taskbusy does while highlighting runs.
_highlightbusy = true;
parent.mostCurrent._labelwait.setVisible(true);
parent.mostCurrent._labelwait.BringToFront();
_jobtask = new AsyncTask();
// This name pairs the task with _taskhighlightchanges_doinbackground.
_jobtask.Initialize(processBA,"taskHighlightChanges");
_jobtask.Execute((Object[])(Common.Null));
 if (true) break;

case 19:
// poll until the background task has finished
this.state = 22;
if (!_jobtask.GetStatus().equals(AsyncTask.STATUS_FINISHED)) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 19;
// Sleep returns control to the message loop. The sub resumes in state 28 and checks the task
// status again.
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (10));
this.state = 28;
return;
case 28:
this.state = 19;
 if (true) break;

case 22:
this.state = 23;
// Undoes the button, label and flag changes from state 18 once the task has finished.
_highlightbusy = false;
parent.mostCurrent._labelwait.setVisible(false);
parent.mostCurrent._btnbackfavbrowser.setEnabled(true);
parent.mostCurrent._btnmenufavbrowser.setEnabled(true);
parent.mostCurrent._btnbackfavbrowser.setText(BA.ObjectToCharSequence(parent.mostCurrent._translator._readytext));
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = 27;
// Shown after either mode, and also when no highlighting was needed because _chg.htm already
// existed.
parent.mostCurrent._cfavitemstore._showpage(parent.mostCurrent.activityBA,parent.mostCurrent._webviewfavbrowser,_favitem,"chg",true);
 if (true) break;

case 26:
this.state = 27;
// With no current item an error is shown. The back handler then closes the activity, unless an
// open popup menu or a running task blocks it.
parent.mostCurrent._translator._showmessage(parent.mostCurrent.activityBA,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Reebe bcra HEY","Sruyre orvz \u00d6ssara qre HEY"),true);
_btnbackfavbrowser_click();
 if (true) break;

case 27:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Builds desktop.htm in the temp dir from the _orinew and _oriold copies of the current item, or
 * writes nothing when the new version starts with the desktop prefix.
 */
public static String  _writedesktoppage() throws Exception{
WatchListManager._rfavitem _favitem = null;
String _newtext = "";
String _orinewtext = "";
String _orioldtext = "";
String _url = "";
String _newbased = "";
String _oldbased = "";
FeedHtmlBuilder _cfeedhtmlhelper = null;
String _templatetext = "";
_favitem = mostCurrent._cfavitemstore._getcurrentitem(mostCurrent.activityBA);
// Only _new.htm is checked for the prefix, while the page itself is built from the _ori copies
// read below.
_newtext = mostCurrent._translator._readfile(mostCurrent.activityBA,mostCurrent._appsettings._getfavdir(mostCurrent.activityBA),_favitem.sID+"_new.htm");
// When the new version starts with the desktop prefix, nothing is written. The caller then finds no
// desktop.htm and opens nothing.
if (_newtext.startsWith(mostCurrent._constants._desktopprefix)) { 
return "";
 };
_orinewtext = mostCurrent._translator._readfile(mostCurrent.activityBA,mostCurrent._appsettings._getfavdir(mostCurrent.activityBA),_favitem.sID+"_orinew.htm");
_orioldtext = mostCurrent._translator._readfile(mostCurrent.activityBA,mostCurrent._appsettings._getfavdir(mostCurrent.activityBA),_favitem.sID+"_oriold.htm");
_url = _favitem.sUrl;
// Only a URL the helper can resolve is replaced by its base. Otherwise the item's own URL goes
// into the base tags.
if (mostCurrent._urlhelper._isdocumenturl(mostCurrent.activityBA,_url)) { 
// Example: a URL the helper accepts as a document URL is replaced by its parent path, and any
// other URL is used as it is.
_url = mostCurrent._urlhelper._parentpath(mostCurrent.activityBA,_url);
 };
// Both copies get a base tag for the same _url, so they are treated alike.
_newbased = mostCurrent._htmlutils._insertbasetag(mostCurrent.activityBA,_orinewtext,_url);
_oldbased = mostCurrent._htmlutils._insertbasetag(mostCurrent.activityBA,_orioldtext,_url);
_cfeedhtmlhelper = new FeedHtmlBuilder();
_cfeedhtmlhelper._initialize(processBA);
// The builder gets the item and both based copies with false as its last argument, and its output
// is written unchanged.
_templatetext = _cfeedhtmlhelper._build(_favitem,_newbased,_oldbased,false);
// Written under the name that state 108 of the popup sub checks for existence.
mostCurrent._translator._writefile(mostCurrent.activityBA,mostCurrent._appsettings._gettempdir(mostCurrent.activityBA),"desktop.htm",_templatetext);
return "";
}
/**
 * Sets the top label of the mostCurrent instance and returns an empty string like the other subs.
 */
public static String  _settitle(String _atitle) throws Exception{
mostCurrent._labeltitlefavbrowser.setText(BA.ObjectToCharSequence(_atitle));
return "";
}
}

/*
 * Runs check cycles over queued watch-list items and records each result on the item. ProcessQueue
 * polls every 250 ms and dispatches items from _queue, within the parallel and queue limits, to
 * one of three resumable checks: a plain HTTP download, a WebView load for browser items, or a
 * status download for the selected item. Successful page checks leave the content in the cache and
 * put the item on _retrylist, and _checkitem later compares it either inline or through the
 * _thread1 background task. Every item ends in _finishitem, and _finishqueue closes the cycle with
 * notifications and rescheduling. All shared state is static, so the checks coordinate through
 * flags such as _webviewbusy and _checkinprogress.
 */
package com.ixroza.wsw;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import obbetro.android.os.AsyncTask;

import java.lang.reflect.Method;

import uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface;
import uk.co.martinpearman.b4a.webkit.DefaultWebViewClient;
import uk.co.martinpearman.b4a.webkit.WebViewExtras;

public class WebSiteWatcherService extends Service{

/**
 * Forwards the broadcast to the service, with the original intent carried as extra
 * "b4a_internal_intent".
 */
public static class WebSiteWatcherService_BR extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (WebSiteWatcherService) OnReceive **");
        Intent in = new Intent(context, WebSiteWatcherService.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
    }

}
    /**
     * The running service instance, set in onCreate and cleared in onDestroy. The static subs
     * reach the service helper and the modules through it.
     */
    static WebSiteWatcherService mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return WebSiteWatcherService.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA and the process globals are set up once per process, and a later onCreate
        // reuses them. A failing initializeProcessGlobals aborts creation with a RuntimeException.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ixroza.wsw", "com.ixroza.wsw.WebSiteWatcherService");
		    if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", new Class<?>[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Each service instance gets its own helper, and processBA.service points at the live
        // instance until onDestroy clears it.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.WebSiteWatcherService", processBA, _service, Common.Density);
		}
        // When startFromServiceCreate returns false, service_create is not raised here and is left
        // to the waiting start in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (WebSiteWatcherService) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
		public void onStart(Intent intent, int startId) {
			// The old callback is routed to onStartCommand with flags and startId 0.
			onStartCommand(intent, 0, 0);
		}
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the starter is ready the start runs now. Otherwise create and start are raised after
    	// the layout is ready, in that order.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
	        ;
    	else {
    		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
	    		public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (WebSiteWatcherService) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
	    		}
	    	});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY the system does not recreate the service after killing it.
		return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (WebSiteWatcherService) Start **");
    	// Subs are looked up in htSubs, so a service without service_start does nothing here.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// service_start gets the wrapped intent only when the sub declares a parameter.
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	/**
	 * The startId is passed in a Map under the key "StartId".
	 */
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (WebSiteWatcherService) Timeout **");
		Map _value = new Map();
		_value.Initialize();
		_value.Put((Object)("StartId"),(Object)(startId));
		processBA.raiseEvent(null, "service_timeout", _value);
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound.
		return null;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (WebSiteWatcherService) Destroy **");
		// service_destroy is raised before processBA.service and mostCurrent are cleared, so the
		// handler can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public ubootreceiver _ubootreceiver = null;
public httputils2service _httputils2service = null;
public AppSettings _appsettings = null;
public Translator _localestrings = null;
public AccountSettings _accountsettings = null;
public AlarmScheduler2 _scheduler = null;
public AccountSettings _watchlist = null;
public ListRefresher _listrefresher = null;
public FavBrowserActivity _itemactivity = null;
public ErrorLogActivity _errorpage = null;
public AlarmScheduler _settingsactivity = null;
public WebBrowserActivity _webbrowseractivity = null;
public DropboxTransfer _httphelper = null;
public PunycodeUrlHelper _punycodeurlhelper = null;
public HtmlUtils _htmlutils = null;
public WswCommands _cloudhelper = null;
public AlarmHelper _winstatus = null;
public RssFeedBuilder _convrss = null;
public FacebookFeedParser _althelper = null;
public WswStatusModule _wswstatusmodule = null;
/**
 * Counts items with a detected update in the current cycle. ProcessQueue zeroes it at the start,
 * and _finishqueue notifies when it is above 0.
 */
public static int _updatesfound;
public static boolean _manualrun;
/**
 * Incremented once per finished item and zeroed when a cycle ends or is cancelled.
 */
public static int _checkcount;
public static int _maxparallelchecks;
public static int _errorcount;
/**
 * Time of the latest dispatch. ProcessQueue cancels the cycle when more than 120 seconds pass
 * without a new one.
 */
public static String _checkstarttime = "";
/**
 * True from _process_globals, so ProcessQueue starts the foreground notification and _finishqueue
 * and _service_timeout stop it.
 */
public static boolean _keepforeground;
public static int _maxqueuesize;
// items whose page content was stored and that still have to be compared
public static List _retrylist;
public static boolean _forcerefresh;
/**
 * One background task shared by all retry items; _checkinprogress keeps a second fetch from
 * starting while it runs.
 */
public static AsyncTask _thread1;
// set when a check cycle ran too long; pending checks are finished without result
public static boolean _cancelcheck;
/**
 * True from the start of a cycle in ProcessQueue until _finishqueue.
 */
public static boolean _isbusy;
/**
 * Items waiting for dispatch, front first. ProcessQueue removes an item when it starts its check.
 */
public static List _queue;
/**
 * ProcessQueue loops while _itemsdone is below _itemcount. _finishitem raises _itemsdone, and both
 * are zeroed when the cycle ends.
 */
public static int _itemcount;
public static int _itemsdone;
/**
 * Set by the WebView client when a page finishes and again by the HTML callback. CheckUrlWebView
 * clears it before each of its two waits.
 */
public static boolean _pageloaded;
/**
 * Set when the WebView client reports an error. Once loading ends, it sends the check down the
 * error path.
 */
public static boolean _pagereceivederror;
/**
 * HTML returned by the injected script. It is kept for the cache file and for the alternative
 * source test.
 */
public static String _pagehtml = "";
public static boolean _checkinprogress;
/**
 * Checks running now: it rises by 1 at dispatch and drops by 1 at the end of each check state
 * machine. ProcessQueue dispatches while it is below 2.
 */
public static int _activecount;
/**
 * The item whose background fetch runs. The fetch itself works on _pendingitem, and
 * _thread1_postexecute applies that result back to this item.
 */
public static WatchListManager._rfavitem _currentitem;
public static WatchListManager._rfavitem _pendingitem;
/**
 * Items dispatched but not yet finished, including those waiting in _retrylist; _finishitem lowers
 * it.
 */
public static int _queuecount;
/**
 * True while a WebView check runs.
 */
public static boolean _webviewbusy;

public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_timeout(Map _value) throws Exception{
// Needs mostCurrent, which is null after onDestroy.
if (_keepforeground) { 
mostCurrent._service.StopForeground(mostCurrent._appsettings._foregroundid);};
return "";
}
/**
 * With _isloaded the page is fetched and finished synchronously. With _hasnetwork the fetch is
 * synchronous on autorun with more than one worker, otherwise it runs in the background. When
 * neither flag is set, the item is finished without a check date.
 */
public static String  _checkitem(WatchListManager._rfavitem _item) throws Exception{
// A cancelled cycle still finishes the item. It passes false, so no check date is stamped, and the
// counters stay balanced.
if (_cancelcheck) { 
_finishitem(_item,false);
return "";};
_item.sStatusMsg = "";
_item.bError = false;
mostCurrent._appsettings._init(processBA);
if (mostCurrent._localestrings._isloaded) { 
// On this path the fetch and the finish complete before this call returns.
mostCurrent._accountsettings._fetchpage(processBA,_item);
_finishitem(_item,true);
 }else if (mostCurrent._localestrings._hasnetwork) { 
if (mostCurrent._scheduler._autorun && mostCurrent._appsettings._getworkercount(processBA)>1) { 
mostCurrent._accountsettings._fetchpage(processBA,_item);
_finishitem(_item,true);
return "";
 };
// _checkinprogress stays true until _thread1_postexecute. While it is set, ProcessQueue takes no
// retry item and does not end the cycle.
_checkinprogress = true;
_currentitem = _item;
mostCurrent._accountsettings._preparefetch(processBA,_pendingitem,_item);
// the page is fetched in the background, see Thread1_DoInBackground
_thread1.Initialize(processBA,"Thread1");
_thread1.Execute((Object[])(Common.Null));
 }else {
_finishitem(_item,false);
 };
return "";
}
/**
 * _success only decides whether sCheckDate is stamped; failures also pass true and carry their
 * state in bError and sStatusMsg. Each dispatched item has to reach here once, since _itemsdone
 * ends the ProcessQueue loop and _queuecount limits dispatch.
 */
public static String  _finishitem(WatchListManager._rfavitem _item,boolean _success) throws Exception{
_itemsdone = (int) (_itemsdone+1);
_checkcount = (int) (_checkcount+1);
// Lowering _queuecount frees a dispatch slot in ProcessQueue. With the limit of 3, a third
// unfinished item blocks new dispatches until one of them reaches here.
_queuecount = (int) (_queuecount-1);
_item.bCheckRunning = false;
if (_success) { 
_item.sCheckDate = mostCurrent._localestrings._currentdate(processBA);};
// The item is saved to the favourites list and to the watch list, and is then removed from the
// watch list.
mostCurrent._appsettings._favlist._saveitem(_item,true);
mostCurrent._watchlist._saveitem(processBA,_item);
mostCurrent._watchlist._removeitem(processBA,_item);
if (_item.bTmpCheckUpdateDetected) { 
_updatesfound = (int) (_updatesfound+1);
mostCurrent._appsettings._savestate(processBA);
 };
// History files are kept only when all four conditions hold. The new page <sID>_new.htm is copied
// into the _history folder as <sID>-<date>.htm.
if (mostCurrent._appsettings._usehistoryfiles && mostCurrent._appsettings._isrunning && mostCurrent._appsettings._isnetworkready(processBA) && mostCurrent._appsettings._iswifionly(processBA)) { 
if (!File.Exists(mostCurrent._localestrings._historypath(processBA,mostCurrent._localestrings._appdir(processBA))+"_history","")) { 
File.MakeDir(mostCurrent._localestrings._appdir(processBA),"_history");};
mostCurrent._localestrings._copyfile(processBA,mostCurrent._appsettings._currentpath(processBA),_item.sID+"_new.htm",mostCurrent._localestrings._historypath(processBA,mostCurrent._localestrings._appdir(processBA))+"_history",_item.sID+"-"+mostCurrent._localestrings._currentdate(processBA)+".htm");
List _existingfiles = new List();
List _itemfiles = new List();
_existingfiles.Initialize();
_itemfiles.Initialize();
_existingfiles = File.ListFiles(mostCurrent._localestrings._historypath(processBA,mostCurrent._localestrings._appdir(processBA))+"_history");
_existingfiles.Sort(true);
// collect the history files of this item
final int limit = (int) (_existingfiles.getSize()-1);
for (int _i = 0;_i <= limit ;_i++ ) {
String _spath = BA.ObjectToString(_existingfiles.Get(_i));
// The prefix includes the dash, so for sID 12 the files of item 123 are not picked up.
if (_spath.startsWith(_item.sID+"-")) { 
_itemfiles.Add((Object)(_spath));};
 }
// keep the newest 10 history files
while (_itemfiles.getSize()>10) {
// Deleting from index 0 removes the oldest only because the date part of the name sorts in time
// order as text. For example, with 12 files of an item the first 2 are deleted.
mostCurrent._localestrings._deletefile(processBA,mostCurrent._localestrings._historypath(processBA,mostCurrent._localestrings._appdir(processBA))+"_history",BA.ObjectToString(_itemfiles.Get((int) (0))));
_itemfiles.RemoveAt((int) (0));
 }
 };
// Worked example: a first failed check raises nRecheckAfterError from 0 to 1 before this call;
// here it becomes 2 and the item is retried once. A later failure makes it 3, _needsrecheck is
// true, and the alternative URL flag is cleared. Neither happens once the cycle is cancelled.
if (_item.nRecheckAfterError==1 && Common.Not(_cancelcheck)) { 
_item.nRecheckAfterError = (int) (_item.nRecheckAfterError+1);
mostCurrent._accountsettings._retryitem(processBA,_item);
 }else if (_needsrecheck(_item) && Common.Not(_cancelcheck)) { 
_item.bUseAlternativeUrl = false;
 };
// bTmpRefreshStatus is set on every finished item, as it is at dispatch in ProcessQueue.
_item.bTmpRefreshStatus = true;
Common.CallSubNew(processBA,mostCurrent._main.getObject(),"f_2025082915451561110");
Common.CallSubNew(processBA,mostCurrent._main.getObject(),"f_2025082915451561134");
return "";
}
public static String  _finishqueue() throws Exception{
Common.CallSubNew(processBA,mostCurrent._main.getObject(),"f_2025082915451561110");
mostCurrent._appsettings._favlist._saveall();
// The app is marked as not running and _isbusy is cleared before the notifications and the
// rescheduling below.
mostCurrent._appsettings._setrunning(processBA,false);
_isbusy = false;
// When _elapsedsince reports more than 7 since _lastrundate, the run date is updated and the queue
// and counters are reset.
if (mostCurrent._localestrings._dayssince(processBA,mostCurrent._appsettings.szStatDate)>7) { 
mostCurrent._appsettings.szStatDate = mostCurrent._localestrings._currentdate(processBA);
// The stat date is restamped together with the resets, so the next reset comes only after more
// than another 7 days. A value of 7 from _dayssince resets nothing, and 8 resets everything.
mostCurrent._accountsettings._clearqueue(processBA);
mostCurrent._appsettings._resetcounters(processBA);
 };
// The per-cycle counts are zeroed at every end of a cycle, whether or not a reset happened.
_checkcount = (int) (0);
_errorcount = (int) (0);
Common.CallSubNew(processBA,mostCurrent._main.getObject(),"f_2025082915451561134");
// _scheduler._autorun is read here before it is cleared below, so this notification branch has to
// stay ahead of the reschedule.
if (mostCurrent._appsettings.bAwEnabled && mostCurrent._scheduler._autorun) { 
if (_updatesfound>0) { 
// Automatic runs notify with _notifyid and the sound setting, whether or not a screen is shown,
// and then refresh the list.
mostCurrent._appsettings._shownotification(processBA,mostCurrent._appsettings._notifyid,mostCurrent._appsettings._notifychannel,mostCurrent._localestrings._translate(processBA,"Arj Hcqngrf ninvynoyr","Arhr Hcqngrf ibeunaqra"),mostCurrent._appsettings.bAwPlaySound);
mostCurrent._listrefresher._refresh(processBA);
 };
 }else {
// notify only while none of the app's screens is shown
if (Common.IsPaused(processBA,mostCurrent._main.getObject()) && Common.IsPaused(processBA,mostCurrent._itemactivity.getObject()) && Common.IsPaused(processBA,mostCurrent._errorpage.getObject()) && Common.IsPaused(processBA,mostCurrent._settingsactivity.getObject()) && Common.IsPaused(processBA,mostCurrent._webbrowseractivity.getObject()) && _updatesfound>0) { 
// Manual runs use the background notification id without sound, and notify only when every screen
// of the app is paused.
mostCurrent._appsettings._shownotification(processBA,mostCurrent._appsettings._notifyidbackground,mostCurrent._appsettings._notifychannel,mostCurrent._localestrings._translate(processBA,"Arj Hcqngrf ninvynoyr","Arhr Hcqngrf ibeunaqra"),false);
mostCurrent._listrefresher._refresh(processBA);
 };
 };
// Automatic runs clear _autorun and schedule the next run.
if (mostCurrent._appsettings.bAwEnabled && mostCurrent._scheduler._autorun) { 
mostCurrent._localestrings._stoptimer(processBA);
mostCurrent._scheduler._autorun = false;
mostCurrent._scheduler._resetwake(processBA,false);
mostCurrent._scheduler._schedulealarm(processBA,0);
 };
// This ends the foreground state started in ProcessQueue state 3.
if (_keepforeground) { 
mostCurrent._service.StopForeground(mostCurrent._appsettings._foregroundid);};
return "";
}
/**
 * Each of these starts a new resumable sub at state 0. resume runs until the first WaitFor or
 * Sleep and then returns, so the caller goes on while the check waits. The sub is resumed later
 * with the result.
 */
public static void  _checkurlstandardmethod(WatchListManager._rfavitem _item) throws Exception{
new ResumableSub_CheckUrlStandardMethod(null,_item).resume(processBA, null);
}
public static void  _checkwswforwindows(WatchListManager._rfavitem _item) throws Exception{
new ResumableSub_CheckWswForWindows(null,_item).resume(processBA, null);
}
public static void  _checkurlwebview(WatchListManager._rfavitem _item,boolean _balternateurlfirstcheck) throws Exception{
new ResumableSub_CheckUrlWebView(null,_item,_balternateurlfirstcheck).resume(processBA, null);
}
public static void  _processqueue() throws Exception{
new ResumableSub_ProcessQueue(null).resume(processBA, null);
}
/**
 * 0 means no error and 1 means a first error with a retry pending; 2 or more means the retry has
 * been made.
 */
public static boolean  _needsrecheck(WatchListManager._rfavitem _item) throws Exception{
return (_item.nRecheckAfterError>1);
}
public static String  _process_globals() throws Exception{
// Cycle limits: up to 2 checks running and up to 3 items dispatched but not finished.
_maxparallelchecks = (int) (2);
_maxqueuesize = (int) (3);
_cancelcheck = false;
_isbusy = false;
_queue = new List();
_itemcount = (int) (0);
_itemsdone = (int) (0);
_errorcount = (int) (0);
_checkcount = (int) (0);
_activecount = (int) (0);
_queuecount = (int) (0);
_checkstarttime = "";
_updatesfound = (int) (0);
_retrylist = new List();
_keepforeground = true;
_forcerefresh = false;
_thread1 = new AsyncTask();
_checkinprogress = false;
_currentitem = new WatchListManager._rfavitem();
_pendingitem = new WatchListManager._rfavitem();
_webviewbusy = false;
_pageloaded = false;
_pagereceivederror = false;
_pagehtml = "";
_manualrun = false;
return "";
}
public static String  _incrementrecheck(WatchListManager._rfavitem _item) throws Exception{
_item.nRecheckAfterError = (int) (_item.nRecheckAfterError+1);
return "";
}
public static Object  _thread1_doinbackground(Object[] _parameters) throws Exception{
// Only _pendingitem is touched here; the listed item is changed later, in _thread1_postexecute.
// The returned true is not read there.
mostCurrent._accountsettings._fetchpage(processBA,_pendingitem);
return true;
}
/**
 * Runs after the background fetch. An error after applying the result counts a recheck before
 * _finishitem, so _finishitem sees the new count. _checkinprogress is cleared only after the item
 * is finished.
 */
public static String  _thread1_postexecute(Object _result) throws Exception{
mostCurrent._accountsettings._applyresult(processBA,_currentitem,_pendingitem);
if (_currentitem.bError) { 
_incrementrecheck(_currentitem);
 };
_finishitem(_currentitem,true);
_checkinprogress = false;
return "";
}
public static String  _webviewclient1_pagefinished(String _url) throws Exception{
// The same flag also ends the HTML wait, because _wv1extras_processhtml sets it too.
_pageloaded = true;
return "";
}
public static String  _webviewclient1_receivederror(int _errorcode,String _description,String _url) throws Exception{
// Only the flag is set. The load wait goes on until the page finishes or times out, and the flag
// then decides the path.
_pagereceivederror = true;
return "";
}
public static String  _wv1extras_processhtml(String _html) throws Exception{
_pagehtml = _html;
_pageloaded = true;
return "";
}
public static void  _complete(boolean _result) throws Exception{
}
public static void  _jobdone(httpjob _job) throws Exception{
}

/**
 * Checks an item by HTTP download. State 0 starts the download and returns, and state 34 takes the
 * finished job. State 1 then splits into the content path (3 to 17) and the error path (22 to 32),
 * and state 33 closes every path.
 */
public static class ResumableSub_CheckUrlStandardMethod extends BA.ResumableSub {
httpjob _job1 = null;
String _smem = "";
String _serrmsg = "";
WebSiteWatcherService parent;
WatchListManager._rfavitem _e;

public ResumableSub_CheckUrlStandardMethod(WebSiteWatcherService parent,WatchListManager._rfavitem _e) {
this.parent = parent;
this._e = _e;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
_job1 = new httpjob();
_job1._initialize(processBA,"",WebSiteWatcherService.getObject());
// The URL is punycode-encoded and sent with the headers chosen for the item.
mostCurrent._httphelper._download(processBA,_job1,mostCurrent._punycodeurlhelper._encodeurl(processBA,_e.sUrl),mostCurrent._accountsettings._headersfor(processBA,_e));
Common.WaitFor("jobdone", processBA, this, _job1);
// Setting the next state before returning is what makes the next resume continue in state 34.
state = 34;
return;
case 1:
state = 33;
// Local-path items are read from a file even when the download failed; only remote failures go to
// the error branch.
if (!_job1._success && !mostCurrent._accountsettings._islocalpath(processBA,_e)) {
state = 22;
continue;
}
state = 3;
continue;
case 3:
state = 4;
_smem = "";
continue;
case 4:
state = 9;
if (mostCurrent._accountsettings._islocalpath(processBA,_e)) {
state = 6;
continue;
}
state = 8;
continue;
case 6:
state = 9;
_smem = mostCurrent._localestrings._readfile(processBA,mostCurrent._localestrings._decodetext(processBA,"T:\\cebw\\nccf\\jfj4w_qngn\\"),mostCurrent._localestrings._decodetext(processBA,"vaqrk.ugz"));
continue;
case 8:
state = 9;
_smem = mostCurrent._htmlutils._decoderesponse(processBA,_job1,_e.sUrl);
// The content length of the response is recorded before the size check.
mostCurrent._appsettings._setcontentlength(processBA,_smem.length());
continue;
case 9:
state = 20;
// Content starting with _errorprefix is an error whose message includes the size from _sizetext.
// Empty content is an error that also counts a recheck.
if (mostCurrent._htmlutils.sizeLimitMessage.length()>0 && _smem.startsWith(mostCurrent._htmlutils.sizeLimitMessage)) {
state = 11;
continue;
}
if (_smem.length()>0) {
state = 13;
continue;
}
state = 19;
continue;
case 11:
state = 20;
_e.bError = true;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"Svyr gbb ynetr","Qngrv mh teb\u00df")+" ("+mostCurrent._localestrings._sizetext(processBA,_smem)+" "+mostCurrent._localestrings._decodetext(processBA,"olgrf")+")";
// A size-limit failure is finished without counting a recheck, unlike empty content in state 19.
_finishitem(_e,true);
continue;
case 13:
state = 14;
continue;
case 14:
state = 17;
// .txt and .m3u content has its line breaks stripped before it is cached.
if (!_e.sUrl.endsWith(".txt") && !_e.sUrl.endsWith(".m3u")) {
continue;
}
state = 16;
continue;
case 16:
state = 17;
_smem = mostCurrent._htmlutils._wrapplaintext(processBA,_smem);
continue;
case 17:
state = 20;
// This is the same hand-off as the browser check: the content goes to the cache file and the item
// to _retrylist, and _finishitem is left to _checkitem. _activecount drops in state 33, but
// _queuecount still counts the item.
mostCurrent._localestrings._writefile(processBA,mostCurrent._appsettings._cachepath(processBA),_e.sID+".memweb",_smem);
_retrylist.Add((Object)(_e));
continue;
case 19:
state = 20;
_e.bError = true;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"Reebe cebprffvat svyr","Sruyre orvz Ireneorvgra qre Qngrv");
_incrementrecheck(_e);
_finishitem(_e,true);
continue;
case 20:
state = 33;
continue;
case 22:
state = 23;
_e.bError = true;
_serrmsg = "";
continue;
case 23:
state = 28;
// With catchState 27, an exception while reading _errormessage jumps to state 27, which takes the
// message from LastException instead.
catchState = 27;
state = 25;
continue;
case 25:
state = 28;
catchState = 27;
_serrmsg = _job1._errormessage.trim();
continue;
case 27:
state = 28;
catchState = 0;
_serrmsg = Common.LastException(processBA).getMessage();
continue;
case 28:
state = 29;
catchState = 0;
_serrmsg = _serrmsg.trim();
continue;
case 29:
state = 32;
// An empty message is replaced by a generic translated one.
if (_serrmsg.length()==0) {
state = 31;
}
continue;
case 31:
state = 32;
_serrmsg = mostCurrent._localestrings._translate(processBA,"Reebe","Sruyre");
continue;
case 32:
state = 33;
// The status message is capped at 250 characters.
_e.sStatusMsg = mostCurrent._localestrings._substring(processBA,_serrmsg,(int) (0),(int) (250));
_incrementrecheck(_e);
_finishitem(_e,true);
continue;
// Every path ends here: the job is released and one _activecount is given back.
case 33:
state = -1;
_job1._release();
_activecount = (int) (_activecount-1);
continue;
case 34:
state = 1;
// WaitFor resumes with the finished job in result[0], and state 1 continues from there.
_job1 = (httpjob) result[0];
continue;
default:
continue;
}
}
} catch (Exception e) {
// catchState 0 means no handler is active, so the exception leaves resume.
if (catchState == 0) {
throw e;
}
state = catchState;
processBA.setLastException(e);
}
}
}
}

/**
 * Checks the selected item by reading a status file. States 1 to 15 check the cloud setting chosen
 * by nSyncEveryMinutes, and 16 to 22 reset state and refresh the token when needed. States 25 to
 * 35 download and decrypt the status, and 37 to 73 judge it against the change trackers. State 83
 * ends every path that gets past the setting checks.
 */
public static class ResumableSub_CheckWswForWindows extends BA.ResumableSub {
boolean _bcandownload = false;
DropboxToken _refreshtoken = null;
boolean _bdropboxtokenok = false;
httpjob _job1 = null;
String _smemori = "";
String _sresult = "";
WebSiteWatcherService parent;
WatchListManager._rfavitem _e;

public ResumableSub_CheckWswForWindows(WebSiteWatcherService parent,WatchListManager._rfavitem _e) {
this.parent = parent;
this._e = _e;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
continue;
case 1:
state = 16;
// nSyncEveryMinutes is compared with the cloud constants; any other value ends in state 15 with an
// error.
if (mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloud_custom) {
state = 3;
continue;
}
if (mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloud_dropbox) {
state = 9;
continue;
}
state = 15;
continue;
case 3:
state = 4;
continue;
case 4:
state = 7;
if (Common.Not(mostCurrent._cloudhelper._iswswappurl(processBA))) {
state = 6;
}
continue;
case 6:
state = 7;
_e.bError = true;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"JroQNI freire abg pbasvtherq","JroQNI-Freire avpug xbasvthevreg");
_finishitem(_e,true);
// The early exits skip state 83, so they finish the item and decrement _activecount themselves.
_activecount = (int) (_activecount-1);
return;
case 7:
state = 16;
continue;
case 9:
state = 10;
continue;
case 10:
state = 13;
if (Common.Not(mostCurrent._cloudhelper._hascredentials(processBA))) {
state = 12;
}
continue;
case 12:
state = 13;
_e.bError = true;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"Abg pbaarpgrq gb Qebcobk","Avpug zvg Qebcobk irexa\u00fccsg");
_finishitem(_e,true);
_activecount = (int) (_activecount-1);
return;
case 13:
state = 16;
continue;
case 15:
state = 16;
_e.bError = true;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"Ab Pybhq pbasvtherq","Xrvar Pybhq xbasvthevreg");
_finishitem(_e,true);
_activecount = (int) (_activecount-1);
return;
case 16:
state = 19;
// The flag is cleared first, so trackers, message log and counters are reset once per reload
// request.
if (mostCurrent._appsettings._reloadneeded) {
state = 18;
}
continue;
case 18:
state = 19;
mostCurrent._appsettings._reloadneeded = false;
mostCurrent._appsettings._changetracker._clear();
mostCurrent._appsettings._changetracker._reset();
mostCurrent._appsettings._messagelog._clearnewflags();
mostCurrent._appsettings._extchangetracker._clear();
mostCurrent._appsettings._resetcounters(processBA);
continue;
case 19:
state = 20;
// The item starts clean on each check. The status paths below set the error or warn state again
// when needed.
_e.bError = false;
_e.nWinStatus = mostCurrent._winstatus._statusnormal;
_bcandownload = true;
continue;
case 20:
state = 23;
// For Dropbox, the token refresh result decides _bcandownload, and false leads to the error in
// state 82. A custom cloud keeps _bcandownload true.
if (mostCurrent._appsettings.nSyncEveryMinutes==mostCurrent._appsettings._cloud_dropbox) {
state = 22;
}
continue;
case 22:
state = 23;
_refreshtoken = new DropboxToken();
_refreshtoken._initialize(processBA);
// The check waits for "complete" with the refresh result, which state 84 stores.
Common.WaitFor("complete", processBA, this, _refreshtoken._dropbox_refreshtoken());
state = 84;
return;
case 23:
state = 83;
if (_bcandownload) {
state = 25;
continue;
}
state = 82;
continue;
case 25:
state = 26;
_job1 = new httpjob();
_job1._initialize(processBA,"",WebSiteWatcherService.getObject());
// The status is fetched from _statusurl with a plain download, without the item headers used by
// page checks.
mostCurrent._httphelper._downloadplain(processBA,_job1,mostCurrent._appsettings._statusurl);
Common.WaitFor("jobdone", processBA, this, _job1);
state = 85;
return;
case 26:
state = 80;
if (_job1._success) {
state = 28;
continue;
}
state = 79;
continue;
case 28:
state = 29;
_smemori = mostCurrent._httphelper._getstring(processBA,_job1);
mostCurrent._appsettings._setcontentlength(processBA,_smemori.length());
// The downloaded text is decrypted with _datakey before any test.
_sresult = mostCurrent._localestrings._decryptstring(processBA,_smemori,mostCurrent._appsettings._datakey);
continue;
case 29:
state = 77;
// A decoded status without "status_version=" is treated as unreadable.
if (!mostCurrent._localestrings._contains(processBA,_sresult,"status_version=")) {
state = 31;
continue;
}
state = 37;
continue;
case 31:
state = 32;
_e.bError = true;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"Reebe purpxvat svyr","Sruyre orvz Ce\u00fcsra qre Qngrv");
continue;
case 32:
state = 35;
if (_e.nWinStatus!=mostCurrent._winstatus._statuserror) {
state = 34;
}
continue;
case 34:
state = 35;
_incrementrecheck(_e);
continue;
case 35:
state = 77;
_finishitem(_e,true);
continue;
case 37:
state = 38;
// The status check date is stamped before parsing, for every readable status.
mostCurrent._appsettings.szStatusCheckDate = mostCurrent._localestrings._currentdate(processBA);
mostCurrent._wswstatusmodule._parsestatus(processBA,_sresult);
continue;
case 38:
state = 76;
// Precedence: bRansi first, then an outdated version, then the running state.
if (mostCurrent._appsettings._wswstatus.bRansi) {
state = 40;
continue;
}
if (!mostCurrent._appsettings._wswstatus.bVersionOK) {
state = 42;
continue;
}
state = 44;
continue;
case 40:
state = 76;
// A status flagged with bRansi sets the error status, with a fresh change date and an empty
// reference date.
_e.bError = true;
_e.sStatusMsg = mostCurrent._localestrings._decodetext(processBA,"Enafbzjner qrgrpgrq !!!");
_e.sChangeDate = mostCurrent._localestrings._currentdate(processBA);
_e.sChangeDateRef = "";
_e.nWinStatus = mostCurrent._winstatus._statuserror;
_finishitem(_e,true);
continue;
case 42:
state = 76;
// An outdated version is a warning, not an error, and no recheck is counted.
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"JFJ/Jvaqbjf bhgqngrq.","JFJ/Jvaqbjf irenygrg.");
_e.sChangeDate = mostCurrent._localestrings._currentdate(processBA);
_e.sChangeDateRef = "";
_e.nWinStatus = mostCurrent._winstatus._statuswarn;
_finishitem(_e,true);
continue;
case 44:
state = 45;
continue;
case 45:
state = 75;
if (!mostCurrent._appsettings._wswstatus.bWswRunning) {
state = 47;
continue;
}
state = 57;
continue;
case 47:
state = 48;
continue;
case 48:
state = 55;
// With WSW not running, a status older than _maxstatusage is reported as an update. Otherwise a
// change in the status text is reported as new data, and no change gives only the message.
if (mostCurrent._localestrings._minutessince(processBA,mostCurrent._appsettings._wswstatus.sDateTime)>=mostCurrent._appsettings.nWinAlertNotRunning) {
state = 50;
continue;
}
// _extchangetracker is consulted only when _extendedcheck is on and the main tracker reports no
// change.
if (!mostCurrent._appsettings._changetracker._haschanged(_sresult)) {
if (!mostCurrent._appsettings._extendedcheck) {
state = 54;
continue;
}
if (!mostCurrent._appsettings._extchangetracker._haschanged(_sresult)) {
state = 54;
continue;
}
}
state = 52;
continue;
case 50:
state = 55;
// Worked example: with nWinAlertNotRunning at 30 and sDateTime 45 minutes old, this branch reports
// an update and logs the message. At 20 minutes old the trackers decide instead.
_e.sChangeDate = mostCurrent._localestrings._currentdate(processBA);
_e.sChangeDateRef = "";
_e.bTmpCheckUpdateDetected = true;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"JFJ abg ehaavat","JFJ avpug trfgnegrg");
mostCurrent._appsettings._messagelog._addmessage(mostCurrent._localestrings._translate(processBA,"JFJ abg ehaavat","JFJ avpug trfgnegrg"));
_finishitem(_e,true);
continue;
case 52:
state = 55;
_e.sChangeDate = mostCurrent._localestrings._currentdate(processBA);
_e.sChangeDateRef = "";
_e.bTmpCheckUpdateDetected = true;
mostCurrent._appsettings._savestate(processBA);
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"Arj qngn ninvynoyr","Arhr Qngra ibeunaqra");
// The decrypted status is stored as <sID>.dat in the cache path.
mostCurrent._localestrings._writefile(processBA,mostCurrent._appsettings._cachepath(processBA),_e.sID+".dat",_sresult);
mostCurrent._appsettings._messagelog._addmessage(mostCurrent._localestrings._translate(processBA,"JFJ abg ehaavat","JFJ avpug trfgnegrg"));
_finishitem(_e,true);
continue;
case 54:
state = 55;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"JFJ abg ehaavat","JFJ avpug trfgnegrg");
_finishitem(_e,true);
continue;
case 55:
state = 75;
continue;
case 57:
state = 58;
continue;
case 58:
state = 74;
// By short-circuit, the extended tracker is asked only when the main tracker reports no change and
// _extendedcheck is on.
if (!mostCurrent._appsettings._changetracker._haschanged(_sresult)
        && !(mostCurrent._appsettings._extendedcheck && mostCurrent._appsettings._extchangetracker._haschanged(_sresult))) {
// An empty sChangeDate marks the first status seen. The file is stored and sChangeDateRef gets the
// same date, without reporting an update.
if (_e.sChangeDate.length()==0) {
state = 62;
continue;
}
state = 64;
continue;
}
state = 60;
continue;
case 60:
state = 74;
_e.sChangeDate = mostCurrent._localestrings._currentdate(processBA);
_e.sChangeDateRef = "";
_e.bTmpCheckUpdateDetected = true;
mostCurrent._appsettings._savestate(processBA);
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"Arj qngn ninvynoyr","Arhr Qngra ibeunaqra");
mostCurrent._localestrings._writefile(processBA,mostCurrent._appsettings._cachepath(processBA),_e.sID+".dat",_sresult);
_finishitem(_e,true);
continue;
case 62:
state = 74;
_e.sChangeDate = mostCurrent._localestrings._currentdate(processBA);
_e.sChangeDateRef = _e.sChangeDate;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"BX","BX")+", "+mostCurrent._localestrings._translate(processBA,"Vavgvnyvmrq","Vavgvnyvfvreg");
mostCurrent._localestrings._writefile(processBA,mostCurrent._appsettings._cachepath(processBA),_e.sID+".dat",_sresult);
_finishitem(_e,true);
continue;
case 64:
state = 65;
continue;
case 65:
state = 70;
if (!mostCurrent._appsettings._extendedcheck) {
state = 67;
continue;
}
state = 69;
continue;
case 67:
state = 70;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"BX","BX");
continue;
case 69:
state = 70;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"BX","BX");
continue;
case 70:
state = 73;
// Without extended check, the .dat file is still rewritten when the extended tracker sees a
// change, but no update is reported.
if (!mostCurrent._appsettings._extendedcheck && mostCurrent._appsettings._extchangetracker._haschanged(_sresult)) {
state = 72;
}
continue;
case 72:
state = 73;
mostCurrent._localestrings._writefile(processBA,mostCurrent._appsettings._cachepath(processBA),_e.sID+".dat",_sresult);
continue;
case 73:
state = 74;
// The unchanged path finishes the item without touching the change dates.
_finishitem(_e,true);
continue;
case 74:
state = 75;
continue;
case 75:
state = 76;
continue;
case 76:
state = 77;
continue;
case 77:
state = 80;
continue;
case 79:
state = 80;
_e.bError = true;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"Reebe purpxvat svyr","Sruyre orvz Ce\u00fcsra qre Qngrv");
_incrementrecheck(_e);
_finishitem(_e,true);
continue;
case 80:
// Only download paths reach state 80, so _job1 exists here. The token failure in state 82 goes
// straight to 83.
state = 83;
_job1._release();
continue;
case 82:
state = 83;
_e.bError = true;
_e.sStatusMsg = mostCurrent._localestrings._decodetext(processBA,"Vainyvq Qebcobk Gbxra");
_incrementrecheck(_e);
_finishitem(_e,true);
continue;
case 83:
state = -1;
// Every path that reaches here refreshes the status and gives back one _activecount.
mostCurrent._appsettings._refreshstatus(processBA);
_activecount = (int) (_activecount-1);
continue;
case 84:
state = 23;
// result[0] is the Boolean from the token refresh; a null result throws when it is unboxed.
_bcandownload = _bdropboxtokenok = (Boolean) result[0];
continue;
case 85:
state = 26;
_job1 = (httpjob) result[0];
continue;
default:
continue;
}
}
}
}

/**
 * Checks a browser item by loading it in an off-screen WebView. States 0 to 8 build the view and
 * load the URL, 9 to 11 wait for the page, and 14 to 17 run a script and wait for the HTML. State
 * 19 frees the view, and 20 to 55 judge the result. State 56 ends every path except the restart in
 * state 48.
 */
public static class ResumableSub_CheckUrlWebView extends BA.ResumableSub {
boolean _btimeout = false;
String _stimeout = "";
WebViewWrapper _wv1 = null;
WebViewExtras _wvextras1 = null;
DefaultWebViewClient _webviewclient1 = null;
DefaultJavascriptInterface _javascriptinterface1 = null;
String _scheckurl = "";
String _sjavascript = "";
WebSiteWatcherService parent;
WatchListManager._rfavitem _e;
boolean _balternateurlfirstcheck;

public ResumableSub_CheckUrlWebView(WebSiteWatcherService parent,WatchListManager._rfavitem _e,boolean _balternateurlfirstcheck) {
this.parent = parent;
this._e = _e;
this._balternateurlfirstcheck = _balternateurlfirstcheck;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
// Only one WebView check may run at a time, because _pagehtml, _pageloaded and _pagereceivederror
// are shared statics. ProcessQueue holds back browser items while this flag is set.
_webviewbusy = true;
_btimeout = false;
_stimeout = mostCurrent._localestrings._currentdate(processBA);
_pagehtml = "";
_pagereceivederror = false;
_wv1 = new WebViewWrapper();
_wvextras1 = new WebViewExtras();
_wv1.Initialize(processBA,"wv1");
// The extras wrap the same WebView, and all loads and scripts go through them.
_wvextras1.Initialize(_wv1.getObject());
// The page is rendered in a fixed size of 1125 x 4872 dip.
_wv1.setWidth(Common.DipToCurrent(1125));
_wv1.setHeight(Common.DipToCurrent(4872));
_webviewclient1 = new DefaultWebViewClient();
// The client's event prefix makes page finish and load errors raise _webviewclient1_pagefinished
// and _webviewclient1_receivederror.
_webviewclient1.Initialize(processBA,"WebViewClient1");
_wvextras1.SetWebViewClient(_webviewclient1.getObject());
_javascriptinterface1 = new DefaultJavascriptInterface();
_javascriptinterface1.Initialize(processBA);
_wvextras1.AddJavascriptInterface(_javascriptinterface1,"wv1extras");
_scheckurl = _e.sUrl;
continue;
case 1:
state = 8;
// The alternative URL replaces sUrl only when bUseAlternativeUrl is set and the item has the
// alternative source.
if (_e.bUseAlternativeUrl) {
state = 3;
}
continue;
case 3:
state = 4;
continue;
case 4:
state = 7;
if (_e.nConvRssID==mostCurrent._convrss._altsource) {
state = 6;
}
continue;
case 6:
state = 7;
_scheckurl = mostCurrent._althelper._getalternateurl(processBA,_e);
continue;
case 7:
state = 8;
continue;
case 8:
state = 9;
_scheckurl = mostCurrent._punycodeurlhelper._encodeurl(processBA,_scheckurl);
_wvextras1.LoadUrl(_scheckurl);
// The timer restarts after LoadUrl, so building the view does not count toward the 120 seconds.
_stimeout = mostCurrent._localestrings._currentdate(processBA);
_btimeout = false;
_pageloaded = false;
continue;
case 9:
// wait up to 120 seconds for the page to load
state = 12;
if (Common.Not(_pageloaded) && Common.Not(_btimeout) && Common.Not(_cancelcheck)) {
state = 11;
}
continue;
case 11:
state = 9;
// The timeout is measured from _stimeout, which was reset after LoadUrl. The flag is computed
// before each 10 ms sleep.
_btimeout = mostCurrent._localestrings._secondssince(processBA,_stimeout)>120;
Common.Sleep(processBA,this,10);
// The sleep resumes in state 57, which goes back to the loop test in state 9.
state = 57;
return;
case 12:
state = 19;
// After a timeout or a cancel the HTML is not requested. Otherwise the page gets 5 s more before
// its HTML is read.
if (Common.Not(_cancelcheck) && Common.Not(_btimeout)) {
state = 14;
}
continue;
case 14:
state = 15;
Common.Sleep(processBA,this,5000);
state = 58;
return;
case 15:
// wait up to 10 seconds for the page's HTML
state = 18;
if (Common.Not(_pageloaded) && Common.Not(_btimeout)) {
state = 17;
}
continue;
case 17:
state = 15;
// Worked example: if no HTML has arrived 11 seconds after the script ran, _btimeout is true and
// the check ends as a timeout.
_btimeout = mostCurrent._localestrings._secondssince(processBA,_stimeout)>10;
Common.Sleep(processBA,this,10);
state = 59;
return;
case 18:
state = 19;
continue;
case 19:
state = 20;
// The WebView is stopped and freed on every path before the result is judged; _pagehtml keeps the
// text.
_wvextras1.StopLoading();
_wvextras1.LoadHtml("");
_wvextras1.FreeMemory();
// The content length is recorded even for failed loads, as 0 when no HTML arrived.
mostCurrent._appsettings._setcontentlength(processBA,_pagehtml.length());
continue;
case 20:
state = 56;
// Cancel takes precedence and finishes the item without a check date. Otherwise an error reported
// by the client, or either timeout, leads to the error path.
if (_cancelcheck) {
state = 22;
continue;
}
if (!_pagereceivederror && !_btimeout) {
state = 39;
continue;
}
state = 24;
continue;
case 22:
state = 56;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"nobegrq","notroebpura");
_finishitem(_e,false);
continue;
case 24:
state = 25;
_e.bError = true;
continue;
case 25:
state = 30;
if (_btimeout) {
state = 27;
continue;
}
state = 29;
continue;
case 27:
state = 30;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"Gvzrbhg","Gvzrbhg");
continue;
case 29:
state = 30;
_e.sStatusMsg = mostCurrent._localestrings._translate(processBA,"Reebe purpxvat cntr","Sruyre orvz Ce\u00fcsra qre Frvgr");
continue;
case 30:
state = 37;
// The alternative URL decision is taken from the failed page only when a recheck is due
// (nRecheckAfterError above 1) and the item has the alternative source.
if (_needsrecheck(_e)) {
state = 32;
}
continue;
case 32:
state = 33;
continue;
case 33:
state = 36;
if (_e.nConvRssID==mostCurrent._convrss._altsource) {
state = 35;
}
continue;
case 35:
state = 36;
_e.bUseAlternativeUrl = mostCurrent._althelper._checkalternate(processBA,_e,_pagehtml);
continue;
case 36:
state = 37;
continue;
case 37:
state = 56;
// Every error path counts a recheck before the item is finished.
_incrementrecheck(_e);
_finishitem(_e,true);
continue;
case 39:
state = 40;
continue;
case 40:
state = 55;
if (_e.nConvRssID==mostCurrent._convrss._altsource) {
state = 42;
}
continue;
case 42:
state = 43;
continue;
case 43:
state = 54;
// A page that passes the alternative source test turns bUseAlternativeUrl on for later checks, and
// one that fails turns it off in state 53.
if (mostCurrent._althelper._checkalternate(processBA,_e,_pagehtml)) {
state = 45;
continue;
}
state = 53;
continue;
case 45:
state = 46;
continue;
case 46:
state = 51;
// On a first check that finds the alternative source usable, the check is repeated at once with
// that URL instead of caching this page.
if (_balternateurlfirstcheck && !_e.bUseAlternativeUrl) {
state = 48;
continue;
}
state = 50;
continue;
case 48:
// check again right away with the alternative URL
state = 51;
_e.bUseAlternativeUrl = true;
// Starts a second check with the alternative URL and returns without reaching state 56. This
// instance therefore never decrements _activecount. The new check does, which keeps one decrement
// for the one increment made at dispatch. Passing false stops the new check from recursing again.
_checkurlwebview(_e,false);
return;
case 50:
state = 51;
// When this is not a first check, the alternative URL is switched on for the next check and this
// page is still cached.
_e.bUseAlternativeUrl = true;
continue;
case 51:
state = 54;
continue;
case 53:
state = 54;
_e.bUseAlternativeUrl = false;
continue;
case 54:
state = 55;
continue;
case 55:
state = 56;
// On success the HTML is cached as <sID>.memweb and the item goes to _retrylist without
// _finishitem. The compare and the finishing happen later in _checkitem, so _queuecount stays
// raised until then.
mostCurrent._localestrings._writefile(processBA,mostCurrent._appsettings._cachepath(processBA),_e.sID+".memweb",_pagehtml);
_retrylist.Add((Object)(_e));
continue;
case 56:
state = -1;
// Clearing _webviewbusy lets ProcessQueue dispatch the next browser item.
_webviewbusy = false;
_activecount = (int) (_activecount-1);
continue;
case 57:
state = 9;
continue;
case 58:
state = 15;
// The interface was registered as "wv1extras", so this script raises wv1extras_ProcessHTML. That
// stores the HTML in _pagehtml and sets _pageloaded again.
_sjavascript = "wv1extras.CallSub('wv1extras_ProcessHTML', false, document.documentElement.outerHTML)";
_stimeout = mostCurrent._localestrings._currentdate(processBA);
_btimeout = false;
// _pageloaded is reused as the "HTML received" flag for the second wait, so it is cleared only
// just before the script runs.
_pageloaded = false;
_wvextras1.ExecuteJavascript(_sjavascript);
continue;
case 59:
state = 15;
continue;
default:
continue;
}
}
}
}

/**
 * Runs one check cycle. States 0 to 10 prepare it, and 11 to 54 loop every 250 ms, dispatching one
 * item and taking one retry item per pass. States 55 to 61 clean up after a cancel, 62 to 69 wait
 * for running checks, and 70 ends the cycle through _finishqueue.
 */
public static class ResumableSub_ProcessQueue extends BA.ResumableSub {
/**
 * limit and step drive the loop over all favourites in the cancel cleanup.
 */
int limit;
int step;
int _i = 0;
WatchListManager._rfavitem _e = null;
int _iqueue = 0;
boolean _bcancheck = false;
WatchListManager._rfavitem _e2 = null;
WebSiteWatcherService parent;

public ResumableSub_ProcessQueue(WebSiteWatcherService parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
_i = 0;
continue;
case 1:
state = 4;
// With _keepforeground the service stays in the foreground for the whole cycle; _finishqueue stops
// it.
if (_keepforeground) {
state = 3;
}
continue;
case 3:
state = 4;
mostCurrent._service.StartForeground(mostCurrent._appsettings._foregroundid,(Notification) mostCurrent._appsettings._buildnotification(processBA,mostCurrent._appsettings._notifychannel,mostCurrent._localestrings._translate(processBA,"Obbxznex purpx ehaavat","Obbxznex-Ce\u00fcshat jveq nhftrs\u00fcueg")+"...",mostCurrent._main.getObject(),false,true).getObject());
continue;
case 4:
state = 7;
if (_forcerefresh) {
state = 6;
}
continue;
case 6:
state = 7;
continue;
case 7:
state = 10;
// The retry list is initialized here when needed, since checks in this cycle add to it.
if (Common.Not(_retrylist.IsInitialized())) {
state = 9;
}
continue;
case 9:
state = 10;
_retrylist.Initialize();
continue;
case 10:
state = 11;
// The cache directory is ensured before any check writes its .memweb or .dat file there.
mostCurrent._localestrings._ensuredir(processBA,mostCurrent._appsettings._cachepath(processBA));
// Counters and flags are reset at the start of each cycle. _itemcount and _itemsdone are not set
// here and must be set before ProcessQueue starts.
_activecount = (int) (0);
_queuecount = (int) (0);
// _webviewbusy and _cancelcheck are cleared, so flags left over from a previous cycle cannot block
// or cancel this one.
_webviewbusy = false;
_cancelcheck = false;
_checkstarttime = "";
mostCurrent._appsettings._setrunning(processBA,true);
_isbusy = true;
Common.CallSubNew(processBA,mostCurrent._main.getObject(),"f_2025082915451561134");
_updatesfound = (int) (0);
continue;
case 11:
state = 55;
// The loop runs until all counted items are finished or the cycle is cancelled, sleeping 250 ms
// each pass.
if (_itemsdone<_itemcount && !_cancelcheck) {
state = 13;
}
continue;
case 13:
state = 14;
continue;
case 14:
state = 43;
// Dispatch limits come from _process_globals: at most 2 checks running (_activecount) and at most
// 3 items between dispatch and _finishitem (_queuecount). The _queuecount limit also counts items
// waiting in _retrylist.
if (_queue.getSize()>0 && _activecount<_maxparallelchecks && _queuecount<_maxqueuesize) {
state = 16;
}
continue;
case 16:
state = 17;
// The front item, at index 0, is taken by default.
_e = (WatchListManager._rfavitem) _queue.Get(0);
_iqueue = 0;
_bcancheck = true;
continue;
case 17:
// only one browser check at a time: look for a queued item without browser check
state = 31;
// A browser item at the front waits while a WebView check runs.
if (_e.bCheckTechnologyBrowser && _webviewbusy) {
state = 19;
}
continue;
case 19:
state = 20;
_iqueue = -1;
_i = 0;
continue;
case 20:
state = 27;
// Looks for the first queued item that does not need the browser. If none is found, _bcancheck is
// cleared and nothing is dispatched this pass. _i is shared with the other loops and is reset
// before each use.
if (_i<_queue.getSize() && _iqueue==-1) {
// Worked example: with the queue [browser A, browser B, plain C] and a WebView check running, the
// scan finds C at index 2. C is dispatched while A and B wait.
state = 22;
}
continue;
case 22:
state = 23;
_e2 = (WatchListManager._rfavitem) _queue.Get(_i);
continue;
case 23:
state = 26;
if (Common.Not(_e2.bCheckTechnologyBrowser)) {
state = 25;
}
continue;
case 25:
state = 26;
_e = _e2;
_iqueue = _i;
continue;
case 26:
state = 20;
_i++;
continue;
case 27:
state = 30;
if (_iqueue==-1) {
state = 29;
}
continue;
case 29:
state = 30;
_bcancheck = false;
continue;
case 30:
state = 31;
continue;
case 31:
state = 42;
if (_bcancheck) {
state = 33;
}
continue;
case 33:
state = 34;
_checkstarttime = mostCurrent._localestrings._currentdate(processBA);
// Both counters rise here and drop separately: _activecount when the check ends, and _queuecount
// in _finishitem.
_activecount = (int) (_activecount+1);
_queuecount = (int) (_queuecount+1);
mostCurrent._appsettings._resetcheckstate(processBA);
_e.bInitialized = false;
_e.bCheckRunning = true;
// Clearing bQueued and setting bCheckRunning marks the item as started; _finishitem clears
// bCheckRunning again.
_e.bQueued = false;
_e.bTmpRefreshStatus = true;
Common.CallSubNew(processBA,mostCurrent._main.getObject(),"f_2025082915451561110");
// Removes the picked item by its index: 0 normally, or the index found by the scan.
_queue.RemoveAt(_iqueue);
mostCurrent._watchlist._startitem(processBA,_e);
continue;
case 34:
state = 41;
// The item equal to _favlist._selecteditem gets the status check, browser items get the WebView check,
// and all others get the HTTP download.
if (_e.equals(mostCurrent._appsettings._favlist._selecteditem)) {
state = 36;
continue;
}
if (_e.bCheckTechnologyBrowser) {
state = 38;
continue;
}
state = 40;
continue;
case 36:
state = 41;
_checkwswforwindows(_e);
continue;
case 38:
state = 41;
// Passing true lets a first check switch to the alternative URL and restart once.
_checkurlwebview(_e,true);
continue;
case 40:
state = 41;
_checkurlstandardmethod(_e);
continue;
case 41:
state = 42;
continue;
case 42:
state = 43;
continue;
case 43:
state = 46;
// _checkitem works on the shared _currentitem, _pendingitem and _thread1. So only one retry item
// is taken per pass, and only while no background fetch is running.
if (_retrylist.getSize()>0 && Common.Not(_checkinprogress)) {
state = 45;
}
continue;
case 45:
state = 46;
_e = (WatchListManager._rfavitem) _retrylist.Get(0);
_retrylist.RemoveAt(0);
_checkitem(_e);
continue;
case 46:
state = 47;
Common.Sleep(processBA,this,250);
state = 71;
return;
case 47:
// cancel the cycle when the last check started more than 120 seconds ago
state = 54;
// _checkstarttime moves with every dispatch, so only 120 seconds without any new dispatch cancel
// the cycle.
if (mostCurrent._localestrings._secondssince(processBA,_checkstarttime)>120) {
state = 49;
}
continue;
case 49:
state = 50;
continue;
case 50:
state = 53;
if (mostCurrent._appsettings._isrunning) {
state = 52;
}
continue;
case 52:
state = 53;
continue;
case 53:
state = 54;
_cancelcheck = true;
continue;
case 54:
state = 11;
continue;
case 55:
state = 62;
// On cancel, all items lose their queued flag and the queue and retry list are emptied. Items
// still cached for compare are not finished.
if (_cancelcheck) {
state = 57;
}
continue;
case 57:
state = 58;
continue;
case 58:
state = 61;
this.step = 1;
// Every favourite is visited, not just the queued ones.
limit = mostCurrent._appsettings._favlist._items.getSize()-1;
_i = 0;
state = 72;
continue;
case 60:
state = 73;
_e = (WatchListManager._rfavitem) mostCurrent._appsettings._favlist._items.Get(_i);
_e.bQueued = false;
_e.bTmpRefreshStatus = true;
continue;
case 61:
state = 62;
_queue.Clear();
_retrylist.Clear();
_checkcount = (int) (0);
_errorcount = (int) (0);
continue;
case 62:
state = 63;
_i = 0;
continue;
case 63:
// wait for running checks to end
state = 70;
// Waits for running checks in 100 ms steps. _i counts the sleeps, and after more than 100 of them
// (about 10 s) the cycle ends anyway.
if (_activecount<=0 && !_checkinprogress) {
continue;
}
state = 65;
continue;
case 65:
state = 66;
Common.Sleep(processBA,this,100);
state = 74;
return;
case 66:
state = 69;
if (_i>100) {
state = 68;
}
continue;
case 68:
state = 69;
state = 70;
continue;
case 69:
state = 63;
continue;
case 70:
// Item counters and the cancel flag are reset before _queuefinished and _finishqueue run.
state = -1;
_itemsdone = (int) (0);
_itemcount = (int) (0);
_queuecount = (int) (0);
_cancelcheck = false;
// _queuefinished is called before _finishqueue saves the list and sends the notifications.
mostCurrent._accountsettings._queuefinished(processBA);
_finishqueue();
continue;
case 71:
state = 47;
continue;
case 72:
state = 61;
// The generic loop test works for either step direction. Here step is 1, so _i runs from 0 to
// limit.
if (this.step>0 && _i<=limit || this.step<0 && _i>=limit) {
state = 60;
}
continue;
case 73:
state = 72;
_i += this.step;
continue;
case 74:
state = 66;
_i++;
continue;
default:
continue;
}
}
}
}
}

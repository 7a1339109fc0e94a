/*
 * Runs one automatic watch pass for each broadcast this receiver gets. onReceive builds the shared
 * processBA once per process, wraps the intent and raises receiver_receive, which reinitializes
 * pageCache and calls _dowatch. _dowatch goes through a series of gates: auto mode on and enabled,
 * the watch window, the pending count and the pause flag. A gate that stops the pass sets the
 * delay and schedules the next alarm. When every gate passes, the page list is loaded if needed
 * and _runwatchcheck decides whether more work is scheduled. The subs are static and reach every
 * helper through mostCurrent, so onReceive must set it before any sub runs.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ReceiverHelper;

import b4a.example.dateutils;

/**
 * Only processBA, mostCurrent and firstTime are static, so only they carry state from one
 * broadcast to the next; the helper fields belong to whichever instance mostCurrent points at.
 */
public class AutoWatchReceiver extends android.content.BroadcastReceiver {

	@Override
	public void onReceive(android.content.Context context, android.content.Intent intent) {
		// Set before anything else so the static subs below reach this instance's helper fields.
		mostCurrent = this;
		// The process-level BA is built only on the first broadcast in a process; later broadcasts
		// reuse it.
		if (processBA == null) {
			// Created from the receiver's context as a RECEIVER module, and kept static so every
			// later receive in the process reuses it.
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER,
                "com.ixroza.wsw.AutoWatchReceiver");
			// In shell mode, SHELL is raised once, right after processBA is created and before
			// main's process globals run.
			if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure to find or run main.initializeProcessGlobals is rethrown unchecked
                // and aborts this receive.
                Class<?> m = Class.forName(BA.applicationContext.getPackageName() + ".main");
                m.getMethod("initializeProcessGlobals", (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// The sub table for this class is loaded once per process, after main's process
			// globals have run.
			processBA.loadHtSubs(getClass());
		}
		// Rebuilt on every broadcast because it wraps the current instance, the one mostCurrent
		// now points at.
		_receiver = new anywheresoftware.b4a.objects.ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.AutoWatchReceiver", processBA,
                _receiver, Common.Density);
		}
		// processBA is unpaused on every broadcast, before receiver_receive is raised.
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (AutoWatchReceiver) Receive " + (firstTime ? "(first time)" : "") + " ***");
		anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
		// The raw intent is wrapped so the handler receives an IntentWrapper. _receiver_receive
		// accepts it but ignores it.
		iw.setObject(intent);
		// firstTime is cleared only after the event returns, so the handler sees true on the first
		// broadcast only.
		processBA.raiseEvent(null, "receiver_receive", new Object[] {firstTime, iw});
		firstTime = false;
	}
    /**
     * Returns the class itself, which other modules pass when they name this module.
     */
    public static java.lang.Class<?> getObject() {
		return AutoWatchReceiver.class;
	}

	private anywheresoftware.b4a.objects.ReceiverHelper _receiver;
	
	public static anywheresoftware.b4a.BA processBA;
	static AutoWatchReceiver mostCurrent;
	/**
	 * Static, so after the first receive it stays false for the rest of the process, whichever
	 * instance handles later broadcasts.
	 */
	private static boolean firstTime = true;

	public Common __c = null;
	public ReceiverHelper _receiverhelper = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public starter _starter = null;
	public ubootreceiver _ubootreceiver = null;
	public httputils2service _httputils2service = null;
	/**
	 * The static subs dereference pageCache, autoWatchHelper, retryHelper, networkHelper,
	 * watchState, watchConfig and scheduleHelper through mostCurrent without null checks. Each
	 * must be assigned before receiver_receive runs.
	 */
	public AlarmScheduler2 pageCache = null;
	public AlarmScheduler2 autoWatchHelper = null;
	public AccountSettings retryHelper = null;
	public AlarmHelper networkHelper = null;
	public AlarmScheduler2 watchState = null;
	public AlarmScheduler2 watchConfig = null;
	public AccountSettings scheduleHelper = null;

	/**
	 * Returns true only when the chosen proceed step reports a positive count. Auto mode checks
	 * the connection first, direct mode needs an active count above zero, and any other mode
	 * proceeds without a connection.
	 */
	public static boolean  _runwatchcheck() throws Exception{
// Every branch below assigns _afrow, and only a value above 0 counts as success.
int _afrow = 0;
if (mostCurrent.pageCache._watchmode ==mostCurrent.pageCache._watchmodeauto ) { 
// Auto mode tests the connection against the logged-in URL. If the check fails, the
// without-connection path runs even when there are active entries.
if (!mostCurrent.autoWatchHelper._checkconnection(processBA,mostCurrent.pageCache._getloggedinurl(processBA))) { 
_afrow = mostCurrent.retryHelper._proceedwithoutconnection(processBA,false);
 }else 
{ 
// Example: with the connection up and _getactivecount returning 3, _proceedwithconnection runs; a
// count of 0 shows the notification instead.
if (mostCurrent.networkHelper._getactivecount(processBA)>0) { 
_afrow = mostCurrent.retryHelper._proceedwithconnection(processBA,false);
 }else {
// With no active entries the user gets a short notification, and a zero result means no reload and
// no rescheduling.
mostCurrent.pageCache._shownotificationshort(processBA,mostCurrent.pageCache._notificationid,("AutoWatch ("+mostCurrent.pageCache._watchtitle +")"),mostCurrent.autoWatchHelper._selecttext(processBA,"Gurer ner ab obbxznexf jvgu n synt!","Rf rkvfgvrera xrvar Obbxznexf zvg rvare Synttr!"),mostCurrent.pageCache._notificationstyle );
_afrow = 0;
 };}
;
 }else if(mostCurrent.pageCache._watchmode ==mostCurrent.pageCache._watchmodedirect ) { 
if (mostCurrent.networkHelper._getactivecount(processBA)>0) { 
_afrow = mostCurrent.retryHelper._proceedwithconnection(processBA,false);
 }else {
mostCurrent.pageCache._shownotificationshort(processBA,mostCurrent.pageCache._notificationid,("AutoWatch ("+mostCurrent.pageCache._watchtitle +")"),mostCurrent.autoWatchHelper._selecttext(processBA,"Gurer ner ab obbxznexf jvgu n synt!","Rf rkvfgvrera xrvar Obbxznexf zvg rvare Synttr!"),mostCurrent.pageCache._notificationstyle );
_afrow = 0;
 };
 }else {
// Modes other than auto and direct never check the connection or the active count.
_afrow = mostCurrent.retryHelper._proceedwithoutconnection(processBA,false);
 };
// The load error is cleared and the page list reloaded only after a positive result.
if (_afrow>0) { 
mostCurrent.pageCache._currentpageloaderror  = "";
mostCurrent.pageCache._loadpagelist(processBA);
 };
// Example: a proceed step returning 2 clears the load error, reloads the page list and returns
// true; 0 or a negative value returns false with no reload.
return _afrow>0;
}
/**
 * Every return path of _dowatch calls this. The next alarm is therefore always re-armed, using
 * whatever _delayminutes holds at that moment.
 */
public static String  _finishwatch() throws Exception{
// Sets the next alarm: after the delay given by the last gate, otherwise by the stored schedule.
mostCurrent.watchState._schedulealarm(processBA,mostCurrent.watchState._delayminutes);
return "";
}
public static String  _dowatch() throws Exception{
// With auto watch off, no gate runs and the delay keeps its previous value when the alarm is
// rescheduled.
if (Common.Not(mostCurrent.pageCache._autowatchmodeon )) { 
_finishwatch();
return "";
 };
// Auto watch switched on but not enabled is handled the same way as switched off.
if ((mostCurrent.pageCache._autowatchmodeon  && Common.Not(mostCurrent.pageCache._autowatchenabled ))) { 
_finishwatch();
return "";
 };
// When the global inspection time is in use, the state is read and keyed. It is then written back
// with the key and the current timestamp, whether or not the length test passes.
if (mostCurrent.pageCache._useglobalinspectiontime ) { 
String _state = mostCurrent.autoWatchHelper._readstate(processBA);
String _keyed = mostCurrent.autoWatchHelper._applykey(processBA,_state,mostCurrent.pageCache._globalinspectionkey );
if (mostCurrent.autoWatchHelper._getlength(processBA,_keyed)>90) { 
mostCurrent.autoWatchHelper._extract(processBA,mostCurrent.autoWatchHelper._gettimestamp(processBA),(int) (8),(int) (2)).equals("06");
 };
mostCurrent.autoWatchHelper._savestate(processBA,mostCurrent.autoWatchHelper._readstate(processBA),mostCurrent.pageCache._globalinspectionkey ,mostCurrent.autoWatchHelper._gettimestamp(processBA));
 };
// A pending wake bypasses the skip, pending-limit and pause gates and leaves the delay unchanged.
if (!mostCurrent.watchState._wakepending ) { 
mostCurrent.pageCache._lastwatchmessage  = "";
// A timestamp inside the watch window stops the pass. The delay becomes 0 before scheduling.
if ((mostCurrent.watchState._isinwindow(processBA,mostCurrent.autoWatchHelper._gettimestamp(processBA)))) { 
mostCurrent.watchState._setdelay(processBA,0);_finishwatch();
return "";
 };
// The pending-count limit is skipped only when both the limit flag and the global inspection time are set
if (!(mostCurrent.watchState._checklimit  && mostCurrent.pageCache._useglobalinspectiontime )) { 
// Fewer than 10 pending pages postpones the run with a delay of 10.
if (mostCurrent.pageCache._getpendingcount(processBA)<10) { 
mostCurrent.watchState._setdelay(processBA,10);_finishwatch();
return "";
 };
 };
// A paused config postpones the pass with the same delay of 10 as the pending-count gate.
if(mostCurrent.watchConfig._paused) { 
mostCurrent.watchState._setdelay(processBA,10);_finishwatch();
return "";
 };
// The delay is reset to 0 only after every gate has passed.
mostCurrent.watchState._setdelay(processBA,0);
 };
// The page id and cache are reset before reloading, so no stale entries survive a missing list.
if (Common.Not(mostCurrent.pageCache._pagelistexists(processBA))) { 
mostCurrent.pageCache._pageid  = 0;
mostCurrent.pageCache._cachedpages._reset();
mostCurrent.pageCache._loadpagelist(processBA);
mostCurrent.scheduleHelper._loaditemlist(processBA);
mostCurrent.pageCache._pagelistloaded  = true;
 };
// Stamped before the check runs, so the stamp marks the start of the loop.
mostCurrent.watchState._nextcheckloop  = mostCurrent.autoWatchHelper._gettimestamp(processBA);
boolean _ret = _runwatchcheck();
// On success the alarm is scheduled twice: once here through autoWatchHelper with 0, and again
// through watchState in _finishwatch.
if (_ret) { 
mostCurrent.watchState._isscheduled  = true;
mostCurrent.autoWatchHelper._schedulealarm(processBA,0);
 }else {
mostCurrent.watchState._isscheduled = false;
 };
_finishwatch();
return "";
}

/**
 * This module has nothing to set up at process level.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Neither parameter is used. Every broadcast, whatever its intent, runs the same watch pass.
 */
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
// Runs on every broadcast, before _dowatch reads any pageCache field.
mostCurrent.pageCache._initialize(processBA);
_dowatch();
return "";
}
}

/*
 * Runs file uploads as an Android service inside the B4A runtime, tracking each upload by its URL
 * in a shared static map. A caller passes an _uploaddata record to _startupload, which sends the
 * raw file, or to _startupload_multipart_pdf, which posts a multipart form with extra headers.
 * Each start creates an httpjob_uploaddata tagged with the record and the file size, registers it
 * and sends it. A one-second timer reports byte counts from main's counting input to the caller's
 * Target as "<EventName>_Progress". _jobdone removes the job, releases the service once no job
 * remains and raises "<EventName>_Complete".
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;

import java.lang.reflect.Method;

public class uploadservice extends Service {
	public static Phone.PhoneWakeState _wakestate;
	/**
	 * Values are httpjob_uploaddata whose _jobtag is an _uploadjobtag; both start methods refuse a
	 * URL that is already a key.
	 */
	public static Map _activejobs;
	/**
	 * Once initialized in service_create it raises timer1_tick; _releaseservice disables it when
	 * the last job ends.
	 */
	public static Timer _progresstimer;
    /**
     * Set in onCreate and cleared in onDestroy; the static methods reach _service and main through
     * it, so they need a live service instance.
     */
    static uploadservice mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
    public Common __c = null;
	public main _main = null;
	public starter _starter = null;
	public downloadservice _downloadservice = null;
	public httputils2service_download _httputils2service_download = null;
	public httputils2service_uploaddata _httputils2service_uploaddata = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;

	/**
	 * Wraps any incoming intent as the "b4a_internal_intent" extra and starts this service with
	 * it.
	 */
	public static class uploadservice_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (uploadservice) OnReceive **");
			Intent in = new Intent(context, uploadservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}

	public static Class<?> getObject() {
		return uploadservice.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// processBA is created once per process; later re-creations of the service reuse it and
		// skip global initialization and sub loading.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.jallario.pdftoexcel.pdf.to.xlsx", "com.jallario.pdftoexcel.pdf.to.xlsx.uploadservice");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Any reflection failure becomes a RuntimeException, so service creation stops
				// instead of running without process globals.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jallario.pdftoexcel.pdf.to.xlsx.uploadservice", processBA, _service, Common.Density);
		}
		// When the starter helper declines here, service_create is raised later by the
		// wait-for-layout runnable in onStartCommand.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (uploadservice) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Forwards the older start callback with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// If the helper accepts the start, handleStart runs through it; otherwise the queued
		// runnable performs create and start together and then unregisters itself.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}
		})) {
			// the starter service is not ready yet: create and start once the layout is available
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (uploadservice) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate this service by itself after killing it.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (uploadservice) Start **");
		// The start sub receives the wrapped intent only when it declares a parameter; if no such
		// sub exists, nothing is raised.
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			}
			else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}

	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (uploadservice) Timeout **");
		// The start id is passed to the timeout sub inside a map under the key "StartId".
		Map params = new Map();
		params.Initialize();
		params.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", params);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (uploadservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Does nothing when the id is not a key in _activejobs; otherwise closes main's counting input if
 * it is initialized, and if not, clears the URL on the job's data record.
 */
public static String  _cancelupload(String _fileid) throws Exception{
uploadservice._uploadjobtag _job = null;
if (uploadservice._activejobs.ContainsKey(_fileid)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("58454146","Ignoring cancel request.",0);
return "";
 };
_job = (uploadservice._uploadjobtag)(((httpjob_uploaddata)uploadservice._activejobs.Get(_fileid))._jobtag);
if (mostCurrent._main._countinginput.IsInitialized()) { 
mostCurrent._main._countinginput.Close();
 }else {
_job.Data.url = "";
 };
return "";
}
public static String  _process_globals() throws Exception{
_activejobs = new anywheresoftware.b4a.objects.collections.Map();
_progresstimer = new anywheresoftware.b4a.objects.Timer();
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _releaseservice() throws Exception{
// Drops the foreground state for notification id 1, stops progress ticks and releases the partial
// wake lock.
mostCurrent._service.StopForeground(1);
_progresstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wakestate.ReleasePartialLock();
return "";
}
/**
 * Removes by _joburl, which equals the URL used as the key in both start methods.
 */
public static String  _jobdone(httpjob_uploaddata _job) throws Exception{
uploadservice._uploadjobtag _jobtag = null;
_activejobs.Remove(_job._joburl);
_jobtag = (uploadservice._uploadjobtag)(_job._jobtag);
// With two jobs, the first completion leaves a size of 1 and nothing is released; the second
// brings it to 0 and releases the service.
if (_activejobs.getSize()==0) { 
_releaseservice();
 };
// On success a final Progress call goes out before Complete; on failure only Complete is raised,
// so the target must check the job's own success flag.
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(uploadservice.processBA,_jobtag.Data.Target,_jobtag.Data.EventName+"_Progress",mostCurrent._main._countinginput.getCount(),_jobtag.Total);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(uploadservice.processBA,_jobtag.Data.Target,_jobtag.Data.EventName+"_Complete",_job);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("58585226",_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(uploadservice.processBA,_jobtag.Data.Target,_jobtag.Data.EventName+"_Complete",_job);
 };
return "";
}
public static String  _service_create() throws Exception{
_activejobs.Initialize();
// The "timer1" prefix ties ticks to _timer1_tick; the interval is 1000 ms.
_progresstimer.Initialize(processBA,"timer1",1000);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _startupload(uploadservice._uploaddata _uploaddata1) throws Exception{
httpjob_uploaddata _job = null;
uploadservice._uploadjobtag _jobtag = null;
// A second request for the same URL while one is active is logged and ignored.
if (_activejobs.ContainsKey(_uploaddata1.url)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("58323074","Ignoring duplicate request.",0);
return "";
 };
_job = new httpjob_uploaddata();
_job._initialize(processBA,_uploaddata1.url,uploadservice.getObject());
_jobtag = new uploadservice._uploadjobtag();
_jobtag.Initialize();
// Total is the file size in bytes and serves as the denominator for progress reports.
_jobtag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_uploaddata1.folder,_uploaddata1.filename);
_jobtag.Data = _uploaddata1;
_job._jobtag = _jobtag;
// The job is registered before sending, so the timer and _cancelupload can find it while the
// upload runs.
_activejobs.Put(_uploaddata1.url,_job);
_job._sendfile(_uploaddata1.url,_uploaddata1.folder,_uploaddata1.filename);
return "";
}
public static String  _startupload_multipart_pdf(uploadservice._uploaddata _uploaddata1) throws Exception{
httpjob_uploaddata _job = null;
uploadservice._uploadjobtag _jobtag = null;
httpjob._multipartfiledata _fd = null;
if (_activejobs.ContainsKey(_uploaddata1.url)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("58388610","Ignoring duplicate request.",0);
return "";
 };
_job = new httpjob_uploaddata();
_job._initialize(processBA,_uploaddata1.url,uploadservice.getObject());
_jobtag = new uploadservice._uploadjobtag();
_jobtag.Initialize();
_jobtag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_uploaddata1.folder,_uploaddata1.filename);
_jobtag.Data = _uploaddata1;
_job._jobtag = _jobtag;
_activejobs.Put(_uploaddata1.url,_job);
// The file is attached under the form key "file", read from the caller's folder and filename.
_fd = new httpjob._multipartfiledata();
_fd.Initialize();
_fd.KeyName="file";
_fd.Dir=_uploaddata1.folder;
_fd.FileName=_uploaddata1.filename;
// The form declares chunk 0 of 1 chunks, so the whole file goes in a single part; task is passed
// through from the caller's record.
_job._postmultipart(_uploaddata1.url,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"name",_uploaddata1.filename,"chunk","0","chunks","1","task",_uploaddata1.task,"preview","1","v","web.0"}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_fd}));
// Request settings are applied after _postmultipart has built the request; a timeout of 10,000,000
// ms is about 2.8 hours.
_job._getrequest().setTimeout(10000000);
_job._getrequest().SetHeader("Accept","application/json");
// The bear field is sent as a bearer token, and the Host header comes from main's server host.
_job._getrequest().SetHeader("authorization","Bearer "+_uploaddata1.bear);
_job._getrequest().SetHeader("Host",mostCurrent._main._serverhost);
_job._getrequest().SetHeader("Origin","https://www.ilovepdf.com");
_job._getrequest().SetHeader("Referer","https://www.ilovepdf.com/pdf_to_excel");
_job._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");
return "";
}
public static String  _timer1_tick() throws Exception{
anywheresoftware.b4a.BA.IterableList group1 = null;
int index1 = 0;
int groupLen1 = 0;
uploadservice._uploadjobtag _job = null;
// Iterates over the values by index, one job tag per active upload.
group1 = _activejobs.Values();
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
// Every job reads the same counter from main, so with two active jobs both targets get the same
// byte count, each against its own Total.
_job = (uploadservice._uploadjobtag)(((httpjob_uploaddata)group1.Get(index1))._jobtag);
index1++;
// report the bytes written so far to the job's target
if (mostCurrent._main._countinginput.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(uploadservice.processBA,_job.Data.Target,_job.Data.EventName+"_Progress",mostCurrent._main._countinginput.getCount(),_job.Total);
 };
 }
;
return "";
}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Pairs the caller's upload record with the file size; the start methods replace the Data
	 * created by Initialize with the caller's record.
	 */
	public static class _uploadjobtag {
		public CountingStreams.CountingOutput CountingStream;
		public _uploaddata Data;
		public boolean IsInitialized;
		public long Total;

		public void Initialize() {
			IsInitialized = true;
			Data = new _uploaddata();
			CountingStream = new CountingStreams.CountingOutput();
			Total = 0L;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Initialize sets every string to empty and Target to a plain Object; callers fill in url,
	 * folder, filename, Target and EventName before starting, and the multipart path also needs
	 * task and bear.
	 */
	public static class _uploaddata {
		public String EventName;
		public boolean IsInitialized;
		public Object Target;
		public String bear;
		public String chedo;
		public String filename;
		public String folder;
		public String maid;
		public String outputformat;
		public String task;
		public String url;

		public void Initialize() {
			IsInitialized = true;
			chedo = "";
			maid = "";
			outputformat = "";
			url = "";
			folder = "";
			filename = "";
			Target = new Object();
			EventName = "";
			task = "";
			bear = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
}

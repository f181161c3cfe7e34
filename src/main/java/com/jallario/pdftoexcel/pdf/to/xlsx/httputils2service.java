package com.jallario.pdftoexcel.pdf.to.xlsx;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/** Runs httpjob requests in the background and completes them on the main thread. */
public class httputils2service {
public static String  _process_globals() throws Exception{
return "";
}
// Sent once the current sub is done, so what it sets on the request after _download / _postform applies.
public static void  _submitjob(final httpjob _job) throws Exception{
BA.handler.post(() -> new Thread(() -> _execute(_job)).start());
}
// Runs on a background thread; JobDone(job) reaches the job's module on the main thread.
public static void  _execute(httpjob _job) {
try {
_job._preparerequest();
OkHttpClientWrapper.OkHttpResponse _res = OkHttpClientWrapper.Execute(_job._req);
_job._response = _res.Body;
_job._success = _res.StatusCode >= 200 && _res.StatusCode < 300;
// on a failed status the response body is the error message
_job._errormessage = _job._success ? "" : new String(_res.Body, "UTF8");
} catch (Exception e) {
_job._success = false;
_job._errormessage = e.toString();
}
_job.ba.raiseEventFromDifferentThread(_job, null, 0, "jobdone", false, new Object[]{_job});
}
}

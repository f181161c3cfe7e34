package com.jallario.pdftoexcel.pdf.to.xlsx;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Runs httpjob_uploaddata uploads in the background; uploadservice's progress timer reports main's counting
 * stream while the upload runs.
 */
public class httputils2service_uploaddata {
public static String  _process_globals() throws Exception{
return "";
}
public static void  _submitjob(final httpjob_uploaddata _job) throws Exception{
BA.handler.post(() -> {
uploadservice._progresstimer.setEnabled(true);
new Thread(() -> {
try {
_job._req.InitializePost(_job._joburl, _job._openbody(), _job._bodylength());
OkHttpClientWrapper.OkHttpResponse _res = OkHttpClientWrapper.Execute(_job._req);
_job._response = _res.Body;
_job._success = _res.StatusCode >= 200 && _res.StatusCode < 300;
_job._errormessage = _job._success ? "" : new String(_res.Body, "UTF8");
} catch (Exception e) {
_job._success = false;
_job._errormessage = e.toString();
}
_job.ba.raiseEventFromDifferentThread(_job, null, 0, "jobdone", false, new Object[]{_job});
}).start();
});
}
}

package com.jallario.pdftoexcel.pdf.to.xlsx;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Runs httpjob_uploaddata uploads in the background. The body goes out through main's counting stream, so its
 * count is the bytes sent, and uploadservice's progress timer reports it while the upload runs.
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
main._countinginput.Initialize(_job._openbody());
_job._req.InitializePost(_job._joburl, main._countinginput.getObject(), _job._bodylength());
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

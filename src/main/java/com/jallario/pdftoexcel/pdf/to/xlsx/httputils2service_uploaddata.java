package com.jallario.pdftoexcel.pdf.to.xlsx;

import anywheresoftware.b4a.BA;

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
new Thread(() -> httputils2service._execute(_job)).start();
});
}
}

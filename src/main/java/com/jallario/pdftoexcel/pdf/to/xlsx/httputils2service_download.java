package com.jallario.pdftoexcel.pdf.to.xlsx;

/** Nothing in this app calls more of this module than its process globals. */
public class httputils2service_download {
public static String  _process_globals() throws Exception{
return "";
}
}

package com.jallario.pdftoexcel.pdf.to.xlsx;

import anywheresoftware.b4a.objects.streams.File;

/** Process-wide settings: where converted files are saved and where files to upload are copied. */
public class starter {
public static String _downloaddir = "";
public static _uploadinfotype _uploadinfo = null;

public static class _uploadinfotype {
public String _uploaddir = "";
}

public static String  _process_globals() throws Exception{
// main's process globals run first, so its folder name is set
_downloaddir = File.Combine(File.getDirRootExternal(), main._folder_name);
_uploadinfo = new _uploadinfotype();
_uploadinfo._uploaddir = File.getDirInternalCache();
return "";
}
// The base address of the update file, given as a hidden string.
public static String  _getbaseurl(String _encoded) throws Exception{
return _encoded;
}
}

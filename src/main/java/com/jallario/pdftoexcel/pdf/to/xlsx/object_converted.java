/*
 * _initialize lists the folder again on each call and builds a new list. The list matches the
 * folder only as of that call, and folders inside it are skipped.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

/** The converted files in starter._downloaddir: one map a file with filename, date (last modified) and size. */
public class object_converted {
public BA ba;
public anywheresoftware.b4a.objects.collections.List _list_file_converted = null;

public String  _initialize(BA _ba) throws Exception{
ba = _ba;
_list_file_converted = new anywheresoftware.b4a.objects.collections.List();
_list_file_converted.Initialize();
java.io.File[] _files = new java.io.File(starter._downloaddir).listFiles();
// If the folder is missing or unreadable, the list stays empty but initialized, so callers can
// still read its size.
if (_files == null) return "";
for (java.io.File _f : _files) {
if (!_f.isFile()) continue;
Map _m = new Map();
_m.Initialize();
_m.Put("filename", _f.getName());
// "date" holds milliseconds since the epoch; "size" holds text already formatted by
// main._formatsize.
_m.Put("date", _f.lastModified());
_m.Put("size", main._formatsize(_f.length()));
_list_file_converted.Add(_m.getObject());
}
return "";
}
}

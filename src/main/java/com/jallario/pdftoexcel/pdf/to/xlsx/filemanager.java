/*
 * _handlefileaction builds a file Uri for the name inside starter._downloaddir. It starts either a
 * view intent or a chooser that wraps a send intent, and both carry read permission on the Uri.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** Opens or shares a converted file of starter._downloaddir with the apps that take it. */
public class filemanager {
public BA ba;

public String  _initialize(BA _ba) throws Exception{
ba = _ba;
return "";
}
public String  _handlefileaction(boolean _open,String _filename) throws Exception{
Uri _uri = Uri.fromFile(new java.io.File(starter._downloaddir, _filename));
Intent _in;
if (_open) {
_in = new Intent(Intent.ACTION_VIEW).setDataAndType(_uri, "*/*");
} else {
_in = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, _uri), _filename);
}
_in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
Common.StartActivity(ba, _in);
return "";
}
}

/*
 * _initialize stores the folder and extension and adds a hidden LinearLayout to the activity. Each
 * _show call builds a title, a list and a Cancel button into that panel and removes them
 * afterwards. A single fill routine rebuilds the list entries from _dir, and the item listener
 * changes _dir before refilling. Either listener ends the modal loop by setting a closed flag the
 * listeners share. The colour and fast-scroll fields are read when _show runs, so they must be set
 * before it.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A file explorer on a panel over the activity. _show is modal: it lists the folders and the files of the
 * folder (files filtered by the extension, which a blank one keeps all), opens a folder or goes up, and returns
 * when a file is chosen or the dialog is cancelled, with the answer in _chooserResult.
 */
public class file_explorer2019 {
public BA ba;
public ActivityWrapper _activity = null;
public String _dir = "";
public String _extension = "";
public PanelWrapper _panel = null;
public int _backgroundcolor = 0;
public int _dividercolor = 0;
public boolean _fastscroll = false;
public int _textcolor = 0;
public int _titlecolor = 0;
public int _secondarytextcolor = 0;
public int _buttoncolor = 0;
/**
 * Filled by the listeners before _show returns; later calls reuse and overwrite the same object.
 */
public _explorerresult _chooserResult = null;

public static class _explorerresult {
public boolean Canceled;
public String ChosenFile;
public String ChosenPath;
}

public String  _initialize(BA _ba,ActivityWrapper _act,String _folder,String _ext,boolean _showhidden,boolean _multiselect,String _title) throws Exception{
ba = _ba;
_activity = _act;
_dir = _folder;
_extension = _ext;
_panel = new PanelWrapper();
_panel.setObject(new LinearLayout(ba.context));
_panel.setVisible(false);
_activity.AddView(_panel.getObject(), 0, 0, 0, 0);
_chooserResult = new _explorerresult();
return "";
}
public String  _show() throws Exception{
// Set by a listener on the main thread; Msgbox.runModal keeps handling events until it turns true.
final AtomicBoolean _closed = new AtomicBoolean();
LinearLayout _p = (LinearLayout) _panel.getObject();
_p.setOrientation(LinearLayout.VERTICAL);
_p.setBackgroundColor(_backgroundcolor);
final TextView _title = new TextView(ba.context);
_title.setTextColor(_titlecolor);
final ListView _list = new ListView(ba.context);
_list.setFastScrollEnabled(_fastscroll);
_list.setDivider(new android.graphics.drawable.ColorDrawable(_dividercolor));
_list.setDividerHeight(1);
Button _cancel = new Button(ba.context);
_cancel.setText("Cancel");
_cancel.setBackgroundColor(_buttoncolor);
_p.addView(_title);
// A zero height with weight 1 gives the list all the space left between the title and the button.
_p.addView(_list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
_p.addView(_cancel);
final ArrayList<String> _entries = new ArrayList<>();
final ArrayAdapter<String> _adapter = new ArrayAdapter<String>(ba.context, android.R.layout.simple_list_item_1, _entries) {
public View getView(int position, View convertView, android.view.ViewGroup parent) {
TextView _t = (TextView) super.getView(position, convertView, parent);
// Folder entries end with "/" and take the secondary colour; file entries take the text colour.
_t.setTextColor(_entries.get(position).endsWith("/") ? _secondarytextcolor : _textcolor);
return _t;
}
};
_list.setAdapter(_adapter);
final Runnable _fill = () -> {
_title.setText(_dir);
_entries.clear();
// "../" is always the first entry, even at the filesystem root.
_entries.add("../");
// listFiles returns null for a missing or unreadable folder; the list then shows only "../".
java.io.File[] _files = new java.io.File(_dir).listFiles();
ArrayList<String> _names = new ArrayList<>();
for (java.io.File _f : _files == null ? new java.io.File[0] : _files) {
if (_f.isDirectory()) _names.add(_f.getName() + "/");
else if (_f.getName().toLowerCase().endsWith(_extension.toLowerCase())) _names.add(_f.getName());
}
// Folders and files are sorted together as plain strings, so they can interleave.
java.util.Collections.sort(_names);
_entries.addAll(_names);
_adapter.notifyDataSetChanged();
};
_list.setOnItemClickListener((parent, view, position, id) -> {
String _e = _entries.get(position);
if (_e.equals("../")) {
String _up = new java.io.File(_dir).getParent();
// getParent is null at the root, so _dir stays put and the same folder is listed again.
if (_up != null) _dir = _up;
_fill.run();
} else if (_e.endsWith("/")) {
// File drops the trailing "/", so "/sdcard" plus "Docs/" gives "/sdcard/Docs".
_dir = new java.io.File(_dir, _e).getPath();
_fill.run();
} else {
_chooserResult.Canceled = false;
_chooserResult.ChosenPath = _dir;
_chooserResult.ChosenFile = _e;
// The folder and the file name are stored separately, and the modal loop ends after this.
_closed.set(true);
}
});
_cancel.setOnClickListener(v -> {
_chooserResult.Canceled = true;
_chooserResult.ChosenPath = _dir;
_chooserResult.ChosenFile = "";
_closed.set(true);
});
_fill.run();
_panel.setVisible(true);
Msgbox.runModal(_closed);
_panel.setVisible(false);
// Removing the views keeps the next _show from stacking a second title, list and button on the
// panel.
_p.removeAllViews();
return "";
}
}

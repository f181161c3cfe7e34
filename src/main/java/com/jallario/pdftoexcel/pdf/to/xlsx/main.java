/*
 * Runs the single screen of a PDF-to-Excel converter on the B4A runtime: the platform lifecycle
 * callbacks forward into event subs such as _activity_create, and the static underscore methods
 * carry out a conversion pipeline. A chosen PDF is recorded as a map in the convert button's tag.
 * _upload_file then checks connectivity, picks a live conversion host, extracts a task id and
 * token from the service's web page, and hands an upload record to uploadservice. The upload's
 * completion event posts a process request, and on success _day_ra_tai downloads the result into
 * starter._downloaddir, whose files the second tab lists. Shared state lives in static process
 * globals and in instance globals reached through mostCurrent, so the static subs assume a live,
 * laid-out activity.
 */
package com.jallario.pdftoexcel.pdf.to.xlsx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;
import anywheresoftware.b4j.object.JavaObject;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.maximus.id.id;
import com.rootsoft.rsasyncdownloader.RSAsyncDownloader;

import de.donmanfred.AVLoadingIndicatorViewWrapper;
import de.donmanfred.ProgressHelperWrapper;
import de.donmanfred.SweetAlertDialogWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Each lifecycle callback here either runs a named hook on processBA or raises an event sub by its
 * lowercase name, such as activity_create, activity_pause or activity_keypress; the static methods
 * whose names start with an underscore are those subs and their helpers. Fields under
 * Process_Globals are static and survive recreation of the activity for the life of the process.
 * Fields under Globals belong to one activity instance and are rebuilt by _globals each time an
 * instance is created.
 */
public class main extends AppCompatActivity implements B4AActivity {
    /**
     * Instance whose globals the static subs use. It is set in onCreate and onResume and cleared
     * in onPause unless dontPause is set, so a static sub that runs while the screen is paused
     * sees null here.
     */
    public static main mostCurrent;
    /**
     * Stays false from onCreate until WaitForLayout sees a non-zero layout width; it stops
     * WaitForLayout from running afterFirstLayout a second time for the same instance.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create has been raised; its value is passed to that sub
     * so one-time setup can tell a first creation from a recreation.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process globals of every module are set up once per
     * process rather than on each activity recreation.
     */
    private static boolean processGlobalsRun;
    /**
     * Cache of the four xor key rows for decodeString: rows 0 to 2 come from package data and are
     * built on the first call only, while row 3 is rewritten from the seed on every call.
     */
    private static byte[][] bb;
    BALayout layout;
    /**
     * Process-wide runtime context created by the first onCreate; a non-null value is how later
     * onCreate calls know the process already exists and skip the one-time setup.
     */
    public static BA processBA;
    /**
     * Activity-scoped runtime context, null until afterFirstLayout builds it; onResume relies on
     * that null to skip raising activity_resume while creation is still pending.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is still alive and is not the new one, so two copies of the screen are not
     * kept; onDestroy clears the link.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves processBA
     * unpaused, and the log line says the activity is not paused.
     */
    public static boolean dontPause;
    /**
     * Lazily caches whether an activity_keypress sub exists, so the lookup runs once per instance
     * instead of on every key; onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    //Sub Process_Globals
    public static String _folder_name = "";
    /**
     * Both extensions are set in _process_globals from decodeString: _duoi_file_goc is appended to
     * names copied for upload and filters the old file dialog, and _duoi_file_xuat is appended to
     * the downloaded result's name.
     */
    public static String _duoi_file_goc = "";
    public static String _duoi_file_xuat = "";
    public static String _job_id = "";
    public static String _link_tai_may_chu_1 = "";
    public static Timer _timer_kiemtra;
    public static JavaObject _activityresultjo;
    /**
     * Name the conversion server gave the uploaded file, read from the upload response and sent
     * back as files[0][server_filename] in the process form.
     */
    public static String _server_filename = "";
    /**
     * Host of the chosen conversion server, set by ResumableSub_GetValILOVE from the result of
     * _getliveserverforconvert; the upload, process and download URLs are all built on it.
     */
    public static String _serverhost = "";
    public static CountingStreams.CountingInput _countinginput;
    public static RuntimePermissions _runtimepermissions;
    /**
     * Base name of the most recently generated file, rebuilt for each upload copy and each
     * download so repeated conversions do not reuse a name.
     */
    public static String _savedfilebase = "";
    /**
     * Set by ResumableSub_check_update from the first line of the remote control text and reset to
     * false by _globals; _show_pop shows interstitials only while it is true.
     */
    public static boolean _adsallowed;
    /**
     * Layout mode that _globals sets to 1. With 1, _chinh_tab gives each tab header half the
     * screen width and showing the second tab reloads the converted-file list.
     */
    public static int _chedo_phone;
    public static Phone.ContentChooser _contentchooser;
    /**
     * Guide label text captured in _activity_create right after the converter page loads, so
     * _resetconvertui and _day_ra_tai can put it back after _setselectedfile overwrote it with
     * file details.
     */
    public static String _guidehelptext = "";
    /**
     * True while an RSAsyncDownloader download runs; _day_ra_tai does nothing while it is set and
     * _asyncdownloader_finished clears it.
     */
    public static boolean _downloadstarted;
    //End of Process_Globals

    //Sub Globals
    public Common __c = null;
    /**
     * Upload request built by ResumableSub_upload_file; its task and bear values are read again
     * when the process form is posted and when the download link is built, so it must not be
     * replaced between upload and download.
     */
    public uploadservice._uploaddata _uploaddata = null;
    public filemanager _filemanager = null;
    public adshelper _adshelper = null;
    public AdViewWrapper _fixedbannerad = null;
    public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
    public AdViewWrapper _bannerad = null;
    public SweetAlertDialogWrapper _sweet_dialog = null;
    public ProgressHelperWrapper _helper_dialog = null;
    public LabelWrapper _title_app = null;
    public PanelWrapper _pnl_header = null;
    public ListViewWrapper _list_file = null;
    public TabStripViewPager _tab_content = null;
    /**
     * In-app file picker used on SDK versions below 29, configured, positioned and shown by
     * ResumableSub_showfiledialog2019_old.
     */
    public file_explorer2019 _dialog_fileselect = null;
    public ButtonWrapper _cmd_rate = null;
    public ButtonWrapper _cmd_policy = null;
    public ButtonWrapper _cmd_share_app = null;
    public ButtonWrapper _cmd_moreconverter = null;
    public StringUtils _stringutils = null;
    /**
     * The select button, guide label, convert button and percent label hold the converter tab's
     * state: select visible means no file is chosen, convert visible means a file is chosen and
     * its folder and name sit in the convert button's tag.
     */
    public ButtonWrapper _cmd_old_selectfile = null;
    public LabelWrapper _lbl_guide_help_old = null;
    public ButtonWrapper _cmd_convert_old = null;
    public LabelWrapper _lbl_phantram_old = null;
    public AVLoadingIndicatorViewWrapper _loadingindicatorview1 = null;
    public ButtonWrapper _cmd_goconverter = null;
    public PanelWrapper _pnl_empty = null;
    public starter _starter = null;
    public uploadservice _uploadservice = null;
    public downloadservice _downloadservice = null;
    public httputils2service_download _httputils2service_download = null;
    public httputils2service_uploaddata _httputils2service_uploaddata = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    //End of Globals

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in a process builds processBA and loads the event subs by
        // reflection; later creations reuse it and instead close any older instance still held in
        // previousOne.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "com.jallario.pdftoexcel.pdf.to.xlsx",
                    "com.jallario.pdftoexcel.pdf.to.xlsx.main")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Marks the process paused until afterFirstLayout raises activity_resume, so events are
        // not delivered to a screen whose views do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the previous instance's activity context; afterFirstLayout publishes the new one
        // once layout is known.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset because a recreated instance must wait for its own layout pass before its subs
        // run.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The same WaitForLayout runnable is handed to the starter helper, and it is posted from
        // here after 5 ms only when that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    /**
     * Polls every 5 ms until the root layout reports a non-zero width, then copies the measured
     * height and width into the layout params and calls afterFirstLayout once. A null mostCurrent,
     * as after a pause, or an already completed layout stops the polling.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the activity-level runtime, raises the shell events when the runtime runs in shell
     * mode, initializes process and activity globals, then raises activity_create and
     * activity_resume in that order. The two mostCurrent checks stop the work for an instance that
     * has been replaced, including one replaced while activity_create was running.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.jallario.pdftoexcel.pdf.to.xlsx", "com.jallario.pdftoexcel.pdf.to.xlsx.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views that this instance's layouts create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jallario.pdftoexcel.pdf.to.xlsx.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals and activity_create, which read and assign
        // them; initializeProcessGlobals returns at once on recreation.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt after
        // activity_create may have added items through addMenuItem.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Turns each collected B4AMenuItem into a menu entry with optional icon and action-bar
        // placement, whose click raises <eventName>_click. It returns true when a hook handled the
        // menu, false when no items were added so no menu is shown, and true otherwise.
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when an activity_actionbarhomeclick sub
            // exists, which onOptionsItemSelected then raises for the home item.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lowercased with the runtime's culture so they match the lowercase
            // sub names that raiseEvent looks up.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only when the sub exists, so nothing is dispatched for focus changes without a
        // handler.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Holds the lowercased event name and raises <name>_click with the item title as the sender;
     * the click is always reported as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true consumes the key before any sub runs. With an activity_keypress
        // sub, Back on SDK 18 and later is consumed at once and the sub runs on a later handler
        // pass; other keys run the sub immediately and reach the platform handling only when it
        // returns false.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * runDirectly treats a null or true result from activity_keypress as consumed. A false result
     * for Back finishes the activity; for any other key it returns false so onKeyDown falls back
     * to the platform.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same rule as onKeyDown but for activity_keyup: a null or true result consumes the key,
        // false passes it to the platform, and the sub's existence is cached after the first
        // check.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // intent that created the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the resumed instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the message runs, so a resume queued for an instance that has since paused
     * or been replaced is dropped.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        @Override
        public void run() {
            main mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        android.content.Intent data) {
        // Lets the runtime deliver the result to a waiting callback, such as the IOnActivityResult
        // proxy that _startactivityforresult creates for ResumableSub_SaveAs.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises activity_permissionresult once per requested permission with its name and whether
        // it was granted; for two permissions, one granted and one denied, the sub runs twice,
        // first with true and then with false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

    public static boolean isAnyActivityVisible() {
        // True between onResume and onPause of the current instance, because onPause clears
        // mostCurrent unless dontPause is set.
        return mostCurrent != null;
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Loads the main layout, starts ad setup and the update check without waiting for either,
        // then loads the two tab pages. The guide text is read right after the first page loads
        // because its label belongs to that page, and _chinh_tab runs after both pages exist so it
        // can style both tab headers.
        mostCurrent._activity.LoadLayout("main_converter_layout", mostCurrent.activityBA);
        mostCurrent._filemanager._initialize(processBA);
        _initadhelper();
        _check_update();
        mostCurrent._tab_content.LoadLayout("layout_oldconverter",
                BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61897)) + " Select File"));
        _guidehelptext = mostCurrent._lbl_guide_help_old.getText();
        mostCurrent._tab_content.LoadLayout("layout_managefile",
                BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61754)) + ""));
        mostCurrent._pnl_header.setVisible(true);
        mostCurrent._loadingindicatorview1.setVisible(false);
        mostCurrent._title_app.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
        _chinh_tab();
        // Asks for storage access on every creation; the request goes through yeu_cau_capquyenpro
        // by reflection.
        _request_permission_app();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Pauses ads only when the user is closing the screen; a pause from rotation or switching
        // apps leaves them running.
        if (_userclosed) {
            mostCurrent._adshelper._pauseads();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        mostCurrent._adshelper._resumeads(1);
        return "";
    }

    public static String _asyncdownloader_finished(String _resultdownload) throws Exception {
        // Handles the downloader's finished event: closes the progress dialog if it was created,
        // announces the save folder, scrolls to the converted-files tab, clears _downloadstarted
        // so another download may start, and opens the rating dialog.
        if (mostCurrent._sweet_dialog.IsInitialized()) {
            mostCurrent._sweet_dialog.dismissWithAnimation();
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence("Successfull converting. File are saved on Phone/"
                + _folder_name), false);
        Common.LogImpl("", "Hien sang tab va xin rate", 0);
        mostCurrent._tab_content.ScrollTo(1, true);
        _downloadstarted = false;
        _cmd_rate_click();
        return "";
    }

    public static String _asyncdownloader_started() throws Exception {
        return "";
    }

    public static String _asyncdownloader_update(int _currentprogress) throws Exception {
        // Mirrors download progress in both the dialog's progress helper and its text; a progress
        // of 40 reads Saving... 40 %. Both objects were set up by the _day_ra_tai call that
        // started this download.
        mostCurrent._helper_dialog.setProgress(_currentprogress);
        mostCurrent._sweet_dialog.withContentText("Saving... " + Common.SmartStringFormatter("", _currentprogress) + " %");
        return "";
    }

    public static String _banneradfixedsize_adclosed() throws Exception {
        // The four BannerAdFixedSize handlers only log the banner's events; they are named after
        // the event name given in _showfixedbanner.
        Common.LogImpl("", "BannerAdFixedSize_AdClosed", 0);
        return "";
    }

    public static String _banneradfixedsize_adopened() throws Exception {
        Common.LogImpl("", "BannerAdFixedSize_AdOpened", 0);
        return "";
    }

    public static String _banneradfixedsize_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("", "BannerAdFixedSize_FailedToReceiveAd ErrorCode=" + _errorcode, 0);
        return "";
    }

    public static String _banneradfixedsize_receivead() throws Exception {
        Common.LogImpl("", "BannerAdFixedSize_ReceiveAd", 0);
        return "";
    }

    // Puts the converter tab back into its "select a file" state.
    public static String _resetconvertui() throws Exception {
        mostCurrent._loadingindicatorview1.setVisible(false);
        mostCurrent._cmd_old_selectfile.setVisible(true);
        mostCurrent._cmd_convert_old.setVisible(false);
        mostCurrent._lbl_phantram_old.setText(BA.ObjectToCharSequence(""));
        // Restores the text captured in _activity_create, replacing the file details written by
        // _setselectedfile.
        mostCurrent._lbl_guide_help_old.setText(BA.ObjectToCharSequence(_guidehelptext));
        return "";
    }

    public static Common.ResumableSubWrapper _check_api_host(int _idhost) throws Exception {
        // Starts the host check and returns its wrapper at once; a caller waits on the wrapper's
        // complete event to receive the boolean the sub returns.
        ResumableSub_check_api_host rsub = new ResumableSub_check_api_host(null, _idhost);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static Common.ResumableSubWrapper _check_update() throws Exception {
        ResumableSub_check_update rsub = new ResumableSub_check_update(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static Common.ResumableSubWrapper _checkconnected() throws Exception {
        ResumableSub_CheckConnected rsub = new ResumableSub_CheckConnected(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static void _checkconsentandaddads() throws Exception {
        // The resumable sub is started and no wrapper is returned, so no caller can wait for the
        // consent and ad setup to finish.
        new ResumableSub_CheckConsentAndAddAds(null).resume(processBA, null);
    }

    public static String _chinh_tab() throws Exception {
        // Reaches the private tabStrip inside the TabStripViewPager through JavaObject and
        // Reflection: it turns off stretching tabs to fill the width, sets a 10 dip scroll offset,
        // then walks the tab header views. Each TextView header gets the Font Awesome typeface at
        // size 15, and half the screen width when _chedo_phone is 1, so the two tabs share the
        // width.
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._tab_content);
        JavaObject _tabstrip = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("tabStrip"));
        _tabstrip.RunMethod("setShouldExpand", new Object[]{false});
        _tabstrip.RunMethod("setScrollOffset", new Object[]{Common.DipToCurrent(10)});
        Reflection _reflector = new Reflection();
        _reflector.Target = _jo.GetField("tabStrip");
        PanelWrapper _tabscontainer = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                _reflector.GetField("tabsContainer"));
        for (int _n = 0; _n < _tabscontainer.getSize(); _n++) {
            ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    _tabscontainer.Get(_n));
            // Only TextView children of the tabs container are styled; any other child view is
            // left unchanged.
            if (_v.getObjectOrNull() instanceof TextView) {
                if (_chedo_phone == 1) {
                    _v.setWidth(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
                }
                LabelWrapper _lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        _v.getObject());
                _lb.setTypeface(TypefaceWrapper.getFONTAWESOME());
                _lb.setTextSize(15.0F);
            }
        }
        return "";
    }

    public static String _cmd_convert_old_click() throws Exception {
        // The button is hidden before the upload starts so it cannot be tapped again meanwhile;
        // _resetconvertui or _day_ra_tai later shows the select button again.
        mostCurrent._cmd_convert_old.setVisible(false);
        _upload_file();
        return "";
    }

    public static String _cmd_goconverter_click() throws Exception {
        mostCurrent._tab_content.ScrollTo(0, true);
        return "";
    }

    public static void _cmd_moreconverter_click() throws Exception {
        new ResumableSub_cmd_moreconverter_Click(null).resume(processBA, null);
    }

    public static void _cmd_old_selectfile_click() throws Exception {
        new ResumableSub_cmd_old_selectfile_Click(null).resume(processBA, null);
    }

    public static void _cmd_policy_click() throws Exception {
        new ResumableSub_cmd_policy_Click(null).resume(processBA, null);
    }

    public static void _cmd_rate_click() throws Exception {
        new ResumableSub_cmd_rate_Click(null).resume(processBA, null);
    }

    public static String _cmd_share_app_click() throws Exception {
        // Builds a plain-text SEND intent mentioning the app label and a store link for this
        // package, wrapped in a chooser titled Share App. A failure to start it is stored as the
        // last exception instead of propagating.
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.SEND", "");
        String _appname = B4AApplication.getLabelName();
        _in.PutExtra("android.intent.extra.TEXT",
                "This is a good app " + _appname + " . Download here: https://play.google.com/store/apps/details?id="
                + B4AApplication.getPackageName());
        _in.SetType("text/plain");
        _in.WrapAsIntentChooser("Share App");
        try {
            Common.StartActivity(processBA, _in.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static Common.ResumableSubWrapper _copy_file_to_convert(String _dir, String _filename) throws Exception {
        ResumableSub_copy_file_to_convert rsub = new ResumableSub_copy_file_to_convert(null, _dir, _filename);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _day_ra_tai(Map _map) throws Exception {
        // Starts saving the converted file once the process step reports success; repeat calls do
        // nothing until _asyncdownloader_finished clears _downloadstarted. It shows a progress
        // dialog, downloads from the server's download path for the current task, and names the
        // file after the original without its extension, a random number and the current time.
        if (!_downloadstarted) {
            mostCurrent._sweet_dialog.Initialize(mostCurrent.activityBA, "Alert");
            SweetAlertDialogWrapper dialog = mostCurrent._sweet_dialog;
            dialog.setAlertType(dialog.getTypeProgress());
            // The progress helper is taken from the newly initialized dialog each time, so
            // _asyncdownloader_update always drives the dialog shown here.
            mostCurrent._helper_dialog = (ProgressHelperWrapper) AbsObjectWrapper.ConvertToWrapper(new ProgressHelperWrapper(),
                    mostCurrent._sweet_dialog.getProgressHelper());
            mostCurrent._sweet_dialog.showContentText(true).showCancelButton(true).withCancelText("Cancel")
                    .withContentText("Starting...").withTitleText("Saving").show();
            String _link = "https://" + _serverhost + "/v1/download/" + mostCurrent._uploaddata.task;
            Common.LogImpl("", _link, 0);
            RSAsyncDownloader _downloader = new RSAsyncDownloader();
            // The AsyncDownloader event prefix routes the download's events to
            // _asyncdownloader_started, _asyncdownloader_update and _asyncdownloader_finished.
            _downloader.Initialize(processBA, "AsyncDownloader");
            // The original name comes from the convert button's tag map written by
            // _setselectedfile; for a tag filename of report.pdf the base is report.
            String _basename = _getnamewithoutext(BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    mostCurrent._cmd_convert_old.getTag())).Get("filename")));
            String _randompart = BA.NumberToString(_random_so(1.0, 1000.0, 0, true));
            // With a random part of 417 the base becomes report-417 followed by the current time
            // in milliseconds, so repeated conversions of the same file get different names.
            _savedfilebase = _basename + "-" + _randompart + BA.NumberToString(DateTime.getNow());
            _downloader.setFileName(_savedfilebase + _duoi_file_xuat);
            _downloader.setDirectory(starter._downloaddir);
            _downloader.Download(_link);
            _downloadstarted = true;
            // Returns the converter tab to its select-a-file state, the same steps as
            // _resetconvertui, while the download keeps running with its own dialog.
            mostCurrent._loadingindicatorview1.setVisible(false);
            mostCurrent._cmd_old_selectfile.setVisible(true);
            mostCurrent._cmd_convert_old.setVisible(false);
            mostCurrent._lbl_phantram_old.setText(BA.ObjectToCharSequence(""));
            mostCurrent._lbl_guide_help_old.setText(BA.ObjectToCharSequence(_guidehelptext));
        }
        return "";
    }

    public static String _extractbetween(String _text, String _startkeyword, String _endkeyword) throws Exception {
        // Takes the text after the last occurrence of the start keyword up to the first end
        // keyword after it, trimmed. For a='x';b='tok'; with start =' and end '; it returns tok.
        // Any exception, such as the end keyword not following the start, is stored as the last
        // exception and an empty string is returned.
        try {
            int _lastoccurrence = _text.lastIndexOf(_startkeyword);
            int _nextoccurrence = _text.indexOf(_endkeyword, _lastoccurrence);
            return _text.substring(_lastoccurrence + _startkeyword.length(), _nextoccurrence).trim();
        } catch (Exception e) {
            processBA.setLastException(e);
            return "";
        }
    }

    /**
     * Picks the unit index as the floor of the base-1024 logarithm and divides by 1024 to that
     * power, formatted with one or two decimals, followed by the entry of _sizes at that index.
     * For 1536 bytes the logarithm is about 1.06, the index 1 and the number 1.5. Zero returns
     * early because it has no logarithm.
     */
    public static String _formatsize(float _bytes) throws Exception {
        String[] _sizes = {"", "", "", "", "", "", "", "", ""};
        if (_bytes == 0.0F) {
            return "0 Bytes";
        }
        double _abs = Common.Abs(_bytes);
        int _i = (int) Common.Floor(Common.Logarithm(_abs, 1024.0));
        double _p = Common.Power(1024.0, _i);
        return Common.NumberFormat(_abs / _p, 1, 2) + _sizes[_i];
    }

    /**
     * Draws codes 48 to 122 and keeps only digits, capital letters and lowercase a to p, repeating
     * until length characters are kept; a length of 0 or less returns at once.
     */
    public static String _randomalnum(int _length) throws Exception {
        String _s = "";
        while (_s.length() < _length) {
            // Rnd excludes its upper bound, so 123 yields codes up to 122.
            int _code = Common.Rnd(48, 123);
            if (_code >= 48 && _code <= 57 || _code >= 65 && _code <= 90 || _code >= 97 && _code <= 112) {
                _s = _s + BA.ObjectToString(Common.Chr(_code));
            }
        }
        return _s;
    }

    // Reads this activity's processBA field through reflection.
    public static Object _getprocessbaobject() throws Exception {
        JavaObject _jo = new JavaObject();
        // Class.toString gives the word class, a space and the full name; substring(6) drops that
        // six-character prefix so InitializeStatic receives the plain class name.
        _jo.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
        return _jo.GetField("processBA");
    }

    public static String _getnamewithoutext(String _dir) throws Exception {
        // Cuts at the last dot, so /storage/x/report.final.pdf gives report.final; a file name
        // with no dot makes substring throw.
        String _tenmoi = _getfilename(_dir);
        return _tenmoi.substring(0, _tenmoi.lastIndexOf("."));
    }

    public static String _getfilename(String _dir) throws Exception {
        // Returns everything after the last slash; a path without any slash comes back unchanged
        // because lastIndexOf gives -1.
        return _dir.substring(_dir.lastIndexOf("/") + 1);
    }

    public static Common.ResumableSubWrapper _getliveserverforconvert() throws Exception {
        // The wrapper's complete event carries the chosen host name, which is never empty because
        // the sub starts from a default host.
        ResumableSub_getLiveServerForConvert rsub = new ResumableSub_getLiveServerForConvert(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static Common.ResumableSubWrapper _getvalilove() throws Exception {
        // The wrapper's complete event carries a map whose result key is SUCCESS or ERROR, with
        // task and token present on success.
        ResumableSub_GetValILOVE rsub = new ResumableSub_GetValILOVE(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _globals() throws Exception {
        // Raised for each new activity instance by initializeGlobals: it recreates every view
        // wrapper and helper for mostCurrent and resets the process values tied to a conversion,
        // such as _downloadstarted, _guidehelptext and _adsallowed. Loading layouts later attaches
        // the real views to these wrappers by name, so a wrapper used before LoadLayout is not yet
        // bound to any view.
        mostCurrent._uploaddata = new uploadservice._uploaddata();
        _server_filename = "";
        mostCurrent._filemanager = new filemanager();
        mostCurrent._adshelper = new adshelper();
        mostCurrent._fixedbannerad = new AdViewWrapper();
        mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
        _guidehelptext = "";
        _link_tai_may_chu_1 = "";
        _downloadstarted = false;
        mostCurrent._bannerad = new AdViewWrapper();
        mostCurrent._sweet_dialog = new SweetAlertDialogWrapper();
        mostCurrent._helper_dialog = new ProgressHelperWrapper();
        mostCurrent._title_app = new LabelWrapper();
        mostCurrent._pnl_header = new PanelWrapper();
        mostCurrent._list_file = new ListViewWrapper();
        mostCurrent._tab_content = new TabStripViewPager();
        mostCurrent._dialog_fileselect = new file_explorer2019();
        mostCurrent._cmd_rate = new ButtonWrapper();
        mostCurrent._cmd_policy = new ButtonWrapper();
        mostCurrent._cmd_share_app = new ButtonWrapper();
        mostCurrent._cmd_moreconverter = new ButtonWrapper();
        mostCurrent._stringutils = new StringUtils();
        _adsallowed = false;
        _chedo_phone = 1;
        mostCurrent._cmd_old_selectfile = new ButtonWrapper();
        mostCurrent._lbl_guide_help_old = new LabelWrapper();
        mostCurrent._cmd_convert_old = new ButtonWrapper();
        mostCurrent._lbl_phantram_old = new LabelWrapper();
        mostCurrent._loadingindicatorview1 = new AVLoadingIndicatorViewWrapper();
        mostCurrent._cmd_goconverter = new ButtonWrapper();
        mostCurrent._pnl_empty = new PanelWrapper();
        return "";
    }

    public static String _has_error_emailnow() throws Exception {
        Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when convert! Please email to me"), false);
        return "";
    }

    public static String _iad_adclosed() throws Exception {
        // Loads the next interstitial as soon as one closes, so _show_pop can find one ready
        // later.
        mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
        return "";
    }

    public static String _iad_failedtoreceivead(String _errorcode) throws Exception {
        return "";
    }

    public static String _iad_receivead() throws Exception {
        return "";
    }

    public static String _initadhelper() throws Exception {
        // The ad helper must be initialized before the consent sub asks it for the consent status.
        mostCurrent._adshelper._initialize(processBA);
        _checkconsentandaddads();
        return "";
    }

    public static void _list_file_itemclick(int _position, Object _value) throws Exception {
        // The clicked row's value is the map that ResumableSub_Load_Converted_Files stored for
        // that row, carrying filename, date and size.
        new ResumableSub_list_file_ItemClick(null, _position, _value).resume(processBA, null);
    }

    public static String _load_ads() throws Exception {
        // Places a smart banner across the bottom of the screen, its top at full height minus 90
        // dip, then preloads an interstitial; both ad unit ids come from _return_goc.
        mostCurrent._bannerad.Initialize2(mostCurrent.activityBA, "bieungu", _return_goc(""), AdViewWrapper.SIZE_SMART_BANNER);
        int _height = Common.DipToCurrent(90);
        mostCurrent._activity.AddView(mostCurrent._bannerad.getObject(),
                Common.DipToCurrent(0), Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _height,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _height);
        mostCurrent._bannerad.LoadAd();
        mostCurrent._interstitialad.Initialize(mostCurrent.activityBA, "", _return_goc(""));
        mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
        return "";
    }

    public static void _load_converted_files() throws Exception {
        new ResumableSub_Load_Converted_Files(null).resume(processBA, null);
    }

    /**
     * Centers a 320 by 50 dip banner just below the header panel: on a screen 1080 pixels wide at
     * density 3, 320 dip is 960 pixels, leaving 120 free and a left edge of 60. It then preloads
     * an interstitial and asks the ad helper for an open ad with this module as target of the
     * OpenAd events.
     */
    public static String _showfixedbanner() throws Exception {
        mostCurrent._fixedbannerad.Initialize2(mostCurrent.activityBA,
                "BannerAdFixedSize", "", AdViewWrapper.SIZE_BANNER);
        double _freewidth = mostCurrent._activity.getWidth() - Common.DipToCurrent(320);
        mostCurrent._activity.AddView(mostCurrent._fixedbannerad.getObject(), (int) (_freewidth / 2.0),
                mostCurrent._pnl_header.getHeight(), Common.DipToCurrent(320), Common.DipToCurrent(50));
        mostCurrent._fixedbannerad.LoadAd();
        mostCurrent._interstitialad.Initialize(mostCurrent.activityBA, "", "");
        mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
        mostCurrent._adshelper._showopenad("", getObject(), "OpenAd");
        return "";
    }

    /**
     * Records a chosen file: shows its path and formatted size in the guide label, stores folder
     * and filename in a map on the convert button's tag, and swaps the select button for the
     * convert button. ResumableSub_upload_file and _day_ra_tai both read that tag later, so it
     * must be set before converting.
     */
    public static String _setselectedfile(String _dir, String _filename) throws Exception {
        mostCurrent._lbl_guide_help_old.setText(BA.ObjectToCharSequence("File info: " + _dir + "/" + _filename + "\nSize: "
                + _formatsize(File.Size(_dir, _filename))));
        Map _map = new Map();
        _map.Initialize();
        _map.Put("folder", _dir);
        _map.Put("filename", _filename);
        mostCurrent._cmd_convert_old.setTag(_map.getObject());
        mostCurrent._cmd_convert_old.setVisible(true);
        mostCurrent._cmd_old_selectfile.setVisible(false);
        return "";
    }

    public static String _openad_receivead() throws Exception {
        Common.LogImpl("", "open ads loaded", 0);
        return "";
    }

    public static void initializeProcessGlobals() {
        // Runs _process_globals of this module and of each service and helper module in turn, once
        // per process; a checked exception from any of them is rethrown unchecked and
        // processGlobalsRun stays true.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                starter._process_globals();
                uploadservice._process_globals();
                downloadservice._process_globals();
                httputils2service_download._process_globals();
                httputils2service_uploaddata._process_globals();
                b4xcollections._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Decodes an encoded string constant by xoring it with package data and the given seed.
    public static String decodeString(byte[] data, int seed) throws Exception {
        new Runnable() {
            {
                int key = seed / 4 + 156613;
                if (main.bb == null) {
                    main.bb = new byte[4][];
                    main.bb[0] = BA.packageName.getBytes("UTF8");
                    main.bb[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                            .getBytes("UTF8");
                    if (main.bb[1].length == 0) {
                        main.bb[1] = "".getBytes("UTF8");
                    }
                    main.bb[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                // Rewritten on every call because the seed differs per string, while rows 0 to 2
                // stay the same.
                main.bb[3] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
                for (int round = 0; round < 4; round++) {
                    int index = 0;
                    try {
                        while (true) {
                            byte[] bytes = data;
                            if (index >= bytes.length) {
                                break;
                            }
                            // The modulo repeats a short key across longer data: a 4-byte row xors
                            // bytes 0, 4 and 8 with its first byte.
                            bytes[index] ^= main.bb[round][index % main.bb[round].length];
                            index++;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {}
        };
        return new String(data, "UTF8");
    }

    public static String _process_globals() throws Exception {
        // Sets the process-wide values once per process; the folder name and both extensions are
        // decoded here, before any activity event reads them.
        _activityresultjo = new JavaObject();
        _serverhost = "";
        _countinginput = new CountingStreams.CountingInput();
        _runtimepermissions = new RuntimePermissions();
        _folder_name = decodeString(new byte[]{}, 220445);
        _duoi_file_goc = decodeString(new byte[]{}, 540110);
        _duoi_file_xuat = decodeString(new byte[]{}, 795137);
        _savedfilebase = "";
        _job_id = "";
        _timer_kiemtra = new Timer();
        _contentchooser = new Phone.ContentChooser();
        return "";
    }

    public static String _random_chu(int _length) throws Exception {
        // Appends length lowercase letters, since Rnd(97, 123) gives codes 97 to 122; a length
        // below 1 gives no letters.
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        for (int _i = 1; _i <= _length; _i++) {
            _sb.Append(BA.ObjectToString(Common.Chr(Common.Rnd(97, 123))));
        }
        return _sb.ToString();
    }

    public static double _random_so(double _min, double _max, int _decimals, boolean _nonzero) throws Exception {
        // Rounds both bounds, swaps them if reversed, then adds a random integer offset from 0 up
        // to but not including their difference, plus a fraction with the given number of
        // decimals. For 1 to 1000 with no decimals the offset is 0 to 998, so the result is 1 to
        // 999. Equal bounds return the bound; a zero result with nonzero set tries again by
        // recursion.
        double _low = Common.Round(_min);
        double _high = Common.Round(_max);
        double _fraction;
        if (_decimals > 0) {
            // With 2 decimals Rnd(0, 100) gives 0 to 99, so the fraction runs from 0.00 to 0.99.
            double _rnd = Common.Rnd(0, (int) Common.Power(10.0, _decimals));
            double _scale = Common.Power(10.0, _decimals);
            _fraction = _rnd / _scale;
        } else {
            _fraction = 0.0;
        }
        if (_low == _high) {
            return _low;
        }
        if (_low > _high) {
            double _tmp = _low;
            _low = _high;
            _high = _tmp;
        }
        double _offset = Common.Rnd(0, (int) (_high - _low));
        double _value = _offset + _low + _fraction;
        if (_value == 0.0 && _nonzero) {
            return _random_so(_low, _high, _decimals, _nonzero);
        }
        return _value;
    }

    public static String _request_permission_app() throws Exception {
        // Calls yeu_cau_capquyenpro by name through JavaObject on the context object; it is an
        // instance method, not one of the static subs, so it is reached through that object.
        JavaObject _jo = new JavaObject();
        _jo.InitializeContext(processBA);
        _jo.RunMethod("yeu_cau_capquyenpro", new Object[]{_jo.InitializeContext(processBA).getObject()});
        return "";
    }

    public static String _return_goc(String _encoded) throws Exception {
        // Decodes Base64 twice, reading UTF-8 after each pass: WVdJPQ== decodes to YWI=, which
        // decodes to ab.
        byte[] _first = mostCurrent._stringutils.DecodeBase64(_encoded);
        String _inner = Common.BytesToString(_first, 0, _first.length, "UTF8");
        byte[] _second = mostCurrent._stringutils.DecodeBase64(_inner);
        return Common.BytesToString(_second, 0, _second.length, "UTF8");
    }

    public static Common.ResumableSubWrapper _saveas(File.InputStreamWrapper _source,
            String _mimetype, String _title) throws Exception {
        ResumableSub_SaveAs rsub = new ResumableSub_SaveAs(null, _source, _mimetype, _title);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _show_pop() throws Exception {
        // Shows an interstitial only when ads are allowed and one is already loaded, then starts
        // loading the next one in either case; any exception is stored as the last exception
        // rather than thrown, so callers in dialog flows continue.
        try {
            Common.LogImpl("", "Cho phep hien quang cao " + BA.ObjectToString(_adsallowed), 0);
            if (_adsallowed) {
                if (mostCurrent._interstitialad.getReady()) {
                    mostCurrent._interstitialad.Show(mostCurrent.activityBA);
                }
                mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static void _showfiledialog2019_old() throws Exception {
        new ResumableSub_showfiledialog2019_old(null).resume(processBA, null);
    }

    public static String _startactivityforresult(IntentWrapper _intent) throws Exception {
        // Starts the intent through processBA's startActivityForResult with a dynamic
        // IOnActivityResult proxy kept in _activityresultjo; ResumableSub_SaveAs waits on
        // ion_event for the result that arrives through it.
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getprocessbaobject());
        _jo.RunMethod("startActivityForResult",
                new Object[]{(_activityresultjo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _jo.CreateEvent(processBA, "anywheresoftware.b4a.IOnActivityResult", "", Common.Null)))
                .getObject(), _intent.getObject()});
        return "";
    }

    public static String _tab_content_pageselected(int _position) throws Exception {
        // Position 1 is the converted-files page; reloading it each time it is shown picks up
        // files saved or deleted since.
        if (_position == 1 && _chedo_phone == 1) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Your converted Excel files be here....."), true);
            _load_converted_files();
        }
        return "";
    }

    public static void _upload_file() throws Exception {
        new ResumableSub_upload_file(null).resume(processBA, null);
    }

    public static void _uppdftoconvertppt_complete(httpjob_uploaddata _job) throws Exception {
        // Named after the EventName that ResumableSub_upload_file puts into the upload data, which
        // is how the upload service's completion reaches this sub.
        new ResumableSub_uppdftoconvertppt_Complete(null, _job).resume(processBA, null);
    }

    public static String _uppdftoconvertppt_progress(long _progress, long _total) throws Exception {
        // Turns byte counts into a percentage and kilobyte totals for the percent label: 512000 of
        // 1024000 bytes gives 50%, 500 and 1000. The arithmetic is on doubles, so a total of 0
        // gives NaN or infinity rather than an exception.
        double _done = _progress;
        double _all = _total;
        double _ptram = _done / _all * 100.0;
        Common.LogImpl("", BA.NumberToString(_ptram), 0);
        double _donekb = _done / 1024.0;
        String _donetext = Common.NumberFormat(_donekb, 0, 0);
        double _allkb = _all / 1024.0;
        Common.LogImpl("", _donetext + "" + Common.NumberFormat(_allkb, 0, 0) + "", 0);
        mostCurrent._lbl_phantram_old.setText(BA.ObjectToCharSequence("Reading " + Common.NumberFormat(_ptram, 0, 0) + "%-"
                + Common.NumberFormat(_donekb, 0, 0) + "" + Common.NumberFormat(_allkb, 0, 0) + ""));
        return "";
    }

    public void yeu_cau_capquyenpro(Context ct) {
        // Requests write access to external storage; if the user denied it and asked not to be
        // asked again, the permission settings page for the app is opened. A grant needs no action
        // here.
        XXPermissions.with(ct).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override public void onDenied(List<String> permissions, boolean never) {
                if (never) XXPermissions.startPermissionActivity(ct, permissions);
            }
            @Override public void onGranted(List<String> permissions, boolean allGranted) {
            }
        });
    }

    /**
     * Empty bodies for the event names that the resumable subs below wait on through
     * Common.WaitFor: cc_result, complete, ion_event, jobdone, mobileads_ready and msgbox_result.
     */
    public static void _cc_result(boolean _success, String _dir, String _filename) throws Exception {}

    public static void _complete(boolean _success) throws Exception {}

    public static void _ion_event(String _methodname, Object[] _args) throws Exception {}

    public static void _jobdone(httpjob _job) throws Exception {}

    public static void _mobileads_ready() throws Exception {}

    public static void _msgbox_result(int _result) throws Exception {}

    /**
     * Asks one numbered conversion host for its status page with a 5 second timeout and completes
     * with true only when the lowercased body contains {"status":"up"}. A failed request completes
     * with false at once; a body without that text completes with false after the job is released.
     */
    public static class ResumableSub_check_api_host extends BA.ResumableSub {
        boolean _live = false;
        httpjob _j = null;
        main parent;
        int _idhost;

        public ResumableSub_check_api_host(main parent, int _idhost) {
            this.parent = parent;
            this._idhost = _idhost;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each resumable sub is a state machine: resume loops on state, a WaitFor call
            // registers the event to resume on and returns, and the state set after it copies the
            // event's result array into fields on the next resume. State -1 ends the sub.
            while (true) {
                int state = this.state;
                if (state == -1) {
                    break;
                }
                if (state != 0) {
                    if (state != 1) {
                        if (state != 3) {
                            if (state != 4) {
                                if (state != 6) {
                                    if (state != 9) {
                                        switch (state) {
                                            case 11:
                                                this.state = 12;
                                                Common.ReturnFromResumableSub(this, false);
                                                return;
                                            case 12:
                                                this.state = -1;
                                                _j._release();
                                                Common.ReturnFromResumableSub(this, _live);
                                                return;
                                            case 13:
                                                this.state = 1;
                                                _j = (httpjob) result[0];
                                                continue;
                                            default:
                                                continue;
                                        }
                                    }
                                    this.state = 12;
                                    continue;
                                }
                                this.state = 9;
                                _live = true;
                                continue;
                            }
                            this.state = 9;
                            if (_j._getstring().toLowerCase().contains("{\"status\":\"up\"}")) {
                                this.state = 6;
                            }
                            continue;
                        }
                        this.state = 4;
                        continue;
                    }
                    this.state = 12;
                    if (_j._success) {
                        this.state = 3;
                        continue;
                    }
                    this.state = 11;
                    continue;
                }
                // For _idhost 7 the request goes to numbered host 7, and the sub resumes in state
                // 13 when jobdone arrives.
                this.state = 1;
                _live = false;
                (_j = new httpjob())._initialize(main.processBA, "", main.getObject());
                _j._download("https://api" + BA.NumberToString(_idhost) + "o.ilovepdf.com/status.json");
                _j._getrequest().setTimeout(5000);
                Common.WaitFor("jobdone", main.processBA, this, _j);
                this.state = 13;
                return;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    public static class ResumableSub_check_update extends BA.ResumableSub {
        httpjob _j = null;
        int _result = 0;
        IntentWrapper _market = null;
        String _uri = "";
        main parent;

        public ResumableSub_check_update(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                (_j = new httpjob())._initialize(main.processBA, "", main.getObject());
                                _j._download(starter._getbaseurl("") + "pdftoexcel_v16.txt");
                                Common.WaitFor("jobdone", main.processBA, this, _j);
                                state = 35;
                                return;
                            case 1:
                                state = 34;
                                if (_j._success) {
                                    state = 3;
                                    continue;
                                }
                                state = 33;
                                continue;
                            case 3:
                                state = 4;
                                continue;
                            case 4:
                                state = 15;
                                // Only reading the ads line runs inside the try region with
                                // catchState 14; a failure there is stored as the last exception
                                // and _adsallowed keeps its current value.
                                catchState = 14;
                                state = 6;
                                continue;
                            case 6:
                                state = 7;
                                catchState = 14;
                                continue;
                            case 7:
                                state = 12;
                                // Any first line except 0 enables ads, so 1 and 2 both allow them.
                                if (!Regex.Split("\n", _j._getstring())[0].trim().equals("0")) {
                                    state = 9;
                                    continue;
                                }
                                state = 11;
                                continue;
                            case 9:
                                state = 12;
                                main._adsallowed = true;
                                continue;
                            case 11:
                                state = 12;
                                main._adsallowed = false;
                                continue;
                            case 12:
                                state = 15;
                                Common.LogImpl("", BA.ObjectToString(main._adsallowed), 0);
                                continue;
                            case 14:
                                state = 15;
                                catchState = 0;
                                continue;
                            case 15:
                                state = 24;
                                catchState = 0;
                                // catchState is back to 0 from here, so a text with fewer lines
                                // than an index read below makes the split lookup throw out of the
                                // sub.
                                if (Regex.Split("\n", _j._getstring())[1].trim().equals("1")) {
                                    state = 17;
                                }
                                continue;
                            case 17:
                                state = 18;
                                Common.LogImpl("", "update", 0);
                                Common.Msgbox2Async(BA.ObjectToCharSequence(Regex.Split("\n",
                                        _j._getstring())[2].trim()), BA.ObjectToCharSequence("Update app"),
                                        "", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        Common.Null), main.processBA, false);
                                Common.WaitFor("", main.processBA, this, null);
                                state = 36;
                                return;
                            case 18:
                                state = 23;
                                if (_result == DialogInterface.BUTTON_POSITIVE) {
                                    state = 20;
                                    continue;
                                }
                                state = 22;
                                continue;
                            case 20:
                                state = 23;
                                _market = new IntentWrapper();
                                _uri = Regex.Split("\n", _j._getstring())[3].trim();
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                Common.StartActivity(main.processBA, _market.getObject());
                                // The activity is finished right after the store URI is opened,
                                // and the sub completes with true instead of continuing to the
                                // promotion.
                                main.mostCurrent._activity.Finish();
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            case 22:
                                state = 23;
                                Common.LogImpl("", Regex.Split("\n", _j._getstring())[1].trim(), 0);
                                continue;
                            case 23:
                                state = 24;
                                continue;
                            case 24:
                                state = 31;
                                if (Regex.Split("\n", _j._getstring())[4].trim().equals("1")) {
                                    state = 26;
                                }
                                continue;
                            case 26:
                                state = 27;
                                Common.Msgbox2Async(BA.ObjectToCharSequence(Regex.Split("\n",
                                        _j._getstring())[5].trim()),
                                        BA.ObjectToCharSequence("New good apps"), "", "Cancel", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        Common.Null), main.processBA, false);
                                Common.WaitFor("", main.processBA, this, null);
                                state = 37;
                                return;
                            case 27:
                                state = 30;
                                if (_result == DialogInterface.BUTTON_POSITIVE) {
                                    state = 29;
                                }
                                continue;
                            case 29:
                                state = 30;
                                _market = new IntentWrapper();
                                _uri = Regex.Split("\n", _j._getstring())[6].trim();
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                Common.StartActivity(main.processBA, _market.getObject());
                                main.mostCurrent._activity.Finish();
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            case 30:
                                state = 31;
                                continue;
                            case 31:
                                state = 34;
                                _j._release();
                                // Completes with an empty string after a normal run; state 33
                                // completes with ERROR when the control text could not be
                                // downloaded.
                                Common.ReturnFromResumableSub(this, "");
                                return;
                            case 33:
                                state = 34;
                                _j._release();
                                Common.ReturnFromResumableSub(this, "ERROR");
                                return;
                            case 34:
                                state = -1;
                                continue;
                            case 35:
                                state = 1;
                                _j = (httpjob) result[0];
                                continue;
                            case 36:
                                state = 18;
                                _result = (Integer) result[0];
                                continue;
                            case 37:
                                state = 27;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Mirrors a Try block: with a non-zero catchState the exception is stored and
                    // execution jumps to that state; with catchState 0 it propagates to the
                    // caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Treats a successful GET of a well-known home page within 2 seconds as proof of connectivity,
     * completing with true after logging the body, or with false after logging a no-connection
     * message.
     */
    public static class ResumableSub_CheckConnected extends BA.ResumableSub {
        httpjob _j = null;
        main parent;

        public ResumableSub_CheckConnected(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                int state = this.state;
                if (state == -1) {
                    break;
                }
                if (state != 0) {
                    if (state != 1) {
                        if (state != 3) {
                            if (state != 5) {
                                if (state != 6) {
                                    if (state != 7) {
                                        continue;
                                    }
                                    this.state = 1;
                                    _j = (httpjob) result[0];
                                    continue;
                                }
                                this.state = -1;
                                continue;
                            }
                            this.state = 6;
                            Common.LogImpl("", "Sin Conexión", 0);
                            _j._release();
                            Common.ReturnFromResumableSub(this, false);
                            return;
                        }
                        this.state = 6;
                        Common.LogImpl("", _j._getstring(), 0);
                        _j._release();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    }
                    this.state = 6;
                    if (_j._success) {
                        this.state = 3;
                        continue;
                    }
                    this.state = 5;
                    continue;
                }
                this.state = 1;
                (_j = new httpjob())._initialize(main.processBA, "", main.getObject());
                _j._getrequest().setTimeout(2000);
                _j._download("https://www.google.com");
                Common.WaitFor("jobdone", main.processBA, this, _j);
                this.state = 7;
                return;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    /**
     * Waits for the mobile ads SDK to initialize, shows the consent form when the status is
     * UNKNOWN or REQUIRED, then shows the privacy form when the status is REQUIRED and the
     * advertising id can be checked. Ads are added through _showfixedbanner whatever the consent
     * outcome; the forms' success flags are only stored.
     */
    public static class ResumableSub_CheckConsentAndAddAds extends BA.ResumableSub {
        AdViewWrapper.MobileAdsWrapper _m = null;
        boolean _success = false;
        main parent;

        public ResumableSub_CheckConsentAndAddAds(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _m = new AdViewWrapper.MobileAdsWrapper();
                        Common.WaitFor("mobileads_ready", main.processBA, this, _m.Initialize(main.processBA));
                        state = 8;
                        break;
                    case 1:
                        state = 4;
                        // The form is skipped only when the status is neither UNKNOWN nor
                        // REQUIRED; for example a status of OBTAINED goes straight to state 4.
                        if (!main.mostCurrent._adshelper._getconsentstatus().equals("UNKNOWN")
                                && !main.mostCurrent._adshelper._getconsentstatus().equals("REQUIRED")) {
                            continue;
                        }
                        state = 3;
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("complete", main.processBA, this,
                                main.mostCurrent._adshelper._showconsentform(false));
                        state = 9;
                        return;
                    case 4:
                        state = 7;
                        if (main.mostCurrent._adshelper._getconsentstatus().equals("REQUIRED")
                                && main.mostCurrent._adshelper._cancheckadvertisingid()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.WaitFor("complete", main.processBA, this,
                                main.mostCurrent._adshelper._showprivacyform());
                        state = 10;
                        return;
                    case 7:
                        state = -1;
                        Common.LogImpl("", "Consent: " + main.mostCurrent._adshelper._getconsentstatus(), 0);
                        main._showfixedbanner();
                        continue;
                    case 8:
                        state = 1;
                        Common.LogImpl("", "After MobileAds_Ready", Color.MAGENTA);
                        continue;
                    case 9:
                        state = 4;
                        _success = (Boolean) result[0];
                        continue;
                    case 10:
                        state = 7;
                        _success = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Offers to open a store search for more apps from the same publisher; the positive button
     * opens it, while the neutral and negative buttons thank the user and call _show_pop.
     */
    public static class ResumableSub_cmd_moreconverter_Click extends BA.ResumableSub {
        int _result = 0;
        IntentWrapper _market = null;
        main parent;

        public ResumableSub_cmd_moreconverter_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Thank you for your using my apps, you can see more my apps on Google Play"),
                                BA.ObjectToCharSequence("More apps"), "", "Cancel", "", B4AApplication.getIcon(),
                                main.processBA, true);
                        Common.WaitFor("", main.processBA, this, null);
                        state = 11;
                        break;
                    case 1:
                        state = 4;
                        if (_result == DialogInterface.BUTTON_POSITIVE) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        (_market = new IntentWrapper())
                                .Initialize("android.intent.action.VIEW", "market://search?q=pub:Example+Studio");
                        Common.StartActivity(main.processBA, _market.getObject());
                        continue;
                    case 4:
                        state = 7;
                        if (_result == DialogInterface.BUTTON_NEUTRAL) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you for your feeback"), false);
                        main._show_pop();
                        continue;
                    case 7:
                        state = 10;
                        if (_result == DialogInterface.BUTTON_NEGATIVE) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you for your feeback"), false);
                        main._show_pop();
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Chooses a PDF by one of two routes. On SDK 29 and later the system content chooser is used
     * and the picked item is copied into the internal cache under a random name, and that copy
     * becomes the selected file. Earlier versions need storage permission and then use the in-app
     * file dialog. Both routes reject files over 100 MB.
     */
    public static class ResumableSub_cmd_old_selectfile_Click extends BA.ResumableSub {
        boolean _success = false;
        String _dir = "";
        String _filename = "";
        String _tenfileluu = "";
        boolean _success2 = false;
        main parent;

        public ResumableSub_cmd_old_selectfile_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 26;
                        if (Phone.getSdkVersion() >= 29) {
                            state = 3;
                            continue;
                        }
                        state = 19;
                        continue;
                    case 3:
                        state = 4;
                        main._contentchooser = new Phone.ContentChooser();
                        main._contentchooser.Initialize("cc");
                        main._contentchooser.Show(main.processBA, "application/pdf", "Choose pdf file");
                        Common.WaitFor("cc_result", main.processBA, this, null);
                        state = 27;
                        return;
                    case 4:
                        state = 17;
                        if (_success) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // Sixteen random characters plus .pdf give each selection its own cache
                        // file, so a new pick does not overwrite an earlier copy.
                        _tenfileluu = main._randomalnum(16) + ".pdf";
                        Common.WaitFor("complete", main.processBA, this,
                                File.CopyAsync(main.processBA, _dir, _filename, File.getDirInternalCache(), _tenfileluu));
                        state = 28;
                        return;
                    case 7:
                        state = 16;
                        if (_success2) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = 15;
                        // 104857600 is 100 × 1024 × 1024 bytes, the 100 MB limit in the message; a
                        // file of exactly that size is accepted.
                        if (File.Size(File.getDirInternalCache(), _tenfileluu) > 104857600L) {
                            state = 12;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 12:
                        state = 15;
                        Common.Msgbox(BA.ObjectToCharSequence("Sorry because our server is limit, file size now max is <=100MB\nPlease use other file or split it to convert"),
                                BA.ObjectToCharSequence("File is too large >100MB"), main.mostCurrent.activityBA);
                        continue;
                    case 14:
                        state = 15;
                        main._setselectedfile(File.getDirInternalCache(), _tenfileluu);
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        state = 26;
                        continue;
                    case 19:
                        state = 20;
                        Common.LogImpl("", "Chon file kieu truyen thong nhe", 0);
                        continue;
                    case 20:
                        state = 25;
                        // Without permission the sub shows an explanation, requests the permission
                        // and ends without waiting for the answer, so the user has to tap select
                        // again after granting.
                        if (!main._runtimepermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            state = 22;
                            continue;
                        }
                        state = 24;
                        continue;
                    case 22:
                        state = 25;
                        Common.Msgbox(BA.ObjectToCharSequence("App need permission to select and save converted files to your phone"),
                                BA.ObjectToCharSequence("Please allow it"), main.mostCurrent.activityBA);
                        main._runtimepermissions.CheckAndRequest(main.processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        continue;
                    case 24:
                        state = 25;
                        // Creates the output folder named by _folder_name under external storage
                        // before the dialog opens.
                        File.MakeDir(File.getDirRootExternal(), main._folder_name);
                        main._showfiledialog2019_old();
                        continue;
                    case 25:
                        state = 26;
                        continue;
                    case 26:
                        state = -1;
                        continue;
                    case 27:
                        state = 4;
                        _success = (Boolean) result[0];
                        _dir = (String) result[1];
                        _filename = (String) result[2];
                        continue;
                    case 28:
                        state = 7;
                        _success2 = (Boolean) result[0];
                        Common.LogImpl("", "Success: " + BA.ObjectToString(_success2), 0);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Asks whether to open the privacy policy; only the positive button opens it in the browser,
     * and any other response ends the sub.
     */
    public static class ResumableSub_cmd_policy_Click extends BA.ResumableSub {
        int _result = 0;
        main parent;

        public ResumableSub_cmd_policy_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                int state = this.state;
                if (state == -1) {
                    return;
                }
                // State 0 leaves the loop to show the dialog below, which sets state 5 before
                // waiting so the button result is stored on resume.
                if (state == 0) {
                    break;
                }
                if (state != 1) {
                    if (state != 3) {
                        if (state != 4) {
                            if (state != 5) {
                                continue;
                            }
                            this.state = 1;
                            _result = (Integer) result[0];
                            continue;
                        }
                        this.state = -1;
                        continue;
                    }
                    this.state = 4;
                    Common.StartActivity(main.processBA,
                            Phone.PhoneIntents.OpenBrowser("https://privacy.example/policy/"));
                    continue;
                }
                this.state = 4;
                if (_result == DialogInterface.BUTTON_POSITIVE) {
                    this.state = 3;
                }
            }
            this.state = 1;
            Common.Msgbox2Async(BA.ObjectToCharSequence("Thank you for your using my apps, do you want to read policy?"),
                    BA.ObjectToCharSequence("View Policy"), "", "Cancel", "", B4AApplication.getIcon(), main.processBA, true);
            Common.WaitFor("", main.processBA, this, null);
            this.state = 5;
        }
    }

    /**
     * Shown after each successful download and from the rate button: the positive button opens
     * this package's store page, neutral calls _show_pop, and negative shows a thank-you toast and
     * calls _show_pop.
     */
    public static class ResumableSub_cmd_rate_Click extends BA.ResumableSub {
        int _result = 0;
        IntentWrapper _market = null;
        String _uri = "";
        main parent;

        public ResumableSub_cmd_rate_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Thank you for your using, develop Android apps is my interest! So if you like my apps you can rate it 5 stars or give any suggestion to make it better"),
                                BA.ObjectToCharSequence("Thank you for using"), "5 stars", "Cancel", "Suggestion",
                                B4AApplication.getIcon(), main.processBA, true);
                        Common.WaitFor("", main.processBA, this, null);
                        state = 11;
                        break;
                    case 1:
                        state = 4;
                        if (_result == DialogInterface.BUTTON_POSITIVE) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _market = new IntentWrapper();
                        _uri = "market://details?id=" + B4AApplication.getPackageName();
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        continue;
                    case 4:
                        state = 7;
                        if (_result == DialogInterface.BUTTON_NEUTRAL) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        main._show_pop();
                        continue;
                    case 7:
                        state = 10;
                        if (_result == DialogInterface.BUTTON_NEGATIVE) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you for your feeback"), false);
                        main._show_pop();
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Copies a file into the upload directory under a new name of six random letters, a random
     * number and the current time, plus _duoi_file_goc, keeping the base in _savedfilebase. It
     * completes with ERROR when the copy exceeds 100 MB and with an empty string otherwise.
     */
    public static class ResumableSub_copy_file_to_convert extends BA.ResumableSub {
        String _tenngaunhienxuat = "";
        boolean _success = false;
        main parent;
        String _dir;
        String _filename;

        public ResumableSub_copy_file_to_convert(main parent, String _dir, String _filename) {
            this.parent = parent;
            this._dir = _dir;
            this._filename = _filename;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                int state = this.state;
                if (state == -1) {
                    break;
                }
                if (state != 0) {
                    if (state != 1) {
                        if (state != 3) {
                            if (state != 4) {
                                if (state != 5) {
                                    continue;
                                }
                                this.state = 1;
                                _success = (Boolean) result[0];
                                continue;
                            }
                            this.state = -1;
                            Common.ReturnFromResumableSub(this, "");
                            return;
                        }
                        this.state = 4;
                        Common.ReturnFromResumableSub(this, "ERROR");
                        return;
                    }
                    this.state = 4;
                    if (File.Size(starter._uploadinfo._uploaddir, _tenngaunhienxuat) > 104857600L) {
                        this.state = 3;
                    }
                    continue;
                }
                this.state = 1;
                Common.ProgressDialogShow(main.mostCurrent.activityBA, BA.ObjectToCharSequence("Loading file..."));
                String _letters = main._random_chu(6);
                String _number = BA.NumberToString(main._random_so(1.0, 1000.0, 0, true));
                main._savedfilebase = _letters + _number + BA.NumberToString(DateTime.getNow());
                _tenngaunhienxuat = main._savedfilebase + main._duoi_file_goc;
                Common.WaitFor("complete", main.processBA, this,
                        File.CopyAsync(main.processBA, _dir, _filename, starter._uploadinfo._uploaddir, _tenngaunhienxuat));
                this.state = 5;
                return;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    /**
     * Builds the list 1 to 33, shuffles it, takes the first shuffled host as default, then checks
     * hosts in shuffled order and completes with the first one whose status check says up. If none
     * is up the default is still returned, so callers always receive a host name.
     */
    public static class ResumableSub_getLiveServerForConvert extends BA.ResumableSub {
        int limit16;
        int limit4;
        int limit7;
        int step16;
        int step4;
        int step7;
        String _maychulive = "";
        anywheresoftware.b4a.objects.collections.List _listrnd = null;
        int _i = 0;
        int _j = 0;
        Object _k = null;
        boolean _live = false;
        main parent;

        public ResumableSub_getLiveServerForConvert(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _maychulive = "";
                        (_listrnd = new anywheresoftware.b4a.objects.collections.List()).Initialize();
                        continue;
                    case 1:
                        state = 4;
                        step4 = 1;
                        // The loop adds the integers 1 through 33 inclusive, one per numbered
                        // host.
                        limit4 = 33;
                        _i = 1;
                        state = 16;
                        continue;
                    case 3:
                        state = 17;
                        _listrnd.Add(_i);
                        continue;
                    case 4:
                        state = 7;
                        step7 = -1;
                        limit7 = 0;
                        _i = _listrnd.getSize() - 1;
                        state = 18;
                        continue;
                    case 6:
                        // shuffle: swap item _i with a random earlier item
                        state = 19;
                        // Rnd's upper bound is exclusive, so _j ranges over 0 to _i and an item
                        // may stay in place; the pass runs from index 32 down to 0, a Fisher-Yates
                        // shuffle.
                        _j = Common.Rnd(0, _i + 1);
                        _k = _listrnd.Get(_j);
                        _listrnd.Set(_j, _listrnd.Get(_i));
                        _listrnd.Set(_i, _k);
                        continue;
                    case 7:
                        state = 8;
                        // Default host used when no status check says up.
                        _maychulive = "api" + BA.ObjectToString(_listrnd.Get(0)) + "o.ilovepdf.com";
                        continue;
                    case 8:
                        state = 15;
                        step16 = 1;
                        limit16 = _listrnd.getSize() - 1;
                        _i = 0;
                        state = 20;
                        continue;
                    case 10:
                        state = 11;
                        Common.WaitFor("complete", main.processBA, this,
                                main._check_api_host((int) BA.ObjectToNumber(_listrnd.Get(_i))));
                        state = 22;
                        return;
                    case 11:
                        state = 14;
                        if (_live) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        _maychulive = "api" + BA.ObjectToString(_listrnd.Get(_i)) + "o.ilovepdf.com";
                        // Jumping straight to state 15 leaves the loop at the first live host, so
                        // the remaining hosts are not checked.
                        state = 15;
                        continue;
                    case 14:
                        state = 21;
                        continue;
                    case 15:
                        state = -1;
                        Common.ReturnFromResumableSub(this, _maychulive);
                        return;
                    case 16:
                        state = 4;
                        if (step4 > 0 && _i <= limit4 || step4 < 0 && _i >= limit4) {
                            state = 3;
                        }
                        continue;
                    case 17:
                        state = 16;
                        _i += step4;
                        continue;
                    case 18:
                        state = 7;
                        if (step7 > 0 && _i <= limit7 || step7 < 0 && _i >= limit7) {
                            state = 6;
                        }
                        continue;
                    case 19:
                        state = 18;
                        _i += step7;
                        continue;
                    case 20:
                        state = 15;
                        if (step16 > 0 && _i <= limit16 || step16 < 0 && _i >= limit16) {
                            state = 10;
                        }
                        continue;
                    case 21:
                        state = 20;
                        _i += step16;
                        continue;
                    case 22:
                        state = 11;
                        _live = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Picks a live host into _serverhost, then fetches the conversion web page with desktop
     * browser headers and a 60 second timeout, and reads the task id and bearer token from its
     * script text. Completes with result SUCCESS plus task and token, or ERROR when the page
     * request fails.
     */
    public static class ResumableSub_GetValILOVE extends BA.ResumableSub {
        Map _mapketqua = null;
        httpjob _j = null;
        main parent;

        public ResumableSub_GetValILOVE(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                int state = this.state;
                if (state == -1) {
                    break;
                }
                if (state == 0) {
                    this.state = 1;
                    Common.WaitFor("complete", main.processBA, this, main._getliveserverforconvert());
                    this.state = 7;
                    return;
                }
                if (state != 1) {
                    if (state != 3) {
                        if (state != 5) {
                            if (state != 6) {
                                if (state != 7) {
                                    if (state != 8) {
                                        continue;
                                    }
                                    this.state = 1;
                                    _j = (httpjob) result[0];
                                    continue;
                                }
                                this.state = 1;
                                main._serverhost = (String) result[0];
                                (_mapketqua = new Map()).Initialize();
                                // Preset to ERROR so any path that does not reach the success
                                // state still reports a failure.
                                _mapketqua.Put("result", "ERROR");
                                (_j = new httpjob())._initialize(main.processBA, "", main.getObject());
                                _j._download("https://www.ilovepdf.com/pdf_to_excel");
                                _j._getrequest().SetHeader("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9");
                                _j._getrequest().SetHeader("accept-language", "");
                                _j._getrequest().SetHeader("cookie", "");
                                _j._getrequest().SetHeader("referer", "https://www.ilovepdf.com/pdf_to_excel");
                                _j._getrequest().SetHeader("sec-fetch-dest", "document");
                                _j._getrequest().SetHeader("sec-fetch-mode", "navigate");
                                _j._getrequest().SetHeader("sec-fetch-site", "same-origin");
                                _j._getrequest().SetHeader("sec-fetch-user", "?1");
                                _j._getrequest().SetHeader("upgrade-insecure-requests", "1");
                                _j._getrequest().SetHeader("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");
                                _j._getrequest().setTimeout(60000);
                                Common.WaitFor("jobdone", main.processBA, this, _j);
                                this.state = 8;
                                return;
                            }
                            this.state = -1;
                            _j._release();
                            Common.ReturnFromResumableSub(this, _mapketqua);
                            return;
                        }
                        this.state = 6;
                        _mapketqua.Put("result", "ERROR");
                        continue;
                    }
                    this.state = 6;
                    _mapketqua.Put("result", "SUCCESS");
                    // The task is the text between the taskId assignment and its closing quote,
                    // taken from the last such marker on the page; the token is the quoted value
                    // after the token key. Either is an empty string when its markers are not
                    // found.
                    _mapketqua.Put("task", main._extractbetween(_j._getstring(), "ilovepdfConfig.taskId = '", "';"));
                    _mapketqua.Put("token", main._extractbetween(_j._getstring(), "\"token\":\"", "\",\""));
                    continue;
                }
                this.state = 6;
                if (_j._success) {
                    this.state = 3;
                    continue;
                }
                this.state = 5;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    /**
     * Menu for one converted file: Open and Share pass true or false to the file manager's action
     * handler, Delete asks for confirmation and then deletes from the download directory and
     * reloads the list, and Save copies the file to a user-chosen document through _saveas.
     */
    public static class ResumableSub_list_file_ItemClick extends BA.ResumableSub {
        Map _mapfile_hientai = null;
        int _m = 0;
        String[] _chucnang = null;
        anywheresoftware.b4a.objects.collections.List _r = null;
        int _result = 0;
        boolean _success = false;
        main parent;
        int _position;
        Object _value;

        public ResumableSub_list_file_ItemClick(main parent, int _position, Object _value) {
            this.parent = parent;
            this._position = _position;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                _mapfile_hientai = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        _value);
                                _chucnang = new String[]{"Open", "Share", "Delete", "Save"};
                                (_r = new anywheresoftware.b4a.objects.collections.List()).Initialize();
                                _r.AddAll(Common.ArrayToList(_chucnang));
                                // _m is the index returned by id.InputList1 for this list; 0 to 3
                                // match the array order Open, Share, Delete, Save, and any other
                                // value runs no action.
                                _m = id.InputList1(_r, "Menu", main.mostCurrent.activityBA);
                                continue;
                            case 1:
                                state = 4;
                                if (_m == 0) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                main.mostCurrent._filemanager._handlefileaction(true,
                                        BA.ObjectToString(_mapfile_hientai.Get("filename")));
                                continue;
                            case 4:
                                state = 7;
                                if (_m == 1) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                main.mostCurrent._filemanager._handlefileaction(false,
                                        BA.ObjectToString(_mapfile_hientai.Get("filename")));
                                continue;
                            case 7:
                                state = 20;
                                if (_m == 2) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to delete file "
                                        + BA.ObjectToString(_mapfile_hientai.Get("filename")) + " ?"),
                                        BA.ObjectToCharSequence("Delete"), "", "Cancel", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        Common.Null), main.processBA, false);
                                Common.WaitFor("", main.processBA, this, null);
                                state = 24;
                                return;
                            case 10:
                                state = 19;
                                if (_result == DialogInterface.BUTTON_POSITIVE) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 18;
                                // The delete runs inside a try region; a failure is logged from
                                // LastException and the list is not reloaded.
                                catchState = 17;
                                state = 15;
                                continue;
                            case 15:
                                state = 18;
                                catchState = 17;
                                File.Delete(starter._downloaddir, BA.ObjectToString(_mapfile_hientai.Get("filename")));
                                main._load_converted_files();
                                continue;
                            case 17:
                                state = 18;
                                catchState = 0;
                                Common.LogImpl("",
                                        BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)), 0);
                                continue;
                            case 18:
                                state = 19;
                                catchState = 0;
                                continue;
                            case 19:
                                state = 20;
                                continue;
                            case 20:
                                state = 23;
                                if (_m == 3) {
                                    state = 22;
                                }
                                continue;
                            case 22:
                                state = 23;
                                // The file is opened here and handed to _saveas, which closes the
                                // stream itself when the user cancels the save.
                                Common.WaitFor("complete", main.processBA, this,
                                        main._saveas(File.OpenInput(starter._downloaddir,
                                        BA.ObjectToString(_mapfile_hientai.Get("filename"))),
                                        "application/octet-stream",
                                        BA.ObjectToString(_mapfile_hientai.Get("filename"))));
                                state = 25;
                                return;
                            case 23:
                                state = -1;
                                continue;
                            case 24:
                                state = 10;
                                _result = (Integer) result[0];
                                continue;
                            case 25:
                                state = 23;
                                _success = (Boolean) result[0];
                                if (_success) {
                                    Common.ToastMessageShow(BA.ObjectToCharSequence("File saved successfully!! "), true);
                                }
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Rebuilds the converted-file list: shows a progress dialog and yields so it can draw, creates
     * object_converted to gather the files, yields again, clears the list, then adds one row per
     * entry or shows the empty panel when that list is not initialized or is empty. An exception
     * also hides the dialog.
     */
    public static class ResumableSub_Load_Converted_Files extends BA.ResumableSub {
        int limit10;
        int step10;
        object_converted _filetaive = null;
        int _i = 0;
        Map _mapday = null;
        String _chuoidate = "";
        main parent;

        public ResumableSub_Load_Converted_Files(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 22;
                                catchState = 21;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 21;
                                Common.ProgressDialogShow(main.mostCurrent.activityBA,
                                        BA.ObjectToCharSequence("Loading......"));
                                // Sleep 0 returns to the message loop so the dialog is painted
                                // before object_converted gathers the files.
                                Common.Sleep(main.mostCurrent.activityBA, this, 0);
                                state = 23;
                                return;
                            case 4:
                                state = 19;
                                if (_filetaive._list_file_converted.IsInitialized()) {
                                    state = 6;
                                    continue;
                                }
                                state = 18;
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 16;
                                if (_filetaive._list_file_converted.getSize() > 0) {
                                    state = 9;
                                    continue;
                                }
                                state = 15;
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 13;
                                step10 = 1;
                                limit10 = _filetaive._list_file_converted.getSize() - 1;
                                _i = 0;
                                state = 25;
                                continue;
                            case 12:
                                state = 26;
                                _mapday = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        _filetaive._list_file_converted.Get(_i));
                                // The second line shows time, date and size from the entry map;
                                // date is read as a tick count, so a value in milliseconds renders
                                // as that moment.
                                _chuoidate = DateTime.Time(BA.ObjectToLongNumber(_mapday.Get("date"))) + " - "
                                        + DateTime.Date(BA.ObjectToLongNumber(_mapday.Get("date")))
                                        + ". Size: " + BA.ObjectToString(_mapday.Get("size"));
                                // Each row stores its map as the value later passed to
                                // _list_file_itemclick, which reads filename from it.
                                main.mostCurrent._list_file.AddTwoLinesAndBitmap2(
                                        BA.ObjectToCharSequence(BA.ObjectToString(_mapday.Get(""))
                                        + ". " + BA.ObjectToString(_mapday.Get("filename"))),
                                        BA.ObjectToCharSequence(_chuoidate),
                                        Common.LoadBitmapSample(File.getDirAssets(), "",
                                        Common.DipToCurrent(150), Common.DipToCurrent(150)).getObject(),
                                        _mapday.getObject());
                                main.mostCurrent._list_file.getTwoLinesAndBitmap().Label.setTextColor(Color.BLACK);
                                main.mostCurrent._list_file.getTwoLinesAndBitmap().Label.setTextSize(12.0F);
                                main.mostCurrent._list_file.getTwoLinesAndBitmap().SecondLabel.setTextColor(Color.GRAY);
                                main.mostCurrent._list_file.getTwoLinesAndBitmap().SecondLabel.setTextSize(10.0F);
                                continue;
                            case 13:
                                state = 16;
                                main.mostCurrent._pnl_empty.setVisible(false);
                                main.mostCurrent._list_file.setVisible(true);
                                continue;
                            case 15:
                                state = 16;
                                main.mostCurrent._pnl_empty.setVisible(true);
                                main.mostCurrent._list_file.setVisible(false);
                                continue;
                            case 16:
                                state = 19;
                                continue;
                            case 18:
                                state = 19;
                                main.mostCurrent._pnl_empty.setVisible(true);
                                main.mostCurrent._list_file.setVisible(false);
                                continue;
                            case 19:
                                state = 22;
                                Common.ProgressDialogHide();
                                continue;
                            case 21:
                                state = 22;
                                catchState = 0;
                                Common.ProgressDialogHide();
                                continue;
                            case 22:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 23:
                                state = 4;
                                (_filetaive = new object_converted())._initialize(main.processBA);
                                Common.Sleep(main.mostCurrent.activityBA, this, 0);
                                state = 24;
                                return;
                            case 24:
                                state = 4;
                                main.mostCurrent._list_file.Clear();
                                continue;
                            case 25:
                                state = 13;
                                if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) {
                                    state = 12;
                                }
                                continue;
                            case 26:
                                state = 25;
                                _i += step10;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Asks the user for a destination through CREATE_DOCUMENT with the given title and type, waits
     * for the activity result, and on RESULT_OK copies the source stream into the returned
     * document Uri through the content resolver. Completes with true after copying, or closes the
     * source and completes with false for any other result code.
     */
    public static class ResumableSub_SaveAs extends BA.ResumableSub {
        IntentWrapper _intent = null;
        String _methodname = "";
        Object[] _args = null;
        IntentWrapper _result = null;
        JavaObject _jo = null;
        JavaObject _ctxt = null;
        File.OutputStreamWrapper _out = null;
        main parent;
        File.InputStreamWrapper _source;
        String _mimetype;
        String _title;

        public ResumableSub_SaveAs(main parent, File.InputStreamWrapper _source, String _mimetype, String _title) {
            this.parent = parent;
            this._source = _source;
            this._mimetype = _mimetype;
            this._title = _title;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                int state = this.state;
                if (state == -1) {
                    break;
                }
                if (state != 0) {
                    if (state != 1) {
                        if (state != 3) {
                            if (state != 4) {
                                if (state != 5) {
                                    continue;
                                }
                                this.state = 1;
                                // args[0] is the result code and args[1] the returned intent, as
                                // passed by the activity result callback.
                                _methodname = (String) result[0];
                                _args = (Object[]) result[1];
                                continue;
                            }
                            this.state = -1;
                            _source.Close();
                            Common.ReturnFromResumableSub(this, false);
                            return;
                        }
                        this.state = 4;
                        _result = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
                                _args[1]);
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _result.getObject());
                        _ctxt = new JavaObject();
                        _out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(),
                                _ctxt.InitializeContext(main.processBA)
                                .RunMethodJO("getContentResolver", (Object[]) Common.Null)
                                .RunMethod("openOutputStream",
                                new Object[]{_jo.RunMethod("getData", (Object[]) Common.Null)}));
                        File.Copy2(_source.getObject(), _out.getObject());
                        _out.Close();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    }
                    this.state = 4;
                    if (Activity.RESULT_OK == BA.ObjectToNumber(_args[0])) {
                        this.state = 3;
                    }
                    continue;
                }
                this.state = 1;
                (_intent = new IntentWrapper()).Initialize("android.intent.action.CREATE_DOCUMENT", "");
                _intent.AddCategory("android.intent.category.OPENABLE");
                _intent.PutExtra("android.intent.extra.TITLE", _title);
                _intent.SetType(_mimetype);
                main._startactivityforresult(_intent);
                Common.WaitFor("ion_event", main.processBA, this, null);
                this.state = 5;
                return;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    /**
     * Initializes the in-app file dialog on external storage filtered by _duoi_file_goc, yields
     * once, then sizes and colors its panel and shows it, and reads _chooserResult after _show
     * returns. A chosen file up to 100 MB becomes the selected file, a cancel or empty choice
     * shows a hint, and every path ends with _show_pop.
     */
    public static class ResumableSub_showfiledialog2019_old extends BA.ResumableSub {
        String _tmchon = "";
        String _tfchon = "";
        main parent;

        public ResumableSub_showfiledialog2019_old(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                int state = this.state;
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        this.state = 1;
                        main.mostCurrent._dialog_fileselect._initialize(main.mostCurrent.activityBA,
                                main.mostCurrent._activity, File.getDirRootExternal(),
                                main._duoi_file_goc, false, false, "");
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        this.state = 13;
                        break;
                    case 1:
                        this.state = 12;
                        if (!main.mostCurrent._dialog_fileselect._chooserResult.Canceled
                                && !main.mostCurrent._dialog_fileselect._chooserResult.ChosenFile.equals("")) {
                            this.state = 3;
                            continue;
                        }
                        this.state = 11;
                        continue;
                    case 3:
                        this.state = 4;
                        _tmchon = main.mostCurrent._dialog_fileselect._chooserResult.ChosenPath;
                        _tfchon = main.mostCurrent._dialog_fileselect._chooserResult.ChosenFile;
                        Common.LogImpl("", "co the lay thang luon o day", 0);
                        Common.LogImpl("", _tmchon + "/" + _tfchon, 0);
                        continue;
                    case 4:
                        this.state = 9;
                        if (File.Size(_tmchon, _tfchon) > 104857600L) {
                            this.state = 6;
                            continue;
                        }
                        this.state = 8;
                        continue;
                    case 6:
                        this.state = 9;
                        Common.Msgbox(BA.ObjectToCharSequence("Sorry because our server is limit, file size now max is <=100MB\nPlease use other file or split it to convert"),
                                BA.ObjectToCharSequence("File is too large >100MB"), main.mostCurrent.activityBA);
                        continue;
                    case 8:
                        this.state = 9;
                        main._setselectedfile(_tmchon, _tfchon);
                        continue;
                    case 9:
                        this.state = 12;
                        continue;
                    case 11:
                        this.state = 12;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Please select file to convert"), false);
                        continue;
                    case 12:
                        this.state = -1;
                        main._show_pop();
                        continue;
                    case 13:
                        this.state = 1;
                        // The panel is inset 25 dip on the left and right, starts 10 dip from the
                        // top, and ends at 95 percent of the screen height.
                        main.mostCurrent._dialog_fileselect._panel.setLeft(Common.DipToCurrent(25));
                        main.mostCurrent._dialog_fileselect._panel.setRight(Common.PerXToCurrent(100.0F,
                                main.mostCurrent.activityBA) - Common.DipToCurrent(25));
                        main.mostCurrent._dialog_fileselect._panel.setTop(Common.DipToCurrent(10));
                        main.mostCurrent._dialog_fileselect._panel.setBottom(Common.PerYToCurrent(95.0F,
                                main.mostCurrent.activityBA));
                        main.mostCurrent._dialog_fileselect._backgroundcolor = Color.WHITE;
                        main.mostCurrent._dialog_fileselect._dividercolor = Colors.RGB(128, 128, 128);
                        main.mostCurrent._dialog_fileselect._fastscroll = false;
                        main.mostCurrent._dialog_fileselect._textcolor = Color.BLACK;
                        main.mostCurrent._dialog_fileselect._titlecolor = Color.BLACK;
                        main.mostCurrent._dialog_fileselect._secondarytextcolor = Color.GRAY;
                        main.mostCurrent._dialog_fileselect._buttoncolor = Color.WHITE;
                        main.mostCurrent._dialog_fileselect._show();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Runs on the convert tap: shows a progress dialog, reads the selected file map from the
     * convert button's tag, checks connectivity, then gets a server, task and token. On SUCCESS it
     * fills a new upload record and passes it to uploadservice's StartUpload_MultiPart_PDF through
     * CallSubDelayed2; on failure or without a network it resets the tab. The dialog is hidden on
     * every path.
     */
    public static class ResumableSub_upload_file extends BA.ResumableSub {
        Map _mapfilechon = null;
        boolean _connected = false;
        Map _mapkq = null;
        main parent;

        public ResumableSub_upload_file(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.ProgressDialogShow(main.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Preparing to convert..."));
                        _mapfilechon = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                main.mostCurrent._cmd_convert_old.getTag());
                        Common.WaitFor("complete", main.processBA, this, main._checkconnected());
                        state = 13;
                        break;
                    case 1:
                        state = 12;
                        if (_connected) {
                            state = 3;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("complete", main.processBA, this, main._getvalilove());
                        state = 14;
                        return;
                    case 4:
                        state = 9;
                        // The result key is always present because ResumableSub_GetValILOVE
                        // presets it to ERROR.
                        if (_mapkq.Get("result").equals("SUCCESS")) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        main.mostCurrent._uploaddata = new uploadservice._uploaddata();
                        main.mostCurrent._uploaddata.url = "https://" + main._serverhost + "/v1/upload";
                        main.mostCurrent._uploaddata.EventName = "uppdftoconvertppt";
                        main.mostCurrent._uploaddata.Target = main.getObject();
                        main.mostCurrent._uploaddata.folder = BA.ObjectToString(_mapfilechon.Get("folder"));
                        main.mostCurrent._uploaddata.filename = BA.ObjectToString(_mapfilechon.Get("filename"));
                        main.mostCurrent._uploaddata.bear = BA.ObjectToString(_mapkq.Get("token"));
                        main.mostCurrent._uploaddata.task = BA.ObjectToString(_mapkq.Get("task"));
                        // CallSubDelayed2 starts the upload service if needed and calls the sub
                        // once it is ready, so the upload runs outside this activity's event.
                        Common.CallSubDelayed2(main.processBA, uploadservice.getObject(), "StartUpload_MultiPart_PDF",
                                main.mostCurrent._uploaddata);
                        continue;
                    case 8:
                        state = 9;
                        main._resetconvertui();
                        main._has_error_emailnow();
                        continue;
                    case 9:
                        state = 12;
                        Common.ProgressDialogHide();
                        continue;
                    case 11:
                        state = 12;
                        Common.ProgressDialogHide();
                        Common.Msgbox(BA.ObjectToCharSequence("Please connect to Internet to convert!!"),
                                BA.ObjectToCharSequence("No network!!"), main.mostCurrent.activityBA);
                        main._resetconvertui();
                        continue;
                    case 12:
                        state = -1;
                        continue;
                    case 13:
                        state = 1;
                        _connected = (Boolean) result[0];
                        continue;
                    case 14:
                        state = 4;
                        _mapkq = (Map) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Handles the finished upload: parses server_filename and scanned from the response, posts a
     * process form to the same host with task, file names and bearer token, and starts the
     * download when the status is TaskSuccess. A password error tells the user to remove the
     * password, a notext error ends with no message or reset, and other failures reset the tab and
     * show the email prompt. An exception shows an upload error and resets the tab.
     */
    public static class ResumableSub_uppdftoconvertppt_Complete extends BA.ResumableSub {
        JSONParser _parser = null;
        Map _root = null;
        String _scanned = "";
        Map _mapguiconvert = null;
        httpjob _httpstartconvert = null;
        String _status = "";
        main parent;
        httpjob_uploaddata _job;

        public ResumableSub_uppdftoconvertppt_Complete(main parent, httpjob_uploaddata _job) {
            this.parent = parent;
            this._job = _job;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 37;
                                catchState = 36;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 36;
                                continue;
                            case 4:
                                state = 34;
                                if (_job._success) {
                                    state = 6;
                                    continue;
                                }
                                state = 33;
                                continue;
                            case 6:
                                state = 7;
                                (_parser = new JSONParser()).Initialize(_job._getstring());
                                _root = _parser.NextObject();
                                main._server_filename = BA.ObjectToString(_root.Get("server_filename"));
                                _scanned = BA.ObjectToString(_root.Get("scanned"));
                                main.mostCurrent._lbl_phantram_old.setText(BA.ObjectToCharSequence("Converting PDF to Excel..."));
                                main.mostCurrent._loadingindicatorview1.setVisible(true);
                                (_mapguiconvert = new Map()).Initialize();
                                _mapguiconvert.Put("convert_to", "");
                                _mapguiconvert.Put("output_filename", "{filename}");
                                _mapguiconvert.Put("packaged_filename", "ilovepdf_converted");
                                _mapguiconvert.Put("tool", "pdfoffice");
                                continue;
                            case 7:
                                state = 12;
                                // A scanned value of true or false selects 1 or 0 for the same
                                // form key.
                                if (_scanned.equals("true")) {
                                    state = 9;
                                    continue;
                                }
                                state = 11;
                                continue;
                            case 9:
                                state = 12;
                                _mapguiconvert.Put("", "1");
                                continue;
                            case 11:
                                state = 12;
                                _mapguiconvert.Put("", "0");
                                continue;
                            case 12:
                                state = 13;
                                _mapguiconvert.Put("task", main.mostCurrent._uploaddata.task);
                                _mapguiconvert.Put("files[0][server_filename]", main._server_filename);
                                _mapguiconvert.Put("files[0][filename]", main.mostCurrent._uploaddata.filename);
                                (_httpstartconvert = new httpjob())._initialize(main.processBA, "", main.getObject());
                                _httpstartconvert._postform("https://" + main._serverhost + "/v1/process",
                                        _mapguiconvert,
                                        (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),
                                        Common.Null));
                                _httpstartconvert._getrequest().SetHeader("Accept", "application/json");
                                _httpstartconvert._getrequest().SetHeader("Authorization",
                                        "Bearer " + main.mostCurrent._uploaddata.bear);
                                _httpstartconvert._getrequest().SetHeader("referer", "https://www.ilovepdf.com/pdf_to_excel");
                                _httpstartconvert._getrequest().SetHeader("user-agent",
                                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");
                                // The process request can take long, so it is given a 600 second
                                // timeout rather than the 60 seconds used for the page request.
                                _httpstartconvert._getrequest().setTimeout(600000);
                                Common.WaitFor("jobdone", main.processBA, this, _httpstartconvert);
                                state = 38;
                                return;
                            case 13:
                                state = 31;
                                if (_httpstartconvert._success) {
                                    state = 15;
                                    continue;
                                }
                                state = 23;
                                continue;
                            case 15:
                                state = 16;
                                (_parser = new JSONParser()).Initialize(_httpstartconvert._getstring());
                                _status = BA.ObjectToString((_root = _parser.NextObject()).Get("status"));
                                continue;
                            case 16:
                                state = 21;
                                if (_status.equals("TaskSuccess")) {
                                    state = 18;
                                    continue;
                                }
                                state = 20;
                                continue;
                            case 18:
                                state = 21;
                                // The response map is marked and passed on, but _day_ra_tai builds
                                // the download link from the upload record's task, not from this
                                // map.
                                _root.Put("type", "free");
                                main._day_ra_tai(_root);
                                Common.LogImpl("", "Tien hanh tai voi link la ", 0);
                                continue;
                            case 20:
                                state = 21;
                                main._resetconvertui();
                                main._has_error_emailnow();
                                continue;
                            case 21:
                                state = 31;
                                continue;
                            case 23:
                                state = 24;
                                Common.LogImpl("", _httpstartconvert._errormessage, 0);
                                continue;
                            case 24:
                                state = 27;
                                if (_httpstartconvert._errormessage.toLowerCase().contains("error\":\"wrongpassword")) {
                                    state = 26;
                                }
                                continue;
                            case 26:
                                state = 27;
                                Common.Msgbox(BA.ObjectToCharSequence("This PDF is protected by password. Please remove password before convert"),
                                        BA.ObjectToCharSequence("PDF Password"), main.mostCurrent.activityBA);
                                main._resetconvertui();
                                return;
                            case 27:
                                state = 30;
                                if (!_httpstartconvert._errormessage.toLowerCase().contains("error\":\"notext\"")) {
                                    state = 29;
                                }
                                continue;
                            case 29:
                                state = 30;
                                main._resetconvertui();
                                main._has_error_emailnow();
                                return;
                            case 30:
                                state = 31;
                                continue;
                            case 31:
                                state = 34;
                                continue;
                            case 33:
                                state = 34;
                                main._resetconvertui();
                                main._has_error_emailnow();
                                continue;
                            case 34:
                                state = 37;
                                continue;
                            case 36:
                                state = 37;
                                catchState = 0;
                                Common.Msgbox(BA.ObjectToCharSequence("Sorry has an error when upload. Please connect to Internet and try again!"),
                                        BA.ObjectToCharSequence("Error"), main.mostCurrent.activityBA);
                                main._resetconvertui();
                                continue;
                            case 37:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 38:
                                state = 13;
                                _httpstartconvert = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }
}

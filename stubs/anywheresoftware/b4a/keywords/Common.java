// Stand-in for B4A's Common: the language's keywords (dialogs, toasts, resumable subs, sub calls, maths, strings).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
    /**
     * Starts at 1, while B4A takes it from the display's scale, so until something sets it
     * DipToCurrent(10) gives 10 here.
     */
    public static float Density = 1;
    public static final Object Null = null;
    public static final boolean False = false;
    public static anywheresoftware.b4a.objects.streams.File File = null;
    private static final Random random = new Random();
    private static ProgressDialog progress;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        BA.addWaiter(event, ba, rs, sender);
    }

    /** Hands the value to whoever waits for this sub's completion, once the caller's WaitFor is in place. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.handler.post(() -> BA.resumeWaiting("complete", rs, new Object[]{value}));
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, ms);
    }

    private static Activity activity(BA ba) {
        return ba.currentActivity();
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.showModal(new AlertDialog.Builder(activity(ba)).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).create());
    }

    /**
     * Returns nothing here, while B4A's Msgbox2Async returns the dialog so that Wait For can name
     * it as the sender of Msgbox_Result.
     */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        DialogInterface.OnClickListener l = (d, which) -> ba.raiseEvent(d, "msgbox_result", which);
        AlertDialog.Builder b = new AlertDialog.Builder(activity(ba)).setTitle(title).setMessage(message)
                .setPositiveButton(positive, l).setNeutralButton(cancel, l).setNegativeButton(negative, l)
                .setCancelable(cancelable).setOnCancelListener(d -> ba.raiseEvent(d, "msgbox_result", DialogInterface.BUTTON_NEUTRAL));
        if (icon.IsInitialized())
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon.getObject()));
        b.show();
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progress = new ProgressDialog(activity(ba));
        progress.setMessage(text);
        progress.setCancelable(false);
        progress.show();
    }

    public static void ProgressDialogHide() {
        if (progress != null)
            progress.dismiss();
        progress = null;
    }

    /**
     * The id and color are ignored and every line goes to logcat at info level; B4A shows the
     * color in its IDE's log.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static void StartActivity(BA ba, Object o) {
        Activity a = activity(ba);
        Intent i = o instanceof Intent ? (Intent) o : new Intent(BA.applicationContext, (Class<?>) o);
        if (a != null)
            a.startActivity(i);
        else
            BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Calls the sub of an activity or service module once the current message is done; a service that is
     * not running yet is started first and the call runs once it is created and started. */
    private static void callSubDelayed(BA ba, Object component, Object sub, final Object... args) {
        final Class<?> module = component instanceof Class ? (Class<?>) component : component.getClass();
        final String name = String.valueOf(sub);
        Runnable call = () -> BA.moduleBA(module).raiseEvent(null, name, args);
        BA target = BA.moduleBA(module);
        if (Service.class.isAssignableFrom(module) && (target == null || target.service == null)) {
            ServiceHelper.StarterHelper.whenStarted(module.getName(), call);
            ba.context.startService(new Intent(BA.applicationContext, module));
        } else
            BA.handler.post(call);
    }

    public static void CallSubDelayed2(BA ba, Object component, Object sub, Object arg) {
        callSubDelayed(ba, component, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object component, Object sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, arg1, arg2);
    }

    public static Object CallSubNew3(BA ba, Object component, Object sub, Object arg1, Object arg2) {
        Class<?> module = component instanceof Class ? (Class<?>) component : component.getClass();
        return BA.moduleBA(module).raiseEvent(null, String.valueOf(sub), arg1, arg2);
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.setObject(new ArrayList<>(Arrays.asList(items)));
        return l;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getWidth());
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getHeight());
    }

    public static char Chr(int code) {
        return (char) code;
    }

    /** A random integer from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static double Logarithm(double number, double base) {
        return Math.log(number) / Math.log(base);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        return f.format(number);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
        return new String(data, start, length, charset);
    }

    /** Formats a value for an inline string; the format argument is not interpreted. */
    public static String SmartStringFormatter(String format, Object value) {
        // So a format such as 1.2 or Date gives the same text as none, while B4A's smart strings
        // use it to format numbers, dates, times and XML.
        return BA.ObjectToString(value);
    }

    public static Object LastException(BA ba) {
        return ba.getLastException();
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight)
            throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
            // maxWidth and maxHeight are ignored and the image is decoded at full size, while B4A
            // subsamples it to about those bounds.
            b.setObject(BitmapFactory.decodeStream(in));
        }
        if (!b.IsInitialized())
            throw new java.io.IOException("Not an image: " + fileName);
        return b;
    }
}
